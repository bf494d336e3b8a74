package unnamed;

/**
 * The Fonts that ArchiveCache, CurveTrack and LazyHolder name.
 */
public class Fonts {
}
