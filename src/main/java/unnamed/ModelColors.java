package unnamed;

/**
 * The sine of the 2048-step angle as a plain double (-1 to 1; FixedPoint.cosine is its scaled
 * partner). The ambient sound group the sound files read under this name (AmbientSoundEntity,
 * LocType, NpcDefinition) is the other half of the class: an area sound's background sounds, one
 * of which plays after a random wait between minDelay and maxDelay (read as minDelay *
 * 1861224747 and maxDelay * -1823764067; in milliseconds).
 */
public class ModelColors {
	int[] soundIds;
	int minDelay;
	int maxDelay;

	ModelColors() {
	}

	ModelColors(int[] soundIds, int minDelay, int maxDelay) {
		this.soundIds = soundIds;
		// Kept encoded. Read both delays as the class comment gives.
		this.minDelay = minDelay * -1412665981;
		this.maxDelay = maxDelay * -736985931;
	}
	/**
	 * The sine of angle (2048 steps per turn; taken modulo 2048), unscaled.
	 */
	static double sine(int angle, int guard) {
		// The mask keeps the index in 0 to 2047, so negative angles wrap: -1 reads entry 2047.
		return Rasterizer.sinTableFloat[angle & 2047];
	}
}
