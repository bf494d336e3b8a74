package unnamed;

/**
 * The CachedDefinition that VorbisDecoder names.
 */
public class CachedDefinition {
}
