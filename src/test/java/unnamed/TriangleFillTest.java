package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TriangleFillTest {
	@Test
	void flatTriangleFillsItsInsideOnly() {
		int[] pixels = new int[64 * 64];
		RasterBase.setRaster(pixels, 64, 64, null);
		Rasterizer.setViewport(0, 0, 64, 64);
		// y values first, then x, then depth.
		ModelRenderer.drawTriangleFlat(10.0F, 10.0F, 50.0F, 10.0F, 50.0F, 10.0F, 1.0F, 1.0F, 1.0F, 0xff0000);
		assertEquals(0xff0000, pixels[20 * 64 + 20]);
		assertEquals(0, pixels[45 * 64 + 45]);
		assertEquals(0, pixels[5 * 64 + 5]);
	}

	@Test
	void shadedTriangleIsBlendedTowardTheViewportTint() {
		int[] pixels = new int[32 * 32];
		RasterBase.setRaster(pixels, 32, 32, null);
		Rasterizer.setViewport(0, 0, 32, 32);
		int hsl = 10 << 10 | 4 << 7 | 60;
		Rasterizer.state.bounds.set((byte) 30, (byte) -1, (byte) -1, (byte) 64);
		try {
			ModelRenderer.drawTriangleShaded(0.0F, 0.0F, 31.0F, 0.0F, 31.0F, 0.0F, 1.0F, 1.0F, 1.0F, hsl, hsl, hsl);
		} finally {
			Rasterizer.state.bounds.reset();
		}
		// Hue 10 moves halfway (opacity 64 of 128) toward 30; saturation and lightness stay.
		assertEquals(Rasterizer.paletteColors[20 << 10 | 4 << 7 | 60], pixels[5 * 32 + 5]);
	}
}
