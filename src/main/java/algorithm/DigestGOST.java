/*
 * Describes the digest named "GOST", with a fixed 32-byte result, for a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestGOST extends DigestAlgorithm {

	public DigestGOST(final Provider provider) {
		super("GOST", provider);
	}

  @Override
	public final int getDigestLength() {
		return 32;
	}
}
