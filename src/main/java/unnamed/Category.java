/*
 * Defines four shared Category instances, ZERO to THREE, with DEFAULT as a second name for TWO,
 * and implements ValueReader by returning the same scaled-back value for every query. Each
 * instance keeps its index and value multiplied by a fixed constant, and readers multiply the
 * value by another constant before returning it. Static helpers build fresh arrays of the four
 * instances or of the Node3 TYPE constants. stripPrefix removes a known leading prefix from a
 * string using the table from PrefixTableSource and the strings from FileIds. Failures in several
 * methods are rethrown through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class Category implements ValueReader {

	public static final Category ZERO;

	public static final Category ONE;

	static final Category TWO;

	public static final Category THREE;

	public static final Category DEFAULT;

	/**
	 * Stored as the constructor argument times a fixed multiplier; nothing in this class reads it
	 * back.
	 */
	final int index;

	/**
	 * Stored as the constructor argument times one multiplier, and every ValueReader method
	 * multiplies it by 2096183251 before returning, so changing either constant changes all four
	 * results together.
	 */
	final int value;

	static {
		ZERO = new Category(0, 0);
		ONE = new Category(1, 1);
		TWO = new Category(2, 2);
		THREE = new Category(3, 3);
		// DEFAULT is the same object as TWO, so an identity comparison against either name
		// succeeds for the other.
		DEFAULT = TWO;
	}

	Category(int index, int value) {
		this.index = index * 1163370575;
		this.value = value * 300496987;
	}

	/**
	 * The byte argument is ignored, so the result depends only on this instance's value.
	 */
	@Override
	public int readValue(byte b) {
		try {
			return value * 2096183251;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "kw.az(" + ')');
		}
	}

	/**
	 * Maximum, minimum and count all return the same number, so a caller sees a range of exactly
	 * one value.
	 */
	@Override
	public int getMaxValue() {
		return value * 2096183251;
	}

	@Override
	public int getMinValue() {
		return value * 2096183251;
	}

	@Override
	public int getCount() {
		return value * 2096183251;
	}

	/**
	 * Each call builds a new array in ZERO, ONE, TWO, THREE order, so callers may change it
	 * without touching the constants or other callers; DEFAULT is not listed separately. The three
	 * methods below build the same array.
	 */
	public static Category[] allValues() {
		return new Category[] { ZERO, ONE, TWO, THREE };
	}

	public static Category[] allValuesCopy() {
		return new Category[] { ZERO, ONE, TWO, THREE };
	}

	public static Category[] allValuesAlt() {
		return new Category[] { ZERO, ONE, TWO, THREE };
	}

	public static Category[] allValuesSecond() {
		return new Category[] { ZERO, ONE, TWO, THREE };
	}

	/**
	 * The argument is not used; the result is a new array of the 152 Node3 constants in TYPE_0 to
	 * TYPE_151 order.
	 */
	public static Node3[] getTypes(int i) {
		try {
			return new Node3[] { Node3.TYPE_0, Node3.TYPE_1, Node3.TYPE_2, Node3.TYPE_3, Node3.TYPE_4, Node3.TYPE_5, Node3.TYPE_6, Node3.TYPE_7, Node3.TYPE_8, Node3.TYPE_9, Node3.TYPE_10, Node3.TYPE_11, Node3.TYPE_12, Node3.TYPE_13, Node3.TYPE_14, Node3.TYPE_15, Node3.TYPE_16, Node3.TYPE_17, Node3.TYPE_18, Node3.TYPE_19, Node3.TYPE_20, Node3.TYPE_21, Node3.TYPE_22, Node3.TYPE_23, Node3.TYPE_24, Node3.TYPE_25, Node3.TYPE_26, Node3.TYPE_27, Node3.TYPE_28, Node3.TYPE_29, Node3.TYPE_30, Node3.TYPE_31, Node3.TYPE_32, Node3.TYPE_33, Node3.TYPE_34, Node3.TYPE_35, Node3.TYPE_36, Node3.TYPE_37, Node3.TYPE_38, Node3.TYPE_39, Node3.TYPE_40, Node3.TYPE_41, Node3.TYPE_42, Node3.TYPE_43, Node3.TYPE_44, Node3.TYPE_45, Node3.TYPE_46, Node3.TYPE_47, Node3.TYPE_48, Node3.TYPE_49, Node3.TYPE_50, Node3.TYPE_51, Node3.TYPE_52, Node3.TYPE_53, Node3.TYPE_54, Node3.TYPE_55, Node3.TYPE_56, Node3.TYPE_57, Node3.TYPE_58, Node3.TYPE_59, Node3.TYPE_60, Node3.TYPE_61, Node3.TYPE_62, Node3.TYPE_63, Node3.TYPE_64, Node3.TYPE_65, Node3.TYPE_66, Node3.TYPE_67, Node3.TYPE_68, Node3.TYPE_69, Node3.TYPE_70, Node3.TYPE_71, Node3.TYPE_72, Node3.TYPE_73, Node3.TYPE_74, Node3.TYPE_75, Node3.TYPE_76, Node3.TYPE_77, Node3.TYPE_78, Node3.TYPE_79, Node3.TYPE_80, Node3.TYPE_81, Node3.TYPE_82, Node3.TYPE_83, Node3.TYPE_84, Node3.TYPE_85, Node3.TYPE_86, Node3.TYPE_87, Node3.TYPE_88, Node3.TYPE_89, Node3.TYPE_90, Node3.TYPE_91, Node3.TYPE_92, Node3.TYPE_93, Node3.TYPE_94, Node3.TYPE_95, Node3.TYPE_96, Node3.TYPE_97, Node3.TYPE_98, Node3.TYPE_99, Node3.TYPE_100, Node3.TYPE_101, Node3.TYPE_102, Node3.TYPE_103, Node3.TYPE_104, Node3.TYPE_105, Node3.TYPE_106, Node3.TYPE_107, Node3.TYPE_108, Node3.TYPE_109, Node3.TYPE_110, Node3.TYPE_111, Node3.TYPE_112, Node3.TYPE_113, Node3.TYPE_114, Node3.TYPE_115, Node3.TYPE_116, Node3.TYPE_117, Node3.TYPE_118, Node3.TYPE_119, Node3.TYPE_120, Node3.TYPE_121, Node3.TYPE_122, Node3.TYPE_123, Node3.TYPE_124, Node3.TYPE_125, Node3.TYPE_126, Node3.TYPE_127, Node3.TYPE_128, Node3.TYPE_129, Node3.TYPE_130, Node3.TYPE_131, Node3.TYPE_132, Node3.TYPE_133, Node3.TYPE_134, Node3.TYPE_135, Node3.TYPE_136, Node3.TYPE_137, Node3.TYPE_138, Node3.TYPE_139, Node3.TYPE_140, Node3.TYPE_141, Node3.TYPE_142, Node3.TYPE_143, Node3.TYPE_144, Node3.TYPE_145, Node3.TYPE_146, Node3.TYPE_147, Node3.TYPE_148, Node3.TYPE_149, Node3.TYPE_150, Node3.TYPE_151 };
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "kw.az(" + ')');
		}
	}

	/**
	 * Walks the table from PrefixTableSource, skips entries whose scaled-back prefixId is -1, and
	 * strips the first FileIds prefix that s starts with; if none matches, s is returned
	 * unchanged. Passing i equal to 838738935 throws IllegalStateException inside the loop, and
	 * only when the table is not empty.
	 */
	static String stripPrefix(String s, int i) {
		try {
			MapCoords[] mapCoords = PrefixTableSource.getValues((byte) 107);
			for (int i1 = 0; i1 < mapCoords.length; i1++) {
				if (i == 838738935) throw new IllegalStateException();
				MapCoords mapCoords1 = mapCoords[i1];
				if (-1 != mapCoords1.prefixId * 1654631897) {
					if (i == 838738935) throw new IllegalStateException();
					if (s.startsWith(FileIds.getPrefix(1654631897 * mapCoords1.prefixId, (byte) (-73)))) {
						if (i == 838738935) throw new IllegalStateException();
						// the prefix is six characters plus the digits of the id
						s = s.substring(6 + Integer.toString(1654631897 * mapCoords1.prefixId).length());
						// Only the first matching entry is stripped; for example, with id 12 the
						// first 8 characters go and later entries are not tried.
						break;
					}
				}
			}
			return s;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "kw.hd(" + ')');
		}
	}
}
