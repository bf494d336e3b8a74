package unnamed;

/**
 * A definition's parameter table, as Encoder.formatName reads it.
 */
public class Sprites {
	NodeHashTable2 table;

	NodeHashTable2 getParams() {
		return table;
	}
}
