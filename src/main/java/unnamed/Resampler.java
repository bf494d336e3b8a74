/*
 * Mixes the synthesizer's queued voices into an int sample buffer block by block, or moves them
 * forward without output. Each mix or skip method first hands the block to sink, which carries
 * streams still fading out. It then walks the queue and splits the block at each active voice's
 * renderLength, passing each piece to writeSamples or skipSegment and asking context.processVoice
 * whether to continue. On channels with flag 4 set and a negative volumeEnv, those helpers keep a
 * 20-bit phase per voice and restart its stream each time the phase wraps; when writing, the old
 * stream fades out through sink. The peek and poll methods walk the same queue to hand out each
 * voice's current stream.
 */
package unnamed;

/**
 * Mixes the voices queued in queue into the output. Each voice gets at most seg.renderLength samples
 * per call before processVoice runs. On channels whose flag bit 4 is set, a voice with a negative
 * release value is restarted each time its phase wraps.
 */
public class Resampler extends AudioSink {
	public static final int VERSION_CODE = 84;
	/**
	 * Holds replaced streams that are still sounding after a restart; write and the other mix
	 * methods call mixBlock on it before drawing any voice, so their tails continue in later
	 * blocks.
	 */
	EventMixer sink;
	/**
	 * Sets bits 0, 2, 3 and 6, giving the value 77.
	 */
	static final int FLAG_MASK = (1 << 0) + (1 << 2) + (1 << 3) + (1 << 6);
	static final int BUFFER_SHIFT = 8;
	/**
	 * Supplies the per-channel arrays read here (channelFlags, pitchRate, sustainPedal), indexed
	 * through seg.channel, and the voice callbacks isVoiceDoneAlt, processVoice and
	 * setVoicePosition.
	 */
	MidiSynthesizer context;
	/**
	 * Voices to mix, walked with queue.head() followed by LinkedQueue.next until it returns null.
	 */
	LinkedQueue queue;

	/**
	 * Advances one voice by amount samples without output; at most one phase wrap, and so at most
	 * one restart, is handled per call.
	 */
	void fillSegment(Segment2 seg, int amount) {
		if (0 != (context.channelFlags[seg.channel * -1057694491] & 4) && seg.volumeEnv * 67131625 < 0) {
			// Per-sample phase increment for the channel; the phase wraps at 2^20 (1048576).
			int step = context.pitchRate[-1057694491 * seg.channel] / (Config.sampleRate * 675076789);
			// Samples left until the phase reaches 2^20, rounded up: with phase 1000 and step 4096
			// this is (1048575 + 4096 - 1000) / 4096 = 256.
			int steps = (1048575 + step - -199578021 * seg.holdTime) / step;
			// The new phase keeps only the low 20 bits, so a wrap inside this skip leaves just the
			// overshoot.
			seg.holdTime = (amount * step + seg.holdTime * -199578021 & 0xfffff) * 1964954067;
			if (steps <= amount) {
				if (0 == context.sustainPedal[seg.channel * -1057694491])
					seg.stream = Animation.create(seg.sample, seg.stream.getRate(), seg.stream.getVolume(), seg.stream.getPan());
				else {
					// With the sustain pedal down, the restarted stream starts silent and
					// setVoicePosition is told whether the key's table offset is negative.
					seg.stream = Animation.create(seg.sample, seg.stream.getRate(), 0, seg.stream.getPan());
					MidiSynthesizer.setVoicePosition(context, seg, seg.table.offsets[seg.key * -107170957] < 0, 881975798);
				}
				if (seg.table.offsets[-107170957 * seg.key] < 0)
					seg.stream.setLoopCount(-1);
				// Only the samples past the wrap are skipped on the fresh stream: phase 1000, step
				// 4096 and amount 300 give a new phase of 181224 and a skip of 181224 / 4096 = 44.
				amount = -199578021 * seg.holdTime / step;
			}
		}
		seg.stream.skip(amount);
	}

