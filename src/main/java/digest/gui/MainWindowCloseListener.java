package digest.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import digest.settings.Refreshable;

/**
 * <!--MainWindowCloseListener-->
 * <p>响应MainFrame关闭时, 窗口相关事件.</p>
 * 
 */
final class MainWindowCloseListener extends WindowAdapter {
  
  private GUIMain mainFrame;
  
  /**
   * Create a MainWindowCloseListener for GUIMain instance.
   * 
   * @param frame
   *          GUIMain, the main window.
   */
  MainWindowCloseListener(final GUIMain frame) {
    super();
    this.mainFrame = frame;
  }
  
  /**
   * 主窗口Window Closing时确认退出, 并通知已注册的监听器.
   * 
   * @param e
   *          WindowEvent
   */
  public final void windowClosing(final WindowEvent e) {
    int choice = JOptionPane.CANCEL_OPTION;
    choice = JOptionPane.showConfirmDialog(this.mainFrame, GUIMain.quitMessage.getText(),
        GUIMain.exitTitle.getText(), JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
    // Choosing No, or closing the prompt, leaves the application running because the frame's close
    // operation is DO_NOTHING_ON_CLOSE.
    if (JOptionPane.YES_OPTION != choice) {  // 如果不是YES, 返回.
      return;
    }
    // Call registered listeners.
    synchronized (this.mainFrame.listeners) {
      // Listeners are refreshed in registration order while this lock is held, so none can be
      // added midway.
      if (!this.mainFrame.listeners.isEmpty()) {
        for (int i = 0; i < this.mainFrame.listeners.size(); i++) {
          ((Refreshable) this.mainFrame.listeners.get(i)).refresh();
        }
      }
    }
    // Exits only after every listener has been refreshed.
    System.exit(0);
  }
  
}
