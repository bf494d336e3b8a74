package unnamed;

/**
 * A version number of up to three parts, major.minor.patch, each read as major * -1618329233,
 * minor * -1877173163 and patch * 1264693035.
 */
public class Version {
	int major;
	int minor;
	int patch;

	/**
	 * Takes the parts from text such as "1.2.3" (SizedKey.parseVersion).
	 */
	void parse(String text) {
		// SizedKey.parseVersion does all the parsing; this method only passes it the instance to
		// fill.
		SizedKey.parseVersion(this, text);
	}
}
