/*
 * Decodes a single-channel Vorbis-style sound into 16-bit PCM samples. A setup pass reads block
 * sizes, codebooks, floors, residues, mappings and modes from a bit stream and precomputes the
 * inverse-MDCT trig and bit-reverse tables for both block sizes. A header pass reads four ints and
 * splits the rest into packets, and a decode pass turns each packet into windowed time samples
 * that overlap-add with the previous block. The setup must be read before any packet is decoded,
 * since decoding indexes the mode, mapping, floor and residue arrays and the tables; fromArchive
 * reads the setup, then the header. Packet decoders share previousWindow, previousBlockSize,
 * pendingSamples and previousShort across calls, so packets must go in order from reset state,
 * which toSampleData sets up and clears; produce drives it, and a few unrelated static helpers sit
 * beside it.
 */
package unnamed;

/**
 * A Vorbis-coded sample of the cache, decoded to PCM (the Producer of a LazyHolder). One file holds
 * the setup's length (two bytes, then two more), the setup, read bit by bit: the short and long
 * block sizes as powers of two (4 bits each), then the codebooks, floors, residues, mappings and
 * modes of one channel; then the header (sample rate, sample count, loop start and loop end, each
 * an int; a negative end is the complement of a loop played back and forth) and the packets (a
 * count, then each packet's length in bytes of 255 while more follow, then its bytes). A Vorbis
 * sound effect (SoundEffect, file 1) is laid out the same.
 */
public class VorbisDecoder implements Producer {
	/**
	 * Third int of the header, read back through its multiplier; toSampleData passes it to
	 * SampleData right after the sample array.
	 */
	int channelCount;
	/**
	 * Long-block table of (cos, -sin) pairs at angles π(4k+2)/n, n/4 floats, taken as postTrig
	 * when a long block is transformed.
	 */
	float[] longTwiddleB;
	static int nextId;
	/**
	 * Residue decoders in setup order; a mapping's submapResidues entries index this array.
	 */
	Tone[] residues;
	static final int SCALE_BITS = 1076101504;
	/**
	 * Count of samples from the previous block's second half still to be added into the next
	 * output, set to rightEnd - n/2 after each packet; a 256-sample short block with a full right
	 * slope leaves 128.
	 */
	int pendingSamples;
	/**
	 * Mapping table read in setup; modeMappings picks one entry per mode.
	 */
	AudioMapping[] mappings;
	/**
	 * Packets split out by the header readers; decoding walks them by index in order.
	 */
	byte[][] packets;
	/**
	 * Per-mode flag from setup; true makes packets of that mode use the long block size and read
	 * two extra window bits.
	 */
	boolean[] blockFlags;
	/**
	 * Size n of the last decoded block, 0 before the first packet; while it is 0, readPacket and
	 * decodeBlock return null because there is no tail to overlap yet.
	 */
	int previousBlockSize;
	/**
	 * Short-block rotation table: (cos, sin) pairs at π(2k+1)/(2n), taken as outTrig for the last
	 * rotation of a short block.
	 */
	float[] shortTwiddleB;
	static final int RESERVED_CODE = 87;
	public static final int SPEC_VERSION = 86;
	static final int RESERVED_LENGTH = 2160;
	/**
	 * Set after each packet to whether that packet's floor curve was absent; when true the next
	 * packet does not add the stored tail, since the transform of that block was skipped.
	 */
	boolean previousShort;
	/**
	 * Bit-reversal permutation for the long block, n/8 entries, used to reorder butterfly results.
	 */
	int[] longBitReverse;
	/**
	 * Block being decoded: spectrum coming in, windowed time samples going out; swapped with
	 * previousWindow at the end of each packet.
	 */
	float[] workBuffer;
	/**
	 * Bit-reversal permutation for the short block, n/8 entries.
	 */
	int[] shortBitReverse;
	/**
	 * Reader the setup methods parse with; each packet decoder makes its own BitReader, so packet
	 * reads never move this one.
	 */
	BitReader bitReader;
	/**
	 * Short-block table of (cos, -sin) at 4πk/n, n/2 floats, used by the first rotation and by
	 * every butterfly stage.
	 */
	float[] shortTwiddleA;
	/**
	 * Per-mode mapping index, 8 bits each in the setup.
	 */
	int[] modeMappings;
	/**
	 * Codebooks read first in the setup; floors and residues take this array when they decode a
	 * packet.
	 */
	VectorCodebook[] codebooks;
	/**
	 * Previous block after its transform and window; its samples from n/2 on are added into the
	 * next output. toSampleData allocates it at the long size before decoding and sets it to null
	 * after.
	 */
	float[] previousWindow;
	/**
	 * Long block length, 1 shifted by a 4-bit exponent from the setup.
	 */
	int longBlockSize;
	/**
	 * Fourth header int; the header readers replace a negative value by its complement and set
	 * reversedOrder.
	 */
	int encodedLength;
	/**
	 * Long-block rotation table: (cos, sin) at π(2k+1)/(2n), taken as outTrig for long blocks.
	 */
	float[] longTwiddleC;
	/**
	 * Floor decoders; a mapping's submapFloors entry picks the one used for a packet.
	 */
	AudioFloor[] floors;
	/**
	 * Second header int; it sizes the output sample array, and decoded samples past it are
	 * dropped.
	 */
	int maxSampleCount;
	/**
	 * Short-block table of (cos, -sin) at π(4k+2)/n, taken as postTrig for short blocks.
	 */
	float[] shortTwiddleC;
	/**
	 * True when the fourth header int was negative; passed to SampleData after that int.
	 */
	boolean reversedOrder;
	/**
	 * Long-block table of (cos, -sin) at 4πk/n, used by the first rotation and the butterfly
	 * stages of long blocks.
	 */
	float[] longTwiddleA;
	/**
	 * Short block length, 1 shifted by the first 4-bit exponent in the setup.
	 */
	int shortBlockSize;
	/**
	 * First header int, passed to SampleData as the rate.
	 */
	int sampleRate;

	/**
	 * Keeps the reader that the setup methods use; nothing is decoded until a setup reader and a
	 * header reader have run.
	 */
	VorbisDecoder(BitReader bitReader) {
		this.bitReader = bitReader;
	}

	/**
	 * Reads the four header ints in order, then the packet count and each packet; the buffer must
	 * already sit just past the setup, as fromArchive arranges.
	 */
	void decodeHeader(ByteBuffer buffer) {
		this.sampleRate = buffer.readInt((byte) 1) * 245885603;
		this.maxSampleCount = buffer.readInt((byte) 1) * -572006573;
		this.channelCount = buffer.readInt((byte) 1) * 1011042621;
		this.encodedLength = buffer.readInt((byte) 1) * -1234974037;
		// A negative fourth int is complemented: -101 becomes 100 and -1 becomes 0, and the flag
		// records that it was negative.
		if (-1031938045 * this.encodedLength < 0) {
			this.encodedLength = ~(-1031938045 * this.encodedLength) * -1234974037;
			this.reversedOrder = true;
		}

		// A count of 0 leaves no packets, so a later decode returns maxSampleCount samples that
		// are all zero.
		int count = buffer.readInt((byte) 1);
		this.packets = new byte[count][];

		for (int i = 0; i < count; ++i) {
			// a packet length is a run of bytes; 255 means more bytes follow
			int length = 0;

			int part;
			do {
				part = buffer.readUByteRaw();
				// Parts 255, 255 and 10 give 520; a packet of exactly 255 bytes needs a trailing 0
				// part to end the run.
				length += part;
			} while (part >= 255);

			// The packet's bytes follow its length run directly, so packets sit back to back in
			// the buffer.
			byte[] packet = new byte[length];
			buffer.readBytes(packet, 0, length, (byte) 109);
			this.packets[i] = packet;
		}
	}

