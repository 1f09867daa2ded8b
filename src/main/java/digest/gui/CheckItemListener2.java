/*
 * Keeps the text-verification setting in step with the preferences dialog's checkbox. Each item
 * state change copies the box's selection into the shared settings, then calls fireChanged on
 * them.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckItemListener2 implements ItemListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	CheckItemListener2(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// Make verify text checkbox synchron.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The value is read from the checkbox, not from the event, so it is whatever the box shows
		// when the event is handled.
		owner.settings.setVerifyText(owner.textCheck.isSelected());
		owner.settings.fireChanged();
	}
}
