package unnamed;

/**
 * In the audio files, a sample stream with a volume (getValue), which SmoothValue tweens. BitReader,
 * ModelData, NpcDefinition and others name it too.
 */
public class Animation {
	/** The stream's volume. */
	int volume;

	/**
	 * The stream's volume (SmoothValue tweens it).
	 */
	int getValue() {
		return this.volume;
	}
}
