package unnamed;

/**
 * Orders listed entries by the time they started, earliest first.
 */
public class ArrayCopy {
	/**
	 * Negative, zero or positive as first started before, with or after second.
	 */
	int copy(CompareKey first, CompareKey second) {
		return SortKey.compareByKey(this, first, second);
	}

	/** Copies length elements of source from srcPos to target at dstPos (both of one kind). */
	static void copy(IntArrayList source, int srcPos, IntArrayList target, int dstPos, int length, int guard) {
		// The kind comes from source only. A target of another kind makes arraycopy throw. Overlap
		// within one array is allowed.
		if (source.kind == ArrayKind.INT) {
			System.arraycopy(source.ints, srcPos, target.ints, dstPos, length);
		} else if (source.kind == ArrayKind.LONG) {
			System.arraycopy(source.longs, srcPos, target.longs, dstPos, length);
		} else {
			System.arraycopy(source.objects, srcPos, target.objects, dstPos, length);
		}
	}
}
