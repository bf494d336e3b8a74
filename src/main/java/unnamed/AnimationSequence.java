package unnamed;

/**
 * An animation: the frames it plays in order, each as frame-set group << 16 | frame file.
 * Decoded from file id of group 12 of the config archive (EntityLookup), an opcode stream ended
 * by 0; opcode 1 gives the count (an unsigned short), then that many frame files and that many
 * groups (unsigned shorts). Unknown opcodes carry nothing. Definitions are kept in a cache by id.
 */
public class AnimationSequence extends LinkedNode {
	static LruCache cache = new LruCache(64);
	int[] frameIds;
	/**
	 * How far the animation raises what plays it (MovingEntity draws its model that much higher),
	 * read as value * -687960895; no opcode of the definition sets it, so it is 0.
	 */
	int value;

	/**
	 * A buffer with no data skips the loop, so the definition keeps no frames (frameIds stays
	 * null).
	 */
	AnimationSequence(ByteBuffer buffer) {
		while (buffer.data != null) {
			int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				int count = ByteBuffer.readUShortStaticC(buffer, 0);
				this.frameIds = new int[count];
				for (int i = 0; i < count; i++) {
					// The frame files come first and fill the low 16 bits. Example: file 7 of
					// group 3 becomes 3 << 16 | 7 = 196615.
					this.frameIds[i] = ByteBuffer.readUShortStaticC(buffer, 0);
				}
				for (int i = 0; i < count; i++) {
					// The groups follow in a second run of count shorts and are ORed into the high
					// half of the same entries.
					this.frameIds[i] |= ByteBuffer.readUShortStaticC(buffer, 0) << 16;
				}
			}
		}
	}

	/** The definition of id; one whose file has not come yet has no frames and is asked for again. */
	static AnimationSequence get(int id, int guard) {
		AnimationSequence sequence = (AnimationSequence) cache.get(id);
		if (sequence == null) {
			byte[] file = EntityLookup.fileStore.getFile(12, id, 0);
			sequence = new AnimationSequence(new ByteBuffer(file));
			// Only a definition built from a present file is cached; an empty one is rebuilt on
			// the next call.
			if (file != null) {
				cache.put(sequence, id);
			}
		}
		return sequence;
	}

	/**
	 * True when the frame's set is there and the frame changes the transparency of what it poses.
	 */
	boolean matches(int frame, int guard) {
		// An index with no frame, or one outside the frames, gives false instead of throwing.
		if (this.frameIds == null || frame < 0 || frame >= this.frameIds.length) {
			return false;
		}
		int id = this.frameIds[frame];
		AnimFrameSet set = AnimFrameSet.get(id >> 16);
		return set != null && set.changesAlpha(id & 0xffff);
	}

	/**
	 * A copy of base posed at frame (an index into the frames); when that frame's set is not
	 * there yet, or the definition has no frames, an unposed copy.
	 */
	ModelData animate(ModelData base, int frame, int guard) {
		if (this.frameIds == null) {
			return base.copySecondary(true);
		}
		// frame is not range-checked here; an index outside the frames throws
		// ArrayIndexOutOfBoundsException.
		int id = this.frameIds[frame];
		AnimFrameSet set = AnimFrameSet.get(id >> 16);
		if (set == null) {
			return base.copySecondary(true);
		}
		// The flag passed is the opposite of changesAlpha, matching the true passed for unposed
		// copies.
		ModelData model = base.copySecondary(!set.changesAlpha(id & 0xffff));
		ModelData.applyFrame(model, set, id & 0xffff);
		return model;
	}

	/** base posed at frame of sequence (sequence.animate). */
	static ModelData animate(AnimationSequence sequence, ModelData base, int frame, byte guard) {
		return sequence.animate(base, frame, 0);
	}

	/**
	 * base posed at frame of this sequence, then at otherFrame of other (an NPC's movement under
	 * its action): a copy with both poses applied, this one first.
	 */
	ModelData animateWith(ModelData base, int frame, AnimationSequence other, int otherFrame, int guard) {
		ModelData model = this.animate(base, frame, 0);
		if (other.frameIds == null) {
			return model;
		}
		// otherFrame is not range-checked either. An absent set leaves only the first pose
		// applied.
		int id = other.frameIds[otherFrame];
		AnimFrameSet set = AnimFrameSet.get(id >> 16);
		if (set != null) {
			ModelData.applyFrame(model, set, id & 0xffff);
		}
		return model;
	}

	/** The frames of the animation definition (its id's); null for none. */
	static AnimationSequence of(Cache definition) {
		// A negative id means the definition has no animation.
		return definition == null || definition.id < 0 ? null : get(definition.id, 0);
	}
}
