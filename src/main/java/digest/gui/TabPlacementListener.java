/*
 * Applies the tab placement chosen by name in the preferences dialog. Settings turns the name into
 * a placement index, stores that index, and the index is set on the given tabbed pane at once.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

final class TabPlacementListener implements ActionListener {
	private PreferencesDialog owner;
	private final JTabbedPane tabPane;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	TabPlacementListener(PreferencesDialog dialog, JTabbedPane pane) {
		owner = dialog;
		tabPane = pane;
	}

	// -------------------------------------------------------------------------
	// ActionListener implementation
	// -------------------------------------------------------------------------
	// Set tab pane placement to selection from combo.
	@Override
	public final void actionPerformed(ActionEvent e) {
		Object select;

		if ((select = owner.tabsPlacementCombo.getSelectedItem()) != null) {
			// The same index goes to settings and to JTabbedPane.setTabPlacement, which accepts
			// only TOP, LEFT, BOTTOM or RIGHT and throws IllegalArgumentException for any other
			// value.
			int index = owner.settings.indexOfTabPlacement(select.toString());
			owner.settings.setTabPlacement(index);
			tabPane.setTabPlacement(index);
		}
	}
}
