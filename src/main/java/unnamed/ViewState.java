package unnamed;

/**
 * The state of the view a level change, an update's end and a reset clear: the menu, shut.
 */
public class ViewState {
	static void reset(byte guard) {
		// The menu is reset before hiddenness is set, even when it is already hidden.
		client.menu.reset();
		MenuState.hidden = true;
	}
}
