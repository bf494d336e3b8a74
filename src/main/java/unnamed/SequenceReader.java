package unnamed;

/**
 * Reads a standard MIDI file (format 0 or 1) track by track for the synthesizer. Each track
 * keeps its own read position (trackPositions, -1 once it has ended), running status and the tick
 * of its next event (nextTicks). The synthesizer picks the track due first (nextTrack), moves the
 * reader onto it (prepareTrack), lets EventDecoder.decode read the event, then reads the next
 * delta time (readEvent) and saves the position (skipEvent). tempo is the file's division (ticks
 * a quarter note); microsPerQuarter is the tempo the file's tempo events set (500000 until the
 * first), which ComputeAddress turns ticks into time with. hasMore is false until reset gives it
 * a file and again after release.
 */
public class SequenceReader {
	byte[] data;
	int position;
	int tempo;
	int[] trackStarts;
	int[] trackPositions;
	int[] nextTicks;
	int[] runningStatus;
	int current;
	int microsPerQuarter;
	/** The tick and time (ticks times microseconds a quarter) ComputeAddress last reached. */
	int baseTick;
	long baseTime;

	/** Takes a MIDI file: finds its tracks and rewinds them. */
	static void reset(SequenceReader reader, byte[] midi) {
		reader.data = midi;
		// The header holds the track count at offset 10 and the division at offset 12, after
		// "MThd", its length and the format.
		reader.position = 10;
		int trackCount = reader.readShort();
		reader.tempo = reader.readShort();
		reader.trackStarts = new int[trackCount];
		// Chunks start at offset 14, just after the six-byte header body.
		reader.position = 14;
		for (int t = 0; t < trackCount; t++) {
			// 0x4d54726b is the "MTrk" tag. Any other chunk is skipped by its length.
			while (reader.readInt() != 0x4d54726b) {
				reader.position += reader.readInt();
			}
			int length = reader.readInt();
			reader.trackStarts[t] = reader.position;
			reader.position += length;
		}
		// This is a copy, so saved positions can advance while trackStarts keeps the rewind points
		// that seekTo uses.
		reader.trackPositions = reader.trackStarts.clone();
		reader.nextTicks = new int[trackCount];
		reader.runningStatus = new int[trackCount];
		// 500000 microseconds a quarter is the MIDI default, 120 beats a minute, used until a
		// tempo event arrives.
		reader.microsPerQuarter = 500000;
		reader.baseTick = 0;
		reader.baseTime = 0;
	}

	/** Drops the file; hasMore is false after. */
	static void release(SequenceReader reader) {
		reader.data = null;
		reader.trackStarts = null;
		reader.trackPositions = null;
		reader.nextTicks = null;
		reader.runningStatus = null;
	}

	boolean hasMore() {
		return data != null;
	}

	int getTrackCount() {
		return trackPositions.length;
	}

	/** Moves the reader onto the track's saved position. */
	void prepareTrack(int track) {
		current = track;
		position = trackPositions[track];
	}

	/** Saves the reader's position as the track's. */
	void skipEvent(int track) {
		trackPositions[track] = position;
	}

	/** Reads the delta time before the track's next event into its nextTicks. */
	void readEvent(int track) {
		nextTicks[track] += readVariable();
	}

	/** Ends the track the reader is on. */
	void finishEvent() {
		// Once skipEvent saves it, -1 marks the track as ended, and isFinished and nextTrack skip
		// it.
		position = -1;
	}

	/** True when every track has ended. */
	boolean isFinished() {
		for (int track = 0; track < trackPositions.length; track++) {
			if (trackPositions[track] >= 0) {
				return false;
			}
		}
		return true;
	}

	/** The unended track whose next event comes first (the lowest index on a tie). */
	int nextTrack() {
		int best = 0;
		// If every track has ended this returns 0, so check isFinished first.
		int bestTick = Integer.MAX_VALUE;
		for (int track = 0; track < trackPositions.length; track++) {
			if (trackPositions[track] >= 0 && nextTicks[track] < bestTick) {
				best = track;
				bestTick = nextTicks[track];
			}
		}
		return best;
	}

	/**
	 * Starts every track again from its beginning, for a loop: time goes on from time, where the
	 * file ended, with tick 0 standing for it.
	 */
	void seekTo(long time) {
		baseTick = 0;
		baseTime = time;
		for (int track = 0; track < trackStarts.length; track++) {
			nextTicks[track] = 0;
			runningStatus[track] = 0;
			// Each track borrows the shared read position. Afterwards position is not current's
			// saved position, so call prepareTrack before reading.
			position = trackStarts[track];
			readEvent(track);
			trackPositions[track] = position;
		}
	}

	int readUnsignedByte() {
		return data[position++] & 0xff;
	}

	int readShort() {
		// Big-endian, as MIDI files store numbers.
		return readUnsignedByte() << 8 | readUnsignedByte();
	}

	int readInt() {
		// readShort is never negative, so the shift and the OR join the two halves without sign
		// bits.
		return readShort() << 16 | readShort();
	}

	/** A variable-length quantity: seven bits a byte, high bit set on all but the last. */
	int readVariable() {
		int value = 0;
		int b;
		do {
			b = readUnsignedByte();
			// Example: the bytes 0x81 0x00 give 128.
			value = value << 7 | b & 0x7f;
		} while ((b & 0x80) != 0);
		return value;
	}

	/** The address of index 0 and the step from one index to the next (ScriptOpcodes.computeAddress). */
	long base;
	long stride;

	long fallback(int index) {
		// index is widened before the multiply, so a large index times stride cannot overflow int.
		// Example: base 100, stride 8, index 3 gives 124.
		return this.base + (long) index * this.stride;
	}

	/** Moves the read position to offset (AssetCache.readFrom). */
	void reset(int offset) {
		position = offset;
	}

	/** Reads a variable-length value at the read position (AssetCache.readFrom). */
	int readValue(int guard) {
		return readVariable();
	}
}
