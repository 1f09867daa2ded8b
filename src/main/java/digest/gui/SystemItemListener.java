/*
 * Reacts to the system radio button of the preferences dialog. On selection it records the system
 * family as the chosen look and feel and reapplies it; on every state change it sets which of the
 * three theme combos are enabled.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;

final class SystemItemListener implements ItemListener {
	private PreferencesDialog owner;
	private final JFrame frame;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	SystemItemListener(PreferencesDialog dialog, JFrame frame) {
		owner = dialog;
		this.frame = frame;
	}

	// -------------------------------------------------------------------------
	// ItemListener implementation
	// -------------------------------------------------------------------------
	// Set system look and feel. Update text and enabled state on all other
	// look and feel selections.
	@Override
	public final void itemStateChanged(ItemEvent e) {
		boolean selected = false;

		// The assignment inside the condition also sets selected for the lines below. Only a
		// SELECTED event stores "system" and reapplies the look and feel.
		if (selected = (ItemEvent.SELECTED == e.getStateChange())) {
			owner.settings.setLafSelect("system");
			PreferencesDialog.applyLookAndFeel(owner, frame);
		}

		// On deselection both other combos are enabled, so the final state depends on the newly
		// selected radio's listener setting the combos as well.
		owner.systemThemeCombo.setEnabled(selected);
		owner.substanceCombo.setEnabled(!selected);
		owner.jgoodiesCombo.setEnabled(!selected);
	}
}
