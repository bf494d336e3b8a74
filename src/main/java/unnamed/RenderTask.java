package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes the synthesizer's pending samples (pendingTasks) in the background, the earliest
 * first, until none are left or a newer task sets cancelled.
 */
public class RenderTask implements Runnable {
	final MidiSynthesizer synth;
	final AtomicBoolean cancelled;

	RenderTask(MidiSynthesizer synth, AtomicBoolean cancelled) {
		this.synth = synth;
		this.cancelled = cancelled;
	}

	@Override
	public void run() {
		while (!cancelled.get()) {
			SamplePlayback next;
			// pendingTasks is shared with the code that queues samples, so polling takes its lock.
			synchronized (synth.pendingTasks) {
				next = (SamplePlayback) synth.pendingTasks.poll();
			}
			if (next == null) {
				return;
			}
			// Decoded outside the lock, so samples can be queued meanwhile; cancelled is checked
			// between samples.
			next.holder.getBlocking(1896592008);
		}
	}
}
