/*
 * Describes the hyphenated "GOST-3411" digest; indexOf compares names exactly, so "GOST3411" does
 * not match it.
 */
package algorithm;

import java.security.Provider;

public final class DigestGOST3411M extends DigestAlgorithm {

	public DigestGOST3411M(final Provider provider) {
		super("GOST-3411", provider);
	}

  @Override
	public final int getDigestLength() {
		return 32;
	}
}
