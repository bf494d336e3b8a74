/*
 * Parses a byte array into a set of numbered entries, each with an id and its own list of values,
 * plus an optional trailing SceneLayer when bytes remain after the entries. The constructor does
 * all the reading, and the accessors then return the parsed layer and the entry count. The same
 * class also holds static helpers: one clears and redraws HUD images, one extracts a bit range
 * from a shared value table, and one runs three reset calls in sequence.
 */
package unnamed;

public class AnimationSet extends LinkedEntry {
	public static final int MODE_SINGLE = 1;
	public static final int MODE_DOUBLE = 3;
	public static final int MODE_TRIPLE = 5;
	/**
	 * Number of animation entries
	 */
	int entryCount;
	/**
	 * IDs of animation entries
	 */
	int[] entryIds;
	static final int DEFAULT_MODE = 1;
	SceneLayer auxData;
	/**
	 * Per-entry animation data arrays
	 */
	int[][] entryData;

	public SceneLayer getAuxDataFor(byte guard) {
		try {
			return this.auxData;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "em.af(" + ')');
		}
	}

	public int getEntryCount(int guard) {
		try {
			// The stored field is multiplied by the same constant the constructor uses to size
			// entryIds and entryData, so this result equals those arrays' lengths.
			return 1690200285 * this.entryCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "em.az(" + ')');
		}
	}

	public SceneLayer getAuxData() {
		return this.auxData;
	}

	public SceneLayer getAuxDataCopy() {
		return this.auxData;
	}

	static void drawHud(int guard) {
		try {
			// Messages.update runs only in this state, and the guard must be Integer.MAX_VALUE to
			// reach it, otherwise IllegalStateException is thrown and wrapped.
			if (-47366135 * ClientState.gameState == 34) {
				if (guard != Integer.MAX_VALUE) {
					throw new IllegalStateException();
				}

				Messages.update(false, -347989319);
			}

			ClientState.needsRedraw = false;
			// The whole raster is filled with 0 first so nothing from the previous frame shows
			// behind the images drawn next.
			RasterBase.fillRect(0, 0, RasterBase.width, RasterBase.height, 0);
			HudImages.leftImage.draw(ClientState.offsetX * -329898575, 0);
			Rect.sharedCache.draw(382 + ClientState.offsetX * -329898575, 0);
			// Centres the title sprite on x 382 plus the offset by subtracting half its width; for
			// a width of 100 the left edge lands at 332 plus the offset, at y 18.
			EntryData.drawSprite(AnimationFrame.titleSprite, 382 + ClientState.offsetX * -329898575 - AnimationFrame.titleSprite.width / 2, 18);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "em.at(" + ')');
		}
	}

	public SceneLayer getAuxDataView() {
		return this.auxData;
	}

	public AnimationSet(int id, byte[] data) {
		ByteBuffer buffer = new ByteBuffer(data);
		// The entry count comes first and sizes both arrays, so every later loop depends on it.
		this.entryCount = ByteBuffer.readUByteStatic2(buffer, -346779531) * 776449909;
		this.entryIds = new int[1690200285 * this.entryCount];
		this.entryData = new int[1690200285 * this.entryCount][];

		int i;
		// The layout is all ids, then all list lengths, then all list values in entry order;
		// reading in any other order would misparse the bytes.
		for (i = 0; i < 1690200285 * this.entryCount; ++i) {
			this.entryIds[i] = ByteBuffer.readUByteStatic2(buffer, -346779531);
		}

		for (i = 0; i < this.entryCount * 1690200285; ++i) {
			// Each entry's list is allocated from its own length, so entries may differ in size
			// and a length of 0 gives an empty list.
			this.entryData[i] = new int[ByteBuffer.readUByteStatic2(buffer, -346779531)];
		}

		for (i = 0; i < this.entryCount * 1690200285; ++i) {
			for (int j = 0; j < this.entryData[i].length; ++j) {
				this.entryData[i][j] = ByteBuffer.readUByteStatic2(buffer, -346779531);
			}
		}

		// optional trailing block, read only when bytes remain
		if (buffer.position * 702114061 < buffer.data.length) {
			// Only a positive value builds the layer from the rest of the buffer; zero or less
			// leaves auxData null.
			i = ByteBuffer.readUShortStaticC(buffer, 1114906404);
			if (i > 0) {
				this.auxData = new SceneLayer(buffer, i);
			}
		}

	}

	/**
	 * Looks up the entry's base index and bit range, shifts values[base] right by startBit and
	 * masks with bitMasks[endBit - startBit]; with startBit 3 and endBit 5 the mask index is 2.
	 */
	public static int lookupFlag(int id, int guard) {
		try {
			LookupEntry entry = LookupEntries.get(id, (short) 1781);
			int baseIndex = -1681019861 * entry.baseIndex;
			int startBit = -526564793 * entry.startBit;
			int endBit = 2095283109 * entry.endBit;
			int mask = VarTable.bitMasks[endBit - startBit];
			return VarTable.values[baseIndex] >> startBit & mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "em.az(" + ')');
		}
	}

	static final void resetDisplay(byte guard) {
		try {
			// Coordinates are reset first, then strings cleared, then queued effects flushed.
			MapCoords.reset(-1889122330);
			Strings.clear((byte) 71);
			EffectQueue.flush(-1952648005);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "em.fa(" + ')');
		}
	}
}
