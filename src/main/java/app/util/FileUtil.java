package app.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import swingutil.SwingUtils;

/**
 * Общие методы для работы с файлами.
 */
public final class FileUtil {

  /**
   * Домашний каталог пользователя с завершающим разделителем пути.
   */
  public static final String homeDir;

  static {
    // The trailing separator lets callers append a file name directly.
    homeDir = System.getProperty("user.home") + File.separator;
  }


  /**
   * Возвращает канонический путь к предоставленному файлу.
   * <p>
   * Возвращает null, если файл не существует или не указан.
   * Если канонический путь получить не удалось, возвращается абсолютный путь.
   *
   * @param file Исходный файл, путь к которому требуется получить.
   * @return Канонический путь к файлу.
   *
   * @see File#getCanonicalPath().
   */
  public static String canonicalPath(final File file) {
    String retValue = null;
    if (file != null) {
      // A null or nonexistent file returns null; canonical resolution needs the file to exist.
      if (file.exists()) {
        try {
          retValue = file.getCanonicalPath();
        } catch (IOException ignored) {
          // Falls back to the absolute path, which keeps "." and ".." segments unresolved.
          retValue = file.getAbsolutePath();
        }
      }
    }
    return retValue;
  }


  /**
   * Удаляет все лишние пробелы в начале и конце предоставленной строки.
   * <p>
   * Возвращает <b>null</b> если предоставленная строка <b>null</b>.
   *
   * @param str Строка для преобразования или null.
   * @return Строка без начальных и конечных пробелов или null.
   */
  private static String trimToNull(final String str) {
    String retVal = str;
    if (str != null) {
      // A whitespace-only string becomes "", not null, so only a null charset name selects the JVM
      // default.
      retVal = str.trim();
    }
    return retVal;
  }


  /**
   * Открывает поток байтов для записи в файл с указанным именем, а также в
   * соответствии с указанной кодировкой и возвращает ссылку на поток записи.
   * <p>
   * Возвращает null, если не удалось ни открыть поток байтов для записи
   * в файл, ни сконвертировать поток байтов в поток символов.
   *
   * @param file        Файл, в который необходимо произвести запись.
   * @param charsetName Кодировка потока записи.
   * @return Ссылка на поток записи символов в файл или null.
   *
   * @see Writer.
   */
  private static Writer openWriter(final File file, String charsetName) {
    OutputStreamWriter outStreamWriter = null;
    if (file != null) {
      charsetName = trimToNull(charsetName);
      if (null == charsetName) {
        charsetName = Charset.defaultCharset().displayName();
      }
      // The writer stays null when the charset is unavailable, so no file is created or truncated.
      if (SwingUtils.isCharsetAvailable(charsetName)) {
        try {
          // FileOutputStream creates the file or truncates an existing one before anything is
          // written.
          outStreamWriter = new OutputStreamWriter(new FileOutputStream(file), charsetName);
        } catch (FileNotFoundException | UnsupportedEncodingException
            | UnsupportedOperationException ignored) {
          // не удалось сконвертировать поток байт в поток символов
        }
      }
    }
    return outStreamWriter;
  }


  /**
   * Записывает предоставленный контент в указаный файл используя указанную
   * кодировку.
   * <p>
   * Если переданная методу кодировка равна <b>null</b>, то в качестве
   * кодировки для записи файла используется кодировка по умолчанию для JVM.
   * Если кодировка не поддерживается, то запись не производится.
   *
   * @param file        Файл, в который необходимо произвести запись.
   * @param content     Контент (строка текста) для записи в файл.
   * @param charsetName Кодировка потока записи или null для кодировки
   *                    по умолчанию для JVM.
   * @return true, если контент был корректно записан в указанный файл.
   *
   * @see Writer.
   */
  public static boolean writeFile(final File file, final String content, String charsetName) {
    boolean success = false;

    charsetName = trimToNull(charsetName);
    if (null == charsetName) { // используем кодировку по умолчанию
      charsetName = Charset.defaultCharset().displayName();
    }
    // Checked before openWriter so an unsupported charset returns false with any existing file
    // left untouched.
    if (!SwingUtils.isCharsetAvailable(charsetName))
      return false;

    Writer writer = null;
    try {
      writer = openWriter(file, charsetName);
      if (writer != null) {
        // A null content throws NullPointerException, caught below, after the file has already
        // been truncated.
        writer.write(content);
        success = true;
      }
    } catch (final NullPointerException | IOException ignored) {
    } finally {
      // Runs even after a failed write; closing flushes the encoder's buffered bytes to the file.
      SwingUtils.closeWriter(writer);
    }
    return success;
  }


  /**
   * Проверка существования и доступности на чтение файла
   * с указанным именем.
   * <br>Проверка, является ли файл файлом (а не директорией).
   *
   * @param file файл, который необходимо проверить
   * @return true, если файл существует, является файлом и доступен для чтения.
   */
  public static boolean isReadableFile(final File file) {
    boolean result = false;
    // Directories and missing files return false, since isFile is false for both.
    if ((file != null) && file.isFile()) {
      if (file.exists() && file.canRead()) {
        result = true;
      }
    }
    return result;
  }
}
