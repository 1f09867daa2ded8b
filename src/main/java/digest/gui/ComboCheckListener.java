/*
 * Records an algorithm being ticked or unticked in the owner dialog's settings, for the provider
 * currently chosen in the combo box. It then fires the change so listeners learn of it, using the
 * checkbox label as the algorithm name.
 */
package digest.gui;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import sollevan.checkcombo.ItemSelectionListener;

/**
 * 组合列表构件的监听器: 随选项的改变而改变.
 * 
 */
final class ComboCheckListener implements ItemSelectionListener {
  
  private final /* */JComboBox comboBox;  // 引用.
  private AdvancedDialog owner;
  
  /**
   * 构造函数.
   */
  public ComboCheckListener(AdvancedDialog owner, JComboBox comboBox) {
    super();
    this.owner = owner;
    this.comboBox = comboBox;
  }
  
  /* javadoc from superclass. */
  @Override
  public final void onItemChanged(Object obj, boolean selected) {
    // Items that are not JCheckBox instances are ignored, so nothing is stored or fired.
    if (obj instanceof JCheckBox) {
      final String providerName = (String) this.comboBox.getSelectedItem();  // 当前JCombo选择的provider名称.
      final String algName = ((JCheckBox) obj).getText();  // hash算法名.
      // 更新到settings实例.
      this.owner.settings.setAlgorithmEnabled(providerName, algName, selected);
      // Fired after the setting is stored, so listeners see the new state.
      this.owner.settings.fireAlgorithmChanged(providerName, algName, selected);
    }
  }
  
}
