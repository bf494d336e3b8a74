package unnamed;

/**
 * The state TextFormatter keeps while formatting: the characters written since reset.
 */
public class FormatContext {
	int written;

	void reset(int guard) {
		// After reset, written counts only the characters written from then on.
		this.written = 0;
	}
}
