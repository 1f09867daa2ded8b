/*
 * Action handler that calls setFlag(true) on the owning DigestPanel; it is the counterpart of
 * SetFlagOffListener.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetFlagOnListener implements ActionListener {

	private DigestPanel owner;

	SetFlagOnListener(DigestPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.setFlag(true);
	}
}
