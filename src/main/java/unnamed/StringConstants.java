package unnamed;

/**
 * Texts the files use by name.
 */
public class StringConstants {
	/** What a string-valued enum op pushes when the key has no value. */
	static String defaultString = "";
	/** The name an NPC definition has when its data gives none. The files do not hold its text; empty. */
	static String DEFAULT_NAME = "";
	/**
	 * What ItemCounter.logMessage puts around a message. The files do not hold their text; empty.
	 */
	static String PREFIX = "";
	static String SUFFIX = "";
	/**
	 * What WidgetLookup.formatCoins puts after an amount shortened to millions and to thousands.
	 * The files do not hold their text; empty.
	 */
	static String largeSuffix = "";
	static String mediumSuffix = "";

	/**
	 * The colour prefixes (PREFIX_0 to PREFIX_12, then PREFIX_HEX before base-36 digits and ':')
	 * and effect tags (TAG_1 to TAG_5) that ColorPalette.createMessage cuts from a chat message. The
	 * files do not hold their text; each is a character no key types, so none matches.
	 */
	static String PREFIX_0 = "\uffff", PREFIX_1 = "\uffff", PREFIX_2 = "\uffff", PREFIX_3 = "\uffff",
			PREFIX_4 = "\uffff", PREFIX_5 = "\uffff", PREFIX_6 = "\uffff", PREFIX_7 = "\uffff", PREFIX_8 = "\uffff",
			PREFIX_9 = "\uffff", PREFIX_10 = "\uffff", PREFIX_11 = "\uffff", PREFIX_12 = "\uffff", PREFIX_HEX = "\uffff";
	static String TAG_1 = "\uffff", TAG_2 = "\uffff", TAG_3 = "\uffff", TAG_4 = "\uffff", TAG_5 = "\uffff";

	/**
	 * What FriendManager shows about the user lists: login notices after a name, a full list, a name
	 * already listed, the local name, and a name to take off the other list first. The files do not
	 * hold their text; empty.
	 */
	static String loggedInSuffix = "", loggedOutSuffix = "", friendListFull = "", ignoreListFull = "",
			alreadyFriendSuffix = "", alreadyIgnoredSuffix = "", cannotIgnoreSelf = "", cannotFriendSelf = "",
			namedNoticePrefix = "", namedNoticeSuffix = "", namedMessagePrefix = "", namedMessageSuffix = "",
			listWarning = "", listNotice = "", removeIgnoreFirstSuffix = "", removeFriendFirstSuffix = "";

	/**
	 * Marks container as changed after its slots first and second were swapped (the flag is not
	 * read); two slots swapped run their change records (ItemContainer.slotChanges), a pair that
	 * undoes itself folded into one move.
	 */
	static void updateSlots(ItemContainer container, int first, int second, boolean flag, byte guard) {
		container.changed = true;
		if (first != second && first < container.ids.length && second < container.ids.length) {
			VertexBatch changes = ItemContainer.slotChanges;
			changes.insertSpan(first, container.ids[second], container.counts[second], container.ids[first], container.counts[first]);
			changes.insertSpan(second, container.ids[first], container.counts[first], container.ids[second], container.counts[second]);
			changes.coalesceAll();
			int id = -1;
			for (java.util.Map.Entry<Integer, ItemContainer> entry : ItemContainer.containers.entrySet()) {
				id = entry.getValue() == container ? entry.getKey() : id;
			}
			changes.emitEach(id);
			changes.clearRecords();
		}
	}

	/**
	 * The login dialog's texts for an account that is offline, needs its password, is locked, or
	 * none of these (MidiSynthesizer.applyLoginFlags), and its blank title. The files do not hold
	 * their text; empty.
	 */
	static String offlineTitle = "", offlineButton = "", offlineFooter = "";
	static String passwordTitle = "", passwordButton = "", passwordFooter = "";
	static String lockedTitle = "", lockedButton = "", lockedFooter = "";
	static String fallbackTitle = "", fallbackButton = "", fallbackFooter = "";
	static String blankText = "";

	/**
	 * The menus' texts: the ground's entry, then use, examine, close
	 * and continue, whose text the files do not hold; empty.
	 */
	static String walkHereText = "Walk here";
	static String useText = "", examineText = "", closeText = "", continueText = "";

	/**
	 * The three lines Tween.dispatchAction shows with CacheKey.open. The files do not hold their
	 * text; empty.
	 */
	static String keyArchive = "", keyGroup = "", keyFile = "";
}
