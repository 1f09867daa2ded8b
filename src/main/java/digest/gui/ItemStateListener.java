/*
 * Turns third-party language support on or off from a checkbox. The state is stored in settings,
 * the path field and its open button are enabled to match, and the language list is reloaded.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemStateListener implements ItemListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	ItemStateListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// The listener transfers selected state of a check box to the settings state
	// variable.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// SELECTED gives true; any other change gives false.
		boolean selected = (ItemEvent.SELECTED == e.getStateChange());
		owner.settings.setLangEnabled(selected);
		owner.pathField.setEnabled(selected);
		owner.openButton.setEnabled(selected);
		// The reload runs after the flag and the controls are updated, so it works on the new
		// enabled state.
		PreferencesDialog.reloadLanguages(owner);
	}
}
