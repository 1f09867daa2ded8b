/*
 * Builds the modal advanced-settings dialog: a cache section, a miscellaneous section, an
 * algorithm section and a button row are stacked in one form layout, and each control starts from
 * the value held in the shared Settings object. The controls are kept in fields so that the
 * listener objects, each constructed with this dialog, can reach them after the constructor ends.
 * The provider combo drives the algorithm list through getAlgorithmModel. limitThreshold caps the
 * cache threshold by free space in the chosen unit, and saveDialogSize writes the window size back
 * to Settings.
 */
package digest.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import digest.settings.Settings;
import sollevan.checkcombo.CheckBoxCombo;
import sollevan.checkcombo.CheckBoxListModel;
import solberel.I18NButton;
import solberel.I18NCheckBox;
import solberel.I18NComboBox;
import solberel.I18NDialog;
import solberel.I18NLabel;
import solberel.LocalizedTitledBorder;
import solberel.WheelSpinner;
import swingutil.SwingUtils;

public final class AdvancedDialog extends I18NDialog{
    final JCheckBox cachingCheckBox;
    final JLabel thresholdLabel;
    final JSpinner thresholdSpinner;
    final JLabel unitLabel;
    final JComboBox unitComboBox;
    final JSpinner bufferSpinner;
    final JCheckBox updateCheckBox;
    final JComboBox providerComboBox;
    final JComboBox algorithmComboBox;
    final Settings settings;
	
	public AdvancedDialog(Dialog owner, final Settings settings){
		super(owner, "advanced", true);
		this.settings = settings;
		setIconImage(((ImageIcon)GUIMain.preferencesIcon).getImage());
		
		final CellConstraints cc = new CellConstraints();
		// The outer layout places each section in columns 3 to 5 of one odd row (1, 3, 5, 7), with
		// gap rows between them. Column 5 has grow weight 1, so extra width goes to the sections.
		final Container container;
		(container = getContentPane()).setLayout(new FormLayout(new ColumnSpec[]{
                FormSpecs.DEFAULT_COLSPEC,
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                FormSpecs.DEFAULT_COLSPEC,
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),}, 
                new RowSpec[]{
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
		}));
		final JPanel cachePanel;
		(cachePanel = new JPanel()).setBorder(new LocalizedTitledBorder("cache", cachePanel));
		// Columns 5 and 11 are the growing ones and hold the threshold spinner and the unit combo.
		// The checkbox spans columns 3 to 11 above them, and row 5 stays empty.
		cachePanel.setLayout(new FormLayout(new ColumnSpec[]{
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                FormSpecs.DEFAULT_COLSPEC,
		}, new RowSpec[]{
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
		}));
		cachingCheckBox = new I18NCheckBox("enable caching for file message digest", this.settings.isCachingEnabled());
		cachingCheckBox.addItemListener(new ToggleEnabledListener(this));
		// OR-ing Font.BOLD into the current style keeps any italic and adds bold; the same idiom
		// is used on every bold control below.
		cachingCheckBox.setFont(cachingCheckBox.getFont().deriveFont(cachingCheckBox.getFont().getStyle() | Font.BOLD));
		cachePanel.add(cachingCheckBox, cc.xywh(3, 1, 9, 1));
		
		thresholdLabel = new I18NLabel("threshold", -1, null, null);
		thresholdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		thresholdLabel.setFont(thresholdLabel.getFont().deriveFont(thresholdLabel.getFont().getStyle() | Font.BOLD));
		// The item listener is attached after the checkbox is built with its stored state, so it
		// never sees that first state. Each dependent control therefore copies the enabled state
		// here by hand.
		thresholdLabel.setEnabled(cachingCheckBox.isSelected());
		cachePanel.add(thresholdLabel, cc.xy(3, 3));
	
		// SpinnerNumberModel rejects a stored cache size outside the minimum..maximum range with
		// IllegalArgumentException, so Settings must keep that value in range.
		thresholdSpinner = new WheelSpinner(new SpinnerNumberModel(this.settings.getCacheSize(), Settings.getMinimumValue(), Settings.getMaxValue(), Settings.getMinSize()));
		thresholdSpinner.addChangeListener(new SpinnerChangeListener(this));
		thresholdSpinner.setEnabled(cachingCheckBox.isSelected());
		cachePanel.add(thresholdSpinner, cc.xy(5, 3));
	
		unitLabel = new I18NLabel("unit", -1, null, null);
		unitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		unitLabel.setFont(unitLabel.getFont().deriveFont(unitLabel.getFont().getStyle() | Font.BOLD));
		unitLabel.setEnabled(cachingCheckBox.isSelected());
		cachePanel.add(unitLabel, cc.xy(9, 3));
	
