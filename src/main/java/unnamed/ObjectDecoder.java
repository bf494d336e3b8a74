package unnamed;

/**
 * Which of three ways an NPC definition's models are taken (NpcDefinition.ambientDecoder):
 * DEFAULT unless the definition's opcode 99 (SECONDARY) or 111 (TERTIARY) says otherwise.
 */
public class ObjectDecoder {
	/**
	 * These are compared by identity. The instances carry no state; only which one a definition
	 * holds matters.
	 */
	static final ObjectDecoder DEFAULT = new ObjectDecoder();
	static final ObjectDecoder SECONDARY = new ObjectDecoder();
	static final ObjectDecoder TERTIARY = new ObjectDecoder();
}
