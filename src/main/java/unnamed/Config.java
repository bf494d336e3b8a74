package unnamed;

/**
 * A server's override of a component's flags (Node5.cache, keyed by the component's id) for the
 * components made inside it whose index lies in start..end; -1 there stands for the component
 * itself. The flags are laid out as Widget2.flags: bit 0, then the option mask in bits 1 to 10.
 */
public class Config extends LinkedEntry {
	int start;
	int end;
	int flags;

	/**
	 * The sound output's rate in frames a second, read as sampleRate * 675076789 (stored as
	 * v * -411122787); SoundOutput sets it before the mixer runs.
	 */
	static int sampleRate;

	Config(int start, int end, int flags) {
		this.start = start;
		this.end = end;
		this.flags = flags;
	}

	/** The overriding flags. */
	int getValue(byte guard) {
		return this.flags;
	}

	/** The option mask of entry's flags, 0..1023. */
	static int getMask(Config entry, int guard) {
		// The shift drops bit 0 and the mask drops the rest; flags 0x7ff give 1023.
		return entry.flags >> 1 & 1023;
	}
}
