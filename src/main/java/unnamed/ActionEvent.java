package unnamed;

/**
 * An event node of the client's queues (TaskQueue.tasks). dispatch makes one of a chat message:
 * its type, the sender's name (may be empty), the text and the channel (null for none); the
 * newest MESSAGE_LIMIT of them are kept in messages, oldest first.
 */
public class ActionEvent extends LinkedEntry {
	static final int MESSAGE_LIMIT = 100;
	static final NodeList messages = new NodeList();

	int type;
	String name;
	String text;
	String channel;

	/**
	 * Adds a message to the chat history, dropping the oldest one past MESSAGE_LIMIT.
	 */
	static void dispatch(int type, String name, String text, String channel, byte guard) {
		ActionEvent message = new ActionEvent();
		message.type = type;
		message.name = name;
		message.text = text;
		message.channel = channel;
		NodeList.addLast(messages, message);
		// Only one message is added per call, so dropping one from the front keeps the history at
		// MESSAGE_LIMIT at most.
		if (messages.size() > MESSAGE_LIMIT) {
			NodeList.takeFirst(messages);
		}
	}
}
