/*
 * Describes the SHA512 digest, whose fixed 64-byte result equals 512 bits, for a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA512 extends DigestAlgorithm {

	public DigestSHA512(final Provider provider) {
		super("SHA512", provider);
	}

	@Override
	public final int getDigestLength() {
		return 64;
	}
}
