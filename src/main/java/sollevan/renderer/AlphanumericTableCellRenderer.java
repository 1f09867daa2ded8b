/*
 * Table cell renderer that centers each value and marks text that is not purely ASCII letters and
 * digits. Such cells get a bold italic font and, when not selected, a red background. Plain and
 * empty cells use the table's own font and colors, and selection colors always take priority over
 * the alert color.
 */
package sollevan.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Centered cell renderer that highlights non-alphanumeric text.
 *
 */
@SuppressWarnings("serial")
public final class AlphanumericTableCellRenderer extends DefaultTableCellRenderer {

    private final Color alertColor = Color.RED;
    private final Font plainFont, boldFont;

    public AlphanumericTableCellRenderer() {
        super();

        plainFont = getFont();
        // Adds italic and bold to the default font's style, so a plain style (0) becomes 3.
        boldFont = plainFont.deriveFont(plainFont.getStyle() | Font.ITALIC | Font.BOLD);

        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public final Component getTableCellRendererComponent(final JTable table,
                                                         final Object value,
                                                         final boolean isSelected,
                                                         final boolean hasFocus,
                                                         final int row,
                                                         final int column) {
        Object obj;
        // An empty cell shows no tooltip.
        setToolTipText(null != (obj = table.getValueAt(row, column)) ? obj.toString() : null);
        // The superclass call sets the text from value and returns this renderer, so label and
        // this are one object and the setters below act on it.
        final JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        final boolean isAlpha;
        {
            final String text = label.getText();
            // Reduces to "text is empty or matches the pattern": "" and "A7" count as plain, while
            // "A 7" is flagged.
            isAlpha = (!text.isEmpty() && (text.isEmpty() || !text.matches("[0-9a-zA-Z]+"))) ? false : true;
        }
        // Plain cells take the table font; flagged cells keep the flag font.
        label.setFont(isAlpha ? table.getFont() : boldFont);

        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        else {
            setBackground(isAlpha ? table.getBackground() : alertColor);
            setForeground(table.getForeground());
        }
        // The cell looks disabled whenever the table is.
        setEnabled(table.isEnabled());
        setOpaque(true);

        return label;
    }
}
