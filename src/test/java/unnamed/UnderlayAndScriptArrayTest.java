/*
 * Checks two helpers reached through Logger: RGB to HSL conversion on a 0 to 255 scale, and
 * in-place sorting of an object-kind list.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UnderlayAndScriptArrayTest {
	@Test
	void greenConvertsToTheHueScaledByRange() {
		HslValues hsl = Logger.rgbToHsl(new Logger(null), 0x00FF00, -1314666387);
		// Green lies a third of the way round the hue circle, 255 / 3 = 85; lightness is (255 + 0)
		// / 2 rounded down, 127.
		assertEquals(85, hsl.hue);
		assertEquals(255, hsl.saturation);
		assertEquals(127, hsl.lightness);
		assertEquals(255, hsl.range);
	}

	@Test
	void sortingAStringArrayOrdersItAndMarksItMoved() {
		IntArrayList list = new IntArrayList(ArrayKind.OBJECT, 3);
		list.objects[0] = "pear";
		list.objects[1] = "apple";
		list.objects[2] = "fig";
		Logger.sortValues(list, 0);
		assertArrayEquals(new Object[] {"apple", "fig", "pear"}, list.objects);
		// The dirty flag is expected to be set as well as the order changed.
		assertTrue(list.dirty);
	}
}
