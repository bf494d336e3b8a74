package unnamed;

/**
 * The SequenceReader that AssetCache, MidiSynthesizer and ScriptOpcodes name.
 */
public class SequenceReader {
	/** The address of index 0 and the step from one index to the next. */
	long base;
	long stride;

	long fallback(int index) {
		return this.base + (long) index * this.stride;
	}
}
