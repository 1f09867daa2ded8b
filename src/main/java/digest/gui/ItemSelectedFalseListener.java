/*
 * Sets the maximize setting to false when its button in the preferences dialog becomes selected.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemSelectedFalseListener implements ItemListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	ItemSelectedFalseListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// Set maximize to false.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Deselection is ignored, so maximize changes only when a box is selected;
		// ItemSelectedTrueListener covers the true case.
		if (ItemEvent.SELECTED == e.getStateChange())
			owner.settings.setMaximize(false);
	}
}
