package unnamed;

/**
 * In the audio files, a sample stream: plays a SampleData into the mixer at a rate, a volume and
 * a pan. rate is the step through the sample a frame of output, in 1/256 samples (negative plays
 * backwards); position is in the same units. volume is 256 for the samples' own level; pan runs
 * from 0 (left) through 8192 (centre) to 16384 (right). Volume and pan can glide to a target
 * over a number of frames; a fade out to 0 ends the stream. loopCount is how many more times the
 * loop runs (-1 for ever). BitReader, ModelData, NpcDefinition and others name it too.
 */
public class Animation extends AudioSink {
	SampleData sample;
	int rate;
	int position;
	int volume;
	int pan;
	int loopCount;
	boolean active = true;
	/** The glide: targets, the frames it lasts and the frames gone. */
	int volumeFrom;
	int volumeTo;
	int panFrom;
	int panTo;
	int glideFrames;
	int glideDone;
	/** Set by fadeOut: the stream ends when its glide does. */
	boolean fading;

	Animation(SampleData sample, int rate, int volume, int pan) {
		this.sample = sample;
		this.rate = rate;
		this.volume = volume;
		this.pan = pan;
		// A backward stream starts at the last position: 1000 samples give 255999.
		this.position = rate < 0 ? (sample.samples.length << 8) - 1 : 0;
	}

	/**
	 * A stream of sample at rate, volume and pan; null when there is no sample or it is empty.
	 */
	static Animation create(SampleData sample, int rate, int volume, int pan) {
		if (sample == null || sample.samples.length == 0) {
			return null;
		}
		return new Animation(sample, rate, volume, pan);
	}

	/**
	 * A centred stream of sample played at percent of its own speed, at volume (256 its own
	 * level).
	 */
	static Animation create(SampleData sample, int percent, int volume) {
		if (sample == null || sample.samples.length == 0) {
			return null;
		}
		int outputRate = Config.sampleRate * 675076789;
		// In long so the product cannot overflow. A 22050 Hz sample at 100 percent with 22050 Hz
		// output gives rate 256, one sample a frame.
		return new Animation(sample, (int) ((long) sample.sampleRate * percent * 256 / (100L * outputRate)), volume, 8192);
	}

	static Animation build(SampleData sample, int rate, int volume, int pan) {
		return create(sample, rate, volume, pan);
	}

	static Animation newStream(SampleData sample, int rate, int volume, int pan) {
		return create(sample, rate, volume, pan);
	}

	int getRate() {
		return rate;
	}

	int getSpeed() {
		return rate;
	}

	int getFrequency() {
		return rate;
	}

	int getStep() {
		return rate;
	}

	int getVolume() {
		return volume;
	}

	int getValue() {
		return volume;
	}

	int getLevel() {
		return volume;
	}

	int getGain() {
		return volume;
	}

	int getPan() {
		return pan;
	}

	int getBalance() {
		return pan;
	}

	int getSpread() {
		return pan;
	}

	int getStereo() {
		return pan;
	}

	void setRate(int rate) {
		// Keeps the direction: setRate(300) on a stream playing backwards gives -300.
		this.rate = this.rate < 0 ? -rate : rate;
	}

	void setGain(int rate) {
		setRate(rate);
	}

	/** Moves to position (1/256 samples from the start). */
	void setOffset(int position) {
		this.position = position;
	}

	void seek(int position) {
		setOffset(position);
	}

	/** Puts the stream on the backward leg of its back-and-forth loop. */
	void setLooping(boolean backwards) {
		// Only a forward stream is flipped; one already going backwards stays as it is.
		if (backwards && rate > 0) {
			rate = -rate;
		}
	}

	void setFilter(int frames, int volume, int pan) {
		glide(frames, volume, pan);
	}

	void setPitch(int frames) {
		fadeOut(frames);
	}

	void setLoopCount(int count) {
		loopCount = count;
	}

	void setRepeat(int count) {
		setLoopCount(count);
	}

	/** Glides the volume from where it is to target over frames. */
	synchronized void rampVolume(int frames, int target) {
		glide(frames, target, pan);
	}

