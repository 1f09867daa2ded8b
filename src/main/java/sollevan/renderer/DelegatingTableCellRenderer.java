/*
 * Table cell renderer that lets another renderer build each cell, then forces that cell's font to
 * bold. It also sets its own tooltip to the digest algorithm's name followed by its provider key
 * in square brackets. Both the algorithm and the delegate are fixed at construction and shared by
 * every cell.
 */
package sollevan.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import algorithm.DigestAlgorithm;
import algorithm.DigestRegistry;

/**
 * Renders through a delegate in bold and shows the algorithm and its provider as tooltip.
 *
 */
@SuppressWarnings("serial")
public final class DelegatingTableCellRenderer extends DefaultTableCellRenderer {

    private final Font boldFont;

    private final DigestAlgorithm providerInfo;
    private final TableCellRenderer delegate;

    public DelegatingTableCellRenderer(final DigestAlgorithm providerInfo, final TableCellRenderer delegate) {
        super();

        this.providerInfo = providerInfo;
        this.delegate = delegate;

        final Font plainFont = getFont();
        // Font.BOLD : 1
        boldFont = plainFont.deriveFont(plainFont.getStyle() | Font.BOLD);

        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public final Component getTableCellRendererComponent(final JTable table,
                                                         final Object value,
                                                         final boolean isSelected,
                                                         final boolean hasFocus,
                                                         final int row,
                                                         final int column) {
        // The delegate's component must be a JLabel, or this cast throws ClassCastException.
        final JLabel label = (JLabel) delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The same tooltip text is built for every row and column: an algorithm named SHA-256
        // whose provider key is K gives "SHA-256 [K]".
        setToolTipText(providerInfo.getName() + " [" + DigestRegistry.providerKey(providerInfo.getProvider()) + "]");
        label.setFont(boldFont);

        return label;
    }

}
