/*
 * Describes the SHA384 digest, whose fixed 48-byte result equals 384 bits, for a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestSHA384 extends DigestAlgorithm {

	public DigestSHA384(final Provider provider) {
		super("SHA384", provider);
	}

  @Override
	public final int getDigestLength() {
		return 48;
	}
}
