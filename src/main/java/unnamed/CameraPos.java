package unnamed;

/**
 * The camera's x position in world units (128 to a tile), read as cameraX * -325062789 (stored as
 * v * -1197566029). Its height is CameraPosY.cameraY and its y position VorbisDecoder.nextId.
 */
public class CameraPos {
	/**
	 * Encoded; decode it with its read multiplier before using it as world units.
	 */
	static int cameraX;

	/** The sound volume (NamedEntry.setSampleRate), stored encoded. */
	static int volume;
}
