/*
 * Parses a group of typed entries from a ByteBuffer and replays them onto a Container. Each read
 * path first reads a version and a key, each a long times a fixed multiplier, and then reads
 * entries until a zero type byte. process, dispatch and dispatchSecond send the entries only when
 * the container's groupVersion and sequence match the group's scaled version and key, and then
 * advance the sequence. Two static helpers sit beside this: applySlot, which picks, restarts or
 * keeps the sequence on a cache key's texture, and unsigned.
 */
package unnamed;

public class EventGroup {
	/**
	 * Entries in the order they were read, each appended at the tail, so dispatch sends them in
	 * stream order.
	 */
	NodeList list;
	static final int TYPE_DEFINITION_PATCH = 2;
	static final int TYPE_RANDOM_SOURCE = 4;
	static final int TYPE_OPTION = 5;
	long version;
	static final int TYPE_NAMED = 1;
	/**
	 * Overwritten by every read path and compared, after scaling, against container.sequence in
	 * the dispatch methods.
	 */
	public long key = 8226759114265297917L;

	/**
	 * Type bytes map 1 to NamedEntry, 2 to DefinitionPatch, 3 to StateEntry, 4 to ChannelName and
	 * 5 to OptionEntry; any other nonzero byte throws and zero ends the loop. For example, the
	 * bytes 1, 5, 0 after the header give a NamedEntry and then an OptionEntry.
	 */
	void decodeBody(ByteBuffer buffer, short guard) {
		try {
			this.version = buffer.readLong(-1384984816) * 7876316067852011947L;
			this.key = buffer.readLong(-532145666) * -8226759114265297917L;

			// The type byte is read before the first entry and again after each one, so the stream
			// must end in a zero byte or the loop keeps reading.
			for (int type = ByteBuffer.readUnsignedByte(buffer, -346779531); 0 != type; type = ByteBuffer.readUnsignedByte(buffer, -346779531)) {
				if(guard>=255) { throw new IllegalStateException(); }
				AbstractEntry entry;
				if (1 == type) {
					if(guard>=255) { throw new IllegalStateException(); }
					entry = new NamedEntry(this);
				} else if (4 == type) {
					if(guard>=255) { throw new IllegalStateException(); }
					entry = new ChannelName(this);
				} else if (3 == type) {
					if(guard>=255) { return; }
					entry = new StateEntry(this);
				} else if (type == 2) {
					if(guard>=255) { throw new IllegalStateException(); }
					entry = new DefinitionPatch(this);
				} else {
					if (5 != type) {
						throw new RuntimeException("");
					}

					if(guard>=255) { throw new IllegalStateException(); }
					entry = new OptionEntry(this);
				}

				// The entry has to consume exactly its own bytes, because the next type byte is
				// read straight after it.
				entry.readChecked(buffer, -719199796);
				NodeList.addLast(this.list, entry);
			}
		} catch (RuntimeException e) {
			// Any runtime failure, including an unknown type byte, is rethrown through
			// ErrorWrapper with a method tag, and entries already appended stay in the list.
			throw ErrorWrapper.wrap(e, "ix.az(" + ')');
		}
	}

