package digest.settings;

import algorithm.DigestAlgorithm;
import java.io.File;
import java.util.Map;

/**
 * Interface for DigestCache implementations.
 */
public interface DigestCache {

	/**
	 * Stores calculated digest for a file.
	 * 
	 * @param file
	 *            File
	 * @param digestAlgorithm
	 *            DigestAlgorithm
	 * @param digest
	 *            String
	 * @return <b>true</b> if Digest was added to cache,<br>
	 *         <b>false</b> otherwise.
	 */
	public boolean store(File file, DigestAlgorithm digestAlgorithm,
			String digest);

	/**
	 * Deletes the file digest cache file.
	 * 
	 * @return <b>true</b> if the cache file was deleted,<br>
	 *         <b>false</b> otherwise.
	 */
	public boolean deleteCache();

	/**
	 * <p>
	 * Load Digest map values from the cache.
	 * </p>
	 * <p>
	 * The parameter file is a hint to the cache to indicate the <i>identity</i>
	 * of the data which we want. By supplying a file as a parameter we are
	 * specifying which file's cache entries we are interested in.
	 * </p>
	 * 
	 * @param file
	 *            File
	 * @return Map\<String, String\>
	 */
	public Map<String, String> load(File file);

}
