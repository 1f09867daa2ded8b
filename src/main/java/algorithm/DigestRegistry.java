package algorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Digest algorithm registry.
 */
public final class DigestRegistry {

    /**
     * Type-to-class names.
     */
    private static final Map digestClassNames = new HashMap();

    /**
     * Singleton
     */
    private static final DigestRegistry INSTANCE = new DigestRegistry();

    /**
     * Package name.
     */
    private static final String packageName = DigestMD5.class.getPackage()
            .getName();

    /**
     * Private constructor.
     */
    private DigestRegistry() {
	// Runs once, while INSTANCE is being initialised. digestClassNames is declared above INSTANCE,
	// so it already exists here. Keys are exact and case-sensitive: "SHA-1" maps to suffix SHA1M,
	// while "SHA1" maps to SHA1.
	digestClassNames.put("CRC32", "CRC32");
	digestClassNames.put("MD2", "MD2");
	digestClassNames.put("MD5", "MD5");
	digestClassNames.put("SHA", "SHA");
	digestClassNames.put("SHA1", "SHA1");
	digestClassNames.put("SHA-1", "SHA1M");
	digestClassNames.put("SHA-256", "SHA256M");
	digestClassNames.put("SHA-384", "SHA384M");
	digestClassNames.put("SHA-512", "SHA512M");
	digestClassNames.put("GOST", "GOST");
	digestClassNames.put("GOST-3411", "GOST3411M");
	digestClassNames.put("GOST3411", "GOST3411");
	digestClassNames.put("MD4", "MD4");
	digestClassNames.put("RIPEMD128", "RIPEMD128");
	digestClassNames.put("RIPEMD160", "RIPEMD160");
	digestClassNames.put("RIPEMD256", "RIPEMD256");
	digestClassNames.put("RIPEMD320", "RIPEMD320");
	digestClassNames.put("SHA-224", "SHA224M");
	digestClassNames.put("SHA224", "SHA224");
	digestClassNames.put("SHA256", "SHA256");
	digestClassNames.put("SHA384", "SHA384");
	digestClassNames.put("SHA512", "SHA512");
	digestClassNames.put("TIGER", "TIGER");
	digestClassNames.put("Tiger", "Tigerl");
	digestClassNames.put("WHIRLPOOL", "WHIRLPOOL");
    }

    /**
     * Singleton.
     * 
     * @return the registry instance
     */
    public static DigestRegistry getInstance() {
	return INSTANCE;
    }

    /**
     * Retrieve the installed security providers plus the local CRC32
     * provider, sorted.
     * 
     * @return the set of declared providers
     */
    private List loadSortedProviders() {
	List providers = new ArrayList();
	Provider[] installedProviders = null;

	// Providers are copied into a mutable list because the sort below reorders them. The
	// preference order returned by Security is therefore not kept.
	if ((installedProviders = Security.getProviders()) != null
		&& installedProviders.length > 0) {
	    for (int i = 0; i < installedProviders.length; i++) {
		providers.add(installedProviders[i]);
	    }
	}

	/*
         * Add the local CRC32 provider, then sort.
         */
	final LocalProvider localProvider = new LocalProvider("localdigest", 1D,
		"crc32 by localdigest(r)");
	localProvider.put("MessageDigest.CRC32", "user@host.example");
	// The local provider is always added, so the returned list is never empty.
	providers.add(localProvider);
	// Sorts by name, then version text, then info, all ignoring case.
	Collections.sort(providers, new ProviderComparator(true));
	return providers;
    }

    /**
     * Retrieve sorted provider digest lists by individual provider.
     * 
     * @param onlyUseLatestVersions
     *            unused; entries named like 1.2.3.4.5.6 are always skipped
     * @return the sorted key-value content of the digests
     */
    public final Map getDigestNamesByProvider(boolean onlyUseLatestVersions) {
	final String messageDigest = "MessageDigest.";

	List masterProviders = null;
	List digestList = null;
	Provider provider = null;
	String providerDigestString = null;
	String digestString = null;

	final Map digestNames = new LinkedHashMap();

	// This test always passes, because loadSortedProviders always adds the local provider.
	if (!(masterProviders = loadSortedProviders()).isEmpty()) {
	    /*
             * Loop over configured and user-added providers.
             */
	    for (int i = 0; i < masterProviders.size(); i++) {
		provider = (Provider) masterProviders.get(i);

		// The keys are JCA property names such as "MessageDigest.X", "Alg.Alias.MessageDigest.Y"
		// and attribute keys such as "MessageDigest.X ImplementedIn".
		final String[] algName = provider.keySet().toArray(
			new String[0]);

		/*
                 * Iterate over each declared algorithm as declared by the
                 * provider.
                 */
		for (int j = 0; j < algName.length; j++) {
		    providerDigestString = algName[j];

		    /*
                     * Strip the alias prefix.
                     */
		    if (providerDigestString.startsWith("Alg.Alias.")) {
			// 10 is the length of "Alg.Alias.". For example, "Alg.Alias.MessageDigest.SHA1"
			// becomes "MessageDigest.SHA1", so aliases are listed as digest names too. Nothing is
			// de-duplicated.
			providerDigestString = providerDigestString
				.substring(10);
		    }

		    if (providerDigestString.startsWith(messageDigest)) {
			/* Chop. */
			digestString = providerDigestString
				.substring(messageDigest.length());

			// Attribute keys carry a space after the algorithm name, so this test drops them.
			if (!digestString.isEmpty()
				&& -1 == digestString.indexOf(" ")) {
			    /*
                             * Skip OID-style names.
                             */
			    if (digestString
				    .matches("(OID\\.)?[\\d]+\\.+[\\d]+\\.+[\\d]+\\.+[\\d]+\\.+[\\d]+\\.+[\\d](.)*")) {
				continue;
			    }

			    /*
                             * Add the digest entry.
                             */
			    if (null == (digestList = (List) digestNames.get(provider))) {
				digestList = new ArrayList();
				digestNames.put(provider, digestList);
			    }

			    digestList.add(digestString);
			}
		    }
		}
	    }
	}
	// The result is a LinkedHashMap, so it iterates in the sorted provider order.
	return digestNames;
    }

