package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 缓存单位改变时, 则相应处理, 调用相关实例的方法. 
 * 
 */
final class ComboSelectionListener implements ActionListener {
  
  private AdvancedDialog owner;
  
  ComboSelectionListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    Object cs;
    // A null selection, such as from an emptied model, is ignored and leaves settings and the
    // Apply button unchanged.
    if (null != (cs = this.owner.unitComboBox.getSelectedItem())) {
      this.owner.toggleApplyButton();  // 设定过后turn on Apply button.
      this.owner.settings.setCacheUnit(cs.toString());
    }
  }
  
}
