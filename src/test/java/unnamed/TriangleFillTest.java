/*
 * Draws one shaded triangle into a 32 by 32 raster while the rasterizer's bounds hold a hue tint,
 * and checks the colour of a pixel inside it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TriangleFillTest {
	@Test
	void shadedTriangleIsBlendedTowardTheViewportTint() {
		int[] pixels = new int[32 * 32];
		RasterBase.setRaster(pixels, 32, 32, null);
		Rasterizer.setViewport(0, 0, 32, 32);
		// Packed colour: hue 10 from bit 10 up, saturation 4 in bits 7 to 9, lightness 60 in the
		// low seven bits.
		int hsl = 10 << 10 | 4 << 7 | 60;
		Rasterizer.state.bounds.set((byte) 30, (byte) -1, (byte) -1, (byte) 64);
		try {
			ModelRenderer.drawTriangleShaded(0.0F, 0.0F, 31.0F, 0.0F, 31.0F, 0.0F, 1.0F, 1.0F, 1.0F, hsl, hsl, hsl);
		} finally {
			// Reset in finally so the tint cannot reach later draws, even if drawing throws.
			Rasterizer.state.bounds.reset();
		}
		// Hue 10 moves halfway (opacity 64 of 128) toward 30; saturation and lightness stay.
		assertEquals(Rasterizer.paletteColors[20 << 10 | 4 << 7 | 60], pixels[5 * 32 + 5]);
	}
}
