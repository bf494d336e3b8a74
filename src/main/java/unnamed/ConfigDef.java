package unnamed;

/**
 * A loc definition: its models, size, whether it blocks, its minimap dot and its parameter table
 * (read by the script ops). get decodes one from group 6 of the config archive (archive), as
 * stubs/server/MapFiles writes it: opcode 1 the models (a count, then each model id as a short and
 * the placement type it serves), 14 and 15 the size in x and y, 17 not solid, 60 a minimap dot
 * colour (three bytes), 78 an area sound (its sound effect id as a short, the range it is heard in
 * and the range of full volume in tiles as bytes, and its sound set as a short, 65535 for none:
 * the LocType whose fades it takes and whose first group are its background sounds),
 * 2 the name and 30 to 34 options 0 to 4 (strings ending in a 0 byte), 0 the end.
 */
public class ConfigDef {
	NodeHashTable2 params;

	/** The config archive the definitions are read from; set before the first get. */
	static Archive2 archive;

	/** The loc's size in tiles, whether it blocks the tiles it stands on, its minimap dot (-1 none). */
	int sizeX = 1;
	int sizeY = 1;
	boolean solid = true;
	int dotRgb = -1;

	/** The loc definition id, decoded once and kept in definitionCache; null when there is none. */
	static ConfigDef get(int id) {
		// A cached definition is returned as the same instance on every call.
		ConfigDef def = (ConfigDef) definitionCache.get(id);
		if (def != null) {
			return def;
		}
		// No archive or no file gives null, and nothing is cached, so a later call tries again.
		byte[] data = archive == null ? null : archive.readFile(6, id, 0);
		if (data == null) {
			return null;
		}
		def = new ConfigDef();
		// Stored scaled; read it back as id * -381960671.
		def.id = id * 442451425;
		ByteBuffer buffer = new ByteBuffer(data);
		// 0 ends the definition; each opcode below reads all its values before the next opcode
		// byte.
		for (int opcode; (opcode = ByteBuffer.readUByteStatic2(buffer, -346779531)) != 0;) {
			if (opcode == 1) {
				int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
				// A count of 0 leaves both arrays empty, and getModelData then finds no model for
				// any type.
				def.modelIds = new int[count];
				def.modelTypes = new int[count];
				for (int i = 0; i < count; i++) {
					// Model ids are unsigned shorts, 0..65535.
					def.modelIds[i] = ByteBuffer.readUShortStaticC(buffer, 0);
					def.modelTypes[i] = ByteBuffer.readUByteStatic2(buffer, -346779531);
				}
			} else if (opcode == 14) {
				def.sizeX = ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode == 15) {
				def.sizeY = ByteBuffer.readUByteStatic2(buffer, -346779531);
			} else if (opcode == 17) {
				def.solid = false;
			} else if (opcode == 60) {
				// Three bytes, 0xRRGGBB.
				def.dotRgb = buffer.readMedium(-758448158);
			} else if (opcode == 78) {
				def.sound = new ConfigBlock2();
				// Each field is stored with its own writer factor, matching the readers in
				// ConfigBlock2.
				def.sound.soundId = ByteBuffer.readUShortStaticC(buffer, 0) * -418754533;
				def.sound.outerRange = ByteBuffer.readUByteStatic2(buffer, -346779531) * 39261697;
				def.sound.innerRange = ByteBuffer.readUByteStatic2(buffer, -346779531) * -286691225;
				int set = ByteBuffer.readUShortStaticC(buffer, 0);
				// 65535 names no set: the sound keeps its own state and backgroundSounds stays
				// null.
				if (set != 65535) {
					// Sound sets are group 15 of the same config archive.
					LocType.setStore(archive);
					LocType sounds = LocType.lookup(set);
					def.sound.state = sounds.modelData;
					// Group 0 is taken only when it has something; otherwise backgroundSounds
					// stays null.
					if (sounds.getGroupCount(0) > 0) {
						def.backgroundSounds = sounds.getGroup(0);
					}
				}
			} else if (opcode == 2) {
				def.name = Widget2.readString(buffer);
			} else if (opcode >= 30 && opcode < 35) {
				// Opcodes 30..34 fill options 0..4.
				def.actions.actions[opcode - 30] = Widget2.readString(buffer);
			}
		}
		// The value comes first and the key second.
		definitionCache.put(def, id);
		return def;
	}

	/**
	 * Models already built from definitions, keyed as LinkedNodeIterator.getCachedModel makes the
	 * key.
	 */
	static final LruCache modelCache = new LruCache(500);

	/**
	 * The other caches of what loc definitions give: the definitions decoded, and two of what is
	 * built from them; EntityManager.loadResources clears all four.
	 */
	static final LruCache definitionCache = new LruCache(64);
	static final LruCache spriteCache = new LruCache(64);
	static final LruCache fontCache = new LruCache(64);

	/**
	 * Held scaled: read it as id * -381960671.
	 */
	int id;

