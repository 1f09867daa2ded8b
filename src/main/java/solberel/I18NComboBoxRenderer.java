/*
 * List cell renderer for combobox items that draws each item as DefaultListCellRenderer does, then
 * swaps in the empty border from I18NComboBox.
 */
package solberel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combobox renderer that pads each item with the combobox's empty border.
 */
@SuppressWarnings("serial")
final class I18NComboBoxRenderer extends DefaultListCellRenderer {

    I18NComboBoxRenderer(final JComboBox combo) {
        super();
    }

    @Override
    public final Component getListCellRendererComponent(final JList list, final Object value, final int index,
                                                        final boolean isSelected, final boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Set after the super call, because DefaultListCellRenderer sets its own focus or no-focus
        // border on every call and would otherwise undo the padding.
        setBorder(I18NComboBox.EMPTY_BORDER);
        return this;
    }

}
