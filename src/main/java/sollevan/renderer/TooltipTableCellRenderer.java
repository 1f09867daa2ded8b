/*
 * Table cell renderer that centers each value and sets its tooltip to the cell's text before the
 * superclass styles and returns the component.
 */
package sollevan.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Centered cell renderer that shows the cell value as tooltip.
 *
 */
@SuppressWarnings("serial")
public final class TooltipTableCellRenderer extends DefaultTableCellRenderer {

    public TooltipTableCellRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public final Component getTableCellRendererComponent(final JTable table,
                                                         final Object value,
                                                         final boolean isSelected,
                                                         final boolean hasFocus,
                                                         final int row,
                                                         final int column) {
        // The tooltip is read from table.getValueAt rather than the value argument, and a null
        // cell gets an empty-string tooltip instead of none.
        final Object obj = table.getValueAt(row, column);
        setToolTipText(null != obj ? obj.toString() : "");
        // Returns this renderer itself, so the tooltip set above goes with it.
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
