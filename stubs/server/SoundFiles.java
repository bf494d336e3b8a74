/* Stand-in for the game's server: its sound files. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the game server's sound files, in the formats the client decodes: archive 4,
 * group = effect id, file 0, a synthesized sound effect (SoundEffect: up to ten tones, each a
 * SoundSynth with its envelopes (EnvelopeCurve) and filter (IirFilter)). Effect 0 is a falling
 * sine tone with an attack and decay, an octave above it half as loud, an echo and a resonant
 * filter.
 */
public final class SoundFiles {
	public static final int EFFECTS = 4;
	public static final int TONE = 0;

	static void add(CacheBuilder cache) {
		cache.group(EFFECTS, TONE).file(0, tone());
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
