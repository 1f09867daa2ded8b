/*
 * Stores the instant-processing flag in the shared settings from each item event of its checkbox,
 * then calls fireChanged so the new value is announced.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckItemListener3 implements ItemListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	CheckItemListener3(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// Make instant processing checkbox synchron.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The state comes from the event: SELECTED gives true, and any other state change, such as
		// DESELECTED, gives false.
		owner.settings.setInstant(ItemEvent.SELECTED == e.getStateChange());
		owner.settings.fireChanged();
	}
}
