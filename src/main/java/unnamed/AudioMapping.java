package unnamed;

/**
 * The AudioMapping that VorbisDecoder names.
 */
public class AudioMapping {
}
