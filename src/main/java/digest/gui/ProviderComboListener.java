package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Rebuilds the name list whenever the provider selection changes.
 */
final class ProviderComboListener implements ActionListener {
	private ProviderPanel owner;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	ProviderComboListener(ProviderPanel panel) {
		owner = panel;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// When the provider combo gets a new selection item, the name list must be updated.
	@Override
	public final void actionPerformed(ActionEvent e) {
		ComboBoxModel model;

		// Only a DefaultComboBoxModel is cleared and replaced; a name combo with any other model
		// type is left unchanged.
		if ((model = owner.nameCombo.getModel()) instanceof DefaultComboBoxModel) {
			((DefaultComboBoxModel) model).removeAllElements();
			// The new model is built from the provider that is now selected.
			owner.nameCombo.setModel(owner.createProviderModel());
			// The value is checked against the new selection, as NameComboListener does.
			owner.verify();
		}
	}
}
