package unnamed;

/**
 * The frames of one group of the frame archive, by file id. Each frame file starts with the id of
 * its skeleton (an unsigned short naming a group of the skeleton archive), which ShapeIndex skips.
 * Sets are decoded once and kept in a cache by group.
 */
public class AnimFrameSet extends LinkedNode {
	static Archive2 frameArchive;
	static Archive2 skeletonArchive;
	static LruCache cache = new LruCache(100);
	ShapeIndex[] frames;

	AnimFrameSet(ShapeIndex[] frames) {
		this.frames = frames;
	}

	/**
	 * Decodes every frame of group, or gives null while the group or a skeleton it names has not
	 * arrived.
	 */
	static AnimFrameSet decode(Archive2 frameArchive, Archive2 skeletonArchive, int group) {
		// A group that has not arrived gives null; get then caches nothing, so the next call
		// retries.
		if (!frameArchive.groupReady(group, 0)) {
			return null;
		}
		ShapeIndex[] frames = new ShapeIndex[frameArchive.countIds(group, 0)];
		// Frames naming the same skeleton share one decoded AnimationSet within this call.
		java.util.Map<Integer, AnimationSet> skeletons = new java.util.HashMap<>();
		for (int file : frameArchive.listIds(group, 0)) {
			byte[] data = frameArchive.getFile(group, file, 0);
			// The skeleton id is the first two bytes, big-endian and unsigned.
			int skeletonId = (data[0] & 0xff) << 8 | data[1] & 0xff;
			AnimationSet skeleton = skeletons.get(skeletonId);
			if (skeleton == null) {
				byte[] skeletonData = Archive2.readFile(skeletonArchive, skeletonId, 0);
				if (skeletonData == null) {
					// One missing skeleton fails the whole set, and a later get retries it.
					return null;
				}
				skeleton = new AnimationSet(skeletonId, skeletonData);
				skeletons.put(skeletonId, skeleton);
			}
			frames[file] = new ShapeIndex(data, skeleton);
		}
		return new AnimFrameSet(frames);
	}

	/**
	 * The set of group from the frame and skeleton archives, or null while it cannot be decoded.
	 */
	static AnimFrameSet get(int group) {
		AnimFrameSet set = (AnimFrameSet) cache.get(group);
		if (set == null) {
			set = decode(frameArchive, skeletonArchive, group);
			// Only a complete set is cached.
			if (set != null) {
				cache.put(set, group);
			}
		}
		return set;
	}

	/**
	 * True when frame changes face transparency (a type 5 transform), so a model it animates needs
	 * its own copy of the alphas.
	 */
	boolean changesAlpha(int frame) {
		return this.frames[frame].hasSpecialType;
	}

	static void clearFrames(int guard) {
		LruCache.clear(cache);
	}
}
