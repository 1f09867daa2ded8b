/*
 * Describes the hyphenated "SHA-256" digest; exact name matching keeps it apart from "SHA256" in
 * lookups.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA256M extends DigestAlgorithm {

	public DigestSHA256M(final Provider provider) {
		super("SHA-256", provider);
	}

  @Override
	public final int getDigestLength() {
		return 32;
	}
}
