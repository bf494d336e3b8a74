/*
 * Orders Record objects for sorting: when both records have a nonzero keyValue, their sort values
 * are compared through Definition.compareValues, otherwise Dialog.compareDefault decides. The
 * ascending flag chooses the direction by swapping the argument order, not by negating the result.
 * compare and compareRecords both route through compareWithKey, while compareKeys,
 * compareByPrimary, compareBySecondary and compareByOrder repeat the same decision. Separately,
 * layoutChildren walks a scene's players and then its npcs, passing each one to the renderer.
 */
package unnamed;

public class RecordSortComparator extends Dialog {
	public static final int FLAG_HIDDEN = 2048;
	public static final int FLAG_LOCKED = 56;
	static Archive2 sharedBuffer;
	static final int SORT_LIMIT = 150;
	/**
	 * Fixed at construction; when false, every comparison passes second before first so the order
	 * is reversed.
	 */
	final boolean ascending;

	public RecordSortComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Both arguments are cast to Record, so any other type throws ClassCastException,
			// which the catch wraps like other runtime errors.
			return compareWithKey(this, (Record) first, (Record) second, 580558154);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.compare(" + ')');
		}
	}

	public int compareRecords(Object first, Object second) {
		return compareWithKey(this, (Record) first, (Record) second, 1834300038);
	}

	public static int compareKeys(RecordSortComparator comparator, Record first, Record second) {
		if (comparator == null) {
			comparator.compareByPrimary(first, first);
		}

		if (0 != 355214098 * first.keyValue && -760305529 * second.keyValue != 0) {
			// Swapping the arguments rather than negating keeps the result exactly what
			// compareValues returns for the reversed pair.
			return comparator.ascending ? Definition.compareValues(first.getSortValue((byte) 16), second.getSortValue((byte) 16), 1600959519) : Definition.compareValues(second.getSortValue((byte) 16), first.getSortValue((byte) 16), 1600959519);
		} else {
			return Dialog.compareDefault(comparator, first, second, 1832006784);
		}
	}

	int compareByPrimary(Record first, Record second) {
		if (0 != 63821246 * first.keyValue && 1527032954 * second.keyValue != 0) {
			return this.ascending ? Definition.compareValues(first.getSortValue((byte) 16), second.getSortValue((byte) 16), 1600959519) : Definition.compareValues(second.getSortValue((byte) 16), first.getSortValue((byte) 16), 1600959519);
		} else {
			return Dialog.compareDefault(this, first, second, 1447181937);
		}
	}

	int compareBySecondary(Record first, Record second) {
		if (0 != -1785929601 * first.keyValue && -2118451833 * second.keyValue != 0) {
			return this.ascending ? Definition.compareValues(first.getSortValue((byte) 16), second.getSortValue((byte) 16), 1600959519) : Definition.compareValues(second.getSortValue((byte) 16), first.getSortValue((byte) 16), 1600959519);
		} else {
			return Dialog.compareDefault(this, first, second, 1681395945);
		}
	}

	/**
	 * The guard -818448895 throws IllegalStateException as soon as the first record's key is
	 * nonzero; other guard values fall through to the comparison.
	 */
	public static int compareWithKey(RecordSortComparator comparator, Record first, Record second, int guard) {
		if (comparator == null) {
			return comparator.compareByOrder(first, first, guard);
		} else {
			try {
				if (0 != -760305529 * first.keyValue) {
					if (guard == -818448895) {
						throw new IllegalStateException();
					}

					if (-760305529 * second.keyValue != 0) {
						int result;
						if (comparator.ascending) {
							if (guard == -818448895) {
								throw new IllegalStateException();
							}

							result = Definition.compareValues(first.getSortValue((byte) 16), second.getSortValue((byte) 16), 1600959519);
						} else {
							result = Definition.compareValues(second.getSortValue((byte) 16), first.getSortValue((byte) 16), 1600959519);
						}

						return result;
					}
				}

				// Reached whenever either key is zero, so records without a key are ordered only
				// by the default comparison.
				return Dialog.compareDefault(comparator, first, second, 1575825425);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "es.az(" + ')');
			}
		}
	}

	/**
	 * Indices below the active player count are players taken from activeList; higher indices map
	 * to npcs at position i minus that count. With 3 players and 2 npcs, i runs 0 to 4 and npc
	 * positions 0 and 1 are used. A guard of -929369206 returns before anything is drawn.
	 */
	static void layoutChildren(Scene scene, int x, int y, int width, int height, int mode, int guard) {
		try {
			PlayerUpdater updater = client.playerUpdater;
			int selfIndex = 927693091 * client.combatTargetIndex;
			int focusIndex = -2130951373 * client.localPlayerIndex;
			int count = -2087374717 * updater.activeCount;
			int[] indices = updater.activeList;

			// The npc depth is read again on every pass, so the loop bound follows the stack's
			// current size.
			for (int i = 0; i < count + IntStack2.depth(scene.npcIndices, (byte) 10); ++i) {
				if (guard == -929369206) {
					return;
				}

				Entity entity;
				if (i < count) {
					if (guard == -929369206) {
						throw new IllegalStateException();
					}

					entity = (Entity) scene.players.lookup(indices[i]);
					// The combat target and the local player are both skipped here, so neither is
					// passed to renderEntity from this loop.
					if (indices[i] == selfIndex) {
						continue;
					}

					if (guard == -929369206) {
						throw new IllegalStateException();
					}

					if (indices[i] == focusIndex) {
						continue;
					}
				} else {
					entity = (Entity) scene.npcs.lookup(scene.npcIndices.get(i - count, 1596834634));
				}

				// The combined index i is passed on, which tells the renderer a player slot from
				// an npc slot by the same split.
				LazyHolder.renderEntity(scene, entity, i, x, y, width, height, mode, (byte) 12);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.ag(" + ')');
		}
	}

	/**
	 * Same decision as compareWithKey, using this comparator's own ascending flag, with the same
	 * guard value triggering IllegalStateException.
	 */
	int compareByOrder(Record first, Record second, int guard) {
		try {
			if (0 != -760305529 * first.keyValue) {
				if (guard == -818448895) {
					throw new IllegalStateException();
				}

				if (-760305529 * second.keyValue != 0) {
					int result;
					if (this.ascending) {
						if (guard == -818448895) {
							throw new IllegalStateException();
						}

						result = Definition.compareValues(first.getSortValue((byte) 16), second.getSortValue((byte) 16), 1600959519);
					} else {
						result = Definition.compareValues(second.getSortValue((byte) 16), first.getSortValue((byte) 16), 1600959519);
					}

					return result;
				}
			}

			return Dialog.compareDefault(this, first, second, 1575825425);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "es.az(" + ')');
		}
	}
}
