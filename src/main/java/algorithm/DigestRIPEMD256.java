/*
 * Describes the RIPEMD256 digest, whose fixed 32-byte result equals 256 bits, for a given
 * provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestRIPEMD256 extends DigestAlgorithm {

	public DigestRIPEMD256(final Provider provider) {
		super("RIPEMD256", provider);
	}

  @Override
	public final int getDigestLength() {
		return 32;
	}
}
