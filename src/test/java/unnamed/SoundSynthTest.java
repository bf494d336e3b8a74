/*
 * Synthesizes a sound effect loaded from archive 4 of a built cache and checks its loud attack and
 * faded end. Also checks that an envelope interpolates linearly between points and that a single
 * filter stage gets its feedback coefficients from its angle and attenuation.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheParts;

class SoundSynthTest {
	@TempDir
	Path folder;

	@Test
	void standInEffectSynthesizesToItsSamples() throws Exception {
		Archive2 archive = RequestGroupTest.archive(folder, CacheParts.build(), 4, 0);
		SoundEffect effect = SoundEffect.loadSoundA(archive, 0, 0);
		assertEquals(1, effect.tones[0].filter.stageCounts[1]);
		SampleData data = effect.toSamples();
		// 600 ms at the tones' fixed 22050 Hz.
		assertEquals(22050, data.sampleRate);
		assertEquals(13230, data.samples.length);
		// The peak of the first 2000 samples stands for the attack, and the last 230 samples must
		// fall below a quarter of it.
		int attack = peak(data.samples, 0, 2000);
		assertTrue(attack > 2000, "the attack sounds");
		assertTrue(peak(data.samples, 13000, 13230) < attack / 4, "the decay fades it out");
	}

	@Test
	void envelopeStepsLinearlyBetweenItsPoints() {
		EnvelopeCurve curve = new EnvelopeCurve();
		curve.pointCount = 3;
		// In this envelope, levels holds the positions on a 0..65535 scale and times holds the
		// values reached at them; 32768 of 65536 over 8 samples lands on sample 4.
		curve.levels = new int[] {0, 32768, 65535};
		curve.times = new int[] {0, 1000, 0};
		int[] values = new int[8];
		for (int i = 0; i < 8; i++) {
			values[i] = curve.nextSample(8);
		}
		// Up to 1000 by the middle point (4 of 8), back to 0 by the last (65535 of 65536: sample 7).
		assertArrayEquals(new int[] {0, 250, 500, 750, 1000, 666, 333, 0}, values);
	}

	@Test
	void feedbackStageTakesItsPoleRadiusFromTheAttenuation() {
		IirFilter filter = new IirFilter();
		filter.stageCounts[1] = 1;
		// Both copies of each coefficient get the same value, so the result does not depend on
		// which copy the 0f argument selects.
		filter.angleCoefs[1][0][0] = filter.angleCoefs[1][1][0] = 8192 * 3;
		filter.attenuationCoefs[1][0][0] = filter.attenuationCoefs[1][1][0] = 13107;
		// With one stage set in direction 1, two coefficients come back, and they are stored in
		// filterOutput[1].
		assertEquals(2, filter.computeFilterCoefficients(1, 0f, 22050));
		// 13107 is 20 dB: radius 0.9, so the second tap is 0.81 and the first -2 * 0.9 * cos(angle).
		double angle = 32.703197 * 8 * Math.PI / 11025;
		// The taps are fixed point scaled by 65536, and the tolerance of 70 allows for rounding.
		assertEquals(0.81 * 65536, IirFilter.filterOutput[1][1], 70);
		assertEquals(-1.8 * Math.cos(angle) * 65536, IirFilter.filterOutput[1][0], 70);
	}

	/**
	 * Returns the largest absolute sample in the range from inclusive to exclusive, or 0 for an
	 * empty range.
	 */
	static int peak(short[] samples, int from, int to) {
		int peak = 0;
		for (int i = from; i < to; i++) {
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		return peak;
	}
}
