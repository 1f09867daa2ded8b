package digest.gui;

import java.io.File;

import algorithm.DigestAlgorithm;
import app.util.Crc32Util;
import app.util.HexUtil;
import digest.settings.FileDigestCache;
import sollevan.helper.MiscUtil;
import swingutil.SwingUtils;

/**
 * Runnable calculating the digest value for the specified file (helper for threading).
 */
final class DigestTask implements Runnable {
    private DigestPanel owner; // the DigestPanel
    private final int row; // row index of the file in the queue tabel
    private final int column; // column index of the digest to calculate
    private final DigestAlgorithm algorithmSpec; // algorithm to use
    private final File file; // file to calculate the digest for
    private final SwingUtils progress; // progress, done once the rows are replaced

    /**
     * Constructs a <b>DigestTask</b>.
     */
    DigestTask(DigestPanel owner, int row, int column, DigestAlgorithm algorithmSpec, File file, SwingUtils progress) {
        this.owner = owner;
        this.row = row;
        this.column = column;
        this.algorithmSpec = algorithmSpec;
        this.file = file;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The rows were replaced before this task started: it leaves the table alone.
        if( progress.isDone() ) {
            return;
        }
        // calculates the digest and assigns the digest to the tableModel
        String digestString; // will hold the hex representation of the digest
        // The cell shows the calculating text plus "..." until the final value replaces it at the
        // end of run.
        FileDigestCache.setValueLater(owner.tableModel, DigestPanel.calculatingText.getText() + "...", row, column, progress);
        // This stays the result when digestFile returns null or a digest of the wrong length. It
        // is still shown unless the rows were replaced meanwhile.
        digestString = "<???>";
        // The match is exact and case-sensitive, so only the name "CRC32" takes this path.
        if( algorithmSpec.getName().equals("CRC32") ) {
            // compute CRC32 in a special class
            digestString = Crc32Util.fileCrc32Hex(file, 0);
        } // CRC32 special case
        else { // any other "normal" algorithm
            byte[] digest; // will hold the digest
            // The buffer is given in KB, so 64 becomes 65536 bytes. A digest is accepted only if
            // its byte length equals the algorithm's declared length.
            if( null != (digest = new MiscUtil().digestFile(file, algorithmSpec.getName(), algorithmSpec.getProvider().getName(), owner.options.getCalSize()*1024, progress)) && algorithmSpec.getDigestLength() == digest.length ) {
                digestString = HexUtil.toHex(digest);
            } // hashing successful
        } // any other "normal" algorithm
        // Casing is applied here for both branches; with lower case configured the string is kept
        // as produced.
        if( !owner.options.isLowercase() ) {
            digestString = digestString.toUpperCase();
        } // lowercase not configured, use uppercase
        // file.length() is in bytes and is 0 for a missing file. Files at or above the threshold
        // are cached; smaller ones are not, and neither is a failure placeholder.
        if( owner.options.isCachingEnabled() && file.length() >= owner.options.getCacheSizeBytes() && MiscUtil.isAlphanumeric(digestString) ) {
            // store in cache
            owner.cache.store(file, algorithmSpec, digestString);
        } // cache active, file size not below threshold
        FileDigestCache.setValueLater(owner.tableModel, digestString, row, column, progress);
    }
}
