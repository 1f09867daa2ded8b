/*
 * Stores the update-check checkbox state in the owner dialog's settings on each item change:
 * selected turns checking on, anything else turns it off.
 */
package digest.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 启动软件自动更新检查功能的复选框的监听器.
 * 
 */
final class CheckBoxListener implements ItemListener {
  
  private AdvancedDialog owner;
  
  CheckBoxListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  /**
   * 当启用次功能的复选框的状态变化时, 则相关组件联动.
   * 
   * @param e
   *          ItemEvent, 事件对象.
   */
  public final void itemStateChanged(ItemEvent e) {
    boolean enabled = ItemEvent.SELECTED == e.getStateChange();
    this.owner.settings.setCheck4update(enabled);
  }
  
}
