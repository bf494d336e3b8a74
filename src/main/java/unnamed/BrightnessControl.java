package unnamed;

/**
 * Sets the brightness option and rebuilds the model palette and the textures (once loaded) for
 * it. The palette's power runs from 1.0 at 0 (darkest) to 0.6 at 100; the default 50 gives the
 * palette's starting 0.8.
 */
public class BrightnessControl {
	static void setBrightness(int brightness, byte guard) {
		Settings.current.brightness = brightness;
		// For example, brightness 50 gives 1.0 - 0.2 = 0.8 and 100 gives 0.6.
		Rasterizer.setBrightness(1.0 - 0.004 * (double) brightness);
		// The textures are rebuilt only once a TextureManager is the rasterizer's listener.
		if (Rasterizer.state.listener instanceof TextureManager) {
			((TextureManager) Rasterizer.state.listener).setBrightness(1.0 - 0.004 * (double) brightness);
		}
	}
}
