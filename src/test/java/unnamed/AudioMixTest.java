/*
 * Checks that streams mixed by EventMixer come out at their set volume and pan, that a fade-out
 * takes a stream to silence, and that a loop plays its span the requested number of times. Streams
 * come from Animation.create(sample, rate, volume, pan) and are driven either through mixBlock or
 * through the stream's own write.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class AudioMixTest {
	static final SampleData SAMPLE = new SampleData(22050, new short[] {1000, 2000, 3000, 4000}, 0, 0, false, false);

	@Test
	void streamsMixAtTheirVolumeAndPanAndLeaveTheMixerOnceEnded() {
		EventMixer mixer = new EventMixer();
		// Half volume, centred: half the sample on both sides, one sample a frame (rate 256).
		mixer.addSink(Animation.create(SAMPLE, 256, 128, 8192));
		int[] frames = new int[10];
		mixer.mixBlock(frames, 0, 5);
		// Output is interleaved left and right pairs, so each frame takes two ints; at volume 128
		// each side gets half the sample (2000 gives 1000 and 1000), and the fifth frame is zero
		// because the four-sample data has run out.
		assertArrayEquals(new int[] {500, 500, 1000, 1000, 1500, 1500, 2000, 2000, 0, 0}, frames);
		// One further mix comes before the check on the sinks list, so the ended stream has had a
		// pass in which to leave the mixer.
		mixer.mixBlock(new int[2], 0, 1);
		assertNull(mixer.sinks.first());
	}

	@Test
	void fadeOutGlidesToSilenceAndEndsTheStream() {
		EventMixer mixer = new EventMixer();
		Animation stream = Animation.create(SAMPLE, 256, 256, 8192);
		stream.fadeOut(2);
		mixer.addSink(stream);
		int[] frames = new int[8];
		mixer.mixBlock(frames, 0, 4);
		// At full volume the first sample gives 1000 a side, the two fading frames hold at 1000,
		// and everything after the fade is silent.
		assertArrayEquals(new int[] {1000, 1000, 1000, 1000, 0, 0, 0, 0}, frames);
		mixer.mixBlock(new int[2], 0, 1);
		assertNull(mixer.sinks.first());
	}

	@Test
	void loopRepeatsItsPartTheGivenNumberOfTimes() {
		Animation stream = Animation.create(new SampleData(22050, new short[] {1, 2, 3, 4}, 1, 3, false, false), 256, 256, 8192);
		stream.setLoopCount(1);
		int[] frames = new int[14];
		stream.write(frames, 0, 7);
		// 1, then 2 3 twice, then 4; the stream has ended by the seventh frame.
		assertArrayEquals(new int[] {1, 1, 2, 2, 3, 3, 2, 2, 3, 3, 4, 4, 0, 0}, frames);
		// After the last sample of the looped data the stream reports itself inactive.
		assertSame(false, stream.isActive());
	}
}
