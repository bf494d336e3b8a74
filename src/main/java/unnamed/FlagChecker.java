package unnamed;

/**
 * The FlagChecker that IdRanges, InterfaceActions, ObjectNode, PositionSync and others name.
 */
public class FlagChecker {
}
