/*
 * Holds one slot's three matrices plus the modified and pending flags, which LayerSet.setSlot
 * raises after filling data. Two unrelated static helpers read a WorldMapArea flag and a
 * TextEditor range.
 */
package unnamed;

class RenderSlot
{
	public boolean pending;
	public Matrix42 outputBuffer;
	public Matrix42 inputBuffer;
	public Matrix42 data;
	public boolean modified;

	/**
	 * Each slot owns three separate matrices.
	 */
	public RenderSlot() {
		this.data = new Matrix42();
		this.inputBuffer = new Matrix42();
		this.outputBuffer = new Matrix42();
	}

	public static boolean isEnabled(WorldMapArea area) {
		return area.active;
	}

	public static TextLine lookupEntry(TextEditor editor) {
		return editor.buffer.createRange(editor.anchorX * 1072642345, -698145269 * editor.cursorY, 415687298);
	}
}
