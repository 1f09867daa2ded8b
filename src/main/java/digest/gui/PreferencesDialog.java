/*
 * Builds the preferences dialog from the shared Settings. Five titled panels (export,
 * verification, look and feel, main window, i18n) and a button row are stacked in the odd rows of
 * a seven-column form. Each control takes its value from Settings and is wired to a separate
 * listener class that receives this dialog. Those listeners reach the controls through the
 * package-visible final fields and through the static helpers at the bottom, which apply the look
 * and feel, reload languages, check the language directory and store the dialog size. The
 * constructor ends by sizing the window from Settings and calling refreshLayout.
 */
package digest.gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import digest.settings.Settings;
import sollevan.helper.MiscUtil;
import sollevan.renderer.LabelListCellRenderer;
import solberel.I18NButton;
import solberel.I18NCheckBox;
import solberel.I18NComboBox;
import solberel.I18NDialog;
import solberel.I18NLabel;
import solberel.I18NRadioButton;
import solberel.LocaleBundle;
import solberel.LocalizedTitledBorder;
import swingutil.SwingUtils;

/**
 * The controls below are package-visible finals so that the separate listener classes, each
 * constructed with this dialog, can read and update them.
 */
@SuppressWarnings("serial")
public final class PreferencesDialog extends I18NDialog {

	final JComboBox encodingBox;
	final JCheckBox fileOnlyCheck;

	final JComboBox versionBox;
	final JCheckBox fileCheck, textCheck;

	/**
	 * These two are typed I18NCheckBox because setToolTipKey is called on them.
	 */
	final I18NCheckBox instantModeCheck, lowerCaseCheck;

	final JComboBox tabsPlacementCombo;

	final JRadioButton systemRadio;
	final JComboBox systemThemeCombo;

	final JRadioButton substanceRadio;
	final JComboBox substanceCombo;

	final JRadioButton jgoodiesRadio;
	final JComboBox jgoodiesCombo;

	/**
	 * Despite the field names these are radio buttons; the button group built in the constructor
	 * keeps exactly one of them selected.
	 */
	final JRadioButton maximizeCheck, sizeBeforeCloseCheck;

	final JComboBox languageCombo;

	final JCheckBox thirdPartyCheck;
	final JTextField pathField;
	final JButton openButton;

	/**
	 * Controls are initialized from this object here, and the listeners and static helpers read
	 * and write it.
	 */
	final Settings settings;
	
	/**
	 * This stays null until the button row is built near the end of the constructor, and
	 * refreshLayout does nothing while it is null, so calls that reach it earlier are ignored.
	 */
	private final JPanel buttonPanel;
	
