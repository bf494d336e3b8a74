package unnamed;

/**
 * A voice of the MIDI synthesizer: one note sounding on a channel, with its instrument (table)
 * and sample, the stream playing it, and the state of its envelopes, glide and vibrato. It sits
 * in the Resampler's queue while it sounds. The int fields are read through the multipliers the
 * synthesizer uses: channel * -1057694491, key * -107170957, volumeEnv * 67131625 (negative while
 * the key is held), renderLength * 1837314861 (frames until the next envelope step), and so on.
 * holdTime is the phase of the retrigger that Resampler runs on channels with controller 81 on.
 */
public class Segment2 extends LinkedEntry {
	int channel;
	int key;
	int slot;
	int gain;
	int velocity;
	int position;
	int fraction;
	int phase;
	int ampTime;
	int pitchAcc;
	int envIndex;
	/**
	 * The sign carries state: the value is negative while the key is held.
	 */
	int volumeEnv;
	int filterIndex;
	int age;
	int lfoPhase;
	int renderLength;
	int holdTime;
	PackedTable table;
	SampleData sample;
	ByteBuffer2 envelope;
	Animation stream;
	/** Read only by Resampler's writeFiltered and skipFiltered. */
	int frame;
	int instrument;
	int counter;
	int delay;
	int pitch;

	/** Lets go of the instrument, the sample and the stream. */
	void detach(int guard) {
		// Only the references are cleared. The int fields keep their values, so a reused voice
		// must set them again.
		table = null;
		sample = null;
		envelope = null;
		stream = null;
	}
}
