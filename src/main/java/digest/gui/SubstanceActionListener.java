/*
 * Applies the Substance theme chosen in the preferences dialog's combo. The name is stored in
 * settings, and the look and feel is reapplied through PreferencesDialog for the dialog and the
 * given frame.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class SubstanceActionListener implements ActionListener {
	private PreferencesDialog owner;
	/**
	 * The frame is passed on to applyLookAndFeel together with the dialog.
	 */
	private final JFrame frame;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	SubstanceActionListener(PreferencesDialog dialog, JFrame frame) {
		owner = dialog;
		this.frame = frame;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Set substance look and feel by selected name from combo.
	@Override
	public final void actionPerformed(ActionEvent e) {
		Object select;

		// A null selection does nothing; otherwise the name is stored before applyLookAndFeel is
		// called.
		if ((select = owner.substanceCombo.getSelectedItem()) != null) {
			owner.settings.setSubstanceLafName(select.toString());
			PreferencesDialog.applyLookAndFeel(owner, frame);
		}
	}
}
