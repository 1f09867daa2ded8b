package digest.settings;

import java.security.Provider;

/**
 * Provider selection callback.
 */
public interface ProviderListener {

	/**
	 * Called when a (message digest algorithm, provider) pair has been
	 * selected or deselected.
	 * 
	 * @param provider
	 *            Provider
	 * @param digestName
	 *            String
	 * @param selected
	 *            boolean
	 */
	public void providerChanged(Provider provider, String digestName,
			boolean selected);

}
