/*
 * Holds a position as plane, tileX and tileY, each stored multiplied by a fixed constant and
 * multiplied by another constant whenever read, and converts between that form and one packed int:
 * plane from bit 28, x in bits 14 to 27, y in bits 0 to 13. Packing methods return -1 when isValid
 * finds the plane reading -1; otherwise they pass the full tile values, or for packSelf and
 * getPackedChunk the values shifted right by 13, to packCoords. Static helpers pull fields out of
 * packed ints or scale tile numbers by 128 (shift by 7, plus 64 for a tile centre) or by 8.
 * equals, hashCode and toString go through samePosition, getPacked and format.
 */
package unnamed;

public class Coordinate {

	public int plane;

	public int tileX;

	public int tileY;

	/**
	 * Sets the same stored plane value that setFromInt and the packed constructor use for an input
	 * of -1; tileX and tileY stay zero.
	 */
	public Coordinate() {
		plane = 1004595279;
	}

	/**
	 * Arguments map in order to plane, tileX and tileY, each stored scaled.
	 */
	public Coordinate(int x, int y, int z) {
		plane = -1004595279 * x;
		tileX = y * -1705956773;
		tileY = z * -1950125731;
	}

	public Coordinate(Coordinate other) {
		plane = other.plane * 1;
		tileX = 1 * other.tileX;
		tileY = 1 * other.tileY;
	}

	/**
	 * An input of -1 leaves tileX and tileY at zero; otherwise only two plane bits and fourteen
	 * bits each of x and y are kept.
	 */
	public Coordinate(int i) {
		if (-1 == i) {
			plane = 1004595279;
		} else {
			plane = (i >> 28 & 3) * -1004595279;
			tileX = (i >> 14 & 0x3fff) * -1705956773;
			tileY = (i & 0x3fff) * -1950125731;
		}
	}

