/*
 * Describes the RIPEMD160 digest, whose fixed 20-byte result equals 160 bits, for a given
 * provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestRIPEMD160 extends DigestAlgorithm {

	public DigestRIPEMD160(final Provider provider) {
		super("RIPEMD160", provider);
	}

  @Override
	public final int getDigestLength() {
		return 20;
	}
}
