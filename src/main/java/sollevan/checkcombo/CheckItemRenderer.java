package sollevan.checkcombo;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * renders the JCheckBox items of a CheckBoxCombo
 */
final class CheckItemRenderer implements ListCellRenderer
{
    private final JCheckBox empty = new JCheckBox();

    public Component getListCellRendererComponent( final JList list, final Object value, final int index,
        final boolean isSelected, final boolean cellHasFocus )
    {
        // Items other than JCheckBox, such as null, show an empty box.
        final JCheckBox c = value instanceof JCheckBox ? (JCheckBox)value : empty;
        c.setBackground( isSelected ? list.getSelectionBackground() : list.getBackground() );
        c.setForeground( isSelected ? list.getSelectionForeground() : list.getForeground() );
        c.setFont( list.getFont() );
        return c;
    }
}
