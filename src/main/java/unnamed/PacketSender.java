package unnamed;

/**
 * The target of BitBuffer.dispatch, which passes it Globals.context and five ints. That method
 * has no caller, so what the five values mean is not known; dispatch does nothing until a caller
 * shows it.
 */
public class PacketSender {
	/**
	 * Returns at once; no argument is kept.
	 */
	static void dispatch(Object context, int first, int second, int third, int fourth, int fifth, int guard) {
	}
}
