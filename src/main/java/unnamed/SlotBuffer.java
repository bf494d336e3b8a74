/*
 * Holds eight parallel slots pairing an int id with a short weight, seeded from an NPC's chathead
 * ids and texture source. Slots left unset hold -1 in both arrays.
 */
package unnamed;

public class SlotBuffer {

	short[] weights;
	int[] ids;

	public SlotBuffer(NpcDefinition npc) {
		ids = new int[8];
		// If the NPC reports more than eight ids, arraycopy throws, so at most eight are
		// supported.
		weights = new short[8];
		int count = 0;
		if (npc.hasChatheadModels(-267153217)) {
			count = npc.getChatheadIds((byte) 112).length;
			System.arraycopy(npc.getChatheadIds((byte) 105), 0, ids, 0, count);
			System.arraycopy(npc.getTextureSource(-908907734), 0, weights, 0, count);
		}

		// Slots past the copied count are marked empty with -1 in both arrays.
		for (int i = count; i < 8; ++i) {
			ids[i] = -1;
			weights[i] = -1;
		}

	}

	/**
	 * The given arrays are stored as references, so later changes by the caller show up here and
	 * can change the slot count.
	 */
	public void setArrays(int[] newIds, short[] newWeights) {
		ids = newIds;
		weights = newWeights;
	}

	public short[] getWeights(int guard) {
		try {
			return weights;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yx.af(" + ')');
		}
	}

	public void setEntry(int slot, int id, short weight, int guard) {
		try {
			ids[slot] = id;
			weights[slot] = weight;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yx.ae(" + ')');
		}
	}

	public int[] getIds(int guard) {
		try {
			return ids;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yx.az(" + ')');
		}
	}

	public short[] getWeights() {
		return weights;
	}

	/**
	 * The slot must be within both current arrays, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void putSlot(int slot, int id, short weight) {
		ids[slot] = id;
		weights[slot] = weight;
	}

	public void assignSlot(int slot, int id, short weight) {
		ids[slot] = id;
		weights[slot] = weight;
	}

	public void replaceArrays(int[] newIds, short[] newWeights, int guard) {
		try {
			ids = newIds;
			weights = newWeights;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "yx.ab(" + ')');
		}
	}

	public void updateSlot(int slot, int id, short weight) {
		ids[slot] = id;
		weights[slot] = weight;
	}

	public void setBuffers(int[] newIds, short[] newWeights) {
		ids = newIds;
		weights = newWeights;
	}
}
