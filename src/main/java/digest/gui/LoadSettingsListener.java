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
    // Defaults are restored first, so every control below reads the reset values.
    this.owner.settings.resetDefaults();
    this.owner.cachingCheckBox.setSelected(this.owner.settings.isCachingEnabled());
    // The value is wrapped as Integer to match the casts done by the spinner listeners.
    this.owner.thresholdSpinner.setValue(new Integer(this.owner.settings.getCacheSize()));
    this.owner.unitComboBox.setSelectedItem(this.owner.settings.getCacheUnit());
    this.owner.bufferSpinner.setValue(new Integer(this.owner.settings.getCalSize()));
    this.owner.providerComboBox.setModel(new DefaultComboBoxModel(this.owner.settings
        .getProviderNames()));
    this.owner.algorithmComboBox.setModel(this.owner.getAlgorithmModel());
    // Fired last, after every control shows the defaults; the change listeners update the boxes
    // that follow the options.
    this.owner.settings.fireLanguageChanged();
    this.owner.settings.fireChanged();
  }
  
}
