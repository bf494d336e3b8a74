package unnamed;

/**
 * The Session that ClientShutdown and ScriptOpcodes name.
 */
public class Session {
}
