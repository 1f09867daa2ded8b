/*
 * Describes the WHIRLPOOL digest, whose fixed 64-byte result equals 512 bits, for a given
 * provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestWHIRLPOOL extends DigestAlgorithm {

	public DigestWHIRLPOOL(final Provider provider) {
		super("WHIRLPOOL", provider);
	}

  @Override
	public final int getDigestLength() {
		return 64;
	}
}
