/*
 * Forwards every action event to the owning DigestPanel as setFlag(false); the event's source and
 * command are never inspected.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetFlagFalseListener implements ActionListener {
    private DigestPanel owner;

    SetFlagFalseListener(DigestPanel owner) {
         this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.setFlag(false);
    }
}