	/** Glides to volume and pan over frames. */
	synchronized void glide(int frames, int targetVolume, int targetPan) {
		// No frames: volume and pan jump at once and any glide stops.
		if (frames <= 0) {
			volume = targetVolume;
			pan = targetPan;
			glideFrames = 0;
			return;
		}
		volumeFrom = volume;
		volumeTo = targetVolume;
		panFrom = pan;
		panTo = targetPan;
		glideFrames = frames;
		glideDone = 0;
	}

	/** Glides the volume to 0 over frames, then ends the stream. */
	synchronized void fadeOut(int frames) {
		fading = true;
		glide(frames, 0, pan);
		// Without frames there is no glide for step to finish, so the stream ends here.
		if (frames <= 0) {
			active = false;
		}
	}

	void applyLength(int frames) {
		fadeOut(frames);
	}

	boolean isActive() {
		return active;
	}

	boolean isAlive() {
		return active;
	}

	boolean isDone() {
		return active;
	}

	boolean hasEnded() {
		return active;
	}

	/** True once the stream has stopped. */
	boolean isReady() {
		return !active;
	}

	@Override
	boolean ended() {
		return !active;
	}

	@Override
	protected synchronized void write(int[] samples, int offset, int length) {
		short[] data = sample.samples;
		// Eight-bit samples are shifted up 8 to match sixteen-bit ones.
		int shift = sample.eightBit ? 8 : 0;
		int end = data.length << 8;
		for (int i = offset; i < offset + length && active; i++) {
			int index = position >> 8;
			int value = data[index] << shift;
			// Linear interpolation toward the next sample; the last one uses itself.
			int next = index + 1 < data.length ? data[index + 1] << shift : value;
			// value 100, next 200 and fraction 128 give 150.
			value += (next - value) * (position & 0xff) >> 8;
			// Both sides get volume at pan 8192; at pan 0 left gets twice volume and right gets
			// none.
			int left = volume * (16384 - pan) >> 13;
			int right = volume * pan >> 13;
			// Output is interleaved stereo: frame i's left at 2i and right at 2i + 1.
			samples[i * 2] += value * left >> 8;
			samples[i * 2 + 1] += value * right >> 8;
			step();
			// Leaving 0 to the sample's end ends the stream.
			if (position < 0 || position >= end) {
				active = false;
			}
		}
	}

	@Override
	protected synchronized void skip(int length) {
		int end = sample.samples.length << 8;
		for (int i = 0; i < length && active; i++) {
			step();
			if (position < 0 || position >= end) {
				active = false;
			}
		}
	}

	/** Moves one frame on: the position (through the loop while it runs) and the glide. */
	void step() {
		position += rate;
		int loopStart = sample.loopStart << 8;
		int loopEnd = Math.min(sample.loopEnd, sample.samples.length) << 8;
		// The loop runs only while loopCount is not 0 and the loop is not empty.
		if (loopCount != 0 && loopStart < loopEnd) {
			if (rate > 0 && position >= loopEnd) {
				if (sample.looping) {
					// Reflected back off the loop's end and turned round: loopEnd 2560 and
					// position 2570 give 2549.
					position = loopEnd + loopEnd - 1 - position;
					rate = -rate;
				} else {
					// Wrapped back by the loop's length.
					position -= loopEnd - loopStart;
				}
				// A looping sample counts a loop only on its backward bounce, once each round
				// trip.
				if (loopCount > 0 && !sample.looping) {
					loopCount--;
				}
			} else if (rate < 0 && position < loopStart) {
				if (sample.looping) {
					position = loopStart + loopStart - position;
					rate = -rate;
				} else {
					position += loopEnd - loopStart;
				}
				if (loopCount > 0) {
					loopCount--;
				}
			}
		}
		if (glideFrames > 0) {
			glideDone++;
			// In long so large volume differences cannot overflow: 0 to 256 over 10 frames gives
			// 128 after 5.
			volume = volumeFrom + (int) ((long) (volumeTo - volumeFrom) * glideDone / glideFrames);
			pan = panFrom + (int) ((long) (panTo - panFrom) * glideDone / glideFrames);
			if (glideDone >= glideFrames) {
				glideFrames = 0;
				// A fade ends the stream when its glide finishes.
				if (fading) {
					active = false;
				}
			}
		}
	}
}
