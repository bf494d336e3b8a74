package unnamed;

/**
 * The Sprites that CurveTrack, Encoder and LazyHolder name.
 */
public class Sprites {
}
