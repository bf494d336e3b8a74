package unnamed;

/**
 * The Lerp that StateHolder2 and Tween name.
 */
public class Lerp {
}
