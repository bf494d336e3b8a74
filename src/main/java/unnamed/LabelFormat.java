package unnamed;

/**
 * The LabelFormat that VorbisDecoder names.
 */
public class LabelFormat {
}
