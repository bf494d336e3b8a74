package unnamed;

/**
 * Wraps the GroupEntry it was made for (MenuEntryBuilder.newEntry).
 */
public class ScriptEncoder {

	GroupEntry source;
}
