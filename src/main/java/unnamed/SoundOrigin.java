package unnamed;

/**
 * Where the sounds of the animation frames advanced in this step are heard from: the view and
 * the point (128 units per tile) placeEntity sets, until LinkedListUtil.refresh clears it. The
 * animation definitions decode no frame sounds yet, so nothing plays from it.
 */
public class SoundOrigin {
	Scene scene;
	int x;
	int z;
	/** Whether the sounds are heard everywhere rather than from the point. */
	boolean global;

	void placeEntity(Scene scene, int x, int z, boolean global, int guard) {
		this.scene = scene;
		this.x = x;
		this.z = z;
		this.global = global;
	}
}
