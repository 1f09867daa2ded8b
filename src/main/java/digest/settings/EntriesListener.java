package digest.settings;

import java.util.List;

/**
 * Callback interface to inform about changed File entries.
 */
public interface EntriesListener {

	/**
	 * Called to notify about changed entries.
	 * 
	 * @param entries
	 *            List of FileEntry objects
	 */
	public void entriesChanged(List<FileEntry> entries);

}
