/*
 * Describes the digest named "SHA1" with a fixed 20-byte result, for a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA1 extends DigestAlgorithm {

	public DigestSHA1(final Provider provider) {
		super("SHA1", provider);
	}

  @Override
	public final int getDigestLength() {
		return 20;
	}
}
