package unnamed;

/**
 * The AudioSink that EventMixer, MidiSynthesizer and Resampler name.
 */
public abstract class AudioSink {
}
