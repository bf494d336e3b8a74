package unnamed;

/**
 * One bit-field variable: bits startBit to endBit (both included) of the variable baseIndex in
 * VarTable.values. The fields are read as baseIndex * -1681019861, startBit * -526564793 and
 * endBit * 2095283109, so a writer stores v * 2007085699, v * 2081933175 and v * 1097004077.
 */
public class LookupEntry {
	int baseIndex;
	int startBit;
	int endBit;

	LookupEntry(int baseIndex, int startBit, int endBit) {
		// The values are stored multiplied and read back with the factors in the class comment.
		this.baseIndex = baseIndex * 2007085699;
		this.startBit = startBit * 2081933175;
		this.endBit = endBit * 1097004077;
	}
}
