package unnamed;

/**
 * The Cursor that ByteBuffer, ModelData, OverlayRenderer, Resampler and others name.
 */
public class Cursor {
}
