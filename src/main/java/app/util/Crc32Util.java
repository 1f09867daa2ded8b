package app.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import swingutil.SwingUtils;

/**
 * Общие методы для работы с CRC32 сумами.
 *
 * @see java.util.zip.CRC32.
 */
public final class Crc32Util {

  /**
   * Вычисляет СRС32 сумму по предоставленным данным и возвращает данные в
   * виде String.
   * <p>
   * Если предоставленные данные не пригодны для вычисления CRС32 суммы,
   * то возвращается специальное значение <b>&quot;???&quot;</b>
   *
   * @param readyData Данные, по которым необходимо вычислить хеш-сумму.
   * @return Значение хеш-суммы виде String.
   *
   * @see #fileCrc32Hex(File, int).
   * @see #streamCrc32(BufferedInputStream, int).
   */
  public static String crc32Hex(final byte[] readyData) {
    // Returned for null or zero-length input, so an empty array never yields the CRC of zero
    // bytes.
    String digest = "???";
    if ((readyData != null) && (readyData.length > 0)) {
      CRC32 crc32 = new CRC32();
      crc32.update(readyData);
      // getValue is an unsigned 32-bit value, written as 8 hex digits with leading zeros.
      digest = String.format("%08x", crc32.getValue());
    }
    return digest;
  }


  /**
   * Вычисляет СRС32 сумму указанного файла и возвращает данные в
   * виде String.
   * <p>
   * Алгоритм хеширования: <b>CRС32</b>.
   * <p>
   * Если файл не пригоден для вычисления CRС32 суммы,
   * то возвращается специальное значение <b>&quot;???&quot;</b>
   *
   * @param file       Файл, байты которого необходимо хешировать.
   * @param bufferSize Не используется: файл всегда читается буфером 8192 байт.
   * @return Значение хеш-суммы виде String.
   *
   * @see #crc32Hex(byte[]).
   * @see #streamCrc32(BufferedInputStream, int).
   */
  public static String fileCrc32Hex(final File file, final int bufferSize) {
    String digest = "???";
    // Missing, unreadable, directory or zero-length files all return "???" without being opened.
    if (FileUtil.isReadableFile(file) && (file.length() > 0)) {
      InputStream fis = null;
      BufferedInputStream bis = null;
      try {
        fis = new FileInputStream(file);
        bis = new BufferedInputStream(fis);
        // streamCrc32 closes bis, which also closes fis, so nothing is closed here.
        long crc = streamCrc32(bis, 8192);
        // -1 marks a read error, which keeps "???".
        if (-1 != crc) {
          digest = String.format("%08x", crc);
        }
      } catch (FileNotFoundException ignored) {
      }
    }
    return digest;
  }


  /**
   * Вычисляет СRС32 сумму из байт указанного потока с помощью указанного буфера
   * и возвращает данные в виде long.
   * <p>
   * Алгоритм хеширования: <b>CRС32</b>.
   * Если из потока не удалось считать ни одного байта,
   * то возвращается значение хеш-суммы <b>0</b>.
   * Поток закрывается в любом случае.
   *
   * @param bis        Буферизованный поток байтов, по которым необходимо вычислить
   *                   хеш-сумму.
   * @param bufferSize Размер буфера, который будет использоваться для чтения байт
   *                   из потока. Для повышения производительности рекомендуется
   *                   использовать значение, равное размеру чтения байт
   *                   кластерами файловой системы, например: 8192.
   * @return Значение хеш-суммы long или -1 при ошибке ввода/вывода.
   *
   * @see #crc32Hex(byte[]).
   * @see #fileCrc32Hex(File, int).
   */
  private static long streamCrc32(final BufferedInputStream bis, final int bufferSize) {
    final CRC32 crc32 = new CRC32();
    long crcValue = 0;
    try {
      byte[] bytes = new byte[bufferSize];
      int readBytes;
      // Only readBytes bytes are hashed, so leftover bytes from an earlier, longer read never
      // enter the sum.
      while (-1 != (readBytes = bis.read(bytes))) {
        crc32.update(bytes, 0, readBytes);
      }
      // On IOException this line is skipped and -1 is returned, which no CRC32 value equals.
      crcValue = crc32.getValue();
    } catch (IOException ignored) {
      // в случае ошибки ввода/вывода возвращается -1
      crcValue = -1;
    } finally {
      // The stream is closed on every path, so callers must not reuse it afterwards.
      SwingUtils.closeInputStream(bis);
    }
    return crcValue;
  }
}
