package algorithm;

import java.security.Provider;
import java.util.Comparator;

/**
 * Java provider sorting.
 */
public final class ProviderComparator implements Comparator {

    private final boolean ignoreCase;

    /**
     * Instantiate comparator for provider sorting; case is always ignored.
     * 
     * @param ignoreCase
     *            unused
     */
    public ProviderComparator(boolean ignoreCase) {
	// The argument is ignored, so only the case-insensitive branches below ever run.
	this.ignoreCase = true;
    }

    /**
     * Compare names, versions, information.
     * 
     * @param provider1
     *            to compare
     * @param provider2
     *            to compare
     * @return the alphabetical comparison result
     */
    @Override
    public final int compare(Object provider1, Object provider2) {
	final Provider a = (Provider) provider1;
	final Provider b = (Provider) provider2;

	final String aName = a.getName();
	final String bName = b.getName();

	if (aName.equals(bName)) {
	    // Versions are compared as numbers, so 9.0 sorts before 10.0.
	    final String aVersion = String.valueOf(a.getVersion());
	    final String bVersion = String.valueOf(b.getVersion());

	    if (aVersion.equals(bVersion)) {
		final String aInfo = a.getInfo();
		final String bInfo = b.getInfo();

		if (ignoreCase) {
		    return aInfo.compareToIgnoreCase(bInfo);
		}
		// catch-all
		return aInfo.compareTo(bInfo);
	    }

	    return Double.compare(a.getVersion(), b.getVersion());
	}

	if (ignoreCase) {
	    // Names that differ only in case reach this line and compare as 0, without looking at
	    // version or info.
	    return aName.compareToIgnoreCase(bName);
	}
	// catch-all
	return aName.compareTo(bName);
    }
}