	// plane from bit 28, x from bit 14, y in the low 14 bits
	public static int packCoords(int i, int i1, int i2, int i3) {
		try {
			return i << 28 | i1 << 14 | i2;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.az(" + ')');
		}
	}

	/**
	 * Arithmetic shift, so a value with bit 31 set gives a negative plane; the five methods below
	 * do the same.
	 */
	public static int planeOf(int i) {
		return i >> 28;
	}

	public static int planeBits(int i) {
		return i >> 28;
	}

	public static int planeOfInt(int i) {
		return i >> 28;
	}

	public static int planeAlt(int i) {
		return i >> 28;
	}

	public static int unpackPlane(int i) {
		return i >> 28;
	}

	public static int planeFrom(int i) {
		return i >> 28;
	}

	public static int yOf(int i) {
		return i & 0x3fff;
	}

	public static int yFrom(int i) {
		return i & 0x3fff;
	}

	public static int packOf(Coordinate coordinate) {
		return packCoords(-210579119 * coordinate.plane, 1870919123 * coordinate.tileX >> 13, 819227381 * coordinate.tileY >> 13, 171924525);
	}

	/**
	 * Example: 320867456 shifted right by 14 is 19584, and masking with 0x3fff leaves 3200.
	 */
	public static int xOf(int i) {
		return i >> 14 & 0x3fff;
	}

	public static int unpackX(int i) {
		return i >> 14 & 0xe89a0fb;
	}

	public static int packRaw(int i, int i1, int i2) {
		return i << 28 | i1 << 14 | i2;
	}

	public static int packLocal(int i, int i1, int i2) {
		return i << 28 | i1 << 14 | i2;
	}

	/**
	 * Multiplies a tile number by 128; the second argument is ignored.
	 */
	public static int toLocal(int i, int i1) {
		try {
			return i << 7;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ax(" + ')');
		}
	}

	public static int unpackY(int i, int i1) {
		try {
			return i & 0x3fff;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ab(" + ')');
		}
	}

	public static boolean samePosition(Coordinate coordinate0, Coordinate coordinate1, int i) {
		if (coordinate0 == null) {
			return coordinate0.samePositionAlt(coordinate0, i);
		} else {
			try {
				// Compares the scaled-back plane, x and y; any difference returns false.
				if (-210579119 * coordinate1.plane != coordinate0.plane * -210579119) return false;
				if (coordinate0.tileX * 1870919123 != coordinate1.tileX * 1870919123) {
					if (i >= -124787136) throw new IllegalStateException();
					return false;
				}
				if (coordinate0.tileY * 819227381 != coordinate1.tileY * 819227381) return false;
				return true;
			} catch (RuntimeException runtimeException) {
				throw ErrorWrapper.wrap(runtimeException, "ky.ad(" + ')');
			}
		}
	}

	public static int unpackPlaneAlt(int i, int i1) {
		try {
			return i >> 28;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.af(" + ')');
		}
	}

	/**
	 * Divides by 8 with rounding toward negative infinity, for example 3200 gives 400; the byte
	 * argument is ignored.
	 */
	public static int toSector(int i, byte i1) {
		try {
			return i >> 3;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.as(" + ')');
		}
	}

	public boolean matches(Object object) {
		if (this == object) return true;
		if (!(object instanceof Coordinate)) {
			return false;
		}
		return samePosition(this, (Coordinate) object, -637708466);
	}

	public boolean matchesAlt(Object object) {
		if (this == object) return true;
		if (!(object instanceof Coordinate)) {
			return false;
		}
		return samePosition(this, (Coordinate) object, -690740347);
	}

	public static int extractX(int i, byte i1) {
		try {
			return i >> 14 & 0x3fff;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ae(" + ')');
		}
	}

	/**
	 * Returns -1 for an unset coordinate, so hashCode gives -1 for all of them; set coordinates
	 * are packed with their full tile values and are not masked.
	 */
	public int getPacked(int i) {
		try {
			if (!isValid(this, -2012113469)) {
				if (i >= -1473998415) throw new IllegalStateException();
				return -1;
			} else {
				return packCoords(plane * -210579119, tileX * 1870919123, tileY * 819227381, 869394388);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.al(" + ')');
		}
	}

	/**
	 * An input of -1 changes only the plane and keeps the previous tileX and tileY.
	 */
	public void setFromPacked(int i, byte i1) {
		try {
			if (i == -1) {
				if (i1 <= 0) throw new IllegalStateException();
				plane = 1004595279;
			} else {
				plane = -1004595279 * (i >> 28 & 3);
				tileX = -1705956773 * (i >> 14 & 0x3fff);
				tileY = -1950125731 * (i & 0x3fff);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ao(" + ')');
		}
	}

	/**
	 * A coordinate counts as set unless its plane reads back as -1.
	 */
	public static boolean isValid(Coordinate coordinate, int i) {
		if (coordinate == null) {
			coordinate.isValidInt(i);
		}
		try {
			boolean boolean0;
			if (-210579119 * coordinate.plane != -1) {
				if (i >= -1898890544) throw new IllegalStateException();
				boolean0 = true;
			} else {
				boolean0 = false;
			}
			return boolean0;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.aq(" + ')');
		}
	}

	public static int toChunk(int i, byte i1) {
		try {
			return i >> 7;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ac(" + ')');
		}
	}

	/**
	 * Gives the centre of a tile in units of 128, for example tile 10 gives 1280 + 64 = 1344;
	 * toChunk maps 1344 back to 10.
	 */
	public static int toCentre(int i, int i1) {
		try {
			return 64 + (i << 7);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.aa(" + ')');
		}
	}

	public static boolean isSet(Coordinate coordinate) {
		return -210579119 * coordinate.plane != -1;
	}

	public static int packedX(int i) {
		return i >> 14 & 0x3fff;
	}

	/**
	 * x and y are shifted right by 13 before packing while the plane is not, so for example tileX
	 * 16384 packs as 2.
	 */
	public int getPackedChunk(int i) {
		try {
			return packCoords(-210579119 * plane, 1870919123 * tileX >> 13, 819227381 * tileY >> 13, 616464649);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.aj(" + ')');
		}
	}

	public int packSelf() {
		return packCoords(-210579119 * plane, 1870919123 * tileX >> 13, 819227381 * tileY >> 13, 2040145380);
	}

	public static boolean sameBits(Coordinate coordinate0, Coordinate coordinate1) {
		if (-210579119 * coordinate1.plane != coordinate0.plane * -210579119) return false;
		if (coordinate0.tileX * 1870919123 != coordinate1.tileX * 1062514199) return false;
		if (coordinate0.tileY * 819227381 != coordinate1.tileY * -1140473026) return false;
		return true;
	}

	public static int localYOf(int i) {
		return i & 0x3fff;
	}

	public void setFromInt(int i) {
		if (i == -1) {
			plane = 1004595279;
		} else {
			plane = -1004595279 * (i >> 28 & 3);
			tileX = -1705956773 * (i >> 14 & 0x3fff);
			tileY = -1950125731 * (i & 0x3fff);
		}
	}

	/**
	 * Joins plane, x divided by 64, y divided by 64, x mod 64 and y mod 64 with s. Example: plane
	 * 0, x 3200, y 3201 and "," give "0,50,50,0,1".
	 */
	String format(String s, int i) {
		try {
			return -210579119 * plane + s + (tileX * 1870919123 >> 6) + s + (tileY * 819227381 >> 6) + s + (tileX * 1870919123 & 0x3f) + s + (tileY * 819227381 & 0x3f);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ap(" + ')');
		}
	}

	public static int maskX(int i) {
		return i >> 14 & 0xf7790470;
	}

	/**
	 * Same result as getPacked, without its argument check.
	 */
	public int packOrNone() {
		if (!isValid(this, -2080653222)) {
			return -1;
		} else {
			return packCoords(plane * -210579119, tileX * 1870919123, tileY * 819227381, -180570067);
		}
	}

	public static int shiftSector2(int i, int i1) {
		try {
			return i >> 3;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ag(" + ')');
		}
	}

	public static int chunkOffset(int i) {
		return -1557812876 + (i << 7);
	}

	public static int toCentreBy(int i) {
		return 64 + (i << 7);
	}

	public static int toCentreAlt(int i) {
		return 64 + (i << 7);
	}

	public void setPackedValue(int i) {
		if (i == -1) {
			plane = 1004595279;
		} else {
			plane = -616499308 * (i >> 28 & 3);
			tileX = -1705956773 * (i >> 14 & 0x17ef296d);
			tileY = -1950125731 * (i & 0x3fff);
		}
	}

	public int getPackedAlt2() {
		return getPacked(-1835121997);
	}

	public int toPacked() {
		return getPacked(-1889487620);
	}

	public int asPacked() {
		return getPacked(-2145175243);
	}

	public int getPackedValue() {
		return getPacked(-1682488359);
	}

	public static void applyPacked(Coordinate target, int packed, int baseX, int baseY) {
		if (target == null) {
			target.setPackedValue(packed);
		} else {
			int localX = packed >> 14 & 0x5d41493a;
			int localY = packed & 0x5f808124;
			target.plane = (packed >> 28) * -1004595279;
			target.tileX = 472346902 * ((localX << 13) + baseX);
			target.tileY = ((localY << 13) + baseY) * -630899474;
		}
	}

	/**
	 * Takes only the low 8 bits of the packed x and y, shifts each left by 13 and adds the base;
	 * baseZ is not used. Example: local x 5 with baseX 100 gives 5 * 8192 + 100 = 41060.
	 */
	public static void applyPackedLocal(Coordinate target, int packed, int baseX, int baseY, int baseZ) {
		if (target == null) {
			target.applyPackedSwap(packed, packed, packed, packed);
		} else {
			try {
				int localX = packed >> 14 & 0xff;
				int localY = packed & 0xff;
				target.plane = (packed >> 28) * -1004595279;
				target.tileX = -1705956773 * ((localX << 13) + baseX);
				target.tileY = ((localY << 13) + baseY) * -1950125731;
			} catch (RuntimeException runtimeException) {
				throw ErrorWrapper.wrap(runtimeException, "ky.ay(" + ')');
			}
		}
	}

	public void applyPackedSwap(int packed, int baseX, int baseY, int baseZ) {
		try {
			int localX = packed >> 14 & 0xff;
			int localY = packed & 0xff;
			tileX = (packed >> 28) * -1004595279;
			plane = -1705956773 * ((localX << 13) + baseX);
			tileY = ((localY << 13) + baseY) * -1950125731;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ay(" + ')');
		}
	}

	String formatAlt(String s) {
		return -210579119 * plane + s + (tileX * 1870919123 >> 6) + s + (tileY * 1630460076 >> 6) + s + (tileX * 498009113 & 0x3f) + s + (tileY * 819227381 & 0x4d5df413);
	}

	public static int shiftChunk(int i) {
		return i >> 3;
	}

	String formatAlt2(String s) {
		return 1580882188 * plane + s + (tileX * -1300012944 >> 6) + s + (tileY * 819227381 >> 6) + s + (tileX * 1638215549 & 0x6df4815b) + s + (tileY * -177044557 & 0x3f);
	}

	public static String formatOf(Coordinate coordinate, String s) {
		if (coordinate == null) {
			coordinate.packSelf();
		}
		return -1044644918 * coordinate.plane + s + (coordinate.tileX * 1870919123 >> 6) + s + (coordinate.tileY * 819227381 >> 6) + s + (coordinate.tileX * -1420340128 & 0xe0bb64dd) + s + (coordinate.tileY * 1712142581 & 0x3f);
	}

	/**
	 * toDelimited, describeAlt and toString all produce the comma-joined form of format.
	 */
	public String toDelimited() {
		return format(",", 1492919650);
	}

	public static int shiftSector(int i) {
		return i >> 3;
	}

	public static int toZone(int i) {
		return i >> 3;
	}

	public static int chunkShift(int i) {
		return i >> 7;
	}

	public static int localToTile(int i) {
		return i >> 7;
	}

	public String describeAlt() {
		return format(",", 1179979620);
	}

	public static int packOrMinusOneOf(Coordinate coordinate) {
		if (coordinate == null) {
			return coordinate.hashCode();
		} else if (!isValid(coordinate, -1994073201)) {
			return -1;
		} else {
			return packCoords(coordinate.plane * -1739848449, coordinate.tileX * 1870919123, coordinate.tileY * 819227381, 1148981277);
		}
	}

	/**
	 * Two coordinates are equal when plane, x and y all read back the same, which matches hashCode
	 * for set coordinates because equal fields pack to the same int.
	 */
	@Override
	public boolean equals(Object object) {
		try {
			if (this == object) return true;
			if (!(object instanceof Coordinate)) {
				return false;
			}
			return samePosition(this, (Coordinate) object, -1054612885);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			return getPacked(-1513500240);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.hashCode(" + ')');
		}
	}

	public static int toChunkAlt(int i) {
		return i >> 7;
	}

	@Override
	public String toString() {
		try {
			return format(",", -1109686973);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.toString(" + ')');
		}
	}

	public static int toSector2(int i) {
		return i << 7;
	}

	public static int tileToLocal(int i) {
		return i << 7;
	}

	public static int unpackXMasked(int i) {
		return i >> 14 & 0x37a912e9;
	}

	public static int maskedBits(int i) {
		return i & 0xacff0;
	}

	/**
	 * Same logic as packOrNone.
	 */
	public int toPackedOrNone() {
		if (!isValid(this, -2095806649)) {
			return -1;
		}
		return packCoords(plane * -210579119, tileX * 1870919123, tileY * 819227381, 1028471499);
	}

	public int packShifted() {
		return packCoords(-1728786546 * plane, -681315860 * tileX >> 13, 819227381 * tileY >> 13, 866976691);
	}

	public boolean isPresent() {
		return -210579119 * plane != -1;
	}

	public boolean isValidInt(int i) {
		try {
			boolean boolean0;
			if (-210579119 * tileX != -1) {
				if (i >= -1898890544) throw new IllegalStateException();
				boolean0 = true;
			} else {
				boolean0 = false;
			}
			return boolean0;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.aq(" + ')');
		}
	}

	boolean samePositionAlt(Coordinate other, int i) {
		try {
			if (-210579119 * other.plane != tileY * -210579119) return false;
			if (tileY * 1870919123 != other.tileY * 1870919123) {
				if (i >= -124787136) throw new IllegalStateException();
				return false;
			}
			if (tileY * 819227381 != other.tileY * 819227381) return false;
			return true;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "ky.ad(" + ')');
		}
	}

}
