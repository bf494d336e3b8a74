package unnamed;

/**
 * The ScriptEncoder that MenuEntryBuilder names.
 */
public class ScriptEncoder {
}
