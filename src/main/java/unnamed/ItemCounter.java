/*
 * Checks whether every block of a RequestGroup is usable, counting a block when the group has no
 * entry for its index or the entry reports ready. The constructor reads the block count once into
 * size. Each check resets matchCount, scans indexes 0 up to the scaled size, and compares the
 * scaled count with the scaled size. Static helpers also return fixed enum arrays and log
 * messages.
 */
package unnamed;

public class ItemCounter
{

	static EntryData[] handles;
	final RequestGroup container;

	final int size;

	/**
	 * Holds the scaled count from the most recent scan; each scan resets it to zero first, so it
	 * never carries over between scans.
	 */
	int matchCount;

	static final int CONST_THIRTEEN = 13;

	static final int CONST_TEN_THOUSAND = 10000;
	public static final int CONST_EIGHTY_FIVE = 85;

	public static int getIndex(final AmbientSoundEntity ambient)
	{
		// The product is ordinary int multiplication, so large radii wrap around instead of
		// failing.
		return ambient.maxRadius * -1766162897;
	}

	static final void logMessage(final String message, final byte b)
	{
		try
		{
			// The message is placed between PREFIX and SUFFIX and logged with code 30 and an empty
			// name.
			Logger.logEvent(30, "", new StringBuilder().append(StringConstants.PREFIX).append(message).append(StringConstants.SUFFIX).toString(), 1196754000);
		}
		catch (final RuntimeException ex)
		{
			// Any RuntimeException from logging is rethrown wrapped together with a fixed tag
			// string.
			throw ErrorWrapper.wrap(ex, "dt.ab(" + ')');
		}
	}

	ItemCounter(final RequestGroup container, final String name)
	{
		matchCount = 0;
		this.container = container;
		// size is fixed here, so blocks added to the container later are not included in any
		// check.
		size = container.getBlockCount((byte) -73) * -461547673;
	}

	public static boolean isCompleteStatic(final ItemCounter counter, final int i)
	{
		if (null == counter)
		{
			return counter.isFullyLoadedChecked(i);
		}
		try
		{
			counter.matchCount = 0;
			for (int index = 0; index < -452275113 * counter.size; ++index)
			{
				if (i == 1554777815)
				{
					throw new IllegalStateException();
				}

				// Only a block that is present but not ready is skipped, so with three blocks
				// where block 1 is present and not ready, the count reaches two of three and the
				// check returns false.
				if (RequestGroup.hasBlockStatic(counter.container, index, 1100671196))
				{
					if (i == 1554777815)
					{
						throw new IllegalStateException();
					}

					if (!counter.container.isBlockReady(index, 1525597176))
					{
						continue;
					}
				}

				counter.matchCount += 1394909781;
			}

			// Both sides are scaled so the count and the size are compared in the same units.
			if (-1687991555 * counter.matchCount >= counter.size * -452275113)
			{
				if (i == 1554777815)
				{
					throw new IllegalStateException();
				}
				else
				{
					return true;
				}
			}
			else
			{
				return false;
			}
		}
		catch (final RuntimeException ex)
		{
			throw ErrorWrapper.wrap(ex, "dt.az(" + ')');
		}
	}

	public static HitType[] getItemKinds(final int i)
	{
		try
		{
			// Each call builds a new four-element array in this fixed order.
			return new HitType[]
					{HitType.ZERO, HitType.ONE, HitType.TWO, HitType.UNSET};
		}
		catch (final RuntimeException ex)
		{
			throw ErrorWrapper.wrap(ex, "dt.ag(" + ')');
		}
	}

	boolean isFullyLoaded()
	{
		matchCount = 0;
		for (int index = 0; index < -452275113 * size; ++index)
		{
			// Same rule as the checked form: an absent block or a ready block adds to the count.
			if (!RequestGroup.hasBlockStatic(container, index, 1100671196) || container.isBlockReady(index, 1525597176))
			{
				matchCount += 1394909781;
			}
		}

		return -1687991555 * matchCount >= size * -452275113;
	}

	public static SlotKind[] getSlotKinds(final byte b)
	{
		try
		{
			return new SlotKind[]
					{SlotKind.KIND_ONE, SlotKind.KIND_TWO, SlotKind.KIND_THREE, SlotKind.KIND_FOUR, SlotKind.KIND_FIVE, SlotKind.KIND_SIX};
		}
		catch (final RuntimeException ex)
		{
			throw ErrorWrapper.wrap(ex, "dt.ag(" + ')');
		}
	}

	public static boolean isFullyLoadedStatic(final ItemCounter counter)
	{
		if (null == counter)
		{
			return counter.isFullyLoaded();
		}
		else
		{
			counter.matchCount = 0;
			for (int index = 0; index < -452275113 * counter.size; ++index)
			{
				// Repeats the isFullyLoaded scan directly on the given counter's fields.
				if (!RequestGroup.hasBlockStatic(counter.container, index, 1100671196) || counter.container.isBlockReady(index, 1525597176))
				{
					counter.matchCount += 1394909781;
				}
			}

			return -1687991555 * counter.matchCount >= counter.size * -452275113;
		}
	}

	boolean isFullyLoadedChecked(final int tempValue)
	{
		try
		{
			matchCount = 0;
			for (int index = 0; index < -452275113 * size; ++index)
			{
				if (tempValue == 1554777815)
				{
					throw new IllegalStateException();
				}

				if (RequestGroup.hasBlockStatic(container, index, 1100671196))
				{
					if (tempValue == 1554777815)
					{
						throw new IllegalStateException();
					}

					if (!container.isBlockReady(index, 1525597176))
					{
						continue;
					}
				}

				matchCount += 1394909781;
			}

			if (-1687991555 * matchCount >= size * -452275113)
			{
				if (tempValue == 1554777815)
				{
					throw new IllegalStateException();
				}
				else
				{
					return true;
				}
			}
			else
			{
				return false;
			}
		}
		catch (final RuntimeException ex)
		{
			throw ErrorWrapper.wrap(ex, "dt.az(" + ')');
		}
	}

	/** Tells the player that name must come off the friends list before it can be ignored. */
	static void promptRemoveFriend(String name, byte guard) {
		// Uses the same log code and empty name as logMessage, but without PREFIX and without
		// wrapping exceptions.
		Logger.logEvent(30, "", name + StringConstants.removeFriendFirstSuffix, 0);
	}
}
