package digest.gui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Updates the enabled state of the ProviderPanel and passes the current selection and the edited
 * value on to the controller whenever the value field's document changes.
 */
final class DocumentChangeListener implements DocumentListener {
    private ProviderPanel owner; // the providerPanel

    /**
     * Create a new <b>DocumentChangeListener</b>.
     */
    DocumentChangeListener(ProviderPanel owner) {
        this.owner = owner;
    }

    /**
     * All three event kinds, including attribute-only changes, re-evaluate the enabled state and
     * verify the value, so the field's colour follows every edit, as VerifyCheckListener does.
     */
    public final void changedUpdate(DocumentEvent e) {
        owner.updateEnabledState();
        owner.verify();
    }

    public final void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public final void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }
}
