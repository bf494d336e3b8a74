package unnamed;

/**
 * The AnimFrameSet that ClientShutdown, Encoder, ModelData, ModelLoader2 and others name.
 */
public class AnimFrameSet {
}
