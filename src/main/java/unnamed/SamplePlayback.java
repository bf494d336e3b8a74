package unnamed;

/**
 * A sample to decode ahead of the music (MidiSynthesizer's pendingTasks): the holder to fill and
 * the tick its instrument is first played at, the earliest first.
 */
public class SamplePlayback {
	/**
	 * Lower ticks are decoded first; SamplePlaybackComparator orders by this.
	 */
	final int tick;
	final LazyHolder holder;

	SamplePlayback(int tick, LazyHolder holder) {
		this.tick = tick;
		this.holder = holder;
	}
}
