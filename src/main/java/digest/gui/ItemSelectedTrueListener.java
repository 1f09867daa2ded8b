/*
 * Sets the maximize setting to true when its button in the preferences dialog becomes selected.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemSelectedTrueListener implements ItemListener {
	private PreferencesDialog owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	ItemSelectedTrueListener(PreferencesDialog dialog) {
		owner = dialog;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// Set maximize to true.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Deselection is ignored, so maximize changes only when a box is selected;
		// ItemSelectedFalseListener covers the false case.
		if (ItemEvent.SELECTED == e.getStateChange())
			owner.settings.setMaximize(true);
	}
}
