package unnamed;

/**
 * The Alphabet that ActionMenuHandler, ComponentFactory, CurveTrack, MapRegion and others name.
 */
public class Alphabet {
}
