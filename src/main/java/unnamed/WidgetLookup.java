/*
 * Searches the groups of an EntryList for entries stored under an int key and reports either the
 * entry or the group that holds it. Lookups in players prefer a visible group and fall back to a
 * hidden one, and container lookups return EntryList.stateOf when nothing matches. Also here are a
 * scaled-index queue reader for EventQueue and a formatter that turns a coin count into
 * colour-tagged, digit-grouped text.
 */
package unnamed;

public class WidgetLookup {

	static RequestGroup sceneRef;
	static ContextHolder contextRef;

	public static Npc findTaggedWidget(int taggedType, EntryList rootGroups) {
		// Returns at once on the first visible group holding the key. Matches in hidden groups
		// only overwrite best, so the last hidden match is the fallback. Example: with groups
		// [hidden A, visible B], both holding the key, B's entry is returned; with [hidden A,
		// hidden C], C's entry is returned. With no match at all, the result is null.
		Npc best = null;
		for (Scene group : (Iterable<Scene>) rootGroups) {
			Npc entry = (Npc) group.players.get(taggedType);
			if (null != entry) {
				if (group.isHidden(-2087374717)) {
					best = entry;
				} else {
					return entry;
				}
			}
		}
		return best;
	}

	public static NpcEntity findComponent(int taggedType, EntryList rootGroups) {
		// Looks in npcs instead of players and ignores visibility: the first group holding the key
		// wins, and null means none holds it.
		for (Scene group : (Iterable<Scene>) rootGroups) {
			NpcEntity entry = (NpcEntity) group.npcs.get(taggedType);
			if (entry != null)
				return entry;
		}
		return null;
	}

	public static Npc findTaggedWidgetAlt(int taggedType, EntryList rootGroups) {
		// Same visible-first, last-hidden-fallback search as findTaggedWidget.
		Npc best = null;
		for (Scene group : (Iterable<Scene>) rootGroups) {
			Npc entry = (Npc) group.players.get(taggedType);
			if (null != entry) {
				if (group.isHidden(-2087374717)) {
					best = entry;
				} else {
					return entry;
				}
			}
		}
		return best;
	}

	public static Npc findTaggedWidgetB(int taggedType, EntryList rootGroups) {
		// Same visible-first, last-hidden-fallback search as findTaggedWidget.
		Npc best = null;
		for (Scene group : (Iterable<Scene>) rootGroups) {
			Npc entry = (Npc) group.players.get(taggedType);
			if (null != entry) {
				if (group.isHidden(-2087374717)) {
					best = entry;
				} else {
					return entry;
				}
			}
		}
		return best;
	}

	WidgetLookup() throws Throwable {
		throw new Error();
	}

	public static Npc findTaggedWidgetC(int taggedType, EntryList rootGroups) {
		// Same visible-first, last-hidden-fallback search as findTaggedWidget.
		Npc best = null;
		for (Scene group : (Iterable<Scene>) rootGroups) {
			Npc entry = (Npc) group.players.get(taggedType);
			if (null != entry) {
				if (group.isHidden(-2087374717)) {
					best = entry;
				} else {
					return entry;
				}
			}
		}
		return best;
	}

	public static NpcEntity findComponentAlt(int taggedType, EntryList rootGroups) {
		// First match in npcs across all groups, hidden or not, as in findComponent.
		for (Scene group : (Iterable<Scene>) rootGroups) {
			NpcEntity entry = (NpcEntity) group.npcs.get(taggedType);
			if (entry != null)
				return entry;
		}
		return null;
	}

	/**
	 * Hidden groups never match here. When no visible group holds the entry, the result comes from
	 * EntryList.stateOf (the top-level view), not null.
	 */
	public static Scene findVisibleContainer(int taggedType, EntryList rootGroups) {
		for (Scene group : (Iterable<Scene>) rootGroups) {
			if (null != (Npc) group.players.get(taggedType) && !group.isHidden(-2087374717)) {
				return group;
			}
		}
		return EntryList.stateOf(rootGroups, 330971815);
	}

