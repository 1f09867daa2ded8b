package sollevan.checkcombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * no-op handler for the combo's arrow button
 */
final class NoOpActionListener implements ActionListener
{
    NoOpActionListener( final CheckBoxCombo combo )
    {
    }

    /**
     * Does nothing; arrow clicks add no behaviour beyond the combo's own.
     */
    public void actionPerformed( ActionEvent actionEvent )
    {
    }
}
