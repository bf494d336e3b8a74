package unnamed;

/**
 * The load of a map region into a scene on a thread of its own: start() begins it and isDone()
 * tells when it has ended. ClientState3.beginLoad copies region into the scene before it starts
 * and hands the finished task to client.completeSceneLoad. The map data is read from loader.
 */
public class SceneLoadTask implements Runnable {
	final RequestGroup loader;
	final Scene scene;
	final SceneRegion region;
	/** The id of the scene shown when the load began. */
	int sceneId;
	/**
	 * Volatile, so the thread polling isDone sees the value the loader thread sets.
	 */
	volatile boolean done;

	SceneLoadTask(RequestGroup loader, int flags, Scene scene, SceneRegion region) {
		this.loader = loader;
		this.scene = scene;
		this.region = region;
	}

	void start() {
		Thread thread = new Thread(this, "scene load");
		// A daemon thread, so an unfinished load does not keep the process alive at exit.
		thread.setDaemon(true);
		thread.start();
	}

	boolean isDone() {
		return done;
	}

	/** Builds the scene from the region's map files (MapLoader), which are all at hand by now. */
	@Override
	public void run() {
		try {
			MapLoader.load(scene, loader, region);
		} finally {
			// Set in finally, so a load that throws still reports done.
			done = true;
		}
	}
}
