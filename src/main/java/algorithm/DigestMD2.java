/*
 * Describes the MD2 digest with a fixed 16-byte result, tied to a given provider.
 */
package algorithm;

import java.security.Provider;

public final class DigestMD2 extends DigestAlgorithm {

	public DigestMD2(final Provider provider) {
		super("MD2", provider);
	}

  @Override
	public final int getDigestLength() {
		return 16;
	}
}
