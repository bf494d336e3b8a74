package unnamed;

/**
 * The TextEditor that ActionMenuHandler, BoundsMath, LocRenderer, PositionSync and others name.
 */
public class TextEditor {
}
