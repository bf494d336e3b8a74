package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Drops a sample task the synthesizer's pool will not take: the samples are then decoded when
 * first played.
 */
public class RejectedTaskHandler implements RejectedExecutionHandler {
	final MidiSynthesizer synth;

	RejectedTaskHandler(MidiSynthesizer synth) {
		this.synth = synth;
	}

	/**
	 * An empty body drops the task without throwing, so the pool's execute returns normally.
	 */
	@Override
	public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
	}
}
