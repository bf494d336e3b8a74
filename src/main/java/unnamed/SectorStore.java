/*
 * Stores variable-length entries as chains of fixed 520-byte sectors in a data file, and finds
 * each chain through a second file of 6-byte index records. A write either walks an entry's
 * existing chain and overwrites it in place, checking each sector header first, or appends a fresh
 * chain at the end of the data file. The public write methods try the in-place form first and
 * append when it returns false. A read follows the chain from the index record's first sector,
 * checks every header, and copies the chunks into one array of the recorded length. Every read and
 * write method holds the dataFile lock while it uses the static buffer and moves the two files'
 * positions, so each jump, read and write sequence runs uninterrupted.
 */
package unnamed;

import java.io.IOException;

public final class SectorStore {

	/**
	 * Holds the sectors: sector n starts at byte n * 520. Its monitor is the lock that every read
	 * and write method takes.
	 */
	BufferedFile	dataFile	= null;
	/**
	 * Stored as the constructor's maxLength times 901289037. The methods treat -472857467 *
	 * maxLength as the largest entry length they accept.
	 */
	int					maxLength;
	/**
	 * Holds one 6-byte record per id at offset 6 * id. A record counts as present only when this
	 * file is at least 6 * id + 6 bytes long.
	 */
	BufferedFile	indexFile	= null;
	/**
	 * Stored as the constructor's i times -1790137099. The value -516579491 * fileId goes into the
	 * last byte of each sector header and is the value the text methods print.
	 */
	int					fileId;
	// one 520-byte sector: block header followed by the data chunk
	static byte[]	buffer		= new byte[0x208];
	static final int	SEED_CONSTANT = 0x3D;

	// index entries are 6 bytes: 3-byte length and 3-byte first sector
	boolean writeBlocks(int id, byte[] data, int length, boolean insertion) {
		// Writes length bytes of data as entry id, then points the index record at the chain. With
		// insertion true it reuses the chain the index already names, and returns false when the
		// record is missing, the first sector is out of range, or a visited header does not match.
		// With insertion false it starts a new chain at the end of the data file. An IOException
		// yields false.
		synchronized (this.dataFile) {
			try {
				int sector;
				if (!insertion) {
					this.dataFile.commit(1305737107);
					// Rounding the data file length up to whole sectors gives the first sector
					// past the end. A 1040-byte file gives (1040 + 519) / 520 = 2, and a 1041-byte
					// file gives 3, so a partly filled last sector is not written over.
					sector = (int)((this.dataFile.getFile(1954360519).length() + 519L) / 520L);
					// Sector 0 never starts a chain, because readers reject a first sector of 0
					// and a next-sector field of 0 marks the end. An empty file therefore starts
					// at sector 1.
					if (sector == 0)
						sector = 1;
				} else {
					// The record for id occupies bytes 6 * id to 6 * id + 5, so a shorter index
					// file means there is no entry to overwrite. For id 3 the file must hold at
					// least 24 bytes.
					if (this.indexFile.getLength(189055573) < 6 + 6 * id) {
						return false;
					}
					this.indexFile.jumpTo(6 * id);
					BufferedFile.readBytesStatic(this.indexFile, buffer, 0, 6,
							(byte) 8);
					// Record bytes 3 to 5 hold the big-endian first sector. Bytes 0 to 2 hold the
					// length, which this path does not need.
					sector = (buffer[3] & 0xFF) * 65536 + (
							buffer[4] & 0xFF) * 256
							+ (buffer[5] & 0xFF);
					// The first sector must lie within the data file's whole-sector count. A
					// 1560-byte file gives 1560 / 520 = 3, so sectors 1 to 3 pass.
					if ((sector <= 0)
							|| (((long)sector > this.dataFile
									.getLength(608939529) / 520)))
						return false;
				}
				// currentBlock counts the data bytes written so far. insertId is the part number
				// expected in, and written to, each header. nextBlock is the sector about to be
				// written.
				int currentBlock = 0;
				int insertId = 0;
				int nextBlock = sector;
				// Each pass writes one sector. A length of 0 skips the loop, so only the index
				// record is rewritten, with length 0.
				while (currentBlock < length) {
					int nextBlockId = 0;
					if (insertion) {
						// In insertion mode the header already at this sector is read first. This
						// lets its owner be checked and its next-sector field be reused before
						// anything is overwritten.
						this.dataFile.jumpTo(520L * nextBlock);
						int dataInsertionId;
						int blockCount;
						int blockId;
						// Ids above 65535 do not fit a 2-byte id field, so those entries use a
						// 10-byte header with a 4-byte id. That leaves 510 data bytes per sector
						// instead of 512.
						if (id > 65535) {
							BufferedFile.readBytesStatic(this.dataFile, buffer,
									0, 10, (byte) -28);
							dataInsertionId = (buffer[3] & 0xFF) +
																(((buffer[0] & 0xFF) << 24) +
																((buffer[1] & 0xFF) << 16) +
																((buffer[2] & 0xFF) << 8));
							blockCount = (buffer[5] & 0xFF) + (
										(buffer[4] & 0xFF)
										<< 8);
							nextBlockId = (buffer[6] & 0xFF) * 65536
									+ (buffer[7] & 0xFF) * 256
									+ (buffer[8] & 0xFF);
							blockId = buffer[9] & 0xFF;
						} else {
							BufferedFile.readBytesStatic(this.dataFile, buffer,
									0, 8, (byte) -18);
							dataInsertionId = (buffer[1] & 0xFF)
																+ ((buffer[0] & 0xFF) << 8);
							blockCount = (buffer[3] & 0xFF) + (
												(buffer[2] & 0xFF)
												<< 8);
							nextBlockId = (buffer[6] & 0xFF)
									+ (((buffer[4] & 0xFF) << 16) + (
											(buffer[5] & 0xFF)
											<< 8));
							blockId = (buffer[7] & 0xFF);
						}
						// A sector that belongs to another id, sits at the wrong position in the
						// chain, or carries a different file value stops the overwrite with false.
						// Sectors already rewritten earlier in this call stay as written.
						if ((id != dataInsertionId)
								|| (insertId != blockCount)
								|| (-516579491 * this.fileId != blockId))
							return false;
						// The stored next sector must also lie within the file. A value of 0
						// passes this check and means the old chain ends at this sector.
						if ((nextBlockId < 0)
								|| ((long)nextBlockId > this.dataFile
										.getLength(1405582704) / 520))
							return false;
					}
					// With no sector left to follow, the rest of the entry is written in append
					// mode, and the next sector is taken from the end of the data file.
					if (nextBlockId == 0) {
						insertion = false;
						this.dataFile.commit(1521991074);
						nextBlockId = (int)((
								this.dataFile.getFile(-1406764211).length()
										+ 519L) / 520L);
						if (0 == nextBlockId) {
							nextBlockId++;
						}
						// The current sector may itself be the end-of-file sector whose header is
						// not yet written, so the computed next sector can equal it. Adding one
						// keeps the chain from pointing back at itself. For example, appending to
						// a 1040-byte file writes sector 2 first, the computed next is also 2, and
						// 3 is used.
						if (nextBlock == nextBlockId) {
							nextBlockId++;
						}
					}
					int headerSize;
					if (id > 65535) {
						headerSize = 10;
						// The rest of the data fits in this sector, so the next-sector field is
						// written as 0 to end the chain, even where an old chain went on further.
						if (length - currentBlock <= 510)
							nextBlockId = 0;
						// Long-id header layout, all big-endian: bytes 0-3 are the id, 4-5 the
						// part number, 6-8 the next sector, and 9 the low byte of the file value.
						buffer[0] = (byte)(id >> 24);
						buffer[1] = (byte)(id >> 16);
						buffer[2] = (byte)(id >> 8);
						buffer[3] = (byte)id;
						buffer[4] = (byte)(insertId >> 8);
						buffer[5] = (byte)insertId;
						buffer[6] = (byte)(nextBlockId >> 16);
						buffer[7] = (byte)(nextBlockId >> 8);
						buffer[8] = (byte)nextBlockId;
						buffer[9] = (byte)(-516579491 * this.fileId);
						// The header is written at the sector start, and the data chunk follows
						// directly behind it in the same 520 bytes.
						this.dataFile.jumpTo(nextBlock * 520L);
						this.dataFile.write(buffer, 0, headerSize,
								-1041412311);
						int blockSize = length - currentBlock;
						if (blockSize > 510) {
							blockSize = 510;
						}
						this.dataFile.write(data, currentBlock, blockSize,
								1175702454);
						currentBlock += blockSize;
					} else {
						headerSize = 8;
						// A short id uses 8 header bytes, leaving 512 for data. A 1200-byte entry
						// is split into chunks of 512, 512 and 176 as parts 0, 1 and 2, and only
						// part 2 gets next sector 0.
						if (length - currentBlock <= 512)
							nextBlockId = 0;
						// Short-id header layout: bytes 0-1 are the id, 2-3 the part number, 4-6
						// the next sector, and 7 the low byte of the file value.
						buffer[0] = (byte)(id >> 8);
						buffer[1] = (byte)id;
						buffer[2] = (byte)(insertId >> 8);
						buffer[3] = (byte)insertId;
						buffer[4] = (byte)(nextBlockId >> 16);
						buffer[5] = (byte)(nextBlockId >> 8);
						buffer[6] = (byte)nextBlockId;
						buffer[7] = (byte)(-516579491 * this.fileId);
						this.dataFile.jumpTo(nextBlock * 520L);
						this.dataFile.write(buffer, 0, headerSize,
								626037593);
						int blockSize = length - currentBlock;
						if (blockSize > 512) {
							blockSize = 512;
						}
						this.dataFile.write(data, currentBlock, blockSize,
								-1968977421);
						currentBlock += blockSize;
					}
					// The sector just named in the header is written next. When that value is 0,
					// the data has also run out and the loop ends.
					nextBlock = nextBlockId;
					insertId++;
				}
				// The index record is written only after the whole chain. It holds the 3-byte
				// length followed by the 3-byte first sector, so it points at the chain's first
				// sector only once that chain exists.
				buffer[0] = (byte)(length >> 16);
				buffer[1] = (byte)(length >> 8);
				buffer[2] = (byte)length;
				buffer[3] = (byte)(sector >> 16);
				buffer[4] = (byte)(sector >> 8);
				buffer[5] = (byte)sector;
				this.indexFile.jumpTo(6 * id);
				this.indexFile.write(buffer, 0, 6, -1362260381);
				return true;
			} catch (IOException exception) {
				return false;
			}
		}
	}

