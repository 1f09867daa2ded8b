/*
 * Describes the hyphenated "SHA-384" digest; exact name matching keeps it apart from "SHA384" in
 * lookups.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA384M extends DigestAlgorithm {

	public DigestSHA384M(final Provider provider) {
		super("SHA-384", provider);
	}

  @Override
	public final int getDigestLength() {
		return 48;
	}
}
