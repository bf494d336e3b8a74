package unnamed;

/**
 * The Options that ActionMenuHandler, ComponentFactory, ConfigDefinition and others name. instance
 * holds an archive, which the client's shutdown releases (ClientShutdown); null while it is not
 * open.
 */
public class Options {
	static RequestGroup instance;
	/** The item's trading flags (the script ops 3931 and 3939 of MapRegion). */
	boolean interactive;
	boolean solid;
}
