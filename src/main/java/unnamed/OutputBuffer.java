package unnamed;

/**
 * The OutputBuffer that BoundsSync, ClanMemberEntry, ConfigBlock, DateFormatProvider and others name.
 */
public class OutputBuffer {
}
