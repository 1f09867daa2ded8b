/*
 * Lists installed font families by turning each family name into a plain 12-point Font. Each entry
 * shows that font's name along with its family, logical name and PostScript name, and the list is
 * then sorted.
 */
package digest.sysinfo;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

/**
 * 显示当前系统已安装字体的信息列表组件.
 * 
 */
public final class FontInfo extends InfoList {
  
  public FontInfo() {
    super();
    final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // Family names are requested in the default locale.
    final String[] s = ge.getAvailableFontFamilyNames(Locale.getDefault());
    final Vector v = new Vector(s.length);
    for (int i = 0; i < s.length; i++) {
      v.add(new Font(s[i], Font.PLAIN, 12));
    }
    Font f = null;
    for (int i = 0; i < v.size(); i++) {
      f = (Font) v.get(i);
      this.add(f.getFontName(), "[" + f.getFamily() + ", " + f.getName() + ", "
          + f.getPSName() + "]");
    }
    Collections.sort(this.items);
  }
  
}
