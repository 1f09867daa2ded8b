package digest.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;

/**
 * 重置Settings为缺省值, 并更新对话框的组件.
 * 
 */
final class LoadSettingsListener implements ActionListener {
  
  private AdvancedDialog owner;
  
  LoadSettingsListener(AdvancedDialog owner) {
    super();
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    // Defaults are restored first, through the options dialog so that it and the main window
    // show them too, and every control below reads the reset values.
    new ReloadActionListener((PreferencesDialog) this.owner.getOwner()).actionPerformed(e);
    this.owner.cachingCheckBox.setSelected(this.owner.settings.isCachingEnabled());
    // The unit comes first, as the threshold is clamped to the free space in the shown unit.
    this.owner.unitComboBox.setSelectedItem(this.owner.settings.getCacheUnit());
    // The value is wrapped as Integer to match the casts done by the spinner listeners.
    this.owner.thresholdSpinner.setValue(new Integer(this.owner.settings.getCacheSize()));
    this.owner.bufferSpinner.setValue(new Integer(this.owner.settings.getCalSize()));
    this.owner.updateCheckBox.setSelected(this.owner.settings.isCheck4update());
    this.owner.providerComboBox.setModel(new DefaultComboBoxModel(this.owner.settings
        .getProviderNames()));
    this.owner.algorithmComboBox.setModel(this.owner.getAlgorithmModel());
    // Fired last, after every control shows the defaults; the change listeners update the boxes
    // that follow the options. ReloadActionListener has already told the language listeners.
    this.owner.settings.fireChanged();
  }
  
}
