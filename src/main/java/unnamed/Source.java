package unnamed;

/**
 * The Source that MenuEntryBuilder, MidiSynthesizer, PacketSender2 and SourceProvider name.
 */
public class Source {
}