		unitComboBox = new I18NComboBox(new DefaultComboBoxModel<>(new String[]{"MB", "GB"}), false, null);
		// The listener is attached before the stored unit is selected. JComboBox.setSelectedItem
		// fires an action event whenever the item is in the list, so the listener already runs
		// once during construction. A stored unit that is neither "MB" nor "GB" is ignored by the
		// non-editable combo, and "MB", preselected by the model, stays.
		unitComboBox.addActionListener(new ComboSelectionListener(this));
		unitComboBox.setSelectedItem(this.settings.getCacheUnit());
		unitComboBox.setEnabled(cachingCheckBox.isSelected());
		cachePanel.add(unitComboBox, cc.xy(11, 3));
		
		container.add(cachePanel, cc.xywh(3, 1, 3, 1));
		final JPanel miscPanel;
		(miscPanel = new JPanel()).setBorder(new LocalizedTitledBorder("miscellaneous", miscPanel));
		miscPanel.setLayout(new FormLayout(new ColumnSpec[]{
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                FormSpecs.DEFAULT_COLSPEC,
	    }, new RowSpec[]{
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
	    }));
		final JLabel bufferSizeLabel;
		(bufferSizeLabel = new I18NLabel("buffer size", -1, null, null)).setHorizontalAlignment(SwingConstants.RIGHT);
		bufferSizeLabel.setFont(bufferSizeLabel.getFont().deriveFont(bufferSizeLabel.getFont().getStyle() | Font.BOLD));
		miscPanel.add(bufferSizeLabel, cc.xy(3, 1));
		
		// Buffer size is counted in KB, as the label in column 7 shows. It starts from the stored
		// value, with the bounds and step taken from Settings.
		bufferSpinner = new WheelSpinner(new SpinnerNumberModel(this.settings.getCalSize(), Settings.getMinCalSize(), Settings.getMaxCalSize(), Settings.getMinDialogScale()));
		bufferSpinner.addChangeListener(new OptionSpinnerListener(this));
		miscPanel.add(bufferSpinner, cc.xy(5, 1));
		
		final JLabel kbLabel;
		(kbLabel = new JLabel("KB")).setFont(kbLabel.getFont().deriveFont(kbLabel.getFont().getStyle() | Font.BOLD));
		miscPanel.add(kbLabel, cc.xy(7, 1));
		
		updateCheckBox = new I18NCheckBox("check for update", this.settings.isCheck4update());
		updateCheckBox.addItemListener(new CheckBoxListener(this));
		updateCheckBox.setFont(updateCheckBox.getFont().deriveFont(updateCheckBox.getFont().getStyle() | Font.BOLD));
		miscPanel.add(updateCheckBox, cc.xywh(3, 3, 3, 1));
		
		container.add(miscPanel, cc.xywh(3, 3, 3, 1));
		final JPanel algorithmPanel;
		(algorithmPanel = new JPanel()).setBorder(new LocalizedTitledBorder("algorithm", algorithmPanel));
		algorithmPanel.setLayout(new FormLayout(new ColumnSpec[]{
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                FormSpecs.DEFAULT_COLSPEC,
		}, new RowSpec[]{
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
		}));
		final JLabel providerLabel;
		(providerLabel = new I18NLabel("provider", -1, null, null)).setHorizontalAlignment(SwingConstants.RIGHT);
		providerLabel.setFont(providerLabel.getFont().deriveFont(providerLabel.getFont().getStyle() | Font.BOLD));
		algorithmPanel.add(providerLabel, cc.xy(3, 1));
		
		// DefaultComboBoxModel built from an array preselects its first element when the array is
		// not empty. Because of that, getAlgorithmModel below already sees a provider when the
		// algorithm combo is created.
		providerComboBox = new I18NComboBox(new DefaultComboBoxModel<>(this.settings.getProviderNames()), false, null);
		providerComboBox.addActionListener(new ResetModelListener(this));
		algorithmPanel.add(providerComboBox, cc.xy(5, 1));
		
		final JLabel algorithmLabel;
		(algorithmLabel = new I18NLabel("algorithm", -1, null, null)).setHorizontalAlignment(SwingConstants.RIGHT);
		algorithmLabel.setFont(algorithmLabel.getFont().deriveFont(algorithmLabel.getFont().getStyle() | Font.BOLD));
		algorithmPanel.add(algorithmLabel, cc.xy(3, 3));
		
