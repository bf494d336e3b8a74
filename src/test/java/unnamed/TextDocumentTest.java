package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class TextDocumentTest {

	/** A five-line field 30 px wide in a font whose characters are all 6 px: 5 per line. */
	static TextDocument field() {
		FontMetrics font = new FontMetrics();
		font.charWidths = new int[256];
		Arrays.fill(font.charWidths, 6);
		font.height = 12;
		TextDocument doc = new TextDocument();
		doc.setFont(font);
		doc.setMaxLinesFast(5);
		doc.setWrapWidthSafe(30);
		return doc;
	}

	static String line(TextDocument doc, int index) {
		Segment cell = doc.getCell(index, 0);
		return cell.character + "@" + cell.x * -724223965 + "," + cell.y * 1839316601;
	}

	@Test
	void insertDeleteAndCaretAcrossAWrappedLine() {
		TextDocument doc = field();
		EditResult inserted = doc.insertText("abcdefgh", 0, 0, (byte) 2);
		assertEquals(8, inserted.index);
		assertEquals(2, doc.getLineCount(0));
		assertEquals("f@0,12", line(doc, 5));
		assertEquals("h@12,12", line(doc, 7));

		// The caret after 'g' (its right edge at 12) goes up to the caret after 'b', and back.
		assertEquals(2, doc.moveCursor(7, -1));
		assertEquals(7, doc.moveCursor(2, 1));

		// Deleting 'b' pulls 'f' back onto the first line and 'g' to the start of the second.
		assertEquals(1, doc.deleteRange(2, 1, 0));
		assertEquals("acdefgh", doc.getText((byte) -1));
		// After the deletion, 'f' is index 4, at x 4 * 6 = 24.
		assertEquals("f@24,0", line(doc, 4));
		assertEquals("g@0,12", line(doc, 5));
	}
}
