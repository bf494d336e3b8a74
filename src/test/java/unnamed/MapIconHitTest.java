/*
 * Checks MapIcon.containsPoint: a point hits the icon's own box, placed against its base by the
 * map element's alignments, or the label's box centred under the base, and nothing else. The test
 * puts element 3 in the static registry and empties it afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MapIconHitTest {

	@Test
	void anIconIsHitOnItsAlignedBoxOrItsLabelBelowIt() {
		MapElement element = new MapElement(3);
		element.anchorType = LabelAlign.START;
		element.layerType = VerticalAlign.SECOND;
		// The element sits at index 3, the id given to the icon below.
		MapElementRegistry.elements = new MapElement[] {null, null, null, element};
		Coordinate tile = new Coordinate(0, 3205, 3210);
		MapIcon icon = new MapIcon(tile, tile, 3, new DefinitionLoader("Bank", 20, 10, Group.DEFAULT));
		// An 8 by 6 icon ending at base (100, 50) covers x 93 to 100 and y 45 to 50, both ends
		// included.
		icon.iconWidth = 8;
		icon.iconHeight = 6;
		icon.baseX = 100 * 1179114429;
		icon.baseY = 50 * 1689733203;

		// The icon box ends at the base on both axes (START, SECOND): x 93-100, y 45-50.
		assertTrue(icon.containsPoint(93, 45, (byte) -65));
		assertFalse(icon.containsPoint(92, 45, (byte) -65));
		// Just right of the icon and just above it, also outside the label.
		assertFalse(icon.containsPoint(101, 44, (byte) -65));
		// The label's box is centred under the base: x 90-110, y 50-60.
		assertTrue(icon.containsPoint(110, 60, (byte) -65));
		assertFalse(icon.containsPoint(111, 55, (byte) -65));
		assertFalse(icon.containsPoint(105, 61, (byte) -65));

		icon.label = null;
		// Without a label the point at (105, 55), in the label's box before, hits nothing.
		assertFalse(icon.containsPoint(105, 55, (byte) -65));
		// The registry is static, so it is emptied for other tests.
		MapElementRegistry.elements = new MapElement[0];
	}
}