	/**
	 * Same visible-only search as findVisibleContainer, with a different argument passed to
	 * stateOf.
	 */
	public static Scene findVisibleContainerAlt(int taggedType, EntryList rootGroups) {
		for (Scene group : (Iterable<Scene>) rootGroups) {
			if (null != (Npc) group.players.get(taggedType) && !group.isHidden(-2087374717)) {
				return group;
			}
		}
		return EntryList.stateOf(rootGroups, -466450432);
	}

	/**
	 * Hidden groups count here too. With no match, EntryList.stateOf (the top-level view) is the result.
	 */
	public static Scene findContainerWithComponent(int componentIndex, EntryList rootGroups) {
		for (Scene group : (Iterable<Scene>) rootGroups) {
			if (group.players.get(componentIndex) != null) {
				return group;
			}
		}
		return EntryList.stateOf(rootGroups, -786916178);
	}

	/**
	 * Same search as findContainerWithComponent, with a different argument passed to stateOf.
	 */
	public static Scene findContainerWithComponentAlt(int componentIndex, EntryList rootGroups) {
		for (Scene group : (Iterable<Scene>) rootGroups) {
			if (group.players.get(componentIndex) != null) {
				return group;
			}
		}
		return EntryList.stateOf(rootGroups, -1870188710);
	}
	static final int LEVEL_STEP = 2;
	public static final int DEFAULT_SIZE = 72;

	public static boolean isFlagged(EventQueue eventQueue) {
		if (eventQueue == null) {
			eventQueue.isActive();
		}

		// True when the current control mask shares any bit with the queue's flags scaled by its
		// constant.
		return (ControlFlags.current.mask((byte) 1) & -458552905 * eventQueue.flags) != 0;
	}

	static EventQueue dequeueBuffer(int dummy) {
		try {
			// Returns null once the scaled read index reaches the scaled count. Otherwise it
			// advances the stored index first and reads the entry at the scaled new index minus
			// one.
			if (-932636273 * EventQueue.readIndex < -622036481 * EventQueue.count) {
				EventQueue buffer = EventQueue.entries[(EventQueue.readIndex += 2111825263) * -932636273 - 1];
				return buffer;
			} else {
				return null;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sx.ac(" + ')');
		}
	}

	static String formatCoins(int coins, int guard) {
		try {
			String formatted = Integer.toString(coins);

			// insert a separator every three digits from the right
			for (int i = formatted.length() - 3; i > 0; i -= 3) {
				if (guard <= -1897223536) {
					throw new IllegalStateException();
				}
				formatted = formatted.substring(0, i) + Strings.digitSeparator + formatted.substring(i);
			}

			// Example with a one-character separator: 1234567 becomes "1,234,567" (9 characters),
			// so the middle branch shows the first 5 characters, "1,234", with the medium suffix,
			// followed by the exact value. A 10-digit count such as 1234567890 grows to 13
			// characters and shows its first 5 with the large suffix.
			if (formatted.length() > 9) {
				if (guard <= -1897223536) {
					throw new IllegalStateException();
				}
				return " " + ColorTags.colorTag(65408, (byte) 11) + formatted.substring(0, formatted.length() - 8) + StringConstants.largeSuffix + " " + Strings.exactPrefix + formatted + Strings.exactSuffix + Strings.valueEnd;
			} else if (formatted.length() > 6) {
				if (guard <= -1897223536) {
					throw new IllegalStateException();
				}
				return " " + ColorTags.colorTag(16777215, (byte) 91) + formatted.substring(0, formatted.length() - 4) + StringConstants.mediumSuffix + " " + Strings.exactPrefix + formatted + Strings.exactSuffix + Strings.valueEnd;
			} else {
				// Counts up to 6 characters after grouping get a plain colour tag with no suffix
				// and no exact-value part.
				return " " + ColorTags.colorTag(16776960, (byte) 51) + formatted + Strings.valueEnd;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sx.aa(" + ')');
		}
	}
}
