/*
 * Keeps a CheckBoxCombo's editor in step with its combo. On each combo action the selected
 * checkbox's text and state are copied into the editor panel, and an ActionEvent goes to the
 * editor's listeners.
 */
package sollevan.checkcombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class EditorSelectionListener implements ActionListener
{
    private CheckBoxComboEditor editor;

    EditorSelectionListener( final CheckBoxComboEditor editor )
    {
        this.editor = editor;
    }

    public void actionPerformed( final ActionEvent actionEvent )
    {
        Object obj;
        if( (((obj = actionEvent.getSource())) instanceof CheckBoxCombo) )
        {
            // Assumes the selected item is a JCheckBox.
            final JCheckBox c = (JCheckBox)((CheckBoxCombo)obj).getSelectedItem();
            JCheckBox e;
            (e = editor.editorPanel.getCheckBox()).setText( c.getText() );
            e.setSelected( c.isSelected() );

            final String text = c.getText();

            // dispatch event
            final Object[] listeners = editor.listenerList.getListenerList();
            // Walks the listener pairs from the end, so later-registered listeners run first; each
            // event has the editor panel as source and the item text as command.
            for( int i = listeners.length - 2; i >= 0; i -= 2 )
            {
                if( listeners[ i ] == ActionListener.class )
                {
                    ActionEvent ae = new ActionEvent( editor.editorPanel, ActionEvent.ACTION_PERFORMED, text );
                    ((ActionListener)listeners[ i + 1 ]).actionPerformed( ae );
                }
            }
        }
    }
}
