/*
 * Lists every system property name with its value, then sorts the entries. line.separator is shown
 * as lowercase hex so its control characters are visible.
 */
package digest.sysinfo;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 显示系统属性的信息列表组件.
 * 
 */
public final class SystemPropertyInfo extends InfoList {
  
  public SystemPropertyInfo() {
    super();
    collectProperties();
    Collections.sort(this.items);
  }
  
  private void collectProperties() {
    Properties props;
    final Enumeration e = (props = System.getProperties()).propertyNames();
    String key = null;  // Property名字.
    String val = null;  // Property值.
    while (e.hasMoreElements()) {
      // Only line.separator is converted. For example, "\r\n" becomes "0d0a" and "\n" becomes
      // "0a", using the bytes of the default charset.
      if ((key = (String) e.nextElement()).equals("line.separator")) {  // 行分隔符以十六进制显示.
        final byte[] bs = props.getProperty("line.separator").getBytes();
        val = null == bs ? null : bytesToHex(bs);
      }
      else {
        val = props.getProperty(key);
      }
      this.add(key, val);
    }
  }
  
  /**
   * <!--bytesToHex-->
   * <p>转换byte数组为十六进制字符串表示.</p>
   * 
   * @param bs
   *          byte[], 待转换的byte数组. 
   * @return String,  转换后的字符串.
   */
  private static String bytesToHex(byte[] bs) {
    // A null array gives null and an empty array gives an empty string; otherwise the output has
    // exactly two characters per byte.
    if (null == bs) {
      return null;
    }
    else if (0 == bs.length) {
      return "";
    }
    final StringBuilder sb = new StringBuilder(2 * bs.length);
    final String chars = "0123456789abcdef";
    byte b;
    for (int i = 0, len = bs.length, high = 0, low = 0; i < len; i++) {
      b = bs[i];
      // Masking before the shift keeps negative bytes in 0..15. Byte 0xF3 (-13) gives high 15 and
      // low 3, which is appended as "f3".
      high = ((b & 0xf0) >> 4);
      low = (b & 0x0f);
      sb.append(chars.charAt(high)).append(chars.charAt(low));
    }
    return sb.toString();
  }
  
}
