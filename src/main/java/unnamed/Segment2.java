package unnamed;

/**
 * The Segment2 that MidiSynthesizer and Resampler name.
 */
public class Segment2 {
}
