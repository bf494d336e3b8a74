/*
 * Holds one world-map area: a label and name, an origin coordinate, several integer settings, an
 * active flag, a list of TileMap elements and a CacheManager whose four fields bound the area in
 * 64-tile regions. decode, read and decodeInto fill all of this from a ByteBuffer in one fixed
 * order. Each element is built from a type byte, one of four TileMap subclasses, and then its own
 * bytes. Once the list is complete, the shared bounds object is passed to every element. Point
 * queries first test the region against the bounds where they check them, then ask the elements in
 * list order; elements exists only after one of the decoders has run. Integer fields are stored in
 * scaled form, and every getter multiplies by a fixed constant before returning.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

public class WorldMapArea implements WorldMapData {

	/**
	 * Set by the decoders from their index argument; getRegionIndex, getIndexValue and the
	 * getIndex methods read it back through a multiplication.
	 */
	int regionIndex = -752140647;

	static final int CONSTANT_VALUE = 123;

	/**
	 * Hands this.bounds to each element in list order; the decoders call it as their last step.
	 * With a non-empty list, check must exceed 1781988354 or the first iteration throws; an empty
	 * list returns without testing check.
	 */
	void notifyElements(int check) {
		try {
			for (Iterator iterator = this.elements.iterator(); iterator.hasNext();) {
				if (check <= 1781988354) {
					throw new IllegalStateException();
				}
				TileMap worldMapElement = (TileMap) iterator.next();
				worldMapElement.notifyListener(this.bounds, 342193347);
			}
		} catch (RuntimeException runtimeexception) {
			// Any runtime exception, including a guard's own IllegalStateException, leaves through
			// ErrorWrapper.wrap tagged with a short method label, so callers see the wrapped form;
			// the other try blocks in this class do the same.
			throw ErrorWrapper.wrap(runtimeexception, "gx.ax(" + ')');
		}
	}

	/**
	 * The int argument is ignored; the result matches getIndexFirst, getIndexSecond and
	 * getIndexThird.
	 */
	public int getRegionIndex(int i) {
		try {
			return 1389480535 * this.regionIndex;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ac(" + ')');
		}
	}

	/**
	 * The bounds fields map as seed to min X, offsetX to max X, offsetY to min Y and offsetZ to
	 * max Y. The containment tests compare region numbers (tile / 64) against these, so the values
	 * are region limits, not tile limits.
	 */
	public int getMinY() {
		return 1546846349 * this.bounds.offsetY;
	}

	public int getMinX() {
		return -1293823145 * this.bounds.seed;
	}

	public int getMaxY() {
		return 252768043 * this.bounds.offsetZ;
	}

	public int getMaxX() {
		return 1597382741 * this.bounds.offsetX;
	}

	public boolean isActive() {
		return this.active;
	}

	/**
	 * Same result as isActive; the byte is ignored.
	 */
	public boolean isActiveFlag(byte b) {
		try {
			return this.active;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.aa(" + ')');
		}
	}

	/**
	 * Reads origin.tileX, not the plane, scaled by 1772961034, which differs from the constant
	 * getOriginTileX uses.
	 */
	public static int getOriginPlaneOf(WorldMapArea worldMapArea) {
		return 1772961034 * worldMapArea.origin.tileX;
	}

	public String getLabel() {
		return this.label;
	}

	public String getLabelAt(int i) {
		try {
			return this.label;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ao(" + ')');
		}
	}

	/**
	 * Returns the scaled layer field with the same multiplier as getLayerValue; the byte does not
	 * affect the result.
	 */
	public static int getLayerOf(WorldMapArea worldmaparea, byte b) {
		if (worldmaparea == null)
			worldmaparea.getIndexValue(b);
		try {
			return 1578239281 * worldmaparea.layer;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.aq(" + ')');
		}
	}

	public String getName(int i) {
		try {
			return this.name;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.al(" + ')');
		}
	}

	/**
	 * Each call builds a new Coordinate from origin; the int is ignored.
	 */
	public Coordinate copyOriginChecked(int i) {
		try {
			return new Coordinate(this.origin);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.av(" + ')');
		}
	}

	public Coordinate copyOrigin() {
		return new Coordinate(this.origin);
	}

	Coordinate origin;
	boolean active = false;
	String name;
	int offset = 496714561;
	int group = -1862270976;
	int layer = 2079247407;
	String label;
	LinkedList elements;
	CacheManager bounds = new CacheManager();

	public WorldMapArea() {
	}

	public int getLayerValue() {
		return 1578239281 * this.layer;
	}

	public int getMaxYValue() {
		return 252768043 * this.bounds.offsetZ;
	}

	public int getMinXValue(int i) {
		try {
			return -1293823145 * this.bounds.seed;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ad(" + ')');
		}
	}

	/**
	 * Static form of getMaxX for an explicitly passed area; i does not affect the result.
	 */
	public static int getBoundsMaxXOf(WorldMapArea worldmaparea, int i) {
		if (worldmaparea == null)
			return worldmaparea.getOriginYAt(i);
		try {
			return 1597382741 * worldmaparea.bounds.offsetX;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ap(" + ')');
		}
	}

	/**
	 * Depends only on archive.key and uses no area state.
	 */
	public static int getRegionKey(Archive archive) {
		return archive.key * 1050179627;
	}

	/**
	 * Reads origin.tileY, while getOriginTileX reads origin.tileX.
	 */
	public int getOriginXValue() {
		return 819227381 * this.origin.tileY;
	}

	/**
	 * Uses origin.plane with -210579119, as the getOriginY methods and getOriginYSome do;
	 * getOriginYAt multiplies plane by 819227381 instead.
	 */
	public int getOriginYValue() {
		return this.origin.plane * -210579119;
	}

	public String getLabelValue() {
		return this.label;
	}

	public int getMaxXValue() {
		return 1597382741 * this.bounds.offsetX;
	}

	public int getOriginYAt(int i) {
		try {
			return 819227381 * this.origin.plane;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ak(" + ')');
		}
	}

	public int getOriginYSome(byte b) {
		try {
			return this.origin.plane * -210579119;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.aw(" + ')');
		}
	}

	public int getMinYValue() {
		return 1546846349 * this.bounds.offsetY;
	}

	public static int getOriginYOf(WorldMapArea worldmaparea, byte b) {
		if (worldmaparea == null)
			return worldmaparea.getOriginYSome(b);
		try {
			return worldmaparea.origin.plane * -210579119;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.aw(" + ')');
		}
	}

	public int getMaxYTwo() {
		return 252768043 * this.bounds.offsetZ;
	}

	public static int getMinYOf(WorldMapArea worldmaparea, short check) {
		if (worldmaparea == null)
			worldmaparea.getMinYChecked(check);
		try {
			return 1546846349 * worldmaparea.bounds.offsetY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.au(" + ')');
		}
	}

	public int getMaxXCopy() {
		return 1597382741 * this.bounds.offsetX;
	}

	public Coordinate copyOriginClone() {
		return new Coordinate(this.origin);
	}

	public int getMaxXPlus() {
		return 1597382741 * this.bounds.offsetX;
	}

	/**
	 * Static form of isSurfaceInside. check must stay below 1872027761 or a guard throws at
	 * whichever branch is reached; surfaceContainsPosition passes 1404367312, which clears every
	 * guard.
	 */
	public static boolean containsSurfacePosition(WorldMapArea worldmaparea, int x, int y,
			int check) {
		if (worldmaparea == null)
			return worldmaparea.isSurfaceInside(x, x, x);
		try {
			// Integer division truncates toward zero, so x = 3250 gives region 50, but both -63
			// and 63 give region 0.
			int regionX = x / 64;
			int regionY = y / 64;
			if (regionX >= -1293823145 * worldmaparea.bounds.seed) {
				if (check >= 1872027761)
					throw new IllegalStateException();
				if (regionX <= 1597382741 * worldmaparea.bounds.offsetX) {
					if (regionY >= 1546846349 * worldmaparea.bounds.offsetY) {
						if (check >= 1872027761)
							throw new IllegalStateException();
						if (regionY <= 252768043 * worldmaparea.bounds.offsetZ) {
							Iterator iterator = worldmaparea.elements.iterator();
							while (iterator.hasNext()) {
								if (check >= 1872027761)
									throw new IllegalStateException();
								TileMap tileMap = (TileMap) iterator.next();
								// The first element that marks the tile decides the answer; later
								// elements are not asked.
								if (tileMap.isMarked(x, y, (byte) 60)) {
									if (check < 1872027761)
										return true;
									throw new IllegalStateException();
								}
							}
							// In bounds but unmarked by any element, including when the list is
							// empty.
							return false;
						}
						if (check >= 1872027761)
							throw new IllegalStateException();
					}
					return false;
				}
				if (check >= 1872027761)
					throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ab(" + ')');
		}
	}

	/**
	 * Same test as containsPoint, with no guard argument. For x = 3250, y = 3400 the regions are
	 * 50 and 53; 50 must lie in [min X, max X] and 53 in [min Y, max Y] before any element is
	 * asked.
	 */
	public boolean hasPointInside(int x, int y) {
		int regionX = x / 64;
		int regionY = y / 64;
		if (regionX >= -1293823145 * this.bounds.seed) {
			if (regionX <= 1597382741 * this.bounds.offsetX) {
				if (regionY >= 1546846349 * this.bounds.offsetY) {
					if (regionY <= 252768043 * this.bounds.offsetZ) {
						Iterator iterator = this.elements.iterator();
						while (iterator.hasNext()) {
							TileMap worldMapElement = (TileMap) iterator.next();
							if (worldMapElement.isMarked(x, y, (byte) 60))
								return true;
						}
						return false;
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * WorldMapData entry point; it fills in the guard value and takes no plane.
	 */
	@Override
	public boolean surfaceContainsPosition(int x, int y) {
		return containsSurfacePosition(this, x, y, 1404367312);
	}

	public int getOriginXChecked(int i) {
		try {
			return 819227381 * this.origin.tileY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ak(" + ')');
		}
	}

	/**
	 * Field order in the buffer is: two strings, three ints (packed origin, offset, group), one
	 * discarded unsigned byte, then active, layer and element-count bytes, followed by the
	 * elements. read and decodeInto use the same layout, so a format change must be made in all
	 * three.
	 */
	public void decode(ByteBuffer packet, int i) {
		this.regionIndex = 752140647 * i;
		// Each value is stored scaled by the constant shown; the getters reverse that with a
		// matching multiplier.
		this.label = packet.readString(381544322);
		this.name = packet.readString(-815995053);
		this.origin = new Coordinate(packet.readInt((byte) 1));
		this.offset = -496714561 * packet.readInt((byte) 1);
		this.group = 1284192623 * packet.readInt((byte) 1);
		// This byte is consumed but not kept; dropping the read would shift active, layer and
		// count by one byte.
		ByteBuffer.readUByteStatic2(packet, -346779531);
		// Only a byte equal to 1 sets active; 0 or any other value leaves it false.
		this.active = ByteBuffer.readUByteStatic2(packet, -346779531) == 1;
		this.layer = -2079247407 * ByteBuffer.readUByteStatic2(packet, -346779531);
		// count comes from one unsigned byte, so at most 255 elements; a count of 0 leaves an
		// empty list and the bounds notification visits nothing.
		int count = ByteBuffer.readUByteStatic2(packet, -346779531);
		// A new list replaces any earlier one, so decoding twice does not accumulate elements.
		this.elements = new LinkedList();
		for (int index = 0; index < count; index++)
			this.elements.add(readElementInstance(packet, (byte) 1));
		// Runs only after every element is read, so each element sees the same bounds object.
		this.notifyElements(2141978621);
	}

	/**
	 * Reads a type byte, looks up the WorldMapElementType definition for it, and picks a subclass
	 * from the scaled id: 0, 1, 2 and 3 map to four concrete classes. Any other id throws.
	 * fillBuffer then reads the element's own fields from the same buffer, which advances it for
	 * the next element.
	 */
	TileMap readElementInstance(ByteBuffer packet, byte check) {
		try {
			int i = ByteBuffer.readUByteStatic2(packet, -346779531);
			WorldMapElementType worldMapElementType = (WorldMapElementType) DefinitionLoader
					.forId(WorldMapElementType.byId(1499581853), i, 2029338115);
			Object object = null;
			TileMap worldMapElement;
			switch (worldMapElementType.id * 408829253) {
			case 0:
				worldMapElement = new ArchiveCheck();
				break;
			case 1:
				worldMapElement = new Handle();
				break;
			case 2:
				worldMapElement = new WorldMapIconElement();
				break;
			case 3:
				worldMapElement = new PrefixTableSource();
				break;
			default:
				throw new IllegalStateException("");
			}
			worldMapElement.fillBuffer(packet, 2146944303);
			return worldMapElement;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.af(" + ')');
		}
	}

	/**
	 * Same element-reading steps as readElementInstance, without the ErrorWrapper wrapping and
	 * with the area passed explicitly.
	 */
	public static TileMap readElementWith(WorldMapArea worldMapArea, ByteBuffer packet) {
		if (worldMapArea == null)
			worldMapArea.getMinYBoundary();
		int i = ByteBuffer.readUByteStatic2(packet, -346779531);
		WorldMapElementType worldMapElementType = (WorldMapElementType) DefinitionLoader
				.forId(WorldMapElementType.byId(1499581853), i, -640915207);
		Object object = null;
		TileMap worldMapElement;
		switch (worldMapElementType.id * 408829253) {
		case 0:
			worldMapElement = new ArchiveCheck();
			break;
		case 1:
			worldMapElement = new Handle();
			break;
		case 2:
			worldMapElement = new WorldMapIconElement();
			break;
		case 3:
			worldMapElement = new PrefixTableSource();
			break;
		default:
			throw new IllegalStateException("");
		}
		worldMapElement.fillBuffer(packet, 2145587687);
		return worldMapElement;
	}

	public int getMinYBoundary() {
		return this.bounds.offsetY * 1546846349;
	}

	public int getMaxYBoundary() {
		return 252768043 * this.bounds.offsetZ;
	}

	public int getIndexValue(byte b) {
		try {
			return 1578239281 * this.regionIndex;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.aq(" + ')');
		}
	}

	public int getMinYChecked(short check) {
		try {
			return 1546846349 * this.bounds.offsetY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.au(" + ')');
		}
	}

	public static String getNameOf(WorldMapArea worldmaparea) {
		if (worldmaparea == null)
			worldmaparea.getNameValue();
		return worldmaparea.name;
	}

	public String getNameValue() {
		return this.name;
	}

	public int getMaxXTwo() {
		return 1597382741 * this.bounds.offsetX;
	}

	public int getOriginYThree() {
		return this.origin.plane * -210579119;
	}

	/**
	 * Same steps as readElementInstance, without exception wrapping; an unknown id surfaces as a
	 * bare IllegalStateException.
	 */
	TileMap readElementSeq(ByteBuffer packet) {
		int i = ByteBuffer.readUByteStatic2(packet, -346779531);
		WorldMapElementType worldMapElementType = (WorldMapElementType) DefinitionLoader
				.forId(WorldMapElementType.byId(1499581853), i, -1217935631);
		Object object = null;
		TileMap worldMapElement;
		switch (worldMapElementType.id * 408829253) {
		case 0:
			worldMapElement = new ArchiveCheck();
			break;
		case 1:
			worldMapElement = new Handle();
			break;
		case 2:
			worldMapElement = new WorldMapIconElement();
			break;
		case 3:
			worldMapElement = new PrefixTableSource();
			break;
		default:
			throw new IllegalStateException("");
		}
		worldMapElement.fillBuffer(packet, 2052230242);
		return worldMapElement;
	}

	/**
	 * The parameter named plane serves only as the guard threshold and plays no part in the
	 * position test; it must stay below 1872027761.
	 */
	public boolean isSurfaceInside(int x, int y, int plane) {
		try {
			int regionX = x / 64;
			int regionY = y / 64;
			if (regionX >= -1293823145 * this.bounds.seed) {
				if (plane >= 1872027761)
					throw new IllegalStateException();
				if (regionX <= 1597382741 * this.bounds.offsetX) {
					if (regionY >= 1546846349 * this.bounds.offsetY) {
						if (plane >= 1872027761)
							throw new IllegalStateException();
						if (regionY <= 252768043 * this.bounds.offsetZ) {
							Iterator iterator = this.elements.iterator();
							while (iterator.hasNext()) {
								if (plane >= 1872027761)
									throw new IllegalStateException();
								TileMap tileMap = (TileMap) iterator.next();
								if (tileMap.isMarked(x, y, (byte) 60)) {
									if (plane < 1872027761)
										return true;
									throw new IllegalStateException();
								}
							}
							return false;
						}
						if (plane >= 1872027761)
							throw new IllegalStateException();
					}
					return false;
				}
				if (plane >= 1872027761)
					throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ab(" + ')');
		}
	}

	/**
	 * Repeats the bounds hand-off of notifyElements without the guard or the wrapper; it needs
	 * elements to exist.
	 */
	public void refreshElements() {
		for (Iterator iterator = this.elements.iterator(); iterator.hasNext();) {
			TileMap worldMapElement = (TileMap) iterator.next();
			worldMapElement.notifyListener(this.bounds, 398888398);
		}
	}

	/**
	 * Applies 2083962968 to offset, while getOffsetCopy and getOffset use 1774498623.
	 */
	int getOffsetValue() {
		return 2083962968 * this.offset;
	}

	int getOffsetCopy() {
		return 1774498623 * this.offset;
	}

	/**
	 * Indexed form of decode with a guard. check must exceed 643105531 for the method to finish
	 * normally.
	 */
	public void read(ByteBuffer packet, int index, int check) {
		try {
			this.regionIndex = 752140647 * index;
			this.label = packet.readString(1112097678);
			this.name = packet.readString(-52847926);
			this.origin = new Coordinate(packet.readInt((byte) 1));
			this.offset = -496714561 * packet.readInt((byte) 1);
			this.group = 1284192623 * packet.readInt((byte) 1);
			ByteBuffer.readUByteStatic2(packet, -346779531);
			boolean isActive;
			if (ByteBuffer.readUByteStatic2(packet, -346779531) == 1) {
				// With the active byte equal to 1 and check at or below the limit, the method
				// returns here. active, layer and elements keep their previous values, and reading
				// stops after this byte.
				if (check <= 643105531) {
					return;
				}
				isActive = true;
			} else {
				isActive = false;
			}
			this.active = isActive;
			this.layer = -2079247407 * ByteBuffer.readUByteStatic2(packet, -346779531);
			int count = ByteBuffer.readUByteStatic2(packet, -346779531);
			this.elements = new LinkedList();
			for (int i = 0; i < count; i++) {
				// With a non-empty count and check at or below the limit, the first iteration
				// throws; the new list stays empty and notifyElements is never reached.
				if (check > 643105531) {
					TileMap element = readElementInstance(packet, (byte) 1);
					this.elements.add(element);
				} else {
					throw new IllegalStateException();
				}
			}
			this.notifyElements(2062050477);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.az(" + ')');
		}
	}

	/**
	 * The byte is ignored; the result matches getGroupValue.
	 */
	int getGroup(byte b) {
		try {
			return 1681933711 * this.group;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ay(" + ')');
		}
	}

	int getGroupValue() {
		return 1681933711 * this.group;
	}

	public int getOriginY() {
		return this.origin.plane * -210579119;
	}

	/**
	 * Static form of getElementData. A null result means no element reported the position visible.
	 * check equal to 351 throws as soon as the list has an element.
	 */
	public static int[] findTileData(WorldMapArea worldmaparea, int plane, int x, int y,
			short check) {
		if (worldmaparea == null)
			return worldmaparea.getElementData(plane, plane, plane, check);
		try {
			Iterator iterator = worldmaparea.elements.iterator();
			while (iterator.hasNext()) {
				if (check == 351)
					throw new IllegalStateException();
				TileMap worldMapElement = (TileMap) iterator.next();
				if (worldMapElement.isRegionVisible(plane, x, y, -1079098217)) {
					if (check != 351)
						return worldMapElement.getTileFlags(plane, x, y, (byte) 44);
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ag(" + ')');
		}
	}

	public int getOriginYTwo() {
		return this.origin.plane * -210579119;
	}

	// takes a pooled instance when one is free, otherwise allocates a new copy
	public static Vector3 borrowFromPool(Vector3 vector3, byte b) {
		try {
			// Holding the POOL lock across the count test, the decrement and the slot read keeps
			// two callers from taking the same pooled instance.
			synchronized (Vector3.POOL) {
				// With the count at zero, a fresh Vector3 copied from the argument is returned and
				// the pool is left unchanged.
				if (0 == -1124722655 * Vector3.poolCount)
					return new Vector3(vector3);
				// The count is stepped down first, then the slot at the new count is overwritten
				// from vector3 and returned. The caller receives the pooled object itself.
				Vector3.POOL[(Vector3.poolCount -= 801074145) * -1124722655].copyFrom(vector3, -1600171278);
				return (Vector3.POOL[-1124722655 * Vector3.poolCount]);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ae(" + ')');
		}
	}

	int getOffset(int i) {
		try {
			return offset * 1774498623;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.aj(" + ')');
		}
	}

	/**
	 * Asks each element's isRegionVisible with the given plane and tile coordinates; unlike
	 * containsPoint, it does not test region bounds first. containsElement and hasElementIn give
	 * the same answer.
	 */
	public boolean hasElementAt(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext()) {
			TileMap worldMapElement = (TileMap) iterator.next();
			if (worldMapElement.isRegionVisible(plane, x, y, -819144253))
				return true;
		}
		return false;
	}

	public boolean containsElement(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext()) {
			TileMap worldMapElement = (TileMap) iterator.next();
			if (worldMapElement.isRegionVisible(plane, x, y, -1076031181))
				return true;
		}
		return false;
	}

	/**
	 * Returns the tile reference from the first element that marks (x, y), or null. There is no
	 * region-bounds test, so a marked tile outside the bounds still yields a result.
	 */
	public static Coordinate findElementPositionStatic(WorldMapArea worldmaparea, int x,
			int y) {
		Iterator iterator = worldmaparea.elements.iterator();
		while (iterator.hasNext()) {
			TileMap worldMapElement = (TileMap) iterator.next();
			if (worldMapElement.isMarked(x, y, (byte) 60))
				return worldMapElement.getTileRef(x, y, 2141092142);
		}
		return null;
	}

	/**
	 * Static form of decode, writing into the passed area with the same field order and the same
	 * final notification.
	 */
	public static void decodeInto(WorldMapArea worldMapArea, ByteBuffer packet, int i) {
		if (worldMapArea == null)
			worldMapArea.containsPoint(i, i);
		worldMapArea.regionIndex = 752140647 * i;
		worldMapArea.label = packet.readString(944579687);
		worldMapArea.name = packet.readString(1548044585);
		worldMapArea.origin = new Coordinate(packet.readInt((byte) 1));
		worldMapArea.offset = -496714561 * packet.readInt((byte) 1);
		worldMapArea.group = 1284192623 * packet.readInt((byte) 1);
		ByteBuffer.readUByteStatic2(packet, -346779531);
		worldMapArea.active = ByteBuffer.readUByteStatic2(packet, -346779531) == 1;
		worldMapArea.layer = -2079247407 * ByteBuffer.readUByteStatic2(packet, -346779531);
		int count = ByteBuffer.readUByteStatic2(packet, -346779531);
		worldMapArea.elements = new LinkedList();
		for (int index = 0; index < count; index++)
			worldMapArea.elements.add(worldMapArea.readElementInstance(packet, (byte) 1));
		worldMapArea.notifyElements(1927889252);
	}

	/**
	 * Same element decoding as readElementSeq for an explicitly passed area.
	 */
	public static TileMap readElementStatic(WorldMapArea worldmaparea, ByteBuffer packet) {
		if (worldmaparea == null)
			worldmaparea.readElementSeq(packet);
		int i = ByteBuffer.readUByteStatic2(packet, -346779531);
		WorldMapElementType worldMapElementType = (WorldMapElementType) DefinitionLoader
				.forId(WorldMapElementType.byId(1499581853), i, -1217935631);
		Object object = null;
		TileMap worldMapElement;
		switch (worldMapElementType.id * 408829253) {
		case 0:
			worldMapElement = new ArchiveCheck();
			break;
		case 1:
			worldMapElement = new Handle();
			break;
		case 2:
			worldMapElement = new WorldMapIconElement();
			break;
		case 3:
			worldMapElement = new PrefixTableSource();
			break;
		default:
			throw new IllegalStateException("");
		}
		worldMapElement.fillBuffer(packet, 2052230242);
		return worldMapElement;
	}

	/**
	 * Same type-byte dispatch as readElementInstance; only the trailing constants differ.
	 * readElement and decodeElement repeat it again.
	 */
	TileMap readElementFor(ByteBuffer packet) {
		int elementType = ByteBuffer.readUByteStatic2(packet, -346779531);
		WorldMapElementType worldMapElementType = (WorldMapElementType) DefinitionLoader
				.forId(WorldMapElementType.byId(1499581853), elementType, -345759270);
		Object object = null;
		TileMap worldMapElement;
		switch (worldMapElementType.id * 408829253) {
		case 0:
			worldMapElement = new ArchiveCheck();
			break;
		case 1:
			worldMapElement = new Handle();
			break;
		case 2:
			worldMapElement = new WorldMapIconElement();
			break;
		case 3:
			worldMapElement = new PrefixTableSource();
			break;
		default:
			throw new IllegalStateException("");
		}
		worldMapElement.fillBuffer(packet, 2035974292);
		return worldMapElement;
	}

	TileMap readElement(ByteBuffer packet) {
		int elementType = ByteBuffer.readUByteStatic2(packet, -346779531);
		WorldMapElementType worldMapElementType = (WorldMapElementType) DefinitionLoader
				.forId(WorldMapElementType.byId(1499581853), elementType, 936069132);
		Object object = null;
		TileMap worldMapElement;
		switch (worldMapElementType.id * 408829253) {
		case 0:
			worldMapElement = new ArchiveCheck();
			break;
		case 1:
			worldMapElement = new Handle();
			break;
		case 2:
			worldMapElement = new WorldMapIconElement();
			break;
		case 3:
			worldMapElement = new PrefixTableSource();
			break;
		default:
			throw new IllegalStateException("");
		}
		worldMapElement.fillBuffer(packet, 2097581916);
		return worldMapElement;
	}

	TileMap decodeElement(ByteBuffer packet) {
		int elementType = ByteBuffer.readUByteStatic2(packet, -346779531);
		WorldMapElementType worldMapElementType = (WorldMapElementType) DefinitionLoader
				.forId(WorldMapElementType.byId(1499581853), elementType, -407708683);
		Object object = null;
		TileMap worldMapElement;
		switch (worldMapElementType.id * 408829253) {
		case 0:
			worldMapElement = new ArchiveCheck();
			break;
		case 1:
			worldMapElement = new Handle();
			break;
		case 2:
			worldMapElement = new WorldMapIconElement();
			break;
		case 3:
			worldMapElement = new PrefixTableSource();
			break;
		default:
			throw new IllegalStateException("");
		}
		worldMapElement.fillBuffer(packet, 2092164313);
		return worldMapElement;
	}

	public Coordinate reacquireOriginCopy() {
		return new Coordinate(this.origin);
	}

	public boolean hasElementIn(int plane, int x, int y) {
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext()) {
			TileMap worldMapElement = (TileMap) iterator.next();
			if (worldMapElement.isRegionVisible(plane, x, y, -986597694))
				return true;
		}
		return false;
	}

	/**
	 * Returns getTileFlags from the first element whose isRegionVisible accepts (plane, x, y), or
	 * null if none does. The array comes from that element, not from this area. check equal to 351
	 * throws as soon as the list has an element.
	 */
	public int[] getElementData(int plane, int x, int y, short check) {
		try {
			Iterator iterator = this.elements.iterator();
			while (iterator.hasNext()) {
				if (check == 351)
					throw new IllegalStateException();
				TileMap worldMapElement = (TileMap) iterator.next();
				if (worldMapElement.isRegionVisible(plane, x, y, -1079098217)) {
					if (check != 351)
						return worldMapElement.getTileFlags(plane, x, y, (byte) 44);
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ag(" + ')');
		}
	}

	/**
	 * The region bounds are inclusive at both ends. For example, with min X 48 and max X 52, x =
	 * 3391 (region 52) passes, but x = 3392 (region 53) returns false without asking any element.
	 */
	public boolean containsPoint(int x, int y) {
		int regionX = x / 64;
		int regionY = y / 64;
		if (regionX >= -1293823145 * this.bounds.seed) {
			if (regionX <= 1597382741 * this.bounds.offsetX) {
				if (regionY >= 1546846349 * this.bounds.offsetY) {
					if (regionY <= 252768043 * this.bounds.offsetZ) {
						Iterator iterator = this.elements.iterator();
						while (iterator.hasNext()) {
							TileMap worldMapElement = (TileMap) iterator.next();
							if (worldMapElement.isMarked(x, y, (byte) 60))
								return true;
						}
						return false;
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * The first marking element supplies the coordinate; with no marking element the result is
	 * null.
	 */
	public Coordinate getElementPosition(int x, int y) {
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext()) {
			TileMap worldMapElement = (TileMap) iterator.next();
			if (worldMapElement.isMarked(x, y, (byte) 60))
				return worldMapElement.getTileRef(x, y, 2141092142);
		}
		return null;
	}

	public int getIndexFirst() {
		return 1389480535 * this.regionIndex;
	}

	/**
	 * When a marking element is found, b must exceed 1 or the method throws instead of returning.
	 * With no match it returns null whatever b is.
	 */
	public Coordinate findElementOrigin(int x, int y, byte b) {
		try {
			Iterator iterator = this.elements.iterator();
			while (iterator.hasNext()) {
				TileMap worldMapElement = (TileMap) iterator.next();
				if (worldMapElement.isMarked(x, y, (byte) 60)) {
					if (b > 1)
						return worldMapElement.getTileRef(x, y, 2141092142);
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.as(" + ')');
		}
	}

	/**
	 * Static form of getMaxY for an explicit area; i does not affect the result.
	 */
	public static int getMaxYOf(WorldMapArea worldmaparea, int i) {
		if (worldmaparea == null)
			worldmaparea.getLayerScaled(i);
		try {
			return 252768043 * worldmaparea.bounds.offsetZ;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ai(" + ')');
		}
	}

	public int getIndexSecond() {
		return 1389480535 * this.regionIndex;
	}

	/**
	 * Applies the region-index multiplier 1389480535 to offset, so the result differs from
	 * getOffset for the same stored value.
	 */
	public int getOffsetAlt(int i) {
		try {
			return this.offset * 1389480535;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ac(" + ')');
		}
	}

	/**
	 * Multiplies layer by 1389480535, not by the 1578239281 used in getLayerValue and getLayerOf.
	 */
	public int getLayerScaled(int i) {
		try {
			return 1389480535 * this.layer;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ac(" + ')');
		}
	}

	public int getIndexThird() {
		return 1389480535 * this.regionIndex;
	}

	public int getOriginTileX() {
		return 1870919123 * this.origin.tileX;
	}

	/**
	 * Same visibility scan as hasElementAt; the byte only sits alongside the wrapper.
	 */
	public boolean hasElementAtPlane(int plane, int x, int y, byte b) {
		try {
			Iterator iterator = this.elements.iterator();
			while (iterator.hasNext()) {
				TileMap worldMapElement = (TileMap) iterator.next();
				if (worldMapElement.isRegionVisible(plane, x, y, -1212958818))
					return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ae(" + ')');
		}
	}

	/**
	 * Static form of hasElementAtPlane for an explicitly passed area.
	 */
	public static boolean hasElementStatic(WorldMapArea worldmaparea, int plane, int x, int y,
			byte b) {
		if (worldmaparea == null)
			worldmaparea.hasElementAtPlane(plane, plane, plane, b);
		try {
			Iterator iterator = worldmaparea.elements.iterator();
			while (iterator.hasNext()) {
				TileMap worldMapElement = (TileMap) iterator.next();
				if (worldMapElement.isRegionVisible(plane, x, y, -1212958818))
					return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ae(" + ')');
		}
	}

	/**
	 * Reads origin.tileX with the same multiplier as getOriginTileX; i does not affect the result.
	 */
	public static int getOriginPlaneOf2(WorldMapArea worldmaparea, int i) {
		if (worldmaparea == null)
			worldmaparea.getOffsetAlt(i);
		try {
			return 1870919123 * worldmaparea.origin.tileX;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gx.ar(" + ')');
		}
	}

}
