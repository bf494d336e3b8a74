/*
 * Stand-in for a sound device, for machines that have none: writes what the client's mixer
 * produces to a WAV file (16-bit stereo PCM), chosen by the host's soundFile setting.
 */
package host;

import java.io.RandomAccessFile;

import unnamed.SoundDevice;

/**
 * Writes the frames to a WAV file as they come; the header's sizes are filled in at close.
 */
public final class WavFileDevice implements SoundDevice {
	private final String path;
	private RandomAccessFile file;
	private int rate;
	private long dataBytes;

	public WavFileDevice(String path) {
		this.path = path;
	}

	@Override
	public synchronized void open(int sampleRate) throws Exception {
		rate = sampleRate;
		file = new RandomAccessFile(path, "rw");
		file.setLength(0);
		writeHeader();
	}

	@Override
	public synchronized void write(byte[] frames, int length) throws Exception {
		file.write(frames, 0, length);
		dataBytes += length;
	}

	@Override
	public synchronized void close() {
		try {
			file.seek(0);
			writeHeader();
			file.close();
			System.out.println("sound written to " + path + ": " + dataBytes / 4 + " frames at " + rate + " Hz");
		} catch (Exception e) {
			System.out.println("sound file: " + e);
		}
	}

	private void writeHeader() throws Exception {
		file.writeBytes("RIFF");
		file.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
		file.writeBytes("WAVEfmt ");
		file.writeInt(Integer.reverseBytes(16));
		file.writeShort(Short.reverseBytes((short) 1));
		file.writeShort(Short.reverseBytes((short) 2));
		file.writeInt(Integer.reverseBytes(rate));
		file.writeInt(Integer.reverseBytes(rate * 4));
		file.writeShort(Short.reverseBytes((short) 4));
		file.writeShort(Short.reverseBytes((short) 16));
		file.writeBytes("data");
		file.writeInt(Integer.reverseBytes((int) dataBytes));
	}
}
