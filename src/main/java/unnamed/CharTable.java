package unnamed;

/**
 * The CharTable that ComponentFactory, CurveTrack, PackedTable, ScriptDefinition and others name.
 */
public class CharTable {
}
