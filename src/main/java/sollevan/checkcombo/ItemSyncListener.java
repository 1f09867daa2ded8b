/*
 * Pushes a click on the editor's checkbox back into the list: the first combo item whose text
 * equals the editor checkbox text takes on its selected state.
 */
package sollevan.checkcombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * sync check state between combo editor and selection list
 */
final class ItemSyncListener implements ActionListener
{
    private final JComboBox cbo;
    private final JCheckBox e;

    ItemSyncListener( final CheckBoxComboEditor editor, final JComboBox cbo, final JCheckBox e )
    {
        this.cbo = cbo;
        this.e = e;
    }

    public void actionPerformed( final ActionEvent actionEvent )
    {
        int i;
        if( (i = cbo.getItemCount()) > 0 )
        {
            JCheckBox c;
            for( int j = 0; j < i; j++ )
            {
                // Items must be JCheckBox objects; with duplicate texts only the first is updated,
                // and with no match nothing changes.
                if( (c = ((JCheckBox)cbo.getItemAt( j ))).getText().equals( e.getText() ) )
               {
                    c.setSelected( e.isSelected() );
                    return;
                }
            }
        }
    }
}
