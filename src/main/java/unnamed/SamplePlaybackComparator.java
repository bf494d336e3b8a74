package unnamed;

import java.util.Comparator;

/**
 * Orders SamplePlaybacks by the tick their instrument is first played at.
 */
public class SamplePlaybackComparator implements Comparator<SamplePlayback> {
	@Override
	public int compare(SamplePlayback a, SamplePlayback b) {
		// Integer.compare avoids the overflow that subtracting ticks could give.
		return Integer.compare(a.tick, b.tick);
	}
}
