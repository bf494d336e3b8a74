package unnamed;

/**
 * The Job that ActionMenuHandler, BoundsMath, NamedEntry2, ScriptEventBuilderImpl and others name.
 */
public class Job {
}
