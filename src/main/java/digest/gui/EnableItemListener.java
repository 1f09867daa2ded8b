/*
 * Records in settings whether export is limited to files, taking the value from the item event of
 * the preferences dialog's checkbox.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class EnableItemListener implements ItemListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	EnableItemListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// Store the export files only state.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// SELECTED gives true and any other change false; unlike the verify checkboxes, no
		// fireChanged is called after storing.
		owner.settings.setExportFiles(ItemEvent.SELECTED == e.getStateChange());
	}
}
