package digest.gui;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator sorting directories before files and otherwise comparing
 * file and directory names with a locale-dependent Collator.
 */
final class FileNameComparator implements Comparator {
	/**
	 * Creates a new <b>FileNameComparator</b>.
	 */
    FileNameComparator(DigestPanel owner) {

    }

    /**
     * Implementation of the comparison.
     */
    @Override
    public final int compare(Object fileUntyped1, Object fileUntyped2) {
        // Arguments that are not File instances throw ClassCastException.
        File file1 = (File)fileUntyped1; // a File
        File file2 = (File)fileUntyped2; // another File
        // A path that is neither file nor directory, such as a missing one, skips both checks and
        // is ordered by name only.
        if( file1.isDirectory() && file2.isFile() ) {
            return -1; // directory compared to file, directory sorted first
        } // directory compared to file, directory sorted first
        else if( file1.isFile() && file2.isDirectory() ) {
            return 1; // file compared to directory, directory sorted first
        } // file compared to directory, directory sorted first
        // otherwise, accept both as they are when utilizing a Collator for locale dependent comparison
        Collator myCollator = Collator.getInstance(Locale.getDefault()); // holds a Collator for the default locale
        return myCollator.compare(file1.getName(), file2.getName());
    }
}
