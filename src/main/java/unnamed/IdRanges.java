/*
 * Static predicates that test an int code against fixed sets of values, plus a lookup that reads a
 * per-code boolean from a FlagChecker. Each predicate checks one or two single values first and
 * then one range, so each accepts a fixed set. Several predicates accept exactly the same set,
 * such as isNarrowRange and isNarrowRangeAlt, or isHighBand and its two Alt forms. The class
 * cannot be instantiated, so all use is through its static members.
 */
package unnamed;

public class IdRanges
{

	public static final String EMPTY = "";

	static int[] codeTable;

	static final int GROUP_THREE = 3;
	static final int GROUP_TWO = 2;
	static final int GROUP_SIX = 6;
	static final int GROUP_TWENTY_THREE = 23;

	static final int GROUP_TWENTY_FIVE = 25;
	static final int GROUP_FIVE = 5;
	static final int GROUP_ONE = 1;

	static final boolean isSpecialCode(final int code)
	{
		if (1 == code)
		{
			return true;
		}
		else if (GROUP_TWO == code)
		{
			return true;
		}
		else
		{
			// Accepts 1 through 6 and also 1001, so 4 and 1001 pass while 7 and 0 fail.
			return code >= GROUP_THREE && code <= GROUP_SIX || code == 1001;
		}
	}

	static final boolean isWideRange(final int code)
	{
		if (14 == code)
		{
			return true;
		}
		else if (15 == code)
		{
			return true;
		}
		else
		{
			// The lower bound is a large negative number, so nearly every negative code and every
			// code up to 0x33 (51) passes, for example -5 and 20 pass but 52 fails.
			return code >= -449882193 && code <= 0x33;
		}
	}

	static final boolean isNarrowRange(final int code)
	{
		if (14 == code)
		{
			return true;
		}
		else if (15 == code)
		{
			return true;
		}
		else
		{
			// 0x2C to 0x33 is 44 to 51, so the accepted set is 14, 15 and 44–51, while 16 fails.
			return code >= 0x2C && code <= 0x33;
		}
	}

	static final boolean isNarrowRangeAlt(final int code)
	{
		if (14 == code)
		{
			return true;
		}
		else if (15 == code)
		{
			return true;
		}
		else
		{
			return code >= 0x2C && code <= 0x33;
		}
	}

	static final boolean isLowBand(final int code)
	{
		if (code == 7)
		{
			return true;
		}
		else if (8 == code)
		{
			return true;
		}
		else
		{
			return code >= 9 && code <= 13;
		}
	}

	static final boolean isSpecialCodeAlt(final int code)
	{
		if (1 == code)
		{
			return true;
		}
		else if (2 == code)
		{
			return true;
		}
		else
		{
			// Differs from isSpecialCode only in the single extra value accepted outside 1 to 6.
			return code >= GROUP_THREE && code <= GROUP_SIX || code == -1987603103;
		}
	}

	static final boolean isLowBandAlt(final int code)
	{
		if (code == 7)
		{
			return true;
		}
		else if (8 == code)
		{
			return true;
		}
		else
		{
			return code >= 9 && code <= 13;
		}
	}

	static final boolean isHighBand(final int code)
	{
		return code >= 61 && code <= 67;
	}

	static final boolean isMidBand(final int code)
	{
		if (16 == code)
		{
			return true;
		}
		else if (17 == code)
		{
			return true;
		}
		else
		{
			return code >= 18 && code <= 22;
		}
	}

	IdRanges() throws Throwable
	{
		// Throwing here prevents any instance from being created.
		throw new Error();
	}

	public static boolean getFlag(final FlagChecker zone, final int code)
	{
		if (null == zone)
		{
			// dereferences the missing zone to raise a NullPointerException
			zone.validate();
		}
		// Codes outside 0 to 111 give false instead of indexing flags, which relies on flags
		// holding at least 112 entries.
		if (code >= 0 && code < 112)
		{
			return zone.flags[code];
		}
		else
		{
			return false;
		}
	}

	static final boolean isMidBandAlt(final int code)
	{
		if (16 == code)
		{
			return true;
		}
		else if (17 == code)
		{
			return true;
		}
		else
		{
			return code >= 18 && code <= 22;
		}
	}

	static final boolean isHighBandAlt(final int code)
	{
		return code >= 61 && code <= 67;
	}

	static final boolean isMidBandAlt2(final int code)
	{
		if (16 == code)
		{
			return true;
		}
		else if (17 == code)
		{
			return true;
		}
		else
		{
			return code >= 18 && code <= 22;
		}
	}

	static final boolean isHighBandAlt2(final int code)
	{
		return code >= 61 && code <= 67;
	}

}
