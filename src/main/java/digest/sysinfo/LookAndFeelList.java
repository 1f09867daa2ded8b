/*
 * Lists look-and-feel information: the cross-platform class name, each installed look and feel by
 * name and class, and the current one as name/ID/description. The entries are then sorted, so
 * insertion order is not kept.
 */
package digest.sysinfo;

import java.util.Collections;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

/**
 * This is a {@link InfoList} implementation for displaying
 * javax.swing.LookAndFeel's info.
 * 
 */
public final class LookAndFeelList extends InfoList {
  
  public LookAndFeelList() {
    super();
    this.add("crossPlatformLAFclassName",
        UIManager.getCrossPlatformLookAndFeelClassName());
    LookAndFeelInfo[] info;
    // A null or empty installed list adds no entries here.
    if (null != (info = UIManager.getInstalledLookAndFeels())
        && info.length > 0) {
      for (int i = 0; i < info.length; i++) {
        this.add(info[i].getName(), info[i].getClassName());
      }
    }
    LookAndFeel laf;
    // The <current> entry is left out when no look and feel is set.
    if (null != (laf = UIManager.getLookAndFeel())) {
      this.add("<current>", laf.getName() + "/" + laf.getID() + "/"
          + laf.getDescription());
    }
    Collections.sort(this.items);
  }
  
}
