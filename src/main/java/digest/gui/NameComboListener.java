/*
 * Re-runs the provider panel's verification whenever an algorithm name is chosen in its name
 * combo.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NameComboListener implements ActionListener {
	private ProviderPanel owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	NameComboListener(ProviderPanel panel) {
		owner = panel;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Action when an algorithm is selected.
	@Override
	public final void actionPerformed(ActionEvent e) {
		// verify passes the current provider, the name and the field text to the panel's
		// controller.
		owner.verify();
	}
}
