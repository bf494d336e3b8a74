/*
 * Decodes a packed byte block into a table of 128 slots, each with a key, an offset, a level, a
 * scale, an index and a shared pool entry. It also resolves slot keys into LazyHolder objects
 * through an EventDecoder and writes byte blocks into a sector-chained data file. The constructor
 * reads the stream in a fixed order: zero-terminated run-length lists, then delta-coded bytes,
 * then breakpoint lists that rescale levels and scales. The load methods consume `slots` filled by
 * the constructor, zeroing each slot they resolve. The clearing methods set `slots` to null, after
 * which a load with any set bit throws.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;

public class PackedTable extends LinkedEntry {
	int blockCount;
	/**
	 * Holders filled in by the load methods, at the same index as the slot they resolve.
	 */
	LazyHolder[] tiles;
	/**
	 * Per-slot 16-bit value: low byte and high byte come from two delta-coded rows, and bit 15
	 * comes from the slot key.
	 */
	short[] offsets;
	byte[] levels;

	byte[] scales;
	ByteBuffer2[] groups;
	byte[] indices;
	/**
	 * Per-slot key read by the constructor; zero means no entry or an entry already resolved into
	 * `tiles`.
	 */
	int[]  slots;

	static final int PENDING_CAPACITY = 8;
	/**
	 * Every holder fetched and not detached is appended here in fetch order; the capacity matches
	 * PENDING_CAPACITY.
	 */
	ArrayList pending = new ArrayList<>(8);

	/**
	 * Walks the set bits of `slice` run by run: nextSetBit finds a run start, nextClearBit its
	 * end, and the inner loop visits each index. Returns false if any fetched holder was detached;
	 * those slots keep their key so a later call can retry. Example: slots {5,5,0,6}, bits 0..3:
	 * key 5 becomes 4 (even) and fetchEntry(1) is called; slot 1 reuses it; slot 2 is skipped; key
	 * 6 becomes 5 (odd) and fetchEntryAlt(1) is called.
	 */
	boolean loadEntries(EventDecoder decoder, BitSet slice, int mask) {
		try {
			boolean done = true;

			// Zero never equals a nonzero key, so the first key always triggers a fetch.
			int lastKey = 0;
			LazyHolder tile = new LazyHolder();

			int prepared;
			for (int i = slice.nextSetBit(0); i != -1; i = slice.nextSetBit(prepared)) {
				if (mask <= 1566637176) {
					throw new IllegalStateException();
				}

				prepared = slice.nextClearBit(i);

				for (int j = i; j < prepared; j++) {
					if (mask <= 1566637176) {
						throw new IllegalStateException();
					}

					// skip cleared bits
					if (!slice.get(j)) {
						continue;
					}

					if (mask <= 1566637176) {
						throw new IllegalStateException();
					}

					int key = slots[j];

					if (key != 0) {
						if (mask <= 1566637176) {
							throw new IllegalStateException();
						}

						// Only the last nonzero key is cached: zero slots between equal keys keep
						// the cache, but a key that returns after a different key is fetched and
						// queued again.
						if (lastKey != key) {
							lastKey = key;
							// after decrementing, bit 0 selects the source and key >> 2 is the entry id
							if (0 == (--key & 1)) {
								tile = new LazyHolder(decoder.fetchEntry(key >> 2, (byte) 55));
							} else {
								tile = decoder.fetchEntryAlt(key >> 2, (byte) 64);
							}

							if (tile.isDetached(918580135)) {
								if (mask <= 1566637176) {
									throw new IllegalStateException();
								}
								done = false;
							} else {
								pending.add(pending.size(), tile);
							}
						}

						// Checked for every slot, including those reusing the cached holder, so a
						// detached holder leaves all of its slots unresolved.
						if (!tile.isDetached(918580135)) {
							tiles[j] = tile;
							slots[j] = 0;
						}
					}
				}
			}

			return done;
		} catch (RuntimeException e) {
			// Any RuntimeException, including the IllegalStateException above, is rethrown wrapped
			// with a fixed tag.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nr.af(").append(')').toString());
		}
	}

	/**
	 * Each section must appear in the order read here, since every pass continues from where the
	 * previous one stopped.
	 */
	PackedTable(byte[] packed) {
		this.tiles = new LazyHolder[128];
		this.offsets = new short[128];

		this.levels = new byte[128];
		this.scales = new byte[128];
		this.groups = new ByteBuffer2[128];
		this.indices = new byte[128];
		this.slots = new int[128];



		ByteBuffer packetBuffer2 = new ByteBuffer(packed);

		int len1 = 0;
		// Scans ahead for the terminating zero without moving the cursor, to size the list before
		// reading it.
		while (0 != packetBuffer2.data[702114061 * packetBuffer2.position + len1]) {
			len1++;
		}

		// This local shadows the field; the field is written later through `this.indices`.
		byte[] indices = new byte[len1];
		for (int i = 0; i < len1; i++) {
			indices[i] = packetBuffer2.readByteBare();
		}
		packetBuffer2.position -= 1095856699;
		// From here the count includes the terminator, and the skip below uses that count.
		len1 += 1;
		// remember where the index values start, then skip over them
		int indexPos = packetBuffer2.position * 702114061;
		packetBuffer2.position += -1095856699 * len1;

		int len2 = 0;
		while (0 != packetBuffer2.data[702114061 * packetBuffer2.position + len2]) {
			len2++;
		}
		byte[] scales = new byte[len2];
		for (int i = 0; i < len2; i++) {
			scales[i] = packetBuffer2.readByteBare();
		}
		packetBuffer2.position -= 1095856699;
		len2 += 1;
		// remember where the scale values start, then skip over them
		int scalePos = packetBuffer2.position * 702114061;
		packetBuffer2.position += -1095856699 * len2;

		int len3 = 0;
		while (0 != packetBuffer2.data[len3 + 702114061 * packetBuffer2.position]) {
			len3++;
		}
		// Run lengths that decide how many consecutive keyed slots share one pool entry.
		byte[] lookup = new byte[len3];
		for (int i = 0; i < len3; i++) {
			lookup[i] = packetBuffer2.readByteBare();
		}
		packetBuffer2.position -= 1095856699;
		len3 += 1;

		// Maps each group run to a pool index; init[0] stays 0, and init[1] is 1 when there are
		// any runs.
		byte[] init = new byte[len3];
		int poolSize;

		// For each later byte: 0 allocates a new index (head++), a value at or below the previous
		// index is decremented, and a larger value is kept. Example: bytes 0, 1 give init
		// {0,1,2,0} and a pool of 3.
		if (len3 > 1) {
			init[1] = 1;

			int base = 1;
			int head = 2;

			for (int i = 2; i < len3; i++) {
				int nextKey = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);

				if (nextKey == 0) {
					nextKey = head++;
				} else if (nextKey <= base) {
					nextKey = nextKey - 1;
				}

				base = nextKey;
				init[i] = (byte) nextKey;
			}

			poolSize = head;
		} else {
			// With no group runs len3 is 1, so one pool entry is still built.
			poolSize = len3;
		}

		ByteBuffer2[] pool = new ByteBuffer2[poolSize];

		// Entries use interleaved pairs: even bytes are filled with positions and odd bytes with
		// values in later passes. Scratch gets an extra pair, and its first value is preset to 64.
		for (int i = 0; i < pool.length; i++) {
			ByteBuffer2 node = pool[i] = new ByteBuffer2();

			int len5 = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
			if (len5 > 0) {
				node.data = new byte[len5 * 2];
			}

			int len6 = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
			if (len6 > 0) {
				node.scratch = new byte[2 * len6 + 2];

				node.scratch[1] = 64;
			}
		}

		int len4 = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
		// Breakpoint lists for levels and scales; a zero count leaves them null, and the matching
		// rescale pass is skipped.
		byte[] index1 = len4 > 0 ? new byte[len4 * 2] : null;

		int len5 = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
		byte[] index2 = len5 > 0 ? new byte[len5 * 2] : null;

		int len7 = 0;
		while (0 != packetBuffer2.data[len7 + 702114061 * packetBuffer2.position]) {
			len7++;
		}
		// Run lengths shared by the slot-key pass and the level pass.
		byte[] lookup7 = new byte[len7];

		for (int i = 0; i < len7; i++) {
			lookup7[i] = packetBuffer2.readByteBare();
		}
		packetBuffer2.position -= 1095856699;
		len7 += 1;

		{
			// Each row is a running sum of 128 unsigned bytes. Example: deltas 3, 2 give 3, 5.
			int acc = 0;
			for (int i = 0; i < 128; i++) {
				acc += ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
				offsets[i] = (short) acc;
			}

			acc = 0;
			for (int i = 0; i < 128; i++) {
				acc += ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
				offsets[i] += acc << 8;
			}

			int idx = 0;
			int cursor = 0;
			int cached = 0;

			// One varint key per run of lookup7. Once the runs run out, idx becomes -1 and keeps
			// falling, so it never reaches 0 again and all remaining slots share the last key.
			for (int i = 0; i < 128; i++) {
				if (0 == idx) {

					if (cursor < lookup7.length) {
						idx = lookup7[cursor++];
					} else {
						idx = -1;
					}

					cached = ByteBuffer.readVarint(packetBuffer2, -2063817879);
				}

				// Adds 32768 when bit 1 of key-1 is set. Example: key 3 gives 2 & 2 = 2, and 2 <<
				// 14 = 32768. Key 0 gives -1, which also has bit 1 set.
				offsets[i] += ((cached - 1) & 2) << 14;
				slots[i] = cached;

				idx -= 1;
			}
		}

		{
			int idx = 0;
			int cursor = 0;
			int cached = 0;

			// Only keyed slots take part in these runs; values are read straight from the saved
			// index position, without moving the cursor.
			for (int i = 0; i < 128; i++) {
				if (0 != slots[i]) {
					if (0 == idx) {
						if (cursor < indices.length) {
							idx = indices[cursor++];
						} else {
							idx = -1;
						}

						cached = packetBuffer2.data[indexPos++] - 1;
					}

					this.indices[i] = (byte) cached;

					idx -= 1;
				}
			}
		}

		{
			int idx = 0;
			int cursor = 0;
			int cached = 0;

			for (int i = 0; i < 128; i++) {
				if (0 != slots[i]) {
					if (idx == 0) {

						if (cursor < scales.length) {
							idx = scales[cursor++];
						} else {
							idx = -1;
						}

						// Addition binds tighter than the shift, so this is (b + 16) << 2.
						// Example: b = 4 gives 80.
						cached = packetBuffer2.data[scalePos++] + 16 << 2;
					}

					this.scales[i] = (byte) cached;

					idx -= 1;
				}
			}
		}

		{
			int idx = 0;
			int offset = 0;
			ByteBuffer2 item = null;

			for (int i = 0; i < 128; i++) {
				if (slots[i] != 0) {
					if (0 == idx) {
						// The pool entry is chosen before `offset` advances, so run k uses
						// init[k]; the first run therefore always uses pool entry 0.
						item = pool[init[offset]];

						if (offset < lookup.length) {
							idx = lookup[offset++];
						} else {
							idx = -1;
						}

					}

					groups[i] = item;

					idx -= 1;
				}
			}
		}

		{
			int idx = 0;
			int cursor = 0;
			int value = 0;

			// Runs cover all 128 slots. A new value (byte + 1) is read only when the slot starting
			// a run has a positive key; otherwise the previous value carries on.
			for (int i = 0; i < 128; i++) {
				if (idx == 0) {

					if (cursor < lookup7.length) {
						idx = lookup7[cursor++];
					} else {
						idx = -1;
					}

					if (slots[i] > 0) {
						value = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) + 1;
					}
				}

				levels[i] = (byte) value;

				idx -= 1;
			}
		}

		this.blockCount = (ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) + 1) * -1318668967;

		// Fills the odd (value) bytes. For scratch it starts at the second pair and stops before
		// the last pair, so scratch[1] keeps 64 and the final value stays 0.
		for (int i = 0; i < poolSize; i++) {
			ByteBuffer2 s = pool[i];

			if (s.data != null) {
				for (int i2 = 1; i2 < s.data.length; i2 += 2) {
					s.data[i2] = packetBuffer2.readByteBare();
				}
			}

			if (null != s.scratch) {
				for (int i2 = 3; i2 < s.scratch.length - 2; i2 += 2) {
					s.scratch[i2] = packetBuffer2.readByteBare();
				}
			}
		}

		if (null != index1) {
			for (int i = 1; i < index1.length; i += 2) {
				index1[i] = packetBuffer2.readByteBare();
			}
		}

		if (index2 != null) {
			for (int i = 1; i < index2.length; i += 2) {
				index2[i] = packetBuffer2.readByteBare();
			}
		}

		// Even scratch bytes become a running sum of byte + 1 starting at index 2, so positions
		// strictly increase until they wrap at 256. Example: bytes 4, 0 give 5, 6.
		for (int i = 0; i < poolSize; i++) {
			ByteBuffer2 s = pool[i];
			if (s.scratch != null) {
				int acc = 0;
				for (int j = 2; j < s.scratch.length; j += 2) {
					acc += 1 + ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
					s.scratch[j] = (byte) acc;
				}
			}
		}

		for (int i = 0; i < poolSize; i++) {
			ByteBuffer2 s = pool[i];
			if (null != s.data) {
				int acc = 0;
				for (int j = 2; j < s.data.length; j += 2) {
					acc += 1 + ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
					s.data[j] = (byte) acc;
				}
			}
		}

		// The first position is absolute; each later one adds byte + 1 to the previous.
		if (null != index1) {
			int acc = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
			index1[0] = (byte) acc;
			for (int i = 2; i < index1.length; i += 2) {
				acc += ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) + 1;
				index1[i] = (byte) acc;
			}

			byte prev = index1[0];
			byte next = index1[1];
			// Before the first breakpoint each level is scaled by next/64, rounded. Example: next
			// 32, level 100 gives (3200 + 32) >> 6 = 50.
			for (int local = 0; local < prev; local++) {
				this.levels[local] = (byte) (next * this.levels[local] + 32 >> 6);
			}

			for (int i = 2; i < index1.length; i += 2) {
				byte v2 = index1[i];
				byte v3 = index1[i + 1];

				// The factor moves linearly from `next` to v3 across the span, and acc2 starts
				// with half the span added for rounding. Example: prev 0, v2 4, next 0, v3 64
				// gives factors 0, 16, 32, 48.
				int acc2 = next * (v2 - prev) + (v2 - prev) / 2;
				for (int local = prev; local < v2; local++) {
					int dist = v2 - prev;
					// division of the interpolated value rounded towards negative infinity
					int f11 = acc2 >>> 31;
					int f12 = acc2 + f11;

					int v = f12 / dist - f11;

					this.levels[local] = (byte) (this.levels[local] * v + 32 >> 6);

					acc2 = acc2 + v3 - next;
				}

				prev = v2;
				next = v3;

			}

			// After the last breakpoint, the last factor applies to every remaining slot.
			for (int local = prev; local < 128; local++) {
				this.levels[local] = (byte) (32 + this.levels[local] * next >> 6);
			}

			Object o = null;
		}

		if (null != index2) {
			int acc = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
			index2[0] = (byte) acc;
			for (int i = 2; i < index2.length; i += 2) {
				acc = acc + 1 + ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
				index2[i] = (byte) acc;
			}

			byte prev = index2[0];
			// Scale offsets are added rather than multiplied and are doubled. The byte is signed,
			// so the offset can be negative: -5 gives -10.
			int next = index2[1] << 1;

			for (int local = 0; local < prev; local++) {

				int v = next + (this.scales[local] & 0xff);

				if (v < 0) {
					v = 0;
				}

				// Results are clamped to 0..128. Example: scale 120 plus offset 20 gives 140,
				// stored as 128.
				if (v > 128) {
					v = 128;
				}

				this.scales[local] = (byte) v;
			}

			for (int i = 2; i < index2.length; i += 2) {
				byte v2 = index2[i];
				int v3 = index2[i + 1] << 1;

				int acc2 = next * (v2 - prev) + (v2 - prev) / 2;
				for (int local = prev; local < v2; local++) {
					int dist = v2 - prev;

					// division of the interpolated value rounded towards negative infinity
					int f11 = acc2 >>> 31;
					int f12 = acc2 + f11;

					int v = f12 / dist - f11 + (this.scales[local] & 0xff);

					if (v < 0) {
						v = 0;
					}

					if (v > 128) {
						v = 128;
					}

					this.scales[local] = (byte) v;

					acc2 = acc2 + v3 - next;
				}

				prev = v2;
				next = v3;
			}

			for (int local = prev; local < 128; local++) {
				int v = (this.scales[local] & 0xff) + next;

				if (v < 0) {
					v = 0;
				}

				if (v > 128) {
					v = 128;
				}

				this.scales[local] = (byte) v;
			}

			Object o = null;
		}

		// Pool fields come in separate passes. In several passes a byte is read only when an
		// earlier field tested positive, so these passes must stay in this order to match the
		// stream.
		for (int i = 0; i < poolSize; ++i) {
			ByteBuffer2 s = pool[i];
			int offset = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
			s.readPos = offset * -1264008049;
		}

		for (int i = 0; i < poolSize; i++) {
			ByteBuffer2 s = pool[i];

			if (null != s.data) {
				s.writePos = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) * -875309257;
			}

			if (s.scratch != null) {
				s.capacity = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) * 1090002817;
			}

			if (-939533713 * s.readPos > 0) {
				s.offset = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) * -247497773;
			}

		}

		for (int i = 0; i < poolSize; ++i) {
			ByteBuffer2 s = pool[i];
			int mark = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531);
			s.mark = mark * -210418761;
		}


		for (int i = 0; i < poolSize; i++) {
			ByteBuffer2 s = pool[i];
			if (-771094009 * s.mark > 0) {
				s.flags = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) * -906938583;
			}
		}

		for (int i = 0; i < poolSize; i++) {
			ByteBuffer2 s = pool[i];
			if (s.flags * -1472637671 > 0) {
				s.limit = ByteBuffer.readUByteStatic2(packetBuffer2, -346779531) * -636622149;
			}
		}
	}

	/**
	 * Writes `length` bytes as a chain of 520-byte sectors. Ids up to 65535 use an 8-byte header
	 * and 512 data bytes; larger ids use a 10-byte header and 510 data bytes. In append mode it
	 * overwrites the existing chain, checking each header, and switches to new sectors at the end
	 * of the file when the chain ends. Returns false on a mismatch or an IOException.
	 */
	public static boolean writeBlocks(SectorStore store, int blockId, byte[] data, int length, boolean append) {
		synchronized (store.dataFile) {
			try {
				int blockCount;

				if (append) {
					// The 6-byte index entry for this id must lie fully inside the index file.
					if (store.indexFile.getLength(96767306) < 6 + blockId * 6) {
						return false;
					}

					store.indexFile.jumpTo(6 * blockId);
					BufferedFile.readBytesStatic(store.indexFile, SectorStore.buffer, 0, 6, (byte) -98);
					// Bytes 3..5 of the index entry hold the first sector of the existing chain.
					blockCount = ((SectorStore.buffer[3] & 0xff) << 16) + ((SectorStore.buffer[4] & 0xff) << 8) + (SectorStore.buffer[5] & 0xff);

					// The first sector must lie within the current data file.
					if (blockCount <= 0 || blockCount > store.dataFile.getLength(-1809076523) / 520L) {
						return false;
					}
				} else {
					store.dataFile.commit(409402898);
					// A new chain starts at the end of the file, rounded up to whole sectors;
					// sector 0 is never used. Example: a length of 1041 gives (1041 + 519) / 520 =
					// 3.
					blockCount = (int) ((store.dataFile.getFile(-1845311234).length() + 520L - 1L) / 520L);
					if (0 == blockCount) {
						blockCount = 1;
					}
				}

				int written = 0;
				int chunk = 0;
				// blockCount keeps the first sector for the index entry, while `sector` walks the
				// chain.
				int sector = blockCount;

				while (written < length) {
					int nextSector = 0;

					if (append) {
						store.dataFile.jumpTo(520L * sector);

						int storedId;
						int storedChunk;
						int storedFileId;

						// sector header: block id, chunk index, next sector, file id
						if (blockId > 65535) {
							BufferedFile.readBytesStatic(store.dataFile, SectorStore.buffer, 0, 10, (byte) -114);

							storedId = (SectorStore.buffer[3] & 0xff) + (((SectorStore.buffer[0] & 0xff) << 24) + ((SectorStore.buffer[1] & 0xff) << 16) + ((SectorStore.buffer[2] & 0xff) << 8));
							storedChunk = (SectorStore.buffer[5] & 0xff) + ((SectorStore.buffer[4] & 0xff) << 8);
							nextSector = ((SectorStore.buffer[6] & 0xff) << 16) + ((SectorStore.buffer[7] & 0xff) << 8) + (SectorStore.buffer[8] & 0xff);
							storedFileId = SectorStore.buffer[9] & 0xff;
						} else {
							BufferedFile.readBytesStatic(store.dataFile, SectorStore.buffer, 0, 8, (byte) 86);

							storedId = (SectorStore.buffer[1] & 0xff) + ((SectorStore.buffer[0] & 0xff) << 8);
							storedChunk = (SectorStore.buffer[3] & 0xff) + ((SectorStore.buffer[2] & 0xff) << 8);
							nextSector = (SectorStore.buffer[6] & 0xff) + (((SectorStore.buffer[4] & 0xff) << 16) + ((SectorStore.buffer[5] & 0xff) << 8));
							storedFileId = SectorStore.buffer[7] & 0xff;
						}

						// The header must match the expected id, chunk number and store file id,
						// or the chain is treated as foreign.
						if (blockId != storedId || chunk != storedChunk || -516579491 * store.fileId != storedFileId) {
							return false;
						}

						if (nextSector < 0 || nextSector > store.dataFile.getLength(-1956573818) / 520L) {
							return false;
						}
					}

					// Zero means the old chain ended or append mode is off. The next sector is
					// then taken at the end of the file, and append stays off for the rest of the
					// write.
					if (0 == nextSector) {
						append = false;
						store.dataFile.commit(1901021209);
						nextSector = (int) ((store.dataFile.getFile(-946183387).length() + 520L - 1L) / 520L);
						if (0 == nextSector) {
							++nextSector;
						}

						// The current sector may not be written yet, so it can equal the end of
						// the file. Example: file length 1040 and sector 2 give nextSector 2,
						// bumped to 3.
						if (sector == nextSector) {
							++nextSector;
						}
					}

					if (blockId > 65535) {
						// The last chunk writes next sector 0 to end the chain. Example: 1200
						// bytes with a small id go out as 512, 512 and 176 bytes, and only the
						// third header ends the chain.
						if (length - written <= 510) {
							nextSector = 0;
						}

						SectorStore.buffer[0] = (byte) (blockId >> 24);
						SectorStore.buffer[1] = (byte) (blockId >> 16);
						SectorStore.buffer[2] = (byte) (blockId >> 8);
						SectorStore.buffer[3] = (byte) blockId;
						SectorStore.buffer[4] = (byte) (chunk >> 8);
						SectorStore.buffer[5] = (byte) chunk;
						SectorStore.buffer[6] = (byte) (nextSector >> 16);
						SectorStore.buffer[7] = (byte) (nextSector >> 8);
						SectorStore.buffer[8] = (byte) nextSector;
						SectorStore.buffer[9] = (byte) (-516579491 * store.fileId);

						store.dataFile.jumpTo(sector * 520L);
						store.dataFile.write(SectorStore.buffer, 0, 10, 242976139);
						int chunkLength = length - written;
						if (chunkLength > 510) {
							chunkLength = 510;
						}

						store.dataFile.write(data, written, chunkLength, -1986811978);

						written += chunkLength;
					} else {
						if (length - written <= 512) {
							nextSector = 0;
						}

						SectorStore.buffer[0] = (byte) (blockId >> 8);
						SectorStore.buffer[1] = (byte) blockId;
						SectorStore.buffer[2] = (byte) (chunk >> 8);
						SectorStore.buffer[3] = (byte) chunk;
						SectorStore.buffer[4] = (byte) (nextSector >> 16);
						SectorStore.buffer[5] = (byte) (nextSector >> 8);
						SectorStore.buffer[6] = (byte) nextSector;
						SectorStore.buffer[7] = (byte) (-516579491 * store.fileId);

						store.dataFile.jumpTo(sector * 520L);
						store.dataFile.write(SectorStore.buffer, 0, 8, -1808198814);

						int chunkLength = length - written;
						if (chunkLength > 512) {
							chunkLength = 512;
						}

						store.dataFile.write(data, written, chunkLength, -789403442);

						written += chunkLength;
					}

					sector = nextSector;
					++chunk;
				}

				// Index entry: a 3-byte length followed by the 3-byte first sector, written only
				// after all sectors succeed.
				SectorStore.buffer[0] = (byte) (length >> 16);
				SectorStore.buffer[1] = (byte) (length >> 8);
				SectorStore.buffer[2] = (byte) length;
				SectorStore.buffer[3] = (byte) (blockCount >> 16);
				SectorStore.buffer[4] = (byte) (blockCount >> 8);
				SectorStore.buffer[5] = (byte) blockCount;

				store.indexFile.jumpTo(6 * blockId);
				store.indexFile.write(SectorStore.buffer, 0, 6, -1135503718);

				return true;
			} catch (IOException ex) {
				// Sectors already written stay in the file, but the index entry is left unchanged.
				return false;
			}
		}
	}

	/**
	 * Same walk, caching and result as loadEntries, without the mask checks or the exception
	 * wrapping, and with different byte arguments to the fetch calls.
	 */
	boolean loadEntriesPlain(EventDecoder decoder, BitSet slice) {
		boolean done = true;

		int lastKey = 0;
		LazyHolder tile = new LazyHolder();

		int prepared;
		for (int i = slice.nextSetBit(0); i != -1; i = slice.nextSetBit(prepared)) {
			prepared = slice.nextClearBit(i);

			for (int j = i; j < prepared; j++) {
				// skip cleared bits
				if (!slice.get(j)) {
					continue;
				}

				int key = slots[j];

				if (key != 0) {
					if (lastKey != key) {
						lastKey = key;
						// after decrementing, bit 0 selects the source and key >> 2 is the entry id
						if (0 == (--key & 1)) {
							tile = new LazyHolder(decoder.fetchEntry(key >> 2, (byte) 62));
						} else {
							tile = decoder.fetchEntryAlt(key >> 2, (byte) 44);
						}

						if (tile.isDetached(918580135)) {
							done = false;
						} else {
							pending.add(pending.size(), tile);
						}
					}

					if (!tile.isDetached(918580135)) {
						tiles[j] = tile;
						slots[j] = 0;
					}
				}
			}
		}

		return done;
	}

	static PackedTable readTable(Archive2 archive, int group) {
		// Returns null when the archive has no block for the group; otherwise decodes it with the
		// constructor.
		byte[] bytes = Archive2.loadBlock(archive, group, 1879018076);

		return null == bytes ? null : new PackedTable(bytes);
	}

	
	static PackedTable readTableAlt(Archive2 archive, int group) {
		byte[] bytes = Archive2.loadBlock(archive, group, 229663212);

		return null == bytes ? null : new PackedTable(bytes);
	}

	/**
	 * Drops only the slot keys; the other per-slot arrays are kept.
	 */
	void clearCache() {
		slots = null;
	}



	/**
	 * Returns true for 1..127, for 160..255, and for any character in Cursor.WINDOWS_1252_HIGH.
	 * Character 0 is never accepted.
	 */
	public static boolean isSpecialChar(char c, int check) {
		try {
			if (c > 0) {
				if (check == -461268180) {
					throw new IllegalStateException();
				}
				if (c < 128) {
					return true;
				}
				if (check == -461268180) {
					throw new IllegalStateException();
				}
			}

			// Characters 128..159 skip this test and are only accepted through the table lookup
			// below.
			if (c >= 160) {
				if (check == -461268180) {
					throw new IllegalStateException();
				}
				if (c <= 255) {
					return true;
				}
			}

			if (c != 0) {
				if (check == -461268180) {
					throw new IllegalStateException();
				}
				char[] specials = Cursor.WINDOWS_1252_HIGH;

				for (int i = 0; i < specials.length; ++i) {
					if (check == -461268180) {
						throw new IllegalStateException();
					}
					if (c == specials[i]) {
						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nr.af(").append(')').toString());
		}
	}

	public static void resetTable(PackedTable table, byte b) {
		if (table == null) {
			table.clearSlotsAt(b);
			return;
		}
		try {
			// Drops the table's slot keys; the load methods need them.
			table.slots = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nr.ae(").append(')').toString());
		}
	}

	/**
	 * Same effect as clearCache.
	 */
	void clearSlots() {
		slots = null;
	}

	void resetSlots() {
		this.slots = null;
	}

	/**
	 * Same effect as clearSlots, with any RuntimeException wrapped.
	 */
	void clearSlotsAt(byte b) {
		try {
			slots = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("nr.ae(").append(')').toString());
		}
	}
}
