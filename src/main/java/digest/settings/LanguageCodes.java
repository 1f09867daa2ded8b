/*
 * Answers whether a string is a two-letter language code known to Locale, through one shared
 * instance filled once from Locale.getISOLanguages.
 */
package digest.settings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * ISO 639 two-letter language codes, as the JDK lists them.
 */
public final class LanguageCodes {
	
	private static final LanguageCodes instance = new LanguageCodes();
	
	private final Set codes = new HashSet(Arrays.asList(Locale.getISOLanguages()));
	
	public static LanguageCodes getInstance() {
		return instance;
	}
	
	/**
	 * The lookup is exact and case-sensitive: Locale lists the language codes in lower case, so
	 * "DE" is not found, and null gives false.
	 */
	public final boolean contains(String code) {
		return codes.contains(code);
	}
}
