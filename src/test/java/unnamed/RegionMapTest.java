/*
 * Fills each SpotAnimation cache with one entry and runs RegionMap.registerDefaults. It then
 * checks that fetching with 5, the number the entries were stored with, finds nothing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class RegionMapTest {
	@Test
	void shutdownStepEmptiesTheSpotAnimationCaches() {
		SpotAnimation.definitionCache.put(new Object(), 5);
		SpotAnimation.modelCache.put(new Object(), 5);

		RegionMap.registerDefaults(959307806);

		assertNull(SpotAnimation.definitionCache.get(5));
		assertNull(SpotAnimation.modelCache.get(5));
	}
}
