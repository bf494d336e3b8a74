package unnamed;

/**
 * An angle a script turns the camera's pitch or yaw to (client.cameraPitchTarget,
 * cameraYawTarget): from start to value, 16384 to a turn, the short way round, over cycles calls of
 * advance.
 */
public class AngleTarget {
	final int start;
	final int value;
	final int cycles;
	int elapsed;

	AngleTarget(int start, int value, int cycles) {
		this.start = start;
		this.value = value;
		// At least one cycle, so getValue never divides by zero.
		this.cycles = Math.max(1, cycles);
	}

	int getValue(byte guard) {
		// The difference brought into -8192..8191, the short way round: start 16000, value 100
		// gives 484.
		int turn = ((value - start) % 16384 + 24576) % 16384 - 8192;
		return start + turn * elapsed / cycles & 0x3fff;
	}

	void advance(byte guard) {
		if (elapsed < cycles) {
			elapsed++;
		}
	}

	boolean isFinished(byte guard) {
		return elapsed >= cycles;
	}
}
