package unnamed;

/**
 * A sound's PCM samples at sampleRate, with the loop from loopStart to loopEnd (sample indices);
 * looping marks a loop played back and forth.
 */
public class SampleData implements Producible {
	int sampleRate;
	short[] samples;
	int loopStart;
	int loopEnd;
	boolean looping;
	boolean isFloat;

	SampleData(int sampleRate, short[] samples, int loopStart, int loopEnd, boolean looping, boolean isFloat) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.looping = looping;
		this.isFloat = isFloat;
	}
}
