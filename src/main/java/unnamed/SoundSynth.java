/*
 * Renders a decoded sound patch into signed 16-bit-range PCM samples. A readPatch method fills an
 * instance from a ByteBuffer with frequency and volume envelopes, three optional envelope pairs
 * (pitch modulation, volume modulation, gate), per-voice level, pitch and delay entries, echo
 * settings and a filter. A synthesize method then renders that patch into the static outputBuffer
 * in a fixed order: it sums the voices with modulation, applies the gate, adds the echo, runs the
 * time-varying filter, and clamps the result to -32768..32767. Every instance shares the static
 * work arrays and outputBuffer, so the returned array is overwritten by the next render and
 * renders must not overlap. readPatch2 to readPatch5, synthesizeVariant1, synthesizeOf and
 * waveformVariant repeat these decoding and rendering steps.
 */
package unnamed;

import java.util.Random;

public class SoundSynth {
	/**
	 * Read from the patch as an unsigned short and defaults to 500. Rendering in this class takes
	 * its sample count from the caller, not from this field.
	 */
	int durationMs;
	/**
	 * Read from the patch after durationMs and defaults to 0; no render method here reads it.
	 */
	int startOffset;
	/**
	 * Per-sample pitch source for every voice. Its flag and scale set the base and variable parts
	 * of each voice's phase step, and its mode picks the waveform shape that all voices share.
	 */
	EnvelopeCurve frequencyEnvelope;
	/**
	 * Sampled once per output sample as the loudness before per-voice scaling; volume modulation
	 * may then rescale it.
	 */
	EnvelopeCurve volumeEnvelope;
	/**
	 * Present only when its patch flag byte is nonzero. Its samples set the rate at which the
	 * pitch modulation phase advances, and its mode picks that modulation's shape.
	 */
	EnvelopeCurve pitchModEnvelope;
	/**
	 * Supplies the level of the pitch modulation waveform at each sample; it is read only when
	 * pitchModEnvelope is non-null.
	 */
	EnvelopeCurve pitchModDepth;
	/**
	 * Optional rate envelope for volume modulation, used like pitchModEnvelope but applied as a
	 * gain around unity.
	 */
	EnvelopeCurve volumeModEnvelope;
	/**
	 * Level source for volume modulation; it is read only when volumeModEnvelope is non-null.
	 */
	EnvelopeCurve volumeModDepth;
	/**
	 * Optional gate envelope. Its samples set the length of the zeroed segments, and its flag and
	 * scale bound every segment length, including the open ones.
	 */
	EnvelopeCurve squareEnvelope;
	/**
	 * Its samples set the length of the segments that the gate lets through.
	 */
	EnvelopeCurve squareDepth;
	/**
	 * Per-voice level as a percentage, where 0 marks an unused voice. 100 gives an amplitude of
	 * (100 << 14) / 100 = 16384.
	 */
	int[] waveformTypes;
	/**
	 * Per-voice pitch shift counted in powers of SEMITONE_RATIO; +120 multiplies the phase step by
	 * about 2.0.
	 */
	int[] pitchOffsets;
	/**
	 * Per-voice start delay in units of cyclePeriod samples. For example, 10 with cyclePeriod
	 * 22.05 gives 220 samples.
	 */
	int[] delayTimes;
	/**
	 * Echo delay in units of cyclePeriod samples; 0 turns the echo off.
	 */
	int reverbDelay;
	/**
	 * Echo feedback level in percent; the constructor default of 100 has no effect while
	 * reverbDelay is 0.
	 */
	int reverbMix;
	/**
	 * The filter is active only when one of its two stageCounts is positive.
	 * computeFilterCoefficients fills the static IirFilter tables that the render loop reads.
	 */
	IirFilter filter;
	/**
	 * Drives the filter's coefficients; one sample is taken per output position and one more
	 * before the loop starts.
	 */
	EnvelopeCurve filterEnvelope;
	/**
	 * Per-voice scratch arrays with five entries each, rebuilt for every active voice at the start
	 * of each render. Because they are static, all instances share them.
	 */
	static int[] sampleDelays;
	static int[] phaseAccum;
	static int[] amplitude;
	static int[] phaseStep;
	static int[] phaseBase;
	/**
	 * Per-step pitch ratio: raised to pitchOffsets, it scales the voice phase step, and
	 * 1.0057929...^120 is about 2.0.
	 */
	static final double SEMITONE_RATIO;
	/**
	 * Shared render target holding 220500 entries. Only the first sampleCount entries are valid
	 * after a render, so sampleCount must not exceed this length.
	 */
	static int[] outputBuffer;

	static {
		SEMITONE_RATIO = 1.0057929410678534;
		// A sampleCount above 220500 would index past this buffer in clearRange and in the render
		// loops.
		outputBuffer = new int[220500];
		sampleDelays = new int[5];
		phaseAccum = new int[5];
		amplitude = new int[5];
		phaseStep = new int[5];
		phaseBase = new int[5];
		// The noise table is built from a fixed seed of 0, so every run produces the same noise
		// pattern.
		noiseTable = new int[32768];
		Random random = new Random(0L);
		// Masking nextInt with 2 leaves 0 or 2, and subtracting 1 yields -1 or +1. Each table
		// entry is therefore a unit-amplitude random sign.
		for (int n = 0; n < 32768; ++n) SoundSynth.noiseTable[n] = (random.nextInt() & 0x2) - 1;
		SoundSynth.sineTable = new int[32768];
		// Dividing 32768 by 5215.1903 gives about 6.2832, so the table spans one full sine cycle
		// across 32768 entries. The peak is 16384, which lets waveform scale by level with a shift
		// of 14.
		for (int n = 0; n < 32768; ++n) SoundSynth.sineTable[n] = (int)(Math.sin(n / 5215.1903) * 16384.0);
	}

	/**
	 * The defaults leave every voice at level 0, so an instance that was never filled renders
	 * silence. The echo stays off because reverbDelay is 0.
	 */
	SoundSynth() {
		this.durationMs = 500;
		this.startOffset = 0;
		this.waveformTypes = new int[] { 0, 0, 0, 0, 0 };
		this.pitchOffsets = new int[] { 0, 0, 0, 0, 0 };
		this.delayTimes = new int[] { 0, 0, 0, 0, 0 };
		this.reverbDelay = 0;
		this.reverbMix = 100;
	}

