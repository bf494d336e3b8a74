package unnamed;

/**
 * The PathTarget that LinkedEntry and RenderTarget name.
 */
public class PathTarget {
}
