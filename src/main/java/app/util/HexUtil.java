package app.util;

/**
 * Общие методы для работы с HEX.
 */
public final class HexUtil {

  private static final String hexChars = "0123456789abcdef";


  /**
   * Переводит 8-битное целое число без знака (byte) в hex-строку.
   * <p>
   * Если поданный на вход массив пуст, то возвращается пустая строка.
   * <br>Если поданный на вход массив равен null, то возвращается null.
   *
   * @param bytes Массив 8-битных байт, который
   *              необходимо преобразовать в 16-ричное представление.
   * @return 16-ричное представление массива байт.
   *
   * @see java.lang.Integer#toHexString().
   */
  public static String toHex(final byte bytes[]) {
    if (bytes == null) return null;
    // Empty input gives "", distinct from the null returned for a null array.
    if (bytes.length == 0) return "";
    StringBuilder ret = new StringBuilder(2 * bytes.length);
    for (byte b : bytes) { // единственный элемент - байт
      // The byte is sign-extended, so both nibbles are masked first: (byte) 0xA5 gives 0xA0 >> 4 =
      // 10 ('a') and 0x05 = 5, producing "a5".
      ret.append(hexChars.charAt((b & 0xF0) >> 4)).append(hexChars.charAt(b & 0x0F));
    }
    return ret.toString();
  }


  /**
   * Возвращает true, если две строки в шестнадцатеричном представлении
   * равны.
   * <p>
   * Два нулевых значения считаются равными. Нулевое значение не равно
   * пустой строке. Сравнение чувствительно к регистру.
   * <p>
   * <pre>
   * Примеры:
   *   hexStr1 = "0011abc"; hexStr2 = "0011abc", equals = true
   *   hexStr1 = "0011abc"; hexStr2 = "0011Abc", equals = false
   *   hexStr1 = ""; hexStr2 = null, equals = false
   *   hexStr1 = null; hexStr2 = null, equals = true
   *   hexStr1 = "0011"; hexStr2 = "", equals = false
   * </pre>
   * @param hexStr1 первая строка с шестнадцатеричным значением
   * @param hexStr2 вторая строка с шестнадцатеричным значением
   * @return true, если две строки в шестнадцатеричном представлении
   * равны
   */
  public static boolean equalsNullSafe(final String hexStr1, final String hexStr2) {

    if (hexStr1 == null && hexStr2 == null) return true;
    if (hexStr1 == null && hexStr2 != null) return false;
    if (hexStr1 != null && hexStr2 == null) return false;

    // compareTo returns 0 exactly when equals would; there is no case folding, so toHex's
    // lowercase output only matches lowercase input.
    if (hexStr1.compareTo(hexStr2) == 0) return true;
      return false;
  }
}
