/*
 * Describes the hyphenated "SHA-224" digest; exact name matching keeps it apart from "SHA224" in
 * lookups.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA224M extends DigestAlgorithm {

	public DigestSHA224M(final Provider provider) {
		super("SHA-224", provider);
	}

  @Override
	public final int getDigestLength() {
		return 28;
	}
}
