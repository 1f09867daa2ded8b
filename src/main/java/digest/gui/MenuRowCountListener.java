package digest.gui;

import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Refreshes the two popup entries each time the menu opens, so their state follows the table at
 * that moment.
 */
final class MenuRowCountListener implements PopupMenuListener {
	private DigestPanel2 owner;
	private final JMenuItem firstItem;
	private final JMenuItem secondItem;

	// -------------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------------
	MenuRowCountListener(DigestPanel2 panel, JMenuItem m1, JMenuItem m2) {
		owner = panel;
		firstItem = m1;
		secondItem = m2;
	}

	// -------------------------------------------------------------------------
	// PopupMenuListener interface implementation
	// -------------------------------------------------------------------------
	// Will be called every time a popup menu is made visible.
	@Override
	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// If table is empty, then set entry items to unavailable.
		int rows = owner.tableModel.getRowCount();
		// Both entries stay disabled while the table model has no rows and are re-enabled as soon
		// as it has any.
		firstItem.setEnabled(rows > 0);
		secondItem.setEnabled(rows > 0);

		// Check if platform menu font is available, else components will take
		// defaults set by look-and-feel.
		Font font = UIManager.getFont("Label.font");

		// UIManager returns null for an unset key; the entries then keep their current font.
		if (font != null) {
			firstItem.setFont(font);
			secondItem.setFont(font);
		}
	}

	// Will be called every time a popup menu is removed.
	@Override
	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// nothing
	}

	// Will be called when a popup menu is canceled.
	@Override
	public final void popupMenuCanceled(PopupMenuEvent e) {
		// nothing
	}
}
