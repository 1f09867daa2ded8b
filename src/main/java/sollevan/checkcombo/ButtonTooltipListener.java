/*
 * Gives the combo's arrow button a tooltip showing the selected item's text while the pointer is
 * over it and clears it on exit, so the text matches the selection at each hover.
 */
package sollevan.checkcombo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * add tooltip to button dynamically when mouse enter and exit button
 */
final class ButtonTooltipListener extends MouseAdapter
{
    private CheckBoxCombo combo;
    private final JButton button;

    ButtonTooltipListener( final CheckBoxCombo combo, final JButton button )
    {
        super();
        this.combo = combo;
        this.button = button;
    }

    public void mouseEntered( MouseEvent mouseEvent )
    {
        if( combo.getItemCount() > 0 )
        {
            // Expects the selected item to be a JCheckBox.
            button.setToolTipText( ((JCheckBox)combo.getSelectedItem()).getText() );
        }
    }

    public void mouseExited( MouseEvent mouseEvent )
    {
        button.setToolTipText( null );
    }
}