		// The algorithm list is a checkbox combo whose model holds the algorithms of the provider
		// currently selected. Its check listener also gets the provider combo.
		algorithmComboBox = new CheckBoxCombo(getAlgorithmModel(), false, null, new ComboCheckListener(this, providerComboBox));
		algorithmComboBox.setEnabled(true);
		algorithmComboBox.setEditable(false);
		algorithmComboBox.addActionListener(new NoOpListener(this));
		algorithmPanel.add(algorithmComboBox, cc.xy(5, 3));
		
		container.add(algorithmPanel, cc.xywh(3, 5, 3, 1));
		final JPanel buttonPanel;
		(buttonPanel = new JPanel()).setLayout(new FormLayout(new ColumnSpec[]{
                new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                FormSpecs.DEFAULT_COLSPEC,
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                FormSpecs.DEFAULT_COLSPEC,
                FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),}, 
                RowSpec.decodeSpecs("default")));
		((FormLayout)buttonPanel.getLayout()).setColumnGroups(new int[][]{{3, 5}});
		
		final JButton restoreButton;
		(restoreButton = new I18NButton("restore", GUIMain.restoreIcon)).addActionListener(new LoadSettingsListener(this));
		restoreButton.setFont(restoreButton.getFont().deriveFont(restoreButton.getFont().getStyle() | Font.BOLD));
		restoreButton.setMnemonic('R');
		restoreButton.setToolTipText("set all controls to system default value");
		buttonPanel.add(restoreButton, cc.xy(3, 1));
		
		final JButton okButton;
		(okButton = new I18NButton("ok", GUIMain.closeIcon)).addActionListener(new DialogCloseListener(this));
		okButton.setFont(okButton.getFont().deriveFont(okButton.getFont().getStyle() | Font.BOLD));
		okButton.setMnemonic('O');
		okButton.setToolTipText("save all selections and close the dialog");
		buttonPanel.add(okButton, cc.xy(5, 1));
		
		container.add(buttonPanel, cc.xywh(3, 7, 3, 1));
		// The starting size comes from Settings, the same pair that saveDialogSize stores.
		setSize(this.settings.getDialogPlusWidth(), this.settings.getDialogPlusHeight());
		setLocationRelativeTo(getOwner());
		addWindowListener(new WindowCloseListener(this));
		// setSelectedIndex(0) on an empty combo throws IllegalArgumentException, hence the guard.
		// When a provider exists, it is normally already selected. Selecting it again still fires
		// an action event to the provider listener, so that listener runs once before the dialog
		// is shown.
		if(providerComboBox.getItemCount() > 0)
			providerComboBox.setSelectedIndex(0);
		SwingUtils.fitWindowAsync(this, buttonPanel);
		SwingUtils.centerWindow(this);
	}
	
	/**
	 * Builds a new model on each call from the selected provider name, or from null when the combo
	 * has no selection. Callers such as the provider listener can use it to swap in a fresh
	 * algorithm list.
	 */
	final CheckBoxListModel getAlgorithmModel(){
        return new CheckBoxListModel(settings.getAlgorithms((String)providerComboBox.getSelectedItem()));
	}
	
	// Clamps the threshold spinner to the maximum cache size expressed in the selected unit.
	final void limitThreshold(){
		// Free space in bytes. Integer division below truncates it to whole units, so 1.5 GB free
		// allows at most 1 GB.
		final long maxBytes = Settings.getFreeSpace();
		final int value = (Integer)thresholdSpinner.getValue();
		final String unit;
		if((unit = (String)unitComboBox.getSelectedItem()).equals("MB")){
			// Example: 5368709120 bytes free gives 5368709120 / 1048576 = 5120. A spinner value of
			// 6000 MB is lowered to 5120, and a value of 4000 is left alone. Lowering it fires the
			// spinner's change listener.
			final int max = (int)(maxBytes / 1048576L);
			if(value > max){
				thresholdSpinner.setValue(max);
				return;
			}
		}else if(unit.equals("GB")){
			// With the same 5368709120 bytes free, the limit is 5 GB, so any value above 5 is cut
			// to 5.
			final int max = (int)(maxBytes / 1073741824L);
			if(value > max)
				thresholdSpinner.setValue(max);
		}
	}
	
	// Stores the current dialog size in the settings.
	final void saveDialogSize(){
		// Reads the current window size, so changes the user made by resizing are kept for the
		// next time the dialog opens.
		settings.setDialogPlusWidth(getWidth());
		settings.setDialogPlusHeight(getHeight());
	}
}
