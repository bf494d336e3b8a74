package unnamed;

/**
 * Static tables shared between decoders. widths holds the width of each sprite of the sprite
 * archive ModelLoader2 decoded last (its other tables live in ModelLoader2, RegionHelper and Codes).
 * An instance is an NPC definition's options (NpcDefinition.ops): entries holds a Label3 per
 * option slot, null where the definition gives none.
 */
public class ColorTable {
	public static int[] widths;

	final java.util.List<Label3> entries = new java.util.ArrayList<>();

	/**
	 * Reads one option opcode into table. An opcode from first to last is the option of slot
	 * opcode - first, a string. The three extended opcodes (extA, extB, extC) each name their slot:
	 * an unsigned byte, then the option's string.
	 */
	static void decodeOp(ColorTable table, ByteBuffer buf, int opcode, int first, int last, int extA, int extB, int extC, int guard) {
		int slot;
		if (opcode >= first && opcode <= last) {
			slot = opcode - first;
		} else {
			// Any opcode outside first..last takes this path; extA, extB and extC are not
			// compared. The slot is an unsigned byte, 0 to 255.
			slot = ByteBuffer.readUByteStatic2(buf, -346779531);
		}
		String text = buf.readString(1381224448);
		// Pads with nulls so any slot can be set: slot 3 on an empty list adds four entries and
		// sets the last. A repeated slot replaces the earlier option.
		while (table.entries.size() <= slot) {
			table.entries.add(null);
		}
		table.entries.set(slot, new Label3(text));
	}
}
