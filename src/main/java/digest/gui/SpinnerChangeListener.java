package digest.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 缓存大小(数字)改变时, 则相应处理, 调用相关实例的方法. 
 * 
 */
final class SpinnerChangeListener implements ChangeListener {
  
  private AdvancedDialog owner;
  
  SpinnerChangeListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  public final void stateChanged(ChangeEvent e) {
    this.owner.limitThreshold();  // clamp the threshold to the free disk space.
    // The spinner model must hold Integer values, or this cast fails.
    this.owner.settings.setCacheSize(((Integer) this.owner.thresholdSpinner.getValue()).intValue());
  }
  
}
