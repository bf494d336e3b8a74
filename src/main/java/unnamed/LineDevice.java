package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * The machine's sound device, through a javax.sound.sampled line. open throws where the machine
 * has none.
 */
public class LineDevice implements SoundDevice {
	SourceDataLine line;

	@Override
	public void open(int sampleRate) throws Exception {
		// The samples are 16-bit signed, stereo and little-endian, so one frame is 4 bytes.
		AudioFormat format = new AudioFormat(sampleRate, 16, 2, true, false);
		SourceDataLine opened = AudioSystem.getSourceDataLine(format);
		// This is about a quarter second of sound, rounded down to whole frames: 22050 Hz gives
		// 22048 bytes.
		opened.open(format, sampleRate / 4 * 4);
		opened.start();
		// line is set only after open and start succeed; a throw leaves it as it was.
		line = opened;
	}

	@Override
	public void write(byte[] frames, int length) {
		line.write(frames, 0, length);
	}

	@Override
	public void close() {
		if (line != null) {
			line.close();
			line = null;
		}
	}
}
