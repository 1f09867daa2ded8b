package algorithm;

import java.security.Provider;

/**
 * Additional implementation providers.
 */
public final class LocalProvider extends Provider {

    /**
     * Constructor.
     * 
     * @param name
     *            the provider name
     * @param version
     *            the provider version
     * @param info
     *            the provider informational string
     */
    public LocalProvider(String name, double version, String info) {
	// Provider's constructor is protected, so this subclass is what lets the registry build its
	// own provider instance.
	super(name, version, info);
    }

}
