/*
 * Edits a CheckBoxCombo's current item through a bordered panel holding one checkbox. The
 * constructor copies the first item's text and state into that panel and links the panel checkbox
 * back to the items with ItemSyncListener. It also registers EditorSelectionListener on the combo,
 * so later selections refresh the panel and notify the listeners stored in listenerList.
 */
package sollevan.checkcombo;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.event.EventListenerList;

public final class CheckBoxComboEditor implements ComboBoxEditor
{
    CheckBoxPanel editorPanel = new CheckBoxPanel( "", false );

    final EventListenerList listenerList = new EventListenerList();

    public CheckBoxComboEditor( final JComboBox cbo )
    {
        if( cbo.getItemCount() > 0 )
        {
            // Items must be JCheckBox objects; any other type throws ClassCastException here.
            JCheckBox chk = (JCheckBox)cbo.getItemAt( 0 );
            editorPanel = new CheckBoxPanel( chk.getText(), chk.isSelected() );
            JCheckBox e;
            ((e = editorPanel.getCheckBox())).addActionListener( new ItemSyncListener( this, cbo, e ) );
        }
        cbo.addActionListener( new EditorSelectionListener( this ) );
    }

    public Component getEditorComponent()
    {
        return editorPanel;
    }

    public void setItem( Object item )
    {
        if( item instanceof JCheckBox )
        {
            JCheckBox c = (JCheckBox)item;
            JCheckBox e;
            (e = editorPanel.getCheckBox()).setText( c.getText() );
            e.setSelected( c.isSelected() );
        }
    }

    public Object getItem()
    {
        // Returns the panel's own checkbox, not the list item it mirrors.
        return editorPanel.getCheckBox();
    }

    public void selectAll()
    {
    }

    public void addActionListener( ActionListener l )
    {
        listenerList.add( ActionListener.class, l );
    }

    public void removeActionListener( ActionListener l )
    {
        listenerList.remove( ActionListener.class, l );
    }
}
