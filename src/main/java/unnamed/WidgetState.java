package unnamed;

/**
 * Whether a component is shown (ConfigDefinition.applyVisibility).
 */
public class WidgetState {
	/**
	 * false until setVisible(true) is called.
	 */
	boolean visible;

	void setVisible(boolean visible) {
		this.visible = visible;
	}
}
