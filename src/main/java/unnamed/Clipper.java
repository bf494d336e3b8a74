package unnamed;

/**
 * Keys in the fetcher's layout: an archive id above bit 16 and a group id in the low 16 bits.
 */
public class Clipper {
	static int compute(int archive, int group, byte guard) {
		// The group must fit in 16 bits, or it carries into the archive bits. Example: archive 2,
		// group 5 gives 131077.
		return (archive << 16) + group;
	}
}