	/**
	 * Performs the same chain write as writeBlocks, with extra exits. Wherever control is at or
	 * below -165063710 it throws IllegalStateException, and any runtime exception leaving the
	 * method is passed through ErrorWrapper.wrap with the label us.ae(). All callers in this class
	 * pass positive control values, so those throws are not reached from them.
	 */
	boolean writeBlocksChecked(int id, byte[] data, int length, boolean insertion, int control) {
		try {
			synchronized (this.dataFile) {
				try {
					int sector;
					if (!insertion) {
						this.dataFile.commit(572594115);
						// This is the same end-of-file sector count as in writeBlocks: the file
						// length is rounded up to whole 520-byte sectors.
						sector = (int)((this.dataFile.getFile(1274287360).length() + 519L) / 520L);
						if (sector == 0)
							if (control <= -165063710) {
								throw new IllegalStateException();
							} else
								sector = 1;
					} else {
						if (this.indexFile.getLength(2116365316) < 6 + 6 * id) {
							if (control <= -165063710) {
								throw new IllegalStateException();
							}
							return false;
						}
						this.indexFile.jumpTo(6 * id);
						BufferedFile.readBytesStatic(this.indexFile, buffer, 0, 6,
								(byte) 23);
						sector = (buffer[3] & 0xFF) * 65536 + (
								buffer[4] & 0xFF) * 256
								+ (buffer[5] & 0xFF);
						// Unlike the other checks here, a first sector of 0 or below returns false
						// without consulting control.
						if (sector <= 0)
							return false;
						if ((long)sector > this.dataFile.getLength(-332620610) / 520) {
							if (control <= -165063710) {
								throw new IllegalStateException();
							}
							return false;
						}
					}
					int currentBlock = 0;
					int insertId = 0;
					int nextBlock = sector;
					while (currentBlock < length) {
						int nextBlockId = 0;
						if (insertion) {
							// This check runs on every insertion pass, so a call whose control is
							// at or below the threshold throws before it can overwrite any sector.
							if (control <= -165063710) {
								throw new IllegalStateException();
							}
							this.dataFile.jumpTo(520L * nextBlock);
							int dataInsertionId;
							int blockId;
							int blockCount;
							if (id > 65535) {
								BufferedFile.readBytesStatic(this.dataFile, buffer,
										0, 10, (byte) 64);
								dataInsertionId = (buffer[3] & 0xFF) +
											(((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xFF) << 8));
								// Here blockId takes the part number from bytes 4-5 and blockCount
								// the file byte from byte 9. These are the reverse of the names
								// used in writeBlocks.
								blockId = (buffer[5] & 0xFF) + (
											(buffer[4] & 0xFF)
											<< 8);
								nextBlockId = (buffer[6] & 0xFF) * 65536
										+ (buffer[7] & 0xFF) * 256
										+ (buffer[8] & 0xFF);
								blockCount = buffer[9] & 0xFF;
							} else {
								BufferedFile.readBytesStatic(this.dataFile, buffer,
										0, 8, (byte) -25);
								dataInsertionId = (buffer[1] & 0xFF)
												+ ((buffer[0] & 0xFF) << 8);
								blockId = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
								nextBlockId = (buffer[6] & 0xFF)
										+ (((buffer[4] & 0xFF) << 16) + (
												(buffer[5] & 0xFF)
												<< 8));
								blockCount = buffer[7] & 0xFF;
							}
							// The same three header checks as writeBlocks apply, made one at a
							// time so that the control checks can fall between them.
							if (id != dataInsertionId) {
								return false;
							}
							if (control <= -165063710) {
								throw new IllegalStateException();
							}
							if (insertId != blockId) {
								return false;
							}
							if (control <= -165063710) {
								throw new IllegalStateException();
							}
							if (-516579491 * this.fileId != blockCount) {
								if (control <= -165063710) {
									throw new IllegalStateException();
								}
								return false;
							}
							if (nextBlockId < 0)
								return false;
							if ((long)nextBlockId > this.dataFile.getLength(-556428687) / 520) {
								if (control <= -165063710) {
									throw new IllegalStateException();
								}
								return false;
							}
						}
						// Append mode follows the same end-of-file rule as writeBlocks, including
						// the step past the current sector.
						if (nextBlockId == 0) {
							if (control <= -165063710) {
								throw new IllegalStateException();
							}
							insertion = false;
							this.dataFile.commit(1495830330);
							nextBlockId = (int)((
									this.dataFile.getFile(-1972384051).length()
											+ 519L) / 520L);
							if (0 == nextBlockId) {
								if (control <= -165063710) {
									throw new IllegalStateException();
								}
								nextBlockId++;
							}
							if (nextBlock == nextBlockId) {
								if (control <= -165063710) {
									throw new IllegalStateException();
								}
								nextBlockId++;
							}
						}
						int headerSize;
						if (id > 65535) {
							if (control <= -165063710) {
								throw new IllegalStateException();
							}
							headerSize = 10;
							// The last chunk of a long-id entry takes at most 510 bytes, so the
							// chain ends in this sector.
							if (length - currentBlock <= 510)
								nextBlockId = 0;
							buffer[0] = (byte)(id >> 24);
							buffer[1] = (byte)(id >> 16);
							buffer[2] = (byte)(id >> 8);
							buffer[3] = (byte)id;
							buffer[4] = (byte)(insertId >> 8);
							buffer[5] = (byte)insertId;
							buffer[6] = (byte)(nextBlockId >> 16);
							buffer[7] = (byte)(nextBlockId >> 8);
							buffer[8] = (byte)nextBlockId;
							buffer[9] = (byte)(-516579491 * this.fileId);
							this.dataFile.jumpTo(nextBlock * 520L);
							this.dataFile.write(buffer, 0, headerSize,
									-1799094639);
							int blockSize = length - currentBlock;
							if (blockSize > 510) {
								if (control <= -165063710) {
									throw new IllegalStateException();
								}
								blockSize = 510;
							}
							this.dataFile.write(data, currentBlock, blockSize,
									722555417);
							currentBlock += blockSize;
						} else {
							headerSize = 8;
							// The last chunk of a short-id entry takes at most 512 bytes, so the
							// chain ends in this sector.
							if (length - currentBlock <= 512) {
								if (control <= -165063710) {
									throw new IllegalStateException();
								}
								nextBlockId = 0;
							}
							buffer[0] = (byte)(id >> 8);
							buffer[1] = (byte)id;
							buffer[2] = (byte)(insertId >> 8);
							buffer[3] = (byte)insertId;
							buffer[4] = (byte)(nextBlockId >> 16);
							buffer[5] = (byte)(nextBlockId >> 8);
							buffer[6] = (byte)nextBlockId;
							buffer[7] = (byte)(-516579491 * this.fileId);
							this.dataFile.jumpTo(nextBlock * 520L);
							this.dataFile.write(buffer, 0, headerSize,
									-2135176595);
							int blockSize = length - currentBlock;
							if (blockSize > 512) {
								if (control <= -165063710) {
									throw new IllegalStateException();
								}
								blockSize = 512;
							}
							this.dataFile.write(data, currentBlock, blockSize,
									1292449566);
							currentBlock += blockSize;
						}
						nextBlock = nextBlockId;
						insertId++;
					}
					// The index record is written only after all sectors: 3 bytes of length, then
					// 3 bytes of first sector.
					buffer[0] = (byte)(length >> 16);
					buffer[1] = (byte)(length >> 8);
					buffer[2] = (byte)length;
					buffer[3] = (byte)(sector >> 16);
					buffer[4] = (byte)(sector >> 8);
					buffer[5] = (byte)sector;
					this.indexFile.jumpTo(6 * id);
					this.indexFile.write(buffer, 0, 6, 1526480910);
					return true;
				} catch (IOException exception) {
					return false;
				}
			}
		} catch (RuntimeException runtimeexception) {
			// IOException is handled inside and returns false. Runtime exceptions, including the
			// IllegalStateException throws above, leave wrapped with the label us.az's sibling
			// label us.ae().
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("us.ae(").append(')')
					.toString());
		}
	}

	/**
	 * Reads entry id the same way readEntry does, but only when i equals -1142684788. With that
	 * value it returns the bytes, or null for a missing record, an out-of-range length or sector,
	 * a mismatched header, an early chain end, or an IOException. With any other i it throws
	 * IllegalStateException once the index record has been read, or already when the record is
	 * missing, and the exception leaves wrapped with the label us.az().
	 */
	public byte[] readEntryChecked(int id, int i) {
		try {
			synchronized (this.dataFile) {
				try {
					if (this.indexFile.getLength(2054595008) < id * 6 + 6) {
						if (i == -1142684788) {
							return null;
						}
						throw new IllegalStateException();
					}
					this.indexFile.jumpTo(6 * id);
					BufferedFile.readBytesStatic(this.indexFile, buffer, 0, 6,
							(byte) -16);
					// Record bytes 0-2 are the big-endian length and bytes 3-5 the first sector.
					// Both are built from unsigned bytes, so each lies between 0 and 16777215.
					int length = (buffer[2] & 0xFF) + (
								((buffer[0] & 0xFF)
								<< 16) + ((buffer[1] & 0xFF) << 8));
					int sector = ((buffer[3] & 0xFF) << 16)
							+ ((buffer[4] & 0xFF) << 8)
							+ (buffer[5] & 0xFF);
					if (length < 0) {
						return null;
					}
					if (i != -1142684788) {
						throw new IllegalStateException();
					}
					// A recorded length above -472857467 * maxLength is rejected before any array
					// is allocated.
					if (length > -472857467 * this.maxLength) {
						if (i != -1142684788) {
							throw new IllegalStateException();
						}
						return null;
					}
					if (sector <= 0) {
						return null;
					}
					if (i != -1142684788) {
						throw new IllegalStateException();
					}
					// The first sector must lie within the whole sectors of the data file.
					if (sector > this.dataFile.getLength(995909726) / 520) {
						if (i != -1142684788)
							throw new IllegalStateException();
						return null;
					}
					// The result is sized from the index record in advance, so the chain must
					// supply exactly that many bytes.
					byte[] result = new byte[length];
					int currentBlock = 0;
					int insertId = 0;
					while (currentBlock < length) {
						if (i != -1142684788) {
							throw new IllegalStateException();
						}
						// A next-sector value of 0 reached while bytes are still missing means the
						// chain is shorter than the recorded length.
						if (sector == 0) {
							return null;
						}
						this.dataFile.jumpTo(sector * 520L);
						// Only the bytes still needed are read from the last sector. For a
						// 1200-byte short-id entry, the third read takes 8 + 176 bytes.
						int blockSize = length - currentBlock;
						int insertion;
						int dataInsertionId;
						int blockId;
						int blockCount;
						if (id > 65535) {
							if (blockSize > 510) {
								if (i != -1142684788) {
									throw new IllegalStateException();
								}
								blockSize = 510;
							}
							insertion = 10;
							// Header and chunk are read in one call, so the chunk starts at buffer
							// index 10 and the header fields are decoded from the same array.
							BufferedFile.readBytesStatic(this.dataFile, buffer, 0, blockSize + insertion,
									(byte) -24);
							dataInsertionId = (buffer[3] & 0xFF)
									+ (((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xFF) << 8));
							blockId = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
							// sector is replaced by this header's next-sector field, which selects
							// the sector for the next pass.
							sector = ((buffer[6] & 0xFF) << 16)
									+ ((buffer[7] & 0xFF) << 8)
									+ (buffer[8] & 0xFF);
							blockCount = buffer[9] & 0xFF;
						} else {
							if (blockSize > 512) {
								if (i != -1142684788) {
									throw new IllegalStateException();
								}
								blockSize = 512;
							}
							insertion = 8;
							BufferedFile.readBytesStatic(this.dataFile, buffer, 0, insertion + blockSize,
									(byte) -36);
							dataInsertionId = ((buffer[0] & 0xFF) << 8)
									+ (buffer[1] & 0xFF);
							blockId = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
							sector = ((buffer[4] & 0xFF) << 16)
									+ ((buffer[5] & 0xFF) << 8)
									+ (buffer[6] & 0xFF);
							blockCount = buffer[7] & 0xFF;
						}
						// The sector must carry this id and the expected part number, counted from
						// 0 along the chain.
						if ((id != dataInsertionId)
								|| (insertId != blockId)) {
							return null;
						}
						if (i != -1142684788) {
							throw new IllegalStateException();
						}
						if (blockCount != -516579491 * this.fileId) {
							if (i != -1142684788) {
								throw new IllegalStateException();
							}
							return null;
						}
						if (sector < 0) {
							return null;
						}
						if (i != -1142684788) {
							throw new IllegalStateException();
						}
						// The next sector must lie inside the data file even on the last part,
						// where it is normally 0.
						if ((long)sector > this.dataFile
								.getLength(138785714) / 520) {
							if (i != -1142684788) {
								throw new IllegalStateException();
							}
							return null;
						}
						// Copies the chunk from just after the header; currentBlock advances by
						// one for each byte copied.
						for (int j = insertion; j < insertion
								+ blockSize; j++) {
							if (i != -1142684788) {
								throw new IllegalStateException();
							}
							result[currentBlock++] = buffer[j];
						}
						insertId++;
					}
					return result;
				} catch (IOException exception) {
					return null;
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Runtime exceptions, including the control throws, leave wrapped with the label
			// us.az().
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("us.az(").append(')')
					.toString());
		}
	}

	/**
	 * Returns the decimal text of -516579491 * fileId, the value carried in sector headers. A
	 * runtime exception is wrapped with the label us.toString().
	 */
	@Override
	public String toString() {
		try {
			return new StringBuilder().append("").append(
					-516579491 * this.fileId)
					.toString();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("us.toString(").append(
							')')
							.toString());
		}
	}

	/**
	 * Returns the bytes of entry id, or null when the index record is missing, the length exceeds
	 * the limit, the first sector lies outside the data file, a header does not match the id, part
	 * number and file value, a next sector is out of range, the chain ends early, or an
	 * IOException occurs. A recorded length of 0 with a valid first sector yields an empty array.
	 */
	public byte[] readEntry(int id) {
		synchronized (this.dataFile) {
			try {
				// The index file must reach the end of this id's record, 6 * id + 6 bytes;
				// otherwise the entry does not exist.
				if (this.indexFile.getLength(551953958) < id * 6 + 6) {
					return null;
				}
				this.indexFile.jumpTo(6 * id);
				BufferedFile.readBytesStatic(this.indexFile, buffer, 0, 6,
						(byte) -53);
				int len = (buffer[2] & 0xFF) + (
						(buffer[0] & 0xFF)
						<< 16) + (
							(buffer[1] & 0xFF)
							<< 8);
				int sector = ((buffer[3] & 0xFF) << 16)
						+ ((buffer[4] & 0xFF) << 8)
						+ (buffer[5] & 0xFF);
				// The length limit keeps a corrupt record from allocating a huge array.
				if ((len < 0) || (len > -472857467 * this.maxLength)) {
					return null;
				}
				if ((sector <= 0) || ((long)sector > this.dataFile
						.getLength(-971196014) / 520)) {
					return null;
				}
				byte[] result = new byte[len];
				int currentBlock = 0;
				int insertId = 0;
				// Each pass consumes one sector, up to 512 data bytes, or 510 for ids above 65535.
				while (currentBlock < len) {
					if (sector == 0) {
						return null;
					}
					this.dataFile.jumpTo(sector * 520L);
					int blockSize = len - currentBlock;
					int dataInsertionId;
					int blockId;
					int blockCount;
					int insertion;
					// Ids above 65535 use the 10-byte header and 510-byte chunks, which matches
					// the split that the write methods make.
					if (id > 65535) {
						if (blockSize > 510)
							blockSize = 510;
						insertion = 10;
						BufferedFile.readBytesStatic(this.dataFile, buffer, 0, blockSize + insertion,
								(byte) -10);
						dataInsertionId = (buffer[3] & 0xFF)
											+ ((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xFF) << 8);
						blockId = (buffer[5] & 0xFF) + (
									(buffer[4] & 0xFF)
									<< 8);
						sector = ((buffer[6] & 0xFF) << 16)
								+ ((buffer[7] & 0xFF) << 8)
								+ (buffer[8] & 0xFF);
						blockCount = buffer[9] & 0xFF;
					} else {
						if (blockSize > 512)
							blockSize = 512;
						insertion = 8;
						BufferedFile.readBytesStatic(this.dataFile, buffer, 0, insertion + blockSize,
								(byte) -21);
						dataInsertionId = ((buffer[0] & 0xFF) << 8)
								+ (buffer[1] & 0xFF);
						blockId = (buffer[3] & 0xFF)
											+ ((buffer[2] & 0xFF)
											<< 8);
						sector = ((buffer[4] & 0xFF) << 16)
								+ ((buffer[5] & 0xFF) << 8)
								+ (buffer[6] & 0xFF);
						blockCount = buffer[7] & 0xFF;
					}
					// A header mismatch means the sector belongs to another entry or was
					// overwritten, so the whole read fails rather than returning mixed data.
					if ((id != dataInsertionId)
							|| (insertId != blockId)
							|| (blockCount != -516579491 * this.fileId)) {
						return null;
					}
					// The next sector is range-checked before it is used to position the file on
					// the following pass.
					if ((sector < 0)
							|| ((long)sector > this.dataFile
									.getLength(1441407175) / 520)) {
						return null;
					}
					// The chunk bytes begin right after the header, at buffer index 8 or 10.
					for (int j = insertion; j < insertion + blockSize; j++) {
						result[currentBlock++] = buffer[j];
					}
					insertId++;
				}
				return result;
			} catch (IOException exception) {
				return null;
			}
		}
	}

	/**
	 * Static form of writeStrict for the given store. It checks the length against the limit,
	 * tries an in-place overwrite, and appends a new chain when the overwrite returns false.
	 */
	public static boolean writeWithFallback(SectorStore store, int id, byte[] data, int length, int i) {
		if (store == null)
			store.writeStrict(id, data, id, id);
		try {
			synchronized (store.dataFile) {
				// Lengths from 0 up to -472857467 * maxLength go on to the write. A negative or
				// too-long length falls through to the IllegalArgumentException, whose message
				// joins the file value, id and length with commas.
				if (length >= 0) {
					if (length <= -472857467 * store.maxLength) {
						boolean success = store.writeBlocksChecked(id, data, length, true, 11147277);
						if (!success) {
							// A control value i at or below -1885758891 throws instead of retrying
							// in append mode.
							if (i <= -1885758891) {
								throw new IllegalStateException();
							}
							// The retry writes a fresh chain at the end of the data file and
							// repoints the index record at it. The old chain's sectors stay in the
							// file, but the record no longer names them.
							success = store.writeBlocksChecked(id, data, length, false, 128907718);
						}
						return success;
					}
					if (i <= -1885758891) {
						throw new IllegalStateException();
					}
				}
				throw new IllegalArgumentException(
						new StringBuilder().append("").append(
								-516579491
										* store.fileId)
								.append(',').append(id)
								.append(',').append(length).toString());
			}
		} catch (RuntimeException runtimeexception) {
			// Runtime exceptions, including the IllegalArgumentException above, leave wrapped with
			// the label us.af().
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("us.af(")
							.append(')').toString());
		}
	}

	public static String describe(SectorStore object) {
		if (object == null) {
			object.getFileIdLabel();
		}
		// Returns -516579491 * fileId as decimal text.
		return new StringBuilder().append("").append(
				-516579491 * object.fileId)
				.toString();
	}

	public static boolean hasFlag(EventQueue queue) {
		if (queue == null) {
			return queue.isActive();
		}
		// Multiplication binds before &, so queue.flags is multiplied by -458552905 first. The
		// result is then tested for any bit it shares with the mask that ControlFlags.current
		// returns for argument 1.
		return (ControlFlags.current.getMask((byte) 1) & queue.flags
							* -458552905) != 0;
	}

	public static int getSlot(SlotEntry entry) {
		// Returns entry.slot times 594099331; the int product wraps on overflow.
		return entry.slot * 594099331;
	}

	/**
	 * Static counterpart of writeBlocks working on store. It takes the same lock, does the same
	 * index lookup and the same sector-by-sector overwrite that switches to appending at the
	 * chain's end, and writes the same final index record. Here blockId names the part number and
	 * blockCount the file byte.
	 */
	public static boolean writeBlocksOf(SectorStore store, int id, byte[] data, int length, boolean insertion) {
		synchronized (store.dataFile) {
			try {
				int sector;
				if (!insertion) {
					store.dataFile.commit(371376770);
					sector = (int)((store.dataFile.getFile(-338644278)
								.length() + 519L) / 520L);
					if (sector == 0)
						sector = 1;
				} else {
					if (store.indexFile.getLength(1040909057) < 6 + 6 * id) {
						return false;
					}
					store.indexFile.jumpTo(6 * id);
					BufferedFile.readBytesStatic(store.indexFile, buffer, 0, 6,
							(byte) 36);
					// The first sector comes from bytes 3-5 of the record; 65536 and 256 place the
					// high and middle bytes.
					sector = (buffer[3] & 0xFF) * 65536
								+ (buffer[4] & 0xFF)
								* 256
								+ (buffer[5] & 0xFF);
					if ((sector <= 0)
							|| ((long)sector > store.dataFile
									.getLength(-470900045) / 520))
						return false;
				}
				int currentBlock = 0;
				int insertId = 0;
				int nextBlock = sector;
				while (currentBlock < length) {
					int nextBlockId = 0;
					if (insertion) {
						store.dataFile.jumpTo(520L * nextBlock);
						int dataInsertionId;
						int blockId;
						int blockCount;
						if (id > 65535) {
							BufferedFile.readBytesStatic(store.dataFile, buffer,
									0, 10, (byte) -54);
							dataInsertionId = (buffer[3] & 0xFF) +
																(((buffer[0] & 255) << 24) +
																((buffer[1] & 0xFF) << 16) +
																((buffer[2] & 0xFF) << 8));
							blockId = (buffer[5] & 0xFF) + (
									(buffer[4] & 0xFF)
									<< 8);
							nextBlockId = (buffer[6] & 0xFF) * 65536
									+ (buffer[7] & 0xFF) * 256
									+ (buffer[8] & 255);
							blockCount = buffer[9] & 0xFF;
						} else {
							BufferedFile.readBytesStatic(store.dataFile, buffer,
									0, 8, (byte) 71);
							dataInsertionId = (buffer[1] & 0xFF)
																+ ((buffer[0] & 255) << 8);
							blockId = (buffer[3] & 0xFF) + (
													(buffer[2] & 255)
													<< 8);
							nextBlockId = (buffer[6] & 0xFF)
									+ (((buffer[4] & 255) << 16) + (
											(buffer[5] & 255)
											<< 8));
							blockCount = buffer[7] & 0xFF;
						}
						// Overwriting stops with false at the first sector whose id, part number
						// or file value differs from what this write expects.
						if ((id != dataInsertionId)
								|| (insertId != blockId)
								|| (-516579491 * store.fileId != blockCount))
							return false;
						if ((nextBlockId < 0)
								|| ((long)nextBlockId > store.dataFile
										.getLength(-928221521) / 520))
							return false;
					}
					if (nextBlockId == 0) {
						insertion = false;
						store.dataFile.commit(1553665709);
						nextBlockId = (int)((
								store.dataFile.getFile(2015100844).length()
										+ 519L) / 520L);
						if (0 == nextBlockId) {
							nextBlockId++;
						}
						// This step keeps an appended sector from naming itself as its successor,
						// in the same way as in writeBlocks.
						if (nextBlock == nextBlockId) {
							nextBlockId++;
						}
					}
					int headerSize;
					if (id > 65535) {
						headerSize = 10;
						if (length - currentBlock <= 510)
							nextBlockId = 0;
						buffer[0] = (byte)(id >> 24);
						buffer[1] = (byte)(id >> 16);
						buffer[2] = (byte)(id >> 8);
						buffer[3] = (byte)id;
						buffer[4] = (byte)(insertId >> 8);
						buffer[5] = (byte)insertId;
						buffer[6] = (byte)(nextBlockId >> 16);
						buffer[7] = (byte)(nextBlockId >> 8);
						buffer[8] = (byte)nextBlockId;
						buffer[9] = (byte)(-516579491 * store.fileId);
						store.dataFile.jumpTo(nextBlock * 520L);
						store.dataFile.write(buffer, 0, headerSize,
								-246220574);
						int blockSize = length - currentBlock;
						if (blockSize > 510)
							blockSize = 510;
						store.dataFile.write(data, currentBlock, blockSize,
								-98176016);
						currentBlock += blockSize;
					} else {
						headerSize = 8;
						if (length - currentBlock <= 512)
							nextBlockId = 0;
						buffer[0] = (byte)(id >> 8);
						buffer[1] = (byte)id;
						buffer[2] = (byte)(insertId >> 8);
						buffer[3] = (byte)insertId;
						buffer[4] = (byte)(nextBlockId >> 16);
						buffer[5] = (byte)(nextBlockId >> 8);
						buffer[6] = (byte)nextBlockId;
						buffer[7] = (byte)(-516579491 * store.fileId);
						store.dataFile.jumpTo(nextBlock * 520L);
						store.dataFile.write(buffer, 0, headerSize,
								230857187);
						int blockSize = length - currentBlock;
						if (blockSize > 512) {
							blockSize = 512;
						}
						store.dataFile.write(data, currentBlock, blockSize,
								-1237872419);
						currentBlock += blockSize;
					}
					nextBlock = nextBlockId;
					insertId++;
				}
				// The index record is rewritten last, with the length and the chain's first
				// sector.
				buffer[0] = (byte)(length >> 16);
				buffer[1] = (byte)(length >> 8);
				buffer[2] = (byte)length;
				buffer[3] = (byte)(sector >> 16);
				buffer[4] = (byte)(sector >> 8);
				buffer[5] = (byte)sector;
				store.indexFile.jumpTo(6 * id);
				store.indexFile.write(buffer, 0, 6, -1217727254);
				return true;
			} catch (IOException exception) {
				return false;
			}
		}
	}

	/**
	 * Same chain read as readEntry, with the same null results and the same empty array for a zero
	 * length.
	 */
	public byte[] readEntryAlt(int id) {
		synchronized (this.dataFile) {
			try {
				if (this.indexFile.getLength(-1914839275) < id * 6 + 6) {
					return null;
				}
				this.indexFile.jumpTo(6 * id);
				BufferedFile.readBytesStatic(this.indexFile, buffer, 0, 6,
						(byte) -60);
				int len = (buffer[2] & 0xFF) + (
							(buffer[0] & 0xFF)
							<< 16) + (
								(buffer[1] & 0xFF)
								<< 8);
				int sector = ((buffer[3] & 0xFF) << 16)
						+ ((buffer[4] & 0xFF) << 8)
						+ (buffer[5] & 0xFF);
				// The length must be within the limit and the first sector inside the data file
				// before any array is made.
				if ((len < 0) || (len > -472857467 * this.maxLength)) {
					return null;
				}
				if ((sector <= 0) || ((long)sector > this.dataFile
						.getLength(-832854620) / 520)) {
					return null;
				}
				byte[] result = new byte[len];
				int currentBlock = 0;
				int insertId = 0;
				while (currentBlock < len) {
					if (sector == 0) {
						return null;
					}
					this.dataFile.jumpTo(sector * 520L);
					int blockSize = len - currentBlock;
					int dataInsertionId;
					int blockId;
					int blockCount;
					int insertion;
					// Long ids read 10 header bytes plus up to 510 data bytes per sector.
					if (id > 65535) {
						if (blockSize > 510)
							blockSize = 510;
						insertion = 10;
						BufferedFile.readBytesStatic(this.dataFile, buffer, 0, blockSize + insertion,
								(byte) 38);
						dataInsertionId = (buffer[3] & 0xFF)
											+ ((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xFF) << 8);
						blockId = (buffer[5] & 0xFF) + (
									(buffer[4] & 0xFF)
									<< 8);
						sector = ((buffer[6] & 0xFF) << 16)
								+ ((buffer[7] & 0xFF) << 8)
								+ (buffer[8] & 0xFF);
						blockCount = buffer[9] & 0xFF;
					} else {
						if (blockSize > 512)
							blockSize = 512;
						insertion = 8;
						BufferedFile.readBytesStatic(this.dataFile, buffer, 0, insertion + blockSize,
								(byte) -11);
						dataInsertionId = ((buffer[0] & 0xFF) << 8)
								+ (buffer[1] & 0xFF);
						blockId = (buffer[3] & 0xFF)
											+ ((buffer[2] & 0xFF)
											<< 8);
						sector = ((buffer[4] & 0xFF) << 16)
								+ ((buffer[5] & 0xFF) << 8)
								+ (buffer[6] & 0xFF);
						blockCount = buffer[7] & 0xFF;
					}
					// Every sector must match the id, the expected part number and the file value,
					// or the read returns null.
					if ((id != dataInsertionId)
							|| (insertId != blockId)
							|| (blockCount != -516579491 * this.fileId)) {
						return null;
					}
					if ((sector < 0)
							|| ((long)sector > this.dataFile
									.getLength(-1251052679) / 520)) {
						return null;
					}
					// Chunk bytes follow the header in buffer and are appended to result in chain
					// order.
					for (int j = insertion; j < insertion + blockSize; j++) {
						result[currentBlock++] = buffer[j];
					}
					insertId++;
				}
				return result;
			} catch (IOException exception) {
				return null;
			}
		}
	}

	public static String describeState(SectorStore object) {
		if (object == null) {
			return object.toString();
		}
		// Returns the decimal text of 1754419751 * fileId.
		return new StringBuilder().append("").append(
				1754419751 * object.fileId)
				.toString();
	}

	/**
	 * Same chain read as readEntry. It returns null on any missing record, range error, header
	 * mismatch, early chain end or IOException.
	 */
	public byte[] readEntryRaw(int id) {
		synchronized (this.dataFile) {
			try {
				if (this.indexFile.getLength(-1584345221) < id * 6 + 6) {
					return null;
				}
				this.indexFile.jumpTo(6 * id);
				BufferedFile.readBytesStatic(this.indexFile, buffer, 0, 6,
						(byte) -20);
				int len = (buffer[2] & 0xFF) + (
							(buffer[0] & 0xFF)
							<< 16) + (
								(buffer[1] & 0xFF)
								<< 8);
				int sector = ((buffer[3] & 0xFF) << 16)
						+ ((buffer[4] & 0xFF) << 8)
						+ (buffer[5] & 0xFF);
				// A length over -472857467 * maxLength is refused before allocation.
				if ((len < 0) || (len > -472857467 * this.maxLength)) {
					return null;
				}
				if ((sector <= 0) || ((long)sector > this.dataFile
						.getLength(2088818206) / 520)) {
					return null;
				}
				byte[] result = new byte[len];
				int currentBlock = 0;
				int insertId = 0;
				while (currentBlock < len) {
					// Reaching next sector 0 with bytes still owed means the chain is truncated.
					if (sector == 0) {
						return null;
					}
					this.dataFile.jumpTo(sector * 520L);
					int blockSize = len - currentBlock;
					int dataInsertionId;
					int blockId;
					int blockCount;
					int insertion;
					if (id > 65535) {
						if (blockSize > 510)
							blockSize = 510;
						insertion = 10;
						BufferedFile.readBytesStatic(this.dataFile, buffer, 0, blockSize + insertion,
								(byte) -33);
						dataInsertionId = (buffer[3] & 0xFF)
											+ ((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xFF) << 8);
						blockId = (buffer[5] & 0xFF) + (
									(buffer[4] & 0xFF)
									<< 8);
						sector = ((buffer[6] & 0xFF) << 16)
								+ ((buffer[7] & 0xFF) << 8)
								+ (buffer[8] & 0xFF);
						blockCount = buffer[9] & 0xFF;
					} else {
						if (blockSize > 512)
							blockSize = 512;
						insertion = 8;
						BufferedFile.readBytesStatic(this.dataFile, buffer, 0, 
								insertion + blockSize, (byte) -53);
						dataInsertionId = ((buffer[0] & 0xFF) << 8)
								+ (buffer[1] & 0xFF);
						blockId = (buffer[3] & 0xFF)
											+ ((buffer[2] & 0xFF)
											<< 8);
						sector = ((buffer[4] & 0xFF) << 16)
								+ ((buffer[5] & 0xFF) << 8)
								+ (buffer[6] & 0xFF);
						blockCount = buffer[7] & 0xFF;
					}
					// Part numbers must run 0, 1, 2 along the chain, so a reordered or foreign
					// sector is refused.
					if ((id != dataInsertionId)
							|| (insertId != blockId)
							|| (blockCount != -516579491 * this.fileId)) {
						return null;
					}
					if ((sector < 0)
							|| ((long)sector > this.dataFile
									.getLength(917667154) / 520)) {
						return null;
					}
					for (int j = insertion; j < insertion + blockSize; j++) {
						result[currentBlock++] = buffer[j];
					}
					insertId++;
				}
				return result;
			} catch (IOException exception) {
				return null;
			}
		}
	}

	/**
	 * Checks the length, then writes entry id: first by overwriting its existing chain, then, if
	 * that returns false, by appending a new chain. Returns whether either attempt succeeded.
	 */
	public boolean writeBlock(int id, byte[] data, int length) {
		boolean result;
		synchronized (this.dataFile) {
			// Lengths below 0 or above -472857467 * maxLength throw IllegalArgumentException, with
			// the file value, id and length in the message.
			if (length < 0
					|| length
							> -472857467 * this.maxLength)
				throw new IllegalArgumentException(new StringBuilder()
						.append("").append(-516579491 * this.fileId)
						.append(',').append(id).append(',').append(length)
						.toString());
			// Positive control values keep writeBlocksChecked from taking its
			// IllegalStateException exits.
			boolean success = writeBlocksChecked(id, data, length, true, 1216173639);
			if (!success) {
				success = writeBlocksChecked(id, data, length, false, 613342726);
			}
			result = success;
		}
		return result;
	}

	public static void touchSession(SessionHolder object, boolean flag) {
		if (object == null) {
			object.getSession();
		}
	}

	/**
	 * Same two-step write as writeBlock: an in-place overwrite, then an append when that returns
	 * false.
	 */
	public boolean writeChunk(int id, byte[] data, int length) {
		boolean result;
		synchronized (this.dataFile) {
			if (length < 0
					|| length
							> -472857467 * this.maxLength)
				throw new IllegalArgumentException(new StringBuilder()
						.append("").append(-559439453 * this.fileId)
						.append(',').append(id)
						.append(-549835680).append(length).toString());
			// The insertion attempt fails, for example, when the index has no record for id yet,
			// and in that case the append path creates the chain.
			boolean success = writeBlocksChecked(id, data, length, true, 239261359);
			if (!success) {
				success = writeBlocksChecked(id, data, length, false, 824707967);
			}
			result = success;
		}
		return result;
	}

	/**
	 * Same two-step write as writeBlock, under the same length limit and with the same
	 * IllegalArgumentException.
	 */
	public boolean storeBlock(int id, byte[] data, int length) {
		boolean result;
		synchronized (this.dataFile) {
			if (length < 0
					|| length
							> -472857467 * this.maxLength)
				throw new IllegalArgumentException(new StringBuilder()
						.append("").append(-516579491 * this.fileId)
						.append(',').append(id).append(',').append(length)
						.toString());
			boolean success = writeBlocksChecked(id, data, length, true, 1898313989);
			if (!success) {
				success = writeBlocksChecked(id, data, length, false, 1201350803);
			}
			result = success;
		}
		return result;
	}

	/**
	 * Returns -516579491 * fileId as decimal text.
	 */
	public String getFileIdText() {
		return new StringBuilder().append("").append(-516579491 * this.fileId)
				.toString();
	}

	/**
	 * Same chain write as writeBlocks: an in-place overwrite that switches to appending once the
	 * old chain ends, followed by the index record update.
	 */
	boolean writeBlocksPlain(int id, byte[] data, int length, boolean insertion) {
		synchronized (this.dataFile) {
			try {
				int sector;
				if (!insertion) {
					this.dataFile.commit(1299409782);
					sector = (int)((this.dataFile.getFile(149981094).length() + 519L) / 520L);
					if (sector == 0)
						sector = 1;
				} else {
					if (this.indexFile.getLength(-393673495) < 6 + 6 * id) {
						return false;
					}
					this.indexFile.jumpTo(6 * id);
					BufferedFile.readBytesStatic(this.indexFile, buffer, 0, 6,
							(byte) -72);
					sector = (buffer[3] & 0xFF) * 65536 + (
								buffer[4] & 0xFF)
								* 256
								+ (buffer[5] & 0xFF);
					if ((sector <= 0)
							|| ((long)sector > this.dataFile
									.getLength(355390931) / 520))
						return false;
				}
				int currentBlock = 0;
				int insertId = 0;
				int nextBlock = sector;
				while (currentBlock < length) {
					int nextBlockId = 0;
					if (insertion) {
						this.dataFile.jumpTo(520L * nextBlock);
						int dataInsertionId;
						int blockId;
						int blockCount;
						if (id > 65535) {
							BufferedFile.readBytesStatic(this.dataFile, buffer,
									0, 10, (byte) 53);
							dataInsertionId = (buffer[3] & 0xFF) +
																(((buffer[0] & 0xFF) << 24) +
																((buffer[1] & 0xFF) << 16) +
																((buffer[2] & 0xFF) << 8));
							blockId = (buffer[5] & 0xFF) + (
										(buffer[4] & 0xFF)
										<< 8);
							nextBlockId = (buffer[6] & 0xFF) * 65536
									+ (buffer[7] & 0xFF) * 256
									+ (buffer[8] & 0xFF);
							blockCount = buffer[9] & 0xFF;
						} else {
							BufferedFile.readBytesStatic(this.dataFile, buffer,
									0, 8, (byte) 44);
							dataInsertionId = (buffer[1] & 0xFF)
																+ ((buffer[0] & 0xFF) << 8);
							blockId = (buffer[3] & 0xFF) + (
												(buffer[2] & 0xFF)
												<< 8);
							nextBlockId = (buffer[6] & 0xFF)
									+ (((buffer[4] & 0xFF) << 16) + (
											(buffer[5] & 0xFF)
											<< 8));
							blockCount = buffer[7] & 0xFF;
						}
						if ((id != dataInsertionId)
								|| (insertId != blockId)
								|| (-516579491 * this.fileId != blockCount))
							return false;
						if ((nextBlockId < 0)
								|| ((long)nextBlockId > this.dataFile
										.getLength(1885472564) / 520))
							return false;
					}
					// Once the old chain is used up, the remaining parts go to new sectors at the
					// end of the data file.
					if (nextBlockId == 0) {
						insertion = false;
						this.dataFile.commit(545914072);
						nextBlockId = (int)((
								this.dataFile.getFile(-393345921).length()
										+ 519L) / 520L);
						if (0 == nextBlockId) {
							nextBlockId += 1;
						}
						if (nextBlock == nextBlockId) {
							nextBlockId++;
						}
					}
					int headerSize;
					if (id > 65535) {
						headerSize = 10;
						if (length - currentBlock <= 510)
							nextBlockId = 0;
						buffer[0] = (byte)(id >> 24);
						buffer[1] = (byte)(id >> 16);
						buffer[2] = (byte)(id >> 8);
						buffer[3] = (byte)id;
						buffer[4] = (byte)(insertId >> 8);
						buffer[5] = (byte)insertId;
						buffer[6] = (byte)(nextBlockId >> 16);
						buffer[7] = (byte)(nextBlockId >> 8);
						buffer[8] = (byte)nextBlockId;
						buffer[9] = (byte)(-516579491 * this.fileId);
						this.dataFile.jumpTo(nextBlock * 520L);
						this.dataFile.write(buffer, 0, headerSize,
								402136946);
						int blockSize = length - currentBlock;
						if (blockSize > 510)
							blockSize = 510;
						this.dataFile.write(data, currentBlock, blockSize,
								169984222);
						currentBlock += blockSize;
					} else {
						headerSize = 8;
						// The final short-id chunk of at most 512 bytes gets next sector 0, which
						// ends the chain.
						if (length - currentBlock <= 512)
							nextBlockId = 0;
						buffer[0] = (byte)(id >> 8);
						buffer[1] = (byte)id;
						buffer[2] = (byte)(insertId >> 8);
						buffer[3] = (byte)insertId;
						buffer[4] = (byte)(nextBlockId >> 16);
						buffer[5] = (byte)(nextBlockId >> 8);
						buffer[6] = (byte)nextBlockId;
						buffer[7] = (byte)(-516579491 * this.fileId);
						this.dataFile.jumpTo(nextBlock * 520L);
						this.dataFile.write(buffer, 0, headerSize,
								388922826);
						int blockSize = length - currentBlock;
						if (blockSize > 512) {
							blockSize = 512;
						}
						this.dataFile.write(data, currentBlock, blockSize,
								1224276632);
						currentBlock += blockSize;
					}
					nextBlock = nextBlockId;
					insertId++;
				}
				// Writing the index record last means an IOException in the sector writes leaves
				// the old record in place.
				buffer[0] = (byte)(length >> 16);
				buffer[1] = (byte)(length >> 8);
				buffer[2] = (byte)length;
				buffer[3] = (byte)(sector >> 16);
				buffer[4] = (byte)(sector >> 8);
				buffer[5] = (byte)sector;
				this.indexFile.jumpTo(6 * id);
				this.indexFile.write(buffer, 0, 6, -954522284);
				return true;
			} catch (IOException exception) {
				return false;
			}
		}
	}

	/**
	 * Keeps references to both files and stores i and maxLength only as products with fixed
	 * constants. The other methods multiply the stored fields by -516579491 and -472857467 when
	 * they use them.
	 */
	public SectorStore(
			int i, BufferedFile dataFile, BufferedFile indexFile, int maxLength) {
		this.maxLength = 433487560;
		this.fileId = i * -1790137099;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxLength = maxLength * 901289037;
	}

	/**
	 * Validates length, then writes entry id by in-place overwrite, appending a new chain when
	 * that returns false. A control value i at or below -1885758891 throws IllegalStateException,
	 * and runtime exceptions leave wrapped with the label us.af().
	 */
	public boolean writeStrict(int id, byte[] data, int length, int i) {
		try {
			synchronized (this.dataFile) {
				if (length >= 0) {
					if (length <= this.maxLength * -472857467) {
						boolean success = writeBlocksChecked(id, data, length, true, 11147277);
						if (!success) {
							if (i <= -1885758891) {
								throw new IllegalStateException();
							}
							success = writeBlocksChecked(id, data, length, false, 128907718);
						}
						return success;
					}
					if (i <= -1885758891) {
						throw new IllegalStateException();
					}
				}
				// Reached for a negative length or one above the limit. The message joins
				// -516579491 * maxLength, id and length with commas.
				throw new IllegalArgumentException(new StringBuilder()
						.append("").append(this.maxLength
										* -516579491)
						.append(',').append(id).append(',').append(length)
						.toString());
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("us.af(")
							.append(')').toString());
		}
	}

	/**
	 * Returns -516579491 * fileId as decimal text, the same text as toString and getFileIdText.
	 */
	public String getFileIdLabel() {
		return new StringBuilder().append("").append(-516579491 * this.fileId)
				.toString();
	}
}
