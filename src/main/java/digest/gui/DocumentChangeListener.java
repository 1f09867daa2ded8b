package digest.gui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Triggers an update of the enabled state in the ProviderPanel whenever a watched document changes.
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
     * All three event kinds, including attribute-only changes, re-evaluate the enabled state, so
     * it follows every edit to a watched document.
     */
    public final void changedUpdate(DocumentEvent e) {
        owner.updateEnabledState();
    }

    public final void insertUpdate(DocumentEvent e) {
        owner.updateEnabledState();
    }

    public final void removeUpdate(DocumentEvent e) {
        owner.updateEnabledState();
    }
}
