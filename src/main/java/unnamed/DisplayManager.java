package unnamed;

/**
 * The DisplayManager that AbstractMapIcon, ByteBuffer, MidiSynthesizer, RegionHelper and others name.
 */
public class DisplayManager {
}
