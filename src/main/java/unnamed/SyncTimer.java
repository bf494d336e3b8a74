/*
 * Measures two time intervals per timer and writes them out along with its counters. A
 * stampStartTick variant stores the current Clock.now reading in startTick, and a later
 * rollStartTick variant turns the gap into elapsedA. A stampLastTick variant stores lastTick and
 * stampA, and finishCycle or advanceTimer turn that gap into elapsedB while adjusting countB and
 * setting dirty. writeState and its variants then emit seven shorts: three elapsed values divided
 * by 10 and clamped to 0..65535, then stampA and the three counters. clearDirty and resetFlags
 * clear dirty and countA, and a static helper resets and dispatches Config2's pending entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class SyncTimer {
	static final int BUFFER_SIZE = 72;

	// Fields are stored multiplied by fixed constants; reads multiply by the matching inverse.
	long elapsedC;
	/**
	 * Start of the elapsedB interval; an interval counts as open only when this value, once
	 * decoded, is not -1.
	 */
	long lastTick;
	long elapsedB;
	long elapsedA;

	/**
	 * Value passed to the stampLastTick variants; writeState emits it as the fourth short.
	 */
	int stampA;
	/**
	 * Start of the elapsedA interval, checked against -1 after decoding in the same way as
	 * lastTick.
	 */
	long startTick;
	int countA;
	int countB;
	int countC;

	public static final int MAX_SLOTS = 21;
	static final int MIN_SLOTS = 18;
	static StateHolder sharedState;
	/**
	 * Set by finishCycle and advanceTimer, cleared by clearDirty and resetFlags.
	 */
	public boolean dirty = false;

	/**
	 * Static form of rollStartTick for the given timer.
	 */
	public static void rollStartTickOf(SyncTimer timer) {
		if (timer == null) {
			timer.finishCycle();
		} else if (-1L != 7273805839578160459L * timer.startTick) {
			timer.elapsedA = 7337258472556907519L * (Clock.now(16711680) - timer.startTick * 7273805839578160459L);
			timer.startTick = -4380477302914991203L;
		}
	}

	/**
	 * Closes the interval opened by a stampStartTick call. It decodes startTick, stores now minus
	 * that value in elapsedA, then sets startTick back to its constructor value. If the decoded
	 * startTick is -1, nothing changes and elapsedA keeps its last value.
	 */
	public void rollStartTick() {
		if (-1L != 7273805839578160459L * startTick) {
			elapsedA = 7337258472556907519L * (Clock.now(16711680) - startTick * 7273805839578160459L);
			startTick = -4380477302914991203L;
		}
	}

	/**
	 * Same roll as rollStartTick; token is ignored, and any RuntimeException is rewrapped by
	 * ErrorWrapper with a method tag.
	 */
	public void rollStartTickChecked(int token) {
		try {
			if (-1L != 7273805839578160459L * startTick) {
				this.elapsedA = 7337258472556907519L * (Clock.now(16711680) - startTick * 7273805839578160459L);
				this.startTick = -4380477302914991203L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.af(" + ')');
		}
	}

	/**
	 * Opens the elapsedB interval and records stampA; extra is ignored.
	 */
	public void stampLastTick(int value, int extra) {
		try {
			lastTick = Clock.now(16711680) * -7767324811451944647L;
			stampA = value * 1692844975;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.ae(" + ')');
		}
	}

	public void stampLastTickSimple(int value) {
		lastTick = Clock.now(16711680) * -7767324811451944647L;
		stampA = value * 1692844975;
	}

	public void clearDirty(int token) {
		try {
			this.dirty = false;
			this.countA = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.ag(" + ')');
		}
	}

	public static boolean matchesToken(ParserState state, char c) {
		return c == state.currentChar;
	}

	/**
	 * Runs advanceTimer with a guard that is not the skip value, so it acts like finishCycle.
	 */
	public void advanceTimerChecked(int token) {
		try {
			advanceTimer(this, -811545557);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.as(" + ')');
		}
	}

	/**
	 * For a non-null timer, stamps lastTick and stampA exactly as stampLastTick does.
	 */
	public static void stampLastTickOf(SyncTimer timer, int value) {
		if (timer == null) {
			timer.advanceTimerGuardedAlt(value);
		} else {
			timer.lastTick = Clock.now(16711680) * -7767324811451944647L;
			timer.stampA = value * 1692844975;
		}
	}

	public static void resetCursorCount(Cursor cursor) {
		if (cursor == null) {
			cursor.clear();
		}

		cursor.count = 0;
	}

	/**
	 * For a non-null timer, records startTick as stampStartTick does and rewraps any
	 * RuntimeException.
	 */
	public static void stampStartTickOf(SyncTimer timer, int value) {
		if (timer == null) {
			timer.advanceTimerGuarded(value);
		} else {
			try {
				timer.startTick = Clock.now(16711680) * 4380477302914991203L;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "le.az(" + ')');
			}
		}
	}

	/**
	 * Opens the elapsedA interval; calling it again before a roll just moves the start forward.
	 */
	public void stampStartTick() {
		startTick = Clock.now(16711680) * 4380477302914991203L;
	}

	public void stampLastTickScaled(int value) {
		lastTick = Clock.now(16711680) * -7767324811451944647L;
		stampA = value * 1692844975;
	}

	/**
	 * Closes an open lastTick interval into elapsedB. It then always adjusts countB by a fixed
	 * encoded step and sets dirty, so countB changes even when no interval was open.
	 */
	public void finishCycle() {
		if (-1L != lastTick * -487073909452215031L) {
			elapsedB = 2788183836609794057L * (Clock.now(16711680) - -487073909452215031L * lastTick);
			lastTick = 7767324811451944647L;
		}

		countB -= 1618845627;
		dirty = true;
	}

	public void stampStartTickAlt() {
		startTick = Clock.now(16711680) * 4380477302914991203L;
	}

	public void stampStartTickAltTwo() {
		startTick = Clock.now(16711680) * 4380477302914991203L;
	}

	/**
	 * Same layout as writeState, but out-of-range values are clamped only when mode is 8. With any
	 * other mode, an out-of-range elapsedA throws IllegalStateException. An elapsedB above 65535,
	 * or an elapsedC outside the range, returns after one or two shorts.
	 */
	public void writeClamped(ByteBuffer buffer, byte mode) {
		try {
			long l = 8891344905762583551L * elapsedA / 10L;
			if (l < 0L) {
				if (mode != 8) {
					throw new IllegalStateException();
				}

				l = 0L;
			} else if (l > 65535L) {
				if (mode != 8) {
					throw new IllegalStateException();
				}

				l = 65535L;
			}

			buffer.writeShort((int) l, -1542382992);
			l = -1605016655774630343L * elapsedB / 10L;
			if (l < 0L) {
				l = 0L;
			} else if (l > 65535L) {
				if (mode != 8) {
					return;
				}

				l = 65535L;
			}

			buffer.writeShort((int) l, -1542382992);
			l = elapsedC * 1011984226548346587L / 10L;
			if (l < 0L) {
				if (mode != 8) {
					return;
				}

				l = 0L;
			} else if (l > 65535L) {
				if (mode != 8) {
					return;
				}

				l = 65535L;
			}

			buffer.writeShort((int) l, -1542382992);
			buffer.writeShort(968782671 * stampA, -1542382992);
			buffer.writeShort(-1694632695 * countA, -1542382992);
			buffer.writeShort(-1144147315 * countB, -1542382992);
			buffer.writeShort(countC * -154512739, -1542382992);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.ax(" + ')');
		}
	}

	/**
	 * startTick and lastTick start at the same values that the roll and finish steps restore, so a
	 * new timer compares like one whose intervals were just closed.
	 */
	public SyncTimer() {
		this.startTick = -4380477302914991203L;
		this.lastTick = 7767324811451944647L;
		this.elapsedB = 0L;
		this.elapsedA = 0L;
		this.elapsedC = 0L;
		this.stampA = 0;
		this.countA = 0;
		this.countB = 0;
		this.countC = 0;
	}

	public void finishCycleAlt() {
		if (-1L != lastTick * -487073909452215031L) {
			elapsedB = 2788183836609794057L * (Clock.now(16711680) - -487073909452215031L * lastTick);
			lastTick = 7767324811451944647L;
		}

		countB -= 1618845627;
		dirty = true;
	}

	/**
	 * For a non-null timer, the guard passed is not the skip value, so the call acts as
	 * finishCycle.
	 */
	public static void finishCycleOf(SyncTimer timer) {
		if (timer == null) {
			timer.finishCycleAlt();
		} else {
			advanceTimer(timer, 1715663530);
		}
	}

	/**
	 * Clears dirty and countA without touching the timers or countB.
	 */
	public void resetFlags() {
		dirty = false;
		countA = 0;
	}

	public void resetFlagsAlt() {
		dirty = false;
		countA = 0;
	}

	/**
	 * Same as finishCycle, because this guard never matches the skip value.
	 */
	public void advanceTimerNow() {
		advanceTimer(this, -714468882);
	}

	public static void rollStartTickStatic(SyncTimer timer) {
		if (-1L != 7273805839578160459L * timer.startTick) {
			timer.elapsedA = 7337258472556907519L * (Clock.now(16711680) - timer.startTick * 7273805839578160459L);
			timer.startTick = -4380477302914991203L;
		}
	}

	/**
	 * Writes seven shorts in a fixed order: elapsedA, elapsedB, elapsedC, stampA, countA, countB,
	 * countC.
	 */
	public void writeState(ByteBuffer buffer) {
		// Worked example: a decoded elapsedA of 700000 gives 70000 after division and clamps to
		// 65535; a decoded -30 gives -3 and clamps to 0.
		long l = 8891344905762583551L * elapsedA / 10L;
		if (l < 0L) {
			l = 0L;
		} else if (l > 65535L) {
			l = 65535L;
		}

		buffer.writeShort((int) l, -1542382992);
		l = -1605016655774630343L * elapsedB / 10L;
		if (l < 0L) {
			l = 0L;
		} else if (l > 65535L) {
			l = 65535L;
		}

		buffer.writeShort((int) l, -1542382992);
		l = elapsedC * 1011984226548346587L / 10L;
		if (l < 0L) {
			l = 0L;
		} else if (l > 65535L) {
			l = 65535L;
		}

		buffer.writeShort((int) l, -1542382992);
		// The last four values are decoded and passed on without clamping.
		buffer.writeShort(968782671 * stampA, -1542382992);
		buffer.writeShort(-1694632695 * countA, -1542382992);
		buffer.writeShort(-1144147315 * countB, -1542382992);
		buffer.writeShort(countC * -154512739, -1542382992);
	}

	/**
	 * Produces the same output as writeState.
	 */
	public void writeStateAlt(ByteBuffer buffer) {
		long l = 8891344905762583551L * elapsedA / 10L;
		if (l < 0L) {
			l = 0L;
		} else if (l > 65535L) {
			l = 65535L;
		}

		buffer.writeShort((int) l, -1542382992);
		l = -1605016655774630343L * elapsedB / 10L;
		if (l < 0L) {
			l = 0L;
		} else if (l > 65535L) {
			l = 65535L;
		}

		buffer.writeShort((int) l, -1542382992);
		l = elapsedC * 1011984226548346587L / 10L;
		if (l < 0L) {
			l = 0L;
		} else if (l > 65535L) {
			l = 65535L;
		}

		buffer.writeShort((int) l, -1542382992);
		buffer.writeShort(968782671 * stampA, -1542382992);
		buffer.writeShort(-1694632695 * countA, -1542382992);
		buffer.writeShort(-1144147315 * countB, -1542382992);
		buffer.writeShort(countC * -154512739, -1542382992);
	}

	/**
	 * When Config2.pendingEntries is empty, the method only checks the token and throws
	 * IllegalStateException unless it is 124181514. Otherwise each entry is bound to archive with
	 * an encoded index, has its four flags cleared and its progress zeroed, and is added to a
	 * list. That list then goes to Dispatcher.dispatch with Config2's decoded bounds.
	 */
	public static void resetEntries(Archive2 archive, int index, int token) {
		try {
			if (Config2.pendingEntries.isEmpty()) {
				if (token != 124181514) {
					throw new IllegalStateException();
				}
			} else {
				ArrayList<Entity2> list = new ArrayList<>();
				Iterator<Entity2> it = Config2.pendingEntries.iterator();

				while (it.hasNext()) {
					// A wrong token throws before the first entry is read, so no entry is left
					// partly reset.
					if (token != 124181514) {
						throw new IllegalStateException();
					}

					Entity2 entry = it.next();
					entry.loaded = false;
					entry.queued = false;
					entry.failed = false;
					entry.done = false;
					entry.archive = archive;
					entry.index = index * -1016653583;
					entry.progress = 0.0F;
					list.add(entry);
				}

				Dispatcher.dispatch(list, Config2.boundsX * -1331669075, Config2.boundsY * 1784906769,
					-1350272915 * Config2.boundsWidth, Config2.boundsHeight * 396217257, false, -2064319880);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.ao(" + ')');
		}
	}

	/**
	 * Runs advanceTimer with a guard that is not the skip value; token is ignored.
	 */
	public void advanceTimerGuarded(int token) {
		try {
			advanceTimer(this, -811545557);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.as(" + ')');
		}
	}

	public void advanceTimerGuardedAlt(int token) {
		try {
			advanceTimer(this, -811545557);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.as(" + ')');
		}
	}

	/**
	 * Guarded form of finishCycle. When an interval is open and guard equals -404014210, it
	 * returns at once and leaves elapsedB, lastTick, countB and dirty unchanged. Any other guard
	 * measures elapsedB as finishCycle does. With no open interval the guard is never checked, so
	 * countB and dirty are always updated.
	 */
	public static void advanceTimer(SyncTimer timer, int guard) {
		if (timer == null) {
			timer.advanceTimerOwn(guard);
		} else {
			try {
				if (-1L != timer.lastTick * -487073909452215031L) {
					if (guard == -404014210) {
						return;
					}

					timer.elapsedB = 2788183836609794057L * (Clock.now(16711680) - -487073909452215031L * timer.lastTick);
					timer.lastTick = 7767324811451944647L;
				}

				timer.countB -= 1618845627;
				timer.dirty = true;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "le.ab(" + ')');
			}
		}
	}

	/**
	 * Instance form of advanceTimer that follows the same guard rule.
	 */
	public void advanceTimerOwn(int guard) {
		try {
			if (-1L != lastTick * -487073909452215031L) {
				if (guard == -404014210) {
					return;
				}

				elapsedB = 2788183836609794057L * (Clock.now(16711680) - -487073909452215031L * lastTick);
				lastTick = 7767324811451944647L;
			}

			countB -= 1618845627;
			dirty = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "le.ab(" + ')');
		}
	}
}