	/**
	 * Returns the third header int; any RuntimeException is rethrown through ErrorWrapper with a
	 * method tag.
	 */
	int getChannelCount(int check) {
		try {
			return 745199125 * this.channelCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.af(" + ')');
		}
	}

	/**
	 * Same reading order as decodeHeader, with a check value guarding two places.
	 */
	void readHeader(ByteBuffer buffer, int check) {
		try {
			this.sampleRate = buffer.readInt((byte) 1) * 245885603;
			this.maxSampleCount = buffer.readInt((byte) 1) * -572006573;
			this.channelCount = buffer.readInt((byte) 1) * 1011042621;
			this.encodedLength = buffer.readInt((byte) 1) * -1234974037;
			if (-1031938045 * this.encodedLength < 0) {
				// Any check other than 9179409 throws here when the fourth int is negative.
				if (check != 9179409) {
					throw new IllegalStateException();
				}

				this.encodedLength = ~(-1031938045 * this.encodedLength) * -1234974037;
				this.reversedOrder = true;
			}

			int count = buffer.readInt((byte) 1);
			this.packets = new byte[count][];

			for (int i = 0; i < count; ++i) {
				int length = 0;

				int part;
				do {
					part = buffer.readUByteRaw();
					length += part;
				} while (part >= 255);

				// With another check, the first packet's length run is read and the method returns
				// before that packet is allocated or stored.
				if (check != 9179409) {
					return;
				}

				byte[] packet = new byte[length];
				buffer.readBytes(packet, 0, length, (byte) 25);
				this.packets[i] = packet;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.ab(" + ')');
		}
	}

	/**
	 * Orders entries by name with null names last: two nulls are equal, a null first name gives 1,
	 * a null second name gives -1, otherwise String.compareTo decides.
	 */
	public static int compareByName(NamedEntry first, NamedEntry second) {
		if (null == first.name) {
			if (null == second.name) {
				return 0;
			}

			return 1;
		}

		if (second.name == null) {
			return -1;
		}

		return first.name.compareTo(second.name);
	}

	/**
	 * Decodes every packet in order into 16-bit samples, starting from a previousBlockSize of 0 so
	 * the first packet only primes the overlap buffer.
	 */
	SampleData toSampleData(byte check) {
		try {
			this.previousBlockSize = 0;
			// Allocated at the long size because a tail of either block size can be read from it;
			// each readPacket call swaps in its own work buffer afterwards.
			this.previousWindow = new float[356769415 * this.longBlockSize];
			// Output length comes from the header's second int, not from what the packets decode
			// to.
			short[] samples = new short[this.maxSampleCount * -1787708197];
			int position = 0;

			for (int i = 0; i < this.packets.length; ++i) {
				// produce passes 1, so none of these guards throws on that path.
				if (check != 1) {
					throw new IllegalStateException();
				}

				float[] decoded = readPacket(this, i, -837397131);
				// null means the packet had no earlier block to overlap with, which happens for
				// the first packet; it adds no samples.
				if (null != decoded) {
					if (check != 1) {
						throw new IllegalStateException();
					}

					int length = decoded.length;
					// Cap to the room left: with 1000 slots, position 900 and 256 decoded floats,
					// only 100 are kept, and later packets add none.
					if (length > this.maxSampleCount * -1787708197 - position) {
						length = -1787708197 * this.maxSampleCount - position;
					}

					for (int j = 0; j < length; ++j) {
						// Float to 16-bit scale: 0.5 gives 16384 and -1.0 gives -32768, while 1.0
						// gives 32768, one above the upper bound handed to IntMath.clamp.
						samples[position++] = (short) IntMath.clamp(-32768, 32767, (int) (32768.0F * decoded[j]), (byte) -50);
					}
				}
			}

			// Drops the overlap buffer so a finished decoder does not hold a long block of floats;
			// the next full decode allocates it again.
			this.previousWindow = null;
			// Rate, samples, the third and fourth header ints and the negative-end flag go to
			// SampleData; the last argument is false on this path.
			return new SampleData(2023037195 * this.sampleRate, samples, 745199125 * this.channelCount, -1031938045 * this.encodedLength, this.reversedOrder, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.ag(" + ')');
		}
	}

	/**
	 * Reads the setup from offset in a fixed order, since each part begins where the previous
	 * one's bits end; reading them out of order would misalign every later field.
	 */
	void readSetup(byte[] data, int offset, int check) {
		try {
			BitReader reader = this.bitReader;
			reader.setBuffer(data, offset, -1144331984);
			// An exponent of 8 gives a 256-sample block and 11 gives 2048; these sizes become n
			// for the tables below and for packets.
			this.shortBlockSize = (1 << reader.readBitsChecked(4, -2087696739)) * -476306653;
			this.longBlockSize = (1 << reader.readBitsChecked(4, -2061996792)) * -1109489865;

			// transform tables: pass 0 for the short block size, pass 1 for the long one
			for (int pass = 0; pass < 2; ++pass) {
				// fromArchive passes 0, which is above -314673041, so none of these guards fires
				// for it.
				if (check <= -314673041) {
					throw new IllegalStateException();
				}

				int n;
				if (pass != 0) {
					if (check <= -314673041) {
						throw new IllegalStateException();
					}

					n = this.longBlockSize * 356769415;
				} else {
					n = -837278581 * this.shortBlockSize;
				}

				// n2, n4 and n8 size the tables; for n = 256 they are 128, 64 and 32.
				int n2 = n >> 1;
				int n4 = n >> 2;
				int n8 = n >> 3;
				float[] trig = new float[n2];

				// trig holds (cos, -sin) of 4πk/n for k below n/4; for n = 256, k = 1 gives the
				// angle π/64.
				for (int k = 0; k < n4; ++k) {
					if (check <= -314673041) {
						return;
					}

					trig[2 * k] = (float) Math.cos(3.141592653589793D * (k * 4) / n);
					trig[2 * k + 1] = -((float) Math.sin(3.141592653589793D * (k * 4) / n));
				}

				float[] rotation = new float[n2];

				// rotation holds (cos, sin) of π(2k+1)/(2n); for n = 256, k = 0 gives π/512, and
				// the decoders use it in the last rotation before unfolding.
				for (int k = 0; k < n4; ++k) {
					if (check <= -314673041) {
						throw new IllegalStateException();
					}

					rotation[2 * k] = (float) Math.cos(3.141592653589793D * (1 + k * 2) / (n * 2));
					rotation[1 + 2 * k] = (float) Math.sin(3.141592653589793D * (2 * k + 1) / (2 * n));
				}

				float[] post = new float[n4];

				// post holds (cos, -sin) of π(4k+2)/n for k below n/8, applied in the step after
				// the odd slots are gathered.
				for (int k = 0; k < n8; ++k) {
					if (check <= -314673041) {
						throw new IllegalStateException();
					}

					post[2 * k] = (float) Math.cos((k * 4 + 2) * 3.141592653589793D / n);
					post[1 + k * 2] = -((float) Math.sin(3.141592653589793D * (2 + k * 4) / n));
				}

				int[] bitReverse = new int[n8];
				// Each index is mirrored over as many bits as BitMath.bitLength reports for n8 -
				// 1.
				int bits = BitMath.bitLength(n8 - 1, (byte) 106);

				for (int k = 0; k < n8; ++k) {
					if (check <= -314673041) {
						throw new IllegalStateException();
					}

					int value = k;
					int reversed = 0;

					// Mirror the low bits: with 5 bits, k = 1 (00001) becomes 16 (10000) and k = 6
					// (00110) becomes 12 (01100).
					for (int b = bits; b > 0; --b) {
						if (check <= -314673041) {
							throw new IllegalStateException();
						}

						reversed = reversed << 1 | value & 1;
						value >>>= 1;
					}

					bitReverse[k] = reversed;
				}

				// The slots differ by size: for long blocks rotation goes to longTwiddleC and post
				// to longTwiddleB, for short blocks rotation to shortTwiddleB and post to
				// shortTwiddleC; the packet decoders pick them back by the same pattern.
				if (0 != pass) {
					this.longTwiddleA = trig;
					this.longTwiddleC = rotation;
					this.longTwiddleB = post;
					this.longBitReverse = bitReverse;
				} else {
					this.shortTwiddleA = trig;
					this.shortTwiddleB = rotation;
					this.shortTwiddleC = post;
					this.shortBitReverse = bitReverse;
				}
			}

			// The codebook count is 8 bits plus one, so 1 to 256; the floor, residue, mapping and
			// mode counts below are 6 bits plus one, 1 to 64.
			int codebookCount = reader.readBitsChecked(8, -2020131230) + 1;
			this.codebooks = new VectorCodebook[codebookCount];

			for (int i = 0; i < codebookCount; ++i) {
				if (check <= -314673041) {
					return;
				}

				this.codebooks[i] = new VectorCodebook(reader);
			}

			// These 16-bit entries are read only to move past them; nothing keeps their values.
			int timeCount = reader.readBitsChecked(6, -2059159234) + 1;

			for (int i = 0; i < timeCount; ++i) {
				if (check <= -314673041) {
					return;
				}

				reader.readBitsChecked(16, -2108797842);
			}

			// Floors are read after codebooks, and a packet later indexes them through a mapping's
			// submapFloors.
			int floorCount = reader.readBitsChecked(6, -1973510668) + 1;
			this.floors = new AudioFloor[floorCount];

			for (int i = 0; i < floorCount; ++i) {
				if (check <= -314673041) {
					throw new IllegalStateException();
				}

				this.floors[i] = new AudioFloor(reader);
			}

			int residueCount = reader.readBitsChecked(6, -2037078010) + 1;
			this.residues = new Tone[residueCount];

			for (int i = 0; i < residueCount; ++i) {
				if (check <= -314673041) {
					throw new IllegalStateException();
				}

				this.residues[i] = new Tone(reader);
			}

			int mappingCount = reader.readBitsChecked(6, -1993505005) + 1;
			this.mappings = new AudioMapping[mappingCount];

			for (int i = 0; i < mappingCount; ++i) {
				if (check <= -314673041) {
					return;
				}

				this.mappings[i] = new AudioMapping(reader);
			}

			// Each mode is one flag bit, two 16-bit fields that are read and skipped, then an
			// 8-bit mapping index.
			int modeCount = reader.readBitsChecked(6, -2036548655) + 1;
			this.blockFlags = new boolean[modeCount];
			this.modeMappings = new int[modeCount];

			for (int i = 0; i < modeCount; ++i) {
				if (check <= -314673041) {
					throw new IllegalStateException();
				}

				boolean flag;
				// The flag bit chooses the long block size for packets of this mode.
				if (BitReader.readBitFromReader(reader, -582738736) != 0) {
					if (check <= -314673041) {
						throw new IllegalStateException();
					}

					flag = true;
				} else {
					flag = false;
				}

				this.blockFlags[i] = flag;
				reader.readBitsChecked(16, -1977045461);
				reader.readBitsChecked(16, -1971275392);
				// Stored as read; a packet later uses it directly to index mappings.
				this.modeMappings[i] = reader.readBitsChecked(8, -2104897466);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.ax(" + ')');
		}
	}

	int getSampleRate() {
		return 2023037195 * this.sampleRate;
	}

	/**
	 * Reads the header in the same order as decodeHeader: four ints, a packet count, then the
	 * length-prefixed packets.
	 */
	void parseHeader(ByteBuffer buffer) {
		this.sampleRate = buffer.readInt((byte) 1) * 245885603;
		this.maxSampleCount = buffer.readInt((byte) 1) * -572006573;
		this.channelCount = buffer.readInt((byte) 1) * 1011042621;
		this.encodedLength = buffer.readInt((byte) 1) * -1234974037;
		if (-1031938045 * this.encodedLength < 0) {
			this.encodedLength = ~(-1031938045 * this.encodedLength) * -1234974037;
			this.reversedOrder = true;
		}

		int count = buffer.readInt((byte) 1);
		this.packets = new byte[count][];

		for (int i = 0; i < count; ++i) {
			int length = 0;

			int part;
			do {
				part = buffer.readUByteRaw();
				length += part;
			} while (part >= 255);

			byte[] packet = new byte[length];
			buffer.readBytes(packet, 0, length, (byte) 42);
			this.packets[i] = packet;
		}

	}

	/**
	 * Runs readPacket over every packet from reset overlap state and builds a SampleData from what
	 * it collects.
	 */
	SampleData build() {
		this.previousBlockSize = 0;
		this.previousWindow = new float[356769415 * this.longBlockSize];
		short[] samples = new short[this.maxSampleCount * -1787708197];
		int position = 0;

		for (int i = 0; i < this.packets.length; ++i) {
			float[] decoded = readPacket(this, i, -88792513);
			if (null != decoded) {
				int length = decoded.length;
				if (length > this.maxSampleCount * -1787708197 - position) {
					length = 2104599387 * this.maxSampleCount - position;
				}

				for (int j = 0; j < length; ++j) {
					samples[position++] = (short) IntMath.clamp(1625784842, 32767, (int) (32768.0F * decoded[j]), (byte) 11);
				}
			}
		}

		this.previousWindow = null;
		return new SampleData(1220948840 * this.sampleRate, samples, 745199125 * this.channelCount, -1031938045 * this.encodedLength, this.reversedOrder, false);
	}

	/**
	 * Decodes all packets in order from reset overlap state, converting floats to 16-bit samples
	 * and stopping at maxSampleCount.
	 */
	SampleData decodeSamples() {
		this.previousBlockSize = 0;
		this.previousWindow = new float[356769415 * this.longBlockSize];
		short[] samples = new short[this.maxSampleCount * -1787708197];
		int position = 0;

		for (int i = 0; i < this.packets.length; ++i) {
			float[] decoded = readPacket(this, i, -2020928613);
			if (null != decoded) {
				int length = decoded.length;
				// Once position reaches the end, length becomes 0, so later packets are still
				// decoded to keep the overlap state but add nothing.
				if (length > this.maxSampleCount * -1787708197 - position) {
					length = -1787708197 * this.maxSampleCount - position;
				}

				for (int j = 0; j < length; ++j) {
					samples[position++] = (short) IntMath.clamp(-32768, 32767, (int) (32768.0F * decoded[j]), (byte) -4);
				}
			}
		}

		this.previousWindow = null;
		return new SampleData(2023037195 * this.sampleRate, samples, 745199125 * this.channelCount, -1031938045 * this.encodedLength, this.reversedOrder, false);
	}

	int rawChannels() {
		return -508769063 * this.channelCount;
	}

	int rawSampleRate() {
		return -619533787 * this.sampleRate;
	}

	int currentSampleRate() {
		return 2023037195 * this.sampleRate;
	}

	/**
	 * Returns the fourth header int as left by the header readers, already complemented when it
	 * was negative.
	 */
	int getEncodedLength(int check) {
		try {
			return -1031938045 * this.encodedLength;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.ae(" + ')');
		}
	}

	/**
	 * Decodes packet index and returns the samples finished by overlapping it with the previous
	 * block, or null for the first packet; readSetup and a header reader must have run, and
	 * packets must be passed in order.
	 */
	public static float[] readPacket(VorbisDecoder decoder, int index, int check) {
		if (decoder == null) {
			decoder.decodePacket(index, index);
		}

		try {
			BitReader reader = new BitReader();
			reader.setBuffer(decoder.packets[index], 0, -1144331984);
			// A fresh zeroed long-size buffer per packet, so nothing from an earlier packet
			// remains in it.
			decoder.workBuffer = new float[decoder.longBlockSize * 356769415];
			// One leading bit is read and dropped before the mode number.
			BitReader.readBitFromReader(reader, 349072342);
			// The mode number is read in as many bits as BitMath.bitLength gives for the mode
			// count minus one.
			int mode = reader.readBitsChecked(BitMath.bitLength(decoder.modeMappings.length - 1, (byte) 19), -2002540571);
			boolean longBlock = decoder.blockFlags[mode];
			int n;
			if (longBlock) {
				// toSampleData, build and decodeSamples pass other values, so these guards do not
				// throw on those paths.
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				n = 356769415 * decoder.longBlockSize;
			} else {
				n = -837278581 * decoder.shortBlockSize;
			}

			int previousFlag = 0;
			int nextFlag = 0;
			// Only long blocks carry two bits, one for the previous block's size and one for the
			// next; a short block reads none and uses full halves.
			if (longBlock) {
				if (BitReader.readBitFromReader(reader, 684804797) != 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					previousFlag = 1;
				} else {
					previousFlag = 0;
				}

				if (BitReader.readBitFromReader(reader, -789927244) != 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					nextFlag = 1;
				} else {
					nextFlag = 0;
				}
			}

			int half = n >> 1;
			int leftStart;
			int leftEnd;
			int leftHalf;
			if (longBlock) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				// Previous block short: the left slope shrinks to the short block's half, centred
				// on n/4. For n = 2048 and a 256 short block: start 448, end 576, half 128.
				if (previousFlag == 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					leftStart = (n >> 2) - (decoder.shortBlockSize * -837278581 >> 2);
					leftEnd = (decoder.shortBlockSize * -837278581 >> 2) + (n >> 2);
					leftHalf = -837278581 * decoder.shortBlockSize >> 1;
				} else {
					// Previous block long, or this block short: the slope covers the whole first
					// half, 0 to n/2.
					leftStart = 0;
					leftEnd = half;
					leftHalf = n >> 1;
				}
			} else {
				leftStart = 0;
				leftEnd = half;
				leftHalf = n >> 1;
			}

			int rightStart;
			int rightEnd;
			int rightHalf;
			if (longBlock) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				// Next block short: the right slope is centred on 3n/4; n = 2048 with a 256 short
				// block gives start 1472, end 1600, half 128.
				if (nextFlag == 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					rightStart = n - (n >> 2) - (-837278581 * decoder.shortBlockSize >> 2);
					rightEnd = (decoder.shortBlockSize * -837278581 >> 2) + (n - (n >> 2));
					rightHalf = decoder.shortBlockSize * -837278581 >> 1;
				} else {
					// Next block long, or this block short: the slope covers the whole second
					// half.
					rightStart = half;
					rightEnd = n;
					rightHalf = n >> 1;
				}
			} else {
				rightStart = half;
				rightEnd = n;
				rightHalf = n >> 1;
			}

			// One channel: the mapping from this mode gives one floor, at submapFloors[submap],
			// and a list of residues that write into the first n/2 coefficients.
			AudioMapping mapping = decoder.mappings[decoder.modeMappings[mode]];
			int submap = mapping.submap;
			int floorIndex = mapping.submapFloors[submap];
			FloorCurve curve = decoder.floors[floorIndex].decode(reader, decoder.codebooks);
			boolean noResidue;
			// An absent curve marks the block silent, and residues are told so through noResidue.
			if (!curve.isPresent(-1601769703)) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				noResidue = true;
			} else {
				noResidue = false;
			}

			for (int i = 0; i < mapping.residueCount; ++i) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				decoder.residues[mapping.submapResidues[i]].decodeResidueChecked(decoder.workBuffer, n >> 1, noResidue, reader, decoder.codebooks);
			}

			// The floor curve is applied over the first n/2 coefficients before the transform.
			if (curve.isPresent(-1606755211)) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				int curveSubmap = mapping.submap;
				int curveFloor = mapping.submapFloors[curveSubmap];
				FloorCurve.applyCurve(curve, decoder.workBuffer, n >> 1, 2118775804);
			}

			// Silent block: the transform is skipped, the upper half is zeroed, and previousShort
			// will tell the next packet to skip this tail.
			if (!curve.isPresent(-760509938)) {
				for (int k = n >> 1; k < n; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					decoder.workBuffer[k] = 0.0F;
				}
			} else {
				// inverse MDCT of the spectrum in the work buffer
				int n2 = n >> 1;
				int n4 = n >> 2;
				int n8 = n >> 3;
				float[] buf = decoder.workBuffer;

				for (int k = 0; k < n2; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					// The first n/2 coefficients are halved before the transform begins.
					buf[k] *= 0.5F;
				}

				// The upper half is filled with the negated mirror of the lower: for n = 256,
				// buf[128] = -buf[127] and buf[255] = -buf[0].
				for (int k = n2; k < n; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = -buf[n - k - 1];
				}

				// Tables follow the block size; long and short sets keep rotation and post in
				// different fields, as readSetup assigns them.
				float[] fftTrig;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					fftTrig = decoder.longTwiddleA;
				} else {
					fftTrig = decoder.shortTwiddleA;
				}

				float[] outTrig;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					outTrig = decoder.longTwiddleC;
				} else {
					outTrig = decoder.shortTwiddleB;
				}

				float[] postTrig;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					postTrig = decoder.longTwiddleB;
				} else {
					postTrig = decoder.shortTwiddleC;
				}

				int[] bitReverse;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					bitReverse = decoder.longBitReverse;
				} else {
					bitReverse = decoder.shortBitReverse;
				}

				// First rotation: values from both ends are differenced and rotated by the trig
				// pairs, the results written back at the top end.
				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float x0 = buf[k * 4] - buf[n - 4 * k - 1];
					float x1 = buf[k * 4 + 2] - buf[n - k * 4 - 3];
					float x2 = fftTrig[k * 2];
					float x3 = fftTrig[1 + 2 * k];
					buf[n - k * 4 - 1] = x0 * x2 - x1 * x3;
					buf[n - k * 4 - 3] = x2 * x1 + x3 * x0;
				}

				// First butterfly pass pairs the upper and lower halves, reading its trig pairs
				// from the far end of the table.
				for (int k = 0; k < n8; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float x0 = buf[3 + n2 + k * 4];
					float x1 = buf[n2 + 1 + k * 4];
					float x2 = buf[4 * k + 3];
					float x3 = buf[k * 4 + 1];
					buf[n2 + 3 + 4 * k] = x0 + x2;
					buf[k * 4 + (1 + n2)] = x3 + x1;
					float x4 = fftTrig[n2 - 4 - k * 4];
					float x5 = fftTrig[n2 - 3 - 4 * k];
					buf[k * 4 + 3] = x4 * (x0 - x2) - (x1 - x3) * x5;
					buf[1 + 4 * k] = (x0 - x2) * x5 + x4 * (x1 - x3);
				}

				// If BitMath.bitLength(255) is 8 for n = 256, the stage loop below runs 5 passes,
				// stages 0 to 4.
				int log = BitMath.bitLength(n - 1, (byte) 109);

				for (int stage = 0; stage < log - 3; ++stage) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					// Each stage halves the span and doubles the groups: for n = 256, stage 0 has
					// span 64, 2 groups of 16 butterflies and trig step 8; stage 1 has span 32, 4
					// groups of 8 and step 16.
					int span = n >> stage + 2;
					int trigStep = 8 << stage;

					for (int group = 0; group < 2 << stage; ++group) {
						int upper = n - span * 2 * group;
						int lower = n - (group * 2 + 1) * span;

						for (int j = 0; j < n >> 4 + stage; ++j) {
							int offset = 4 * j;
							float x0 = buf[upper - 1 - offset];
							float x1 = buf[upper - 3 - offset];
							float x2 = buf[lower - 1 - offset];
							float x3 = buf[lower - 3 - offset];
							buf[upper - 1 - offset] = x0 + x2;
							buf[upper - 3 - offset] = x1 + x3;
							float x4 = fftTrig[trigStep * j];
							float x5 = fftTrig[j * trigStep + 1];
							buf[lower - 1 - offset] = x4 * (x0 - x2) - (x1 - x3) * x5;
							buf[lower - 3 - offset] = x5 * (x0 - x2) + x4 * (x1 - x3);
						}
					}
				}

