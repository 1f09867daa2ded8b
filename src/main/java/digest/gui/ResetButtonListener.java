/*
 * Clears the digest cache given at construction each time the reset button fires; the ButtonPanel
 * argument is not kept.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import digest.settings.DigestCache;

/**
 * 重置按钮的监听器: 清除缓存.
 * 
 */
final class ResetButtonListener implements ActionListener {
  
  private final DigestCache resetTarget;
  
  ResetButtonListener(ButtonPanel owner, DigestCache resetTarget) {
    super();
    this.resetTarget = resetTarget;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.resetTarget.deleteCache();  // 清除缓存.
  }
  
}
