/*
 * Action handler that recomputes the owner panel's digests for all rows by passing allRowIndices()
 * to computeDigests().
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

	private DigestPanel owner;

	RefreshActionListener(DigestPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.computeDigests(owner.allRowIndices());
	}
}
