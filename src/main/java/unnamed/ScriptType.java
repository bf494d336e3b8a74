package unnamed;

/**
 * A script value type, known by its id.
 */
public class ScriptType {

	/**
	 * Held scaled: read it as id * 1468976603.
	 */
	int id;
}
