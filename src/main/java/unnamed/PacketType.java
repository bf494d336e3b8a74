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
	/** The timing report (SyncTimer). */
	static final PacketType TIMINGS = new PacketType(2, 14);
	/** A name the client asks about (PositionVector.sendNamedRequest): a size byte, then the name. */
	static final PacketType NAMED_REQUEST = new PacketType(3, -1);
	/** A command (ClientStateAccessor.sendCommand): one byte, written negated. */
	static final PacketType command = new PacketType(4, 1);
	/** A line typed in the chat box: its length byte, the effect byte, the text (PlayerSpawn.sendMessage). */
	static final PacketType MESSAGE = new PacketType(101, -1);
	/** The look the character design settled on (SettingsPanel.write), when it is confirmed. */
	static final PacketType SETTINGS = new PacketType(130, 20);

	final int opcode;
	final int length;

	PacketType(int opcode, int length) {
		this.opcode = opcode * -910918935;
		this.length = length * -1719371919;
	}
}
