/*
 * Drives an Animation's value toward a goal over time along an easing curve. A tween is started by
 * startTween, setTarget, setTargetStatic or setTargetRaw. Each records the live value, the start
 * time, the goal, a duration scaled by distance, and the curve. moveTowards and adjust choose that
 * duration and curve from a StateHolder2 depending on direction. Each tick or update call computes
 * the eased value for the time since the start and pushes it with rampVolume. Once the Animation
 * is no longer active, target becomes null, after which value reads return 0 and new tweens are
 * ignored.
 */
package unnamed;

// Fields are stored multiplied by a constant; each read multiplies by its inverse.
public class SmoothValue {

	/**
	 * The driven Animation. It is null when creation failed in the constructor or after it stopped
	 * being active, and every instance method checks it before use.
	 */
	Animation target;
	/**
	 * Curve passed to BooleanEntry.ease; each new tween replaces it.
	 */
	AnimationFrame2 easing = AnimationFrame2.defaultEasing;
	/**
	 * Clock.now at the moment the current tween began, kept in stored form; ticks subtract it from
	 * the present time to get the elapsed time.
	 */
	long startTime = 0L;
	/**
	 * Animation value at the moment the current tween began.
	 */
	int startValue = 0;
	/**
	 * Tween length after scaling by distance, passed as the duration argument of
	 * BooleanEntry.ease.
	 */
	int delta = 0;
	/**
	 * Goal of the current tween; a new tween with the same goal is skipped.
	 */
	int targetValue = 0;

	/**
	 * Returns value unchanged when numerator reaches denominator, otherwise value times
	 * numerator/denominator truncated toward zero, so (1000, 50, 200) gives 250.
	 */
	int scaleProportion(int value, int numerator, int denominator) {
		return numerator >= denominator?value:(int)(value * ((float)numerator / (float)denominator));
	}

	/**
	 * When the current value is below goal, guard must be above 1808970688, otherwise an
	 * IllegalStateException is thrown and rewrapped.
	 */
	public void moveTowards(int goal, int range, StateHolder2 source, int guard) {
	 try {
		 int current = this.getPositionChecked(-1529138595);
		 // Rising and falling moves take their duration and curve from different getters of
		 // source; an equal value starts nothing.
		 if(current < goal) {
			 if(guard <= 1808970688) {
				 throw new IllegalStateException();
			 }

			 this.startTween(goal, range, source.getTag(2074239405), source.targetValue((byte) 82), 128532627);
		 } else if(current > goal) {
			 this.startTween(goal, range, source.getCount((byte) -61), StateHolder2.sourceOf(source, -69764207), -160083108);
		 }

	 } catch (RuntimeException e) {
		 // Any runtime failure is rethrown through ErrorWrapper with a tag naming this method.
		 throw ErrorWrapper.wrap(e, "wc.az(" + ')');
	 }
 }