	/** The world map: the map scene drawn for the loc (-1 none) and its map element (-1 none). */
	int mapSceneId = 2041631353;
	int mapIconId = -1022644465;
	/** 0 when players walk through the loc. */
	int interactType = 0;
	/** The ids the loc turns into by a variable; null when it turns into none. */
	int[] transformIds;

	/**
	 * The models of this loc, one per placement type in modelTypes; without modelTypes the loc
	 * has one model, used for every type.
	 */
	int[] modelIds;

	int[] modelTypes;

	/**
	 * Held scaled: read them as ambient * 54395613, contrast * -1693032223 and groundContour *
	 * 1531627111. A negative groundContour leaves the model off the ground's shape.
	 */
	int ambient;

	int contrast;

	int groundContour;

	/**
	 * When set, the model is cached unlit and lit only where it is drawn.
	 */
	boolean deferLighting;

	/** The loc's area sound and its background sounds; null for none. */
	ConfigBlock2 sound;
	ModelColors backgroundSounds;

	ConfigBlock2 soundInfo(int guard) {
		return this.sound;
	}

	static ModelColors soundWindow(ConfigDef def, int guard) {
		return def.backgroundSounds;
	}

	/** The loc def as it stands now: the stand-in's locs change with no variable, so def itself. */
	static ConfigDef find(ConfigDef def, int guard) {
		return def;
	}

	/**
	 * The unlit model for a placement of the given type, turned by orientation quarter turns; null
	 * when this loc has no model for the type or the model is not available.
	 */
	/**
	 * The lit model a placement of the given type builds, resting on heights at (x, y) and height
	 * (each in 128 units per tile) when the loc follows the ground; null when it has none. Not cached.
	 */
	ModelData createModel(int type, int orientation, int[][] heights, int x, int height, int y, int guard) {
		// The model comes back already turned by orientation.
		Model2 data = this.getModelData(type, orientation, guard);
		if (data == null) {
			return null;
		}
		// Ambient adds to 64 and contrast to 768; a loc with both 0 is lit at 64 and 768.
		ModelData model = data.light(54395613 * this.ambient + 64, -1693032223 * this.contrast + 768, -50, -10, -50);
		// Only a contour of 0 or more fits the model to the ground.
		if (this.groundContour * 1531627111 >= 0) {
			model = model.snapToTerrain(heights, x, height, y, true, this.groundContour * 1531627111);
		}
		return model;
	}

	Model2 getModelData(int type, int orientation, int guard) {
		if (this.modelIds == null || DateRangeEntry.modelArchive == null) {
			return null;
		}
		int modelId = -1;
		if (this.modelTypes == null) {
			// Without placement types, the first model serves every type.
			modelId = this.modelIds[0];
		} else {
			// No break: when a type is listed twice, the later model wins.
			for (int i = 0; i < this.modelTypes.length; i++) {
				if (this.modelTypes[i] == type) {
					modelId = this.modelIds[i];
				}
			}
		}
		// No model listed for this type gives null.
		if (modelId == -1) {
			return null;
		}
		Model2 model = Model2.load(DateRangeEntry.modelArchive, modelId, 0);
		if (model != null) {
			// Only the low two bits count; orientation 5 gives one turn.
			for (int turn = 0; turn < (orientation & 3); turn++) {
				model.rotateY270Ccw();
			}
		}
		return model;
	}

	String stringAttr(int key, String fallback, int guard) {
		return Sprites.stringParam(this.params, key, fallback);
	}

	long longAttr(int key, long fallback) {
		return Sprites.longParam(this.params, key, fallback);
	}

	int intAttr(int key, int fallback, int guard) {
		return Sprites.intParam(this.params, key, fallback);
	}

	/** The loc's name and its options. */
	String name = "";
	final ActionSet actions = new ActionSet();
	/** The types this loc turns into by a variable's value; null for a loc that does not. */
	int[] transforms;

	String getName(short guard) {
		return this.name;
	}

	ActionSet getActionSet(byte guard) {
		return this.actions;
	}

	/** The type def turns into now: itself, as no variable picks another in this build. */
	static ConfigDef transform(ConfigDef def, int guard) {
		return def;
	}

	/**
	 * The loc's model for a placement of type, turned by orientation, lit with its ambient and
	 * contrast and played at frame of sequence; null when it has none. heights and x, y, z are not
	 * used: the model is not fitted to the ground.
	 */
	ModelData build(int type, int orientation, int[][] heights, int x, int y, int z, Cache sequence, int frame, int guard) {
		Model2 data = this.getModelData(type, orientation, guard);
		if (data == null) {
			return null;
		}
		// Lit as createModel lights it, but never fitted to the ground.
		ModelData model = data.light(64 + this.ambient * 54395613, 768 + this.contrast * -1693032223, -50, -10, -50);
		AnimationSequence played = AnimationSequence.of(sequence);
		// Without a sequence the lit model is returned unanimated.
		return played == null ? model : AnimationSequence.animate(played, model, frame, (byte) 0);
	}
}
