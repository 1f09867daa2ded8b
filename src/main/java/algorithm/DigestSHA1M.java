/*
 * Describes the hyphenated "SHA-1" digest; exact name matching in indexOf keeps it apart from
 * "SHA1".
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA1M extends DigestAlgorithm {

	public DigestSHA1M(final Provider provider) {
		super("SHA-1", provider);
	}

  @Override
	public final int getDigestLength() {
		return 20;
	}
}
