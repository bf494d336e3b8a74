package unnamed;

/**
 * Fits a body part of a look to a new mode (ScriptDefinition.updateClientState).
 */
public class SlotUpdater {
	/**
	 * Gives body part part of slots a kit of mode. The client holds no kit definitions to choose
	 * from, so the part is left bare (0).
	 */
	static void apply(int mode, int[] slots, int part, byte guard) {
		slots[MenuState.slotIndex(part, (byte) 0)] = 0;
	}
}
