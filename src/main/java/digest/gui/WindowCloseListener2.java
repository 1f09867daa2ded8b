/*
 * Saves the preferences dialog's size through PreferencesDialog when the window is being closed.
 */
package digest.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener2 extends WindowAdapter {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	WindowCloseListener2(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// WindowAdapter overrides
	// -------------------------------------------------------------------------
	// Save settings when the window is closing.
	@Override
	public final void windowClosing(WindowEvent e) {
		// Only windowClosing is overridden; CloseActionListener makes the same save for the close
		// button before it disposes of the dialog.
		PreferencesDialog.saveDialogSize(owner);
	}
}
