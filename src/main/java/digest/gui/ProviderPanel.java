/*
 * Builds a one-row verification strip with a checkbox, a provider combo, an algorithm-name combo
 * and a value field. The provider combo lists the distinct providers of the enabled algorithms,
 * and the name combo lists those of the selected provider's names that the controller currently
 * selects. Changes to the checkbox and the combos end in verify, which hands provider, name and
 * text to the controller. As a settings listener, providerChanged adds or removes names and
 * providers in place.
 */
package digest.gui;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Color;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import algorithm.DigestAlgorithm;
import digest.settings.ProviderListener;
import digest.settings.ProviderSelection;
import digest.settings.Resettable;
import digest.settings.Settings;
import sollevan.checkcombo.CheckItem;
import sollevan.renderer.ProviderListCellRenderer;
import solberel.I18NCheckBox;
import solberel.I18NComboBox;

public final class ProviderPanel extends JPanel implements ProviderListener, Resettable {
	final JCheckBox verifyBox;
	private final JComboBox providerCombo;
	final JComboBox nameCombo;
	final JTextField valueField;
	/**
	 * The value field's own background, kept so that reset and disabled states can drop the
	 * verification colours.
	 */
	private final Color defaultBackground;
	private final Color validColor = Color.green;
	private final Color invalidColor = Color.red;
	/**
	 * Its type picks the checkbox setting: a DigestPanel controller uses the file-verify flag, and
	 * any other controller uses the text-verify flag.
	 */
	final ProviderSelection controller;
	final Settings settings;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	public ProviderPanel(ProviderSelection s, Settings config) {
		super();
		controller = s;
		settings = config;

		CellConstraints cc;
		cc = new CellConstraints();
		ColumnSpec[] cs = new ColumnSpec[] { FormSpecs.DEFAULT_COLSPEC, FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC, FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0) };
		RowSpec[] rs = RowSpec.decodeSpecs("default");

		this.setBorder(Borders.DLU2);
		this.setLayout(new FormLayout(cs, rs));

		// The starting state comes from defaultVerifyState, which reads controller, already
		// assigned above.
		verifyBox = new I18NCheckBox("verification", defaultVerifyState());
		verifyBox.addActionListener(new VerifyCheckListener(this));
		this.add(verifyBox, cc.xy(1, 1));

		providerCombo = new I18NComboBox(new DefaultComboBoxModel<Provider>(toProviders(settings.getEnabledAlgorithms())), false,
				null);
		providerCombo.setRenderer(new ProviderListCellRenderer());
		providerCombo.addActionListener(new ProviderComboListener(this));
		this.add(providerCombo, cc.xy(3, 1));

		// Must come after providerCombo is built, because createProviderModel reads providerCombo
		// and would fail on a null field any earlier.
		nameCombo = new I18NComboBox(createProviderModel(), false, null);
		nameCombo.addActionListener(new NameComboListener(this));
		this.add(nameCombo, cc.xy(5, 1));

		valueField = new JTextField();
		valueField.getDocument().addDocumentListener(new DocumentChangeListener(this));
		valueField.setColumns(10);
		this.add(valueField, cc.xy(7, 1));

		defaultBackground = valueField.getBackground();

