package solberel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * JTable column modification listener.
 */
final class ColumnChangeListener implements TableColumnModelListener {

    private I18NTable table;

    ColumnChangeListener(final I18NTable table) {
        this.table = table;
    }

    @Override
    public final void columnAdded(final TableColumnModelEvent aE) {
        // An added column gets its header key, so that it is translated like the others.
        table.reloadHeaders(false);
    }

    @Override
    public final void columnRemoved(final TableColumnModelEvent aE) {
        // Removing a column shifts the later indexes, so the header keys are rebuilt from scratch.
        table.reloadHeaders(true);
    }

    @Override
    public final void columnMoved(final TableColumnModelEvent aE) {
    }

    @Override
    public final void columnMarginChanged(final ChangeEvent aE) {
    }

    @Override
    public final void columnSelectionChanged(final ListSelectionEvent aE) {
    }

}
