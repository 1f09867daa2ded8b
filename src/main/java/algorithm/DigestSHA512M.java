/*
 * Describes the hyphenated "SHA-512" digest; exact name matching keeps it apart from "SHA512" in
 * lookups.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA512M extends DigestAlgorithm {

	public DigestSHA512M(final Provider provider) {
		super("SHA-512", provider);
	}

  @Override
	public final int getDigestLength() {
		return 64;
	}
}
