/*
 * Callbacks that each receive the packet buffer; onInput also takes a byte flag.
 */
package unnamed;

public interface EventListener {
	public void onUpdate(ByteBuffer packetBuffer);
	public void onRemove(ByteBuffer packetBuffer);
	public void onDetach(ByteBuffer packetBuffer);
	public void onAttach(ByteBuffer packetBuffer);
	public void onInput(ByteBuffer packetBuffer, byte bool);
}
