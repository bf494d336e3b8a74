package unnamed;

/**
 * The TextTable that ActionMenuHandler, ComponentFactory, CurveTrack, LocRenderer and others name.
 */
public class TextTable {
}
