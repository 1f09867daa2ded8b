/*
 * Answers whether a string is a two-letter country code known to Locale, through one shared
 * instance filled once from Locale.getISOCountries.
 */
package digest.settings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * ISO 3166 two-letter country codes, as the JDK lists them.
 */
public final class CountryCodes {
	
	private static final CountryCodes instance = new CountryCodes();
	
	private final Set codes = new HashSet(Arrays.asList(Locale.getISOCountries()));
	
	public static CountryCodes getInstance() {
		return instance;
	}
	
	/**
	 * The lookup is exact and case-sensitive: Locale lists the country codes in upper case, so
	 * "us" is not found, and null gives false.
	 */
	public final boolean contains(String code) {
		return codes.contains(code);
	}
}