    /**
     * Returns a new digest instance.
     * 
     * @param type
     *            - name
     * @param provider
     *            - preferred implementer
     * @return a digest or null, if invalid
     */
    public static DigestAlgorithm createDigest(String type, Provider provider) {
	/*
         * Build the internal class name of the digest type.
         */
	final String name = packageName + ".Digest"
		+ digestClassNames.get(type);

	Class clazz = null;

	try {
	    /*
             * Load the digest class.
             */
	    clazz = Class.forName(name);
			
	    try {
		Constructor digestConstructor;

		/*
                 * Retrieve the constructor taking a provider.
                 */
		if (null == (digestConstructor = clazz
			.getConstructor(new Class[] { Provider.class }))) {
		    return null;
		}

		try {
		    /*
                     * Receive a proper instance of the target type.
                     */
		    return (DigestAlgorithm) digestConstructor
			    .newInstance(new Object[] { provider });
		}
		catch (IllegalArgumentException e) {
		    e.printStackTrace();
		}
		catch (InstantiationException e) {
		    e.printStackTrace();
		}
		catch (IllegalAccessException e) {
		    e.printStackTrace();
		}
		catch (InvocationTargetException e) {
		    e.printStackTrace();
		}
	    }
	    catch (SecurityException e) {
		e.printStackTrace();
	    }
	    catch (NoSuchMethodException e) {
		e.printStackTrace();
	    }
	}
	catch (ClassNotFoundException e) {
	    e.printStackTrace();
	}
	// Every caught failure prints a stack trace and yields null.
	return null;
    }

    /**
     * Check a known digest provider is newer than an already-retrieved
     * (different) digest provider. Versions are compared as numbers.
     * 
     * @param provider
     *            the current provider
     * @param proposedProvider
     *            the proposed row to replace the current provider
     * @return whether the proposedProvider is newer
     */
    public static boolean isNewerVersion(Provider provider,
	    Provider proposedProvider) {
	if (null == provider || null == proposedProvider) {
	    return false;
	}

	// Providers with different names are never considered versions of each other.
	if (!provider.getName().equals(proposedProvider.getName())) {
	    return false;
	}

	final double providerVersion = provider.getVersion();
	final double proposedVersion = proposedProvider.getVersion();

	// Versions are compared as numbers, and equal versions count as newer. For example, 10.0 is
	// newer than 9.0.
	return Double.compare(proposedVersion, providerVersion) >= 0;
    }

    /**
     * Checks whether a digest has the given name and the given provider is at
     * least as new as the digest's provider.
     * 
     * @param digest
     *            the digest to match
     * @param provider
     *            the provider to compare with
     * @param digestName
     *            the digest name to match
     * @return whether the digest matches
     */
    public static boolean matchesProvider(DigestAlgorithm digest,
	    Provider provider, String digestName) {
	if (null == digest || null == provider || null == digestName
		|| digestName.isEmpty()) {
	    return false;
	}

	if (!digest.getName().equals(digestName)) {
	    return false;
	}

	final Provider digestProvider = digest.getProvider();

	// The digest's own provider is the current one and provider is the proposed one. If the
	// digest's provider is null, the result is false.
	return isNewerVersion(digestProvider, provider);
    }

    /**
     * Build a name-version key for a provider.
     * 
     * @param providerObject
     *            the provider
     * @return the key
     */
    public static String providerKey(Provider providerObject) {
	// The local provider would give "localdigest-1.0". A null name gives "null-<version>".
	return new StringBuilder(String.valueOf(providerObject.getName()))
		.append("-").append(providerObject.getVersion()).toString();
    }
}
