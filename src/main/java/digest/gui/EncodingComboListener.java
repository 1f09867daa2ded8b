/*
 * Stores the encoding picked in the preferences dialog's encoding combo into settings whenever the
 * combo fires an action.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EncodingComboListener implements ActionListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	EncodingComboListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Store selected encoding into Settings.
	@Override
	public final void actionPerformed(ActionEvent e) {
		Object select;

		// A null selection leaves the stored encoding unchanged; otherwise the item's toString
		// text is stored as the encoding name, with no fireChanged afterwards.
		if ((select = owner.encodingBox.getSelectedItem()) != null)
			owner.settings.setEncoding(select.toString());
	}
}
