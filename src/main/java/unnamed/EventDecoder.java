package unnamed;

/**
 * The EventDecoder that LocRenderer, MidiSynthesizer and PackedTable name.
 */
public class EventDecoder {
}
