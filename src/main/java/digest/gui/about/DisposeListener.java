/*
 * Closes the about dialog it was built with: any action event from the close button calls dispose
 * on it.
 */
package digest.gui.about;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener
{
    private AboutDialog dlg;

    DisposeListener( final AboutDialog dlg )
    {
        this.dlg = dlg;
    }

    public final void actionPerformed( ActionEvent actionEvent )
    {
        dlg.dispose();
    }
}
