/*
 * Orders Record objects by their sortKey, ascending or descending as fixed at construction, and
 * carries a few static helpers. compare, compareDefault and compareReversed each cast both
 * arguments to Record and pass through compareRecords with the same token. compareByOrder and
 * compareByDirection repeat that arithmetic statically, without the token check or exception
 * wrapping. sendSettingPacket splits a packed int into two halves and looks up a widget. It may
 * build a script event from that widget, then queues one of two widget-event packets. Several
 * methods rethrow any RuntimeException through ErrorWrapper with a method tag.
 */
package unnamed;

import java.util.Comparator;

public class RecordComparator implements Comparator {

	/**
	 * HALF_WORD_RANGE and HALF_WORD_BITS match the 16-bit split that sendSettingPacket performs on
	 * its packed argument.
	 */
	static final int HALF_WORD_RANGE = 65536;
	static final int HALF_WORD_BITS = 16;
	static final int DEFAULT_STEP = 1;
	/**
	 * Set once in the constructor; true orders by increasing scaled sortKey, false swaps the
	 * operands so the order is reversed.
	 */
	final boolean ascending;


	public int compareDefault(Object o, Object o1) {
		return this.compareRecords((Record) o, (Record) o1, -1530233874);
	}

	// token is a guard value; any other value than the expected one is rejected
	int compareRecords(Record first, Record second, int token) {
		try {
			if (this.ascending) {
				if (token != -1530233874) {
					throw new IllegalStateException();
				}
				// Both keys are scaled by the same constant before subtracting, and the Comparator
				// contract reads only the sign of the result.
				return first.sortKey * 1145202131 - second.sortKey * 1145202131;
			}
			// Descending branch: the operands are swapped, and the token is not checked here.
			return second.sortKey * 1145202131 - first.sortKey * 1145202131;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.az(" + ')');
		}
	}

	/**
	 * A non-null comparator delegates to Object identity equality through superEquals.
	 */
	public static boolean safeEquals(RecordComparator comparator, Object other) {
		if (comparator == null) {
			return comparator.identityEquals(other);
		}
		return comparator.superEquals(other);
	}

	static ObjectNode[] allSortKeys(int guard) {
		try {
			// A new array of seven keys is built on each call, so one caller's changes to it are
			// not seen by another.
			return new ObjectNode[]{ObjectNode.KEY_1, ObjectNode.KEY_2, ObjectNode.KEY_3, ObjectNode.KEY_4, ObjectNode.KEY_5, ObjectNode.KEY_6, ObjectNode.KEY_7};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.az(" + ')');
		}
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	/**
	 * Gives the same result as compare: same argument order and same token.
	 */
	public int compareReversed(Object first, Object second) {
		return this.compareRecords((Record) first, (Record) second, -1530233874);
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.equals(" + ')');
		}
	}

	public static int compareByOrder(RecordComparator comparator, Record first, Record second) {
		// Same arithmetic as compareRecords, with no token check and no exception wrapping; the
		// next method is identical.
		return comparator.ascending ? first.sortKey * 1145202131 - second.sortKey * 1145202131 : second.sortKey * 1145202131 - first.sortKey * 1145202131;
	}

	public static int compareByDirection(RecordComparator comparator, Record first, Record second) {
		return comparator.ascending ? first.sortKey * 1145202131 - second.sortKey * 1145202131 : second.sortKey * 1145202131 - first.sortKey * 1145202131;
	}

	static final int lookupSetting(byte guard) {
		try {
			return ClientSettings.SETTINGS.getValue(-662124149);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.gk(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareRecords((Record) first, (Record) second, -1530233874);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.compare(" + ')');
		}
	}

	public RecordComparator(boolean ascending) {
		this.ascending = ascending;
	}

	static void sendSettingPacket(int packed, int id, int x, int y, String text, int guard) {
		try {
			// upper half holds the index, lower half the child index
			int index = packed >>> 16;
			// For packed 0x00030002, index is 3 and childIndex is 2.
			int childIndex = packed & '\uffff';
			Widget2 widget = GroupCache.findEntryStatic(GameState.instance, id, x, (byte) -32);
			// Nothing is sent when no widget matches id and x.
			if (null == widget) {
				if (guard >= 1311907745) {
					return;
				}
				return;
			}
			// A widget with an action handler first gets a script event built from it, using
			// childIndex as the op and index as the index, and that event is laid out; control
			// then continues to the packet step.
			if (null != widget.actionHandler) {
				if (guard >= 1311907745) {
					throw new IllegalStateException();
				}

				ScriptEventBuilderImpl scriptEvent = MenuEntryBuilder.newEntry(widget, 1123605922).setArgumentsChecked(widget.actionHandler, (byte) 2).setOpChecked(childIndex, -2038314960).setIndexChecked(index, -1403051862).setText(text, (byte) 19);
				BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(scriptEvent, (byte) 127), -1484194837);
			}
			boolean enabled = true;
			// Only a positive scaled opcode runs handleOpcode, whose result can stop the packet;
			// otherwise enabled stays true.
			if (widget.opcode * -90794217 > 0) {
				if (guard >= 1311907745) {
					throw new IllegalStateException();
				}
				enabled = PlayerSpawn.handleOpcode(widget, 926553544);
			}

			if (!enabled) {
				if (guard >= 1311907745) {
					throw new IllegalStateException();
				}

			} else {
				// Sends only when bit childIndex-1 of the widget's flags is set; childIndex 2
				// tests bit 1.
				if ((0 != (GameState.instance.getFlags(widget, (short) 255) >> childIndex - 1 & 1))) {
					// Index 0 selects the plain packet. Any other index selects the indexed one,
					// which appends index-1 as a byte, so index 3 is written as 2.
					if (index == 0) {
						if (guard >= 1311907745) {
							throw new IllegalStateException();
						}
						OutPacket packet = SceneLayer.createBuffer(PacketType.WIDGET_EVENT, client.packetWriter.handler, (byte) 88);
						packet.buffer.writeInt(id, 616039869);
						packet.buffer.writeShort(x, -1542382992);
						packet.buffer.writeShort(y, -1542382992);
						ByteBuffer.writeByteStatic(packet.buffer, childIndex, (byte) -52);
						client.packetWriter.addPending(packet, -1301097035);
					} else {
						OutPacket packet = SceneLayer.createBuffer(PacketType.WIDGET_EVENT_INDEXED, client.packetWriter.handler, (byte) 20);
						packet.buffer.writeInt(id, 104651136);
						packet.buffer.writeShort(x, -1542382992);
						packet.buffer.writeShort(y, -1542382992);
						ByteBuffer.writeByteStatic(packet.buffer, childIndex, (byte) -122);
						ByteBuffer.writeByteStatic(packet.buffer, index - 1, (byte) -127);
						client.packetWriter.addPending(packet, -1301097035);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.fo(" + ')');
		}
	}

	static Renderer2 getDefaultTable(int guard) {
		try {
			return InputUtil.renderer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ea.ab(" + ')');
		}
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}
}
