/*
 * Action handler that calls setFlag(false) on the owning DigestPanel; SetFlagOnListener passes
 * true instead.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetFlagOffListener implements ActionListener {

	private DigestPanel owner;

	SetFlagOffListener(DigestPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.setFlag(false);
	}
}