	public PreferencesDialog(JFrame owner, Settings settings, JTabbedPane tabbedPane) {
		super(owner, "preferences", true);

		this.settings = settings;

		setIconImage(((ImageIcon) GUIMain.preferencesIcon).getImage());

		final CellConstraints cc = new CellConstraints();

		final Container cp = this.getContentPane();
		// Panels sit in odd rows 1 to 11 and span columns 3 to 5, with line gaps in the even rows.
		// Column 5 has grow weight 1, so extra width goes to the panels while the empty columns 1
		// and 7 stay at default size.
		cp.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC}, // 7 columns
				new RowSpec[] { // 11 rows
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC}));

		// Each titled panel repeats one pattern: a right-aligned bold label in column 3 and a
		// stretching control in column 5.
		JPanel p = new JPanel();
		p.setBorder(new LocalizedTitledBorder("export", p));
		p.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC}, new RowSpec[] {
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC}));

		JLabel label = new I18NLabel("encoding", -1, null, null);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		// OR-ing BOLD into the existing style keeps any italic already present; every control
		// below uses the same idiom.
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.BOLD));
		p.add(label, cc.xy(3, 1));

		encodingBox =
			new I18NComboBox(new DefaultComboBoxModel<String>(SwingUtils.getAvailableCharsetNames()), false, null);

		// The listener is attached before setSelectedItem, and JComboBox fires an action event
		// from setSelectedItem, so this listener already runs once during construction; the other
		// combos below follow the same order.
		encodingBox.addActionListener(new EncodingComboListener(this));

		encodingBox.setSelectedItem(settings.getEncoding());
		p.add(encodingBox, cc.xy(5, 1));

		label = new I18NLabel("version", -1, null, null);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.BOLD));
		p.add(label, cc.xy(3, 3));

		versionBox =
			new I18NComboBox(new DefaultComboBoxModel<String>(settings.getExportVersions()), false, null);

		versionBox.addActionListener(new ComboActionListener(this));

		versionBox.setSelectedItem(settings.getExportVersion());
		p.add(versionBox, cc.xy(5, 3));

		// The check box gets its initial state in its constructor, and the item listener is added
		// afterwards, so setup fires no item event for it; the other check boxes and radios use
		// the same order.
		fileOnlyCheck =
			new I18NCheckBox("file(s) only, directories excluded", settings.isExportFiles());

		fileOnlyCheck.addItemListener(new EnableItemListener(this));
		fileOnlyCheck.setFont(fileOnlyCheck.getFont().deriveFont(fileOnlyCheck.getFont().getStyle() | Font.BOLD));
		// This control spans columns 3 to 5, below the two label and combo rows.
		p.add(fileOnlyCheck, cc.xywh(3, 5, 3, 1));

		cp.add(p, cc.xywh(3, 1, 3, 1));

		p = new JPanel();
		p.setBorder(new LocalizedTitledBorder("verification", p));
		p.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC}, RowSpec.decodeSpecs("default")));

		fileCheck = new I18NCheckBox("file", settings.isVerifyFile());

		fileCheck.addItemListener(new CheckItemListener(this));
		fileCheck.setFont(fileCheck.getFont().deriveFont(fileCheck.getFont().getStyle() | Font.BOLD));
		p.add(fileCheck, cc.xy(3, 1));

		textCheck = new I18NCheckBox("text", settings.isVerifyText());
		textCheck.addItemListener(new CheckItemListener2(this));
		textCheck.setFont(textCheck.getFont().deriveFont(textCheck.getFont().getStyle() | Font.BOLD));
		p.add(textCheck, cc.xy(5, 1));

		instantModeCheck = new I18NCheckBox("instant mode", settings.isInstant());

		instantModeCheck.addItemListener(new CheckItemListener3(this));
		instantModeCheck.setFont(instantModeCheck.getFont().deriveFont(instantModeCheck.getFont().getStyle() | Font.BOLD));
		instantModeCheck.setToolTipKey("calculate message digest automatically when the user selects file(s)");
		p.add(instantModeCheck, cc.xy(7, 1));

		lowerCaseCheck = new I18NCheckBox("lower case", settings.isLowercase());

		lowerCaseCheck.addItemListener(new CheckItemListener4(this));
		lowerCaseCheck.setFont(lowerCaseCheck.getFont().deriveFont(lowerCaseCheck.getFont().getStyle() | Font.BOLD));
		lowerCaseCheck.setToolTipKey("show message digest in lower case");
		p.add(lowerCaseCheck, cc.xy(9, 1));

		cp.add(p, cc.xywh(3, 3, 3, 1));

		p = new JPanel();
		p.setBorder(new LocalizedTitledBorder("look and feel", p));
		p.setLayout(new FormLayout(
				new ColumnSpec[] {
						FormSpecs.DEFAULT_COLSPEC,
						FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
						FormSpecs.DEFAULT_COLSPEC,
						FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
						new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
						FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
						FormSpecs.DEFAULT_COLSPEC}, new RowSpec[] {
						FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.LINE_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.LINE_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.LINE_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC}));

		// Each radio starts selected only when the stored selector equals its name. If none of the
		// three names match, no radio is selected and all three combos start disabled.
		systemRadio = new JRadioButton("system", settings.getLafSelect().equals(
				"system"));

		systemRadio.addItemListener(new SystemItemListener(this, owner));
		systemRadio.setFont(systemRadio.getFont().deriveFont(systemRadio.getFont().getStyle() | Font.BOLD));
		p.add(systemRadio, cc.xy(3, 1));

		systemThemeCombo =
			new I18NComboBox(new DefaultComboBoxModel<String>(Settings.getSystemLafNames()), false, null);

		systemThemeCombo.addActionListener(new SystemActionListener(this, owner));
		// A theme combo is enabled only while its radio is selected.
		systemThemeCombo.setEnabled(systemRadio.isSelected());
		// findSystemThemeIndex matches names case-insensitively and falls back to index 0 when
		// nothing matches.
		systemThemeCombo.setSelectedIndex(findSystemThemeIndex(settings.getSystemLafName()));
		p.add(systemThemeCombo, cc.xy(5, 1));

		substanceRadio = new JRadioButton("substance", settings.getLafSelect().equals(
				"substance"));

		substanceRadio.addItemListener(new SubstanceItemListener(this, owner));
		substanceRadio.setFont(substanceRadio.getFont().deriveFont(substanceRadio.getFont().getStyle() | Font.BOLD));
		p.add(substanceRadio, cc.xy(3, 3));

		substanceCombo =
			new I18NComboBox(new DefaultComboBoxModel<String>(Settings.getSubstanceLafNames()), false, null);

		substanceCombo.addActionListener(new SubstanceActionListener(this, owner));
		substanceCombo.setEnabled(substanceRadio.isSelected());
		substanceCombo.setSelectedItem(settings.getSubstanceLafName());
		p.add(substanceCombo, cc.xy(5, 3));

		jgoodiesRadio = new JRadioButton("jgoodies", settings.getLafSelect().equals(
				"jgoodies"));

		jgoodiesRadio.addItemListener(new JGoodiesItemListener(this, owner));
		jgoodiesRadio.setFont(jgoodiesRadio.getFont().deriveFont(jgoodiesRadio.getFont().getStyle() | Font.BOLD));
		p.add(jgoodiesRadio, cc.xy(3, 5));

		jgoodiesCombo =
			new I18NComboBox(new DefaultComboBoxModel<String>(Settings.getJgoodiesLafNames()), false, null);

		jgoodiesCombo.addActionListener(new JGoodiesActionListener(this, owner));
		jgoodiesCombo.setEnabled(jgoodiesRadio.isSelected());
		jgoodiesCombo.setSelectedItem(settings.getJgoodiesLafName());
		p.add(jgoodiesCombo, cc.xy(5, 5));

		// The radios are grouped after they have their initial states; at most one selector name
		// can match, so adding them does not break the group's single-selection rule.
		ButtonGroup bg = new ButtonGroup();
		bg.add(systemRadio);
		bg.add(substanceRadio);
		bg.add(jgoodiesRadio);

		cp.add(p, cc.xywh(3, 5, 3, 1));

		p = new JPanel();
		p.setBorder(new LocalizedTitledBorder("main window", p));
		p.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC}, new RowSpec[] {
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC}));

		label = new I18NLabel("dimension", -1, null, null);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.BOLD));
		p.add(label, cc.xy(3, 3));

		// One radio is selected from isMaximize and the other from its negation, so exactly one
		// starts selected.
		maximizeCheck = new I18NRadioButton("maximize", settings.isMaximize());
		maximizeCheck.addItemListener(new ItemSelectedTrueListener(this));
		maximizeCheck.setFont(maximizeCheck.getFont().deriveFont(maximizeCheck.getFont().getStyle() | Font.BOLD));
		p.add(maximizeCheck, cc.xy(5, 3));

		sizeBeforeCloseCheck = new I18NRadioButton("size before closing", (!settings.isMaximize()));
		sizeBeforeCloseCheck.addItemListener(new ItemSelectedFalseListener(this));
		sizeBeforeCloseCheck.setFont(sizeBeforeCloseCheck.getFont().deriveFont(sizeBeforeCloseCheck.getFont().getStyle() | Font.BOLD));
		p.add(sizeBeforeCloseCheck, cc.xy(7, 3));

		bg = new ButtonGroup();
		bg.add(maximizeCheck);
		bg.add(sizeBeforeCloseCheck);

		label = new I18NLabel("tabs placement", -1, null, null);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.BOLD));
		p.add(label, cc.xy(3, 1));

		tabsPlacementCombo =
			new I18NComboBox(new DefaultComboBoxModel<String>(settings.getTabPlacementNames()), true, settings.getPreferredLocale());

		tabsPlacementCombo.addActionListener(new TabPlacementListener(this, tabbedPane));
		tabsPlacementCombo.setSelectedItem(settings.getTabPlacementName(settings.getTabPlacement()));
		p.add(tabsPlacementCombo, cc.xy(5, 1));

		cp.add(p, cc.xywh(3, 7, 3, 1));

		p = new JPanel();
		p.setBorder(new LocalizedTitledBorder("i18n", p));
		p.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC}, new RowSpec[] {
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.LINE_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC}));

		label = new I18NLabel("interface language", -1, null, null);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setFont(label.getFont().deriveFont(label.getFont().getStyle() | Font.BOLD));
		p.add(label, cc.xy(3, 1));

		languageCombo =
			new I18NComboBox(new DefaultComboBoxModel<LocaleBundle>(settings.getLanguages()), false, null);

		languageCombo.setRenderer(new LabelListCellRenderer());
		languageCombo.addActionListener(new LocaleActionListener(this));
		// findLanguageIndex returns -1 when nothing matches, and setSelectedIndex(-1) leaves the
		// combo with no selection.
		languageCombo.setSelectedIndex(findLanguageIndex(settings.getPreferredLocale()));
		p.add(languageCombo, cc.xy(5, 1));

		thirdPartyCheck = new I18NCheckBox("enable 3rd party package(s)", settings.isLangEnabled());
		thirdPartyCheck.addItemListener(new ItemStateListener(this));
		thirdPartyCheck.setFont(thirdPartyCheck.getFont().deriveFont(thirdPartyCheck.getFont().getStyle() | Font.BOLD));
		p.add(thirdPartyCheck, cc.xy(3, 3));

		pathField = new JTextField(settings.getLangDirectory());

		// The background is captured before any edit and handed to TextChangeListener2 as the
		// unedited colour.
		final Color editColor = pathField.getBackground();

		pathField.getDocument().addDocumentListener(new TextChangeListener2(this, editColor));
		// pathField and openButton are enabled only while thirdPartyCheck is selected.
		pathField.setEnabled(thirdPartyCheck.isSelected());
		p.add(pathField, cc.xy(5, 3));

		openButton = new I18NButton("open", GUIMain.openIcon);
		openButton.addActionListener(new DirectoryChooseListener(this));
		openButton.setFont(openButton.getFont().deriveFont(openButton.getFont().getStyle() | Font.BOLD));
		openButton.setEnabled(thirdPartyCheck.isSelected());
		p.add(openButton, cc.xy(7, 3));

		cp.add(p, cc.xywh(3, 9, 3, 1));
		
		buttonPanel = new JPanel();

		// Columns 1 and 9 grow equally and centre the three buttons between them. The column group
		// set below gives columns 3, 5 and 7 one shared width, so the buttons are equally wide.
		buttonPanel.setLayout(new FormLayout(new ColumnSpec[] {
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1)},
				RowSpec.decodeSpecs("default")));
		((FormLayout) buttonPanel.getLayout()).setColumnGroups(new int[][] {
				{ 3, 5, 7 }});

		I18NButton b = new I18NButton("advanced", GUIMain.advancedIcon);
		b.addActionListener(new OpenDialogListener(this));
		b.setFont(b.getFont().deriveFont(b.getFont().getStyle() | Font.BOLD));
		b.setMnemonic('A');
		buttonPanel.add(b, cc.xy(3, 1));

		b = new I18NButton("restore", GUIMain.restoreIcon);
		b.addActionListener(new ReloadActionListener(this));
		b.setFont(b.getFont().deriveFont(b.getFont().getStyle() | Font.BOLD));
		b.setMnemonic('R');
		b.setToolTipKey("set all controls to system default value");
		buttonPanel.add(b, cc.xy(5, 1));

		b = new I18NButton("ok", GUIMain.closeIcon);
		b.addActionListener(new CloseActionListener(this));
		b.setFont(b.getFont().deriveFont(b.getFont().getStyle() | Font.BOLD));
		b.setMnemonic('O');
		b.setToolTipKey("save all selections and close the dialog");
		buttonPanel.add(b, cc.xy(7, 1));

		cp.add(buttonPanel, cc.xywh(3, 11, 3, 1));
		
		// The size comes from Settings, where saveDialogSize stores it.
		this.setSize(settings.getDialogWidth(), settings.getDialogHeight());
		this.setLocationRelativeTo(this.getOwner());
		this.addWindowListener(new WindowCloseListener2(this));
		
		// This call runs after buttonPanel is assigned, so its null check never skips it.
		refreshLayout();
	}

	/**
	 * Compares the display name of the preferred locale, rendered in locale def, with each item's
	 * toString; def only chooses the language of that name. For example, with German as both, the
	 * name is "Deutsch", so the item whose text is "Deutsch" is chosen. Returns -1 for an empty
	 * combo or when nothing matches.
	 */
	final int findLanguageIndex(Locale def) {
		final int n = languageCombo.getItemCount();

		if (n > 0) {
			final String lang = settings.getPreferredLocale().getDisplayName(def);

			for (int i = 0; i < n; i++) {
				if (languageCombo.getItemAt(i).toString().equals(lang)) {
					return i;
				}
			}
		} else {
			return -1;
		}

		return -1;
	}

	/**
	 * The search ignores case. When the loop ends without a break, i equals n and is reset to 0.
	 * For example, with items Metal and Nimbus, current "nimbus" gives 1 and "Motif" gives 0.
	 */
	private int findSystemThemeIndex(String current) {
		final int n = systemThemeCombo.getItemCount();
		int i;

		for (i = 0; i < n; i++) {
			final String themeName = (String) systemThemeCombo.getItemAt(i);
			
			if (themeName.compareToIgnoreCase(current) == 0) {
				break;
			}
		}

		if (i >= n) {
			i = 0; // fall back to the first entry
		}

		return i;
	}

	/**
	 * Delegates to SwingUtils, with the button panel as reference, to refit the window and then
	 * centre it.
	 */
	final void refreshLayout() {
		if (buttonPanel != null) {
			SwingUtils.fitWindowAsync(this, buttonPanel);
			SwingUtils.centerWindow(this);
		}
	}

	// applies the selected look and feel to the owner frame and to this dialog
	static void applyLookAndFeel(PreferencesDialog dialog, JFrame owner) {
		final String lafName = dialog.settings.getLafClassName();

		// A null class name leaves both windows unchanged. Otherwise the look and feel is applied
		// to the owner and to this dialog, and refreshLayout then refits the dialog because
		// component sizes can change.
		if (lafName != null) {
			MiscUtil.applyLookAndFeel(owner, lafName);
			MiscUtil.applyLookAndFeel(dialog, lafName);
			dialog.refreshLayout();
		}
	}

	// reloads the available languages and reselects the preferred one
	static void reloadLanguages(PreferencesDialog dialog) {
		// Settings must reload before getLanguages is called, so that the new model holds the
		// fresh list.
		dialog.settings.reloadLanguages();
		dialog.languageCombo.setModel(new DefaultComboBoxModel<LocaleBundle>(dialog.settings.getLanguages()));

		final LocaleBundle entry = dialog.settings.findLanguage(dialog.settings.getPreferredLocale());

		// When the preferred locale has no entry, the new model keeps its own default selection.
		if (entry != null) {
			dialog.languageCombo.setSelectedItem(entry);
		}
	}

	// returns the entered language directory, or null if it is not an existing directory
	static File getLangDirectoryFile(PreferencesDialog dialog) {
		// Trimming makes whitespace-only input count as empty; for example, " lang " is checked as
		// "lang".
		final String path = dialog.pathField.getText().trim();
		File dir;

		if (!path.isEmpty() && (dir = new File(path)).exists() && dir.isDirectory()) {
			return dir;
		}

		return null;
	}

	/**
	 * Gives other classes in the package access to the private search, including its fallback to
	 * 0.
	 */
	static int indexOfSystemTheme(PreferencesDialog dialog, String current) {
		return dialog.findSystemThemeIndex(current);
	}

	/**
	 * Stores the current size so that the next dialog is created with it in setSize.
	 */
	static void saveDialogSize(PreferencesDialog dialog) {
		dialog.settings.setDialogWidth(dialog.getWidth());
		dialog.settings.setDialogHeight(dialog.getHeight());
	}
}
