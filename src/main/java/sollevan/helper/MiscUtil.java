/*
 * Collects Swing and hashing helpers. applyLookAndFeel hands a LookAndFeelTask to the event
 * dispatch thread. The digest methods hash a byte array or a file through getMessageDigest, which
 * tries the named provider first and then any installed one. Failures are not thrown: each digest
 * method returns null instead, so callers must check for null. isAlphanumeric is a standalone
 * check for ASCII letters and digits.
 */
package sollevan.helper;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.swing.SwingUtilities;

import app.util.FileUtil;
import swingutil.SwingUtils;

public class MiscUtil {

    /**
     * Returns at once, and the look and feel changes later, after pending events.
     */
    public static void applyLookAndFeel(final Component component, final String lnf) {
        SwingUtilities.invokeLater(new LookAndFeelTask(component, lnf));
    }

    public byte[] digest(final byte[] data, final String algo) {
        return digestWithProvider(data, algo, null);
    }

    public byte[] digestWithProvider(final byte[] data, final String algo, final String providerName) {
        byte[] digest = null;

        // Null or empty data and a null or empty algorithm name skip hashing and return null, as
        // does an algorithm that no provider offers.
        if (null != data && data.length > 0 && null != algo && !algo.isEmpty()) {
            final MessageDigest messageDigest = getMessageDigest(algo, providerName);
            if (null != messageDigest) {
                messageDigest.update(data);
                digest = messageDigest.digest();
            }
        }
        return digest;
    }

    /**
     * Uses the named provider if given, else falls back to any provider; null if none has the algorithm.
     */
    private static MessageDigest getMessageDigest(final String algo, final String providerName) {
        MessageDigest md = null;

        // A null provider name goes straight to the default lookup. An unknown provider or
        // algorithm is swallowed here so the fallback below still runs.
        if (null != providerName) {
            try {
                md = MessageDigest.getInstance(algo, providerName);
            }
            catch (final NoSuchAlgorithmException | NoSuchProviderException x) {
                // nothing for here
            }
        }

        // get any provider
        if (null == md) {
            try {
                md = MessageDigest.getInstance(algo);
            }
            catch (final NoSuchAlgorithmException e) {
                // nothing interesting for here
            }
        }

        return md;
    }

    public byte[] digestFile(final File target, final String algo, final String providerName, final int readBuf, final SwingUtils progress) {
        byte[] digest = null;

        if (FileUtil.isReadableFile(target)) {
            final MessageDigest messageDigest = getMessageDigest(algo, providerName);

            if (null != messageDigest) {
                InputStream is = null;

                try {
                    is = new BufferedInputStream(new FileInputStream(target));

                    // A zero or negative buffer size falls back to 8192 bytes, so readBuf 0 reads
                    // the file in 8192-byte chunks.
                    final byte[] bytes = new byte[readBuf <= 0 ? 8192 : readBuf];
                    int read = 0;

                    // Stops early once progress reports done. read is then not -1, so no digest is
                    // produced and null means either cancelled or failed.
                    while ((null == progress || !progress.isDone()) && -1 != (read = is.read(bytes))) {
                        if (read > 0) {
                            messageDigest.update(bytes, 0, read);
                        }
                    }

                    // if all bytes read
                    if (-1 == read) {
                        // Only a read that reached end of file finishes the hash. A missing file
                        // or a read error is caught below and leaves the result null.
                        digest = messageDigest.digest();
                    }

                }
                catch (final java.io.FileNotFoundException e) {
                    // do nothing
                }
                catch (final java.io.IOException e) {
                    // do nothing
                }
                finally {
                    SwingUtils.closeInputStream(is);
                }
            }
        }

        return digest;
    }

    public static boolean isAlphanumeric(final String text) {
        // Null and empty text are false. Otherwise every character must be an ASCII letter or
        // digit, so "ab12" is true while "ab-12" or "é" is false.
        return (null == text || text.isEmpty()) ? false : text.matches("[0-9a-zA-Z]+");
    }

}
