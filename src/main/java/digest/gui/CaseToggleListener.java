package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sollevan.helper.MiscUtil;

/**
 * Item listener storing the casing setting and applying the casing to the digest values of the selected table rows.
 */
final class CaseToggleListener implements ItemListener {
    private DigestPanel owner; // the DigestPanel

    /**
     * Creates a <b>CaseToggleListener</b>.
     */
    CaseToggleListener(DigestPanel owner) {
         this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // A checked item means lower case. The setting is stored and fired, so the other tab
        // follows, before the table is touched.
        owner.options.setLowercase(ItemEvent.SELECTED == e.getStateChange());
        owner.options.fireChanged();
        int rowCount; // number of rows in the table
        int actualRow; // actual row index when taking sorting into account
        if( (rowCount = owner.tableModel.getRowCount()) > 0 ) {
            String hexDigest; // holds the current hex digest string
            for( int i=0;i<rowCount;i++ ) {
                // i is a view index; isSelectedRow and the model are addressed by model index.
                actualRow = owner.fileTable.convertRowIndexToModel(i);
                if( owner.isSelectedRow(actualRow) ) {
                    // Both bounds are inclusive, and j is a model column.
                    for( int j=owner.getFirstDigestColumn();j<=owner.getLastDigestColumn();j++ ) {
                        // Only alphanumeric values are recased, so placeholders such as "<???>" or
                        // the calculating text stay unchanged. Rows that are not selected keep
                        // their casing.
                        if( MiscUtil.isAlphanumeric(hexDigest = (String)owner.tableModel.getValueAt(actualRow, j)) ) {
                            owner.tableModel.setValueAt(owner.options.isLowercase() ? hexDigest.toLowerCase() : hexDigest.toUpperCase(), actualRow, j);
                        } // existing hex digest string
                    } // loop over all digest columns
                } // current row selected
            } // loop over all rows
        } // table rows exist
    }
}
