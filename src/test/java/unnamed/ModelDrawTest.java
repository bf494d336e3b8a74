package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class ModelDrawTest {
	/** One flat-shaded face lying flat (y = 0), in the cache's model format. */
	static byte[] flatTriangle(int hsl) throws IOException {
		// Three vertices and one face; each vertex is written as x, y, z shorts, then the face's
		// vertex indices, its colour and a last flag byte.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(3);
		out.writeShort(1);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(0);
		int[] xyz = {-20, 0, -20, 20, 0, -20, 0, 0, 20};
		for (int value : xyz) {
			out.writeShort(value);
		}
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(2);
		out.writeShort(hsl);
		out.writeByte(1);
		return bytes.toByteArray();
	}

	@Test
	void decodedModelIsLitTransformedAndDrawn() throws IOException {
		// Hue, saturation and lightness packed at bits 10, 7 and 0.
		ModelData model = Model2.decode(flatTriangle(10 << 10 | 4 << 7 | 60)).light(64, 768, -50, -10, -50);
		// A quarter turn stands the face up toward the viewer, then it is doubled and moved right.
		model.rotateY(512);
		model.scale(256, 256, 256);
		model.translate(30, 0, 0);

		int[] pixels = new int[200 * 200];
		RasterBase.setRaster(pixels, 200, 200, null);
		Rasterizer.setViewport(0, 0, 200, 200);
		ModelRenderer.level = 3500;
		model.drawBounded(0, new Camera(0), new Camera(0), 0, 0, 512, 0L);

		// Corners land at (90, 140), (170, 140) and (130, 60).
		int lit = Rasterizer.paletteColors[model.faceColorA[0]];
		assertEquals(lit, pixels[120 * 200 + 130]);
		assertEquals(lit, pixels[136 * 200 + 155]);
		// x 75 is left of the leftmost corner at 90, and y 50 above the top corner at 60.
		assertEquals(0, pixels[130 * 200 + 75]);
		assertEquals(0, pixels[50 * 200 + 130]);
	}
}
