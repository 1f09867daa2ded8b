/*
 * Rebuilds the algorithm combo box by emptying its current model and then installing a fresh one
 * from the owner dialog.
 */
package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * 重置哈希算法复选框的组件模型.
 * 
 */
final class ResetModelListener implements ActionListener {
  
  private AdvancedDialog owner;
  
  ResetModelListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    ComboBoxModel model;
    // Only a DefaultComboBoxModel is emptied and replaced; with any other model type the combo is
    // left untouched.
    if ((model = this.owner.algorithmComboBox.getModel()) instanceof DefaultComboBoxModel) {
      ((DefaultComboBoxModel) model).removeAllElements();
      this.owner.algorithmComboBox.setModel(this.owner.getAlgorithmModel());
    }
  }
  
}
