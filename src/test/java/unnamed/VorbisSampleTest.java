/*
 * Builds the server side's cache into a temporary folder, serves its Vorbis sample archive, and
 * decodes entry 0 with the client's VorbisDecoder. The test then checks the sample rate and length
 * and compares the decoded PCM with the PCM that was coded.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheParts;
import server.VorbisFiles;

class VorbisSampleTest {
	@TempDir
	Path folder;

	@Test
	void theServedVorbisSampleDecodesToThePcmThatWasCoded() throws Exception {
		CacheBuilder cache = CacheParts.build();
		Archive2 samples = RequestGroupTest.archive(folder, cache, VorbisFiles.VORBIS_SAMPLES, 0);
		SampleData sample = (SampleData) VorbisDecoder.fromArchive(samples, 0, 0).produce(null);

		short[] coded = VorbisFiles.pcm();
		assertEquals(VorbisFiles.RATE, sample.sampleRate);
		assertEquals(coded.length, sample.samples.length);
		double signal = 0;
		double noise = 0;
		for (int i = 0; i < coded.length; i++) {
			// Squares are taken in double so that summing many 16-bit products cannot overflow.
			signal += (double) coded[i] * coded[i];
			noise += (double) (coded[i] - sample.samples[i]) * (coded[i] - sample.samples[i]);
		}
		// Ratio of summed squared signal to summed squared error in decibels; above 25 dB means
		// the error energy is under about 1/316 of the signal's.
		double snr = 10 * Math.log10(signal / noise);
		assertTrue(snr > 25, "signal to noise " + snr + " dB");
	}
}
