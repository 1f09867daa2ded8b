package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <!--DialogCloseListener-->
 * <p>处理Close button ActionEvent.</p>
 * 
 */
final class DialogCloseListener implements ActionListener {
  
  private AdvancedDialog owner;
  
  DialogCloseListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e) {
    // The size is saved before dispose() closes the dialog.
    this.owner.saveDialogSize();
    this.owner.dispose();  // Close the dialog.
  }
  
}
