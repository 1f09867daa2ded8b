/*
 * Describes the digest named "SHA", with a fixed 20-byte result, for a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA extends DigestAlgorithm {

	public DigestSHA(final Provider provider) {
		super("SHA", provider);
	}

  @Override
	public final int getDigestLength() {
		return 20;
	}
}
