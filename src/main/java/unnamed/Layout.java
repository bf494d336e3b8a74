/*
 * Declares read accessors for a layout's position, size, indexed values and settings, plus a
 * helper that stores bounds, depth and flags into a ClientState4.
 */
package unnamed;

public interface Layout {
	public int getOffset();
	public int getSize();
	public int getValueAt(int index);
	public int getCount();
	public int getHeight();
	public int getDepth();
	public int getMode();
	public int getFlags();
	public int getLimit();
	public int getScaled(int value);
	
	static void applyBounds(ClientState4 clientState, int offsetX, int offsetY, int width, int height, int depth, int flags) {
		if (clientState == null) clientState.setBoundsRaw(offsetX, offsetX, offsetX, offsetX, offsetX, offsetX);
		// Each field stores its argument times its own fixed constant rather than the raw value.
		clientState.offsetX = -2025561193 * offsetX;
		clientState.offsetY = offsetY * -378780443;
		clientState.width = 881833361 * width;
		clientState.height = height * 644877005;
		clientState.depth = depth * -1839559751;
		clientState.flags = flags * -1907644063;
	}

}