				// Bit-reversal reorder of odd slots in blocks of 8; the k < target test swaps each
				// pair once, and k = 0 and the last index are left out since they map to
				// themselves.
				for (int k = 1; k < n8 - 1; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					int target = bitReverse[k];
					if (k < target) {
						if (check == -1620201763) {
							throw new IllegalStateException();
						}

						int from = 8 * k;
						int to = 8 * target;
						float x0 = buf[1 + from];
						buf[1 + from] = buf[to + 1];
						buf[1 + to] = x0;
						float x1 = buf[3 + from];
						buf[from + 3] = buf[3 + to];
						buf[3 + to] = x1;
						float x2 = buf[from + 5];
						buf[from + 5] = buf[5 + to];
						buf[5 + to] = x2;
						float x3 = buf[7 + from];
						buf[7 + from] = buf[7 + to];
						buf[to + 7] = x3;
					}
				}

				// Gathers the odd slots into the first half: buf[0] takes buf[1], buf[1] takes
				// buf[3], and so on.
				for (int k = 0; k < n2; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = buf[k * 2 + 1];
				}

				// Spreads the first half into reversed order across the upper half; for k = 0,
				// buf[n-1] takes buf[0] and buf[n-n4-1] takes buf[2].
				for (int k = 0; k < n8; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[n - 1 - k * 2] = buf[k * 4];
					buf[n - 2 - 2 * k] = buf[4 * k + 1];
					buf[n - n4 - 1 - 2 * k] = buf[2 + 4 * k];
					buf[n - n4 - 2 - 2 * k] = buf[3 + k * 4];
				}

				// Post step: each pair at the front of the upper half is combined with its mirror
				// at the end through the post table, and the sums are halved.
				for (int k = 0; k < n8; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float x0 = postTrig[2 * k];
					float x1 = postTrig[k * 2 + 1];
					float x2 = buf[n2 + 2 * k];
					float x3 = buf[n2 + k * 2 + 1];
					float x4 = buf[n - 2 - k * 2];
					float x5 = buf[n - 1 - k * 2];
					float x6 = x1 * (x2 - x4) + x0 * (x5 + x3);
					buf[n2 + k * 2] = (x6 + (x4 + x2)) * 0.5F;
					buf[n - 2 - 2 * k] = 0.5F * (x2 + x4 - x6);
					float x7 = x1 * (x3 + x5) - x0 * (x2 - x4);
					buf[1 + (n2 + 2 * k)] = 0.5F * (x3 - x5 + x7);
					buf[n - 1 - k * 2] = (-x3 + x5 + x7) * 0.5F;
				}

