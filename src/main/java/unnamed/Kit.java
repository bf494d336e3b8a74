package unnamed;

/**
 * The kinds of kit a player's appearance names by id (PlayerUpdater.findKit), read as id *
 * 1160269797.
 */
public class Kit {
	static final Kit PRIMARY = new Kit(0);
	static final Kit SECONDARY = new Kit(1);
	static final Kit TERTIARY = new Kit(2);
	static final Kit QUATERNARY = new Kit(3);

	final int id;

	Kit(int id) {
		// The id is kept multiplied; it is read back as id * 1160269797, which gives 0 to 3.
		this.id = id * -501525011;
	}
}
