package unnamed;

/**
 * Reads MIDI events for the synthesizer (decode), and gives the instruments their samples
 * (fetchEntry: a synthesized sample, the sound effects archive's group id; fetchEntryAlt: a Vorbis
 * sample, made when first played).
 */
public class EventDecoder {
	final Archive2 effects;
	final Archive2 vorbis;

	EventDecoder(Archive2 effects, Archive2 vorbis) {
		this.effects = effects;
		this.vorbis = vorbis;
	}

	/**
	 * Reads the event at the reader's position on track. A channel message comes back as its
	 * status with its data bytes above it (status | data1 << 8 | data2 << 16); the end of the track
	 * is 1; other events (tempo, which it applies, other meta events, system exclusive) are read
	 * past and come back as 0.
	 */
	static int decode(SequenceReader reader, int track) {
		int status = reader.data[reader.position] & 0xff;
		// A data byte here means running status: the track's last status is reused, and the byte
		// is not consumed.
		if (status < 0x80) {
			status = reader.runningStatus[track];
		} else {
			reader.position++;
		}
		if (status == 0xff) {
			int type = reader.readUnsignedByte();
			// A meta event is its type byte, then a variable-length length.
			int length = reader.readVariable();
			if (type == 0x2f) {
				reader.position += length;
				return 1;
			}
			// Tempo is three bytes of microseconds per quarter note; e.g. 07 A1 20 is 500000.
			if (type == 0x51 && length == 3) {
				reader.microsPerQuarter = reader.readUnsignedByte() << 16 | reader.readShort();
				return 0;
			}
			reader.position += length;
			return 0;
		}
		// System exclusive data is skipped by its variable-length length.
		if (status == 0xf0 || status == 0xf7) {
			reader.position += reader.readVariable();
			return 0;
		}
		// Remembered so that later events on this track can leave out the status byte.
		reader.runningStatus[track] = status;
		int message = status | reader.readUnsignedByte() << 8;
		int kind = status & 0xf0;
		// Program change and channel pressure carry one data byte; every other channel message
		// carries two.
		if (kind != 0xc0 && kind != 0xd0) {
			message |= reader.readUnsignedByte() << 16;
		}
		return message;
	}

	/** The synthesized sample of the effect id, or null when the archive has none. */
	Producible fetchEntry(int id, byte guard) {
		SoundEffect effect = SoundEffect.loadSoundA(effects, id, 0);
		return effect == null ? null : effect.toSamples();
	}

	/** A holder that decodes the Vorbis sample id when first read; empty when there is none. */
	LazyHolder fetchEntryAlt(int id, byte guard) {
		// Checked here so that a missing sample gives an empty holder, not one that decodes later.
		if (vorbis == null || vorbis.readFile(id, 1, 0) == null) {
			return new LazyHolder();
		}
		return new LazyHolder(context -> {
			SoundEffect effect = SoundEffect.loadSoundA(vorbis, id, 1);
			return effect == null ? null : effect.toSamples();
		});
	}

	/**
	 * A loc change on a tile of scene for the cycles from startCycle to endCycle: with id -1 the
	 * locs of layer there are taken away (LocChange.apply), else loc id is put in their place with
	 * type and rotation. The taken-away locs are not put back at endCycle (nothing keeps them).
	 */
	static void emitEffect(Scene scene, int level, int x, int y, int layer, int id, int rotation, int type, int mask, LocObject replaced, int startCycle, int endCycle, int guard) {
		if (scene == null || scene.world == null || scene.world.tiles == null) {
			return;
		}
		// Layers 0 to 3 give types 0, 4, 10 and 22; any other layer counts as 22.
		int layerType = layer == 0 ? 0 : layer == 1 ? 4 : layer == 2 ? 10 : 22;
		// A removal passes the layer's type; a placement passes the given type.
		LocChange.apply(scene, level, x, y, id == -1 ? LocChange.REMOVE : id, id == -1 ? layerType : type, rotation);
	}
}
