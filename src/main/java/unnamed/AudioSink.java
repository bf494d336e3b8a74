package unnamed;

/**
 * A source of PCM in the mixer's tree: write adds its next samples into a buffer of stereo frames
 * (two ints a frame, left then right, 16-bit scale; offset and length count frames), skip moves
 * it on without sound. A sink sits in one list at a time (an EventMixer's sinks). The files
 * override these under several names; each other name falls back on write or skip, and write
 * falls back on mixBlock, which EventMixer gives.
 */
public abstract class AudioSink extends LinkedEntry {

	/**
	 * Mixes sink into samples, or drops it from its list once it has ended.
	 */
	static void mix(AudioSink sink, int[] samples, int offset, int length) {
		// A sink that has ended is unlinked without writing, so it adds nothing to this block.
		if (sink.ended()) {
			sink.unlinkSelf();
			return;
		}
		sink.write(samples, offset, length);
	}

	/** True once the sink will give no more sound; mix then unlinks it. */
	boolean ended() {
		return false;
	}

	/**
	 * By default this forwards to mixBlock, so a subclass that overrides neither method adds
	 * nothing.
	 */
	protected void write(int[] samples, int offset, int length) {
		mixBlock(samples, offset, length);
	}

	protected void skip(int length) {
		// By default this forwards to writeLevel, which does nothing here.
		writeLevel(length);
	}

	/**
	 * Do not call write or any of its other names from an override of this method unless write is
	 * overridden too, or the two calls recurse without end.
	 */
	public void mixBlock(int[] samples, int offset, int length) {
	}

	/**
	 * Do not call skip or any of its other names from an override of this method unless skip is
	 * overridden too, or the calls loop.
	 */
	public void writeLevel(int length) {
	}

	/**
	 * Each write name from here to writeMixed only forwards to write, so overriding write or
	 * mixBlock covers all of them.
	 */
	public void mixBlockB(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	public void mixBlockC(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	public void mixBlockD(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	public void mixBlockE(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	protected void writeBlock(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	protected void writeRange(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	protected void writeChunk(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	protected void writeFrames(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	protected void writeBuffer(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	protected void writeMixed(int[] samples, int offset, int length) {
		write(samples, offset, length);
	}

	/**
	 * Each skip name from here to skipChunk only forwards to skip, which then reaches writeLevel.
	 */
	public void writeLevelB(int length) {
		skip(length);
	}

	public void writeLevelC(int length) {
		skip(length);
	}

	public void writeLevelD(int length) {
		skip(length);
	}

	protected void skipBytes(int length) {
		skip(length);
	}

	protected void skipFrames(int length) {
		skip(length);
	}

	protected void skipSamples(int length) {
		skip(length);
	}

	protected void skipBlock(int length) {
		skip(length);
	}

	protected void skipChunk(int length) {
		skip(length);
	}

	// The sub-sinks a sink mixes, first then following; null when there are none.

	protected AudioSink firstSinkOf() {
		return null;
	}

	protected AudioSink sinkStart() {
		return null;
	}

	protected AudioSink sinkStartAlt() {
		return null;
	}

	protected AudioSink sinkHead() {
		return null;
	}

	protected AudioSink sinkHeadAlt() {
		return null;
	}

	protected AudioSink sinkTail() {
		return null;
	}

	protected AudioSink sinkTailAlt() {
		return null;
	}

	protected AudioSink peekNext() {
		return null;
	}

	protected AudioSink nextOutput() {
		return null;
	}

	protected AudioSink pollReady() {
		return null;
	}

	protected AudioSink pollFinished() {
		return null;
	}

	protected AudioSink peekOutput() {
		return null;
	}

	protected AudioSink peekFallback() {
		return null;
	}

	protected AudioSink pollQueued() {
		return null;
	}

	protected AudioSink firstSubStream() {
		return null;
	}

	protected AudioSink nextSubStream() {
		return null;
	}

	protected AudioSink followingSubStream() {
		return null;
	}

	protected AudioSink siblingSubStream() {
		return null;
	}

	protected AudioSink headSubStream() {
		return null;
	}

	protected AudioSink adjacentSubStream() {
		return null;
	}

	protected AudioSink mainSubStream() {
		return null;
	}

	// The samples a sink holds back; every file's sinks give 0.

	protected int zeroOffset() {
		return 0;
	}

	protected int zeroValue() {
		return 0;
	}

	protected int available() {
		return 0;
	}

	protected int getOffset() {
		return 0;
	}

	protected int remainingSamples() {
		return 0;
	}

	protected int pendingSamples() {
		return 0;
	}
}
