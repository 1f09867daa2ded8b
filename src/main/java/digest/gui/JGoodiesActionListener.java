/*
 * Applies the JGoodies theme chosen in the preferences dialog's combo. The name is stored in
 * settings, and the look and feel is reapplied through PreferencesDialog for the dialog and the
 * given frame.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class JGoodiesActionListener implements ActionListener {
	private PreferencesDialog owner;
	/**
	 * The frame is passed on to applyLookAndFeel together with the dialog.
	 */
	private final JFrame frame;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	JGoodiesActionListener(PreferencesDialog dialog, JFrame frame) {
		owner = dialog;
		this.frame = frame;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Set jgoodies look and feel style by name from combo.
	@Override
	public final void actionPerformed(ActionEvent e) {
		Object select;

		// A null selection does nothing; otherwise the name is stored before applyLookAndFeel is
		// called.
		if ((select = owner.jgoodiesCombo.getSelectedItem()) != null) {
			owner.settings.setJgoodiesLafName(select.toString());
			PreferencesDialog.applyLookAndFeel(owner, frame);
		}
	}
}
