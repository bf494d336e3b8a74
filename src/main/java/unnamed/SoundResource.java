package unnamed;

/**
 * What a world entity's spawn names by id (SceneUtil, through Alphabet.resourceIndex) and
 * keeps as CacheKey.resource. Nothing reads one but CacheKey.load and Tone.resourceOf, which
 * nothing calls, so it declares no members.
 */
public class SoundResource {
}
