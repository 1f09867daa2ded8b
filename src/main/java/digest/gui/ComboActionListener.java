/*
 * Copies the export version chosen in the preferences dialog's version combo into the settings, as
 * text, whenever the combo fires an action.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboActionListener implements ActionListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	ComboActionListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Synchronize selected item of the version combo with settings
	// configuration.
	@Override
	public final void actionPerformed(ActionEvent e) {
		Object select;

		// A null selection, as in an empty combo, leaves the stored version unchanged. Otherwise
		// the item's toString value is stored, and unlike the checkbox listeners no fireChanged
		// follows.
		if ((select = owner.versionBox.getSelectedItem()) != null)
			owner.settings.setExportVersion(select.toString());
	}
}
