/*
 * Describes the CRC32 checksum as a digest with a fixed 4-byte result, bound to the given
 * provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestCRC32 extends DigestAlgorithm {

	public DigestCRC32(final Provider provider) {
		super("CRC32", provider);
	}

  @Override
	public final int getDigestLength() {
		return 4;
	}
}