	/**
	 * Returns the value at elapsedTime on the path from startValue to targetValue, and returns
	 * current as is when it already equals the goal. Above the goal the result is (1 - eased)
	 * times (start - goal) plus goal; below it, start plus eased times (goal - start). For
	 * example, start 100, goal 40, current 70 and an eased result of 0.25 give 0.75 × 60 + 40 =
	 * 85.
	 */
	int interpolate(int current, long elapsedTime) {
	 try {
		 if(current == 1439462015 * this.targetValue) {
			 return current;
		 } else if(current > 1439462015 * this.targetValue) {
			 double progress = 1.0D - BooleanEntry.ease(elapsedTime, this.delta * -665718745, this.easing, (byte) 64);
			 return (int)(progress * (double)(-184585491 * this.startValue - 1439462015 * this.targetValue)) + 1439462015 * this.targetValue;
		 } else {
			 double progress = BooleanEntry.ease(elapsedTime, -665718745 * this.delta, this.easing, (byte) 64);
			 return -184585491 * this.startValue + (int)(progress * (double)(1439462015 * this.targetValue - -184585491 * this.startValue));
		 }
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.ax(" + ')');
	 }
 }

	/**
	 * Returns the Animation value, or 0 with no target; when a target exists, guard must be below
	 * 1654625937.
	 */
	public int getPositionChecked(int guard) {
	 try {
		 if(this.target != null) {
			 if(guard >= 1654625937) {
				 throw new IllegalStateException();
			 } else {
				 return this.target.getValue();
			 }
		 } else {
			 return 0;
		 }
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.ab(" + ')');
	 }
 }

	/**
	 * Same read as getPositionChecked without the guard; 0 when there is no target.
	 */
	public int currentPosition() {
		return this.target != null?this.target.getValue():0;
	}

	/**
	 * Same as scaleProportion, except that when numerator reaches denominator the guard must be
	 * 402, which every caller here passes.
	 */
	int scaleProportionChecked(int value, int numerator, int denominator, short guard) {
	 try {
		 if(numerator >= denominator) {
			 if(guard != 402) {
				 throw new IllegalStateException();
			 }

			 return value;
		 }

		 return (int)(value * ((float)numerator / (float)denominator));
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.as(" + ')');
	 }
 }

	public int currentValue() {
		return this.target != null?this.target.getValue():0;
	}

	/**
	 * One animation step for smooth: pushes the interpolated value for the time since startTime,
	 * then releases the target once it is inactive so that later calls do nothing.
	 */
	public static void tick(SmoothValue smooth) {
		if(null != smooth.target) {
			int current = smooth.target.getValue();
			int next = smooth.interpolate(current, Clock.now(16711680) - -7454620674419427857L * smooth.startTime);
			// rampVolume is only called when the value actually changes, so a settled tween makes
			// no further calls.
			if(next != current) {
				smooth.target.rampVolume(0, next);
			}

			// Checked after the push, so the step in which the animation ends still pushes its
			// value.
			if(!smooth.target.isActive()) {
				smooth.target = null;
			}
		}
	}

	/**
	 * Starts a tween to goal unless there is no target or goal is already the current goal.
	 * Duration is scaled by how far the start lies above the goal relative to range. With duration
	 * 1000, start 90, goal 40 and range 200, the difference of 50 gives 250; a difference of 200
	 * or more keeps the full 1000.
	 */
	public void setTarget(int goal, int range, int duration, AnimationFrame2 curve) {
		if(this.target != null && goal != this.targetValue * 1439462015) {
			// Taken from the live value, so a tween started mid-way continues from where the
			// previous one stopped.
			this.startValue = this.target.getValue() * 3586789;
			this.startTime = Clock.now(16711680) * -4042382095557502705L;
			this.targetValue = 660426111 * goal;
			this.delta = this.scaleProportionChecked(duration, this.startValue * -184585491 - 1439462015 * this.targetValue, range, (short) 402) * -1623687273;
			this.easing = curve;
		}

	}

	/**
	 * Same computation as interpolate, without the exception wrapping.
	 */
	int interpolateAlt(int current, long elapsedTime) {
		if(current == 1439462015 * this.targetValue) {
			return current;
		} else if(current > 1439462015 * this.targetValue) {
			double progress = 1.0D - BooleanEntry.ease(elapsedTime, this.delta * -665718745, this.easing, (byte) 64);
			return (int)(progress * (double)(-184585491 * this.startValue - 1439462015 * this.targetValue)) + 1439462015 * this.targetValue;
		} else {
			double progress = BooleanEntry.ease(elapsedTime, -665718745 * this.delta, this.easing, (byte) 64);
			return -184585491 * this.startValue + (int)(progress * (double)(1439462015 * this.targetValue - -184585491 * this.startValue));
		}
	}

	/**
	 * Instance form of tick, with the same steps.
	 */
	public void tickTowardTarget() {
		if(null != this.target) {
			int current = this.target.getValue();
			int next = this.interpolate(current, Clock.now(16711680) - -7454620674419427857L * this.startTime);
			if(next != current) {
				this.target.rampVolume(0, next);
			}

			if(!this.target.isActive()) {
				this.target = null;
			}
		}
	}

	/**
	 * Static form of setTarget, with the same steps.
	 */
	public static void setTargetStatic(SmoothValue smooth, int goal, int range, int duration, AnimationFrame2 curve) {
		if(smooth.target != null && goal != smooth.targetValue * 1439462015) {
			smooth.startValue = smooth.target.getValue() * 3586789;
			smooth.startTime = Clock.now(16711680) * -4042382095557502705L;
			smooth.targetValue = 660426111 * goal;
			smooth.delta = smooth.scaleProportionChecked(duration, smooth.startValue * -184585491 - smooth.targetValue * 1439462015, range, (short) 402) * -1623687273;
			smooth.easing = curve;
		}

	}

	/**
	 * Creates the Animation from sample with 100 and initial as arguments; option becomes its loop
	 * count.
	 */
	public SmoothValue(SampleData sample, int initial, int option) {
		target = Animation.create(sample, 100, initial);
		// If creation fails, the target stays null, so the instance's tween and read methods do
		// nothing or return 0.
		if(target == null) {
			return;
		}
		// The stream starts at initial, so that is where a first tween starts from and aims away from.
		this.targetValue = 660426111 * initial;
		target.setLoopCount(option);
	}

	public int positionCopy() {
		return this.target != null?this.target.getValue():0;
	}

	/**
	 * Static form of setTarget, with the same steps.
	 */
	public static void setTargetRaw(SmoothValue smooth, int goal, int range, int duration, AnimationFrame2 curve) {
		if(smooth.target != null && goal != smooth.targetValue * 1439462015) {
			smooth.startValue = smooth.target.getValue() * 3586789;
			smooth.startTime = Clock.now(16711680) * -4042382095557502705L;
			smooth.targetValue = 660426111 * goal;
			smooth.delta = smooth.scaleProportionChecked(duration, smooth.startValue * -184585491 - smooth.targetValue * 1439462015, range, (short) 402) * -1623687273;
			smooth.easing = curve;
		}

	}

	/**
	 * Same as scaleProportion.
	 */
	int scaleProportionUnchecked(int value, int numerator, int denominator) {
		return numerator >= denominator?value:(int)(value * ((float)numerator / (float)denominator));
	}

	public int positionNow() {
		return this.target != null?this.target.getValue():0;
	}

	/**
	 * Returns the driven Animation, or null once it has been released.
	 */
	public Animation getTargetObject() {
		return this.target;
	}

	/**
	 * Same branching as moveTowards without its guard: below goal it uses source.getTag and
	 * source.targetValue, above goal it uses getCount and sourceOf.
	 */
	public void adjust(int goal, int range, StateHolder2 source) {
		int current = this.getPositionChecked(-1851517218);
		if(current < goal) {
			this.startTween(goal, range, source.getTag(-1850988872), source.targetValue((byte) 106), -1424330541);
		} else if(current > goal) {
			this.startTween(goal, range, source.getCount((byte) -11), StateHolder2.sourceOf(source, 130788134), -572841414);
		}

	}

	/**
	 * Core tween start used by moveTowards and adjust; when a target exists, guard must differ
	 * from 1507292160.
	 */
	public void startTween(int goal, int range, int duration, AnimationFrame2 curve, int guard) {
	 try {
		 if(this.target != null) {
			 if(guard == 1507292160) {
				 throw new IllegalStateException();
			 }

			 // Skipping a repeated goal keeps repeated calls from restarting the clock mid-tween.
			 if(goal != this.targetValue * 1439462015) {
				 this.startValue = this.target.getValue() * 3586789;
				 this.startTime = Clock.now(16711680) * -4042382095557502705L;
				 this.targetValue = 660426111 * goal;
				 this.delta = this.scaleProportionChecked(duration, this.startValue * -184585491 - 1439462015 * this.targetValue, range, (short) 402) * -1623687273;
				 this.easing = curve;
			 }
		 }

	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.af(" + ')');
	 }
 }

	/**
	 * Guarded form of tick: a guard of 2 with a live target throws an IllegalStateException, which
	 * ErrorWrapper rewraps.
	 */
	public void update(byte guard) {
	 try {
		 if(null != this.target) {
			 if(guard == 2) {
				 throw new IllegalStateException();
			 }

			 int current = this.target.getValue();
			 int next = this.interpolate(current, Clock.now(16711680) - -7454620674419427857L * this.startTime);
			 if(next != current) {
				 this.target.rampVolume(0, next);
			 }

			 if(!this.target.isActive()) {
				 if(guard == 2) {
					 return;
				 }

				 this.target = null;
			 }
		 }

	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.ae(" + ')');
	 }
 }

	/**
	 * Returns the target held by smooth.
	 */
	public static Animation getTargetOf(SmoothValue smooth, int guard) {
		if(smooth == null) {
			return smooth.getTarget(guard);
		}

	 try {
		 return smooth.target;
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.ag(" + ')');
	 }
 }

	int interpolateScaled(int current, long elapsedTime) {
		if(current == 1439462015 * this.targetValue) {
			return current;
		} else if(current > 1439462015 * this.targetValue) {
			double progress = 1.0D - BooleanEntry.ease(elapsedTime, this.delta * -665718745, this.easing, (byte) 64);
			return (int)(progress * (double)(-184585491 * this.startValue - 1439462015 * this.targetValue)) + 1439462015 * this.targetValue;
		} else {
			double progress = BooleanEntry.ease(elapsedTime, -665718745 * this.delta, this.easing, (byte) 64);
			return -184585491 * this.startValue + (int)(progress * (double)(1439462015 * this.targetValue - -184585491 * this.startValue));
		}
	}

	int interpolateLinear(int current, long elapsedTime) {
		if(current == 1439462015 * this.targetValue) {
			return current;
		} else if(current > 1439462015 * this.targetValue) {
			double progress = 1.0D - BooleanEntry.ease(elapsedTime, this.delta * -665718745, this.easing, (byte) 64);
			return (int)(progress * (double)(-184585491 * this.startValue - 1439462015 * this.targetValue)) + 1439462015 * this.targetValue;
		} else {
			double progress = BooleanEntry.ease(elapsedTime, -665718745 * this.delta, this.easing, (byte) 64);
			return -184585491 * this.startValue + (int)(progress * (double)(1439462015 * this.targetValue - -184585491 * this.startValue));
		}
	}

	/**
	 * Returns true when any non-empty slot in client.entryIds points at a client.varValues entry
	 * whose low 16 bits equal id. guard must be positive whenever the list has entries, otherwise
	 * an IllegalStateException is thrown.
	 */
	static boolean hasMatchingEntry(int id, byte guard) {
	 try {
		 for(int index = 0; index < client.entryIds.size(); ++index) {
			 if(guard <= 0) {
				 throw new IllegalStateException();
			 }

			 int entry = client.entryIds.get(index).intValue();
			 // -1 marks an empty slot
			 if(entry == -1) {
				 if(guard <= 0) {
					 throw new IllegalStateException();
				 }
			 } else if((client.varValues[entry] & '\uffff') == id) {
				 return true;
			 }
		 }

		 return false;
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.fn(" + ')');
	 }
 }

	/**
	 * Returns the driven Animation, or null once it has been released.
	 */
	public Animation getTarget(int guard) {
	 try {
		 return this.target;
	 } catch (RuntimeException e) {
		 throw ErrorWrapper.wrap(e, "wc.ag(" + ')');
	 }
 }
}
