package unnamed;

/**
 * The sound output: a thread that pulls mixed frames from mixer, the root of the mixer tree
 * (music and sound effects are its sinks), and writes them to the device at RATE frames a second,
 * as many as the clock says are due plus a short lead. Where no device opens, it says so once and
 * goes on silent: the mixer still moves on (skips) at the same pace, so sounds end in time.
 */
public class SoundOutput implements Runnable {
	static final int RATE = 22050;
	/** Frames mixed at a time. */
	static final int BLOCK = 256;
	/** Frames written ahead of the clock. */
	static final int LEAD = RATE / 10;

	static final EventMixer mixer = new EventMixer();
	static SoundOutput instance;

	final SoundDevice device;
	volatile boolean running = true;
	Thread thread;

	SoundOutput(SoundDevice device) {
		this.device = device;
	}

	/**
	 * Starts the output on device, or on the machine's line when device is null. Sets the output
	 * rate the synthesizers read (Config.sampleRate).
	 */
	static void start(SoundDevice device) {
		Config.sampleRate = RATE * -411122787;
		SoundDevice chosen = device != null ? device : new LineDevice();
		try {
			chosen.open(RATE);
		} catch (Throwable e) {
			System.out.println("No sound device (" + e.getMessage() + "): the client runs silent");
			chosen = null;
		}
		instance = new SoundOutput(chosen);
		instance.thread = new Thread(instance, "sound");
		instance.thread.setDaemon(true);
		instance.thread.start();
	}

	static void stop() {
		SoundOutput output = instance;
		if (output == null) {
			return;
		}
		instance = null;
		output.running = false;
		output.thread.interrupt();
		try {
			output.thread.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (output.device != null) {
			output.device.close();
		}
	}

	@Override
	public void run() {
		int[] mixed = new int[BLOCK * 2];
		byte[] bytes = new byte[BLOCK * 4];
		long start = System.nanoTime();
		long written = 0;
		try {
			while (running) {
				long due = (System.nanoTime() - start) * RATE / 1_000_000_000L + LEAD;
				while (written < due && running) {
					int frames = (int) Math.min(BLOCK, due - written);
					if (device == null) {
						mixer.writeLevel(frames);
					} else {
						java.util.Arrays.fill(mixed, 0, frames * 2, 0);
						mixer.mixBlock(mixed, 0, frames);
						toBytes(mixed, frames * 2, bytes);
						device.write(bytes, frames * 4);
					}
					written += frames;
				}
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			// stop() ends the thread
		} catch (Exception e) {
			System.out.println("Sound output stopped: " + e);
		}
	}

	/** Clips count mixed samples to 16 bits and lays them out little-endian. */
	static void toBytes(int[] mixed, int count, byte[] bytes) {
		for (int i = 0; i < count; i++) {
			int value = Math.max(-32768, Math.min(32767, mixed[i]));
			bytes[i * 2] = (byte) value;
			bytes[i * 2 + 1] = (byte) (value >> 8);
		}
	}
}
