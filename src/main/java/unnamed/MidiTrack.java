package unnamed;

/**
 * The MidiTrack that ByteBuffer2 and MidiSynthesizer name.
 */
public class MidiTrack {
}
