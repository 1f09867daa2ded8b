/*
 * Describes the RIPEMD320 digest, whose fixed 40-byte result equals 320 bits, for a given
 * provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestRIPEMD320 extends DigestAlgorithm {

	public DigestRIPEMD320(final Provider provider) {
		super("RIPEMD320", provider);
	}

  @Override
	public final int getDigestLength() {
		return 40;
	}
}