				// Last rotation into the first half, writing from both ends so slots k and n2-1-k
				// come out together.
				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = buf[n2 + (1 + k * 2)] * outTrig[1 + 2 * k] + buf[2 * k + n2] * outTrig[2 * k];
					buf[n2 - 1 - k] = outTrig[1 + 2 * k] * buf[k * 2 + n2] - outTrig[2 * k] * buf[n2 + (k * 2 + 1)];
				}

				// The four copy loops unfold n/2 outputs into n time samples using the transform's
				// symmetries, and must run in this order because each reads slots an earlier loop
				// wrote.
				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k + (n - n4)] = -buf[k];
				}

				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = buf[k + n4];
				}

				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k + n4] = -buf[n4 - k - 1];
				}

				for (int k = 0; k < n4; ++k) {
					buf[n2 + k] = buf[n - k - 1];
				}

				// Left slope of the Vorbis power-sine window,
				// sin(π/2·sin²(π(k-start+0.5)/(2·half))), rising from near 0 to near 1; samples
				// before leftStart are never used by the overlap-add.
				for (int k = leftStart; k < leftEnd; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float s = (float) Math.sin(0.5D * ((k - leftStart + 0.5D) / leftHalf) * 3.141592653589793D);
					decoder.workBuffer[k] *= (float) Math.sin(1.5707963267948966D * s * s);
				}

				// The added π/2 turns the inner sine into a cosine, so the window falls from near
				// 1 to near 0; with the next block's rising slope the squares sum to one.
				for (int k = rightStart; k < rightEnd; ++k) {
					float s = (float) Math.sin(0.5D * ((0.5D + (k - rightStart)) / rightHalf) * 3.141592653589793D + 1.5707963267948966D);
					decoder.workBuffer[k] *= (float) Math.sin(s * 1.5707963267948966D * s);
				}
			}

			// overlap-add with the tail of the previous block
			float[] output = null;
			// No earlier block exists before the first packet, so output stays null.
			if (1057106081 * decoder.previousBlockSize > 0) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				// Output covers the span between the two blocks' centres, (previous + n) / 4,
				// since + binds before >>; previous 256 and n 2048 give 576.
				output = new float[decoder.previousBlockSize * 1057106081 + n >> 2];
				if (!decoder.previousShort) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					// The previous block's samples from its middle on start the output; after a
					// long block that ended in a short slope, pendingSamples is 576, so slots 1024
					// to 1599 land on 0 to 575.
					for (int i = 0; i < 113829097 * decoder.pendingSamples; ++i) {
						if (check == -1620201763) {
							throw new IllegalStateException();
						}

						int source = (decoder.previousBlockSize * 1057106081 >> 1) + i;
						output[i] += decoder.previousWindow[source];
					}
				}

				if (curve.isPresent(-1112949688)) {
					// This block's samples from leftStart to n/2 end at the output's end: with 576
					// outputs and n = 2048, slot i lands at i - 448, so 448 to 1023 fill 0 to 575
					// and overlap the tail's first 128.
					for (int i = leftStart; i < n >> 1; ++i) {
						output[i + (output.length - (n >> 1))] += decoder.workBuffer[i];
					}
				}
			}

			// Swap instead of copy: this block becomes the stored tail, and the old array is
			// replaced by a fresh one at the start of the next packet.
			float[] swap = decoder.previousWindow;
			decoder.previousWindow = decoder.workBuffer;
			decoder.workBuffer = swap;
			decoder.previousBlockSize = 2011282273 * n;
			// Tail length for the next call: rightEnd - n/2, so 1600 - 1024 = 576 for a long block
			// followed by a short one, or n/2 when the right slope is full.
			decoder.pendingSamples = 1767781209 * (rightEnd - (n >> 1));
			// Records a missing floor, not a block size: a silent block's tail is left out of the
			// next output.
			decoder.previousShort = !curve.isPresent(-1743403726);
			return output;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.as(" + ')');
		}
	}

	/**
	 * Another packet decoder taking an index and a check value; it opens the packet with its own
	 * BitReader and drops the leading bit, and its guards throw only when check equals
	 * -1620201763.
	 */
	float[] decodePacket(int index, int check) {
		try {
			BitReader reader = new BitReader();
			// Each call parses from the start of the given packet with a reader of its own.
			reader.setBuffer(this.packets[index], 0, -1144331984);
			this.workBuffer = new float[this.channelCount * 356769415];
			BitReader.readBitFromReader(reader, 349072342);
			int mode = reader.readBitsChecked(BitMath.bitLength(this.longBitReverse.length - 1, (byte) 19), -2002540571);
			boolean longBlock = this.blockFlags[mode];
			int n;
			if (longBlock) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				n = 356769415 * this.pendingSamples;
			} else {
				n = -837278581 * this.pendingSamples;
			}

			int previousFlag = 0;
			int nextFlag = 0;
			if (longBlock) {
				if (BitReader.readBitFromReader(reader, 684804797) != 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					previousFlag = 1;
				} else {
					previousFlag = 0;
				}

				if (BitReader.readBitFromReader(reader, -789927244) != 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					nextFlag = 1;
				} else {
					nextFlag = 0;
				}
			}

			int half = n >> 1;
			int leftStart;
			int leftEnd;
			int leftHalf;
			if (longBlock) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				if (previousFlag == 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					leftStart = (n >> 2) - (this.sampleRate * -837278581 >> 2);
					leftEnd = (this.shortBlockSize * -837278581 >> 2) + (n >> 2);
					leftHalf = -837278581 * this.pendingSamples >> 1;
				} else {
					leftStart = 0;
					leftEnd = half;
					leftHalf = n >> 1;
				}
			} else {
				leftStart = 0;
				leftEnd = half;
				leftHalf = n >> 1;
			}

			int rightStart;
			int rightEnd;
			int rightHalf;
			if (longBlock) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				if (nextFlag == 0) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					rightStart = n - (n >> 2) - (-837278581 * this.channelCount >> 2);
					rightEnd = (this.encodedLength * -837278581 >> 2) + (n - (n >> 2));
					rightHalf = this.shortBlockSize * -837278581 >> 1;
				} else {
					rightStart = half;
					rightEnd = n;
					rightHalf = n >> 1;
				}
			} else {
				rightStart = half;
				rightEnd = n;
				rightHalf = n >> 1;
			}

			AudioMapping mapping = this.mappings[this.modeMappings[mode]];
			int residueCount = mapping.residueCount;
			int floorIndex = mapping.submapFloors[residueCount];
			FloorCurve curve = this.floors[floorIndex].read(reader, this.codebooks);
			boolean noResidue;
			if (!curve.isPresent(-1601769703)) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				noResidue = true;
			} else {
				noResidue = false;
			}

			for (int i = 0; i < mapping.submap; ++i) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				this.residues[mapping.submapResidues[i]].decodeResidueChecked(this.previousWindow, n >> 1, noResidue, reader, this.codebooks);
			}

			if (curve.isPresent(-1606755211)) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				int curveSubmap = mapping.submap;
				int curveFloor = mapping.submapFloors[curveSubmap];
				FloorCurve.applyCurve(curve, this.shortTwiddleC, n >> 1, 2118775804);
			}

			if (!curve.isPresent(-760509938)) {
				for (int k = n >> 1; k < n; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					this.previousWindow[k] = 0.0F;
				}
			} else {
				int n2 = n >> 1;
				int n4 = n >> 2;
				int n8 = n >> 3;
				float[] buf = this.shortTwiddleB;

				for (int k = 0; k < n2; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] *= 0.5F;
				}

				for (int k = n2; k < n; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = -buf[n - k - 1];
				}

				float[] fftTrig;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					fftTrig = this.workBuffer;
				} else {
					fftTrig = this.longTwiddleB;
				}

				float[] outTrig;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					outTrig = this.longTwiddleB;
				} else {
					outTrig = this.longTwiddleA;
				}

				float[] postTrig;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					postTrig = this.shortTwiddleC;
				} else {
					postTrig = this.longTwiddleA;
				}

				int[] bitReverse;
				if (longBlock) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					bitReverse = this.longBitReverse;
				} else {
					bitReverse = this.modeMappings;
				}

				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float x0 = buf[k * 4] - buf[n - 4 * k - 1];
					float x1 = buf[k * 4 + 2] - buf[n - k * 4 - 3];
					float x2 = fftTrig[k * 2];
					float x3 = fftTrig[1 + 2 * k];
					buf[n - k * 4 - 1] = x0 * x2 - x1 * x3;
					buf[n - k * 4 - 3] = x2 * x1 + x3 * x0;
				}

				for (int k = 0; k < n8; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float x0 = buf[3 + n2 + k * 4];
					float x1 = buf[n2 + 1 + k * 4];
					float x2 = buf[4 * k + 3];
					float x3 = buf[k * 4 + 1];
					buf[n2 + 3 + 4 * k] = x0 + x2;
					buf[k * 4 + (1 + n2)] = x3 + x1;
					float x4 = fftTrig[n2 - 4 - k * 4];
					float x5 = fftTrig[n2 - 3 - 4 * k];
					buf[k * 4 + 3] = x4 * (x0 - x2) - (x1 - x3) * x5;
					buf[1 + 4 * k] = (x0 - x2) * x5 + x4 * (x1 - x3);
				}

				int log = BitMath.bitLength(n - 1, (byte) 109);

				// Butterfly stages with the same span, group and step pattern as the transform in
				// readPacket.
				for (int stage = 0; stage < log - 3; ++stage) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					int span = n >> stage + 2;
					int trigStep = 8 << stage;

					for (int group = 0; group < 2 << stage; ++group) {
						int upper = n - span * 2 * group;
						int lower = n - (group * 2 + 1) * span;

						for (int j = 0; j < n >> 4 + stage; ++j) {
							int offset = 4 * j;
							float x0 = buf[upper - 1 - offset];
							float x1 = buf[upper - 3 - offset];
							float x2 = buf[lower - 1 - offset];
							float x3 = buf[lower - 3 - offset];
							buf[upper - 1 - offset] = x0 + x2;
							buf[upper - 3 - offset] = x1 + x3;
							float x4 = fftTrig[trigStep * j];
							float x5 = fftTrig[j * trigStep + 1];
							buf[lower - 1 - offset] = x4 * (x0 - x2) - (x1 - x3) * x5;
							buf[lower - 3 - offset] = x5 * (x0 - x2) + x4 * (x1 - x3);
						}
					}
				}

				for (int k = 1; k < n8 - 1; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					int target = bitReverse[k];
					if (k < target) {
						if (check == -1620201763) {
							throw new IllegalStateException();
						}

						int from = 8 * k;
						int to = 8 * target;
						float x0 = buf[1 + from];
						buf[1 + from] = buf[to + 1];
						buf[1 + to] = x0;
						float x1 = buf[3 + from];
						buf[from + 3] = buf[3 + to];
						buf[3 + to] = x1;
						float x2 = buf[from + 5];
						buf[from + 5] = buf[5 + to];
						buf[5 + to] = x2;
						float x3 = buf[7 + from];
						buf[7 + from] = buf[7 + to];
						buf[to + 7] = x3;
					}
				}

				for (int k = 0; k < n2; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = buf[k * 2 + 1];
				}

				for (int k = 0; k < n8; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[n - 1 - k * 2] = buf[k * 4];
					buf[n - 2 - 2 * k] = buf[4 * k + 1];
					buf[n - n4 - 1 - 2 * k] = buf[2 + 4 * k];
					buf[n - n4 - 2 - 2 * k] = buf[3 + k * 4];
				}

				for (int k = 0; k < n8; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float x0 = postTrig[2 * k];
					float x1 = postTrig[k * 2 + 1];
					float x2 = buf[n2 + 2 * k];
					float x3 = buf[n2 + k * 2 + 1];
					float x4 = buf[n - 2 - k * 2];
					float x5 = buf[n - 1 - k * 2];
					float x6 = x1 * (x2 - x4) + x0 * (x5 + x3);
					buf[n2 + k * 2] = (x6 + (x4 + x2)) * 0.5F;
					buf[n - 2 - 2 * k] = 0.5F * (x2 + x4 - x6);
					float x7 = x1 * (x3 + x5) - x0 * (x2 - x4);
					buf[1 + (n2 + 2 * k)] = 0.5F * (x3 - x5 + x7);
					buf[n - 1 - k * 2] = (-x3 + x5 + x7) * 0.5F;
				}

				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = buf[n2 + (1 + k * 2)] * outTrig[1 + 2 * k] + buf[2 * k + n2] * outTrig[2 * k];
					buf[n2 - 1 - k] = outTrig[1 + 2 * k] * buf[k * 2 + n2] - outTrig[2 * k] * buf[n2 + (k * 2 + 1)];
				}

				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k + (n - n4)] = -buf[k];
				}

				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k] = buf[k + n4];
				}

				for (int k = 0; k < n4; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					buf[k + n4] = -buf[n4 - k - 1];
				}

				for (int k = 0; k < n4; ++k) {
					buf[n2 + k] = buf[n - k - 1];
				}

				for (int k = leftStart; k < leftEnd; ++k) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					float s = (float) Math.sin(0.5D * ((k - leftStart + 0.5D) / leftHalf) * 3.141592653589793D);
					this.shortTwiddleC[k] *= (float) Math.sin(1.5707963267948966D * s * s);
				}

				for (int k = rightStart; k < rightEnd; ++k) {
					float s = (float) Math.sin(0.5D * ((0.5D + (k - rightStart)) / rightHalf) * 3.141592653589793D + 1.5707963267948966D);
					this.shortTwiddleB[k] *= (float) Math.sin(s * 1.5707963267948966D * s);
				}
			}

			float[] output = null;
			if (1057106081 * this.pendingSamples > 0) {
				if (check == -1620201763) {
					throw new IllegalStateException();
				}

				output = new float[this.encodedLength * 1057106081 + n >> 2];
				if (!this.previousShort) {
					if (check == -1620201763) {
						throw new IllegalStateException();
					}

					for (int i = 0; i < 113829097 * this.encodedLength; ++i) {
						if (check == -1620201763) {
							throw new IllegalStateException();
						}

						int source = (this.channelCount * 1057106081 >> 1) + i;
						output[i] += this.workBuffer[source];
					}
				}

				if (curve.isPresent(-1112949688)) {
					for (int i = leftStart; i < n >> 1; ++i) {
						output[i + (output.length - (n >> 1))] += this.longTwiddleC[i];
					}
				}
			}

			float[] kept = this.longTwiddleB;
			this.longTwiddleC = this.longTwiddleB;
			this.longTwiddleB = kept;
			this.channelCount = 2011282273 * n;
			this.shortBlockSize = 1767781209 * (rightEnd - (n >> 1));
			this.reversedOrder = !curve.isPresent(-1743403726);
			return output;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.as(" + ')');
		}
	}

	/**
	 * Unguarded instance decoder of packet index against the decoder's overlap state; returns the
	 * finished samples, or null while previousBlockSize is 0.
	 */
	float[] decodeBlock(int index) {
		BitReader reader = new BitReader();
		reader.setBuffer(this.packets[index], 0, -1144331984);
		this.workBuffer = new float[this.longBlockSize * 356769415];
		BitReader.readBitFromReader(reader, 562280091);
		int mode = reader.readBitsChecked(BitMath.bitLength(this.modeMappings.length - 1, (byte) 50), -2066620842);
		boolean longBlock = this.blockFlags[mode];
		// n is chosen per packet from the mode's flag: the long size when set, else the short.
		int n = longBlock ? 356769415 * this.longBlockSize : -837278581 * this.shortBlockSize;
		int previousFlag = 0;
		int nextFlag = 0;
		if (longBlock) {
			previousFlag = BitReader.readBitFromReader(reader, -1726156925) != 0 ? 1 : 0;
			nextFlag = BitReader.readBitFromReader(reader, 334284185) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftStart;
		int leftEnd;
		int leftHalf;
		// A long block next to a short one narrows its left slope to the short block's size; for n
		// = 512 and short 128 the slope runs 96 to 160 with half 64.
		if (longBlock && previousFlag == 0) {
			leftStart = (n >> 2) - (this.shortBlockSize * -837278581 >> 2);
			leftEnd = (this.shortBlockSize * -837278581 >> 2) + (n >> 2);
			leftHalf = -837278581 * this.shortBlockSize >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftHalf = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightHalf;
		// On the right the same sizes give 352 to 416 with half 64, centred on 3n/4 = 384.
		if (longBlock && nextFlag == 0) {
			rightStart = n - (n >> 2) - (-837278581 * this.shortBlockSize >> 2);
			rightEnd = (this.shortBlockSize * -837278581 >> 2) + (n - (n >> 2));
			rightHalf = this.shortBlockSize * -837278581 >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightHalf = n >> 1;
		}

		// The mode picks a mapping, and its floor at submapFloors[submap] decodes this block's
		// curve from the codebooks.
		AudioMapping mapping = this.mappings[this.modeMappings[mode]];
		int submap = mapping.submap;
		int floorIndex = mapping.submapFloors[submap];
		FloorCurve curve = this.floors[floorIndex].decode(reader, this.codebooks);
		// A silent block still runs its residues, with this flag telling them so, so the reader
		// stays in step.
		boolean noResidue = !curve.isPresent(-1254126444);

		for (int i = 0; i < mapping.residueCount; ++i) {
			this.residues[mapping.submapResidues[i]].decodeResidueChecked(this.workBuffer, n >> 1, noResidue, reader, this.codebooks);
		}

		if (curve.isPresent(705348143)) {
			int curveSubmap = mapping.submap;
			int curveFloor = mapping.submapFloors[curveSubmap];
			FloorCurve.applyCurve(curve, this.workBuffer, n >> 1, 874938429);
		}

		// No curve: the upper half is cleared and the transform skipped, and the overlap step
		// below adds nothing from this block.
		if (!curve.isPresent(-357711686)) {
			for (int k = n >> 1; k < n; ++k) {
				this.workBuffer[k] = 0.0F;
			}
		} else {
			// inverse MDCT of the spectrum in the work buffer
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = this.workBuffer;

			// The lower half is scaled by 0.5 before being mirrored into the upper half.
			for (int k = 0; k < n2; ++k) {
				buf[k] *= 0.5F;
			}

			for (int k = n2; k < n; ++k) {
				buf[k] = -buf[n - k - 1];
			}

			// Tables are chosen by block size; rotation and post live in differently named fields
			// for the two sizes.
			float[] fftTrig = longBlock ? this.longTwiddleA : this.shortTwiddleA;
			float[] outTrig = longBlock ? this.longTwiddleC : this.shortTwiddleB;
			float[] postTrig = longBlock ? this.longTwiddleB : this.shortTwiddleC;
			int[] bitReverse = longBlock ? this.longBitReverse : this.shortBitReverse;

			for (int k = 0; k < n4; ++k) {
				float x0 = buf[k * 4] - buf[n - 4 * k - 1];
				float x1 = buf[k * 4 + 2] - buf[n - k * 4 - 3];
				float x2 = fftTrig[k * 2];
				float x3 = fftTrig[1 + 2 * k];
				buf[n - k * 4 - 1] = x0 * x2 - x1 * x3;
				buf[n - k * 4 - 3] = x2 * x1 + x3 * x0;
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = buf[3 + n2 + k * 4];
				float x1 = buf[n2 + 1 + k * 4];
				float x2 = buf[4 * k + 3];
				float x3 = buf[k * 4 + 1];
				buf[n2 + 3 + 4 * k] = x0 + x2;
				buf[k * 4 + (1 + n2)] = x3 + x1;
				float x4 = fftTrig[n2 - 4 - k * 4];
				float x5 = fftTrig[n2 - 3 - 4 * k];
				buf[k * 4 + 3] = x4 * (x0 - x2) - (x1 - x3) * x5;
				buf[1 + 4 * k] = (x0 - x2) * x5 + x4 * (x1 - x3);
			}

			// For n = 2048, if bitLength(2047) is 11, eight stages run; the last has span 4, 256
			// groups and one butterfly each.
			int log = BitMath.bitLength(n - 1, (byte) 21);

			for (int stage = 0; stage < log - 3; ++stage) {
				int span = n >> stage + 2;
				int trigStep = 8 << stage;

				for (int group = 0; group < 2 << stage; ++group) {
					int upper = n - span * 2 * group;
					int lower = n - (group * 2 + 1) * span;

					for (int j = 0; j < n >> 4 + stage; ++j) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float x2 = buf[lower - 1 - offset];
						float x3 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = x0 + x2;
						buf[upper - 3 - offset] = x1 + x3;
						float x4 = fftTrig[trigStep * j];
						float x5 = fftTrig[j * trigStep + 1];
						buf[lower - 1 - offset] = x4 * (x0 - x2) - (x1 - x3) * x5;
						buf[lower - 3 - offset] = x5 * (x0 - x2) + x4 * (x1 - x3);
					}
				}
			}

			// Swaps odd slots of 8-float blocks into bit-reversed order, once per pair.
			for (int k = 1; k < n8 - 1; ++k) {
				int target = bitReverse[k];
				if (k < target) {
					int from = 8 * k;
					int to = 8 * target;
					float x0 = buf[1 + from];
					buf[1 + from] = buf[to + 1];
					buf[1 + to] = x0;
					float x1 = buf[3 + from];
					buf[from + 3] = buf[3 + to];
					buf[3 + to] = x1;
					float x2 = buf[from + 5];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = x2;
					float x3 = buf[7 + from];
					buf[7 + from] = buf[7 + to];
					buf[to + 7] = x3;
				}
			}

			// Odd slots are gathered into the first half before they are spread out reversed.
			for (int k = 0; k < n2; ++k) {
				buf[k] = buf[k * 2 + 1];
			}

			for (int k = 0; k < n8; ++k) {
				buf[n - 1 - k * 2] = buf[k * 4];
				buf[n - 2 - 2 * k] = buf[4 * k + 1];
				buf[n - n4 - 1 - 2 * k] = buf[2 + 4 * k];
				buf[n - n4 - 2 - 2 * k] = buf[3 + k * 4];
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = postTrig[2 * k];
				float x1 = postTrig[k * 2 + 1];
				float x2 = buf[n2 + 2 * k];
				float x3 = buf[n2 + k * 2 + 1];
				float x4 = buf[n - 2 - k * 2];
				float x5 = buf[n - 1 - k * 2];
				float x6 = x1 * (x2 - x4) + x0 * (x5 + x3);
				buf[n2 + k * 2] = (x6 + (x4 + x2)) * 0.5F;
				buf[n - 2 - 2 * k] = 0.5F * (x2 + x4 - x6);
				float x7 = x1 * (x3 + x5) - x0 * (x2 - x4);
				buf[1 + (n2 + 2 * k)] = 0.5F * (x3 - x5 + x7);
				buf[n - 1 - k * 2] = (-x3 + x5 + x7) * 0.5F;
			}

			// Final rotation produces the first half from the halved post-step results.
			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[n2 + (1 + k * 2)] * outTrig[1 + 2 * k] + buf[2 * k + n2] * outTrig[2 * k];
				buf[n2 - 1 - k] = outTrig[1 + 2 * k] * buf[k * 2 + n2] - outTrig[2 * k] * buf[n2 + (k * 2 + 1)];
			}

			// Unfolds by symmetry; the order of these four loops is fixed, since each reads what
			// an earlier one wrote.
			for (int k = 0; k < n4; ++k) {
				buf[k + (n - n4)] = -buf[k];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[k + n4];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k + n4] = -buf[n4 - k - 1];
			}

			for (int k = 0; k < n4; ++k) {
				buf[n2 + k] = buf[n - k - 1];
			}

			// At a slope's midpoint the inner sine squared is about 0.5, so the weight is about
			// sin(π/4), near 0.707.
			for (int k = leftStart; k < leftEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((k - leftStart + 0.5D) / leftHalf) * 3.141592653589793D);
				this.workBuffer[k] *= (float) Math.sin(1.5707963267948966D * s * s);
			}

			// The falling slope mirrors the rising one, so overlapping slopes of equal width have
			// squared weights that add up to one.
			for (int k = rightStart; k < rightEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((0.5D + (k - rightStart)) / rightHalf) * 3.141592653589793D + 1.5707963267948966D);
				this.workBuffer[k] *= (float) Math.sin(s * 1.5707963267948966D * s);
			}
		}

		// overlap-add with the tail of the previous block
		float[] output = null;
		// Two long blocks of 2048: output is 1024 long, the tail supplies slots 1024 to 2047 and
		// this block's slots 0 to 1023 land on 0 to 1023.
		if (1057106081 * this.previousBlockSize > 0) {
			output = new float[this.previousBlockSize * 1057106081 + n >> 2];
			if (!this.previousShort) {
				for (int i = 0; i < 113829097 * this.pendingSamples; ++i) {
					int source = (this.previousBlockSize * 1057106081 >> 1) + i;
					output[i] += this.previousWindow[source];
				}
			}

			if (curve.isPresent(-2075485886)) {
				for (int i = leftStart; i < n >> 1; ++i) {
					output[i + (output.length - (n >> 1))] += this.workBuffer[i];
				}
			}
		}

		// Keeping this block as the tail; the next packet allocates a new work buffer before
		// writing.
		float[] swap = this.previousWindow;
		this.previousWindow = this.workBuffer;
		this.workBuffer = swap;
		this.previousBlockSize = 2011282273 * n;
		this.pendingSamples = 1767781209 * (rightEnd - (n >> 1));
		// Whether this block was silent, so the next call knows to skip its tail.
		this.previousShort = !curve.isPresent(-1105815660);
		return output;
	}

	/**
	 * Another packet decoder with the same step order as readPacket: mode, window bounds, floor
	 * and residues, inverse transform, window, overlap-add and state swap.
	 */
	float[] inverseTransform(int index) {
		BitReader reader = new BitReader();
		reader.setBuffer(this.packets[index], 0, -1144331984);
		this.workBuffer = new float[this.longBlockSize * 356769415];
		BitReader.readBitFromReader(reader, -1267170519);
		int mode = reader.readBitsChecked(BitMath.bitLength(this.modeMappings.length - 1, (byte) 24), -2010114073);
		boolean longBlock = this.blockFlags[mode];
		int n = longBlock ? -477129458 * this.longBlockSize : -230801594 * this.shortBlockSize;
		int previousFlag = 0;
		int nextFlag = 0;
		if (longBlock) {
			previousFlag = BitReader.readBitFromReader(reader, 162176591) != 0 ? 1 : 0;
			nextFlag = BitReader.readBitFromReader(reader, -2121388703) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftStart;
		int leftEnd;
		int leftHalf;
		if (longBlock && previousFlag == 0) {
			leftStart = (n >> 2) - (this.shortBlockSize * -1712231398 >> 2);
			leftEnd = (this.shortBlockSize * 794125318 >> 2) + (n >> 2);
			leftHalf = -837278581 * this.shortBlockSize >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftHalf = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightHalf;
		if (longBlock && nextFlag == 0) {
			rightStart = n - (n >> 2) - (1380654207 * this.shortBlockSize >> 2);
			rightEnd = (this.shortBlockSize * -837278581 >> 2) + (n - (n >> 2));
			rightHalf = this.shortBlockSize * -837278581 >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightHalf = n >> 1;
		}

		AudioMapping mapping = this.mappings[this.modeMappings[mode]];
		int submap = mapping.submap;
		int floorIndex = mapping.submapFloors[submap];
		FloorCurve curve = this.floors[floorIndex].decode(reader, this.codebooks);
		boolean noResidue = !curve.isPresent(-710504080);

		for (int i = 0; i < mapping.residueCount; ++i) {
			this.residues[mapping.submapResidues[i]].decodeResidueChecked(this.workBuffer, n >> 1, noResidue, reader, this.codebooks);
		}

		if (curve.isPresent(1827960403)) {
			int curveSubmap = mapping.submap;
			int curveFloor = mapping.submapFloors[curveSubmap];
			FloorCurve.applyCurve(curve, this.workBuffer, n >> 1, 1249250674);
		}

		if (!curve.isPresent(30295615)) {
			for (int k = n >> 1; k < n; ++k) {
				this.workBuffer[k] = 0.0F;
			}
		} else {
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = this.workBuffer;

			for (int k = 0; k < n2; ++k) {
				buf[k] *= 0.5F;
			}

			for (int k = n2; k < n; ++k) {
				buf[k] = -buf[n - k - 1];
			}

			float[] fftTrig = longBlock ? this.longTwiddleA : this.shortTwiddleA;
			float[] outTrig = longBlock ? this.longTwiddleC : this.shortTwiddleB;
			float[] postTrig = longBlock ? this.longTwiddleB : this.shortTwiddleC;
			int[] bitReverse = longBlock ? this.longBitReverse : this.shortBitReverse;

			for (int k = 0; k < n4; ++k) {
				float x0 = buf[k * 4] - buf[n - 4 * k - 1];
				float x1 = buf[k * 4 + 2] - buf[n - k * 4 - 3];
				float x2 = fftTrig[k * 2];
				float x3 = fftTrig[1 + 2 * k];
				buf[n - k * 4 - 1] = x0 * x2 - x1 * x3;
				buf[n - k * 4 - 3] = x2 * x1 + x3 * x0;
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = buf[3 + n2 + k * 4];
				float x1 = buf[n2 + 1 + k * 4];
				float x2 = buf[4 * k + 3];
				float x3 = buf[k * 4 + 1];
				buf[n2 + 3 + 4 * k] = x0 + x2;
				buf[k * 4 + (1 + n2)] = x3 + x1;
				float x4 = fftTrig[n2 - 4 - k * 4];
				float x5 = fftTrig[n2 - 3 - 4 * k];
				buf[k * 4 + 3] = x4 * (x0 - x2) - (x1 - x3) * x5;
				buf[1 + 4 * k] = (x0 - x2) * x5 + x4 * (x1 - x3);
			}

			int log = BitMath.bitLength(n - 1, (byte) 58);

			for (int stage = 0; stage < log - 3; ++stage) {
				int span = n >> stage + 2;
				int trigStep = 8 << stage;

				for (int group = 0; group < 2 << stage; ++group) {
					int upper = n - span * 2 * group;
					int lower = n - (group * 2 + 1) * span;

					for (int j = 0; j < n >> 4 + stage; ++j) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float x2 = buf[lower - 1 - offset];
						float x3 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = x0 + x2;
						buf[upper - 3 - offset] = x1 + x3;
						float x4 = fftTrig[trigStep * j];
						float x5 = fftTrig[j * trigStep + 1];
						buf[lower - 1 - offset] = x4 * (x0 - x2) - (x1 - x3) * x5;
						buf[lower - 3 - offset] = x5 * (x0 - x2) + x4 * (x1 - x3);
					}
				}
			}

			for (int k = 1; k < n8 - 1; ++k) {
				int target = bitReverse[k];
				if (k < target) {
					int from = 8 * k;
					int to = 8 * target;
					float x0 = buf[1 + from];
					buf[1 + from] = buf[to + 1];
					buf[1 + to] = x0;
					float x1 = buf[3 + from];
					buf[from + 3] = buf[3 + to];
					buf[3 + to] = x1;
					float x2 = buf[from + 5];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = x2;
					float x3 = buf[7 + from];
					buf[7 + from] = buf[7 + to];
					buf[to + 7] = x3;
				}
			}

			for (int k = 0; k < n2; ++k) {
				buf[k] = buf[k * 2 + 1];
			}

			for (int k = 0; k < n8; ++k) {
				buf[n - 1 - k * 2] = buf[k * 4];
				buf[n - 2 - 2 * k] = buf[4 * k + 1];
				buf[n - n4 - 1 - 2 * k] = buf[2 + 4 * k];
				buf[n - n4 - 2 - 2 * k] = buf[3 + k * 4];
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = postTrig[2 * k];
				float x1 = postTrig[k * 2 + 1];
				float x2 = buf[n2 + 2 * k];
				float x3 = buf[n2 + k * 2 + 1];
				float x4 = buf[n - 2 - k * 2];
				float x5 = buf[n - 1 - k * 2];
				float x6 = x1 * (x2 - x4) + x0 * (x5 + x3);
				buf[n2 + k * 2] = (x6 + (x4 + x2)) * 0.5F;
				buf[n - 2 - 2 * k] = 0.5F * (x2 + x4 - x6);
				float x7 = x1 * (x3 + x5) - x0 * (x2 - x4);
				buf[1 + (n2 + 2 * k)] = 0.5F * (x3 - x5 + x7);
				buf[n - 1 - k * 2] = (-x3 + x5 + x7) * 0.5F;
			}

			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[n2 + (1 + k * 2)] * outTrig[1 + 2 * k] + buf[2 * k + n2] * outTrig[2 * k];
				buf[n2 - 1 - k] = outTrig[1 + 2 * k] * buf[k * 2 + n2] - outTrig[2 * k] * buf[n2 + (k * 2 + 1)];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k + (n - n4)] = -buf[k];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[k + n4];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k + n4] = -buf[n4 - k - 1];
			}

			for (int k = 0; k < n4; ++k) {
				buf[n2 + k] = buf[n - k - 1];
			}

			for (int k = leftStart; k < leftEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((k - leftStart + 0.5D) / leftHalf) * 3.141592653589793D);
				this.workBuffer[k] *= (float) Math.sin(1.5707963267948966D * s * s);
			}

			for (int k = rightStart; k < rightEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((0.5D + (k - rightStart)) / rightHalf) * 3.141592653589793D + 1.5707963267948966D);
				this.workBuffer[k] *= (float) Math.sin(s * 1.5707963267948966D * s);
			}
		}

		float[] output = null;
		if (431444565 * this.previousBlockSize > 0) {
			output = new float[this.previousBlockSize * 1057106081 + n >> 2];
			if (!this.previousShort) {
				for (int i = 0; i < 113829097 * this.pendingSamples; ++i) {
					int source = (this.previousBlockSize * -199372893 >> 1) + i;
					output[i] += this.previousWindow[source];
				}
			}

			if (curve.isPresent(1025061303)) {
				for (int i = leftStart; i < n >> 1; ++i) {
					output[i + (output.length - (n >> 1))] += this.workBuffer[i];
				}
			}
		}

		float[] swap = this.previousWindow;
		this.previousWindow = this.workBuffer;
		this.workBuffer = swap;
		this.previousBlockSize = 2011282273 * n;
		this.pendingSamples = 1513331671 * (rightEnd - (n >> 1));
		this.previousShort = !curve.isPresent(-320406305);
		return output;
	}

	/**
	 * Decodes packet index with decodeBlock's steps and state; packets must come in order, since
	 * each call consumes the tail the previous call left.
	 */
	float[] decodeNext(int index) {
		BitReader reader = new BitReader();
		reader.setBuffer(this.packets[index], 0, -1144331984);
		this.workBuffer = new float[this.longBlockSize * 356769415];
		BitReader.readBitFromReader(reader, -263142736);
		int mode = reader.readBitsChecked(BitMath.bitLength(this.modeMappings.length - 1, (byte) 94), -2118416244);
		boolean longBlock = this.blockFlags[mode];
		int n = longBlock ? 356769415 * this.longBlockSize : -837278581 * this.shortBlockSize;
		int previousFlag = 0;
		int nextFlag = 0;
		if (longBlock) {
			previousFlag = BitReader.readBitFromReader(reader, -2096290167) != 0 ? 1 : 0;
			nextFlag = BitReader.readBitFromReader(reader, -336998300) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftStart;
		int leftEnd;
		int leftHalf;
		if (longBlock && previousFlag == 0) {
			leftStart = (n >> 2) - (this.shortBlockSize * -837278581 >> 2);
			leftEnd = (this.shortBlockSize * -837278581 >> 2) + (n >> 2);
			leftHalf = -837278581 * this.shortBlockSize >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftHalf = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightHalf;
		if (longBlock && nextFlag == 0) {
			rightStart = n - (n >> 2) - (-837278581 * this.shortBlockSize >> 2);
			rightEnd = (this.shortBlockSize * -837278581 >> 2) + (n - (n >> 2));
			rightHalf = this.shortBlockSize * -837278581 >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightHalf = n >> 1;
		}

		AudioMapping mapping = this.mappings[this.modeMappings[mode]];
		int submap = mapping.submap;
		int floorIndex = mapping.submapFloors[submap];
		FloorCurve curve = this.floors[floorIndex].decode(reader, this.codebooks);
		// An absent curve both silences the residues and, further down, skips the transform and
		// the overlap of this block.
		boolean noResidue = !curve.isPresent(-1535619650);

		for (int i = 0; i < mapping.residueCount; ++i) {
			this.residues[mapping.submapResidues[i]].decodeResidueChecked(this.workBuffer, n >> 1, noResidue, reader, this.codebooks);
		}

		if (curve.isPresent(-408538035)) {
			int curveSubmap = mapping.submap;
			int curveFloor = mapping.submapFloors[curveSubmap];
			FloorCurve.applyCurve(curve, this.workBuffer, n >> 1, 828013808);
		}

		if (!curve.isPresent(1756558347)) {
			for (int k = n >> 1; k < n; ++k) {
				this.workBuffer[k] = 0.0F;
			}
		} else {
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = this.workBuffer;

			for (int k = 0; k < n2; ++k) {
				buf[k] *= 0.5F;
			}

			for (int k = n2; k < n; ++k) {
				buf[k] = -buf[n - k - 1];
			}

			float[] fftTrig = longBlock ? this.longTwiddleA : this.shortTwiddleA;
			float[] outTrig = longBlock ? this.longTwiddleC : this.shortTwiddleB;
			float[] postTrig = longBlock ? this.longTwiddleB : this.shortTwiddleC;
			int[] bitReverse = longBlock ? this.longBitReverse : this.shortBitReverse;

			for (int k = 0; k < n4; ++k) {
				float x0 = buf[k * 4] - buf[n - 4 * k - 1];
				float x1 = buf[k * 4 + 2] - buf[n - k * 4 - 3];
				float x2 = fftTrig[k * 2];
				float x3 = fftTrig[1 + 2 * k];
				buf[n - k * 4 - 1] = x0 * x2 - x1 * x3;
				buf[n - k * 4 - 3] = x2 * x1 + x3 * x0;
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = buf[3 + n2 + k * 4];
				float x1 = buf[n2 + 1 + k * 4];
				float x2 = buf[4 * k + 3];
				float x3 = buf[k * 4 + 1];
				buf[n2 + 3 + 4 * k] = x0 + x2;
				buf[k * 4 + (1 + n2)] = x3 + x1;
				float x4 = fftTrig[n2 - 4 - k * 4];
				float x5 = fftTrig[n2 - 3 - 4 * k];
				buf[k * 4 + 3] = x4 * (x0 - x2) - (x1 - x3) * x5;
				buf[1 + 4 * k] = (x0 - x2) * x5 + x4 * (x1 - x3);
			}

			int log = BitMath.bitLength(n - 1, (byte) 119);

			for (int stage = 0; stage < log - 3; ++stage) {
				int span = n >> stage + 2;
				int trigStep = 8 << stage;

				for (int group = 0; group < 2 << stage; ++group) {
					int upper = n - span * 2 * group;
					int lower = n - (group * 2 + 1) * span;

					for (int j = 0; j < n >> 4 + stage; ++j) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float x2 = buf[lower - 1 - offset];
						float x3 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = x0 + x2;
						buf[upper - 3 - offset] = x1 + x3;
						float x4 = fftTrig[trigStep * j];
						float x5 = fftTrig[j * trigStep + 1];
						buf[lower - 1 - offset] = x4 * (x0 - x2) - (x1 - x3) * x5;
						buf[lower - 3 - offset] = x5 * (x0 - x2) + x4 * (x1 - x3);
					}
				}
			}

			for (int k = 1; k < n8 - 1; ++k) {
				int target = bitReverse[k];
				if (k < target) {
					int from = 8 * k;
					int to = 8 * target;
					float x0 = buf[1 + from];
					buf[1 + from] = buf[to + 1];
					buf[1 + to] = x0;
					float x1 = buf[3 + from];
					buf[from + 3] = buf[3 + to];
					buf[3 + to] = x1;
					float x2 = buf[from + 5];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = x2;
					float x3 = buf[7 + from];
					buf[7 + from] = buf[7 + to];
					buf[to + 7] = x3;
				}
			}

			for (int k = 0; k < n2; ++k) {
				buf[k] = buf[k * 2 + 1];
			}

			for (int k = 0; k < n8; ++k) {
				buf[n - 1 - k * 2] = buf[k * 4];
				buf[n - 2 - 2 * k] = buf[4 * k + 1];
				buf[n - n4 - 1 - 2 * k] = buf[2 + 4 * k];
				buf[n - n4 - 2 - 2 * k] = buf[3 + k * 4];
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = postTrig[2 * k];
				float x1 = postTrig[k * 2 + 1];
				float x2 = buf[n2 + 2 * k];
				float x3 = buf[n2 + k * 2 + 1];
				float x4 = buf[n - 2 - k * 2];
				float x5 = buf[n - 1 - k * 2];
				float x6 = x1 * (x2 - x4) + x0 * (x5 + x3);
				buf[n2 + k * 2] = (x6 + (x4 + x2)) * 0.5F;
				buf[n - 2 - 2 * k] = 0.5F * (x2 + x4 - x6);
				float x7 = x1 * (x3 + x5) - x0 * (x2 - x4);
				buf[1 + (n2 + 2 * k)] = 0.5F * (x3 - x5 + x7);
				buf[n - 1 - k * 2] = (-x3 + x5 + x7) * 0.5F;
			}

			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[n2 + (1 + k * 2)] * outTrig[1 + 2 * k] + buf[2 * k + n2] * outTrig[2 * k];
				buf[n2 - 1 - k] = outTrig[1 + 2 * k] * buf[k * 2 + n2] - outTrig[2 * k] * buf[n2 + (k * 2 + 1)];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k + (n - n4)] = -buf[k];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[k + n4];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k + n4] = -buf[n4 - k - 1];
			}

			for (int k = 0; k < n4; ++k) {
				buf[n2 + k] = buf[n - k - 1];
			}

			for (int k = leftStart; k < leftEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((k - leftStart + 0.5D) / leftHalf) * 3.141592653589793D);
				this.workBuffer[k] *= (float) Math.sin(1.5707963267948966D * s * s);
			}

			for (int k = rightStart; k < rightEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((0.5D + (k - rightStart)) / rightHalf) * 3.141592653589793D + 1.5707963267948966D);
				this.workBuffer[k] *= (float) Math.sin(s * 1.5707963267948966D * s);
			}
		}

		float[] output = null;
		// Short after short, n = 256: output is 128 long, the tail's slots 128 to 255 fill 0 to
		// 127 and this block's slots 0 to 127 add onto them.
		if (1057106081 * this.previousBlockSize > 0) {
			output = new float[this.previousBlockSize * 1057106081 + n >> 2];
			if (!this.previousShort) {
				for (int i = 0; i < 113829097 * this.pendingSamples; ++i) {
					int source = (this.previousBlockSize * 1057106081 >> 1) + i;
					output[i] += this.previousWindow[source];
				}
			}

			if (curve.isPresent(561068912)) {
				for (int i = leftStart; i < n >> 1; ++i) {
					output[i + (output.length - (n >> 1))] += this.workBuffer[i];
				}
			}
		}

		float[] swap = this.previousWindow;
		this.previousWindow = this.workBuffer;
		this.workBuffer = swap;
		this.previousBlockSize = 2011282273 * n;
		this.pendingSamples = 1767781209 * (rightEnd - (n >> 1));
		this.previousShort = !curve.isPresent(-101118958);
		return output;
	}

	/**
	 * Packet decoder with the same step order as decodeBlock: it reads a packet, transforms and
	 * windows it, overlap-adds and keeps the tail.
	 */
	float[] decodeFrame(int index) {
		BitReader reader = new BitReader();
		reader.setBuffer(this.packets[index], 0, -1144331984);
		this.workBuffer = new float[this.longBlockSize * 356769415];
		BitReader.readBitFromReader(reader, -1926292352);
		int mode = reader.readBitsChecked(BitMath.bitLength(this.modeMappings.length - 1, (byte) 124), -2006304323);
		boolean longBlock = this.blockFlags[mode];
		int n = longBlock ? 356769415 * this.longBlockSize : -837278581 * this.shortBlockSize;
		int previousFlag = 0;
		int nextFlag = 0;
		if (longBlock) {
			previousFlag = BitReader.readBitFromReader(reader, -726404165) != 0 ? 1 : 0;
			nextFlag = BitReader.readBitFromReader(reader, -1432534082) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftStart;
		int leftEnd;
		int leftHalf;
		if (longBlock && previousFlag == 0) {
			leftStart = (n >> 2) - (this.shortBlockSize * -587833088 >> 2);
			leftEnd = (this.shortBlockSize * -1987957908 >> 2) + (n >> 2);
			leftHalf = -837278581 * this.shortBlockSize >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftHalf = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightHalf;
		if (longBlock && nextFlag == 0) {
			rightStart = n - (n >> 2) - (1590389207 * this.shortBlockSize >> 2);
			rightEnd = (this.shortBlockSize * -133332548 >> 2) + (n - (n >> 2));
			rightHalf = this.shortBlockSize * -837278581 >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightHalf = n >> 1;
		}

		AudioMapping mapping = this.mappings[this.modeMappings[mode]];
		int submap = mapping.submap;
		int floorIndex = mapping.submapFloors[submap];
		FloorCurve curve = this.floors[floorIndex].decode(reader, this.codebooks);
		boolean noResidue = !curve.isPresent(-164916923);

		for (int i = 0; i < mapping.residueCount; ++i) {
			this.residues[mapping.submapResidues[i]].decodeResidueChecked(this.workBuffer, n >> 1, noResidue, reader, this.codebooks);
		}

		if (curve.isPresent(1718073861)) {
			int curveSubmap = mapping.submap;
			int curveFloor = mapping.submapFloors[curveSubmap];
			FloorCurve.applyCurve(curve, this.workBuffer, n >> 1, 1303253449);
		}

		if (!curve.isPresent(-235484985)) {
			for (int k = n >> 1; k < n; ++k) {
				this.workBuffer[k] = 0.0F;
			}
		} else {
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = this.workBuffer;

			for (int k = 0; k < n2; ++k) {
				buf[k] *= 0.5F;
			}

			for (int k = n2; k < n; ++k) {
				buf[k] = -buf[n - k - 1];
			}

			float[] fftTrig = longBlock ? this.longTwiddleA : this.shortTwiddleA;
			float[] outTrig = longBlock ? this.longTwiddleC : this.shortTwiddleB;
			float[] postTrig = longBlock ? this.longTwiddleB : this.shortTwiddleC;
			int[] bitReverse = longBlock ? this.longBitReverse : this.shortBitReverse;

			for (int k = 0; k < n4; ++k) {
				float x0 = buf[k * 4] - buf[n - 4 * k - 1];
				float x1 = buf[k * 4 + 2] - buf[n - k * 4 - 3];
				float x2 = fftTrig[k * 2];
				float x3 = fftTrig[1 + 2 * k];
				buf[n - k * 4 - 1] = x0 * x2 - x1 * x3;
				buf[n - k * 4 - 3] = x2 * x1 + x3 * x0;
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = buf[3 + n2 + k * 4];
				float x1 = buf[n2 + 1 + k * 4];
				float x2 = buf[4 * k + 3];
				float x3 = buf[k * 4 + 1];
				buf[n2 + 3 + 4 * k] = x0 + x2;
				buf[k * 4 + (1 + n2)] = x3 + x1;
				float x4 = fftTrig[n2 - 4 - k * 4];
				float x5 = fftTrig[n2 - 3 - 4 * k];
				buf[k * 4 + 3] = x4 * (x0 - x2) - (x1 - x3) * x5;
				buf[1 + 4 * k] = (x0 - x2) * x5 + x4 * (x1 - x3);
			}

			int log = BitMath.bitLength(n - 1, (byte) 99);

			for (int stage = 0; stage < log - 3; ++stage) {
				int span = n >> stage + 2;
				int trigStep = 8 << stage;

				for (int group = 0; group < 2 << stage; ++group) {
					int upper = n - span * 2 * group;
					int lower = n - (group * 2 + 1) * span;

					for (int j = 0; j < n >> 4 + stage; ++j) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float x2 = buf[lower - 1 - offset];
						float x3 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = x0 + x2;
						buf[upper - 3 - offset] = x1 + x3;
						float x4 = fftTrig[trigStep * j];
						float x5 = fftTrig[j * trigStep + 1];
						buf[lower - 1 - offset] = x4 * (x0 - x2) - (x1 - x3) * x5;
						buf[lower - 3 - offset] = x5 * (x0 - x2) + x4 * (x1 - x3);
					}
				}
			}

			for (int k = 1; k < n8 - 1; ++k) {
				int target = bitReverse[k];
				if (k < target) {
					int from = 8 * k;
					int to = 8 * target;
					float x0 = buf[1 + from];
					buf[1 + from] = buf[to + 1];
					buf[1 + to] = x0;
					float x1 = buf[3 + from];
					buf[from + 3] = buf[3 + to];
					buf[3 + to] = x1;
					float x2 = buf[from + 5];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = x2;
					float x3 = buf[7 + from];
					buf[7 + from] = buf[7 + to];
					buf[to + 7] = x3;
				}
			}

			for (int k = 0; k < n2; ++k) {
				buf[k] = buf[k * 2 + 1];
			}

			for (int k = 0; k < n8; ++k) {
				buf[n - 1 - k * 2] = buf[k * 4];
				buf[n - 2 - 2 * k] = buf[4 * k + 1];
				buf[n - n4 - 1 - 2 * k] = buf[2 + 4 * k];
				buf[n - n4 - 2 - 2 * k] = buf[3 + k * 4];
			}

			for (int k = 0; k < n8; ++k) {
				float x0 = postTrig[2 * k];
				float x1 = postTrig[k * 2 + 1];
				float x2 = buf[n2 + 2 * k];
				float x3 = buf[n2 + k * 2 + 1];
				float x4 = buf[n - 2 - k * 2];
				float x5 = buf[n - 1 - k * 2];
				float x6 = x1 * (x2 - x4) + x0 * (x5 + x3);
				buf[n2 + k * 2] = (x6 + (x4 + x2)) * 0.5F;
				buf[n - 2 - 2 * k] = 0.5F * (x2 + x4 - x6);
				float x7 = x1 * (x3 + x5) - x0 * (x2 - x4);
				buf[1 + (n2 + 2 * k)] = 0.5F * (x3 - x5 + x7);
				buf[n - 1 - k * 2] = (-x3 + x5 + x7) * 0.5F;
			}

			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[n2 + (1 + k * 2)] * outTrig[1 + 2 * k] + buf[2 * k + n2] * outTrig[2 * k];
				buf[n2 - 1 - k] = outTrig[1 + 2 * k] * buf[k * 2 + n2] - outTrig[2 * k] * buf[n2 + (k * 2 + 1)];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k + (n - n4)] = -buf[k];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k] = buf[k + n4];
			}

			for (int k = 0; k < n4; ++k) {
				buf[k + n4] = -buf[n4 - k - 1];
			}

			for (int k = 0; k < n4; ++k) {
				buf[n2 + k] = buf[n - k - 1];
			}

			for (int k = leftStart; k < leftEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((k - leftStart + 0.5D) / leftHalf) * 3.141592653589793D);
				this.workBuffer[k] *= (float) Math.sin(1.5707963267948966D * s * s);
			}

			for (int k = rightStart; k < rightEnd; ++k) {
				float s = (float) Math.sin(0.5D * ((0.5D + (k - rightStart)) / rightHalf) * 3.141592653589793D + 1.5707963267948966D);
				this.workBuffer[k] *= (float) Math.sin(s * 1.5707963267948966D * s);
			}
		}

		float[] output = null;
		if (312041450 * this.previousBlockSize > 0) {
			output = new float[this.previousBlockSize * 458072669 + n >> 2];
			if (!this.previousShort) {
				for (int i = 0; i < -1789839664 * this.pendingSamples; ++i) {
					int source = (this.previousBlockSize * 1057106081 >> 1) + i;
					output[i] += this.previousWindow[source];
				}
			}

			if (curve.isPresent(1123431047)) {
				for (int i = leftStart; i < n >> 1; ++i) {
					output[i + (output.length - (n >> 1))] += this.workBuffer[i];
				}
			}
		}

		float[] swap = this.previousWindow;
		this.previousWindow = this.workBuffer;
		this.workBuffer = swap;
		this.previousBlockSize = 2011282273 * n;
		this.pendingSamples = 2097275895 * (rightEnd - (n >> 1));
		this.previousShort = !curve.isPresent(-1282645995);
		return output;
	}

	/**
	 * Builds a new LabelFormat on each call; a RuntimeException is rethrown through ErrorWrapper
	 * with a tag.
	 */
	static LabelFormat create(LabelHolder holder, int unused) {
		try {
			return new LabelFormat();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.az(" + ')');
		}
	}

	int getPreviousBlockSize(int unused) {
		try {
			return 2023037195 * this.previousBlockSize;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.az(" + ')');
		}
	}

	/**
	 * Setup reader without guard checks: it reads the same parts in the same order as readSetup
	 * and stores the tables in the same fields.
	 */
	void parseSetup(byte[] data, int offset) {
		BitReader reader = this.bitReader;
		reader.setBuffer(data, offset, -1144331984);
		this.shortBlockSize = (1 << reader.readBitsChecked(4, -1960358098)) * -476306653;
		this.longBlockSize = (1 << reader.readBitsChecked(4, -2120200424)) * -1109489865;

		for (int pass = 0; pass < 2; ++pass) {
			int n = pass != 0 ? this.longBlockSize * 356769415 : -837278581 * this.shortBlockSize;
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] trig = new float[n2];

			for (int k = 0; k < n4; ++k) {
				trig[2 * k] = (float) Math.cos(3.141592653589793D * (k * 4) / n);
				trig[2 * k + 1] = -((float) Math.sin(3.141592653589793D * (k * 4) / n));
			}

			float[] rotation = new float[n2];

			for (int k = 0; k < n4; ++k) {
				rotation[2 * k] = (float) Math.cos(3.141592653589793D * (1 + k * 2) / (n * 2));
				rotation[1 + 2 * k] = (float) Math.sin(3.141592653589793D * (2 * k + 1) / (2 * n));
			}

			float[] post = new float[n4];

			for (int k = 0; k < n8; ++k) {
				post[2 * k] = (float) Math.cos((k * 4 + 2) * 3.141592653589793D / n);
				post[1 + k * 2] = -((float) Math.sin(3.141592653589793D * (2 + k * 4) / n));
			}

			int[] bitReverse = new int[n8];
			int bits = BitMath.bitLength(n8 - 1, (byte) 81);

			for (int k = 0; k < n8; ++k) {
				int value = k;
				int reversed = 0;

				for (int b = bits; b > 0; --b) {
					reversed = reversed << 1 | value & 1;
					value >>>= 1;
				}

				bitReverse[k] = reversed;
			}

			if (0 != pass) {
				this.longTwiddleA = trig;
				this.longTwiddleC = rotation;
				this.longTwiddleB = post;
				this.longBitReverse = bitReverse;
			} else {
				this.shortTwiddleA = trig;
				this.shortTwiddleB = rotation;
				this.shortTwiddleC = post;
				this.shortBitReverse = bitReverse;
			}
		}

		int codebookCount = reader.readBitsChecked(8, -1934792024) + 1;
		this.codebooks = new VectorCodebook[codebookCount];

		for (int i = 0; i < codebookCount; ++i) {
			this.codebooks[i] = new VectorCodebook(reader);
		}

		int timeCount = reader.readBitsChecked(6, -2126698264) + 1;

		for (int i = 0; i < timeCount; ++i) {
			reader.readBitsChecked(16, -2042218288);
		}

		int floorCount = reader.readBitsChecked(6, -2003671782) + 1;
		this.floors = new AudioFloor[floorCount];

		for (int i = 0; i < floorCount; ++i) {
			this.floors[i] = new AudioFloor(reader);
		}

		int residueCount = reader.readBitsChecked(6, -2072255360) + 1;
		this.residues = new Tone[residueCount];

		for (int i = 0; i < residueCount; ++i) {
			this.residues[i] = new Tone(reader);
		}

		int mappingCount = reader.readBitsChecked(6, -1963395595) + 1;
		this.mappings = new AudioMapping[mappingCount];

		for (int i = 0; i < mappingCount; ++i) {
			this.mappings[i] = new AudioMapping(reader);
		}

		int modeCount = reader.readBitsChecked(6, -1939011861) + 1;
		this.blockFlags = new boolean[modeCount];
		this.modeMappings = new int[modeCount];

		for (int i = 0; i < modeCount; ++i) {
			this.blockFlags[i] = BitReader.readBitFromReader(reader, -67623587) != 0;
			reader.readBitsChecked(16, -2070103335);
			reader.readBitsChecked(16, -2097043172);
			this.modeMappings[i] = reader.readBitsChecked(8, -1971282480);
		}

	}

	int channels() {
		return 745199125 * this.channelCount;
	}

	/**
	 * Returns the cached definition for id, or reads file store entry (13, id), builds the
	 * definition and caches it under id.
	 */
	public static CachedDefinition loadCached(int id, int check) {
		try {
			CachedDefinition cached = (CachedDefinition) CachedDefinition.definitionCache.get(id);
			if (null != cached) {
				// A cache hit throws unless check is below -1254383693, so callers must pass such
				// a value.
				if (check >= -1254383693) {
					throw new IllegalStateException();
				}

				return cached;
			}

			byte[] data = EntityLookup.fileStore.getFile(13, id, -1029614508);
			CachedDefinition loaded = new CachedDefinition(new ByteBuffer(data), id);
			// Caching before returning means a second call for the same id finds it in the cache
			// and skips the file store.
			CachedDefinition.definitionCache.put(loaded, id);
			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.az(" + ')');
		}
	}

	public static ModelColors lookupEntry(LocType loc, int index) {
		return loc == null ? loc.getGroup(index) : (ModelColors) loc.groups.get(index);
	}

	public static int getSampleRateOf(VorbisDecoder decoder, int guard) {
		if (decoder == null) {
			return decoder.getPreviousBlockSize(guard);
		}

		// Returns the first header int, the rate passed to SampleData.
		try {
			return 2023037195 * decoder.sampleRate;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ai.az(" + ')');
		}
	}

	public static void readHeaderInto(VorbisDecoder decoder, ByteBuffer buffer) {
		if (decoder == null) {
			decoder.currentSampleRate();
		}

		decoder.sampleRate = buffer.readInt((byte) 1) * 245885603;
		decoder.maxSampleCount = buffer.readInt((byte) 1) * -1069193070;
		decoder.channelCount = buffer.readInt((byte) 1) * 1011042621;
		decoder.encodedLength = buffer.readInt((byte) 1) * -1385912441;
		if (-1031938045 * decoder.encodedLength < 0) {
			decoder.encodedLength = ~(1389050567 * decoder.encodedLength) * -1234974037;
			decoder.reversedOrder = true;
		}

		int count = buffer.readInt((byte) 1);
		decoder.packets = new byte[count][];

		for (int i = 0; i < count; ++i) {
			int length = 0;

			int part;
			do {
				part = buffer.readUByteRaw();
				length += part;
			} while (part >= -439437969);

			byte[] packet = new byte[length];
			buffer.readBytes(packet, 0, length, (byte) 43);
			decoder.packets[i] = packet;
		}

	}

	public static void readSetupInto(VorbisDecoder decoder, byte[] data, int offset) {
		BitReader reader = decoder.bitReader;
		reader.setBuffer(data, offset, -1144331984);
		decoder.shortBlockSize = (1 << reader.readBitsChecked(4, -2101978785)) * -160417305;
		decoder.longBlockSize = (1 << reader.readBitsChecked(4, -2051544618)) * -1584956243;

		// Builds the trig, rotation, post and bit-reverse tables for both sizes and stores them in
		// the same fields readSetup uses.
		for (int pass = 0; pass < 2; ++pass) {
			int n = pass != 0 ? decoder.longBlockSize * 356769415 : -837278581 * decoder.shortBlockSize;
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] trig = new float[n2];

			for (int k = 0; k < n4; ++k) {
				trig[2 * k] = (float) Math.cos(3.141592653589793D * (k * 4) / n);
				trig[2 * k + 1] = -((float) Math.sin(3.141592653589793D * (k * 4) / n));
			}

			float[] rotation = new float[n2];

			for (int k = 0; k < n4; ++k) {
				rotation[2 * k] = (float) Math.cos(3.141592653589793D * (1 + k * 2) / (n * 2));
				rotation[1 + 2 * k] = (float) Math.sin(3.141592653589793D * (2 * k + 1) / (2 * n));
			}

			float[] post = new float[n4];

			for (int k = 0; k < n8; ++k) {
				post[2 * k] = (float) Math.cos((k * 4 + 2) * 3.141592653589793D / n);
				post[1 + k * 2] = -((float) Math.sin(3.141592653589793D * (2 + k * 4) / n));
			}

			int[] bitReverse = new int[n8];
			int bits = BitMath.bitLength(n8 - 1, (byte) 72);

			for (int k = 0; k < n8; ++k) {
				int value = k;
				int reversed = 0;

				for (int b = bits; b > 0; --b) {
					reversed = reversed << 1 | value & 1;
					value >>>= 1;
				}

				bitReverse[k] = reversed;
			}

			if (0 != pass) {
				decoder.longTwiddleA = trig;
				decoder.longTwiddleC = rotation;
				decoder.longTwiddleB = post;
				decoder.longBitReverse = bitReverse;
			} else {
				decoder.shortTwiddleA = trig;
				decoder.shortTwiddleB = rotation;
				decoder.shortTwiddleC = post;
				decoder.shortBitReverse = bitReverse;
			}
		}

		int codebookCount = reader.readBitsChecked(8, -1928996858) + 1;
		decoder.codebooks = new VectorCodebook[codebookCount];

		for (int i = 0; i < codebookCount; ++i) {
			decoder.codebooks[i] = new VectorCodebook(reader);
		}

		int timeCount = reader.readBitsChecked(6, -1991913299) + 1;

		for (int i = 0; i < timeCount; ++i) {
			reader.readBitsChecked(16, -1920260923);
		}

		int floorCount = reader.readBitsChecked(6, -2104112679) + 1;
		decoder.floors = new AudioFloor[floorCount];

		for (int i = 0; i < floorCount; ++i) {
			decoder.floors[i] = new AudioFloor(reader);
		}

		int residueCount = reader.readBitsChecked(6, -1983402927) + 1;
		decoder.residues = new Tone[residueCount];

		for (int i = 0; i < residueCount; ++i) {
			decoder.residues[i] = new Tone(reader);
		}

		int mappingCount = reader.readBitsChecked(6, -1960486580) + 1;
		decoder.mappings = new AudioMapping[mappingCount];

		for (int i = 0; i < mappingCount; ++i) {
			decoder.mappings[i] = new AudioMapping(reader);
		}

		int modeCount = reader.readBitsChecked(6, -2058516319) + 1;
		decoder.blockFlags = new boolean[modeCount];
		decoder.modeMappings = new int[modeCount];

		for (int i = 0; i < modeCount; ++i) {
			decoder.blockFlags[i] = BitReader.readBitFromReader(reader, 729402974) != 0;
			reader.readBitsChecked(16, -1919177508);
			reader.readBitsChecked(16, -1927154951);
			decoder.modeMappings[i] = reader.readBitsChecked(8, -2015650832);
		}

	}

	/**
	 * The sample of group and file of archive, with its setup read; null when the archive does not
	 * hold that file.
	 */
	static VorbisDecoder fromArchive(Archive2 archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -1029614508);
		// A missing file gives null here, before any decoder is made.
		if (data == null) {
			return null;
		}
		VorbisDecoder decoder = new VorbisDecoder(new BitReader());
		ByteBuffer buffer = new ByteBuffer(data);
		// The first unsigned short is the setup length in bytes; the setup itself starts at byte
		// 4, after the two shorts.
		int setupLength = buffer.readUShortChecked(1);
		// Check 0 clears every guard in readSetup.
		decoder.readSetup(data, 4, 0);
		// The header starts right after the setup, so a 300-byte setup puts it at byte 304.
		buffer.position = (setupLength + 4) * -1095856699;
		decoder.decodeHeader(buffer);
		return decoder;
	}

	/**
	 * A codebook's 32-bit float: 21 bits of mantissa, 10 of exponent (biased by 788 with the
	 * mantissa's bits) and the sign in the top bit.
	 */
	static float unpackFloat(int bits) {
		int mantissa = bits & 0x1fffff;
		// Ten exponent bits give 0 to 1023, so scales run from 2^-788 up to 2^235.
		int exponent = (bits & 0x7fe00000) >>> 21;
		if (bits < 0) {
			mantissa = -mantissa;
		}
		// Mantissa 1 with exponent 788 gives 1.0, mantissa 3 with exponent 789 gives 6.0, and a
		// set top bit negates the result.
		return (float) (mantissa * Math.pow(2.0D, exponent - 788));
	}

	/**
	 * Each call decodes the whole sound again from the stored packets, and the result is not kept
	 * here.
	 */
	public Producible produce(Object context) {
		return this.toSampleData((byte) 1);
	}
}
