/*
 * Copies the buffer spinner's value into the settings' calculation size on every change; the cast
 * assumes the spinner holds Integer values.
 */
package digest.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 哈希计算Buffer改变时, 则相应处理, 调用相关实例的方法.
 * 
 */
final class OptionSpinnerListener implements ChangeListener {
  
  private AdvancedDialog owner;
  
  OptionSpinnerListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  public final void stateChanged(ChangeEvent e) {
    this.owner.settings.setCalSize(((Integer) this.owner.bufferSpinner.getValue()).intValue());
  }
  
}
