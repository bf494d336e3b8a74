package unnamed;

/**
 * A Vorbis mapping of one channel, read from the setup: the submap the channel is in (submap), and
 * for each of the residueCount submaps its floor and residue. Channel coupling is read and
 * skipped, as a single channel has none to undo.
 */
public class AudioMapping {
	int submap;
	int residueCount;
	int[] submapFloors;
	int[] submapResidues;

	AudioMapping(BitReader reader) {
		reader.readBitsChecked(16, -2000000000);
		// The submap count is one plus 4 bits when the flag is set, otherwise 1.
		this.residueCount = BitReader.readBitFromReader(reader, 0) != 0 ? reader.readBitsChecked(4, -2000000000) + 1 : 1;
		if (BitReader.readBitFromReader(reader, 0) != 0) {
			int steps = reader.readBitsChecked(8, -2000000000) + 1;
			for (int i = 0; i < steps; ++i) {
				// Each coupling step's two channel fields take 0 bits, as this mapping has one
				// channel.
				reader.readBitsChecked(0, -2000000000);
				reader.readBitsChecked(0, -2000000000);
			}
		}
		// Two reserved bits are skipped.
		reader.readBitsChecked(2, -2000000000);
		if (this.residueCount > 1) {
			// The channel's submap is read only when there is more than one submap; otherwise it
			// stays 0.
			this.submap = reader.readBitsChecked(4, -2000000000);
		}
		this.submapFloors = new int[this.residueCount];
		this.submapResidues = new int[this.residueCount];
		for (int i = 0; i < this.residueCount; ++i) {
			// Each submap's leading byte is read and dropped.
			reader.readBitsChecked(8, -2000000000);
			this.submapFloors[i] = reader.readBitsChecked(8, -2000000000);
			this.submapResidues[i] = reader.readBitsChecked(8, -2000000000);
		}
	}
}
