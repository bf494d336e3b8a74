package unnamed;

/**
 * The SequenceReader that AssetCache, MidiSynthesizer and ScriptOpcodes name.
 */
public class SequenceReader {
}
