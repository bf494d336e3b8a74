package unnamed;

/**
 * The Source that MenuEntryBuilder, MidiSynthesizer, PacketSender2 and SourceProvider name.
 */
public class Source {
	/**
	 * Whether (x2, y2) lies on the left of, or on, the line from (x0, y0) through (x1, y1)
	 * (PacketSender2.checkRange asks it of two edges in turn).
	 */
	static boolean inRange(int x0, int y0, int x1, int y1, int x2, int y2, byte guard) {
		return (long) (x1 - x0) * (y2 - y0) - (long) (y1 - y0) * (x2 - x0) >= 0;
	}
}
