package unnamed;

/**
 * The Stats that ClientShutdown and CurveTrack name.
 */
public class Stats {
}
