package unnamed;

/**
 * A flag of the login state: one bit of a flags word such as client.loginFlags or an event
 * queue's flags. current is the flag that applies now, set by whoever selects it.
 */
public final class ControlFlags {
	/**
	 * Bits 0, 1 and 2 give the masks 1, 2 and 4, so no two flags share a bit.
	 */
	static final ControlFlags OFFLINE = new ControlFlags(0);
	static final ControlFlags PASSWORD = new ControlFlags(1);
	static final ControlFlags LOCKED = new ControlFlags(2);
	/**
	 * Null until some code selects a flag.
	 */
	static ControlFlags current;

	final int bit;

	ControlFlags(int bit) {
		this.bit = bit;
	}

	/**
	 * This flag's bit as a mask.
	 */
	int test(byte guard) {
		return 1 << this.bit;
	}

	/**
	 * The same mask as test and mask; the guard byte is not read.
	 */
	int getMask(byte guard) {
		return 1 << this.bit;
	}

	int mask(byte guard) {
		return 1 << this.bit;
	}
}