	/**
	 * Reads fields in a fixed order: two envelopes, three optional envelope pairs, a voice list
	 * ended by a zero byte, echo bytes, two unsigned shorts, and finally the filter and its
	 * envelope. Every later read depends on the earlier ones consuming exactly their bytes.
	 */
	final void readPatch1(final ByteBuffer stream) {
		this.frequencyEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.frequencyEnvelope, stream);
		this.volumeEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.volumeEnvelope, stream);
		// A nonzero flag byte means a pitch modulation pair follows. On zero, the fields keep
		// their old values, which are null on a fresh instance, and synthesize skips pitch
		// modulation.
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer2 = stream;
			packetBuffer2.position -= -1095856699;
			this.pitchModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModEnvelope, stream);
			this.pitchModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModDepth, stream);
		}
		// Volume modulation pair, gated by a flag byte in the same way as the pitch pair.
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer3 = stream;
			packetBuffer3.position -= -1095856699;
			this.volumeModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModEnvelope, stream);
			this.volumeModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModDepth, stream);
		}
		// Gate pair, gated in the same way; when it is absent, the render skips the gating pass.
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer4 = stream;
			packetBuffer4.position -= -1095856699;
			this.squareEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareEnvelope, stream);
			this.squareDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareDepth, stream);
		}
		// Each voice entry is a level byte, a signed pitch offset and a delay byte. A level byte
		// of 0 ends the list, and entries not read keep their constructor value of 0.
		for (int n = 0; n < 10; ++n) {
			final int waveformType = stream.readUByteRaw();
			if (waveformType == 0) {
				break;
			}
			this.waveformTypes[n] = waveformType;
			this.pitchOffsets[n] = stream.readSmartNegSigned();
			this.delayTimes[n] = stream.readUByteRaw();
		}
		// Echo delay and mix are single unsigned bytes, so each ranges from 0 to 255.
		this.reverbDelay = stream.readUByteRaw();
		this.reverbMix = stream.readUByteRaw();
		this.durationMs = ByteBuffer.readUShortStaticC(stream, -1276016228);
		this.startOffset = ByteBuffer.readUShortStaticC(stream, 859250798);
		(this.filter = new IirFilter()).decodeEnvelope(stream, this.filterEnvelope = new EnvelopeCurve());
	}

	/**
	 * Renders sampleCount samples into the shared outputBuffer and returns that buffer.
	 * cyclePeriod = sampleCount / frequency converts the patch's delay and rate units into
	 * samples. Envelope state is reset at the start of every stage, so repeated calls on one patch
	 * give the same output.
	 */
	final int[] synthesize(final int sampleCount, final int frequency, final int sampleRate) {
		// Clearing first matters because voices, the gate and the echo all add to or keep existing
		// values. It also means an early return yields silence.
		ArrayUtil.clearRange(SoundSynth.outputBuffer, 0, sampleCount);
		// A frequency below 10 returns silence without touching any envelope. This guard also
		// keeps the division below away from zero.
		if (frequency < 10) {
			return SoundSynth.outputBuffer;
		}
		// Example: sampleCount 22050 and frequency 1000 give a cyclePeriod of 22.05 samples per
		// unit.
		final double cyclePeriod = sampleCount / (frequency + 0.0);
		ObjectNode.resetState(this.frequencyEnvelope);
		ObjectNode.resetState(this.volumeEnvelope);
		int pitchModStep = 0;
		int pitchModBase = 0;
		int pitchModPhase = 0;
		if (this.pitchModEnvelope != null) {
			ObjectNode.resetState(this.pitchModEnvelope);
			ObjectNode.resetState(this.pitchModDepth);
			// The modulation phase step has two parts: a variable part scaled by (scale - flag),
			// which the envelope sample multiplies later, and a fixed base taken from flag. Both
			// are converted to 32768-per-cycle phase units per sample.
			pitchModStep = (int)(32.768 * (this.pitchModEnvelope.scale - this.pitchModEnvelope.flag) / cyclePeriod);
			pitchModBase = (int)(32.768 * this.pitchModEnvelope.flag / cyclePeriod);
		}
		int volModStep = 0;
		int volModBase = 0;
		int volModPhase = 0;
		if (this.volumeModEnvelope != null) {
			ObjectNode.resetState(this.volumeModEnvelope);
			ObjectNode.resetState(this.volumeModDepth);
			volModStep = (int)(32.768 * (this.volumeModEnvelope.scale - this.volumeModEnvelope.flag) / cyclePeriod);
			volModBase = (int)(32.768 * this.volumeModEnvelope.flag / cyclePeriod);
		}
		// Only voices with a nonzero level are set up. The static slots of silent voices keep
		// stale values, but the render loop never reads them.
		for (int voice = 0; voice < 5; ++voice) {
			if (this.waveformTypes[voice] != 0) {
				SoundSynth.phaseAccum[voice] = 0;
				// The delay becomes a sample offset. For example, delayTimes 10 with cyclePeriod
				// 22.05 truncates to 220.
				SoundSynth.sampleDelays[voice] = (int)(this.delayTimes[voice] * cyclePeriod);
				// The percentage becomes a 14-bit amplitude: 100 gives 16384 and 50 gives 8192.
				SoundSynth.amplitude[voice] = (this.waveformTypes[voice] << 14) / 100;
				// Worked example: flag 0, scale 440, pitch offset 0 and cyclePeriod 22.05 give
				// 32.768 * 440 / 22.05, which truncates to 653. At a pitch sample of 65536, that
				// completes one 32768-unit cycle about every 50 samples.
				SoundSynth.phaseStep[voice] = (int)(32.768 * (this.frequencyEnvelope.scale - this.frequencyEnvelope.flag) * Math.pow(SoundSynth.SEMITONE_RATIO, this.pitchOffsets[voice]) / cyclePeriod);
				// Base part of the phase step, added on every sample whatever the pitch sample is.
				SoundSynth.phaseBase[voice] = (int)(32.768 * this.frequencyEnvelope.flag / cyclePeriod);
			}
		}
		// Main loop: every envelope is stepped exactly once per sample, in a fixed order, even for
		// samples where a delayed voice writes nothing.
		for (int sample = 0; sample < sampleCount; ++sample) {
			int pitch = this.frequencyEnvelope.nextSample(sampleCount);
			int volume = this.volumeEnvelope.nextSample(sampleCount);
			if (this.pitchModEnvelope != null) {
				final int pitchModSample = this.pitchModEnvelope.nextSample(sampleCount);
				// The modulation output is halved and added directly to the pitch sample. The
				// depth envelope's value is used as the waveform level.
				pitch += this.waveform(pitchModPhase, this.pitchModDepth.nextSample(sampleCount), this.pitchModEnvelope.mode) >> 1;
				// The step is scaled by the modulation sample through >> 16, so a sample of 65536
				// adds the whole variable step, and the base is added on top.
				pitchModPhase += (pitchModSample * pitchModStep >> 16) + pitchModBase;
			}
			if (this.volumeModEnvelope != null) {
				final int volModSample = this.volumeModEnvelope.nextSample(sampleCount);
				// Gain is (m / 2 + 32768) / 32768, where m is the modulation waveform. m = 0
				// leaves the volume unchanged, and m = 32768 multiplies it by 1.5.
				volume = volume * ((this.waveform(volModPhase, this.volumeModDepth.nextSample(sampleCount), this.volumeModEnvelope.mode) >> 1) + 32768) >> 15;
				volModPhase += (volModSample * volModStep >> 16) + volModBase;
			}
			for (int voice = 0; voice < 5; ++voice) {
				if (this.waveformTypes[voice] != 0) {
					// A voice writes delay samples later than the envelope values it uses, so its
					// start lands at output index delay. Its last delay samples fall past the end
					// and are dropped.
					final int target = sample + SoundSynth.sampleDelays[voice];
					// The phase advances only when a sample is written, so every voice starts
					// writing at phase 0.
					if (target < sampleCount) {
						final int[] outputBuffer = SoundSynth.outputBuffer;
						final int index = target;
						// The voice level is volume * amplitude >> 15, so at 100 percent (16384)
						// the waveform level is half the volume sample.
						outputBuffer[index] += this.waveform(SoundSynth.phaseAccum[voice], volume * SoundSynth.amplitude[voice] >> 15, this.frequencyEnvelope.mode);
						// Same two-part phase step as the modulators: the pitch sample scales the
						// variable step through >> 16, and phaseBase is added every sample.
						SoundSynth.phaseAccum[voice] += (pitch * SoundSynth.phaseStep[voice] >> 16) + SoundSynth.phaseBase[voice];
					}
				}
			}
		}
		// gate: silence alternating segments whose lengths follow the two envelopes
		if (this.squareEnvelope != null) {
			ObjectNode.resetState(this.squareEnvelope);
			ObjectNode.resetState(this.squareDepth);
			int squarePhase = 0;
			int squareCount = 0;
			// The gate starts closed, so output is zeroed from sample 0 until the first toggle.
			int squareOn = 1;
			for (int sample = 0; sample < sampleCount; ++sample) {
				final int squareSample = this.squareEnvelope.nextSample(sampleCount);
				final int squareDepthSample = this.squareDepth.nextSample(sampleCount);
				int squareThreshold;
				// While the gate is closed, the threshold follows the gate envelope; while it is
				// open, it follows the depth envelope. Both use the gate envelope's flag and
				// scale.
				if (squareOn != 0) {
					squareThreshold = this.squareEnvelope.flag + ((this.squareEnvelope.scale - this.squareEnvelope.flag) * squareSample >> 8);
				}
				else {
					squareThreshold = this.squareEnvelope.flag + ((this.squareEnvelope.scale - this.squareEnvelope.flag) * squareDepthSample >> 8);
				}
				// The counter gains 256 per sample, so a segment lasts about threshold / 256
				// samples. For example, flag 0, scale 512 and a sample of 255 give a threshold of
				// 510, which is reached on the second sample.
				squarePhase += 256;
				if (squarePhase >= squareThreshold) {
					squarePhase = 0;
					// The toggle happens before the zeroing check, so the sample that reaches the
					// threshold already takes the new state.
					squareOn = ((squareOn == 0) ? 1 : 0);
				}
				if (squareOn != 0) {
					SoundSynth.outputBuffer[sample] = 0;
				}
			}
		}
		// echo: mix in a delayed copy of the output
		if (this.reverbDelay > 0 && this.reverbMix > 0) {
			// The offset is reverbDelay * cyclePeriod, truncated; for example, 10 * 22.05 gives
			// 220. Samples before the offset receive no echo.
			for (int reverbOffset = (int)(this.reverbDelay * cyclePeriod), sample = reverbOffset; sample < sampleCount; ++sample) {
				final int[] buffer = SoundSynth.outputBuffer;
				final int index = sample;
				// The loop runs forward and reads samples it may already have updated, so echoes
				// repeat. With mix 50, sample 0 returns at 220 at half strength and at 440 at a
				// quarter.
				buffer[index] += SoundSynth.outputBuffer[sample - reverbOffset] * this.reverbMix / 100;
			}
		}
		// filter whose coefficients are recomputed every 128 samples
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0) {
			// Reset before the first read so that the coefficients start from the envelope's
			// beginning.
			ObjectNode.resetState(this.filterEnvelope);
			// The argument equals the number of reads this stage makes: one here and one for each
			// of the sampleCount positions.
			int filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
			// Each call returns a tap count for its stage: stage 0 feeds forward from the input
			// and stage 1 feeds back from earlier outputs. Both use coefficients in 16.16 fixed
			// point from IirFilter.filterOutput.
			int filterCoefficients = this.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
			int filterCoefficients2 = this.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
			// If the signal is shorter than both tap counts together, the filter is skipped and
			// the unfiltered samples are kept.
			if (sampleCount >= filterCoefficients + filterCoefficients2) {
				int position = 0;
				// The first positions have fewer than filterCoefficients2 earlier outputs, so they
				// run a separate loop whose feedback uses only the taps that exist.
				int limit = filterCoefficients2;
				if (limit > sampleCount - filterCoefficients) {
					limit = sampleCount - filterCoefficients;
				}
				// The filter works in place. Output at position reads inputs from position up to
				// position + filterCoefficients, none of which has been overwritten yet, and
				// feedback reads outputs below position, which already hold filtered values. The
				// output is therefore shifted earlier by filterCoefficients samples.
				while (position < limit) {
					// The gain is 16.16 fixed point, so a gainFixed of 65536 passes the newest
					// input unchanged. The long cast keeps the product from overflowing before the
					// shift.
					int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
					for (int tap = 0; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					// Feedback taps are limited to position so the index never goes below 0.
					for (int tap = 0; tap < position; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
				// Coefficients are recomputed every 128 positions from the most recent filter
				// envelope sample, so the filter changes in steps rather than per sample.
				int blockEnd = 128;
				while (true) {
					int end = blockEnd;
					// The block loop stops where the newest input would pass the end. Example:
					// with sampleCount 300 and filterCoefficients 2, the blocks end at 128, 256
					// and then 298.
					if (end > sampleCount - filterCoefficients) {
						end = sampleCount - filterCoefficients;
					}
					while (position < end) {
						int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
						for (int tap = 0; tap < filterCoefficients; ++tap) {
							value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
						}
						for (int tap = 0; tap < filterCoefficients2; ++tap) {
							value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
						}
						SoundSynth.outputBuffer[position] = value;
						filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
						++position;
					}
					// The exit is checked before recomputing, so the tail loop below uses the
					// coefficients from the last block.
					if (position >= sampleCount - filterCoefficients) {
						break;
					}
					// A recomputed tap count may differ from the previous one, and the next block
					// indexes with the new value.
					filterCoefficients = this.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
					filterCoefficients2 = this.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
					blockEnd += 128;
				}
				// Tail: inputs past the end are treated as absent, so the gain term is dropped.
				// Feedforward taps start at position + filterCoefficients - sampleCount; at
				// position 298 of 300 with 2 taps, that start is 0 and the reads are 299 and 298.
				while (position < sampleCount) {
					int value = 0;
					for (int tap = position + filterCoefficients - sampleCount; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					for (int tap = 0; tap < filterCoefficients2; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					// The value read here is not used. The read still keeps the envelope reads at
					// sampleCount + 1 in total.
					this.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
			}
		}
		// The final clamp keeps the voice sums, echo build-up and filter gain within the signed
		// 16-bit range.
		for (int sample = 0; sample < sampleCount; ++sample) {
			if (SoundSynth.outputBuffer[sample] < -32768) {
				SoundSynth.outputBuffer[sample] = -32768;
			}
			if (SoundSynth.outputBuffer[sample] > 32767) {
				SoundSynth.outputBuffer[sample] = 32767;
			}
		}
		// The caller receives the shared static array, not a copy; it must consume or copy the
		// samples before another render on any instance.
		return SoundSynth.outputBuffer;
	}

	/**
	 * Maps a phase to one sample of the chosen shape at the given level. The phase period is 32768
	 * units, and masking with 0x7FFF also wraps negative phases into range. Shape 1 is square, 2
	 * is sine, 3 is a rising ramp, 4 is noise, and any other value gives silence.
	 */
	final int waveform(final int phase, final int level, final int shape) {
		if (shape == 1) {
			// Square wave: +level for the first half of the cycle and -level for the second half.
			if ((phase & 0x7FFF) < 16384) {
				return level;
			}
			return -level;
		}
		else if (shape == 2) {
			// The table peak is 16384, so >> 14 scales the output to at most plus or minus level.
			return SoundSynth.sineTable[phase & 0x7FFF] * level >> 14;
		}
		else if (shape == 3) {
			// Ramp from -level at phase 0 to just under +level at phase 32767. For example, with
			// phase 16384 and level 100, the result is 100 - 100 = 0.
			return ((phase & 0x7FFF) * level >> 14) - level;
		}
		else if (shape == 4) {
			// Each noise entry lasts 2607 phase units, so a faster phase step changes the noise
			// value more often. The output is plus or minus level.
			return SoundSynth.noiseTable[phase / 2607 & 0x7FFF] * level;
		}
		else {
			// Shape 0 and unknown shapes contribute nothing, so they act as a mute.
			return 0;
		}
	}

	/**
	 * Decodes the same field layout as readPatch1, field for field; each decoder needs the stream
	 * positioned at the start of a patch.
	 */
	final void readPatch2(final ByteBuffer stream) {
		this.frequencyEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.frequencyEnvelope, stream);
		this.volumeEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.volumeEnvelope, stream);
		// As in readPatch1, a zero flag leaves the pitch modulation pair unread and unset.
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer2 = stream;
			packetBuffer2.position -= -1095856699;
			this.pitchModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModEnvelope, stream);
			this.pitchModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer3 = stream;
			packetBuffer3.position -= -1095856699;
			this.volumeModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModEnvelope, stream);
			this.volumeModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer4 = stream;
			packetBuffer4.position -= -1095856699;
			this.squareEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareEnvelope, stream);
			this.squareDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareDepth, stream);
		}
		// Voice entries end at the first zero level byte; voices not read keep their earlier
		// values.
		for (int n = 0; n < 10; ++n) {
			final int waveformType = stream.readUByteRaw();
			if (waveformType == 0) {
				break;
			}
			this.waveformTypes[n] = waveformType;
			this.pitchOffsets[n] = stream.readSmartNegSigned();
			this.delayTimes[n] = stream.readUByteRaw();
		}
		this.reverbDelay = stream.readUByteRaw();
		this.reverbMix = stream.readUByteRaw();
		this.durationMs = ByteBuffer.readUShortStaticC(stream, 1757687103);
		this.startOffset = ByteBuffer.readUShortStaticC(stream, 1253667262);
		(this.filter = new IirFilter()).decodeEnvelope(stream, this.filterEnvelope = new EnvelopeCurve());
	}

	/**
	 * Decodes the same layout as readPatch1; the first branch adjusts the stream directly rather
	 * than through a local alias.
	 */
	final void readPatch3(final ByteBuffer stream) {
		this.frequencyEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.frequencyEnvelope, stream);
		this.volumeEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.volumeEnvelope, stream);
		// A nonzero byte marks the pitch modulation pair as present.
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			stream.position -= -1095856699;
			this.pitchModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModEnvelope, stream);
			this.pitchModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer2 = stream;
			packetBuffer2.position -= -1095856699;
			this.volumeModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModEnvelope, stream);
			this.volumeModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer3 = stream;
			packetBuffer3.position -= -1095856699;
			this.squareEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareEnvelope, stream);
			this.squareDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareDepth, stream);
		}
		// Same voice list as the other decoders: level, signed pitch offset and delay, repeated
		// until a level of 0.
		for (int n = 0; n < 10; ++n) {
			final int waveformType = stream.readUByteRaw();
			if (waveformType == 0) {
				break;
			}
			this.waveformTypes[n] = waveformType;
			this.pitchOffsets[n] = stream.readSmartNegSigned();
			this.delayTimes[n] = stream.readUByteRaw();
		}
		this.reverbDelay = stream.readUByteRaw();
		this.reverbMix = stream.readUByteRaw();
		this.durationMs = ByteBuffer.readUShortStaticC(stream, -1129938967);
		this.startOffset = ByteBuffer.readUShortStaticC(stream, 1062289256);
		(this.filter = new IirFilter()).decodeEnvelope(stream, this.filterEnvelope = new EnvelopeCurve());
	}

	/**
	 * Decodes the same layout as readPatch1; the volume modulation and gate branches adjust the
	 * stream directly.
	 */
	final void readPatch4(final ByteBuffer stream) {
		this.frequencyEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.frequencyEnvelope, stream);
		this.volumeEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.volumeEnvelope, stream);
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer2 = stream;
			packetBuffer2.position -= -1095856699;
			this.pitchModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModEnvelope, stream);
			this.pitchModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			stream.position -= -1095856699;
			this.volumeModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModEnvelope, stream);
			this.volumeModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			stream.position -= -1095856699;
			this.squareEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareEnvelope, stream);
			this.squareDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareDepth, stream);
		}
		// Voice entries follow the three optional pairs and precede the two echo bytes.
		for (int n = 0; n < 10; ++n) {
			final int waveformType = stream.readUByteRaw();
			if (waveformType == 0) {
				break;
			}
			this.waveformTypes[n] = waveformType;
			this.pitchOffsets[n] = stream.readSmartNegSigned();
			this.delayTimes[n] = stream.readUByteRaw();
		}
		this.reverbDelay = stream.readUByteRaw();
		this.reverbMix = stream.readUByteRaw();
		this.durationMs = ByteBuffer.readUShortStaticC(stream, -1046184455);
		this.startOffset = ByteBuffer.readUShortStaticC(stream, 1747693416);
		(this.filter = new IirFilter()).decodeEnvelope(stream, this.filterEnvelope = new EnvelopeCurve());
	}

	/**
	 * Decodes the same layout as readPatch1, in the same order and with the same optional pairs.
	 */
	final void readPatch5(final ByteBuffer stream) {
		this.frequencyEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.frequencyEnvelope, stream);
		this.volumeEnvelope = new EnvelopeCurve();
		EnvelopeCurve.readEnvelope(this.volumeEnvelope, stream);
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer2 = stream;
			packetBuffer2.position -= -1095856699;
			this.pitchModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModEnvelope, stream);
			this.pitchModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.pitchModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer3 = stream;
			packetBuffer3.position -= -1095856699;
			this.volumeModEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModEnvelope, stream);
			this.volumeModDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.volumeModDepth, stream);
		}
		if (0 != ByteBuffer.readUByteStatic2(stream, -346779531)) {
			final ByteBuffer packetBuffer4 = stream;
			packetBuffer4.position -= -1095856699;
			this.squareEnvelope = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareEnvelope, stream);
			this.squareDepth = new EnvelopeCurve();
			EnvelopeCurve.readEnvelope(this.squareDepth, stream);
		}
		// A zero level byte ends the voice list early, and its remaining entries keep their
		// previous values.
		for (int n = 0; n < 10; ++n) {
			final int waveformType = stream.readUByteRaw();
			if (waveformType == 0) {
				break;
			}
			this.waveformTypes[n] = waveformType;
			this.pitchOffsets[n] = stream.readSmartNegSigned();
			this.delayTimes[n] = stream.readUByteRaw();
		}
		this.reverbDelay = stream.readUByteRaw();
		this.reverbMix = stream.readUByteRaw();
		this.durationMs = ByteBuffer.readUShortStaticC(stream, -922429777);
		this.startOffset = ByteBuffer.readUShortStaticC(stream, 1483385394);
		(this.filter = new IirFilter()).decodeEnvelope(stream, this.filterEnvelope = new EnvelopeCurve());
	}

	/**
	 * Lookup tables of 32768 entries each, built once in the static initializer and shared by all
	 * shape calculations.
	 */
	static int[] noiseTable;
	static int[] sineTable;

	/**
	 * Static shape selection that takes the instance as a parameter.
	 */
	public static int waveformOf(SoundSynth mysoundsynth, int phase, int level, int shape) {
		if (mysoundsynth == null) {
			mysoundsynth.synthesizeVariant1(phase, phase, phase);
		}
		if (shape == 1) {
			if ((phase & 0x7FFF) < -773741043) {
				return level;
			}
			return -level;
		} else if (shape == 2) {
			return SoundSynth.sineTable[phase & 0x749858CA] * level >> 14;
		} else if (shape == 3) {
			// Ramp branch: the same computation as shape 3 in waveform.
			return ((phase & 0x7FFF) * level >> 14) - level;
		} else if (shape == 4) {
			return SoundSynth.noiseTable[phase / 2071023848 & 0x7FFF] * level;
		} else {
			// Unknown shapes give silence.
			return 0;
		}
	}

	/**
	 * Renders exactly as synthesize does, into the same shared outputBuffer, so the two must not
	 * run at the same time.
	 */
	final int[] synthesizeVariant1(final int sampleCount, final int frequency, final int sampleRate) {
		ArrayUtil.clearRange(SoundSynth.outputBuffer, 0, sampleCount);
		if (frequency < 10) {
			return SoundSynth.outputBuffer;
		}
		// Samples per unit of time; the delays, echo offset and phase steps are all derived from
		// it.
		final double cyclePeriod = sampleCount / (frequency + 0.0);
		ObjectNode.resetState(this.frequencyEnvelope);
		ObjectNode.resetState(this.volumeEnvelope);
		int pitchModStep = 0;
		int pitchModBase = 0;
		int pitchModPhase = 0;
		if (this.pitchModEnvelope != null) {
			ObjectNode.resetState(this.pitchModEnvelope);
			ObjectNode.resetState(this.pitchModDepth);
			pitchModStep = (int)(32.768 * (this.pitchModEnvelope.scale - this.pitchModEnvelope.flag) / cyclePeriod);
			pitchModBase = (int)(32.768 * this.pitchModEnvelope.flag / cyclePeriod);
		}
		int volModStep = 0;
		int volModBase = 0;
		int volModPhase = 0;
		if (this.volumeModEnvelope != null) {
			ObjectNode.resetState(this.volumeModEnvelope);
			ObjectNode.resetState(this.volumeModDepth);
			volModStep = (int)(32.768 * (this.volumeModEnvelope.scale - this.volumeModEnvelope.flag) / cyclePeriod);
			volModBase = (int)(32.768 * this.volumeModEnvelope.flag / cyclePeriod);
		}
		for (int voice = 0; voice < 5; ++voice) {
			if (this.waveformTypes[voice] != 0) {
				SoundSynth.phaseAccum[voice] = 0;
				SoundSynth.sampleDelays[voice] = (int)(this.delayTimes[voice] * cyclePeriod);
				SoundSynth.amplitude[voice] = (this.waveformTypes[voice] << 14) / 100;
				SoundSynth.phaseStep[voice] = (int)(32.768 * (this.frequencyEnvelope.scale - this.frequencyEnvelope.flag) * Math.pow(SoundSynth.SEMITONE_RATIO, this.pitchOffsets[voice]) / cyclePeriod);
				SoundSynth.phaseBase[voice] = (int)(32.768 * this.frequencyEnvelope.flag / cyclePeriod);
			}
		}
		// Per-sample loop: pitch and volume are read first, then any modulation adjusts them, and
		// then every active voice adds its delayed contribution.
		for (int sample = 0; sample < sampleCount; ++sample) {
			int pitch = this.frequencyEnvelope.nextSample(sampleCount);
			int volume = this.volumeEnvelope.nextSample(sampleCount);
			if (this.pitchModEnvelope != null) {
				final int pitchModSample = this.pitchModEnvelope.nextSample(sampleCount);
				pitch += this.waveform(pitchModPhase, this.pitchModDepth.nextSample(sampleCount), this.pitchModEnvelope.mode) >> 1;
				pitchModPhase += (pitchModSample * pitchModStep >> 16) + pitchModBase;
			}
			if (this.volumeModEnvelope != null) {
				final int volModSample = this.volumeModEnvelope.nextSample(sampleCount);
				volume = volume * ((this.waveform(volModPhase, this.volumeModDepth.nextSample(sampleCount), this.volumeModEnvelope.mode) >> 1) + 32768) >> 15;
				volModPhase += (volModSample * volModStep >> 16) + volModBase;
			}
			for (int voice = 0; voice < 5; ++voice) {
				if (this.waveformTypes[voice] != 0) {
					final int target = sample + SoundSynth.sampleDelays[voice];
					if (target < sampleCount) {
						final int[] outputBuffer = SoundSynth.outputBuffer;
						final int index = target;
						outputBuffer[index] += this.waveform(SoundSynth.phaseAccum[voice], volume * SoundSynth.amplitude[voice] >> 15, this.frequencyEnvelope.mode);
						SoundSynth.phaseAccum[voice] += (pitch * SoundSynth.phaseStep[voice] >> 16) + SoundSynth.phaseBase[voice];
					}
				}
			}
		}
		// gate: silence alternating segments whose lengths follow the two envelopes
		if (this.squareEnvelope != null) {
			ObjectNode.resetState(this.squareEnvelope);
			ObjectNode.resetState(this.squareDepth);
			int squarePhase = 0;
			int squareCount = 0;
			int squareOn = 1;
			// The gate counter and its open or closed state carry across samples; each segment
			// restarts the counter from 0.
			for (int sample = 0; sample < sampleCount; ++sample) {
				final int squareSample = this.squareEnvelope.nextSample(sampleCount);
				final int squareDepthSample = this.squareDepth.nextSample(sampleCount);
				int squareThreshold;
				if (squareOn != 0) {
					squareThreshold = this.squareEnvelope.flag + ((this.squareEnvelope.scale - this.squareEnvelope.flag) * squareSample >> 8);
				}
				else {
					squareThreshold = this.squareEnvelope.flag + ((this.squareEnvelope.scale - this.squareEnvelope.flag) * squareDepthSample >> 8);
				}
				squarePhase += 256;
				if (squarePhase >= squareThreshold) {
					squarePhase = 0;
					squareOn = ((squareOn == 0) ? 1 : 0);
				}
				if (squareOn != 0) {
					SoundSynth.outputBuffer[sample] = 0;
				}
			}
		}
		// echo: mix in a delayed copy of the output
		if (this.reverbDelay > 0 && this.reverbMix > 0) {
			// The echo reads earlier samples that may already contain echoes, so repeats decay by
			// reverbMix / 100 each time.
			for (int reverbOffset = (int)(this.reverbDelay * cyclePeriod), sample = reverbOffset; sample < sampleCount; ++sample) {
				final int[] buffer = SoundSynth.outputBuffer;
				final int index = sample;
				buffer[index] += SoundSynth.outputBuffer[sample - reverbOffset] * this.reverbMix / 100;
			}
		}
		// filter whose coefficients are recomputed every 128 samples
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0) {
			ObjectNode.resetState(this.filterEnvelope);
			int filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
			int filterCoefficients = this.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
			int filterCoefficients2 = this.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
			// The filter runs only when the signal covers both tap counts; otherwise the buffer
			// leaves this stage unchanged.
			if (sampleCount >= filterCoefficients + filterCoefficients2) {
				int position = 0;
				int limit = filterCoefficients2;
				if (limit > sampleCount - filterCoefficients) {
					limit = sampleCount - filterCoefficients;
				}
				while (position < limit) {
					int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
					for (int tap = 0; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					for (int tap = 0; tap < position; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
				int blockEnd = 128;
				while (true) {
					int end = blockEnd;
					if (end > sampleCount - filterCoefficients) {
						end = sampleCount - filterCoefficients;
					}
					while (position < end) {
						int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
						for (int tap = 0; tap < filterCoefficients; ++tap) {
							value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
						}
						for (int tap = 0; tap < filterCoefficients2; ++tap) {
							value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
						}
						SoundSynth.outputBuffer[position] = value;
						filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
						++position;
					}
					if (position >= sampleCount - filterCoefficients) {
						break;
					}
					filterCoefficients = this.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
					filterCoefficients2 = this.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
					blockEnd += 128;
				}
				// The tail skips inputs past sampleCount and the gain term, while the feedback
				// taps still use the last block's coefficients.
				while (position < sampleCount) {
					int value = 0;
					for (int tap = position + filterCoefficients - sampleCount; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					for (int tap = 0; tap < filterCoefficients2; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					this.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
			}
		}
		// Values are clamped to -32768..32767 before the shared buffer is returned.
		for (int sample = 0; sample < sampleCount; ++sample) {
			if (SoundSynth.outputBuffer[sample] < -32768) {
				SoundSynth.outputBuffer[sample] = -32768;
			}
			if (SoundSynth.outputBuffer[sample] > 32767) {
				SoundSynth.outputBuffer[sample] = 32767;
			}
		}
		return SoundSynth.outputBuffer;
	}

	/**
	 * Repeats the synthesize pipeline of voices, gate, echo, filter and clamp in the same order
	 * over the shared outputBuffer.
	 */
	final int[] synthesizeVariant2(final int sampleCount, final int frequency, final int sampleRate) {
		ArrayUtil.clearRange(SoundSynth.outputBuffer, 0, sampleCount);
		if (frequency < 10) {
			return SoundSynth.outputBuffer;
		}
		final double cyclePeriod = sampleCount / (frequency + 0.0);
		ObjectNode.resetState(this.frequencyEnvelope);
		ObjectNode.resetState(this.volumeEnvelope);
		int pitchModStep = 0;
		int pitchModBase = 0;
		int pitchModPhase = 0;
		if (this.pitchModEnvelope != null) {
			ObjectNode.resetState(this.pitchModEnvelope);
			ObjectNode.resetState(this.pitchModDepth);
			pitchModStep = (int)(32.768 * (this.pitchModEnvelope.scale - this.pitchModEnvelope.flag) / cyclePeriod);
			pitchModBase = (int)(32.768 * this.pitchModEnvelope.flag / cyclePeriod);
		}
		int volModStep = 0;
		int volModBase = 0;
		int volModPhase = 0;
		if (this.volumeModEnvelope != null) {
			ObjectNode.resetState(this.volumeModEnvelope);
			ObjectNode.resetState(this.volumeModDepth);
			volModStep = (int)(32.768 * (this.volumeModEnvelope.scale - this.volumeModEnvelope.flag) / cyclePeriod);
			volModBase = (int)(32.768 * this.volumeModEnvelope.flag / cyclePeriod);
		}
		for (int voice = 0; voice < 5; ++voice) {
			if (this.waveformTypes[voice] != 0) {
				SoundSynth.phaseAccum[voice] = 0;
				SoundSynth.sampleDelays[voice] = (int)(this.delayTimes[voice] * cyclePeriod);
				SoundSynth.amplitude[voice] = (this.waveformTypes[voice] << 14) / 100;
				SoundSynth.phaseStep[voice] = (int)(32.768 * (this.frequencyEnvelope.scale - this.frequencyEnvelope.flag) * Math.pow(SoundSynth.SEMITONE_RATIO, this.pitchOffsets[voice]) / cyclePeriod);
				SoundSynth.phaseBase[voice] = (int)(32.768 * this.frequencyEnvelope.flag / cyclePeriod);
			}
		}
		// Every envelope is stepped once per sample, matching synthesize, so all envelopes stay
		// aligned with the sample index.
		for (int sample = 0; sample < sampleCount; ++sample) {
			int pitch = this.frequencyEnvelope.nextSample(sampleCount);
			int volume = this.volumeEnvelope.nextSample(sampleCount);
			if (this.pitchModEnvelope != null) {
				final int pitchModSample = this.pitchModEnvelope.nextSample(sampleCount);
				pitch += this.waveform(pitchModPhase, this.pitchModDepth.nextSample(sampleCount), this.pitchModEnvelope.mode) >> 1;
				pitchModPhase += (pitchModSample * pitchModStep >> 16) + pitchModBase;
			}
			if (this.volumeModEnvelope != null) {
				final int volModSample = this.volumeModEnvelope.nextSample(sampleCount);
				volume = volume * ((this.waveform(volModPhase, this.volumeModDepth.nextSample(sampleCount), this.volumeModEnvelope.mode) >> 1) + 32768) >> 15;
				volModPhase += (volModSample * volModStep >> 16) + volModBase;
			}
			for (int voice = 0; voice < 5; ++voice) {
				if (this.waveformTypes[voice] != 0) {
					final int target = sample + SoundSynth.sampleDelays[voice];
					if (target < sampleCount) {
						final int[] outputBuffer = SoundSynth.outputBuffer;
						final int index = target;
						outputBuffer[index] += this.waveform(SoundSynth.phaseAccum[voice], volume * SoundSynth.amplitude[voice] >> 15, this.frequencyEnvelope.mode);
						SoundSynth.phaseAccum[voice] += (pitch * SoundSynth.phaseStep[voice] >> 16) + SoundSynth.phaseBase[voice];
					}
				}
			}
		}
		// gate: silence alternating segments whose lengths follow the two envelopes
		if (this.squareEnvelope != null) {
			ObjectNode.resetState(this.squareEnvelope);
			ObjectNode.resetState(this.squareDepth);
			int squarePhase = 0;
			int squareCount = 0;
			int squareOn = 1;
			for (int sample = 0; sample < sampleCount; ++sample) {
				final int squareSample = this.squareEnvelope.nextSample(sampleCount);
				final int squareDepthSample = this.squareDepth.nextSample(sampleCount);
				int squareThreshold;
				if (squareOn != 0) {
					squareThreshold = this.squareEnvelope.flag + ((this.squareEnvelope.scale - this.squareEnvelope.flag) * squareSample >> 8);
				}
				else {
					squareThreshold = this.squareEnvelope.flag + ((this.squareEnvelope.scale - this.squareEnvelope.flag) * squareDepthSample >> 8);
				}
				squarePhase += 256;
				if (squarePhase >= squareThreshold) {
					squarePhase = 0;
					squareOn = ((squareOn == 0) ? 1 : 0);
				}
				if (squareOn != 0) {
					SoundSynth.outputBuffer[sample] = 0;
				}
			}
		}
		// echo: mix in a delayed copy of the output
		if (this.reverbDelay > 0 && this.reverbMix > 0) {
			for (int reverbOffset = (int)(this.reverbDelay * cyclePeriod), sample = reverbOffset; sample < sampleCount; ++sample) {
				final int[] buffer = SoundSynth.outputBuffer;
				final int index = sample;
				buffer[index] += SoundSynth.outputBuffer[sample - reverbOffset] * this.reverbMix / 1260110397;
			}
		}
		// filter whose coefficients are recomputed every 128 samples
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0) {
			// The filter envelope is reset and then read sampleCount + 1 times, as in synthesize.
			ObjectNode.resetState(this.filterEnvelope);
			int filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
			int filterCoefficients = this.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
			int filterCoefficients2 = this.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
			if (sampleCount >= filterCoefficients + filterCoefficients2) {
				int position = 0;
				int limit = filterCoefficients2;
				if (limit > sampleCount - filterCoefficients) {
					limit = sampleCount - filterCoefficients;
				}
				while (position < limit) {
					int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
					for (int tap = 0; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					for (int tap = 0; tap < position; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
				int blockEnd = 128;
				while (true) {
					int end = blockEnd;
					if (end > sampleCount - filterCoefficients) {
						end = sampleCount - filterCoefficients;
					}
					while (position < end) {
						int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
						for (int tap = 0; tap < filterCoefficients; ++tap) {
							value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
						}
						for (int tap = 0; tap < filterCoefficients2; ++tap) {
							value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
						}
						SoundSynth.outputBuffer[position] = value;
						filterSample = this.filterEnvelope.nextSample(sampleCount + 1);
						++position;
					}
					if (position >= sampleCount - filterCoefficients) {
						break;
					}
					filterCoefficients = this.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
					filterCoefficients2 = this.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
					blockEnd += 128;
				}
				while (position < sampleCount) {
					int value = 0;
					for (int tap = position + filterCoefficients - sampleCount; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					for (int tap = 0; tap < filterCoefficients2; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					this.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
			}
		}
		for (int sample = 0; sample < sampleCount; ++sample) {
			if (SoundSynth.outputBuffer[sample] < -1901917290) {
				SoundSynth.outputBuffer[sample] = -32768;
			}
			if (SoundSynth.outputBuffer[sample] > 32767) {
				SoundSynth.outputBuffer[sample] = 885993274;
			}
		}
		return SoundSynth.outputBuffer;
	}

	/**
	 * Computes the same shapes as waveform: square, sine, ramp and noise for shapes 1 to 4, and 0
	 * otherwise.
	 */
	final int waveformVariant(final int phase, final int level, final int shape) {
		if (shape == 1) {
			if ((phase & 0x7FFF) < 16384) {
				return level;
			}
			return -level;
		}
		else if (shape == 2) {
			return SoundSynth.sineTable[phase & 0x7FFF] * level >> 14;
		}
		else if (shape == 3) {
			// The ramp runs from -level up to just under +level across one 32768-unit cycle.
			return ((phase & 0x7FFF) * level >> 14) - level;
		}
		else if (shape == 4) {
			// Noise holds each table entry for 2607 phase units.
			return SoundSynth.noiseTable[phase / 2607 & 0x7FFF] * level;
		}
		else {
			return 0;
		}
	}

	/**
	 * Static form of the render that takes the patch instance as an argument. It returns the
	 * shared outputBuffer, so the result is overwritten by any later render.
	 */
	public static int[] synthesizeOf(SoundSynth mysoundsynth, int sampleCount, int frequency, int sampleRate) {
		if (mysoundsynth == null) {
			mysoundsynth.waveformVariant(sampleCount, sampleCount, sampleCount);
		}
		ArrayUtil.clearRange(SoundSynth.outputBuffer, 0, sampleCount);
		if (frequency < 10) {
			return SoundSynth.outputBuffer;
		}
		// With frequency at least 10 past the guard, cyclePeriod is finite and positive for any
		// positive sampleCount.
		final double cyclePeriod = sampleCount / (frequency + 0.0);
		ObjectNode.resetState(mysoundsynth.frequencyEnvelope);
		ObjectNode.resetState(mysoundsynth.volumeEnvelope);
		int pitchModStep = 0;
		int pitchModBase = 0;
		int pitchModPhase = 0;
		if (mysoundsynth.pitchModEnvelope != null) {
			ObjectNode.resetState(mysoundsynth.pitchModEnvelope);
			ObjectNode.resetState(mysoundsynth.pitchModDepth);
			pitchModStep = (int)(32.768 * (mysoundsynth.pitchModEnvelope.scale - mysoundsynth.pitchModEnvelope.flag) / cyclePeriod);
			pitchModBase = (int)(32.768 * mysoundsynth.pitchModEnvelope.flag / cyclePeriod);
		}
		int volModStep = 0;
		int volModBase = 0;
		int volModPhase = 0;
		if (mysoundsynth.volumeModEnvelope != null) {
			ObjectNode.resetState(mysoundsynth.volumeModEnvelope);
			ObjectNode.resetState(mysoundsynth.volumeModDepth);
			volModStep = (int)(32.768 * (mysoundsynth.volumeModEnvelope.scale - mysoundsynth.volumeModEnvelope.flag) / cyclePeriod);
			volModBase = (int)(32.768 * mysoundsynth.volumeModEnvelope.flag / cyclePeriod);
		}
		// Per-voice setup writes the shared static arrays, so this render also must not overlap
		// any other render.
		for (int voice = 0; voice < 5; ++voice) {
			if (mysoundsynth.waveformTypes[voice] != 0) {
				SoundSynth.phaseAccum[voice] = 0;
				SoundSynth.sampleDelays[voice] = (int)(mysoundsynth.delayTimes[voice] * cyclePeriod);
				SoundSynth.amplitude[voice] = (mysoundsynth.waveformTypes[voice] << 14) / 100;
				SoundSynth.phaseStep[voice] = (int)(32.768 * (mysoundsynth.frequencyEnvelope.scale - mysoundsynth.frequencyEnvelope.flag) * Math.pow(SoundSynth.SEMITONE_RATIO, mysoundsynth.pitchOffsets[voice]) / cyclePeriod);
				SoundSynth.phaseBase[voice] = (int)(32.768 * mysoundsynth.frequencyEnvelope.flag / cyclePeriod);
			}
		}
		for (int sample = 0; sample < sampleCount; ++sample) {
			int pitch = mysoundsynth.frequencyEnvelope.nextSample(sampleCount);
			int volume = mysoundsynth.volumeEnvelope.nextSample(sampleCount);
			if (mysoundsynth.pitchModEnvelope != null) {
				final int pitchModSample = mysoundsynth.pitchModEnvelope.nextSample(sampleCount);
				pitch += mysoundsynth.waveform(pitchModPhase, mysoundsynth.pitchModDepth.nextSample(sampleCount), mysoundsynth.pitchModEnvelope.mode) >> 1;
				pitchModPhase += (pitchModSample * pitchModStep >> 16) + pitchModBase;
			}
			if (mysoundsynth.volumeModEnvelope != null) {
				final int volModSample = mysoundsynth.volumeModEnvelope.nextSample(sampleCount);
				volume = volume * ((mysoundsynth.waveform(volModPhase, mysoundsynth.volumeModDepth.nextSample(sampleCount), mysoundsynth.volumeModEnvelope.mode) >> 1) + 32768) >> 15;
				volModPhase += (volModSample * volModStep >> 16) + volModBase;
			}
			for (int voice = 0; voice < 5; ++voice) {
				if (mysoundsynth.waveformTypes[voice] != 0) {
					// The delay shifts where the voice writes; the pitch and volume it uses come
					// from the current sample.
					final int target = sample + SoundSynth.sampleDelays[voice];
					if (target < sampleCount) {
						final int[] outputBuffer = SoundSynth.outputBuffer;
						final int index = target;
						outputBuffer[index] += mysoundsynth.waveform(SoundSynth.phaseAccum[voice], volume * SoundSynth.amplitude[voice] >> 15, mysoundsynth.frequencyEnvelope.mode);
						SoundSynth.phaseAccum[voice] += (pitch * SoundSynth.phaseStep[voice] >> 16) + SoundSynth.phaseBase[voice];
					}
				}
			}
		}
		// gate: silence alternating segments whose lengths follow the two envelopes
		if (mysoundsynth.squareEnvelope != null) {
			ObjectNode.resetState(mysoundsynth.squareEnvelope);
			ObjectNode.resetState(mysoundsynth.squareDepth);
			int squarePhase = 0;
			int squareCount = 0;
			int squareOn = 1;
			for (int sample = 0; sample < sampleCount; ++sample) {
				final int squareSample = mysoundsynth.squareEnvelope.nextSample(sampleCount);
				final int squareDepthSample = mysoundsynth.squareDepth.nextSample(sampleCount);
				int squareThreshold;
				if (squareOn != 0) {
					squareThreshold = mysoundsynth.squareEnvelope.flag + ((mysoundsynth.squareEnvelope.scale - mysoundsynth.squareEnvelope.flag) * squareSample >> 8);
				}
				else {
					squareThreshold = mysoundsynth.squareEnvelope.flag + ((mysoundsynth.squareEnvelope.scale - mysoundsynth.squareEnvelope.flag) * squareDepthSample >> 8);
				}
				squarePhase += 256;
				if (squarePhase >= squareThreshold) {
					squarePhase = 0;
					squareOn = ((squareOn == 0) ? 1 : 0);
				}
				if (squareOn != 0) {
					SoundSynth.outputBuffer[sample] = 0;
				}
			}
		}
		// echo: mix in a delayed copy of the output
		if (mysoundsynth.reverbDelay > 0 && mysoundsynth.reverbMix > 0) {
			// The echo offset comes from cyclePeriod as in synthesize; an offset at or beyond
			// sampleCount adds nothing.
			for (int reverbOffset = (int)(mysoundsynth.reverbDelay * cyclePeriod), sample = reverbOffset; sample < sampleCount; ++sample) {
				final int[] buffer = SoundSynth.outputBuffer;
				final int index = sample;
				buffer[index] += SoundSynth.outputBuffer[sample - reverbOffset] * mysoundsynth.reverbMix / 100;
			}
		}
		// filter whose coefficients are recomputed every 128 samples
		if (mysoundsynth.filter.stageCounts[0] > 0 || mysoundsynth.filter.stageCounts[1] > 0) {
			ObjectNode.resetState(mysoundsynth.filterEnvelope);
			int filterSample = mysoundsynth.filterEnvelope.nextSample(sampleCount + 1);
			int filterCoefficients = mysoundsynth.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
			int filterCoefficients2 = mysoundsynth.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
			// Skipped entirely when the two tap counts exceed the signal length.
			if (sampleCount >= filterCoefficients + filterCoefficients2) {
				int position = 0;
				int limit = filterCoefficients2;
				if (limit > sampleCount - filterCoefficients) {
					limit = sampleCount - filterCoefficients;
				}
				while (position < limit) {
					int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
					for (int tap = 0; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					for (int tap = 0; tap < position; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					filterSample = mysoundsynth.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
				int blockEnd = 128;
				while (true) {
					int end = blockEnd;
					if (end > sampleCount - filterCoefficients) {
						end = sampleCount - filterCoefficients;
					}
					while (position < end) {
						int value = (int)(IirFilter.gainFixed * (long) SoundSynth.outputBuffer[position + filterCoefficients] >> 16);
						for (int tap = 0; tap < filterCoefficients; ++tap) {
							value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
						}
						for (int tap = 0; tap < filterCoefficients2; ++tap) {
							value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
						}
						SoundSynth.outputBuffer[position] = value;
						filterSample = mysoundsynth.filterEnvelope.nextSample(sampleCount + 1);
						++position;
					}
					if (position >= sampleCount - filterCoefficients) {
						break;
					}
					filterCoefficients = mysoundsynth.filter.computeFilterCoefficients(0, filterSample / 65536.0f, sampleRate);
					filterCoefficients2 = mysoundsynth.filter.computeFilterCoefficients(1, filterSample / 65536.0f, sampleRate);
					blockEnd += 128;
				}
				// Tail positions drop inputs past the end while the feedback still reads earlier
				// filtered outputs.
				while (position < sampleCount) {
					int value = 0;
					for (int tap = position + filterCoefficients - sampleCount; tap < filterCoefficients; ++tap) {
						value += (int)(IirFilter.filterOutput[0][tap] * (long) SoundSynth.outputBuffer[position + filterCoefficients - 1 - tap] >> 16);
					}
					for (int tap = 0; tap < filterCoefficients2; ++tap) {
						value -= (int)(IirFilter.filterOutput[1][tap] * (long) SoundSynth.outputBuffer[position - 1 - tap] >> 16);
					}
					SoundSynth.outputBuffer[position] = value;
					mysoundsynth.filterEnvelope.nextSample(sampleCount + 1);
					++position;
				}
			}
		}
		// The clamp runs over exactly sampleCount entries; entries beyond them hold whatever an
		// earlier render left.
		for (int sample = 0; sample < sampleCount; ++sample) {
			if (SoundSynth.outputBuffer[sample] < -32768) {
				SoundSynth.outputBuffer[sample] = -32768;
			}
			if (SoundSynth.outputBuffer[sample] > 32767) {
				SoundSynth.outputBuffer[sample] = 32767;
			}
		}
		return SoundSynth.outputBuffer;
	}
}
