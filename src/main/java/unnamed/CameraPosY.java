package unnamed;

/**
 * The camera's height in world units (negative is up), read as cameraY * 1615527037 (stored as
 * v * -477405995); CameraPos.cameraX is its x position.
 */
public class CameraPosY {
	static int cameraY;
}
