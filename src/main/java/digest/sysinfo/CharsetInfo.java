/*
 * Lists each available charset by name with its toString form, plus a <default> entry holding the
 * platform default charset's display name. The whole list is then sorted.
 */
package digest.sysinfo;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;

/**
 * 显示Charset的信息列表组件.
 * 
 */
public final class CharsetInfo extends InfoList {
  
  public CharsetInfo() {
    super();
    final SortedMap m;
    // An empty charset map skips the loop, and the <default> entry is still added.
    if (!(m = Charset.availableCharsets()).isEmpty()) {
      final Set s = m.keySet();
      Object o;
      for (Iterator itr = s.iterator(); itr.hasNext();) {
        o = itr.next();
        this.add(o.toString(), m.get(o).toString());
      }
    }
    this.add("<default>", Charset.defaultCharset().displayName());
    Collections.sort(this.items);
  }
  
}
