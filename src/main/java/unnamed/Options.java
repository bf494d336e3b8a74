package unnamed;

/**
 * The Options that ActionMenuHandler, ClientShutdown, ComponentFactory, ConfigDefinition and others name.
 */
public class Options {
}
