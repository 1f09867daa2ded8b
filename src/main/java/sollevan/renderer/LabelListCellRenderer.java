/*
 * List cell renderer that reuses one JLabel for every row. Each call first clears the border, text
 * and tooltip, then fills in the value's text as both label and tooltip. LocaleBundle values also
 * get their icon, plus a bold font when mirrored; all other values get no icon and the plain font.
 */
package sollevan.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import solberel.LocaleBundle;

/**
 * Used to show labels (call setText method) and/or an icon (if the value is a LocaleBundle).
 *
 */
@SuppressWarnings("serial")
public final class LabelListCellRenderer extends JLabel implements ListCellRenderer {

    /**
     * Shared by all instances, and adds 2 pixels of padding on each side.
     */
    private final static Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

    private final Font plainFont, boldFont;

    public LabelListCellRenderer() {
        super();

        plainFont = getFont();
        // Adds bold to the default style, so plain (0) becomes 1.
        boldFont = plainFont.deriveFont(plainFont.getStyle() | Font.BOLD);

        setOpaque(true);
        setHorizontalAlignment(JLabel.LEFT);
        setVerticalAlignment(JLabel.CENTER);
    }

    @Override
    public final Component getListCellRendererComponent(final JList list,
                                                        final Object value,
                                                        final int index,
                                                        final boolean isSelected,
                                                        final boolean cellHasFocus) {
        // Resetting first keeps a previous row's text or tooltip from showing on a null value.
        setBorder(emptyBorder);
        setText("");
        setToolTipText(null);

        final String text;
        if (null != value && null != (text = value.toString())) {
            setText(text);
            setToolTipText(text);
        }

        if (value instanceof LocaleBundle) {
            final LocaleBundle labelItem = (LocaleBundle) value;
            setIcon(labelItem.getIcon());

            // set item specific font
            setFont(labelItem.isMirrored() ? boldFont : plainFont);
        }
        else {
            // Clearing the icon stops a LocaleBundle icon from a previous row staying on this one.
            setIcon(null);
            setFont(plainFont);
        }

        //set the colors
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        return this;
    }
}
