/*
 * Handles the preferences dialog's close button by saving the dialog's size through
 * PreferencesDialog and then disposing of the dialog.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	CloseActionListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Action of the close button.
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The size is saved first, while the dialog is still displayable; WindowCloseListener2
		// makes the same save when the window is closed from its frame.
		PreferencesDialog.saveDialogSize(owner);
		owner.dispose();
	}
}
