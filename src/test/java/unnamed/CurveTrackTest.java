/*
 * Encodes a two-key curve by hand, loads it into a CurveTrack and checks SplineMath's evaluation
 * inside and beyond the keys, the sampled table built by rebuildSamples, and the step a key makes
 * when its handle lengths are pushed to the maximum. Every test starts from straightCurve, so the
 * keys' layout here must match what loadKeys reads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class CurveTrackTest {
	/**
	 * Big-endian: the high byte first; write keeps only the low eight bits of each argument.
	 */
	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/**
	 * A float goes as its raw IEEE bits, the high short first, matching the big-endian order of
	 * writeShort.
	 */
	static void writeFloat(ByteArrayOutputStream out, float value) {
		int bits = Float.floatToIntBits(value);
		writeShort(out, bits >>> 16);
		writeShort(out, bits);
	}

	/**
	 * A straight curve from (10, 0) to (20, 10): both keys' handles run 10 along time and 10
	 * along value, so the segment has slope 1; both ends continue linearly (rank LOW).
	 */
	static CurveTrack straightCurve() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The key count, 2, then four single header bytes in the order loadKeys reads them.
		writeShort(out, 2);
		out.write(0);
		out.write(1);
		out.write(1);
		out.write(0);
		// Each key is its time as a short, its value as a float, then four handle floats, all 10.
		for (int[] key : new int[][] {{10, 0}, {20, 10}}) {
			writeShort(out, key[0]);
			writeFloat(out, key[1]);
			for (int i = 0; i < 4; i++) {
				writeFloat(out, 10.0F);
			}
		}
		CurveTrack track = new CurveTrack();
		track.loadKeys(new ByteBuffer(out.toByteArray()), 0);
		return track;
	}

	@Test
	void curveIsEvaluatedBetweenAndBeyondItsKeys() {
		CurveTrack track = straightCurve();
		assertEquals(Rank.LOW, track.startTable);
		// Time 15 is halfway along a slope-1 segment from (10, 0), so 0 + 5 = 5.
		assertEquals(5.0F, SplineMath.evaluateCurve(track, 15.0F), 1e-4F);
		// Before the first key the line continues: 10 - 5 = 5 steps back gives -5.
		assertEquals(-5.0F, SplineMath.evaluateCurve(track, 5.0F), 1e-4F);
		assertEquals(15.0F, SplineMath.evaluateCurve(track, 25.0F), 1e-4F);
	}

	@Test
	void sampledCurveAnswersEveryIndex() {
		CurveTrack track = straightCurve();
		CurveTrack.rebuildSamples(track);
		assertEquals(5.0F, CurveTrack.sampleAt(track, 15), 1e-4F);
		assertEquals(10.0F, CurveTrack.sampleAt(track, 20), 1e-4F);
		// Outside the keys every index gives the value one step past the nearest end.
		assertEquals(-1.0F, CurveTrack.sampleAt(track, 3), 1e-4F);
		assertEquals(11.0F, CurveTrack.sampleAt(track, 40), 1e-4F);
	}

	@Test
	void stepSegmentJumpsToTheNextKey() {
		CurveTrack track = straightCurve();
		// With both handle lengths of the first key at Float.MAX_VALUE, its segment holds 0 at its
		// start and already shows the next key's 10 at time 12.
		track.keys[0].outLength = Float.MAX_VALUE;
		track.keys[0].inLength = Float.MAX_VALUE;
		assertEquals(0.0F, SplineMath.evaluateCurve(track, 10.0F), 0.0F);
		assertEquals(10.0F, SplineMath.evaluateCurve(track, 12.0F), 0.0F);
	}
}
