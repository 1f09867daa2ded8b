/*
 * Lists every environment variable name with its value, then sorts the entries.
 */
package digest.sysinfo;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * 显示系统环境变量的信息列表组件.
 * 
 */
public final class EnvironmentInfo extends InfoList {
  
  public EnvironmentInfo() {
    super();
    final Map m;
    final Set s = (m = System.getenv()).keySet();
    // Keys are copied to an array first, then each value is looked up in the same map.
    final String[] keys = (String[]) s.toArray(new String[0]);
    for (int i = 0; i < keys.length; i++) {
      final String key = keys[i];
      this.add(key, (String) m.get(key));
    }
    Collections.sort(this.items);
  }
  
}
