package unnamed;

class RenderSlot
{
	public boolean pending;
	public Camera outputBuffer;
	public Camera inputBuffer;
	public Camera data;
	public boolean modified;

	/**
	 * Each slot owns three separate Camera instances.
	 */
	public RenderSlot() {
		this.data = new Camera();
		this.inputBuffer = new Camera();
		this.outputBuffer = new Camera();
	}

	public static boolean isEnabled(WorldMapArea area) {
		return area.enabled;
	}

	public static TextLine lookupEntry(TextEditor editor) {
		return editor.buffer.getLine(editor.anchorX * 1072642345, -698145269 * editor.cursorY, 415687298);
	}
}
