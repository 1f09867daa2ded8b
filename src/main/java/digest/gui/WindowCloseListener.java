package digest.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <!--WindowCloseListener-->
 * <p>响应WindowClosing事件.</p>
 * 
 */
final class WindowCloseListener extends WindowAdapter {
  
  private AdvancedDialog owner;
  
  /**
   * Create a WindowCloseListener for AdvancedDialog instance.
   * 
   * @param dlg
   *          AdvancedDialog, droped window which need be freed.
   */
  WindowCloseListener(final AdvancedDialog dlg) {
    super();
    this.owner = dlg;
  }
  
  /**
   * 对话框Window Closing时释放该对话框.
   * 
   * @param e
   *          WindowEvent
   */
  public void windowClosing(final WindowEvent e) {
    // This only saves the size; unlike DialogCloseListener, this path does not call dispose().
    this.owner.saveDialogSize();
  }
  
}
