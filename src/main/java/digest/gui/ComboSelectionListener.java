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
    // threshold unchanged.
    if (null != (cs = this.owner.unitComboBox.getSelectedItem())) {
      this.owner.limitThreshold();  // clamp the threshold to the free disk space.
      this.owner.settings.setCacheUnit(cs.toString());
    }
  }
  
}
