package unnamed;

/**
 * The Script that Renderable2 and ScriptDefinition name.
 */
public class Script {
}
