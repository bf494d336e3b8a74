package unnamed;

/**
 * A file of the defaults archive named by what it holds (ProfileData reads the profile-data file).
 * id is read as id * -523235161.
 */
public class ArchiveId {
	static final ArchiveId profileData = new ArchiveId(3);

	final int id;

	ArchiveId(int id) {
		// profileData names file 3, stored scaled as the field comment gives.
		this.id = id * -467364073;
	}
}
