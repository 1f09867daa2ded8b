/*
 * Keeps the file-verification setting in step with the preferences dialog's checkbox. Each item
 * state change copies the box's selection into the shared settings, then calls fireChanged on
 * them.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckItemListener implements ItemListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	CheckItemListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// Make verify file checkbox synchron.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The value is read from the checkbox, not from the event, so it is whatever the box shows
		// when the event is handled.
		owner.settings.setVerifyFile(owner.fileCheck.isSelected());
		owner.settings.fireChanged();
	}
}
