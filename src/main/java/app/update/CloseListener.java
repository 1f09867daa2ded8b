/*
 * Closes the update dialog when its close button is pressed, by disposing the dialog passed in at
 * construction.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The dialog close button listener.

final class CloseListener implements ActionListener {
  private UpdateDialog dialog = null;

  CloseListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    this.dialog.dispose();
  }
}
