package unnamed;

/**
 * A packet the client sends to the game server: its opcode and its length. A length of -1 is a
 * payload led by a one-byte size, -2 one led by a two-byte size. Both are stored encoded, as the
 * packet allocator reads them.
 */
public class PacketType {
	/** The session's keep-alive, sent when nothing else went out for a while. */
	static final PacketType KEEP_ALIVE = new PacketType(0, 0);
	/** Asks the server to end the session; the server answers with the logout packet. */
	static final PacketType LOGOUT = new PacketType(1, 0);
	/**
	 * The walk: a size byte, then the route's turning points, last its end, each a world x and y
	 * (shorts) (RouteFinder.walk).
	 */
	static final PacketType WALK = new PacketType(20, -1);
	/**
	 * The NPC options 1 to 5 (InterfaceActions.sendInterfaceOpcode, instructions 9 to 13): the
	 * NPC's index and whether the run key is held, each option in its own order and forms.
	 */
	static final PacketType COMPONENT_ACTION_9 = new PacketType(30, 6);
	/**
	 * The five options are fixed-length: 9 and 13 take six bytes, 10 to 12 five.
	 */
	static final PacketType COMPONENT_ACTION_10 = new PacketType(31, 5);
	static final PacketType COMPONENT_ACTION_11 = new PacketType(32, 5);
	static final PacketType COMPONENT_ACTION_12 = new PacketType(33, 5);
	static final PacketType COMPONENT_ACTION_13 = new PacketType(34, 6);
	/** The timing report (SyncTimer). */
	static final PacketType TIMINGS = new PacketType(2, 14);
	/** A name the client asks about (PositionVector.sendNamedRequest): a size byte, then the name. */
	static final PacketType NAMED_REQUEST = new PacketType(3, -1);
	/** A command (ClientStateAccessor.sendCommand): one byte, written negated. */
	static final PacketType command = new PacketType(4, 1);
	/** A zero-filled packet (PositionState.sendBuffer); nothing sends it yet. */
	static final PacketType SEND_BUFFER = new PacketType(114, 0);
	/**
	 * A chat message (ColorPalette.createMessage): a size byte, then its kind, colour and effect
	 * codes, any colour digits and the text in the chat code (Codec).
	 */
	static final PacketType MESSAGE = new PacketType(101, -1);
	/** The user lists' changes (FriendManager): a size byte, then the name. */
	static final PacketType ADD_FRIEND = new PacketType(102, -1);
	/**
	 * Add and remove share one layout, and only the opcode tells them apart.
	 */
	static final PacketType REMOVE_FRIEND = new PacketType(103, -1);
	static final PacketType ADD_IGNORE = new PacketType(104, -1);
	static final PacketType REMOVE_IGNORE = new PacketType(105, -1);
	/**
	 * A click on a component's option (RecordComparator): the component id (int), the click's x
	 * and y in it (shorts), the option (a byte); the indexed form adds the item slot's index.
	 */
	static final PacketType WIDGET_EVENT = new PacketType(60, 9);
	/**
	 * The plain form is int 4 + two shorts 4 + option byte 1 = 9 bytes. The slot index makes the
	 * indexed form 10.
	 */
	static final PacketType WIDGET_EVENT_INDEXED = new PacketType(61, 10);
	/**
	 * A component's action with script arguments (PacketSender2.sendPacket): a size byte, then the
	 * value (int), the extra byte, the component id (int), the child (short) and the arguments.
	 */
	static final PacketType WIDGET_ARGUMENTS = new PacketType(62, -1);
	/**
	 * Moves an item in an inventory grid (the drag's end): the component id (int), the slot it
	 * left and the slot it went to (shorts).
	 */
	static final PacketType SLOT_SWAP = new PacketType(63, 8);
	/** Closes the modal interface the server opened. */
	static final PacketType CLOSE_MODAL = new PacketType(64, 0);
	/** The look the character design settled on (SettingsPanel.write), when it is confirmed. */
	static final PacketType SETTINGS = new PacketType(130, 20);

	/**
	 * A loc's options 0 to 4 (PositionSync.applySpawnPacket writes them, each in its own order):
	 * whether the run key is held (a byte), the loc's world x and y and its id's low and high
	 * halves.
	 */
	static final PacketType MENU_ACTION_3 = new PacketType(50, 9);
	/**
	 * The first form is 9 bytes: run byte 1, x and y 2 each, the id's halves 2 each. The other
	 * four are fixed at 8.
	 */
	static final PacketType MENU_ACTION_4 = new PacketType(51, 8);
	static final PacketType MENU_ACTION_5 = new PacketType(52, 8);
	static final PacketType MENU_ACTION_6 = new PacketType(53, 8);
	static final PacketType MENU_ACTION_1001 = new PacketType(54, 8);
	/** An NPC's option (MenuActions): the option (0 to 4, a byte) and the NPC's index (a short). */
	static final PacketType NPC_OPTION = new PacketType(55, 3);
	/** Another player's option (MenuActions): the option's slot (0 to 7, a byte) and the player's index (a short). */
	static final PacketType PLAYER_OPTION = new PacketType(56, 3);
	/** Examine (MenuActions): what (0 a loc, 1 an NPC, 2 an item; a byte) and its id or index (an int). */
	static final PacketType EXAMINE = new PacketType(57, 5);
	/**
	 * A component used on a target (ActionMenuHandler.onObjectFlag): the target's parameters 1, 0
	 * (plus 128 on its low byte) and 2 (little-endian) as shorts, the component's file (short),
	 * its child index (int) and its id (short).
	 */
	static final PacketType targetWidget = new PacketType(58, 14);

	/**
	 * Every type here has its own opcode; keep it so when adding one.
	 */
	final int opcode;
	final int length;

	PacketType(int opcode, int length) {
		// Both values are stored encoded, so compare them only with another PacketType's, never
		// with the plain numbers passed in. That includes the -1 and -2 size markers.
		this.opcode = opcode * -910918935;
		this.length = length * -1719371919;
	}
}
