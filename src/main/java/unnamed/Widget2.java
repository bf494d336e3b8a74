package unnamed;

/**
 * An interface component (ActionMenuHandler, ClientStateAccessor, ComponentFactory, GroupCache and
 * others name it).
 */
public class Widget2 {
	/** The coordinates the component is placed against; null for none. */
	BaseCoords context;
}
