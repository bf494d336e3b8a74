package unnamed;

/**
 * The scale the interface is laid out at, taken from the interface scale option by refresh.
 */
public class InterfaceScaler {
	static float scale = 1.0F;

	static void refresh(byte guard) {
		// A change to the option takes effect only when refresh runs.
		scale = Settings.current.interfaceScale;
	}
}
