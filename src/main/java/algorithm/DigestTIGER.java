/*
 * Describes the upper-case "TIGER" digest with a fixed 24-byte result, bound to a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestTIGER extends DigestAlgorithm {

	public DigestTIGER(final Provider provider) {
		super("TIGER", provider);
	}

  @Override
	public final int getDigestLength() {
		return 24;
	}
}
