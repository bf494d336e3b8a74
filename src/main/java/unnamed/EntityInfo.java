package unnamed;

/**
 * The EntityInfo that Renderable2 and ScriptOpcodes name.
 */
public class EntityInfo {
}
