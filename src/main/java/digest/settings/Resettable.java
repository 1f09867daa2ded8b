package digest.settings;

/**
 * Similar to Refreshable, this interface defines a single method to notify
 * listener objects. Contrary to Refreshable, it is designed to cause a reset
 * action in implementing listener object.
 */
public interface Resettable {

	/**
	 * Called to initiate some reset action.
	 */
	public void reset();

}
