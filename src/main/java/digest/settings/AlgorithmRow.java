package digest.settings;

import java.security.Provider;

/**
 * AlgorithmRow class represents a row of the table that will select and show
 * digest algorithms and their results for a file.
 */
public final class AlgorithmRow {

	/**
	 * Name of the algorithm class uses.
	 */
	private final String algorithmName;

	/**
	 * Provider instance to use in generating a pair of (algorithmName, provider)
	 * instance.
	 */
	private final Provider provider;

	/**
	 * String presentation of the digest (hash signature) value of the file.
	 */
	private String digest;

	/**
	 * Constructor.
	 * 
	 * @param algorithmName
	 *            String
	 * @param provider
	 *            Provider
	 */
	public AlgorithmRow(final String algorithmName, final Provider provider) {

		// The provider is not checked here; getProviderName and getProviderVersion dereference it.
		this.algorithmName = algorithmName;
		this.provider = provider;
	}

	/**
	 * algorithmName getter.
	 * 
	 * @return String
	 */
	public final String getAlgorithmName() {

		return algorithmName;
	}

	/**
	 * Returns provider's name field.
	 * 
	 * @return String
	 */
	public final String getProviderName() {

		return provider.getName();
	}

	/**
	 * Returns provider's version field.
	 * 
	 * @return double
	 */
	public final double getProviderVersion() {

		return provider.getVersion();
	}

	/**
	 * digest getter.
	 * 
	 * @return String
	 */
	public final String getDigest() {

		// Null until setDigest is called.
		return digest;
	}

	/**
	 * digest setter.
	 * 
	 * @param digest
	 *            String
	 */
	public final void setDigest(final String digest) {

		this.digest = digest;
	}
}
