/*
 * Tracks progress through a fixed-length eased transition: elapsed counts steps up toward end, and
 * value caches the eased result for the current step. The constructor computes the value at step
 * zero. advance, stepForward and refresh each move one step forward and recompute value, while
 * rewind moves one step back. hasEnded and isDone report completion, and the result is read
 * through getValue or getCurrentValue.
 */
package unnamed;

// Fields are stored multiplied by a constant; each read multiplies by its inverse.
public abstract class TimedValue {

	/**
	 * Step count at which the transition is complete.
	 */
	int end;
	int elapsed;
	double value;
	/**
	 * Index into AnimationFrame2.byIndex that selects the curve.
	 */
	int easing;

	public static int getFrameCount(ConfigLookup config) {
		return -1250316135 * config.frameCount;
	}

	/**
	 * Does nothing once elapsed has reached end, so value stays at the last eased result.
	 */
	public void advance() {
		if(elapsed * 1883191353 < end * -665926205) {
			elapsed += 155399689;
			value = BooleanEntry.ease(elapsed * 1883191353, end * -665926205, AnimationFrame2.byIndex[easing * 684177813], (byte) 64);
		}
	}

	public void refresh(byte guard) {
	 try {
		 if(elapsed * 1883191353 < end * -665926205) {
			 elapsed += 155399689;
			 value = BooleanEntry.ease(elapsed * 1883191353, end * -665926205, AnimationFrame2.byIndex[easing * 684177813], (byte) 64);
		 }

	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "vy.al(" + ')');
	 }
 }

	/**
	 * When finished, guard must be above 1, otherwise an IllegalStateException is thrown.
	 */
	public boolean isDone(byte guard) {
	 try {
		 boolean done;
		 if(elapsed * 1883191353 >= end * -665926205) {
			 if(guard <= 1) {
				 throw new IllegalStateException();
			 }

			 done = true;
		 } else {
			 done = false;
		 }

		 return done;
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "vy.aj(" + ')');
	 }
 }

	double getValue(int guard) {
	 try {
		 return value;
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "vy.ay(" + ')');
	 }
 }

	/**
	 * Only steps back while elapsed is still below end, so a finished transition cannot be
	 * rewound.
	 */
	public void rewind() {
		if(elapsed * 1883191353 < end * -665926205) {
			elapsed -= 155399689;
			value = BooleanEntry.ease(elapsed * 1883191353, end * -665926205, AnimationFrame2.byIndex[easing * 684177813], (byte) 64);
		}
	}

	public void stepForward() {
		if(elapsed * 1883191353 < end * -665926205) {
			elapsed += 155399689;
			value = BooleanEntry.ease(elapsed * 1883191353, end * -665926205, AnimationFrame2.byIndex[easing * 684177813], (byte) 64);
		}
	}

	public boolean hasEnded() {
		return elapsed * 1883191353 >= end * -665926205;
	}

	/**
	 * value is computed immediately, so reads before the first step return the eased start.
	 */
	TimedValue(int duration, int easingId) {
		end = duration * 1019761387;
		elapsed = 0;
		// Easing ids outside 0..27 fall back to 0
		easing = (easingId < 0 || easingId > 27?0:easingId) * -1426142787;
		value = BooleanEntry.ease(elapsed * 1883191353, end * -665926205, AnimationFrame2.byIndex[easing * 684177813], (byte) 64);
	}

	double getCurrentValue() {
		return value;
	}
}
