/*
 * Holds a sprite's size and drawing offset, together with half sizes and a hash derived from them
 * at construction, and renders them as text such as "32x16 (offset 4,-2)". The six instance fields
 * are final and stored multiplied by a constant, so every read first multiplies by another
 * constant. Static helpers also clear several static caches held by other classes and store
 * entries into an EntryTable.
 */
package unnamed;

public class SpriteBounds {

	final int width;
	static final int PAIR_SIZE = 2;
	final int halfWidth;
	final int halfHeight;
	final int offsetX;
	final int offsetY;
	final int hash;
	final int height;

	/**
	 * Drops the references held in static fields of ModelLoader2, ColorTable, RegionHelper and
	 * Codes; code that reads them afterwards sees null.
	 */
	public static void clearCaches(byte guard) {
	 try {
		 ModelLoader2.spriteIds = null;
		 ModelLoader2.indexKeys = null;
		 ColorTable.widths = null;
		 RegionHelper.sharedBuffer = null;
		 Codes.palette = null;
		 ModelLoader2.pixelData = (byte[][])null;
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "vz.ay(" + ')');
	 }
 }

	/**
	 * Static form of toString; all four formatting methods build the same string.
	 */
	public static String format(SpriteBounds bounds) {
		return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(bounds.width * -105665105), Integer.valueOf(bounds.height * 1760347583), Integer.valueOf(bounds.offsetX * -1311898939), Integer.valueOf(bounds.offsetY * -1680480153)});
	}

	@Override
	public String toString() {
	 try {
		 return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(this.width * -105665105), Integer.valueOf(this.height * 1760347583), Integer.valueOf(this.offsetX * -1311898939), Integer.valueOf(this.offsetY * -1680480153)});
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "vz.toString(" + ')');
	 }
 }

	/**
	 * Half sizes use integer division before scaling, so a width of 33 gives a halfWidth of 16.
	 */
	SpriteBounds(int width, int height, int offsetX, int offsetY, int ignoredFirst, int ignoredSecond) {
		this.width = width * 2004994383;
		this.height = height * 557197887;
		this.offsetX = offsetX * 282078221;
		this.offsetY = offsetY * 402830167;
		halfWidth = width / 2 * 1073883851;
		halfHeight = -2133131775 * (height / 2);
		// Squares halfWidth and halfHeight, each read through its multiplier, and adds the two
		// squares.
		hash = -513216623 * (1905552099 * halfWidth * (1905552099 * halfWidth) + 455672321 * halfHeight * (455672321 * halfHeight));
	}

	public String formatDimensions() {
		return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(this.width * -105665105), Integer.valueOf(this.height * 1760347583), Integer.valueOf(this.offsetX * -1311898939), Integer.valueOf(this.offsetY * -1680480153)});
	}

	/**
	 * Stores entry at index in table.entries; an index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void setEntry(EntryTable table, CacheKey entry, int index) {
		table.entries[index] = entry;
	}

	/**
	 * Formats coordinate using a comma as the separator.
	 */
	public static String joinWithComma(Coordinate coordinate) {
		if(coordinate == null) {
			coordinate.getPackedValue();
		}

		return coordinate.format(",", -1962339892);
	}

	public String describe() {
		return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(this.width * -105665105), Integer.valueOf(this.height * 1760347583), Integer.valueOf(this.offsetX * -1311898939), Integer.valueOf(this.offsetY * -1680480153)});
	}
}
