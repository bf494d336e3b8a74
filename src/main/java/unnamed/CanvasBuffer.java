package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * The PixelBuffer the client draws into and shows on its canvas: the pixels are the data of an
 * image, which fillRegion and clipRect draw onto the canvas at (x, y). A buffer made without a
 * component (as in a test) is drawn into but shown nowhere.
 */
public final class CanvasBuffer extends PixelBuffer {
	final Component component;
	final BufferedImage image;

	CanvasBuffer(int width, int height, Component component) {
		// Stored encoded; the plain arguments are used below for the pixels and the image.
		this.width = width * 389319299;
		this.height = height * 1180487575;
		// pixels is the image's own storage, so what is drawn into pixels is in the image with no
		// copy.
		this.pixels = new int[width * height];
		this.component = component;
		// No alpha mask: each pixel is 0xRRGGBB, and its top byte is ignored.
		DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 0xff);
		WritableRaster raster = Raster.createPackedRaster(new DataBufferInt(pixels, pixels.length), width, height,
				width, new int[] {0xff0000, 0xff00, 0xff}, null);
		this.image = new BufferedImage(model, raster, false, null);
	}

	/** A Graphics that draws into the pixels (for what AWT draws, as text before fonts load). */
	Graphics2D graphics() {
		return image.createGraphics();
	}

	void show(int x, int y) {
		if (component == null) {
			return;
		}
		Graphics g = component.getGraphics();
		// getGraphics gives null while the component is not displayable; then the frame is not
		// shown.
		if (g != null) {
			g.drawImage(image, x, y, null);
			// Disposed here because this method obtained it.
			g.dispose();
		}
	}

	@Override
	public void fillRegion(int x, int y, byte guard) {
		show(x, y);
	}

	@Override
	public void clipRect(int x, int y) {
		show(x, y);
	}
}
