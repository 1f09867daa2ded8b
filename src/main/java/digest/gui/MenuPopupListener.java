package digest.gui;

import java.awt.Font;

import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

// dynamically compute whether menu items should be displayed grayed or not

/**
 * Listens to opening and closing of the popup menu.
 */
final class MenuPopupListener implements PopupMenuListener {
    private DigestPanel owner; // the DigestPanel
    private final JMenuItem selectionItem; // item enabled when something is selected
    private final JMenuItem singleItem; // item enabled when something is selected
    private final JMenuItem lastItem; // item enabled when not every row is selected
    private final JMenuItem pasteItem; // item enabled when something is selected

    /**
     * Creates a new <b>MenuPopupListener</b>.
     */
    MenuPopupListener(DigestPanel owner, JMenuItem selectionItem, JMenuItem singleItem, JMenuItem lastItem, JMenuItem pasteItem) {
         this.owner = owner;
         this.selectionItem = selectionItem;
         this.singleItem = singleItem;
         this.lastItem = lastItem;
         this.pasteItem = pasteItem;
    }

    /**
     * Updates the enabled state and font of the menu items before the popup menu is shown.
     */
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // initially, assign the current selection-dependent states to the popup menu items
        int rowCount = owner.tableModel.getRowCount(); // get number of queue list entries
        // States are recomputed each time the popup opens, so they match the selection at that
        // moment rather than when the menu was built.
        int selectionCount = owner.countSelected(); // get number of selected items
        selectionItem.setEnabled(selectionCount > 0); // enabled on any selection
        // This uses the same rule as selectionItem: any count above zero enables it, including
        // more than one selected row.
        singleItem.setEnabled(selectionCount > 0); // enabled on any selection
        // With 5 rows, 5 selected disables it and 4 selected enables it. An empty table gives 0 <
        // 0, so it is disabled.
        lastItem.setEnabled(selectionCount < rowCount); // enabled when not everything is selected
        pasteItem.setEnabled(selectionCount > 0); // enabled on any selection
        Font defaultFont; // holds the default font
        // When the look and feel has no "Label.font" entry, getFont returns null and the items
        // keep their current fonts.
        if( null != (defaultFont = UIManager.getFont("Label.font")) ) {
            selectionItem.setFont(defaultFont);
            singleItem.setFont(defaultFont);
            lastItem.setFont(defaultFont);
            pasteItem.setFont(defaultFont);
        } // set default font successful
    }

    /**
     * Method format only, implementation not used.
     */
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

    }

    /**
     * Method format only, implementation not used.
     */
    public final void popupMenuCanceled(PopupMenuEvent e) {

    }
}
