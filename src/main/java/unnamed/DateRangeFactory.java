package unnamed;

/**
 * The client's current range (DateFormatProvider hands it out); null until one is set.
 */
public class DateRangeFactory {
	static CacheKey current;

	static CacheKey getRange(byte guard) {
		// Hands back the shared range as is; null while none is set.
		return current;
	}
}
