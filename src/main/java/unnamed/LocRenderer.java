/*
 * Adapts an NPC-owned sound to the AmbientSoundEntity contract, so that every sound-parameter
 * override answers from the owner's localX or localY. The lifecycle hooks (onReset, updateState,
 * applyLevel, onStart, onStop) run the same check. Each one resolves the owner's transformed
 * definition and re-initialises the sound info from it. It unregisters when the definition is gone
 * and sets suspended when no transform resolves or the sound id changes. Static helpers attach
 * widget listeners, place a definition's model on a scene tile into an Npc, and compute a sign.
 * Runtime failures are rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

import java.util.Iterator;

public final class LocRenderer extends AmbientSoundEntity {
	public static final int MODE_NORMAL = 2;
	static final int RENDER_DEPTH = 5;
	static final int MODE_SHADOW = 6;
	/**
	 * The NPC whose position and definition drive every override and lifecycle check; it is set
	 * once in the constructor.
	 */
	final NpcEntity owner;
	static Iterator iterator;
	static final int BOUNDS_SIZE = 24;
	static final int MAX_RENDER_ID = 202;
	static String label;

	/**
	 * Each getter below reads owner.localX or owner.localY scaled by a fixed multiplier, so the
	 * values follow the NPC as it moves rather than being cached.
	 */
	@Override
	int getChannel() {
		return this.owner.localX * -1547553299;
	}

	/**
	 * Clears the widget's listeners before adding, so repeated calls do not stack duplicate
	 * listeners. It then adds a ListenerAdapter and registers a CallFactory on the same listener
	 * list.
	 */
	static void registerListeners(Widget2 widget, int dummy) {
		try {
			widget.clearListeners(1995595493);
			widget.getListenerList(-1446730120).add(new ListenerAdapter(widget), 332209502);
			TextEditor.register(widget.getListenerList(-1696437786), new CallFactory(widget), (byte)3);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.cn(" + ')');
		}
	}

	/**
	 * For a non-null font this is true only when it is the very FontStyle.DEFAULT instance, since
	 * it compares identity, not equality.
	 */
	public static boolean isNullOrDefault(FontStyle font) {
		if (font == null) {
			return font.isDefault();
		}
		return FontStyle.DEFAULT == font;
	}

	/**
	 * Starts from the owner's sound id and the base definition's transforms. If the definition has
	 * configIds and a transform resolves, the sound info is re-initialised from that transform
	 * instead; otherwise the base values stay.
	 */
	LocRenderer(NpcEntity owner) {
		super(owner.getSoundId((byte)-74), owner.definition.transformA, owner.definition.transformB);
		this.owner = owner;
		if (owner.definition.configIds != null) {
			NpcDefinition npcDefinition = owner.definition.resolveTransform(652890385);
			if (npcDefinition != null) {
				AmbientSoundEntity.initSoundInfo(this, npcDefinition.transformA, npcDefinition.transformB, (byte)-79);
			}
		}

	}

	@Override
	int getDurationTicks() {
		return -1547553299 * this.owner.localX;
	}

	@Override
	int getRangeScale() {
		return -1547553299 * this.owner.localX;
	}

	@Override
	int getPriority() {
		return this.owner.localY * -1272026483;
	}

	@Override
	int getLoops() {
		return this.owner.localY * -1272026483;
	}

	@Override
	int getAttack() {
		return this.owner.localX * -1547553299;
	}

	@Override
	int getEnvelope() {
		return this.owner.localY * -1272026483;
	}

	@Override
	int getPitch() {
		return -1547553299 * this.owner.localX;
	}

	/**
	 * Looks up definition definitionId and takes x as the first index into the scene's
	 * tileHeights, with y and tileY as the tile coordinates. It sizes and centres the footprint
	 * and builds the model there. If a model results, it emits a scene effect and fills target's
	 * model, position, height, cycle fields and ordered bounds; a null model leaves target
	 * untouched.
	 */
	static void computeTile(int x, int y, int tileY, int modelType, int orientation, int layer, int definitionId, int startCycle, int endCycle, int minX, int minY, int maxX, int maxY, Npc target, int dummy) {
		try {
			ConfigDef def = TextTable.get(definitionId, 1501978861);
			int length;
			int width;
			// Orientations 1 and 3 swap the definition's two sizes, so a rotated footprint spans
			// the other axis.
			if (orientation != 1) {
				if (dummy <= 1600128213) {
					throw new IllegalStateException();
				}

				if (3 != orientation) {
					width = def.sizeX * -582306509;
					length = def.sizeY * 402876423;
				} else {
					if (dummy <= 1600128213) {
						throw new IllegalStateException();
					}

					width = 402876423 * def.sizeY;
					length = def.sizeX * -582306509;
				}
			} else {
				width = 402876423 * def.sizeY;
				length = def.sizeX * -582306509;
			}

			// The corner indices straddle the footprint centre: width 3 at y 10 gives startX 11
			// and endX 12, while width 2 gives 11 for both, so an even size samples a single
			// column.
			int startX = y + (width >> 1);
			int endX = (width + 1 >> 1) + y;
			int startY = tileY + (length >> 1);
			int endY = (length + 1 >> 1) + tileY;
			int[][] heights = Constants.currentScene.tileHeights[x];
			// average height of the footprint's four corners
			int averageHeight = heights[startX][endY] + (heights[endX][startY] + heights[startX][startY]) + heights[endX][endY] >> 2;
			// Positions are in units of 128 per tile, and the size term adds half a tile per unit:
			// y 10 with width 3 gives 1280 + 192 = 1472.
			ModelData model = def.createModel(modelType, orientation, heights, (y << 7) + (width << 6), averageHeight, (length << 6) + (tileY << 7), -1320580868);
			if (model != null) {
				if (dummy <= 1600128213) {
					throw new IllegalStateException();
				}

				// Cycles passed to the effect are shifted by one relative to the values stored on
				// target below.
				EventDecoder.emitEffect(Constants.currentScene, x, y, tileY, layer, -1, 0, 0, 31, null, startCycle + 1, endCycle + 1, -497118428);
				target.sceneX = (startCycle + client.cycle * 1612595797) * -2082172655;
				target.sceneY = (endCycle + client.cycle * 1612595797) * -1789698443;
				target.model = model;
				target.offsetX = -421632576 * width + (y * -843265152);
				target.offsetY = -515910848 * length + (tileY * -1031821696);
				target.height = 606289519 * averageHeight;
				// Swapping the bounds ensures min is not greater than max before they are offset
				// by the tile coordinates.
				if (minX > maxX) {
					int swap = minX;
					minX = maxX;
					maxX = swap;
				}

				if (minY > maxY) {
					if (dummy <= 1600128213) {
						throw new IllegalStateException();
					}

					int swap = minY;
					minY = maxY;
					maxY = swap;
				}

				target.minX = (y + minX) * 2054951725;
				target.maxX = (maxX + y) * -1464814685;
				target.minY = (tileY + minY) * 214623599;
				target.maxY = (maxY + tileY) * 1014651473;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.dz(" + ')');
		}
	}

	/**
	 * Returns 1, -1 or 0 for positive, negative or zero input, such as 1 for 7 and 0 for 0.
	 */
	public static int signum(int value, int dummy) {
		try {
			if (value > 0) {
				if (dummy == 883999582) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (value < 0) {
				if (dummy == 883999582) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.aw(" + ')');
		}
	}

	@Override
	int getSampleStart(int dummy) {
		try {
			return -1547553299 * this.owner.localX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.af(" + ')');
		}
	}

	@Override
	int getSampleEnd(int dummy) {
		try {
			return -1547553299 * this.owner.localX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.ae(" + ')');
		}
	}

	@Override
	int getSampleCount() {
		return -1547553299 * this.owner.localX;
	}

	@Override
	int getVolume(int dummy) {
		try {
			return -1272026483 * this.owner.localY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.ab(" + ')');
		}
	}

	@Override
	int getVolumeCurve(int dummy) {
		try {
			return -1272026483 * this.owner.localY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.ag(" + ')');
		}
	}

	/**
	 * If the owner is null, nothing happens. If it has no definition, this unregisters. If there
	 * are no configIds, the current sound stays. A transform that fails to resolve suspends the
	 * sound; otherwise the sound info is re-initialised from the transform.
	 */
	@Override
	void onReset() {
		if (this.owner == null) {
			return;
		}
		if (this.owner.definition == null) {
			this.unregister(1016567356);
			return;
		}
		if (this.owner.definition.configIds == null) {
			return;
		}
		NpcDefinition withModel = this.owner.definition.resolveTransform(652890385);
		if (withModel == null) {
			this.suspended = true;
			return;
		}
		// The previous sound id is captured so that a re-initialisation which switches to a
		// different sound marks this entity suspended.
		int version = -1727985133 * this.location.soundId;
		AmbientSoundEntity.initSoundInfo(this, withModel.transformA, withModel.transformB, (byte)-93);
		if (version != -1727985133 * this.location.soundId) {
			this.suspended = true;
		}
	}

	/**
	 * Performs the same definition check and re-initialisation as onReset.
	 */
	@Override
	void updateState() {
		if (this.owner == null) {
			return;
		}
		if (this.owner.definition == null) {
			this.unregister(-1847618187);
			return;
		}
		if (this.owner.definition.configIds == null) {
			return;
		}
		NpcDefinition withModel = this.owner.definition.resolveTransform(652890385);
		if (withModel == null) {
			this.suspended = true;
			return;
		}
		int version = -1727985133 * this.location.soundId;
		AmbientSoundEntity.initSoundInfo(this, withModel.transformA, withModel.transformB, (byte)-67);
		if (version != -1727985133 * this.location.soundId) {
			this.suspended = true;
		}
	}

	@Override
	void applyLevel(int dummy) {
		try {
			if (this.owner == null) {
				if (dummy >= 832295818) {
					return;
				}
			} else {
				if (this.owner.definition != null) {
					if (this.owner.definition.configIds == null) {
						return;
					}
					NpcDefinition def = this.owner.definition.resolveTransform(652890385);
					if (def == null) {
						if (dummy >= 832295818) {
							throw new IllegalStateException();
						}
						this.suspended = true;
						return;
					}
					int version = -1727985133 * this.location.soundId;
					AmbientSoundEntity.initSoundInfo(this, def.transformA, def.transformB, (byte)-56);
					if (version != -1727985133 * this.location.soundId) {
						this.suspended = true;
					}
					return;
				}
				if (dummy >= 832295818) {
					throw new IllegalStateException();
				}
				this.unregister(-621591188);
				return;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.az(" + ')');
		}
	}

	/**
	 * Performs the same definition check and re-initialisation as onReset when the sound starts.
	 */
	@Override
	void onStart() {
		if (this.owner == null) {
			return;
		}
		if (this.owner.definition == null) {
			this.unregister(560337998);
			return;
		}
		if (this.owner.definition.configIds == null) {
			return;
		}
		NpcDefinition withModel = this.owner.definition.resolveTransform(652890385);
		if (withModel == null) {
			this.suspended = true;
			return;
		}
		int version = -1727985133 * this.location.soundId;
		AmbientSoundEntity.initSoundInfo(this, withModel.transformA, withModel.transformB, (byte)-105);
		if (version != -1727985133 * this.location.soundId) {
			this.suspended = true;
		}
	}

	/**
	 * Performs the same check again when the sound stops, so a stop can also unregister or
	 * suspend.
	 */
	@Override
	void onStop() {
		if (this.owner == null) {
			return;
		}
		if (this.owner.definition == null) {
			this.unregister(-934662401);
			return;
		}
		if (this.owner.definition.configIds == null) {
			return;
		}
		NpcDefinition withModel = this.owner.definition.resolveTransform(652890385);
		if (withModel == null) {
			this.suspended = true;
			return;
		}
		int version = -1727985133 * this.location.soundId;
		AmbientSoundEntity.initSoundInfo(this, withModel.transformA, withModel.transformB, (byte)-36);
		if (version != -1727985133 * this.location.soundId) {
			this.suspended = true;
		}
	}
}
