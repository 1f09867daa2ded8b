/*
 * While the pointer is over a CheckBoxPanel's checkbox, its tooltip is the checkbox's own text;
 * leaving clears it, so each hover shows the current text.
 */
package sollevan.checkcombo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * create tooltip when mouse enter/exit
 */
final class TooltipMouseListener extends MouseAdapter
{
    private CheckBoxPanel panel;

    TooltipMouseListener( CheckBoxPanel panel )
    {
        super();
        this.panel = panel;
    }

    public void mouseEntered( MouseEvent mouseEvent )
    {
        panel.checkBox.setToolTipText( panel.checkBox.getText() );
    }

    public void mouseExited( MouseEvent mouseEvent )
    {
        panel.checkBox.setToolTipText( null );
    }
}
