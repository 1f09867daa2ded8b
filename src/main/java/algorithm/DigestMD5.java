/*
 * Describes the MD5 digest with a fixed 16-byte result, tied to a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestMD5 extends DigestAlgorithm {

	public DigestMD5(final Provider provider) {
		super("MD5", provider);
	}

  @Override
	public final int getDigestLength() {
		return 16;
	}
}
