/*
 * Decodes a byte stream of name records into a cache of ObjectNode2 entries, creating new nodes
 * only while fewer than 400 exist. Each record opens with an unsigned flags byte: the remove code
 * drops one named Definition, while any other value reads two names, looks up their nodes, may
 * call attachNode on the second name's node, then links the names to a node or creates one.
 * decodeWithMode, decodeEntries and decodeStatic run the same record loop, the first adding guard
 * checks and the last taking the decoder as an argument. The factory overrides supply the node and
 * array types the base cache allocates, and packKey is a standalone bit-packing helper.
 */
package unnamed;

public class ObjectCacheDecoder extends ObjectCacheBase {
	/**
	 * Bit tested on non-remove flags; when set, the second name's node is also looked up and may
	 * be adopted or attached.
	 */
	static final int FLAG_SECOND = 1;

	public static final int DEFAULT_CAPACITY = 100;

	static final int OP_REMOVE = 4;

	static final int MAX_ENTRIES = 400;

	final ResourceArchive archive;

	/**
	 * The 400 passed to the base matches the bound checked before each node creation in the decode
	 * loops.
	 */
	public ObjectCacheDecoder(ResourceArchive archive) {
		super(400);
		this.archive = archive;
	}

	/**
	 * Runs the record loop until the buffer position reaches end; a guard other than the expected
	 * constant throws on the first pass, so with a mismatched guard only a buffer already at end
	 * returns without error.
	 */
	public void decodeWithMode(ByteBuffer buffer, int end, int guard) {
		try {
			while (buffer.position * 702114061 < end) {
				if (guard != 400186886) {
					throw new IllegalStateException();
				}
				int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
				// A flags value equal to OP_REMOVE carries one name, which is taken off the
				// list.
				if (OP_REMOVE == flags) {
					if (guard != 400186886) {
						break;
					}
					Definition removed = new Definition(buffer.readString(1363699488), this.archive);
					// A removal name whose Definition is not ready aborts decoding with
					// IllegalStateException, which the catch below wraps.
					if (!removed.isReady(717563486)) {
						if (guard != 400186886) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException();
					}

					this.remove(removed, 1519412064);
				} else {
					boolean linked;
					if ((flags & FLAG_SECOND) != 0) {
						if (guard != 400186886) {
							break;
						}
						linked = true;
					} else {
						linked = false;
					}

					Definition first = new Definition(buffer.readString(169997208), this.archive);
					Definition second = new Definition(buffer.readString(1825906559), this.archive);
					// The third string is read and discarded so the buffer lands on the next
					// record's flags byte.
					buffer.readString(2056146868);
					// Only the first name must be ready; the second is used without this check.
					if (!first.isReady(1031274073)) {
						if (guard != 400186886) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException();
					}

					ObjectNode2 node = (ObjectNode2)lookupNode(this, first, -1470289739);
					if (linked) {
						ObjectNode2 other = (ObjectNode2)lookupNode(this, second, 1893778780);
						if (other != null) {
							if (guard != 400186886) {
								throw new IllegalStateException();
							}

							// Nothing changes unless both names map to different nodes: an
							// existing first node gets the other attached, otherwise the second
							// name's node is adopted.
							if (other != node) {
								if (guard != 400186886) {
									throw new IllegalStateException();
								}

								if (null != node) {
									if (guard != 400186886) {
										break;
									}

									this.attachNode(other, 672387961);
								} else {
									node = other;
								}
							}
						}
					}

					// With no node found, a node is created only while the size is under 400: at
					// 399 one is created, at 400 the record is skipped after its strings were
					// consumed.
					if (null != node) {
						if (guard != 400186886) {
							throw new IllegalStateException();
						}

						this.linkNode(node, first, second, -1105072263);
					} else if (this.getSize(-1724515338) < 400) {
						// The size is taken before findOrCreate, so order is derived from the
						// count prior to this insertion.
						int size = this.getSize(-1670008609);
						ObjectNode2 created = (ObjectNode2)this.findOrCreate(first, second, (byte)-25);
						created.order = size * -3340741;
					}
				}
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper with a method tag.
			throw ErrorWrapper.wrap(e, "rf.ae(" + ')');
		}
	}

	/**
	 * Same record handling as decodeWithMode without the guard checks; a non-ready name still
	 * throws, here unwrapped.
	 */
	public void decodeEntries(ByteBuffer buffer, int end) {
		while (buffer.position * 702114061 < end) {
			int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
			if (OP_REMOVE == flags) {
				Definition removed = new Definition(buffer.readString(-894833178), this.archive);
				if (!removed.isReady(572791587)) {
					throw new IllegalStateException();
				}

				this.remove(removed, 1466229663);
			} else {
				boolean linked = (flags & FLAG_SECOND) != 0;
				Definition first = new Definition(buffer.readString(-55642484), this.archive);
				Definition second = new Definition(buffer.readString(1667417888), this.archive);
				buffer.readString(637208751);
				if (!first.isReady(244066639)) {
					throw new IllegalStateException();
				}

				ObjectNode2 node = (ObjectNode2)lookupNode(this, first, 781999007);
				if (linked) {
					ObjectNode2 other = (ObjectNode2)lookupNode(this, second, 1544105364);
					if (other != null && other != node) {
						if (null != node) {
							this.attachNode(other, 139962439);
						} else {
							node = other;
						}
					}
				}

				if (null != node) {
					this.linkNode(node, first, second, -1617610550);
				} else if (this.getSize(-1241797278) < 400) {
					int size = this.getSize(-668432367);
					ObjectNode2 created = (ObjectNode2)this.findOrCreate(first, second, (byte)-3);
					created.order = size * -3340741;
				}
			}
		}
	}

	public static void decodeStatic(ObjectCacheDecoder decoder, ByteBuffer buffer, int end) {
		if (decoder == null) {
			decoder.decodeEntries(buffer, end);
		} else {
			// For a non-null decoder, runs the same record loop as decodeEntries against the
			// decoder passed in.
			while (buffer.position * 702114061 < end) {
				int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
				if (OP_REMOVE == flags) {
					Definition removed = new Definition(buffer.readString(177483067), decoder.archive);
					if (!removed.isReady(506837222)) {
						throw new IllegalStateException();
					}

					decoder.remove(removed, 1434553979);
				} else {
					boolean linked = (flags & FLAG_SECOND) != 0;
					Definition first = new Definition(buffer.readString(1353230006), decoder.archive);
					Definition second = new Definition(buffer.readString(601360729), decoder.archive);
					buffer.readString(-549384224);
					if (!first.isReady(1000658932)) {
						throw new IllegalStateException();
					}

					ObjectNode2 node = (ObjectNode2)lookupNode(decoder, first, -1528113242);
					if (linked) {
						ObjectNode2 other = (ObjectNode2)lookupNode(decoder, second, 908692591);
						if (other != null && other != node) {
							if (null != node) {
								decoder.attachNode(other, -39841176);
							} else {
								node = other;
							}
						}
					}

					if (null != node) {
						decoder.linkNode(node, first, second, 55745139);
					} else if (decoder.getSize(-1228256686) < 400) {
						int size = decoder.getSize(-880076749);
						ObjectNode2 created = (ObjectNode2)decoder.findOrCreate(first, second, (byte)-5);
						created.order = size * -3340741;
					}
				}
			}

		}
	}

	// Packs the given fields into one 64-bit key; bit 19 marks the flagged form
	public static long packKey(int plane, int x, int y, int kind, boolean flagged, int id, int extra, short guard) {
		try {
			// x and y take 7 bits each at 0 and 7, plane 2 bits at 14, kind 3 bits at 16, id 32
			// bits at 20 and extra 12 bits at 52; inputs are masked, so x 130 packs as 2. Example:
			// plane 1, x 5, y 3, kind 2, id 0, extra 0 gives 5 + 384 + 16384 + 131072 = 147845.
			long key = (long)(x & 127) << 0 | (long)(y & 127) << 7 | (long)(plane & 3) << 14 | (long)(kind & 7) << 16 | ((long)id & 4294967295L) << 20 | ((long)extra & 4095L) << 52;
			if (flagged) {
				// A flagged key requires guard above 3642, else the call throws and is wrapped by
				// the catch; flagging the example adds 524288, giving 672133.
				if (guard <= 3642) {
					throw new IllegalStateException();
				}

				key |= 524288L;
			}

			return key;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rf.ac(" + ')');
		}
	}

	/**
	 * Every factory override here yields an ObjectNode2 or an ObjectNode2 array, matching the
	 * casts the decode loops apply to nodes from the base.
	 */
	@Override
	Node4[] newNodeArray(int size, byte guard) {
		try {
			return new ObjectNode2[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rf.af(" + ')');
		}
	}

	@Override
	Node4 createSlot(int guard) {
		try {
			return new ObjectNode2();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rf.az(" + ')');
		}
	}

	@Override
	Node4 createNode() {
		return new ObjectNode2();
	}

	@Override
	Node4 createDecodeNode() {
		return new ObjectNode2();
	}

	@Override
	Node4[] newNodeArrayPlain(int size) {
		return new ObjectNode2[size];
	}
}
