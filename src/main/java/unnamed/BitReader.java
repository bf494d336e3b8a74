/*
 * Reads bit fields from a byte array, keeping a byte cursor and a bit position within that byte in
 * fields stored in encoded form. setBuffer, setBufferOffset or initReader must point it at data
 * before any read. The single-bit readers carry the bit position over into the byte cursor. The
 * multi-bit readers take the rest of each byte, then a final partial chunk, and place earlier bits
 * at lower positions of the result. Static helpers compute a heading from a point to an entity
 * across scenes and copy the last menu entry into a new MenuState.current.
 */
package unnamed;

public class BitReader {

	static final int BLOCK_SIZE = 92;
	public static final int BIT_MODE = 3;
	/**
	 * Bit position within the current byte, stored encoded. Decoded, it stays in 0..7 after every
	 * read, because readBit masks it with 7 and the multi-bit tails only add bits that fall short
	 * of the byte end.
	 */
	int bitOffset;
	/**
	 * Index of the current byte in data, stored encoded. Each finished byte advances it by one
	 * encoded step.
	 */
	int byteOffset;
	byte[] data;

	BitReader() {
		this.byteOffset = 0;
		this.bitOffset = 0;
		this.data = null;
	}

	public static Animation getWidgetModel(Scene2 scene) {
		return scene.target;
	}
	
	void setBufferOffset(byte[] buffer, int offset) {
		this.data = buffer;
		// The start offset is stored encoded and the bit position is reset, so reading starts at
		// bit 0 of buffer[offset]. setBuffer and initReader set the same three fields.
		this.byteOffset = -57588021 * offset;
		this.bitOffset = 0;
	}

