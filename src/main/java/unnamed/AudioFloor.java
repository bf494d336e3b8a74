package unnamed;

/**
 * The AudioFloor that VorbisDecoder names.
 */
public class AudioFloor {
}
