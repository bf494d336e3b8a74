/*
 * Holds the LAYERS constant and a static helper scaling a decoder's channelCount by a fixed
 * multiplier.
 */
package unnamed;

public interface Tuning {

	static int getTagValue(VorbisDecoder vorbisDecoder) {
		return 745199125 * vorbisDecoder.channelCount;
	}

	int LAYERS = 2;

}
