/*
 * Describes the SHA256 digest, whose fixed 32-byte result equals 256 bits, for a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA256 extends DigestAlgorithm {

	public DigestSHA256(final Provider provider) {
		super("SHA256", provider);
	}

  @Override
	public final int getDigestLength() {
		return 32;
	}
}
