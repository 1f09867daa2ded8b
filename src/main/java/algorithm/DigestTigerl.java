/*
 * Describes the mixed-case "Tiger" digest; case-sensitive equals in indexOf keeps it apart from
 * "TIGER".
 */
package algorithm;

import java.security.Provider;

public final class DigestTigerl extends DigestAlgorithm {

	public DigestTigerl(final Provider provider) {
		super("Tiger", provider);
	}

  @Override
	public final int getDigestLength() {
		return 24;
	}
}
