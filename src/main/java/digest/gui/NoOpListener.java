/*
 * Action listener whose handler is empty; the dialog passed to it is ignored.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * NoOp, place holder.
 * 
 */
final class NoOpListener implements ActionListener {
  
  NoOpListener(AdvancedDialog owner) {
    super();
  }
  
  public final void actionPerformed(ActionEvent e) {
  }
  
}
