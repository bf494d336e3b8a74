/*
 * Plays an ambient sound source described by a location config, using up to two samples: a primary
 * sample for the config's own sound id, and a secondary sample picked at random from a background
 * list after a random delay. Each update measures the listener's distance and sets both samples'
 * level from an ease over the band between an inner and an outer radius, or fades them toward zero
 * when out of range, muted or disabled. createSample loads an effect from the sound archive and
 * attaches its output to the shared mixer, and releaseSample detaches it. Entities waiting to
 * finish sit in the static activeSounds queue, whose cull loops call stopIfDone and unlink each
 * entity once both its samples are gone. The config must be set before any update runs, because
 * the update paths read location without a null check.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;

/**
 * Extending LinkedEntry lets instances sit in the activeSounds queue and be unlinked through
 * removeAndNotify; subclasses supply the abstract getters and hooks.
 */
public abstract class AmbientSoundEntity extends LinkedEntry implements AmbientSoundEffect {

	/**
	 * The easing passed to every fade-out tween started by the update methods when sound is muted
	 * or disabled.
	 */
	static final AnimationFrame2 DEFAULT_FLAGS;

	/**
	 * Outer range from the config, converted by Coordinate.toLocal; every read multiplies by the
	 * constant paired with the one used on write, so both sides must change together.
	 */
	int maxRadius;

	/**
	 * Inner range, stored the same way as maxRadius; when it is not below maxRadius, the level
	 * factor is fixed at 1.0 anywhere inside the outer range.
	 */
	int minRadius;

	/**
	 * Supplies soundIds, minDelay and maxDelay for the random secondary sound; while it is null,
	 * no secondary sample is ever created.
	 */
	ModelColors backgroundSounds;

	/**
	 * Gives the primary sound id, the two ranges and the state used by every tween; a sound id of
	 * -1 means there is no primary sound.
	 */
	ConfigBlock2 location;

	/**
	 * The background sample currently playing, or null when none is loaded or the last one has
	 * been released.
	 */
	SmoothValue secondarySample;

	/**
	 * Entities appended here are walked by the cull loops, which unlink each one once stopIfDone
	 * reports both samples gone.
	 */
	static final LinkedQueue activeSounds;

	/**
	 * Counts down by the elapsed time of each update while no secondary sample is playing; a new
	 * background sound is chosen only when it reaches zero or below.
	 */
	int cooldownTimer;

	/**
	 * While set, updates only drain the current samples through stopIfDone, and the flag clears
	 * once both are released.
	 */
	boolean suspended;

	static final int LIMIT_A = 62;

	static final int LIMIT_B = 77;

	/**
	 * Sample for the config's own sound id, created lazily the first time the computed level is
	 * above zero.
	 */
	SmoothValue primarySample;

	/**
	 * Fixed in the constructor; every plane getter reads it through the same multiplier.
	 */
	final int plane;

