package unnamed;

/**
 * Holds the client's sound effect queue.
 */
public class ObjectBuilder {
	/**
	 * Created once when the class loads, so every caller shares this one queue.
	 */
	static SoundSystem soundPlayer = new SoundSystem();
}
