package digest.settings;

/**
 * A common interface to provide a 'clear collection' like method to classes
 * which internally maintain some collection objects.
 */
public interface Clearable {

	/**
	 * Clears the internal collection objects a class may hold directly or
	 * indirectly as attributes or parameter references.
	 */
	public void clear();

}
