/* Stand-in for the game's server: the registry of its cache's data parts. */
package server;

import java.util.List;
import java.util.function.Consumer;

/**
 * The one place where the stand-in cache's data parts are registered: each part adds its files
 * to the cache before it is built. A new part is one more entry in PARTS.
 */
public final class CacheParts {
	static final List<Consumer<CacheBuilder>> PARTS = List.of(ModelFiles::add, ArtFiles::add, InterfaceFiles::add, MapFiles::add,
			ScriptFiles::add, ChatFiles::add, SoundFiles::add, VorbisFiles::add, WorldMapFiles::add,
			Effects::add, KitFiles::add, StructTable::add, WorldEntities::add, OverheadFiles::add, NpcFiles::add, MapDotFiles::add);

	/**
	 * The cache with every registered part, built.
	 */
	public static CacheBuilder build() {
		CacheBuilder cache = new CacheBuilder();
		for (Consumer<CacheBuilder> part : PARTS) {
			part.accept(cache);
		}
		return cache.build();
	}
}
