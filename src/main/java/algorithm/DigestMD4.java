/*
 * Describes the MD4 digest with a fixed 16-byte result, tied to a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestMD4 extends DigestAlgorithm {

	public DigestMD4(final Provider provider) {
		super("MD4", provider);
	}

  @Override
	public final int getDigestLength() {
		return 16;
	}
}
