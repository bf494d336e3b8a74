package unnamed;

/**
 * A keyframe animation: curves over time for the entries and bones of one skeleton (set).
 * buffers[entry][channel] move the skeleton's vertex groups (an alpha entry, type 5, uses channel
 * 0; the others x, y and z, in the units of a frame). bones[bone][channel] pose the bones of the
 * skeleton's bone layer: channels 0 to 2 turn about x, y and z (radians), 3 to 5 translate and 6 to
 * 8 scale. mode is the bind pose of the bones the animation is made for, read as
 * mode * -1268206765.
 *
 * Decoded from: the skeleton id (unsigned short), the pose (unsigned byte), a curve count
 * (unsigned byte), then per curve its target (unsigned byte: 0 an entry, 1 a bone), the entry or
 * bone index (unsigned byte), the channel (unsigned byte) and the curve's keys (CurveTrack).
 */
public class ByteStream {
	static final int BONE_CHANNELS = 9;
	AnimationSet set;
	CurveTrack[][] buffers;
	CurveTrack[][] bones;
	int mode;
	/** True when any vertex group other than an alpha one moves. */
	boolean hasBaseFrame;
	/**
	 * Per entry, 0 when the entry has no alpha curve, else one more than the entry's index: the
	 * handle weight takes.
	 */
	int[] faceWeights;

	ByteStream(byte[] data, AnimationSet set) {
		this.set = set;
		// entryCount is held scaled; this multiplier gives the real count.
		int entries = set.entryCount * 1690200285;
		this.buffers = new CurveTrack[entries][];
		this.faceWeights = new int[entries];
		ByteBuffer buffer = new ByteBuffer(data);
		// The skeleton id is read and dropped; the caller supplies set.
		ByteBuffer.readUShortStaticC(buffer, 0);
		// The pose is stored scaled by -514062117, and getMode multiplies it back by -1268206765.
		this.mode = ByteBuffer.readUByteStatic2(buffer, -346779531) * -514062117;
		int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
		// Without aux data there are no bone slots, so such a set's data must contain no bone
		// curves.
		int boneCount = set.getAuxData() == null ? 0 : set.getAuxData().getCount();
		this.bones = new CurveTrack[boneCount][];
		for (int i = 0; i < count; i++) {
			int target = ByteBuffer.readUByteStatic2(buffer, -346779531);
			int index = ByteBuffer.readUByteStatic2(buffer, -346779531);
			int channel = ByteBuffer.readUByteStatic2(buffer, -346779531);
			CurveTrack curve = new CurveTrack();
			curve.readKeys(buffer, 0, 0);
			CurveTrack.rebuildSamples(curve);
			// Any target other than 0 is treated as a bone.
			CurveTrack[][] table = target == 0 ? this.buffers : this.bones;
			if (table[index] == null) {
				// Entries get 3 channel slots and bones get 9, so the channel byte must fit within
				// them.
				table[index] = new CurveTrack[target == 0 ? 3 : BONE_CHANNELS];
			}
			table[index][channel] = curve;
			if (target == 0) {
				if (set.entryIds[index] == 5) {
					// Only channel 0 sets the alpha handle; other channels keep the weight already
					// there.
					this.faceWeights[index] = channel == 0 ? index + 1 : this.faceWeights[index];
				} else {
					// A curve on any channel of a non-alpha entry sets hasBaseFrame.
					this.hasBaseFrame = true;
				}
			}
		}
	}

	/**
	 * The bind pose the animation is made for.
	 */
	int getMode(int guard) {
		return this.mode * -1268206765;
	}

	/**
	 * True when some alpha entry (type 5) has a curve.
	 */
	static boolean hasAlphaAnimation(ByteStream animation, int guard) {
		for (int weight : animation.faceWeights) {
			if (weight != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The alpha change at frame for the handle faceWeights gives (0 to 1 adds up to full alpha).
	 */
	float weight(int handle, int frame) {
		// The handle is index + 1, so 1 is subtracted. A handle of 0 means the entry has no alpha
		// curve, and it must not be passed here.
		return this.buffers[handle - 1][0].valueAt(frame, -449100856);
	}

	/**
	 * The value of a curve at frame, or fallback where there is no curve.
	 */
	static float sample(CurveTrack[] channels, int channel, int frame, float fallback) {
		return channels == null || channels[channel] == null ? fallback : channels[channel].valueAt(frame, -449100856);
	}

	/**
	 * The bone's pose at frame: scaled, turned about x, then y, then z, then moved; a bone without
	 * curves keeps its bind pose (identity).
	 */
	Matrix42 boneTransform(int bone, int frame) {
		// Bones past the array, such as those of a set without a bone layer, get no curves and
		// keep the bind pose.
		CurveTrack[] channels = bone < this.bones.length ? this.bones[bone] : null;
		Matrix42 transform = new Matrix42();
		// The call order below sets the order in which the transforms compose; reordering the
		// calls changes the pose.
		transform.m00 = sample(channels, 6, frame, 1.0F);
		transform.m11 = sample(channels, 7, frame, 1.0F);
		transform.m22 = sample(channels, 8, frame, 1.0F);
		transform.rotateX(sample(channels, 0, frame, 0.0F));
		transform.rotateY(sample(channels, 1, frame, 0.0F));
		transform.rotateZ(sample(channels, 2, frame, 0.0F));
		transform.translate(sample(channels, 3, frame, 0.0F), sample(channels, 4, frame, 0.0F), sample(channels, 5, frame, 0.0F));
		return transform;
	}

	/**
	 * Poses node (the skeleton's bone boneIndex) for frame in the shared layer set, and marks its
	 * cached transforms stale.
	 */
	void sendNode(int frame, ModelBuffer node, int boneIndex, int pose, int guard) {
		Matrix42 transform = this.boneTransform(boneIndex, frame);
		// This writes into the shared EMPTY layer set, so everything reading that set sees this
		// pose.
		LayerSet.EMPTY.setSlot(transform, node.renderIndex);
		node.setRoot(transform);
	}

	/**
	 * Poses node (the skeleton's bone boneIndex) for frame in layer.
	 */
	void sendLayerNode(LayerSet layer, int frame, ModelBuffer node, int boneIndex, int pose) {
		layer.setSlot(this.boneTransform(boneIndex, frame), node.renderIndex);
	}

	/** True for the ASCII letters and digits. */
	static boolean isAlphanumeric(char c, int guard) {
		// This is ASCII only; accented letters and other scripts give false.
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	/** True: a keyframe animation is whole once decoded, which its constructor does. */
	boolean isFinished(byte guard) {
		return true;
	}
}
