package unnamed;

/**
 * A decoded sound: 16-bit samples at sampleRate (or signed 8-bit values kept in the shorts when
 * eightBit is set), and the loop between loopStart and loopEnd (sample indices; no loop unless
 * loopStart < loopEnd). looping makes the loop run back and forth instead of jumping back.
 * Animation plays it; a LazyHolder of AssetCache keeps it.
 */
public class SampleData implements Producible {
	int sampleRate;
	short[] samples;
	int loopStart;
	/**
	 * A loopStart equal to or past loopEnd means the sample plays once.
	 */
	int loopEnd;
	boolean looping;
	/**
	 * With eightBit set, each short holds a value from -128 to 127.
	 */
	boolean eightBit;

	SampleData(int sampleRate, short[] samples, int loopStart, int loopEnd, boolean looping, boolean eightBit) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.looping = looping;
		this.eightBit = eightBit;
	}

	/** Read by MapShape.hasFlag. */
	boolean flag;
}
