/*
 * Keeps the cache threshold and unit label, spinner and combo box enabled only while the caching
 * checkbox is selected. It stores the same flag in the settings.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 若启用文件缓存功能, 则相关组件可用, 否则不可用.
 * 
 */
final class ToggleEnabledListener implements ItemListener {
  
  private AdvancedDialog owner;
  
  ToggleEnabledListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  /**
   * 当启用缓存功能的复选框的状态变化时, 则相关组件联动.
   * 
   * @param e
   *          ItemEvent, 事件对象.
   */
  public final void itemStateChanged(ItemEvent e) {
    // Any state change other than SELECTED disables the four controls and turns caching off.
    boolean enabled = ItemEvent.SELECTED == e.getStateChange();
    this.owner.thresholdLabel.setEnabled(enabled);
    this.owner.thresholdSpinner.setEnabled(enabled);
    this.owner.unitLabel.setEnabled(enabled);
    this.owner.unitComboBox.setEnabled(enabled);
    this.owner.settings.setCachingEnabled(enabled);
  }
  
}
