/*
 * Switches the preferred locale when a language is picked in the preferences dialog. The locale of
 * the LocaleBundle goes into settings, and the I18NHelper singleton is then set to the bundle for
 * it.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solberel.I18NHelper;
import solberel.LocaleBundle;

final class LocaleActionListener implements ActionListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	LocaleActionListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Update settings with currently selected preferred locale.
	@Override
	public final void actionPerformed(ActionEvent e) {
		Object select;

		// instanceof also rejects null, so an empty combo or an item that is not a LocaleBundle
		// changes nothing.
		if ((select = owner.languageCombo.getSelectedItem()) instanceof LocaleBundle) {
			owner.settings.setPreferredLocale(((LocaleBundle) select).getLocale());
			// The locale is read back from settings rather than from the bundle, so the helper
			// gets whatever the settings stored.
			I18NHelper.getInstance().setBundle(owner.settings, owner.settings.getPreferredLocale());
		}
	}
}
