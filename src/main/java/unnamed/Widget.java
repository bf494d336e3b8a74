package unnamed;

/**
 * The Widget that IirFilter and ScriptEventBuilderImpl name: a component with the one it sits in
 * (parent, null at the top) and the image it is edited with (editor).
 */
public class Widget {
	/**
	 * Null at the top: following parent links upward ends at null.
	 */
	Widget parent;
	Bitmap editor;
}
