/*
 * Describes the RIPEMD128 digest, whose fixed 16-byte result equals 128 bits, for a given
 * provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestRIPEMD128 extends DigestAlgorithm {

	public DigestRIPEMD128(final Provider provider) {
		super("RIPEMD128", provider);
	}

  @Override
	public final int getDigestLength() {
		return 16;
	}
}
