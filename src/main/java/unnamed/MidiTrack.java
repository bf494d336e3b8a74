package unnamed;

/**
 * A music track as the synthesizer plays it: payload holds the track's bytes (a standard MIDI
 * file) until released. prepare lists the instruments it plays in events, one SequenceEvent per
 * instrument (bank and program), so their samples can be loaded before it starts; finish drops
 * the list.
 */
public class MidiTrack {
	/** The track's bytes; null once released. */
	byte[] payload;
	NodeHashTable events;

	MidiTrack(byte[] payload) {
		this.payload = payload;
	}

	/**
	 * Drops the track's bytes.
	 */
	void release() {
		this.payload = null;
	}

	/**
	 * Walks the file's events in time order, following each channel's bank (controllers 0 and 32)
	 * and program, and notes every key played with each instrument and the tick it is first
	 * played at.
	 */
	static void prepare(MidiTrack track) {
		// Built only once; finish must clear events before it can be built again.
		if (track.events != null) {
			return;
		}
		track.events = new NodeHashTable(16);
		SequenceReader reader = new SequenceReader();
		SequenceReader.reset(reader, track.payload);
		// One packed instrument per channel: bank controller 0 in bits 14-20, controller 32 in
		// bits 7-13 and the program in bits 0-6. Bank 1, controller 32 at 0 and program 5 give
		// 16389.
		int[] program = new int[16];
		int trackCount = reader.getTrackCount();
		// Primes every track with its first event before the tracks are merged in time order.
		for (int t = 0; t < trackCount; t++) {
			reader.prepareTrack(t);
			reader.readEvent(t);
			reader.skipEvent(t);
		}
		while (!reader.isFinished()) {
			int t = reader.nextTrack();
			reader.prepareTrack(t);
			int message = EventDecoder.decode(reader, t);
			// A message of 1 carries no channel data and is only stepped past.
			if (message == 1) {
				reader.finishEvent();
				reader.skipEvent(t);
				continue;
			}
			int channel = message & 0xf;
			int kind = message & 0xf0;
			int data1 = message >> 8 & 0x7f;
			int data2 = message >> 16 & 0x7f;
			if (kind == 0xb0 && data1 == 0) {
				// Replaces bits 14-20 only and keeps the other two fields.
				program[channel] = (data2 << 14) + (program[channel] & ~0x1fc000);
			} else if (kind == 0xb0 && data1 == 32) {
				program[channel] = (program[channel] & ~0x3f80) + (data2 << 7);
			} else if (kind == 0xc0) {
				program[channel] = (program[channel] & ~0x7f) + data1;
			} else if (kind == 0x90 && data2 > 0) {
				SequenceEvent event = (SequenceEvent) track.events.findNode(program[channel]);
				if (event == null) {
					event = new SequenceEvent();
					// Only an instrument's first note sets offset; later notes only add their
					// keys.
					event.offset = reader.nextTicks[t] * 530466213;
					track.events.insertNode(event, program[channel]);
				}
				event.flags.set(data1);
			}
			reader.readEvent(t);
			reader.skipEvent(t);
		}
	}

	static void finish(MidiTrack track) {
		track.events = null;
	}
}
