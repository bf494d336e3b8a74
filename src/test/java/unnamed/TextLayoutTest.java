package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TextLayoutTest {

	@Test
	void drawWidgetDrawsTheTextClippedToItsBoxAndTheCaretAfterTheTextUpToIt() {
		// 'A' is a full 3 x 4 box advancing 5, ' ' advances 2; the baseline lies 4 below the top.
		int[] lefts = new int[256];
		int[] tops = new int[256];
		int[] widths = new int[256];
		int[] heights = new int[256];
		byte[][] glyphs = new byte[256][0];
		byte[] metrics = new byte[257];
		widths['A'] = 3;
		heights['A'] = 4;
		glyphs['A'] = new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		metrics['A'] = 5;
		metrics[' '] = 2;
		metrics[256] = 4;
		ModelArchive font = new ModelArchive(metrics, lefts, tops, widths, heights, new int[] {0, 1}, glyphs);
		TextDocument field = new TextDocument();
		field.setFont(font);
		field.setMaxLinesFast(1);
		field.setText("A A");

		int[] pixels = new int[20 * 10];
		RasterBase.setRaster(pixels, 20, 10, null);
		TextLayout layout = new TextLayout();
		// A box at (2, 1), 8 wide and 8 high, the caret after the first 'A'.
		layout.setLayoutParamsChecked(2, 1, 8, 8, 0, 0, 1, 1, true, 0);
		TextLayout.copyColorParams(layout, 0x00ff00, -1, 0xff0000, 0);
		// The glyphs drawn come from the font passed here.
		TextLayout.drawWidget(layout, field, font);

		// The glyphs stand on the baseline 1 + 4 = 5: the first at x 2..4, the second from x 9,
		// cut at the box's right edge, x 10.
		assertEquals(0x00ff00, pixels[2 + 1 * 20]);
		assertEquals(0x00ff00, pixels[4 + 4 * 20]);
		assertEquals(0x00ff00, pixels[9 + 1 * 20]);
		// The box spans x 2..9 (2 + 8 wide), so only the second glyph's first column, x 9, is
		// drawn. Its x 10 is cut.
		assertEquals(0, pixels[10 + 1 * 20]);
		// Row 0 lies above the box's top at y 1.
		assertEquals(0, pixels[2 + 0 * 20]);
		// The caret at x 7, after the first 'A', rises from the baseline by 90% of the font's
		// height (3 of 4).
		assertEquals(0x00ff00, pixels[7 + 5 * 20]);
		// The caret sits at x 2 + 5 = 7. 90% of height 4 is 3.6, taken as 3, so it rises from y 5
		// to y 2.
		assertEquals(0x00ff00, pixels[7 + 2 * 20]);
		assertEquals(0, pixels[7 + 1 * 20]);
		// x 6 is the gap between the first 'A' (x 2..4) and the caret.
		assertEquals(0, pixels[6 + 3 * 20]);
	}
}
