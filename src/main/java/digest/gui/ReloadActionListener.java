package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Restores settings to their defaults, then pushes each value back into the dialog controls and
 * tells the language listeners. The maximize and size-before-close boxes are always set to
 * opposite states.
 */
final class ReloadActionListener implements ActionListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	ReloadActionListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Reset config settings according to defaults.
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Reset settings to defaults.
		owner.settings.resetDefaults();
		// Kept here, since the language lines below refill the placement combo at its old index,
		// which stores the old placement again.
		final int tabPlacement = owner.settings.getTabPlacement();

		// Update encoding value.
		owner.encodingBox.setSelectedItem(owner.settings.getEncoding());

		// Update export version value.
		owner.versionBox.setSelectedItem(owner.settings.getExportVersion());

		// Update export file state.
		owner.fileOnlyCheck.setSelected(owner.settings.isExportFiles());

		// Update verify file state.
		owner.fileCheck.setSelected(owner.settings.isVerifyFile());

		// Update verify text state.
		owner.textCheck.setSelected(owner.settings.isVerifyText());

		// Update instant mode state.
		owner.instantModeCheck.setSelected(owner.settings.isInstant());

		// Update lowercase mode state.
		owner.lowerCaseCheck.setSelected(owner.settings.isLowercase());

		// Update system look and feel state and value.
		owner.systemRadio.setSelected(owner.settings.getLafSelect().equals("system"));
		// Each look-and-feel combo is enabled only when its radio matches the stored lafSelect
		// value.
		owner.systemThemeCombo.setEnabled(owner.systemRadio.isSelected());
		// setSelectedIndex throws IllegalArgumentException for an index below -1 or at or past the
		// item count.
		owner.systemThemeCombo.setSelectedIndex(PreferencesDialog.indexOfSystemTheme(owner, owner.settings.getSystemLafName()));

		// Update substance look and feel state and value.
		owner.substanceRadio.setSelected(owner.settings.getLafSelect().equals("substance"));
		owner.substanceCombo.setEnabled(owner.substanceRadio.isSelected());
		// On a non-editable combo, a name that is not listed leaves the selection unchanged.
		owner.substanceCombo.setSelectedItem(owner.settings.getSubstanceLafName());

		// Update JGoodies look and feel state and value.
		owner.jgoodiesRadio.setSelected(owner.settings.getLafSelect().equals("jgoodies"));
		owner.jgoodiesCombo.setEnabled(owner.jgoodiesRadio.isSelected());
		owner.jgoodiesCombo.setSelectedItem(owner.settings.getJgoodiesLafName());

		// Update maximize setting.
		owner.maximizeCheck.setSelected(owner.settings.isMaximize());

		// Update window state.
		owner.sizeBeforeCloseCheck.setSelected(!owner.settings.isMaximize());

		// Update preferred language.
		owner.languageCombo.setSelectedIndex(owner.findLanguageIndex(owner.settings.getPreferredLocale()));

		// Update enabled state value.
		owner.thirdPartyCheck.setSelected(owner.settings.isLangEnabled());

		// Update language path.
		owner.pathField.setText(owner.settings.getLangDirectory());

		// Update tab placement selection, once the combo lists the names of the restored language.
		owner.tabsPlacementCombo.setSelectedItem(owner.settings.getTabPlacementName(tabPlacement));

		// Fired last, after every control shows the defaults, so the tabs rebuild their
		// algorithms.
		owner.settings.fireLanguageChanged();
	}
}
