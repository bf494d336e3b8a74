/* Stand-in for the game's server: its sound files. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Stand-in for the game server's sound files, in the formats the client decodes: archive 4,
 * group = effect id, file 0, a synthesized sound effect (SoundEffect: up to ten tones, each a
 * SoundSynth with its envelopes (EnvelopeCurve) and filter (IirFilter)). Effect 0 is a falling
 * sine tone with an attack and decay, an octave above it half as loud, an echo and a resonant
 * filter. Effect 2 is the instrument's sample (effect 1 is VorbisFiles'): a steady 450 Hz sine,
 * 300 ms, looping from 100 to 200 ms (45 whole periods).
 *
 * Music: archive 6, group = song id, file 0, a standard MIDI file (made with javax.sound.midi);
 * archive 15, group = bank and program, file 0, an instrument (PackedTable). Song 0 is a short
 * tune of eight notes a bar on program 0 and a held bass note a bar under it; instrument 0 plays
 * effect 2 on every key, pitched from key 69 (the sample's own rate), looping, with a 200 ms
 * release. Jingles: archive 11, group = jingle id, file 0, a standard MIDI file; jingle 0 is
 * four rising notes on instrument 0, a second and a half, played once.
 */
public final class SoundFiles {
	public static final int EFFECTS = 4;
	public static final int TONE = 0;
	public static final int INSTRUMENT_SAMPLE = 2;
	public static final int SONGS = 6;
	public static final int INSTRUMENTS = 15;
	public static final int SONG = 0;
	public static final int JINGLES = 11;
	public static final int JINGLE = 0;

	static void add(CacheBuilder cache) {
		cache.group(EFFECTS, TONE).file(0, tone());
		cache.group(EFFECTS, INSTRUMENT_SAMPLE).file(0, instrumentSample());
		cache.group(SONGS, SONG).file(0, song());
		cache.group(INSTRUMENTS, 0).file(0, instrument());
		cache.group(JINGLES, JINGLE).file(0, jingle());
	}

	/** Effect 2: one sine tone at full volume with its loop. */
	static byte[] instrumentSample() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			envelope(out, 2, 450, 450, new int[] {0, 0, 65535, 0});
			envelope(out, 0, 0, 0, new int[] {0, 65535, 65535, 65535});
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(100);
			out.writeByte(64);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(100);
			out.writeShort(300);
			out.writeShort(0);
			out.writeByte(0);
			for (int i = 1; i < 10; i++) {
				out.writeByte(0);
			}
			out.writeInt(100);
			out.writeInt(200);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * Instrument 0 in the layout PackedTable reads: every key on one sample and one envelope,
	 * with no volume envelope, no key scaling, and the release envelope from level 64 to 0.
	 */
	static byte[] instrument() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Exclusive slots: no runs, one value for every key (0, no slot).
		out.write(0);
		out.write(0);
		// Pan scales: no runs, one value (0, the channel's pan unchanged).
		out.write(0);
		out.write(0);
		// Envelope assignment: no runs, so one envelope.
		out.write(0);
		// The envelope: no volume points, one release point.
		out.write(0);
		out.write(1);
		// No level or pan breakpoints.
		out.write(0);
		out.write(0);
		// Per-key runs: none, one value for every key.
		out.write(0);
		// Root keys: 69 << 8 for every key (low bytes, then high bytes, both cumulative).
		for (int i = 0; i < 128; i++) {
			out.write(0);
		}
		out.write(69);
		for (int i = 1; i < 128; i++) {
			out.write(0);
		}
		// The sample: synthesized (bit 0 clear), looping (bit 1), effect 1; stored plus 1.
		out.write((INSTRUMENT_SAMPLE << 2 | 2) + 1);
		// Level 8 (stored minus 1), so that the song's chords stay below full scale, and a block
		// count of 1 (stored minus 1).
		out.write(7);
		out.write(0);
		// The release point's position, 10 (stored minus 1), in steps of 256: 200 ms at 128 a
		// 10 ms block.
		out.write(9);
		// No decay, release speed 0 (the fixed step), no vibrato.
		out.write(0);
		out.write(0);
		out.write(0);
		return out.toByteArray();
	}

	/** Song 0: two bars at 120 beats a minute, then the file loops. */
	static byte[] song() {
		try {
			Sequence sequence = new Sequence(Sequence.PPQ, 96);
			Track track = sequence.createTrack();
			track.add(new MidiEvent(new MetaMessage(0x51, new byte[] {0x07, (byte) 0xa1, 0x20}, 3), 0));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, 0, 0), 0));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 1, 0, 0), 0));
			int[] tune = {60, 64, 67, 72, 67, 64, 62, 65, 69, 74, 69, 65, 64, 67, 72, 60};
			for (int i = 0; i < tune.length; i++) {
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, tune[i], 100), i * 48));
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, tune[i], 0), i * 48 + 40));
			}
			int[] bass = {48, 53, 55, 48};
			for (int i = 0; i < bass.length; i++) {
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 1, bass[i], 80), i * 192));
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 1, bass[i], 0), i * 192 + 180));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			MidiSystem.write(sequence, 0, out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Jingle 0: four notes a quarter of a second apart, the last held, at 120 beats a minute. */
	static byte[] jingle() {
		try {
			Sequence sequence = new Sequence(Sequence.PPQ, 96);
			Track track = sequence.createTrack();
			track.add(new MidiEvent(new MetaMessage(0x51, new byte[] {0x07, (byte) 0xa1, 0x20}, 3), 0));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, 0, 0), 0));
			int[] notes = {72, 76, 79, 84};
			for (int i = 0; i < notes.length; i++) {
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, notes[i], 110), i * 48));
				track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, notes[i], 0), i == 3 ? 288 : i * 48 + 40));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			MidiSystem.write(sequence, 0, out);
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] tone() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// Tone 0 (a tone starts with its frequency envelope, whose mode byte is non-zero).
			// Frequency: a sine (mode 2) falling from 880 to 440 Hz.
			envelope(out, 2, 440, 880, new int[] {0, 65535, 65535, 0});
			// Volume: up in 20 ms, down to two thirds, then out by the end.
			envelope(out, 0, 0, 0, new int[] {0, 0, 2000, 60000, 30000, 40000, 65535, 0});
			// No pitch, volume or gate modulation.
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			// Voices: amplitude percent, pitch offset (signed smart, 120 an octave), delay.
			out.writeByte(50);
			out.writeByte(64);
			out.writeByte(0);
			out.writeByte(25);
			out.writeShort(49152 + 120);
			out.writeByte(0);
			out.writeByte(0);
			// Echo: 60 ms later at 30%.
			out.writeByte(60);
			out.writeByte(30);
			// 600 ms long, starting at 0.
			out.writeShort(600);
			out.writeShort(0);
			// Filter: no feedforward stages, one feedback stage (a pole pair of radius 0.5) near
			// 400 Hz, and a gain of -12 dB.
			out.writeByte(0x01);
			out.writeShort(3946);
			out.writeShort(3946);
			out.writeByte(0);
			out.writeShort(29500);
			out.writeShort(3946);
			// No more tones, and no loop.
			for (int i = 1; i < 10; i++) {
				out.writeByte(0);
			}
			out.writeInt(0);
			out.writeInt(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** An envelope: mode, start and end value, then (position, value) points out of 65535. */
	static void envelope(DataOutputStream out, int mode, int start, int end, int[] points) throws IOException {
		out.writeByte(mode);
		out.writeInt(start);
		out.writeInt(end);
		out.writeByte(points.length / 2);
		for (int point : points) {
			out.writeShort(point);
		}
	}
}