	// Scales both samples by the listener's distance, or fades them out when sound is off or disabled.
	void updateSoundMixA(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2, final int elapsed, final boolean enabled, final int dummy) {
		try {
			// Read once, so every sample adjusted in this call uses the same setting; zero sends
			// control to the fade-out steps at the end.
			final int setting = AreaSoundMixer.volume;
			if (this.suspended) {
				// The guard parameter must equal one fixed value; any other value throws or
				// returns early, in this and the later checks.
				if (dummy != -317896765) {
					throw new IllegalStateException();
				}
				if (this.stopIfDone(2028765609)) {
					if (dummy != -317896765) {
						throw new IllegalStateException();
					}
					this.suspended = false;
				}
				return;
			} else if (-1 == -1727985133 * this.location.soundId) {
				if (dummy != -317896765) {
					throw new IllegalStateException();
				}
				if (null != this.backgroundSounds) {
					if (dummy != -317896765) {
						throw new IllegalStateException();
					}
					if (this.backgroundSounds.soundIds == null) {
						if (dummy != -317896765) {
							return;
						}
						return;
					}
				}
			}
			// Only a nonzero volume together with enabled reaches the distance logic; every other
			// case falls through to the fade-out steps below.
			if (setting != 0) {
				if (dummy != -317896765) {
					throw new IllegalStateException();
				}
				if (enabled) {
					final int distance = EntryList.distance(x1, y1, z1, x2, y2, z2, -2135106240);
					// Past the outer radius both samples get a fade toward zero from their current
					// position, but stay allocated until stopIfDone releases them.
					if (distance > -1766162897 * this.maxRadius) {
						this.refreshSamples(1940029505);
						return;
					}
					double factor;
					// The ease input is how far inside the outer edge the listener stands,
					// measured against the width of the band; for example, outer 10, inner 2 and
					// distance 6 pass 4 and 8.
					if (-875852501 * this.minRadius < -1766162897 * this.maxRadius) {
						if (dummy != -317896765) {
							return;
						}
						factor = BooleanEntry.ease(-1766162897 * this.maxRadius - distance, -1766162897 * this.maxRadius - -875852501 * this.minRadius, this.location.state.currentAt(900016178), (byte) 64);
					} else {
						factor = 1.0;
					}
					// Rounding up means any positive factor gives a level of at least 1; for
					// example, factor 0.5 at setting 255 gives ceil(127.5) = 128.
					final int sampleCount = (int) Math.ceil(factor * setting);
					// An existing primary sample is moved toward the new level; otherwise one is
					// created only for a nonnegative sound id and a positive level.
					if (null != this.primarySample) {
						if (dummy != -317896765) {
							throw new IllegalStateException();
						}
						this.updateSampleVolume(this.primarySample, sampleCount, setting, (byte) 117);
					} else if (this.location.soundId * -1727985133 >= 0) {
						if (dummy != -317896765) {
							return;
						}
						if (sampleCount > 0) {
							if (dummy != -317896765) {
								throw new IllegalStateException();
							}
							this.primarySample = this.createSample(-1727985133 * this.location.soundId, sampleCount, -1, (byte) -22);
						}
					}
					if (this.secondarySample != null) {
						if (dummy != -317896765) {
							return;
						}
						// A secondary sample with a live mixer target only has its level adjusted,
						// and returning here means the cooldown does not tick while it plays.
						if (SmoothValue.getTargetOf(this.secondarySample, 120041229) != null) {
							if (dummy != -317896765) {
								return;
							}
							this.updateSampleVolume(this.secondarySample, sampleCount, setting, (byte) 9);
							return;
						}
					}
					if (null != this.backgroundSounds) {
						if (dummy != -317896765) {
							return;
						}
						if (this.backgroundSounds.soundIds != null) {
							if (dummy != -317896765) {
								throw new IllegalStateException();
							} else if ((this.cooldownTimer -= elapsed * 1652054587) * 371683059 <= 0) {
								if (dummy != -317896765) {
									throw new IllegalStateException();
								} else if (sampleCount > 0) {
									// Math.random() times the length, truncated, picks an index
									// from 0 to length - 1 with equal chance.
									this.secondarySample = this.createSample(this.backgroundSounds.soundIds[(int) (Math.random() * this.backgroundSounds.soundIds.length)], sampleCount, 0, (byte) 102);
									if (null != this.secondarySample) {
										// A fresh background sample starts tweening to the level
										// using the tag and target taken from the location state.
										this.secondarySample.startTween(sampleCount, setting, this.location.state.getTag(-651765444), this.location.state.targetValue((byte) 31), 1100996272);
										this.secondarySample.update((byte) -69);
									}
									// The next delay is drawn between minDelay and maxDelay even
									// when createSample returned null, so a failed load is retried
									// only after that delay.
									this.cooldownTimer = RandomSource.between(1861224747 * this.backgroundSounds.minDelay, -1823764067 * this.backgroundSounds.maxDelay, -1658390328) * 1652054587;
								}
							}
						}
					}
					return;
				} else if (dummy != -317896765) {
					throw new IllegalStateException();
				}
			}
			// Muted or disabled: both samples fade toward zero over 150 with the default easing,
			// keeping their mixer sinks until they are released.
			if (null != this.primarySample) {
				this.primarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, 2053763897);
				this.primarySample.update((byte) -47);
			}
			if (null != this.secondarySample) {
				this.secondarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, -137855803);
				this.secondarySample.update((byte) -88);
			}
		} catch (final RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper tagged with this method's short
			// name; every wrapped method in this class does the same.
			throw ErrorWrapper.wrap(e, "dw.ak(" + ')');
		}
	}

	/**
	 * Fades both samples via refreshSamples, releases any sample whose checked position reads 0,
	 * and returns true only when both fields are null. The token must exceed a threshold whenever
	 * a secondary sample exists, or the call throws.
	 */
	boolean stopIfDone(final int token) {
		try {
			this.refreshSamples(1411566915);
			if (null != this.primarySample && this.primarySample.getPositionChecked(332372396) == 0) {
				this.releaseSample(this.primarySample, 826643967);
				this.primarySample = null;
			}
			if (null != this.secondarySample) {
				if (token <= 836200180) {
					throw new IllegalStateException();
				} else if (this.secondarySample.getPositionChecked(-97982290) == 0) {
					if (token <= 836200180) {
						throw new IllegalStateException();
					} else {
						this.releaseSample(this.secondarySample, 826643967);
						this.secondarySample = null;
					}
				}
			}
			if (null == this.primarySample) {
				if (token <= 836200180) {
					throw new IllegalStateException();
				} else if (this.secondarySample == null) {
					if (token <= 836200180) {
						throw new IllegalStateException();
					} else {
						return true;
					}
				}
			}
			return false;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.aw(" + ')');
		}
	}

	/**
	 * Distance minus 64, clamped at zero; for example, a distance of 100 gives 36, and any
	 * distance of 64 or less gives 0.
	 */
	static int computeFalloff(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2) {
		return Math.max(EntryList.distance(x1, y1, z1, x2, y2, z2, -1589544329) - 64, 0);
	}

	/**
	 * Same steps as updateSampleVolume, without the error wrapping.
	 */
	void configureSample(final SmoothValue sample, final int first, final int second) {
		sample.update((byte) -7);
		sample.moveTowards(first, second, this.location.state, 2008698017);
		sample.update((byte) -3);
	}

	/**
	 * Returns null when the effect is missing, the archive file count is neither 1 nor 2, or the
	 * sample has no mixer target. A returned sample is already attached to the mixer, so the
	 * caller must release it through releaseSample.
	 */
	SmoothValue createSample(final int soundId, final int first, final int second, final byte b) {
		try {
			// A file count of 1 gives kind 0 and a count of 2 gives kind 1; both kinds convert the
			// effect the same way.
			final int kind = SoundSystem.archive.getFileCount(soundId, -1637846082) - 1;
			final SoundEffect effect = SoundEffect.loadSoundA(SoundSystem.archive, soundId, kind);
			if (null != effect) {
				SampleData sampleData;
				if (kind == 0) {
					if (b == 56) {
						throw new IllegalStateException();
					}
					sampleData = effect.toSamples();
				} else {
					if (kind != 1) {
						return null;
					}
					sampleData = effect.toSamples();
				}
				final SmoothValue sample = new SmoothValue(sampleData, first, second);
				// A sample without a target has nothing to attach, so it is dropped instead of
				// being returned half-built.
				if (SmoothValue.getTargetOf(sample, 120041229) == null) {
					if (b == 56) {
						throw new IllegalStateException();
					}
					return null;
				}
				// Attaching the target to the shared mixer is what makes the sample audible.
				SoundOutput.mixer.addSink(SmoothValue.getTargetOf(sample, 120041229));
				return sample;
			}
			return null;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.an(" + ')');
		}
	}

	/**
	 * Sets the update, moves the sample toward the new level using the location state, then
	 * updates again; both update calls are kept in every variant of this sequence.
	 */
	void updateSampleVolume(final SmoothValue sample, final int first, final int second, final byte b) {
		try {
			sample.update((byte) 36);
			sample.moveTowards(first, second, this.location.state, 1877069434);
			sample.update((byte) 11);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.am(" + ')');
		}
	}

	/**
	 * For each present sample, starts a tween toward zero from its current position, using the
	 * state's count and source. Without a location it does nothing; with any sample present, the
	 * token must exceed a threshold or the call throws.
	 */
	void refreshSamples(final int token) {
		try {
			if (this.location == null) {
				if (token <= 721877044) {
					return;
				}
				return;
			} else {
				final StateHolder2 state = this.location.state;
				if (null != this.primarySample) {
					if (token <= 721877044) {
						throw new IllegalStateException();
					} else {
						this.primarySample.startTween(0, this.primarySample.getPositionChecked(-2079214722), state.getCount((byte) -26), StateHolder2.sourceOf(state, -1868524944), -667286928);
						this.primarySample.update((byte) -38);
					}
				}
				if (null != this.secondarySample) {
					if (token <= 721877044) {
						throw new IllegalStateException();
					} else {
						this.secondarySample.startTween(0, this.secondarySample.getPositionChecked(-36021692), state.getCount((byte) 57), StateHolder2.sourceOf(state, 358370578), -372632873);
						this.secondarySample.update((byte) 23);
					}
				}
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.ah(" + ')');
		}
	}

	/**
	 * Detaches the sample's target from the mixer but leaves the caller's field untouched, so
	 * callers set it to null themselves; a null sample is ignored.
	 */
	void releaseSample(final SmoothValue sample, final int token) {
		try {
			if (null != sample) {
				if (token != 826643967) {
					throw new IllegalStateException();
				} else if (SmoothValue.getTargetOf(sample, 120041229) != null) {
					SoundOutput.mixer.disposeSink(SmoothValue.getTargetOf(sample, 120041229));
				}
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.bn(" + ')');
		}
	}

	/**
	 * Appends this entity to activeSounds, where a cull loop will unlink it once its samples
	 * finish.
	 */
	void unregister(final int token) {
		try {
			LinkedQueue.append(AmbientSoundEntity.activeSounds, this);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.bx(" + ')');
		}
	}

	/**
	 * Same fade as refreshSamples, without the token guard or error wrapping.
	 */
	void reapplySamplePosition() {
		if (this.location == null) {
			return;
		}
		final StateHolder2 state = this.location.state;
		if (null != this.primarySample) {
			this.primarySample.startTween(0, this.primarySample.getPositionChecked(-1321201890), state.getCount((byte) -50), StateHolder2.sourceOf(state, 1305296700), 366127353);
			this.primarySample.update((byte) -83);
		}
		if (null != this.secondarySample) {
			this.secondarySample.startTween(0, this.secondarySample.getPositionChecked(-1924792783), state.getCount((byte) -60), StateHolder2.sourceOf(state, 637590000), -802230290);
			this.secondarySample.update((byte) -65);
		}
	}

	abstract int getSampleStart(final int p0);

	abstract int getSampleEnd(final int p0);

	abstract void updateState();

	/**
	 * Returns -1 when no config has been set, matching the meaning of -1 in the config itself.
	 */
	int getCurrentSoundId(final int token) {
		try {
			return (this.location != null) ? (this.location.soundId * -1727985133) : -1;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.bc(" + ')');
		}
	}

	/**
	 * Same as releaseSample without the token guard; a null sample or a missing target is ignored.
	 */
	void releaseIfLoaded(final SmoothValue sample) {
		if (null != sample && SmoothValue.getTargetOf(sample, 120041229) != null) {
			SoundOutput.mixer.disposeSink(SmoothValue.getTargetOf(sample, 120041229));
		}
	}

	int getMaxRadius(final int token) {
		try {
			return -1766162897 * this.maxRadius;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.br(" + ')');
		}
	}

	abstract int getVolumeCurve(final int p0);

	/**
	 * Delegates to LinkedEntry, adding only the error wrapping.
	 */
	@Override
	public void removeAndNotify() {
		try {
			super.removeAndNotify();
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.gr(" + ')');
		}
	}

	abstract int getVolume(final int p0);

	/**
	 * Same logic as stopIfDone without token guards or error wrapping.
	 */
	boolean stopAndCheckDone() {
		this.refreshSamples(1062476384);
		if (null != this.primarySample && this.primarySample.getPositionChecked(-873369617) == 0) {
			this.releaseSample(this.primarySample, 826643967);
			this.primarySample = null;
		}
		if (null != this.secondarySample && this.secondarySample.getPositionChecked(-44216448) == 0) {
			this.releaseSample(this.secondarySample, 826643967);
			this.secondarySample = null;
		}
		return null == this.primarySample && this.secondarySample == null;
	}

	int getMinRadius(final int token) {
		try {
			return -875852501 * this.minRadius;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.bm(" + ')');
		}
	}

	public static String describeObject(final AmbientSoundEntity entity) {
		return (entity == null) ? entity.defaultDescription() : entity.superToString();
	}

	public String defaultDescription() {
		return super.toString();
	}

	abstract void onStart();

	/**
	 * Unlike getCurrentSoundId, this reads location directly, so a config must already be set.
	 */
	@Override
	public int getSoundEffectId() {
		return -1727985133 * this.location.soundId;
	}

	abstract void onStop();

	@Override
	public String toString() {
		try {
			return super.toString();
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.toString(" + ')');
		}
	}

	abstract void onReset();

	abstract int getDurationTicks();

	/**
	 * Returns the same value as getPlane, getBaseLevel, getRootPlane and getPlaneFor.
	 */
	int getBasePlane() {
		return 1995575523 * this.plane;
	}

	abstract int getSampleCount();

	abstract int getRangeScale();

	abstract int getPitch();

	/**
	 * Static form of refreshSamples with no token guard; the entity must not be null.
	 */
	public static void refreshSamplesStatic(final AmbientSoundEntity entity) {
		if (entity.location == null) {
			return;
		} else {
			final StateHolder2 state = entity.location.state;
			if (null != entity.primarySample) {
				entity.primarySample.startTween(0, entity.primarySample.getPositionChecked(-1620503145), state.getCount((byte) -45), StateHolder2.sourceOf(state, 388328350), -676047776);
				entity.primarySample.update((byte) -35);
			}
			if (null != entity.secondarySample) {
				entity.secondarySample.startTween(0, entity.secondarySample.getPositionChecked(1251441133), state.getCount((byte) 8), StateHolder2.sourceOf(state, 760323860), -1426355550);
				entity.secondarySample.update((byte) 31);
			}
		}
	}

	abstract int getEnvelope();

	abstract int getLoops();

	abstract int getPriority();

	/**
	 * Each queued entity gets one stopIfDone pass, and those with both samples released are
	 * unlinked. This loop and the three after it differ only in the token they pass.
	 */
	static void cullFinishedA() {
		AmbientSoundEntity entity = (AmbientSoundEntity) AmbientSoundEntity.activeSounds.first();
		while (entity != null) {
			if (entity.stopIfDone(1040567269)) {
				entity.removeAndNotify();
			}
			entity = (AmbientSoundEntity) LinkedQueue.next(AmbientSoundEntity.activeSounds);
		}
	}

	static void cullFinishedB() {
		AmbientSoundEntity entity = (AmbientSoundEntity) AmbientSoundEntity.activeSounds.first();
		while (entity != null) {
			if (entity.stopIfDone(1389470177)) {
				entity.removeAndNotify();
			}
			entity = (AmbientSoundEntity) LinkedQueue.next(AmbientSoundEntity.activeSounds);
		}
	}

	/**
	 * Returns null when the background entry has no ids, and needs backgroundSounds to be set.
	 */
	@Override
	public int[] getBackgroundSoundEffectIds() {
		return this.backgroundSounds.soundIds;
	}

	static void cullFinishedC() {
		AmbientSoundEntity entity = (AmbientSoundEntity) AmbientSoundEntity.activeSounds.first();
		while (entity != null) {
			if (entity.stopIfDone(931809131)) {
				entity.removeAndNotify();
			}
			entity = (AmbientSoundEntity) LinkedQueue.next(AmbientSoundEntity.activeSounds);
		}
	}

	static void cullFinishedD() {
		AmbientSoundEntity entity = (AmbientSoundEntity) AmbientSoundEntity.activeSounds.first();
		while (entity != null) {
			if (entity.stopIfDone(1046166903)) {
				entity.removeAndNotify();
			}
			entity = (AmbientSoundEntity) LinkedQueue.next(AmbientSoundEntity.activeSounds);
		}
	}

	/**
	 * Another copy of the stopIfDone logic without guards.
	 */
	boolean finishSamples() {
		this.refreshSamples(1086047683);
		if (null != this.primarySample && this.primarySample.getPositionChecked(-612117624) == 0) {
			this.releaseSample(this.primarySample, 826643967);
			this.primarySample = null;
		}
		if (null != this.secondarySample && this.secondarySample.getPositionChecked(-1424071566) == 0) {
			this.releaseSample(this.secondarySample, 826643967);
			this.secondarySample = null;
		}
		return null == this.primarySample && this.secondarySample == null;
	}

	@Override
	public int getPlane() {
		return this.plane * 1995575523;
	}

	/**
	 * Identical to computeFalloff.
	 */
	static int computeFalloffC(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2) {
		return Math.max(EntryList.distance(x1, y1, z1, x2, y2, z2, -1277969903) - 64, 0);
	}

	/**
	 * Same flow as updateSoundMixA, with the nested checks merged into compound conditions and no
	 * guard parameter or error wrapping.
	 */
	void updateSoundMixB(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2, final int elapsed, final boolean enabled) {
		final int setting = AreaSoundMixer.volume;
		if (this.suspended) {
			if (this.stopIfDone(978640030)) {
				this.suspended = false;
			}
			return;
		} else if (-1 == -1727985133 * this.location.soundId && null != this.backgroundSounds && this.backgroundSounds.soundIds == null) {
			return;
		}
		if (setting != 0 && enabled) {
			final int distance = EntryList.distance(x1, y1, z1, x2, y2, z2, -1877872796);
			if (distance > -1766162897 * this.maxRadius) {
				this.refreshSamples(2038043865);
				return;
			} else {
				double factor;
				if (-875852501 * this.minRadius < -1766162897 * this.maxRadius) {
					factor = BooleanEntry.ease(-1766162897 * this.maxRadius - distance, -1766162897 * this.maxRadius - -875852501 * this.minRadius, this.location.state.currentAt(984296783), (byte) 64);
				} else {
					factor = 1.0;
				}
				final int sampleCount = (int) Math.ceil(factor * setting);
				if (null != this.primarySample) {
					this.updateSampleVolume(this.primarySample, sampleCount, setting, (byte) 12);
				} else if (this.location.soundId * -1727985133 >= 0 && sampleCount > 0) {
					this.primarySample = this.createSample(-1727985133 * this.location.soundId, sampleCount, -1, (byte) 61);
				}
				// A secondary sample whose target is null is handled as absent, so the cooldown
				// path may replace it.
				if (this.secondarySample != null && SmoothValue.getTargetOf(this.secondarySample, 120041229) != null) {
					this.updateSampleVolume(this.secondarySample, sampleCount, setting, (byte) 23);
				} else if (null != this.backgroundSounds && this.backgroundSounds.soundIds != null && (this.cooldownTimer -= elapsed * 1652054587) * 371683059 <= 0 && sampleCount > 0) {
					this.secondarySample = this.createSample(this.backgroundSounds.soundIds[(int) (Math.random() * this.backgroundSounds.soundIds.length)], sampleCount, 0, (byte) -12);
					if (null != this.secondarySample) {
						this.secondarySample.startTween(sampleCount, setting, this.location.state.getTag(-100460695), this.location.state.targetValue((byte) 8), -587619717);
						this.secondarySample.update((byte) -107);
					}
					this.cooldownTimer = RandomSource.between(1861224747 * this.backgroundSounds.minDelay, -1823764067 * this.backgroundSounds.maxDelay, 1840907776) * 1652054587;
				}
				return;
			}
		} else {
			if (null != this.primarySample) {
				this.primarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, -356348602);
				this.primarySample.update((byte) -94);
			}
			if (null != this.secondarySample) {
				this.secondarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, 876507658);
				this.secondarySample.update((byte) 24);
			}
		}
	}

	abstract int getChannel();

	/**
	 * Same flow as updateSoundMixB.
	 */
	void updateSoundMixC(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2, final int elapsed, final boolean enabled) {
		final int setting = AreaSoundMixer.volume;
		if (this.suspended) {
			if (this.stopIfDone(1293879766)) {
				this.suspended = false;
			}
			return;
		} else if (-1 == -1727985133 * this.location.soundId && null != this.backgroundSounds && this.backgroundSounds.soundIds == null) {
			return;
		}
		if (setting != 0 && enabled) {
			final int distance = EntryList.distance(x1, y1, z1, x2, y2, z2, -1699666983);
			if (distance > -1766162897 * this.maxRadius) {
				this.refreshSamples(1903028359);
				return;
			} else {
				double factor;
				if (-875852501 * this.minRadius < -1766162897 * this.maxRadius) {
					factor = BooleanEntry.ease(-1766162897 * this.maxRadius - distance, -1766162897 * this.maxRadius - -875852501 * this.minRadius, this.location.state.currentAt(2069009348), (byte) 64);
				} else {
					factor = 1.0;
				}
				final int sampleCount = (int) Math.ceil(factor * setting);
				if (null != this.primarySample) {
					this.updateSampleVolume(this.primarySample, sampleCount, setting, (byte) 50);
				} else if (this.location.soundId * -1727985133 >= 0 && sampleCount > 0) {
					this.primarySample = this.createSample(-1727985133 * this.location.soundId, sampleCount, -1, (byte) 69);
				}
				if (this.secondarySample != null && SmoothValue.getTargetOf(this.secondarySample, 120041229) != null) {
					this.updateSampleVolume(this.secondarySample, sampleCount, setting, (byte) 79);
				} else if (null != this.backgroundSounds && this.backgroundSounds.soundIds != null && (this.cooldownTimer -= elapsed * 1652054587) * 371683059 <= 0 && sampleCount > 0) {
					this.secondarySample = this.createSample(this.backgroundSounds.soundIds[(int) (Math.random() * this.backgroundSounds.soundIds.length)], sampleCount, 0, (byte) -18);
					if (null != this.secondarySample) {
						this.secondarySample.startTween(sampleCount, setting, this.location.state.getTag(528015592), this.location.state.targetValue((byte) 14), -224308325);
						this.secondarySample.update((byte) -77);
					}
					this.cooldownTimer = RandomSource.between(1861224747 * this.backgroundSounds.minDelay, -1823764067 * this.backgroundSounds.maxDelay, -913992954) * 1652054587;
				}
				return;
			}
		} else {
			if (null != this.primarySample) {
				this.primarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, 321215234);
				this.primarySample.update((byte) -20);
			}
			if (null != this.secondarySample) {
				this.secondarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, 1681895998);
				this.secondarySample.update((byte) 12);
			}
		}
	}

	abstract void applyLevel(final int p0);

	abstract int getAttack();

	static int computeFalloffB(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2) {
		return Math.max(EntryList.distance(x1, y1, z1, x2, y2, z2, -1373185982) - 64, 0);
	}

	/**
	 * Same flow as updateSoundMixB.
	 */
	void updateSoundMixD(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2, final int elapsed, final boolean enabled) {
		final int setting = AreaSoundMixer.volume;
		if (this.suspended) {
			if (this.stopIfDone(2112160538)) {
				this.suspended = false;
			}
			return;
		} else if (-1 == -1727985133 * this.location.soundId && (null != this.backgroundSounds && this.backgroundSounds.soundIds == null)) {
			return;
		}
		if (setting != 0 && enabled) {
			final int distance = EntryList.distance(x1, y1, z1, x2, y2, z2, 1047750096);
			if (distance > -1766162897 * this.maxRadius) {
				this.refreshSamples(1676105596);
				return;
			} else {
				double factor;
				if (-875852501 * this.minRadius < -1766162897 * this.maxRadius) {
					factor = BooleanEntry.ease(-1766162897 * this.maxRadius - distance, -1766162897 * this.maxRadius - -875852501 * this.minRadius, this.location.state.currentAt(1809335950), (byte) 64);
				} else {
					factor = 1.0;
				}
				final int sampleCount = (int) Math.ceil(factor * setting);
				if (null != this.primarySample) {
					this.updateSampleVolume(this.primarySample, sampleCount, setting, (byte) 32);
				} else if (this.location.soundId * -1727985133 >= 0 && sampleCount > 0) {
					this.primarySample = this.createSample(-1727985133 * this.location.soundId, sampleCount, -1, (byte) 11);
				}
				if (this.secondarySample != null && SmoothValue.getTargetOf(this.secondarySample, 120041229) != null) {
					this.updateSampleVolume(this.secondarySample, sampleCount, setting, (byte) 4);
				} else if (null != this.backgroundSounds && this.backgroundSounds.soundIds != null && (this.cooldownTimer -= elapsed * 1652054587) * 371683059 <= 0 && sampleCount > 0) {
					this.secondarySample = this.createSample(this.backgroundSounds.soundIds[(int) (Math.random() * this.backgroundSounds.soundIds.length)], sampleCount, 0, (byte) 5);
					if (null != this.secondarySample) {
						this.secondarySample.startTween(sampleCount, setting, this.location.state.getTag(1655368514), this.location.state.targetValue((byte) 19), -1330803375);
						this.secondarySample.update((byte) -2);
					}
					this.cooldownTimer = RandomSource.between(1861224747 * this.backgroundSounds.minDelay, -1823764067 * this.backgroundSounds.maxDelay, -1694781495) * 1652054587;
				}
				return;
			}
		} else {
			if (null != this.primarySample) {
				this.primarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, 147272855);
				this.primarySample.update((byte) -56);
			}
			if (null != this.secondarySample) {
				this.secondarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, 119456063);
				this.secondarySample.update((byte) 8);
			}
		}
	}

	/**
	 * Null arguments keep the previous values, so config and background list can be set
	 * separately; the two ranges are converted by Coordinate.toLocal before they are stored.
	 */
	void setSoundInfo(final ConfigBlock2 config, final ModelColors colors) {
		if (null != config) {
			this.location = config;
			this.maxRadius = -1362786097 * Coordinate.toLocal(config.outerRange * 1535961601, -182725428);
			this.minRadius = 788580739 * Coordinate.toLocal(config.innerRange * -2063946921, 1850738940);
		}
		if (colors != null) {
			this.backgroundSounds = colors;
		}
	}

	/**
	 * Identical to setSoundInfo.
	 */
	void setSoundInfoB(final ConfigBlock2 config, final ModelColors colors) {
		if (null != config) {
			this.location = config;
			this.maxRadius = -1362786097 * Coordinate.toLocal(config.outerRange * 1535961601, 217170018);
			this.minRadius = 788580739 * Coordinate.toLocal(config.innerRange * -2063946921, -200153630);
		}
		if (colors != null) {
			this.backgroundSounds = colors;
		}
	}

	/**
	 * When config is non-null, b must be negative or the call throws before anything is written.
	 */
	public static void initSoundInfo(final AmbientSoundEntity entity, final ConfigBlock2 config, final ModelColors colors, final byte b) {
		if (entity == null) {
			entity.applySoundInfo(config, colors, b);
			return;
		}
		try {
			if (null != config) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				entity.location = config;
				entity.maxRadius = -1362786097 * Coordinate.toLocal(config.outerRange * 1535961601, 346918112);
				entity.minRadius = 788580739 * Coordinate.toLocal(config.innerRange * -2063946921, 1426498609);
			}
			if (colors != null) {
				entity.backgroundSounds = colors;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.at(" + ')');
		}
	}

	public static String describeObjectAlt(final AmbientSoundEntity entity) {
		if (entity == null) {
			entity.stopPlayback();
		}
		return entity.superToString();
	}

	/**
	 * Identical to releaseIfLoaded.
	 */
	void cleanupSample(final SmoothValue sample) {
		if (null != sample && SmoothValue.getTargetOf(sample, 120041229) != null) {
			SoundOutput.mixer.disposeSink(SmoothValue.getTargetOf(sample, 120041229));
		}
	}

	/**
	 * Static form of stopAndCheckDone for a given entity.
	 */
	public static boolean checkAndFinish(final AmbientSoundEntity entity) {
		if (entity == null) {
			entity.unlinkFromList();
		}
		entity.refreshSamples(1572990823);
		if (null != entity.primarySample && entity.primarySample.getPositionChecked(1017513061) == 0) {
			entity.releaseSample(entity.primarySample, 826643967);
			entity.primarySample = null;
		}
		if (null != entity.secondarySample && entity.secondarySample.getPositionChecked(-1439076916) == 0) {
			entity.releaseSample(entity.secondarySample, 826643967);
			entity.secondarySample = null;
		}
		return null == entity.primarySample && entity.secondarySample == null;
	}

	/**
	 * Sets the plane and sound info, then primes the cooldown so the first background sound waits
	 * a random delay instead of starting at the first update.
	 */
	AmbientSoundEntity(final int planeIndex, final ConfigBlock2 config, final ModelColors colors) {
		this.suspended = false;
		this.plane = -2052082485 * planeIndex;
		// Passes a negative byte, as initSoundInfo requires whenever config is non-null.
		initSoundInfo(this, config, colors, (byte) (-49));
		if (this.backgroundSounds != null && null != this.backgroundSounds.soundIds) {
			// backgroundSounds can only be non-null here if it came from colors, so reading delays
			// from colors is equivalent.
			this.cooldownTimer = RandomSource.between(1861224747 * colors.minDelay, colors.maxDelay * -1823764067, 749176852) * 1652054587;
		}
	}

	/**
	 * Identical to configureSample.
	 */
	void setSampleParams(final SmoothValue sample, final int first, final int second) {
		sample.update((byte) 5);
		sample.moveTowards(first, second, this.location.state, 1921728525);
		sample.update((byte) 16);
	}

	/**
	 * Delegates to the subclass's applyLevel with a fixed argument.
	 */
	public void stopPlayback() {
		this.applyLevel(-380921692);
	}

	/**
	 * Same fade as refreshSamples, without guard or wrapping.
	 */
	void reapplySampleVolumes() {
		if (this.location == null) {
			return;
		}
		final StateHolder2 state = this.location.state;
		if (null != this.primarySample) {
			this.primarySample.startTween(0, this.primarySample.getPositionChecked(1338975808), state.getCount((byte) 60), StateHolder2.sourceOf(state, 255981186), -875112930);
			this.primarySample.update((byte) -54);
		}
		if (null != this.secondarySample) {
			this.secondarySample.startTween(0, this.secondarySample.getPositionChecked(-1909691864), state.getCount((byte) (-22)), StateHolder2.sourceOf(state, -689636019), 1811085276);
			this.secondarySample.update((byte) 19);
		}
	}

	/**
	 * Same fade as refreshSamples, without guard or wrapping.
	 */
	void reapplySampleVolumesB() {
		if (this.location == null) {
			return;
		}
		final StateHolder2 state = this.location.state;
		if (null != this.primarySample) {
			this.primarySample.startTween(0, this.primarySample.getPositionChecked(-1061610803), state.getCount((byte) 71), StateHolder2.sourceOf(state, -1034878819), 1959552651);
			this.primarySample.update((byte) -10);
		}
		if (null != this.secondarySample) {
			this.secondarySample.startTween(0, this.secondarySample.getPositionChecked(-604338632), state.getCount((byte) 4), StateHolder2.sourceOf(state, -769246965), 90498914);
			this.secondarySample.update((byte) 0);
		}
	}

	int getPlaneFor(final int token) {
		try {
			return 1995575523 * this.plane;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.bp(" + ')');
		}
	}

	/**
	 * Identical to registerActiveB and unregister apart from the wrapping.
	 */
	void registerActive() {
		LinkedQueue.append(AmbientSoundEntity.activeSounds, this);
	}

	void registerActiveB() {
		LinkedQueue.append(AmbientSoundEntity.activeSounds, this);
	}

	int getBaseLevel() {
		return 1995575523 * this.plane;
	}

	/**
	 * Same flow as updateSoundMixB.
	 */
	void computeFalloffAndMix(final int x1, final int y1, final int z1, final int x2, final int y2, final int z2, final int elapsed, final boolean enabled) {
		final int setting = AreaSoundMixer.volume;
		if (this.suspended) {
			if (this.stopIfDone(905272872)) {
				this.suspended = false;
			}
			return;
		} else if (-1 == -1727985133 * this.location.soundId && null != this.backgroundSounds && this.backgroundSounds.soundIds == null) {
			return;
		}
		if (setting != 0 && enabled) {
			final int distance = EntryList.distance(x1, y1, z1, x2, y2, z2, 201966252);
			if (distance > -1766162897 * this.maxRadius) {
				this.refreshSamples(1808612347);
				return;
			} else {
				double factor;
				if (-875852501 * this.minRadius < -1766162897 * this.maxRadius) {
					factor = BooleanEntry.ease(-1766162897 * this.maxRadius - distance, -1766162897 * this.maxRadius - -875852501 * this.minRadius, this.location.state.currentAt(730244766), (byte) 64);
				} else {
					factor = 1.0;
				}
				final int sampleCount = (int) Math.ceil(factor * setting);
				if (null != this.primarySample) {
					this.updateSampleVolume(this.primarySample, sampleCount, setting, (byte) 90);
				} else if (this.location.soundId * -1727985133 >= 0 && sampleCount > 0) {
					this.primarySample = this.createSample(-1727985133 * this.location.soundId, sampleCount, -1, (byte) 107);
				}
				if (this.secondarySample != null && SmoothValue.getTargetOf(this.secondarySample, 120041229) != null) {
					this.updateSampleVolume(this.secondarySample, sampleCount, setting, (byte) 82);
				} else if (null != this.backgroundSounds && this.backgroundSounds.soundIds != null && (this.cooldownTimer -= elapsed * 1652054587) * 371683059 <= 0 && sampleCount > 0) {
					this.secondarySample = this.createSample(this.backgroundSounds.soundIds[(int) (Math.random() * this.backgroundSounds.soundIds.length)], sampleCount, 0, (byte) (-71));
					if (null != this.secondarySample) {
						this.secondarySample.startTween(sampleCount, setting, this.location.state.getTag(-1398242749), this.location.state.targetValue((byte) 62), -1389908939);
						this.secondarySample.update((byte) (-63));
					}
					this.cooldownTimer = RandomSource.between(1861224747 * this.backgroundSounds.minDelay, -1823764067 * this.backgroundSounds.maxDelay, 1414496214) * 1652054587;
				}
				return;
			}
		} else {
			if (null != this.primarySample) {
				this.primarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, 676113529);
				this.primarySample.update((byte) (-89));
			}
			if (null != this.secondarySample) {
				this.secondarySample.startTween(0, setting, 150, AmbientSoundEntity.DEFAULT_FLAGS, -195666947);
				this.secondarySample.update((byte) 26);
			}
		}
	}

	/**
	 * Returns the inner radius, the same value as getMinRadius.
	 */
	int getCurrentRadius() {
		return -875852501 * this.minRadius;
	}

	/**
	 * This method and the next two call LinkedEntry's removeAndNotify directly, skipping this
	 * class's wrapping override.
	 */
	@Override
	public void unlinkSelf() {
		super.removeAndNotify();
	}

	@Override
	public void unlinkFromList() {
		super.removeAndNotify();
	}

	@Override
	public void removeSelf() {
		super.removeAndNotify();
	}

	// A length of -1 copies everything from srcPos to the end of the source.
	public static void copyRegion(final IntArrayList source, final IntArrayList target, int srcPos, int dstPos, final int length, final int token) {
		try {
			// The source must pass requireValid, and the target must have the same kind as the
			// source, before any sizes are read.
			Constants.requireValid(source, 301090434);
			BoundsCheck.checkType(target, source.kind, (byte) (-22));
			final int sourceSize = source.size(-2137488650);
			final int targetSize = target.size(-214843922);
			int actualLength = length;
			// For example, a source of size 10 with srcPos 3 gives a length of 7; the token must
			// exceed a threshold on this path.
			if (-1 == actualLength) {
				if (token <= 664753940) {
					throw new IllegalStateException();
				}
				actualLength = source.size(-1337154478) - srcPos;
			}
			// A zero length copies nothing, and copying a list onto itself at the same position
			// returns early as a no-op.
			if (0 != actualLength) {
				if (token <= 664753940) {
					return;
				} else if (target == source) {
					if (token <= 664753940) {
						return;
					} else if (srcPos == dstPos) {
						if (token <= 664753940) {
							return;
						} else {
							return;
						}
					}
				}
				// The source range must fit: srcPos 8 with length 3 on a size-10 source gives 11 >
				// 10 and throws.
				if (srcPos < 0 || actualLength + srcPos > sourceSize) {
					throw new RuntimeException();
				} else if (token <= 664753940) {
					throw new IllegalStateException();
				} else if (dstPos >= 0) {
					if (token <= 664753940) {
						throw new IllegalStateException();
					} else if (actualLength + dstPos <= targetSize) {
						ArrayCopy.copy(source, srcPos, target, dstPos, actualLength, -2142246254);
						// Marking the target dirty happens only after a copy has actually run.
						target.dirty = true;
					} else {
						if (token <= 664753940) {
							return;
						}
						throw new RuntimeException();
					}
				} else {
					throw new RuntimeException();
				}
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.aj(" + ')');
		}
	}

	public static int getMaxRadiusStatic(final AmbientSoundEntity entity) {
		return entity.maxRadius * -1766162897;
	}

	/**
	 * Instance form of initSoundInfo, with the same rule that b must be negative and the same
	 * error tag.
	 */
	void applySoundInfo(final ConfigBlock2 config, final ModelColors colors, final byte b) {
		try {
			if (null != config) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				this.location = config;
				this.maxRadius = -1362786097 * Coordinate.toLocal(config.outerRange * 1535961601, 346918112);
				this.minRadius = 788580739 * Coordinate.toLocal(config.innerRange * -2063946921, 1426498609);
			}
			if (colors != null) {
				this.backgroundSounds = colors;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.at(" + ')');
		}
	}

	int getRootPlane() {
		return this.plane * 1995575523;
	}

	/**
	 * Gives LinkedEntry's toString, which the describe helpers use.
	 */
	private String superToString() {
		return super.toString();
	}

	static {
		// The queue exists before any entity can register, so appends and cull loops never see
		// null.
		activeSounds = new LinkedQueue();
		// Fixed once, so every fade-out uses the same easing.
		DEFAULT_FLAGS = AnimationFrame2.defaultEasing;
	}
}