	/**
	 * Both checks must pass: groupVersion must equal the scaled version, and the scaled key must
	 * equal the scaled container.sequence. If either fails, the method throws and sends nothing.
	 */
	public void process(Container container, byte guard) {
		try {
			if (container.groupVersion == this.version * 2125313306329311491L) {
				if(guard>=0) { throw new IllegalStateException(); }
				if (-8128530336532066645L * this.key == -8293005437275873549L * container.sequence) {
					for (AbstractEntry entry = (AbstractEntry)this.list.first(); entry != null; entry = (AbstractEntry)LinkedListUtil.nextOf(this.list)) {
						if(guard>=0) { return; }
						entry.send(container, 1059836227);
					}

					// Both multipliers in the key check are odd and so is this step, so the
					// right-hand product changes. A second call with the same key therefore fails
					// the check.
					container.sequence += 2301448292752648763L;
					return;
				}

				if(guard>=0) { throw new IllegalStateException(); }
			}

			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ix.af(" + ')');
		}
	}

	/**
	 * Parses the same layout as decodeBody into an existing group. The list is not cleared, so new
	 * entries follow any that are already there.
	 */
	public static void readInto(EventGroup group, ByteBuffer buffer) {
		if(group == null) {
			group.readEntries(buffer);
		} else {
			group.version = buffer.readLong(-632078937) * 7876316067852011947L;
			group.key = buffer.readLong(2120238084) * -8226759114265297917L;
	
			for (int type = ByteBuffer.readUnsignedByte(buffer, -346779531); 0 != type; type = ByteBuffer.readUnsignedByte(buffer, -346779531)) {
				AbstractEntry entry;
				if (1 == type) {
					entry = new NamedEntry(group);
				} else if (4 == type) {
					entry = new ChannelName(group);
				} else if (3 == type) {
					entry = new StateEntry(group);
				} else if (type == 2) {
					entry = new DefinitionPatch(group);
				} else {
					if (5 != type) {
						throw new RuntimeException("");
					}
	
					entry = new OptionEntry(group);
				}
	
				entry.readChecked(buffer, -1723543446);
				NodeList.addLast(group.list, entry);
			}
		}
	}

	/**
	 * Same parsing as decodeBody but without error wrapping. It also appends to the current list
	 * rather than replacing it.
	 */
	void readEntries(ByteBuffer buffer) {
		this.version = buffer.readLong(520075859) * 7876316067852011947L;
		this.key = buffer.readLong(289186193) * -8226759114265297917L;

		for (int type = ByteBuffer.readUnsignedByte(buffer, -346779531); 0 != type; type = ByteBuffer.readUnsignedByte(buffer, -346779531)) {
			AbstractEntry entry;
			if (1 == type) {
				entry = new NamedEntry(this);
			} else if (4 == type) {
				entry = new ChannelName(this);
			} else if (3 == type) {
				entry = new StateEntry(this);
			} else if (type == 2) {
				entry = new DefinitionPatch(this);
			} else {
				if (5 != type) {
					throw new RuntimeException("");
				}

				entry = new OptionEntry(this);
			}

			entry.readChecked(buffer, -1602566673);
			NodeList.addLast(this.list, entry);
		}
	}

	/**
	 * The list must exist before decodeBody runs, since each parsed entry is appended to it.
	 */
	public EventGroup(ByteBuffer buffer) {
		this.list = new NodeList();
		this.decodeBody(buffer, (short)-29660);
	}

	/**
	 * Same test and replay as process but without wrapping. The sequence advances only after every
	 * send has returned, so a send that throws leaves it unchanged.
	 */
	public void dispatch(Container container) {
		if (container.groupVersion == this.version * 2125313306329311491L && -8128530336532066645L * this.key == -8293005437275873549L * container.sequence) {
			for (AbstractEntry entry = (AbstractEntry)this.list.first(); entry != null; entry = (AbstractEntry)LinkedListUtil.nextOf(this.list)) {
				entry.send(container, -1454512603);
			}

			container.sequence += 2301448292752648763L;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same layout and appending behaviour as readInto.
	 */
	public static void readIntoChecked(EventGroup group, ByteBuffer buffer) {
		if(group == null) {
			group.readEntries(buffer);		
		} else {
			group.version = buffer.readLong(1464582720) * 7876316067852011947L;
			group.key = buffer.readLong(1774728430) * -8226759114265297917L;
	
			for (int type = ByteBuffer.readUnsignedByte(buffer, -346779531); 0 != type; type = ByteBuffer.readUnsignedByte(buffer, -346779531)) {
				AbstractEntry entry;
				if (1 == type) {
					entry = new NamedEntry(group);
				} else if (4 == type) {
					entry = new ChannelName(group);
				} else if (3 == type) {
					entry = new StateEntry(group);
				} else if (type == 2) {
					entry = new DefinitionPatch(group);
				} else {
					if (5 != type) {
						throw new RuntimeException("");
					}
	
					entry = new OptionEntry(group);
				}
	
				entry.readChecked(buffer, 386832497);
				NodeList.addLast(group.list, entry);
			}
		}
	}

	/**
	 * Same match rule and sequence step as dispatch.
	 */
	public void dispatchSecond(Container container) {
		if (container.groupVersion == this.version * 2125313306329311491L && -8128530336532066645L * this.key == -8293005437275873549L * container.sequence) {
			for (AbstractEntry entry = (AbstractEntry)this.list.first(); entry != null; entry = (AbstractEntry)LinkedListUtil.nextOf(this.list)) {
				entry.send(container, -1408873289);
			}

			container.sequence += 2301448292752648763L;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * An id of 65535 clears the texture's sequence by assigning -1, restarts it and stores the
	 * scaled value as startTick. For any other id, a current sequence with the same id is handled
	 * by replayMode: 1 restarts it and resets startTick, 2 rewinds it, and any other mode leaves
	 * it alone.
	 */
	static void applySlot(CacheKey cacheKey, int id, int value, int flag) {
		try {
			if (id == 65535) {
				if(flag<=360123687) { return; }
				CachedTexture.assign(cacheKey.texture, -1, -2136593812);
				CachedTexture.restart(cacheKey.texture, -180040373);
				cacheKey.startTick = value * -1033857357;
			} else {
				// With no current sequence, control skips the tests below and assigns id directly.
				Cache entry = cacheKey.texture.currentSequence((byte)30);
				if (entry != null) {
					if(flag<=360123687) { throw new IllegalStateException(); }
					if (id == cacheKey.sequenceId((byte)-65)) {
						if(flag<=360123687) { return; }
						int mode = entry.replayMode * 1697446663;
						if (1 == mode) {
							if(flag<=360123687) { throw new IllegalStateException(); }
							CachedTexture.restart(cacheKey.texture, -126942821);
							cacheKey.startTick = value * -1033857357;
						}

						if (2 == mode) {
							if(flag<=360123687) { throw new IllegalStateException(); }
							CachedTexture.rewind(cacheKey.texture, 228977571);
						}

						return;
					}

					// Compares scaled priorities, so the current sequence survives only when the
					// new id's value is lower; a tie lets the new id replace it.
					if (LookupTable.lookup(id, 1926809740).priority * -1968168817 < entry.priority * -1968168817) {
						if(flag<=360123687) { throw new IllegalStateException(); }
						return;
					}
				}

				// Reached when there is no current sequence or the new id passed the priority
				// test.
				CachedTexture.assign(cacheKey.texture, id, -2145678588);
				CachedTexture.restart(cacheKey.texture, -2021238633);
				cacheKey.startTick = value * -1033857357;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ix.af(" + ')');
		}
	}

	/**
	 * Keeps the low eight bits, so -1 gives 255 and 300 gives 44.
	 */
	public static int unsigned(int value, int guard) {
		try {
			return value & 255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ix.ae(" + ')');
		}
	}
}
