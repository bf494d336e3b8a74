package unnamed;

/**
 * What the menu builders ask the interfaces (ActionMenuHandler): a target component's option text,
 * and whether the interfaces wait on nothing.
 */
public class WidgetNodeHelper {
	/** The option a target component (type 2) offers: its target text (Node5.getText); null for none. */
	static String getTextForNode(Node5 ui, Widget2 widget, byte guard) {
		return ui.getText(widget);
	}

	/** Whether a continue button may offer its entry: no script is paused waiting on one. */
	static boolean isIdle(Node5 ui, byte guard) {
		// Always true here, so a continue button's entry is never held back.
		return true;
	}
}