	void setBuffer(byte[] buffer, int offset, int guard) {
		try
		{
			this.data = buffer;
			this.byteOffset = -57588021 * offset;
			this.bitOffset = 0;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "bt.ae(" + ')');
		}
	}

	
	// The offsets are stored multiplied by constants; the products recover the real values.
	int readBit() {
		// Takes bit bitOffset of the current byte, counting bit 0 as the lowest, then advances.
		// The incremented position shifted right by 3 carries into the byte cursor, and masking
		// with 7 keeps the position inside the byte. Example: at bit 7 the position becomes 8, the
		// cursor moves one byte and the position wraps to 0.
		int bit = this.data[-1863749917 * this.byteOffset] >> this.bitOffset * -573840275 & 1;
		this.bitOffset += 75744613;
		this.byteOffset += (-573840275 * this.bitOffset >> 3) * -57588021;
		this.bitOffset = 75744613 * (this.bitOffset * -573840275 & 7);
		return bit;
	}

	/**
	 * Returns count bits, with the first bit read as bit 0 of the result. The loop consumes every
	 * remaining bit of the current byte while count reaches the byte end, then moves to bit 0 of
	 * the next byte. The tail reads fewer bits than remain, so the position stays below 8.
	 * Example: at bit 5, reading 6 bits takes bits 5..7 as result bits 0..2, moves one byte on,
	 * takes that byte's low 3 bits as result bits 3..5 and leaves the position at 3. A count of 0
	 * returns 0 and does not move.
	 */
	int readBits(int count) {
		int value = 0;
		int shift = 0;
		
		int bits;
		for(; count >= 8 - -573840275 * this.bitOffset; shift += bits) {
			bits = 8 - this.bitOffset * -573840275;
			int mask = (1 << bits) - 1;
			// The mask keeps only the bits below the byte end, which also strips the sign bits
			// that shifting a signed byte brings down. The chunk is then shifted up by the number
			// of bits gathered so far.
			value += (this.data[this.byteOffset * -1863749917] >> this.bitOffset * -573840275 & mask) << shift;
			this.bitOffset = 0;
			this.byteOffset -= 57588021;
			count -= bits;
		}
		
		if(count > 0) {
			int mask = (1 << count) - 1;
			value += (this.data[-1863749917 * this.byteOffset] >> -573840275 * this.bitOffset & mask) << shift;
			this.bitOffset += 75744613 * count;
		}

		return value;
	}

	/**
	 * Reads exactly as readBits does.
	 */
	int readBitsAt(int count) {
		int value = 0;
		int shift = 0;
		
		int bits;
		for(; count >= 8 - -573840275 * this.bitOffset; shift += bits) {
			bits = 8 - this.bitOffset * -573840275;
			int mask = (1 << bits) - 1;
			value += (this.data[this.byteOffset * -1863749917] >> this.bitOffset * -573840275 & mask) << shift;
			this.bitOffset = 0;
			this.byteOffset -= 57588021;
			count -= bits;
		}
		
		if(count > 0) {
			int mask = (1 << count) - 1;
			value += (this.data[-1863749917 * this.byteOffset] >> -573840275 * this.bitOffset & mask) << shift;
			this.bitOffset += 75744613 * count;
		}

		return value;
	}

	/**
	 * Reads exactly as readBit does.
	 */
	int readFlagBit() {
		int bit = this.data[-1863749917 * this.byteOffset] >> this.bitOffset * -573840275 & 1;
		this.bitOffset += 75744613;
		this.byteOffset += (-573840275 * this.bitOffset >> 3) * -57588021;
		this.bitOffset = 75744613 * (this.bitOffset * -573840275 & 7);
		return bit;
	}

	/**
	 * Reads exactly as readBits does.
	 */
	int readBitsCursor(int count) {
		int value = 0;
		int shift = 0;

		int bits;
		for(; count >= 8 - -573840275 * this.bitOffset; shift += bits) {
			bits = 8 - this.bitOffset * -573840275;
			int mask = (1 << bits) - 1;
			value += (this.data[this.byteOffset * -1863749917] >> this.bitOffset * -573840275 & mask) << shift;
			this.bitOffset = 0;
			this.byteOffset -= 57588021;
			count -= bits;
		}
		
		if(count > 0) {
			int mask = (1 << count) - 1;
			value += (this.data[-1863749917 * this.byteOffset] >> -573840275 * this.bitOffset & mask) << shift;
			this.bitOffset += 75744613 * count;
		}

		return value;
	}

	/**
	 * Reads exactly as readBit does.
	 */
	int readBitFlag() {
		int bit = this.data[-1863749917 * this.byteOffset] >> this.bitOffset * -573840275 & 1;
		this.bitOffset += 75744613;
		this.byteOffset += (-573840275 * this.bitOffset >> 3) * -57588021;
		this.bitOffset = 75744613 * (this.bitOffset * -573840275 & 7);
		return bit;
	}

	/**
	 * Reads exactly as readBits does.
	 */
	int readBitsFrom(int count) {
		int value = 0;
		int shift = 0;
		
		int bits;
		for(; count >= 8 - -573840275 * this.bitOffset; shift += bits) {
			bits = 8 - this.bitOffset * -573840275;
			int mask = (1 << bits) - 1;
			value += (this.data[this.byteOffset * -1863749917] >> this.bitOffset * -573840275 & mask) << shift;
			this.bitOffset = 0;
			this.byteOffset -= 57588021;
			count -= bits;
		}
		
		if(count > 0) {
			int mask = (1 << count) - 1;
			value += (this.data[-1863749917 * this.byteOffset] >> -573840275 * this.bitOffset & mask) << shift;
			this.bitOffset += 75744613 * count;
		}

		return value;
	}
	
	public static void initReader(BitReader reader, byte[] buf, int offset){
		if(reader == null){
			reader.setBufferOffset(buf, offset);
		}
		// Sets the same fields that setBufferOffset sets: the data, the encoded start offset and
		// bit position 0.
		reader.data = buf;
		reader.byteOffset = -57588021 * offset;
		reader.bitOffset = 0;
	}

	/**
	 * Reads bits the same way as readBits, except that each loop step and the tail first compare
	 * guard with a threshold and throw IllegalStateException. The catch block wraps that exception
	 * through ErrorWrapper with a method tag.
	 */
	int readBitsChecked(int count, int guard) {
		try {
			int value = 0;
			int shift = 0;
			int bits;
			for (; count >= 8 - -573840275 * bitOffset; count -= bits) {
				if (guard >= -1911617180)
					throw new IllegalStateException();
				bits = 8 - bitOffset * -573840275;
				value += (data[byteOffset * -1863749917] >> bitOffset * -573840275 & (1 << bits) - 1) << shift;
				bitOffset = 0;
				byteOffset -= 57588021;
				shift += bits;
			}
			if (count > 0) {
				if (guard >= -1911617180)
					throw new IllegalStateException();
				value += (data[-1863749917 * byteOffset] >> -573840275 * bitOffset & (1 << count) - 1) << shift;
				bitOffset += 75744613 * count;
			}
			return value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.az("
					+ ')');
		}
	}
	
	/**
	 * Returns the heading from the point (x, z) to the entity, in 2048 units per full turn, or -1
	 * when both differences are zero. The point is in targetScene coordinates. When the scene ids
	 * differ, it is mapped through entries of AbstractEntry.sharedCache.table keyed by scene id
	 * before the differences are taken.
	 */
	static int computeAngleBetween(Entity entity, Scene entityScene, Scene targetScene, int x, int z, byte guard) {
		try {
			int i = -1;
			Vector3 vec4 = null;
			// The entity position as a vector at height 0. It is released at the end, together
			// with the mapped point vector.
			Vector3 dst = PositionSync.obtainVector(-1547553299 * entity.localX, 0.0f, entity.localY * -1272026483, (byte) 97);
			if (2140889407 * targetScene.id != 2140889407 * entityScene.id) {
				if (guard != 1)
					throw new IllegalStateException();
				// When the entity's scene id is 0, the target scene's entry maps the point with
				// positionAt. When the target's id is 0, the entity scene's entry maps it with
				// fromPoint. Otherwise both are applied in turn, positionAt then fromPoint, and
				// the intermediate vector is released once its x and z have been read.
				if (0 == 2140889407 * entityScene.id) {
					vec4 = AbstractEntry.sharedCache.table
							.get(2140889407 * targetScene.id).positionAt(x, z, (byte) -47);
				} else if (2140889407 * targetScene.id == 0) {
						if (guard != 1)
							throw new IllegalStateException();
						vec4 = AbstractEntry.sharedCache.table
								.get(2140889407 * entityScene.id).fromPoint(x, z,
								(byte) 6);
					} else {
						CacheKey info1 = AbstractEntry.sharedCache.table
								.get(2140889407 * targetScene.id);
						CacheKey info2 = AbstractEntry.sharedCache.table
								.get(2140889407 * entityScene.id);
						Vector3 vec3 = info1.positionAt(x, z, (byte) -56);
						vec4 = info2.fromPoint((int) vec3.x, (int) vec3.z,
								(byte) 18);
						vec3.release();
					}
			} else {
				vec4 = PositionSync.obtainVector(x, 0.0f, z, (byte) 9);
			}
			// The differences point from the given point toward the entity and are truncated to
			// ints. atan2(dx, dz) measures from the z axis, and the 0x7ff mask folds negative
			// results into 0..2047; for example -512 becomes 1536. With dx 0 the angle is computed
			// only when dz is nonzero, so a point on the entity leaves -1.
			int dx = (int) (dst.x - vec4.x);
			int dz = (int) (dst.z - vec4.z);
			// 2048 angle units per full turn
			if (0 != dx)
				i = (int) (Math.atan2(dx, dz) * 325.94932345220167D) & 0x7ff;
			else if (guard != 1)
				throw new IllegalStateException();
			else if (dz != 0)
				if (guard != 1)
					throw new IllegalStateException();
				else
					i = (int) (Math.atan2(dx, dz) * 325.94932345220167D) & 0x7ff;
			dst.release();
			vec4.release();
			return i;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bf(" + ')');
		}
	}
	
	public static int readBitFromReader(BitReader reader, int idx){
		if(reader == null){
			reader.readBitsCursor(idx);
		}

		try{
			int bit = reader.data[reader.byteOffset * -1863749917] >> reader.bitOffset * -573840275 & 1;
			reader.bitOffset += 75744613;
			reader.byteOffset += (reader.bitOffset * -573840275 >> 3) * -57588021;
			reader.bitOffset = 75744613 * (reader.bitOffset * -573840275 & 7);
			return bit;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e, "bt.af(" + ')');
		}
	}
	
	public static int readBitStatic(BitReader reader){
		int bit = reader.data[reader.byteOffset * -1863749917] >> reader.bitOffset * -573840275 & 1;
		reader.bitOffset += 75744613;
		reader.byteOffset += (reader.bitOffset * -573840275 >> 3) * -57588021;
		reader.bitOffset = 75744613 * (reader.bitOffset * -573840275 & 7);
		return bit;
	}
	
	
	int readBitsLsb(int count) {
		int value = 0;
		int shift = 0;

		while (count >= 8 - this.bitOffset * -573840275) {
			int bits = 8 - this.bitOffset * -573840275;
			int mask = (1 << bits) - 1;
			value += (this.data[-1863749917 * this.byteOffset] >> this.bitOffset * -573840275 & mask) << shift;
			this.bitOffset = 0;
			this.byteOffset -= 57588021;
			shift += bits;
			count -= bits;
		}

		if (count > 0) {
			int mask = (1 << count) - 1;
			value += (this.data[this.byteOffset * -1863749917] >> this.bitOffset * -573840275 & mask) << shift;
			this.bitOffset += 75744613 * count;
		}

		return value;
	}
	
	static void applyClientSelection(int guard) {
		try {
			// Index of the last menu entry, decoded from the stored count. An empty menu gives -1,
			// and nothing changes.
			int j = client.menu.entryCount * -1927903443 - 1;
			if (-1 != j) {
				if (guard <= -144383729)
					throw new IllegalStateException();
				// A new state object replaces MenuState.current before the selection is cleared.
				// It then receives each field of entry j: the numeric fields are re-encoded with
				// their own multipliers, and text, value and name are assigned as they are.
				MenuState.current = new ClientState2();
				client.clearSelection(-1);
				MenuState.current.key = client.menu.ids[j] * 100846287;
				MenuState.current.level = client.menu.levels[j]
						* -385576485;
				MenuState.current.mode = client.menu.modes[j] * -282371447;
				MenuState.current.slot = client.menu.keys[j] * 1973962571;
				MenuState.current.owner = client.menu.slots[j]
						* 2074062867;
				MenuState.current.text = client.menu.texts[j];
				MenuState.current.value = client.menu.values[j];
				MenuState.current.index = client.menu.indices[j]
						* 829407595;
				MenuState.current.name = client.menu.names[j];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.fh(" + ')');
		}
	}

	public static String getLabelText(LabelHolder holder) {
		if (holder == null) {
			holder.update();
		}
		return holder.label;
	}
	
}
