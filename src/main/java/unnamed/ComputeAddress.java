package unnamed;

/**
 * Turns a tick of the sequence into time, in ticks times microseconds a quarter note (so a
 * second is 1000000 times the division): the time of the last tick reached plus the ticks since
 * at the tempo now in force. Ticks must come in order, as the synthesizer asks for them.
 */
public class ComputeAddress {
	static long computeAddress(SequenceReader reader, int tick) {
		// Cast to long first so a long gap times the tempo does not overflow int; 96 ticks at
		// 500000 add 48000000.
		reader.baseTime += (long) (tick - reader.baseTick) * reader.microsPerQuarter;
		reader.baseTick = tick;
		return reader.baseTime;
	}
}
