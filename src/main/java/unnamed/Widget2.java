package unnamed;

/**
 * The Widget2 that ActionMenuHandler, ClientStateAccessor, ComponentFactory, GroupCache and others name.
 */
public class Widget2 {
}
