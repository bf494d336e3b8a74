package unnamed;

/**
 * The ChatState that NpcDefinition names.
 */
public class ChatState {
}
