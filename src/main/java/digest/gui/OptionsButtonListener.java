/*
 * Opens a new preferences dialog on every click, given the main frame, the settings and the tab
 * pane. The ButtonPanel argument is accepted but not stored.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import digest.settings.Settings;

/**
 * 弹出选项置对话框.
 * 
 */
final class OptionsButtonListener implements ActionListener {
  
  private final JTabbedPane tabPane;
  private final Settings options;
  private final JFrame frame;
  
  OptionsButtonListener(final ButtonPanel owner, JFrame f, Settings options, JTabbedPane tabs) {
    super();
    this.frame = f;
    this.options = options;
    this.tabPane = tabs;
  }
  
  public final void actionPerformed(ActionEvent e) {
    // A fresh dialog is built on each click rather than reused.
    new PreferencesDialog(this.frame, this.options, this.tabPane).setVisible(true);
  }
  
}
