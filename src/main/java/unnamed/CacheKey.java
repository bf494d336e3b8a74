package unnamed;

/**
 * An entity of a world view as the texture lookup sees it: typeId (read as typeId * -1902770053,
 * stored as t * -1033857357) says what kind it is, 0 being one whose animation player
 * (texture) may hand out an animated texture.
 */
public class CacheKey {
	int typeId;
	CachedTexture texture;

	/**
	 * Gives the entity an animation player when it has none.
	 */
	void ensureReady() {
		if (this.texture == null) {
			this.texture = new CachedTexture();
		}
	}

	/** The sound the entity plays; null for none. */
	SoundResource resource;

	/**
	 * The sound the entity plays, or null for none.
	 */
	SoundResource load() {
		return this.resource;
	}

	/** The world view the entity carries (its own sub-scene). */
	Scene scene;
}
