package unnamed;

/**
 * Callbacks that each receive the packet buffer the event concerns.
 */
public interface EventListener {
	public void onUpdate(PacketBuffer2 packetBuffer);
	public void onRemove(PacketBuffer2 packetBuffer);
	public void onDetach(PacketBuffer2 packetBuffer);
	public void onAttach(PacketBuffer2 packetBuffer);
	/**
	 * Input callback; the extra byte is passed through as given.
	 */
	public void onInput(PacketBuffer2 packetBuffer, byte bool);
}
