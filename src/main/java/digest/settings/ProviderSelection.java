package digest.settings;

import java.security.Provider;
import java.util.List;

import algorithm.DigestAlgorithm;

/**
 * Provider selection callback.
 */
public interface ProviderSelection {

	/**
	 * Called to check if a (message digest algorithm, provider) pair should be
	 * accepted to the listener structures.
	 * 
	 * @param provider
	 *            Provider
	 * @param digestName
	 *            String
	 * @param digest
	 *            String
	 * @return <b>true</b> if pair that matches given criteria was found,<br>
	 *         <b>false</b> otherwise.
	 */
	public boolean accepts(Provider provider, String digestName, String digest);

	/**
	 * Returns the selected algorithms.
	 * 
	 * @return List of selected DigestAlgorithm objects.
	 */
	public List<DigestAlgorithm> getSelections();

}
