package unnamed;

/**
 * The sine of the 2048-step angle as a plain double (-1 to 1; FixedPoint.cosine is its scaled
 * partner). The ambient sound group the sound files read under this name (AmbientSoundEntity,
 * LocType, NpcDefinition) has no members yet.
 */
public class ModelColors {
	/**
	 * The sine of angle (2048 steps per turn; taken modulo 2048), unscaled.
	 */
	static double sine(int angle, int guard) {
		return Rasterizer.sinTableFloat[angle & 2047];
	}
}
