/*
 * Opens the advanced dialog from the preferences dialog, owned by it and given the same settings
 * object.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogListener implements ActionListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	OpenDialogListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Show the advanced dialog.
		AdvancedDialog dialog = new AdvancedDialog(owner, owner.settings);
		// A new AdvancedDialog is built for each action, so this listener reuses nothing from an
		// earlier opening.
		dialog.setVisible(true);
	}
}
