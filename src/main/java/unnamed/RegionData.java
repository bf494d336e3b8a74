/*
 * Loads one region section: a static header reader fills the plane, base, floor, section, region
 * and chunk fields from a ByteBuffer, then a parse method sizes per-plane 64 by 64 tile arrays and
 * reads an 8 by 8 block of locations through readLocation. The parse methods depend on planes,
 * chunkX and chunkY, so a header reader must run first on the same object. Identity uses only
 * regionX, regionY, chunkX and chunkY, shared by equals, hashCode and their variants. A few
 * unrelated static helpers (polynomial evaluation, a child lookup, a flag assignment) sit
 * alongside.
 */
package unnamed;

public class RegionData extends TileData {

	/**
	 * Int fields are written multiplied by one constant and read multiplied by another; keep any
	 * new reads and writes in the same form as the ones here.
	 */
	int sectionIndex;
	static int regionSeed;
	int chunkX;
	int chunkY;
	int floorLevel;

	@Override
	void parseBody(ByteBuffer buffer) {
		// Caps the plane count at 4 before any array is sized, so a header that gives 6 planes
		// yields overlay, shape, rotation and object arrays 4 planes deep.
		planes = Math.min(-1667236931 * planes, 4) * -765552747;
		// Underlays always keep a single plane, whatever the planes.
		underlays = new short[1][64][64];
		overlays = new short[-1667236931 * planes][64][64];
		overlayShapes = new byte[-1667236931 * planes][64][64];
		overlayRotations = new byte[-1667236931 * planes][64][64];
		objects = new MapLoc[-1667236931 * planes][64][64][];
		// Reads 64 locations with x outer and y inner, so the buffer must hold them in that order;
		// the start cell is offset from chunkX and chunkY, which must already hold header values.
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++)
				readLocation(chunkX * 1849701208 + x, y + chunkY * 223314696, buffer, (byte) -76);
		}
	}

	@Override
	void parseData(ByteBuffer packetBuffer, int i) {

		try {
			planes = Math.min(-1667236931 * planes, 4) * -765552747;
			underlays = new short[1][64][64];
			overlays = new short[-1667236931 * planes][64][64];
			overlayShapes = new byte[-1667236931 * planes][64][64];
			overlayRotations = new byte[-1667236931 * planes][64][64];
			objects = new MapLoc[-1667236931 * planes][64][64][];
			for (int x = 0; x < 8; x++) {
				// Any i other than -1811901292 throws before the first location is read, leaving
				// the fresh arrays allocated but empty.
				if (i != -1811901292)
					throw new IllegalStateException();
				for (int y = 0; y < 8; y++) {
					if (i != -1811901292)
						return;
					readLocation(chunkX * 1849701208 + x, y + chunkY * 223314696, packetBuffer, (byte) -60);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Every RuntimeException from allocation or readLocation, including the guard throw,
			// is rethrown through ErrorWrapper.wrap with a fixed label.
			throw ErrorWrapper.wrap(runtimeexception, "gf.af(" + ')');
		}
	}

	public static void readHeaderStrict(RegionData regionData, ByteBuffer buffer, int i) {
		if (regionData == null) {
			regionData.loadRegionSafe(buffer, i);
			return;
		}

		try {
			// The first byte must equal the ZoneType.ONE value; otherwise an IllegalStateException
			// is thrown before any field is touched, with no message when i is -1452870557.
			if (ByteBuffer.readUByteStatic2(buffer, -346779531) != 1177860011 * ZoneType.ONE.value) {
				if (i == -1452870557)
					throw new IllegalStateException();
				throw new IllegalStateException("");
			}
			// Fields follow the check byte in fixed order: plane, planes, baseX, baseY,
			// floorLevel, sectionIndex, regionX, regionY, chunkX, chunkY. A failure partway
			// through leaves the earlier fields already overwritten.
			regionData.plane = ByteBuffer.readUByteStatic2(buffer, -346779531) * -2015926021;
			regionData.planes = ByteBuffer.readUByteStatic2(buffer, -346779531) * -765552747;
			regionData.baseX = ByteBuffer.readUShortStaticC(buffer, -2124153845) * -735630941;
			regionData.baseY = ByteBuffer.readUShortStaticC(buffer, -1018264231) * -1209921667;
			regionData.floorLevel = ByteBuffer.readUByteStatic2(buffer, -346779531) * 113218633;
			regionData.sectionIndex = ByteBuffer.readUByteStatic2(buffer, -346779531) * 2071171191;
			regionData.regionX = ByteBuffer.readUShortStaticC(buffer, 4478478) * -1652832041;
			regionData.regionY = ByteBuffer.readUShortStaticC(buffer, -406885852) * -1381327085;
			regionData.chunkX = ByteBuffer.readUByteStatic2(buffer, -346779531) * 1465087555;
			regionData.chunkY = ByteBuffer.readUByteStatic2(buffer, -346779531) * 747418529;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.az(" + ')');
		}
	}

	/**
	 * Only regionX, regionY, chunkX and chunkY are compared; planes, floorLevel, sectionIndex, origin
	 * and baseX are ignored, matching equals and hashCode.
	 */
	public boolean matchesCoords(Object object) {
		if (!(object instanceof RegionData))
			return false;
		RegionData other = (RegionData) object;
		if (regionX * 1151970023 != other.regionX * 1151970023) {
			return false;
		}
		if (other.regionY * -456391909 != regionY * -456391909) {
			return false;
		}
		if (chunkX * 1304954475 != other.chunkX * 1304954475) {
			return false;
		}
		if (other.chunkY * 27914337 != 27914337 * chunkY) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the chunkY value, the same value that equals compares, not plane.
	 */
	int getPlane(int i) {
		try {
			return chunkY * 27914337;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.ac(" + ')');
		}
	}

	/**
	 * Returns the floorLevel read from the header; getFloorIndex returns the same value without
	 * the error wrapping.
	 */
	int getFloorLevel(byte i) {
		try {
			return -201810439 * floorLevel;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.ag(" + ')');
		}
	}

	public int packCoords() {
		// Packs the four compared fields into one byte each. For example, regionX 3, regionY 5, chunkX
		// 7 and chunkY 9 give 0x09070503 = 151454979. Values above 255 or below 0 spill into the
		// neighbouring bytes, so different regions can share a result.
		return regionX * 1151970023 | -456391909 * regionY << 8 | chunkX * 1304954475 << 16 | 27914337 * chunkY << 24;
	}

	/**
	 * Sets colorTable to ENABLED when the current client flags report curveState.id as set, and to
	 * DISABLED otherwise.
	 */
	public static void assignTileFlag(CurveState curveState) {
		curveState.colorTable = (ClientState6.current.flags.isSet(curveState.id, (byte) 10) ? ColorTable2.ENABLED : ColorTable2.DISABLED);
	}

	/**
	 * Performs the same four-field comparison as equals and matchesCoords, but without wrapping
	 * runtime errors.
	 */
	public boolean matchesKeyLoose(Object object) {
		if (!(object instanceof RegionData)) {
			return false;
		}
		RegionData other = (RegionData) object;
		if (regionX * 1151970023 != other.regionX * 1151970023) {
			return false;
		}
		if (other.regionY * -456391909 != regionY * -456391909) {
			return false;
		}
		if (chunkX * 1304954475 != other.chunkX * 1304954475) {
			return false;
		}
		if (other.chunkY * 27914337 != 27914337 * chunkY) {
			return false;
		}
		return true;
	}

	public static void readHeader(RegionData regionData, ByteBuffer buffer) {
		if (regionData == null)
			regionData.getFloorIndex();

		// Same check byte and field order as readHeaderStrict, but exceptions propagate unwrapped.
		if (ByteBuffer.readUByteStatic2(buffer, -346779531) != 1177860011 * ZoneType.ONE.value)
			throw new IllegalStateException("");
		regionData.plane = ByteBuffer.readUByteStatic2(buffer, -346779531) * -2015926021;
		regionData.planes = ByteBuffer.readUByteStatic2(buffer, -346779531) * -765552747;
		regionData.baseX = ByteBuffer.readUShortStaticC(buffer, -1163671264) * -735630941;
		regionData.baseY = ByteBuffer.readUShortStaticC(buffer, 563495098) * -1209921667;
		regionData.floorLevel = ByteBuffer.readUByteStatic2(buffer, -346779531) * 113218633;
		regionData.sectionIndex = ByteBuffer.readUByteStatic2(buffer, -346779531) * 2071171191;
		regionData.regionX = ByteBuffer.readUShortStaticC(buffer, -847400085) * -1652832041;
		regionData.regionY = ByteBuffer.readUShortStaticC(buffer, -1658254727) * -1381327085;
		regionData.chunkX = ByteBuffer.readUByteStatic2(buffer, -346779531) * 1465087555;
		regionData.chunkY = ByteBuffer.readUByteStatic2(buffer, -346779531) * 747418529;
	}

	@Override
	void parseHeader(ByteBuffer buffer) {
		planes = Math.min(-1667236931 * planes, 4) * -765552747;
		underlays = new short[1][64][64];
		overlays = new short[-1667236931 * planes][64][64];
		overlayShapes = new byte[-1667236931 * planes][64][64];
		overlayRotations = new byte[-1667236931 * planes][64][64];
		objects = new MapLoc[-1667236931 * planes][64][64][];
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++)
				readLocation(chunkX * 1849701208 + x, y + chunkY * 223314696, buffer, (byte) 27);
		}
	}

	int getSectionIndex() {
		return sectionIndex * 1619478855;
	}

	@Override
	public boolean equals(Object object) {
		try {
			if (!(object instanceof RegionData))
				return false;
			RegionData other = (RegionData) object;
			if (regionX * 1151970023 != other.regionX * 1151970023)
				return false;
			if (other.regionY * -456391909 != regionY * -456391909)
				return false;
			if (chunkX * 1304954475 != other.chunkX * 1304954475)
				return false;
			if (other.chunkY * 27914337 != 27914337 * chunkY)
				return false;
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.equals(" + ')');
		}
	}

	public static int getSectionOf(RegionData regionData, int i) {
		if (regionData == null)
			return regionData.getRegionSeed(i);

		try {
			// Returns the stored section index, the same value as getSectionIndex.
			return regionData.sectionIndex * 1619478855;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.as(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			return regionX * 1151970023 | -456391909 * regionY << 8 | chunkX * 1304954475 << 16 | 27914337 * chunkY << 24;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.hashCode(" + ')');
		}
	}

	/**
	 * Static form of hashCode for a given region; packedHashOf computes the identical value.
	 */
	public static int packedHash(RegionData regionData) {
		return regionData.regionX * 1151970023 | -456391909 * regionData.regionY << 8
				| regionData.chunkX * 1304954475 << 16 | 27914337 * regionData.chunkY << 24;
	}

	RegionData() {

	}

	/**
	 * regionX and regionY go through multipliers other than those in hashCode, so this value is
	 * not interchangeable with hashCode or packCoords.
	 */
	public int packedHashWide() {
		return regionX * 255931660 | 1712704720 * regionY << 8 | chunkX * 1304954475 << 16 | 27914337 * chunkY << 24;
	}

	int getFloorIndex() {
		return -201810439 * floorLevel;
	}

	int getSectionIndexRaw() {
		return sectionIndex * 1619478855;
	}

	public static void readHeaderBasic(RegionData regionData, ByteBuffer buffer) {
		if (regionData == null) {
			regionData.parseHeader(buffer);
			return;
		}

		if (ByteBuffer.readUByteStatic2(buffer, -346779531) != 1177860011 * ZoneType.ONE.value)
			throw new IllegalStateException("");
		regionData.plane = ByteBuffer.readUByteStatic2(buffer, -346779531) * -2015926021;
		regionData.planes = ByteBuffer.readUByteStatic2(buffer, -346779531) * -765552747;
		regionData.baseX = ByteBuffer.readUShortStaticC(buffer, -61034170) * -735630941;
		regionData.baseY = ByteBuffer.readUShortStaticC(buffer, 685524750) * -1209921667;
		regionData.floorLevel = ByteBuffer.readUByteStatic2(buffer, -346779531) * 113218633;
		regionData.sectionIndex = ByteBuffer.readUByteStatic2(buffer, -346779531) * 2071171191;
		regionData.regionX = ByteBuffer.readUShortStaticC(buffer, 1045258800) * -1652832041;
		regionData.regionY = ByteBuffer.readUShortStaticC(buffer, 1695287848) * -1381327085;
		regionData.chunkX = ByteBuffer.readUByteStatic2(buffer, -346779531) * 1465087555;
		regionData.chunkY = ByteBuffer.readUByteStatic2(buffer, -346779531) * 747418529;
	}

	/**
	 * Returns the chunkX value, not regionX; getRegionXCopy, getRegionXAlt and getRegionXRaw
	 * return the same value without the wrapping.
	 */
	int getRegionX(int i) {
		try {
			return 1304954475 * chunkX;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.ax(" + ')');
		}
	}

	public static int packedHashOf(RegionData regionData) {
		return regionData.regionX * 1151970023 | -456391909 * regionData.regionY << 8
				| regionData.chunkX * 1304954475 << 16 | 27914337 * regionData.chunkY << 24;
	}

	int getRegionXCopy() {
		return 1304954475 * chunkX;
	}

	int getRegionXAlt() {
		return 1304954475 * chunkX;
	}

	int getRegionXRaw() {
		return 1304954475 * chunkX;
	}

	/**
	 * Evaluates by Horner's rule from coefficients[degree] down to coefficients[0], so the array
	 * needs degree + 1 entries. For {1, 2, 3}, degree 2 and x 2: start at 3, then 3*2+2 = 8, then
	 * 8*2+1 = 17. With degree 0 the loop never runs, so the check byte is ignored; otherwise any
	 * value but 10 throws.
	 */
	static float evalPolynomial(float[] coefficients, int degree, float x, byte check) {
		try {
			float result = coefficients[degree];
			for (int k = degree - 1; k >= 0; k--) {
				if (check != 10)
					throw new IllegalStateException();
				result = x * result + coefficients[k];
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.af(" + ')');
		}
	}

	/**
	 * Fetches the ComponentLoader stored under id in Hash.table and asks it for child subId; when
	 * no entry exists, getChild receives null.
	 */
	static CurveState lookupSequence(int id, int subId, byte check) {
		try {
			return ComponentLoader.getChild((ComponentLoader) Hash.table.get(id), subId, 1248547089);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.ae(" + ')');
		}
	}

	/**
	 * Does the same work as parseData, with the same guard on i, but allocates rotations before
	 * shapes, which has no effect since each array is new.
	 */
	void loadRegionSafe(ByteBuffer packetbuffer, int i) {
		try {
			planes = Math.min(-1667236931 * planes, 4) * -765552747;
			underlays = new short[1][64][64];
			overlays = new short[-1667236931 * planes][64][64];
			overlayRotations = new byte[-1667236931 * planes][64][64];
			overlayShapes = new byte[-1667236931 * planes][64][64];
			objects = new MapLoc[-1667236931 * planes][64][64][];
			for (int x = 0; x < 8; x++) {
				if (i != -1811901292)
					throw new IllegalStateException();
				for (int y = 0; y < 8; y++) {
					if (i != -1811901292)
						return;
					readLocation(chunkX * 1849701208 + x, y + chunkY * 223314696, packetbuffer,
							(byte) -60);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.af(" + ')');
		}
	}

	int getRegionSeed(int i) {
		try {
			return chunkX * 1619478855;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gf.as(" + ')');
		}
	}

}
