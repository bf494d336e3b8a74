package unnamed;

/**
 * How a health bar looks (EventQueue2 is one bar with its updates). The front sprite is drawn
 * whole and the back sprite over it, cut to the filled part, padding pixels being kept at each of
 * its ends; without both the bar is a plain one width pixels wide. Health is counted in width
 * units. A change of fill moves in steps of step cycles (0: at the end of the change); the bar
 * stays fadeTime cycles after it, fading from fadeStart cycles on (-1: never). The ints are read
 * as padding * -1874509853, width * -1485258143, step * -822457041, fadeTime * -1486866911 and
 * fadeStart * 597861161.
 */
public class Scene2 {
	int padding;
	int width;
	int step;
	int fadeTime;
	int fadeStart = 2128041703;
	/** The sprites' ids in the sprite archive (-1 for none). */
	int frontSpriteId = -1;
	int backSpriteId = -1;
	/** The stream shown with the bar (BitReader.getWidgetModel); null for none. */
	Animation target;

	/** The sprites loadSprite has loaded, by id. */
	static final LruCache sprites = new LruCache(64);
	/** The health bar kinds decoded so far, by id (CacheManager.flushCaches empties it with sprites). */
	static final LruCache primaryCache = new LruCache(64);

	Bitmap getFrontSprite(byte guard) {
		return loadSprite(this.frontSpriteId);
	}

	Bitmap getBackSprite(int guard) {
		return loadSprite(this.backSpriteId);
	}

	/**
	 * Sprite id of the sprite archive (IntEntry.spriteArchive), group id's first file; null for a
	 * negative id or while it is not there (it is tried again on the next call).
	 */
	static Bitmap loadSprite(int id) {
		if (id < 0 || IntEntry.spriteArchive == null) {
			return null;
		}
		Bitmap sprite = (Bitmap) sprites.get(id);
		if (sprite == null) {
			sprite = ModelLoader2.loadFrame(IntEntry.spriteArchive, id, 0);
			if (sprite != null) {
				sprites.put(sprite, id);
			}
		}
		return sprite;
	}
}
