package unnamed;

/**
 * The Container that AbstractEntry, ActionMenuHandler, DefinitionPatch, EventGroup and others name.
 */
public class Container {
}
