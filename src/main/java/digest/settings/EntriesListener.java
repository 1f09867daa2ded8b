package digest.settings;

import java.io.File;
import java.util.List;

/**
 * Callback interface to inform about changed File entries.
 */
public interface EntriesListener {

	/**
	 * Called to notify about changed entries.
	 * 
	 * @param entries
	 *            List of File objects
	 */
	public void entriesChanged(List<File> entries);

}
