/*
 * Opens the about dialog for the frame and settings kept since construction, on every click; the
 * ButtonPanel argument is accepted but not stored.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import digest.gui.about.AboutDialog;
import digest.settings.Settings;

/**
 * 弹出关于信息对话框.
 * 
 */
final class AboutButtonListener implements ActionListener {
  
  private final Settings options;
  private final JFrame frame;
  
  AboutButtonListener(final ButtonPanel owner, JFrame f, Settings options) {
    super();
    this.frame = f;
    this.options = options; 
  }
  
  public final void actionPerformed(ActionEvent e) {
    new AboutDialog(this.frame, this.options);
  }
  
}
