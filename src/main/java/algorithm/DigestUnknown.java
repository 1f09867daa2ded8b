/*
 * Placeholder digest with null name, null provider and a digest length of zero.
 */
package algorithm;

public final class DigestUnknown extends DigestAlgorithm {

	public DigestUnknown() {
		super(null, null);
	}

  @Override
	public final int getDigestLength() {
		return 0;
	}
}
