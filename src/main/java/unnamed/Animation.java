package unnamed;

/**
 * The Animation that BitReader, MidiSynthesizer, ModelData, NpcDefinition and others name.
 */
public class Animation {
}
