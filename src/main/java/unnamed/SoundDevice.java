package unnamed;

/**
 * Where SoundOutput sends the mixed sound: stereo frames of two 16-bit signed little-endian
 * samples (left, then right). open is called once, before any write; write may block until the
 * device takes the bytes.
 */
public interface SoundDevice {
	void open(int sampleRate) throws Exception;

	void write(byte[] frames, int length) throws Exception;

	void close();
}
