/*
 * Describes the digest named "GOST3411", with a fixed 32-byte result, bound to a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestGOST3411 extends DigestAlgorithm {

	public DigestGOST3411(final Provider provider) {
		super("GOST3411", provider);
	}

  @Override
	public final int getDigestLength() {
		return 32;
	}
}
