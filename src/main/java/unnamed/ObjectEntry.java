package unnamed;

/**
 * An entity's state in one world view. changed is set when a setting the entity depends on
 * changes, and cleared by whoever rebuilds the entity's look from it.
 */
public class ObjectEntry extends LinkedEntry {
	/**
	 * This starts false, so a new entry is not rebuilt until something marks it.
	 */
	boolean changed;
}
