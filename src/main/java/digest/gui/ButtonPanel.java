/*
 * Builds the bottom button row of the main window with about, options and reset buttons. Each
 * button gets its own listener, handed the settings, cache, frame or tab pane it needs. A JGoodies
 * FormLayout puts the buttons in one row, with stretchable columns on both sides so the group
 * stays centered.
 */
package digest.gui;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import digest.settings.DigestCache;
import digest.settings.Settings;
import solberel.I18NButton;

/**
 * 按钮Panel.
 * 
 */
public final class ButtonPanel extends JPanel {
  
  public ButtonPanel(Settings s, DigestCache c, JFrame f, JTabbedPane t) {
    super();
    final CellConstraints xy = new CellConstraints();

    // +-----------------------+
    // |Configure panel.       |
    // +-----------------------+
    this.setBorder(Borders.DLU4);
    // FormLayout counts columns from 1, so the trailing comments are one below the real index. The
    // buttons go in columns 3, 5 and 7, and columns 1 and 9 share the spare width equally. The
    // group set next gives the three button columns one common width.
    this.setLayout(new FormLayout(new ColumnSpec[] {
        new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1), // 0
        FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, // 1
        FormSpecs.DEFAULT_COLSPEC, // 2
        FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, // 3
        FormSpecs.DEFAULT_COLSPEC, // 4
        FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, // 5
        FormSpecs.DEFAULT_COLSPEC, // 6
        FormSpecs.LABEL_COMPONENT_GAP_COLSPEC, // 7
        new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),// 8
    }, RowSpec.decodeSpecs("default")));
    ((FormLayout) this.getLayout()).setColumnGroups(new int[][] { { 3, 5, 7 } });

    // +-----------------------+
    // |Create about.         |
    // +-----------------------+
    JButton about = new I18NButton("about", GUIMain.helpIcon);
    about.addActionListener(new AboutButtonListener(this, f, s));
    about.setMnemonic('a');  // Set keyboard mnemonic.
    this.add(about, xy.xy(3, 1));

    // +-----------------------+
    // |Create option button. |
    // +-----------------------+
    JButton optionsButton = new I18NButton("options", GUIMain.preferencesIcon);
    // The tab pane is only passed through to the preferences dialog that this listener opens.
    optionsButton.addActionListener(new OptionsButtonListener(this, f, s, t));
    optionsButton.setMnemonic('O');  // Set keyboard mnemonic.
    this.add(optionsButton, xy.xy(5, 1));
    
    // +-----------------------+
    // |Create reset button.   |
    // +-----------------------+
    JButton resetButton = new I18NButton("reset", GUIMain.restoreIcon);
    // Reset needs only the digest cache, not the settings or frame.
    resetButton.addActionListener(new ResetButtonListener(this, c));
    resetButton.setMnemonic('R');
    this.add(resetButton, xy.xy(7, 1));

  }
  
}
