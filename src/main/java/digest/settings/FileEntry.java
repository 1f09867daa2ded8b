package digest.settings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A class that represents an entry with File attribute and various fields which
 * may be linked to FileTable columns.
 */
public final class FileEntry {

	/**
	 * Indicates if the entry is enabled.
	 */
	private boolean enabled = true;

	/**
	 * An entry with associated File.
	 */
	private final File file;

	/**
	 * A map to store String values mapped to String keys, based on
	 * DigestAlgorithm names.
	 */
	private final Map<String, String> values = new HashMap<String, String>();

	/**
	 * Constructor.
	 * 
	 * @param file
	 *            File
	 */
	public FileEntry(final File file) {

		this.file = file;
	}

	/**
	 * isEnabled() getter.
	 * 
	 * @return boolean
	 */
	public final boolean isEnabled() {

		return enabled;
	}

	/**
	 * enabled setter.
	 * 
	 * @param enabled
	 *            boolean
	 */
	public final void setEnabled(final boolean enabled) {

		this.enabled = enabled;
	}

	/**
	 * file getter.
	 * 
	 * @return File
	 */
	public final File getFile() {

		return file;
	}

	/**
	 * Returns the string value mapped to the given key.
	 * 
	 * @param algorithmName
	 *            String
	 * @return String
	 */
	public final String getValue(final String algorithmName) {

		// Never returns null: a null or empty name or an unknown key gives "".
		if (algorithmName == null || algorithmName.isEmpty()) {

			return "";
		}

		if (values.containsKey(algorithmName)) {

			return values.get(algorithmName);
		}

		return "";
	}

	/**
	 * Sets string value mapped to given key string.
	 * 
	 * @param algorithmName
	 *            String
	 * @param value
	 *            String
	 */
	public final void setValue(final String algorithmName, final String value) {

		// Null values are ignored, so a stored value cannot be cleared through this method.
		if (algorithmName == null || algorithmName.isEmpty() || value == null) {

			return;
		}

		values.put(algorithmName, value);
	}
}
