package unnamed;

/**
 * The decoder SceneLayer.createDecoder falls back to when a plain Decoder cannot be made.
 */
public class ModelPool extends Decoder {
	/** An archive, which the client's shutdown releases (ClientShutdown); null while it is not open. */
	static RequestGroup instance;
}
