package unnamed;

/**
 * Where an entity's hitsplats sit around the point OverlayRenderer draws them at, one slot per
 * hitsplat shown at once (SLOTS of them): slot t's x offset is hitmarkOffsets[2t] and its y offset
 * hitmarkOffsets[2t + 1], in pixels (negative y is up). The first sits on the point, the second
 * above it, the others below it to the left and right.
 */
public class OffsetTable {
	static final int SLOTS = 4;
	/**
	 * The length is SLOTS * 2 = 8, so a slot past 3 is out of bounds. Bytes hold -128..127, which
	 * covers these offsets.
	 */
	static final byte[] hitmarkOffsets = {0, 0, 0, -20, -15, -10, 15, -10};
}
