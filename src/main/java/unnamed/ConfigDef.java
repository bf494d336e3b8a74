package unnamed;

/**
 * A loc definition; so far its parameter table, read by the script ops.
 */
public class ConfigDef {
	NodeHashTable2 params;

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

	/**
	 * The unlit model for a placement of the given type, turned by orientation quarter turns; null
	 * when this loc has no model for the type or the model is not available.
	 */
	Model2 getModelData(int type, int orientation, int guard) {
		if (this.modelIds == null || DateRangeEntry.modelArchive == null) {
			return null;
		}
		int modelId = -1;
		if (this.modelTypes == null) {
			modelId = this.modelIds[0];
		} else {
			for (int i = 0; i < this.modelTypes.length; i++) {
				if (this.modelTypes[i] == type) {
					modelId = this.modelIds[i];
				}
			}
		}
		if (modelId == -1) {
			return null;
		}
		Model2 model = Model2.load(DateRangeEntry.modelArchive, modelId, 0);
		if (model != null) {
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
}