	/**
	 * Writes count samples of one voice into buf at offset; end is the end of the whole block, so
	 * a replaced stream's fade-out can run past the current piece. No caller in this class passes
	 * check 492762249, so none of the check branches fire from here.
	 */
	public static void writeSamples(Resampler resampler, Segment2 seg, int[] buf, int offset, int count, int end,
			int check) {
		if (resampler == null) {
			resampler.writeFiltered(seg, buf, offset, offset, offset, offset);
			return;
		}
		try {
			if (0 != (resampler.context.channelFlags[-1057694491 * seg.channel] & 4)) {
				if (check == 492762249)
					throw new IllegalStateException();
				if (67131625 * seg.volumeEnv < 0) {
					if (check == 492762249)
						throw new IllegalStateException();
					int step = resampler.context.pitchRate[-1057694491 * seg.channel] / (675076789 * Config.sampleRate);
					while (true) {
						// Samples until the next phase wrap; if they don't fit in count, the phase
						// just advances by count * step and the loop ends.
						int chunk = (1048575 + step - seg.holdTime * -199578021) / step;
						if (chunk > count) {
							seg.holdTime += count * step * 1964954067;
							break;
						}
						// The current stream plays right up to the wrap point before it is
						// replaced.
						seg.stream.write(buf, offset, chunk);
						offset += chunk;
						count -= chunk;
						// Phase after the wrap: with phase 1000, step 4096 and chunk 256 this is
						// 1000 + 1048576 - 1048576 = 1000, so the next cycle again lasts 256
						// samples.
						seg.holdTime += (step * chunk - 1048576) * 1964954067;
						// Fade length is the smaller of one hundredth of that sample-rate product
						// and 262144 / step; with step 4096 the cap is 64 samples.
						int limit = 675076789 * Config.sampleRate / 100;
						int cap = 262144 / step;
						if (cap < limit) {
							if (check == 492762249)
								throw new IllegalStateException();
							limit = cap;
						}
						Animation anim = seg.stream;
						if (resampler.context.sustainPedal[-1057694491 * seg.channel] == 0) {
							if (check == 492762249)
								throw new IllegalStateException();
							seg.stream = Animation.create(seg.sample, anim.getRate(), anim.getVolume(), anim.getPan());
						} else {
							// With the pedal down the new stream starts at volume 0 and rampVolume
							// brings it up to the old stream's volume over limit samples,
							// crossfading against the old stream's fade-out.
							seg.stream = Animation.create(seg.sample, anim.getRate(), 0, anim.getPan());
							MidiSynthesizer context = resampler.context;
							boolean flag;
							if (seg.table.offsets[seg.key * -107170957] < 0) {
								if (check == 492762249)
									throw new IllegalStateException();
								flag = true;
							} else
								flag = false;
							MidiSynthesizer.setVoicePosition(context, seg, flag, 881975798);
							seg.stream.rampVolume(limit, anim.getVolume());
						}
						// A negative table offset for the key makes the new stream loop without
						// end.
						if (seg.table.offsets[-107170957 * seg.key] < 0)
							seg.stream.setLoopCount(-1);
						// The old stream fades over limit samples and is written up to the block
						// end; if it is still active afterwards, sink keeps it so mixBlock plays
						// the rest in later blocks.
						anim.fadeOut(limit);
						anim.write(buf, offset, end - offset);
						if (anim.isActive()) {
							if (check == 492762249)
								throw new IllegalStateException();
							resampler.sink.addSink(anim);
						}
					}
				}
			}
			// Writes whatever is left after the last wrap, or the whole piece when the channel
			// doesn't take the restart path.
			seg.stream.write(buf, offset, count);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.az(" + ')');
		}
	}

	@Override
	protected AudioSink peekNext() {
		try {
			Segment2 seg = (Segment2) queue.head();
			if (seg == null)
				return null;
			else if (null != seg.stream)
				return seg.stream;
			else
				return nextOutput();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.as(" + ')');
		}
	}

	@Override
	protected AudioSink nextOutput() {
		try {
			Segment2 seg;
			do {
				seg = (Segment2) LinkedQueue.next(queue);
				if (seg == null)
					return null;
			} while (null == seg.stream);
			return seg.stream;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.ax(" + ')');
		}
	}

	@Override
	protected int available() {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.ac(" + ')');
		}
	}

	@Override
	protected void write(int[] buf, int offset, int count) {
		try {
			// Fading tails are mixed first, so they sound under the live voices in the same block.
			sink.mixBlock(buf, offset, count);
			for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
				if (!context.isVoiceDoneAlt(seg, (byte) -30)) {
					int pos = offset;
					int left = count;
					// The loop repeats only while processVoice returns false; a true result ends
					// this voice for the rest of the block.
					do {
						if (left <= seg.renderLength * 1837314861) {
							writeSamples(this, seg, buf, pos, left, pos + left, 683812115);
							seg.renderLength -= 1686279333 * left;
							break;
						}
						// Passes left + pos as end so a fade started at the wrap can reach the
						// block end.
						writeSamples(this, seg, buf, pos, seg.renderLength * 1837314861, left + pos, 1165124713);
						pos += 1837314861 * seg.renderLength;
						left -= seg.renderLength * 1837314861;
					} while (!context.processVoice(seg, buf, pos, left, (byte) -1));
				}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.aa(" + ')');
		}
	}

	@Override
	protected void skip(int amount) {
		try {
			sink.writeLevel(amount);
			for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
				if (!context.isVoiceDoneAlt(seg, (byte) -35)) {
					int left = amount;
					do {
						if (left <= seg.renderLength * 1837314861) {
							skipSegment(this, seg, left, -1580511942);
							seg.renderLength -= 1686279333 * left;
							break;
						}
						skipSegment(this, seg, seg.renderLength * 1837314861, -1959725412);
						left -= 1837314861 * seg.renderLength;
					} while (!context.processVoice(seg, null, 0, left, (byte) -1));
				}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.al(" + ')');
		}
	}

	@Override
	protected void writeBlock(int[] buf, int offset, int count) {
		sink.mixBlock(buf, offset, count);
		for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
			if (!context.isVoiceDoneAlt(seg, (byte) -33)) {
				int pos = offset;
				int left = count;
				do {
					if (left <= seg.renderLength * 1837314861) {
						writeSamples(this, seg, buf, pos, left, pos + left, 115228323);
						seg.renderLength -= 1686279333 * left;
						break;
					}
					writeSamples(this, seg, buf, pos, seg.renderLength * 1837314861, left + pos, 388479067);
					pos += 1837314861 * seg.renderLength;
					left -= seg.renderLength * 1837314861;
				} while (!context.processVoice(seg, buf, pos, left, (byte) -1));
			}
	}

	@Override
	protected AudioSink pollReady() {
		Segment2 seg;
		do {
			seg = (Segment2) LinkedQueue.next(queue);
			if (seg == null)
				return null;
		} while (null == seg.stream);
		return seg.stream;
	}

	/**
	 * Returns a new four-element array in the order NONE, PRIMARY, SECONDARY, TERTIARY on every
	 * call, whatever the argument.
	 */
	public static InputModifierSet[] getModes(int i) {
		try {
			return (new InputModifierSet[] { InputModifierSet.NONE, InputModifierSet.PRIMARY, InputModifierSet.SECONDARY,
					InputModifierSet.TERTIARY });
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.ag(" + ')');
		}
	}

	@Override
	protected AudioSink pollFinished() {
		Segment2 seg;
		do {
			seg = (Segment2) LinkedQueue.next(queue);
			if (seg == null)
				return null;
		} while (null == seg.stream);
		return seg.stream;
	}

	@Override
	protected AudioSink peekOutput() {
		Segment2 seg = (Segment2) queue.head();
		if (seg == null)
			return null;
		else if (null != seg.stream)
			return seg.stream;
		else
			return nextOutput();
	}

	@Override
	protected AudioSink peekFallback() {
		Segment2 seg = (Segment2) queue.head();
		if (seg == null)
			return null;
		else if (null != seg.stream)
			return seg.stream;
		else
			return nextOutput();
	}

	@Override
	protected void writeRange(int[] buf, int offset, int count) {
		sink.mixBlock(buf, offset, count);
		for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
			if (!context.isVoiceDoneAlt(seg, (byte) -37)) {
				int pos = offset;
				int left = count;
				do {
					if (left <= seg.renderLength * 1837314861) {
						writeSamples(this, seg, buf, pos, left, pos + left, -872285380);
						seg.renderLength -= 1686279333 * left;
						break;
					}
					writeSamples(this, seg, buf, pos, seg.renderLength * 1837314861, left + pos, 25977313);
					pos += 1837314861 * seg.renderLength;
					left -= seg.renderLength * 1837314861;
				} while (!context.processVoice(seg, buf, pos, left, (byte) -1));
			}
	}

	@Override
	protected int getOffset() {
		return 0;
	}

	@Override
	protected void writeChunk(int[] buf, int offset, int count) {
		sink.mixBlock(buf, offset, count);
		for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
			if (!context.isVoiceDoneAlt(seg, (byte) -38)) {
				int pos = offset;
				int left = count;
				do {
					if (left <= seg.renderLength * 1837314861) {
						writeSamples(this, seg, buf, pos, left, pos + left, 513453450);
						seg.renderLength -= 1686279333 * left;
						break;
					}
					writeSamples(this, seg, buf, pos, seg.renderLength * 1837314861, left + pos, 1166025627);
					pos += 1837314861 * seg.renderLength;
					left -= seg.renderLength * 1837314861;
				} while (!context.processVoice(seg, buf, pos, left, (byte) -1));
			}
	}

	@Override
	protected void writeFrames(int[] buf, int offset, int count) {
		sink.mixBlock(buf, offset, count);
		for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
			if (!context.isVoiceDoneAlt(seg, (byte) -9)) {
				int pos = offset;
				int left = count;
				do {
					if (left <= seg.renderLength * 1837314861) {
						writeSamples(this, seg, buf, pos, left, pos + left, -957921784);
						seg.renderLength -= 1686279333 * left;
						break;
					}
					writeSamples(this, seg, buf, pos, seg.renderLength * 1837314861, left + pos, -1813298187);
					pos += 1837314861 * seg.renderLength;
					left -= seg.renderLength * 1837314861;
				} while (!context.processVoice(seg, buf, pos, left, (byte) -1));
			}
	}

	/**
	 * The queue and the tail mixer belong to this instance; the synthesizer context is shared with
	 * the caller.
	 */
	Resampler(MidiSynthesizer context) {
		queue = new LinkedQueue();
		sink = new EventMixer();
		this.context = context;
	}

	@Override
	protected void skipBytes(int amount) {
		sink.writeLevel(amount);
		for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
			if (!context.isVoiceDoneAlt(seg, (byte) -126)) {
				int left = amount;
				do {
					if (left <= seg.renderLength * 1837314861) {
						skipSegment(this, seg, left, -960719055);
						seg.renderLength -= 1686279333 * left;
						break;
					}
					skipSegment(this, seg, seg.renderLength * 1837314861, -581445385);
					left -= 1837314861 * seg.renderLength;
				} while (!context.processVoice(seg, null, 0, left, (byte) -1));
			}
	}

	@Override
	protected void skipFrames(int amount) {
		sink.writeLevel(amount);
		for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
			if (!context.isVoiceDoneAlt(seg, (byte) -117)) {
				int left = amount;
				do {
					if (left <= seg.renderLength * 1837314861) {
						skipSegment(this, seg, left, -1872843376);
						seg.renderLength -= 1686279333 * left;
						break;
					}
					skipSegment(this, seg, seg.renderLength * 1837314861, -515700187);
					left -= 1837314861 * seg.renderLength;
				} while (!context.processVoice(seg, null, 0, left, (byte) -1));
			}
	}

	/**
	 * Instance form of the writeSamples loop, using this object's context and sink.
	 */
	void writeSegment(Segment2 seg, int[] buf, int offset, int count, int end) {
		if (0 != (context.channelFlags[-1057694491 * seg.channel] & 4)
				&& 67131625 * seg.volumeEnv < 0) {
			int step = context.pitchRate[-1057694491 * seg.channel]
					/ (675076789 * Config.sampleRate);
			while (true) {
				// Samples until the phase wraps, rounded up; see writeSamples for a worked case.
				int chunk = (1048575 + step - seg.holdTime * -199578021) / step;
				if (chunk > count) {
					seg.holdTime += count * step * 1964954067;
					break;
				}
				seg.stream.write(buf, offset, chunk);
				offset += chunk;
				count -= chunk;
				seg.holdTime += (step * chunk - 1048576) * 1964954067;
				int limit = 675076789 * Config.sampleRate / 100;
				int cap = 262144 / step;
				if (cap < limit)
					limit = cap;
				Animation anim = seg.stream;
				if (context.sustainPedal[-1057694491
						* seg.channel] == 0) {
					seg.stream = Animation.create(seg.sample, anim.getRate(), anim.getVolume(), anim.getPan());
				} else {
					seg.stream = Animation.create(seg.sample, anim.getRate(), 0, anim.getPan());
					MidiSynthesizer.setVoicePosition(context, seg,
							seg.table.offsets[-107170957
									* seg.key] < 0,
							881975798);
					seg.stream.rampVolume(
							limit, anim.getVolume());
				}
				if (seg.table.offsets[-107170957
						* seg.key] < 0)
					seg.stream.setLoopCount(-1);
				// The replaced stream fades and is kept by sink only while it is still active.
				anim.fadeOut(limit);
				anim.write(buf, offset, end - offset);
				if (anim.isActive()) {
					sink.addSink(anim);
				}
			}
		}
		seg.stream.write(buf, offset, count);
	}

	/**
	 * Another instance form of the writeSamples loop with identical steps.
	 */
	void writeRegion(Segment2 seg, int[] buf, int offset, int count, int end) {
		if (0 != (context.channelFlags[-1057694491 * seg.channel] & 4) && 67131625 * seg.volumeEnv < 0) {
			int step = context.pitchRate[-1057694491 * seg.channel]
					/ (675076789 * Config.sampleRate);
			while (true) {
				int chunk = (1048575 + step - seg.holdTime * -199578021) / step;
				if (chunk > count) {
					seg.holdTime += count * step * 1964954067;
					break;
				}
				seg.stream.write(buf, offset, chunk);
				offset += chunk;
				count -= chunk;
				seg.holdTime += (step * chunk - 1048576) * 1964954067;
				int limit = 675076789 * Config.sampleRate / 100;
				int cap = 262144 / step;
				if (cap < limit)
					limit = cap;
				Animation anim = seg.stream;
				if (context.sustainPedal[-1057694491 * seg.channel] == 0) {
					seg.stream = Animation.create(seg.sample, anim.getRate(),
							anim.getVolume(), anim.getPan());
				} else {
					seg.stream = Animation.create(seg.sample, anim.getRate(), 0, anim.getPan());
					MidiSynthesizer.setVoicePosition(context, seg,
							seg.table.offsets[-107170957 * seg.key] < 0,
							881975798);
					seg.stream.rampVolume(limit, anim.getVolume());
				}
				if (seg.table.offsets[-107170957
						* seg.key] < 0)
					seg.stream.setLoopCount(-1);
				anim.fadeOut(limit);
				anim.write(buf, offset, end - offset);
				if (anim.isActive()) {
					sink.addSink(anim);
				}
			}
		}
		seg.stream.write(buf, offset, count);
	}

	/**
	 * Same logic as fillSegment: one restart at most per call, then the new stream skips only the
	 * overshoot past the wrap.
	 */
	void advanceSegment(Segment2 seg, int amount) {
		if (0 != (context.channelFlags[seg.channel * -1057694491] & 4) && seg.volumeEnv * 67131625 < 0) {
			int step = context.pitchRate[-1057694491 * seg.channel] / (Config.sampleRate * 675076789);
			int steps = (1048575 + step - -199578021 * seg.holdTime) / step;
			seg.holdTime = (amount * step + seg.holdTime * -199578021 & 0xfffff) * 1964954067;
			if (steps <= amount) {
				if (0 == context.sustainPedal[seg.channel * -1057694491])
					seg.stream = Animation.create(seg.sample, seg.stream.getRate(),
							seg.stream.getVolume(), seg.stream.getPan());
				else {
					seg.stream = Animation.create(seg.sample, seg.stream.getRate(), 0, seg.stream.getPan());
					MidiSynthesizer.setVoicePosition(context, seg,
							seg.table.offsets[seg.key * -107170957] < 0,
							881975798);
				}
				if (seg.table.offsets[-107170957
						* seg.key] < 0)
					seg.stream.setLoopCount(-1);
				amount = -199578021 * seg.holdTime / step;
			}
		}
		seg.stream.skip(amount);
	}

	@Override
	protected AudioSink pollQueued() {
		Segment2 seg;
		do {
			seg = (Segment2) LinkedQueue.next(queue);
			if (seg == null)
				return null;
		} while (null == seg.stream);
		return seg.stream;
	}

	// Reads a compressed string of at most 32767 bytes; falls back to a fixed text on any failure.
	public static String readString(ByteBuffer buffer, int i) {
		try {
			String s;
			try {
				// The length prefix comes from readSmartU and is capped at 32767, which bounds the
				// buffer allocated below.
				int length = buffer.readSmartU();
				if (length > 32767) {
					if (i == 342471231)
						throw new IllegalStateException();
					length = 32767;
				}
				// The target array has the capped length, so decompress fills at most that many
				// bytes.
				byte[] bs = new byte[length];
				// buffer.position moves by the count that Codec.decompress returns, not by the
				// decoded length.
				buffer.position += Codec.decompress(Codec.instance, buffer.data,
						702114061 * buffer.position, bs, 0, length,
						2023506199) * -1095856699;
				// Decodes exactly length bytes from the array, including any bytes decompress left
				// as zero.
				s = Cursor.decodeBytes(bs, 0, length, (byte) -23);
			} catch (Exception e) {
				// Any failure in reading, decompressing or decoding yields the fixed fallback text
				// rather than an exception.
				s = "Cabbage";
			}
			return s;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.ae(" + ')');
		}
	}

	/**
	 * Static form of the writeSamples loop without the check argument; it reads context and sink
	 * from the given resampler.
	 */
	public static void writeCopy(Resampler resampler, Segment2 seg, int[] buf, int offset, int count, int end) {
		if (0 != (resampler.context.channelFlags[-1057694491 * seg.channel] & 4) && 67131625 * seg.volumeEnv < 0) {
			int step = resampler.context.pitchRate[-1057694491 * seg.channel] / (675076789 * Config.sampleRate);
			while (true) {
				int chunk = (1048575 + step - seg.holdTime * -199578021) / step;
				if (chunk > count) {
					seg.holdTime += count * step * 1964954067;
					break;
				}
				seg.stream.write(buf, offset, chunk);
				offset += chunk;
				count -= chunk;
				seg.holdTime += (step * chunk - 1048576) * 1964954067;
				int limit = 675076789 * Config.sampleRate / 100;
				int cap = 262144 / step;
				if (cap < limit)
					limit = cap;
				Animation anim = seg.stream;
				if (resampler.context.sustainPedal[-1057694491 * seg.channel] == 0) {
					seg.stream = Animation.create(seg.sample, anim.getRate(), anim.getVolume(), anim.getPan());
				} else {
					seg.stream = Animation.create(seg.sample, anim.getRate(), 0, anim.getPan());
					MidiSynthesizer.setVoicePosition(resampler.context, seg,
							seg.table.offsets[-107170957
									* seg.key] < 0,
							881975798);
					seg.stream
							.rampVolume(limit, anim.getVolume());
				}
				if (seg.table.offsets[-107170957
						* seg.key] < 0)
					seg.stream.setLoopCount(-1);
				anim.fadeOut(limit);
				anim.write(buf, offset, end - offset);
				if (anim.isActive()) {
					resampler.sink.addSink(anim);
				}
			}
		}
		seg.stream.write(buf, offset, count);
	}

	@Override
	protected void skipSamples(int amount) {
		sink.writeLevel(amount);
		for (Segment2 seg = (Segment2) queue.head(); seg != null; seg = (Segment2) LinkedQueue.next(queue))
			if (!context.isVoiceDoneAlt(seg, (byte) -95)) {
				int left = amount;
				do {
					if (left <= seg.renderLength * 1837314861) {
						skipSegment(this, seg, left, -1320390668);
						seg.renderLength -= 1686279333 * left;
						break;
					}
					skipSegment(this, seg, seg.renderLength * 1837314861, -826205370);
					left -= 1837314861 * seg.renderLength;
				} while (!context.processVoice(seg, null, 0, left, (byte) -1));
			}
	}

	/**
	 * Advances one voice by amount samples with the fillSegment logic, wrapping runtime errors.
	 * Every call in this class passes a guard below -462290098, so none of the guard branches fire
	 * from here.
	 */
	public static void skipSegment(Resampler resampler, Segment2 seg, int amount, int guard) {
		if (resampler == null) {
			resampler.skipFiltered(seg, amount, amount);
			return;
		}
		try {
			if (0 != (resampler.context.channelFlags[seg.channel * -1057694491] & 4)) {
				if (guard >= -462290098)
					throw new IllegalStateException();
				if (seg.volumeEnv * 67131625 < 0) {
					if (guard >= -462290098)
						throw new IllegalStateException();
					int step = resampler.context.pitchRate[-1057694491 * seg.channel] / (Config.sampleRate * 675076789);
					int steps = (1048575 + step - -199578021 * seg.holdTime) / step;
					seg.holdTime = (amount * step + seg.holdTime * -199578021 & 0xfffff) * 1964954067;
					// A restart happens only when the wrap falls inside this skip; the phase has
					// already been masked to 20 bits.
					if (steps <= amount) {
						if (guard >= -462290098)
							throw new IllegalStateException();
						if (0 == resampler.context.sustainPedal[seg.channel * -1057694491]) {
							if (guard >= -462290098)
								return;
							seg.stream = Animation.create(seg.sample, seg.stream.getRate(),
									seg.stream.getVolume(), seg.stream.getPan());
						} else {
							seg.stream = Animation.create(seg.sample, seg.stream.getRate(), 0, seg.stream.getPan());
							MidiSynthesizer.setVoicePosition(resampler.context, seg,
									seg.table.offsets[seg.key * -107170957] < 0,
									881975798);
						}
						if (seg.table.offsets[-107170957
								* seg.key] < 0) {
							if (guard >= -462290098)
								throw new IllegalStateException();
							seg.stream.setLoopCount(-1);
						}
						// The fresh stream skips just the samples past the wrap, for example 44
						// when phase 1000, step 4096 and amount 300 give a new phase of 181224.
						amount = -199578021 * seg.holdTime / step;
					}
				}
			}
			// Also the plain path for channels that don't take the restart logic: the stream is
			// skipped by the full amount.
			seg.stream.skip(amount);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.af(" + ')');
		}
	}

	/**
	 * Has the same chunk-and-restart shape as writeSamples, but reads attackTimes, pitchBendCents
	 * and other Segment2 fields, calls writeChunk, build and applyLength on the streams, and
	 * passes a still-alive old stream to sink.disposeSink.
	 */
	void writeFiltered(Segment2 seg, int[] buf, int offset, int count, int end, int check) {
		try {
			if (0 != (context.attackTimes[-1057694491 * seg.instrument]
					& 4)) {
				if (check == 492762249)
					throw new IllegalStateException();
				if (67131625 * seg.holdTime < 0) {
					if (check == 492762249)
						throw new IllegalStateException();
					int step = context.sustainPedal[-1057694491 * seg.channel] / (675076789 * Config.sampleRate);
					while (true) {
						// Samples until the next wrap, using the same rounded-up 2^20 arithmetic
						// as writeSamples.
						int chunk = (1048575 + step - seg.holdTime * -199578021) / step;
						if (chunk > count) {
							seg.volumeEnv += count * step * 1964954067;
							break;
						}
						seg.stream.writeChunk(buf, offset, chunk);
						offset += chunk;
						count -= chunk;
						seg.position = seg.renderLength + (step * chunk - 1048576) * 1964954067;
						// Fade length is the smaller of one hundredth of that sample-rate product
						// and 262144 / step, as in writeSamples.
						int limit = 675076789 * Config.sampleRate / 100;
						int cap = 262144 / step;
						if (cap < limit) {
							if (check == 492762249)
								throw new IllegalStateException();
							limit = cap;
						}
						Animation anim = seg.stream;
						if (context.pitchBendCents[-1057694491
								* seg.frame] == 0) {
							if (check == 492762249)
								throw new IllegalStateException();
							seg.stream = Animation.create(seg.sample, anim.getSpeed(), anim.getLevel(),
									anim.getBalance());
						} else {
							seg.stream = Animation.build(seg.sample, anim.getFrequency(), 0,
									anim.getFrequency());
							MidiSynthesizer context = this.context;
							boolean flag;
							if (seg.table.offsets[seg.key * -107170957] < 0) {
								if (check == 492762249)
									throw new IllegalStateException();
								flag = true;
							} else
								flag = false;
							MidiSynthesizer.setVoicePosition(context, seg,
									flag,
									881975798);
							seg.stream.rampVolume(
									limit, anim.getGain());
						}
						if (seg.table.offsets[-107170957
								* seg.slot] < 0)
							seg.stream.applyLength(-1);
						anim.applyLength(limit);
						anim.write(buf, offset, end - offset);
						if (anim.isAlive()) {
							if (check == 492762249)
								throw new IllegalStateException();
							sink.disposeSink(anim);
						}
					}
				}
			}
			seg.stream.write(buf, offset, count);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.az(" + ')');
		}
	}

	/**
	 * Has the same skip-and-restart shape as skipSegment, but indexes by renderLength, frame, slot
	 * and pitch, creates streams with newStream, and ends by calling skipFrames on the voice's
	 * stream.
	 */
	void skipFiltered(Segment2 seg, int amount, int guard) {
		try {
			if (0 != (context.pitchRate[seg.renderLength * -1057694491]
					& 4)) {
				if (guard >= -462290098)
					throw new IllegalStateException();
				if (seg.delay * 67131625 < 0) {
					if (guard >= -462290098)
						throw new IllegalStateException();
					int step = context.channelVolume[-1057694491 * seg.frame] / (Config.sampleRate * 675076789);
					int steps = (1048575 + step - -199578021 * seg.counter) / step;
					// The result is masked to 20 bits, like the phase update in skipSegment.
					seg.frame = (amount * step + seg.key * -199578021 & 0xfffff) * 1964954067;
					if (steps <= amount) {
						if (guard >= -462290098)
							throw new IllegalStateException();
						if (0 == context.modulation[seg.slot * -1057694491]) {
							if (guard >= -462290098)
								return;
							seg.stream = Animation.newStream(seg.sample, seg.stream.getVolume(), seg.stream.getVolume(),
									seg.stream.getStereo());
						} else {
							seg.stream = Animation.newStream(seg.sample, seg.stream.getStep(), 0, seg.stream.getSpread());
							MidiSynthesizer.setVoicePosition(context, seg,
									seg.table.offsets[seg.pitch * -107170957] < 0,
									881975798);
						}
						if (seg.table.offsets[-107170957
								* seg.key] < 0) {
							if (guard >= -462290098)
								throw new IllegalStateException();
							seg.stream.setRepeat(-1);
						}
						amount = -199578021 * seg.frame / step;
					}
				}
			}
			// Runs on both paths, with amount either unchanged or cut down to the overshoot past
			// the wrap.
			seg.stream.skipFrames(amount);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nd.af(" + ')');
		}
	}

}
