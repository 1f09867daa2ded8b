package digest.settings;

/**
 * Interface for objects which can be told to re-check the references they
 * hold.
 */
public interface Refreshable {

	/**
	 * Cause an update of listener references.
	 */
	public void refresh();

}
