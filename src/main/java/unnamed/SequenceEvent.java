package unnamed;

import java.util.BitSet;

/**
 * An instrument a track plays (MidiTrack.prepare): its hash is the bank and program, flags the
 * keys played with it, offset the tick it is first played at (read as offset * 1220483629).
 */
public class SequenceEvent extends LinkedEntry {
	/**
	 * One bit for each of the 128 MIDI keys.
	 */
	final BitSet flags = new BitSet(128);
	int offset;
}
