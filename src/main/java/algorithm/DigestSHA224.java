/*
 * Describes the SHA224 digest, whose fixed 28-byte result equals 224 bits, for a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA224 extends DigestAlgorithm {

	public DigestSHA224(final Provider provider) {
		super("SHA224", provider);
	}

  @Override
	public final int getDigestLength() {
		return 28;
	}
}
