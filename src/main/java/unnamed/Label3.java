package unnamed;

/**
 * One option of an NPC definition (ColorTable.entries): the text the menu shows.
 */
public class Label3 {
	final String text;

	Label3(String text) {
		// The text is fixed once made.
		this.text = text;
	}
}
