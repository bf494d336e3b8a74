package unnamed;

/**
 * A player's looks as its appearance block gives them (NpcDefinition names the type too). The
 * block: per body part (BODY_PARTS of them) a big-endian short, 0 for none or 256 plus the id of an
 * identity kit (a Constants2 of DefinitionLoader); then per colour slot (COLOURS) a byte, the index
 * of its colour in PALETTE; the rest is the player's name. The model is the kits' models put
 * together, each kit's own recolours applied, then each slot's SOURCE colour turned to the chosen
 * one. Built models are kept by look until Npc.reset drops them.
 */
public class PlayerComposition {
	static final int BODY_PARTS = 7;
	static final int COLOURS = 3;
	/** The colour each slot replaces in the kits' models: the torso, the legs, the skin. */
	static final short[] SOURCE = {pack(new HslColor((byte) 0, (byte) 0, (byte) 50, (byte) 0)), pack(new HslColor((byte) 0, (byte) 0, (byte) 30, (byte) 0)), pack(new HslColor((byte) 0, (byte) 0, (byte) 70, (byte) 0))};
	/** The colours each slot may take, as hue 0..63, saturation 0..7 and brightness 0..127. */
	static final HslColor[][] PALETTE = {
			{new HslColor((byte) 0, (byte) 6, (byte) 60, (byte) 0), new HslColor((byte) 42, (byte) 6, (byte) 60, (byte) 0), new HslColor((byte) 21, (byte) 6, (byte) 60, (byte) 0), new HslColor((byte) 10, (byte) 6, (byte) 80, (byte) 0)},
			{new HslColor((byte) 7, (byte) 4, (byte) 40, (byte) 0), new HslColor((byte) 40, (byte) 3, (byte) 30, (byte) 0), new HslColor((byte) 0, (byte) 0, (byte) 20, (byte) 0)},
			{new HslColor((byte) 6, (byte) 3, (byte) 90, (byte) 0), new HslColor((byte) 5, (byte) 4, (byte) 50, (byte) 0)}};
	static final java.util.Map<Long, ModelData> models = new java.util.HashMap<>();

	/** The kit of each body part, -1 for none. */
	final int[] kits = new int[BODY_PARTS];
	/** The palette index of each colour slot. */
	final int[] colours = new int[COLOURS];
	/** Where the name begins in the block. */
	int nameOffset;

	/** The looks the block gives. */
	static PlayerComposition decode(ByteBuffer block) {
		PlayerComposition composition = new PlayerComposition();
		for (int part = 0; part < BODY_PARTS; part++) {
			int value = ByteBuffer.readUShortStaticC(block, 0);
			// A short under 256 means no kit and is kept as -1: 256 gives kit 0, 300 gives kit 44.
			composition.kits[part] = value >= 256 ? value - 256 : -1;
		}
		for (int slot = 0; slot < COLOURS; slot++) {
			// The index is not checked here; buildModel falls back to choice 0 for one past the
			// palette.
			composition.colours[slot] = ByteBuffer.readUByteStatic2(block, 0);
		}
		// The name starts after 7 shorts (14 bytes) and 3 colour bytes: 17.
		composition.nameOffset = BODY_PARTS * 2 + COLOURS;
		return composition;
	}

	/** The model's 16-bit form of a colour: hue << 10 | saturation << 7 | brightness. */
	static short pack(HslColor colour) {
		// Hue 0, saturation 0, brightness 50 packs to 50. Hue 42, saturation 6, brightness 60
		// gives 43008 + 768 + 60 = 43836, which is past short range and is stored as -21700.
		return (short) ((colour.hue & 63) << 10 | (colour.saturation & 7) << 7 | colour.brightness & 127);
	}

	/** A key of the look: the same kits and colours give the same key. */
	long hash() {
		long hash = 0;
		for (int kit : this.kits) {
			// The order of values matters, so swapped parts give a different key. Long overflow
			// wraps.
			hash = hash * 31 + kit;
		}
		for (int colour : this.colours) {
			hash = hash * 31 + colour;
		}
		return hash;
	}

	/**
	 * The kits' models put together and recoloured, unlit; null while a kit's definition or model
	 * is missing.
	 */
	Model2 buildModel() {
		java.util.List<Model2> parts = new java.util.ArrayList<>();
		for (int kit : this.kits) {
			if (kit < 0) {
				continue;
			}
			Constants2 definition = DefinitionLoader.loadDefinition(kit, -392503494);
			// Any missing part makes the whole build give null, so a partial model is never
			// cached.
			if (definition == null || DateRangeEntry.modelArchive == null) {
				return null;
			}
			for (int id : definition.models) {
				Model2 model = Model2.load(DateRangeEntry.modelArchive, id, 0);
				if (model == null) {
					return null;
				}
				model = Model2.copy(model);
				// recolorTo must be at least as long as recolorFrom, or this loop throws.
				for (int i = 0; i < definition.recolorFrom.length; i++) {
					model.recolor(definition.recolorFrom[i], definition.recolorTo[i]);
				}
				parts.add(model);
			}
		}
		// With no kits, parts is empty and an empty model comes out, as for empty.
		Model2 model = new Model2(parts.toArray(new Model2[0]), parts.size());
		for (int slot = 0; slot < COLOURS; slot++) {
			HslColor[] choices = PALETTE[slot];
			// An index past the slot's palette falls back to choice 0. A negative index throws.
			model.recolor(SOURCE[slot], pack(choices[this.colours[slot] < choices.length ? this.colours[slot] : 0]));
		}
		return model;
	}

	/** The model, lit; built once per look. */
	ModelData getModel() {
		ModelData model = models.get(this.hash());
		// A null build is not stored, so a look with a missing part is tried again on the next
		// call.
		if (model == null) {
			Model2 data = this.buildModel();
			if (data == null) {
				return null;
			}
			model = data.light(64, 768, -50, -10, -50);
			models.put(this.hash(), model);
		}
		return model;
	}

	/** A look with no kits: an empty model. */
	static final PlayerComposition empty = new PlayerComposition();

	static {
		// Without this fill kits would be 0, and the empty look would load kit 0 for every part.
		java.util.Arrays.fill(empty.kits, -1);
	}

	/** Its model, played at frame of sequence (else at idleFrame of idle); the plain model with neither. */
	ModelData load(Cache sequence, int frame, Cache idle, int idleFrame, byte guard) {
		ModelData model = this.getModel();
		AnimationSequence played = AnimationSequence.of(sequence);
		// The main sequence wins. Only when it gives null is idle used, and then at idleFrame.
		if (played == null) {
			played = AnimationSequence.of(idle);
			frame = idleFrame;
		}
		// A missing model gives null, and a missing animation gives the plain model.
		return model == null || played == null ? model : AnimationSequence.animate(played, model, frame, (byte) 0);
	}
}
