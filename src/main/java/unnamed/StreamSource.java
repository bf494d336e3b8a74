/*
 * Declares a source that opens NamedEntry readers, streams and writers and returns its content as
 * byte arrays. The byte methods may throw UnsupportedEncodingException. A static helper reads one
 * sample from a CurveTrack, clamping indices outside its range.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface StreamSource {

	NamedEntry openReader();

	NamedEntry openStream(byte guard);

	byte[] header() throws UnsupportedEncodingException;

	byte[] rawBytes() throws UnsupportedEncodingException;

	byte[] toBytes() throws UnsupportedEncodingException;

	byte[] readAll() throws UnsupportedEncodingException;

	byte[] chunkAt(int index) throws UnsupportedEncodingException;

	NamedEntry openWriter();

	static float sampleAt(CurveTrack track, int index) {
		if (track == null) {
			track.getStartIndex();
		}

		// An index before the track's first index gives lowValue, and one after its last index
		// gives highValue. Otherwise the index is shifted by the first index, so with a first
		// index of 10, index 12 reads samples[2].
		if (index < CurveTrack.getFirstIndex(track, (byte) 8)) {
			return track.lowValue;
		} else if (index > track.getLastIndex(2112203563)) {
			return track.highValue;
		} else {
			return track.samples[index - CurveTrack.getFirstIndex(track, (byte) -5)];
		}
	}
}
