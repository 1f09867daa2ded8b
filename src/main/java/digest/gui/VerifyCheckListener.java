package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the verify check state and passes the current selection on to the controller.
 */
final class VerifyCheckListener implements ActionListener {
	private ProviderPanel owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	VerifyCheckListener(ProviderPanel panel) {
		owner = panel;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// This will store the verify state setting into config.
	@Override
	public final void actionPerformed(ActionEvent e) {
		boolean b = owner.verifyBox.isSelected();

		// Same file/text split as ProviderPanel.defaultVerifyState, so a reset restores what is
		// stored here.
		if (owner.controller instanceof DigestPanel)
			owner.settings.setVerifyFile(b);
		else
			owner.settings.setVerifyText(b);

		// Fields are enabled or disabled before the controller is notified.
		owner.updateEnabledState();

		// Pass the current selection on to the controller.
		owner.verify();
	}
}