		// Registered last, once all the combos and the field exist, so a providerChanged call
		// finds them built.
		this.settings.addChangeListener(this);
	}

	// -------------------------------------------------------------------------
	// internal methods
	// -------------------------------------------------------------------------
	private static Provider[] toProviders(List l) {
		// Keeps the first of each provider, in list order, compared by equals; algorithms from
		// providers A, B, A give [A, B]. Null or empty input gives an empty array.
		List<Provider> list = new ArrayList<Provider>();

		if (l != null && !l.isEmpty()) {
			for (int i = 0; i < l.size(); i++) {
				Provider p = ((DigestAlgorithm) l.get(i)).getProvider();
				if (!list.contains(p))
					list.add(p);
			}
		}

		return list.toArray(new Provider[0]);
	}

	final DefaultComboBoxModel createProviderModel() {
		Provider provider;

		// An empty combo or no selection gives an empty model, so the name combo shows no names
		// instead of stale ones.
		if (providerCombo.getItemCount() > 0 && (provider = (Provider) providerCombo.getSelectedItem()) != null) {
			return new DefaultComboBoxModel<String>(getAlgorithmNames(provider));
		}

		return new DefaultComboBoxModel<String>();
	}

	private String[] getAlgorithmNames(Provider provider) {
		List list;

		// Settings returns the provider's algorithms keyed by the provider's name; a null or empty
		// list means no names.
		if ((list = settings.getAlgorithms(provider.getName())) == null || list.isEmpty())
			return new String[0];

		List<String> cache = new ArrayList<String>();
		List<DigestAlgorithm> items;

		// A name is kept only when the controller's selections hold the same provider and name.
		// With settings listing MD5 and SHA-1 and only SHA-1 selected, the result is [SHA-1]; with
		// no selections it is empty.
		if ((items = controller.getSelections()) != null && !items.isEmpty()) {
			String name;

			for (int i = 0; i < list.size(); i++) {
				name = ((CheckItem) list.get(i)).toString();

				if (-1 != DigestAlgorithm.indexOf(items, provider, name))
					cache.add(name);
			}
		}

		return cache.toArray(new String[0]);
	}

	// -------------------------------------------------------------------------
	// public methods
	// -------------------------------------------------------------------------
	public final void setVerifyEnabled(boolean enable) {
		// The box's enabled state feeds isVerifyChecked, so the combos and the field are
		// re-evaluated as soon as it changes.
		verifyBox.setEnabled(enable);
		updateEnabledState();
	}

	// -------------------------------------------------------------------------
	// internal methods
	// -------------------------------------------------------------------------
	final void updateEnabledState() {
		// The box must be both enabled and selected; a checked box that is disabled still leaves
		// the controls disabled.
		boolean enable = isVerifyChecked();

		providerCombo.setEnabled(enable);
		nameCombo.setEnabled(enable);
		valueField.setEnabled(enable);

		// A disabled field loses any green or red mark; an enabled field keeps its current colour.
		if (!enable)
			valueField.setBackground(defaultBackground);
	}

	private boolean isVerifyChecked() {
		if (verifyBox.isEnabled() && verifyBox.isSelected())
			return true;

		return false;
	}

	private boolean defaultVerifyState() {
		// DigestPanel controllers mirror the file-verify setting and all others the text-verify
		// setting, matching what VerifyCheckListener writes back.
		if (controller instanceof DigestPanel)
			return settings.isVerifyFile();
		else
			return settings.isVerifyText();
	}

	// -------------------------------------------------------------------------
	// Resettable implementation
	// -------------------------------------------------------------------------
	@Override
	public final void reset() {
		// setSelected fires no ActionEvent, so the fields and the check are updated here, as a
		// click on the box does.
		verifyBox.setSelected(defaultVerifyState());
		updateEnabledState();
		verify();
	}

	/**
	 * Checks the value field against the controller's selection; the result shows as its colour.
	 */
	final void verify() {
		controller.accepts(getSelectedProvider(), getSelectedName(), getValueText());
	}

	// -------------------------------------------------------------------------
	// verification result display
	// -------------------------------------------------------------------------
	public final boolean markValid() {
		// Green only while verification is on, otherwise the default colour. It returns true, and
		// markInvalid returns false, so a call can also serve as the result.
		valueField.setBackground(isVerifyChecked() ? validColor : defaultBackground);
		return true;
	}

	public final boolean markInvalid() {
		valueField.setBackground(isVerifyChecked() ? invalidColor : defaultBackground);
		return false;
	}

	// -------------------------------------------------------------------------
	// selection accessors
	// -------------------------------------------------------------------------
	public final Provider getSelectedProvider() {
		return (Provider) providerCombo.getSelectedItem();
	}

	public final String getSelectedName() {
		return (String) nameCombo.getSelectedItem();
	}

	public final String getValueText() {
		return valueField.getText();
	}

	// -------------------------------------------------------------------------
	// ProviderListener implementation
	// -------------------------------------------------------------------------
	@Override
	public final void providerChanged(Provider provider, String algorithm, boolean added) {
		ComboBoxModel model;

		// Only a DefaultComboBoxModel is edited in place; any other name model makes the call do
		// nothing. On removal, the name leaves the list only if its provider is selected, and the
		// provider leaves its combo once getAlgorithmNames finds no names for it.
		if ((model = nameCombo.getModel()) instanceof DefaultComboBoxModel) {
			boolean contains = false;
			DefaultComboBoxModel list = (DefaultComboBoxModel) model;

			if (added) {
				int items;

				// See if the list already has algorithm selected; it lists the selected provider's
				// names only.
				if (provider.equals(providerCombo.getSelectedItem()) && (items = list.getSize()) > 0) {
					for (int i = 0; i < items; i++) {
						if (list.getElementAt(i).equals(algorithm)) {
							contains = true;
							break;
						}
					}
				}

				// If item was not found at this point, add new algorithm to name list,
				// provider list and set provider selected.
				if (!contains) {
					// The name is appended to whichever list is showing, and the provider is made
					// current below.
					list.addElement(algorithm);

					// Test if current provider name already exists within the list.
					contains = false;

					if ((model = providerCombo.getModel()) instanceof DefaultComboBoxModel) {
						DefaultComboBoxModel providerModel = (DefaultComboBoxModel) model;

						if ((items = providerModel.getSize()) > 0) {
							List<Provider> contents = new ArrayList<Provider>();
							Object element;

							for (int i = 0; i < items; i++) {
								if ((element = providerModel.getElementAt(i)) instanceof Provider)
									contents.add((Provider) element);
							}

							// contains uses equals on Provider, so a provider that is already
							// listed is not added twice.
							contains = contents.contains(provider);
						}
					}

					// If provider cannot be found, add provider to list.
					if (!contains && (model = providerCombo.getModel()) instanceof DefaultComboBoxModel)
						((DefaultComboBoxModel) model).addElement(provider);

					// On a JComboBox this fires an action event, so ProviderComboListener rebuilds
					// the name list for this provider and runs verify.
					providerCombo.setSelectedItem(provider);
				}

				return;
			} else {
				// The list holds the selected provider's names only; removeElement does nothing for
				// a name that is not listed.
				if (provider.equals(providerCombo.getSelectedItem()))
					list.removeElement(algorithm);

				// If the provider's last algorithm has been removed, fetch provider list and
				// remove provider as well.
				if (getAlgorithmNames(provider).length == 0 && (model = providerCombo.getModel()) instanceof DefaultComboBoxModel)
					((DefaultComboBoxModel) model).removeElement(provider);
			}
		}
	}
}
