package unnamed;

/**
 * The SoundResource that SceneUtil and Tone name.
 */
public class SoundResource {
}
