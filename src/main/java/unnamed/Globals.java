package unnamed;

/**
 * The context that BitBuffer.dispatch hands to PacketSender. Nothing sets it yet: its only reader
 * (BitBuffer.dispatch) has no caller, so its real type is not known.
 */
public class Globals {
	/**
	 * Typed Object, so readers must cast it and allow for null.
	 */
	static Object context;
}
