/*
 * Moves a CheckBoxCombo's selection one step per wheel event, clamped to the list. It marks the
 * change so that CheckBoxCombo.actionPerformed does not toggle the newly selected item.
 */
package sollevan.checkcombo;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JCheckBox;

/**
 * respond to wheel scroll
 */
final class CheckComboWheelListener implements MouseWheelListener
{
    private CheckBoxCombo combo;

    CheckComboWheelListener( final CheckBoxCombo combo )
    {
        this.combo = combo;
    }

    public void mouseWheelMoved( final MouseWheelEvent mouseWheelEvent )
    {
        // Any rotation above 0 steps forward; 0 or a negative value steps back.
        final boolean positive = mouseWheelEvent.getWheelRotation() > 0;
        int i;
        if( ((i = combo.getItemCount())) > 0 )
        {
            int selectedIndex;
            // For an editable combo the start is the first item whose text matches the editor
            // checkbox, or 0 if none matches; otherwise it is the selected index, which is -1 when
            // nothing is selected.
            if( combo.isEditable() )
            {
                if( (combo.getEditor()) instanceof CheckBoxComboEditor )
                {
                    JCheckBox c;
                    int j;
                    if( (c = ((CheckBoxComboEditor)combo.getEditor()).editorPanel.getCheckBox()) != null &&
                        (j = combo.getItemCount()) > 0 )
                    {
                        String text = c.getText();
                        Object obj;
                        selectedIndex = 0;
                        for( int k = 0; k < j; k++ )
                        {
                            if( (obj = combo.getItemAt( k )) instanceof JCheckBox )
                            {
                                if( ((JCheckBox)obj).getText().equals( text ) )
                                {
                                    selectedIndex = k;
                                    break;
                                }
                        }
                        }
                    } else
                    {
                        selectedIndex = 0;
                    }
                } else
                {
                    selectedIndex = 0;
                }
            } else
            {
                selectedIndex = combo.getSelectedIndex();
            }

            if( positive ) ++selectedIndex; else --selectedIndex;
            // Clamping keeps the index in range: with 3 items, index 2 stepped forward gives 3,
            // clamped back to 2, and -1 stepped back gives -2, clamped to 0.
            if( selectedIndex < 0 ) selectedIndex = 0;
            if( selectedIndex > i - 1 ) selectedIndex = i - 1;

            // Must be set before setSelectedIndex, because the resulting action event consumes it.
            combo.suppressAction = true;

            combo.setSelectedIndex( selectedIndex );
        }
    }
}
