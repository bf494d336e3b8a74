package unnamed;

/**
 * The bit widths of the NPC update packet's variable-width fields (SizedKey.readPlayerUpdates):
 * for a new NPC of update type 6 a 2-bit selector picks the width of its optional field
 * (extraBitCounts) and of its definition id (idBitCounts), one to four whole bytes.
 */
public class UpdateMasks {
	/**
	 * Selector n reads (n + 1) * 8 bits; both tables need all four entries, one for each 2-bit
	 * selector value.
	 */
	static final int[] extraBitCounts = {8, 16, 24, 32};
	static final int[] idBitCounts = {8, 16, 24, 32};
}
