/*
 * Holds static helpers only, and the constructor throws, so the class is never instantiated.
 * processState resizes a widget from its parent's size by width and height mode. It may then mark
 * the widget as the context's focus, resize a text-input slot, and queue a script event when the
 * size changed. sendPacket serialises a widget's arguments into a WIDGET_ARGUMENTS packet and adds
 * it to client.packetWriter, but only if the widget exists and its bit 23 is set. checkRange
 * combines two Source.inRange tests, and a 64-entry LruCache can be cleared by several methods.
 */
package unnamed;

public class PacketSender2 extends LinkedNode {

	public static void flushA(Archive2 archive) {
	}

	/**
	 * Cleared by the three cache-clear methods below.
	 */
	static LruCache cache = new LruCache(64);
	static final int SIZE_LIMIT = 11;
	static int pendingCount;

	public static void flushB(Archive2 archive) {
	}

	public static void flushArchive(Archive2 archive) {
	}

	public static void flushStore(Archive2 archive) {
	}

	public static void clearCache() {
		LruCache.clearAll(cache);
	}

	public static void clearCacheAlt() {
		LruCache.clearAll(cache);
	}

	/**
	 * Order matters here. Modes 0 to 2 set width and height first. Mode 4 then derives width from
	 * the new height, and after that height from the new width. The tag checks end the call early,
	 * by a return or an IllegalStateException, unless tag is above 255.
	 */
	static void processState(Widget2 widget, int parentWidth, int parentHeight, boolean notify, Node5 context, TaskQueue queue, short tag) {
		try {
			int oldX = widget.width * 1115597881;
			int oldY = widget.height * 293773697;
			// Mode 0 uses the raw size as is, mode 1 uses the parent size minus the raw size, and
			// mode 2 scales the parent size by raw/16384.
			if (widget.widthMode * -1966367247 == 0) {
				widget.width = widget.rawWidth * 2070538269;
			} else if (1 == -1966367247 * widget.widthMode) {
				widget.width = (parentWidth - widget.rawWidth * 1523460725) * -1261469175;
			} else if (-1966367247 * widget.widthMode == 2) {
				if (tag <= 255) {
					throw new IllegalStateException();
				}

				// For a raw value of 8192 and a parent width of 800, 800*8192 >> 14 gives 400.
				widget.width = (parentWidth * (widget.rawWidth * 1523460725) >> 14) * -1261469175;
			}

			if (0 == widget.heightMode * 372143361) {
				widget.height = widget.rawHeight * 2102819615;
			} else if (372143361 * widget.heightMode == 1) {
				if (tag <= 255) {
					throw new IllegalStateException();
				}

				widget.height = (parentHeight - widget.rawHeight * 549489055) * -1358979455;
			} else if (2 == 372143361 * widget.heightMode) {
				if (tag <= 255) {
					throw new IllegalStateException();
				}

				widget.height = (widget.rawHeight * 549489055 * parentHeight >> 14) * -1358979455;
			}

			// Keeps the extentX:extentY aspect ratio against the height just computed; an extentY
			// of zero throws ArithmeticException, which is wrapped.
			if (4 == widget.widthMode * -1966367247) {
				if (tag <= 255) {
					return;
				}

				widget.width = widget.extentX * 400524509 * (widget.height * 293773697) / (widget.extentY * 2089641037) * -1261469175;
			}

			// When both modes are 4, the height has not been changed by the first pass. Width is
			// therefore derived from the old height, and height then from that new width.
			if (widget.heightMode * 372143361 == 4) {
				if (tag <= 255) {
					return;
				}

				widget.height = -1358979455 * (widget.width * 1115597881 * (2089641037 * widget.extentY) / (400524509 * widget.extentX));
			}

			// A widget with content type 1337 becomes the focus of the given context.
			if (1337 == -90794217 * widget.contentType) {
				if (tag <= 255) {
					return;
				}

				context.focus = widget;
			}

			// Text-input widgets keep their slot's bounds in step with the new width and height.
			if (Widget2.KIND_TEXT_INPUT == -1510882375 * widget.kind) {
				widget.getSlot(-1720891802).updateBounds(1115597881 * widget.width, widget.height * 293773697, -1834164345);
			}

			// oldX and oldY hold the width and height from before this call, so an event is queued
			// only when one of them changed and a payload is pending.
			if (notify) {
				if (tag <= 255) {
					return;
				}

				if (widget.pendingPayload != null) {
					if (tag <= 255) {
						throw new IllegalStateException();
					}

					// only queue the event when the position actually changed
					if (oldX == 1115597881 * widget.width) {
						if (tag <= 255) {
							throw new IllegalStateException();
						}

						if (oldY == widget.height * 293773697) {
							return;
						}

						if (tag <= 255) {
							throw new IllegalStateException();
						}
					}

					// Builds an event that targets this widget and carries its pending payload as
					// arguments, then adds it to the given queue.
					queue.queueNode(ScriptEventBuilderImpl.createEvent(new ScriptEventBuilderImpl().setTargetChecked(widget, (byte) 0).withArguments(widget.pendingPayload), (byte) 73), 1697206599);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pf.ag(").append(')').toString());
		}
	}

	public static void clearCacheSecond() {
		LruCache.clearAll(cache);
	}

	/**
	 * Returns silently when no widget matches componentId and childId, or when bit 23 of the
	 * widget's size value is clear. A tag of 4 makes these paths throw instead.
	 */
	static void sendPacket(int componentId, int childId, int extra, int value, Object[] args, byte tag) {
		try {
			int guard = 0;
			Widget2 widget = GroupCache.findEntryStatic(GameState.instance, componentId, childId, (byte) -106);
			if (guard == 0) {
				if (tag == 4) {
					throw new IllegalStateException();
				}

				if (widget == null) {
					if (tag == 4) {
						return;
					}

					return;
				}
			}

			if (guard == 0) {
				int enabled;
				if ((GameState.instance.getSize(widget, (byte) 0) >> 23 & 1) != 0) {
					if (tag == 4) {
						throw new IllegalStateException();
					}

					enabled = 1;
				} else {
					enabled = 0;
				}

				if (enabled == 0) {
					if (tag == 4) {
						throw new IllegalStateException();
					}

					return;
				}
			}

			OutPacket packet = SceneLayer.createBuffer(PacketType.WIDGET_ARGUMENTS, client.packetWriter.handler, (byte) 74);
			// A zero byte goes first. start records the position after it, so the byte written at
			// the end can hold the length of everything that follows.
			ByteBuffer.writeByteStatic(packet.buffer, 0, (byte) 0);
			int start = 702114061 * packet.buffer.position;
			packet.buffer.writeInt(value, 0);
			ByteBuffer.writeByteStatic(packet.buffer, extra, (byte) 0);
			packet.buffer.writeInt(componentId, 0);
			packet.buffer.writeShort(childId, 0);
			Object[] values = args;

			// Integers are written as ints, Strings as strings, and null as one zero byte. An
			// IntArrayList is written as a short length followed by ints or strings, depending on
			// its kind. Any other type writes nothing.
			for (int index = 0; index < values.length; ++index) {
				if (tag == 4) {
					throw new IllegalStateException();
				}

				Object arg = values[index];
				if (arg instanceof Integer) {
					if (tag == 4) {
						throw new IllegalStateException();
					}

					packet.buffer.writeInt((Integer) arg, 0);
				} else if (arg instanceof String) {
					if (tag == 4) {
						throw new IllegalStateException();
					}

					ByteBuffer.writeStringStatic(packet.buffer, (String) arg, (short) 25054);
				} else if (arg instanceof IntArrayList) {
					if (tag == 4) {
						throw new IllegalStateException();
					}

					IntArrayList list = (IntArrayList) arg;
					int length = list.size(231441325);
					packet.buffer.writeShort(length, 0);
					if (ArrayKind.INT == list.kind) {
						if (tag == 4) {
							throw new IllegalStateException();
						}

						int[] ints = list.intArray(-399979208);

						for (int j = 0; j < length; ++j) {
							if (tag == 4) {
								throw new IllegalStateException();
							}

							packet.buffer.writeInt(ints[j], 0);
						}
					} else {
						// Non-int lists are cast element by element to String, so a non-string
						// element throws ClassCastException, which is wrapped.
						Object[] objects = IntArrayList.objectArray(list, 1859895154);

						for (int j = 0; j < length; ++j) {
							if (tag == 4) {
								throw new IllegalStateException();
							}

							ByteBuffer.writeStringStatic(packet.buffer, (String) objects[j], (short) 21661);
						}
					}
				} else if (null == arg) {
					if (tag == 4) {
						throw new IllegalStateException();
					}

					ByteBuffer.writeByteStatic(packet.buffer, 0, (byte) 0);
				}
			}

			// The start and end positions are read the same way, so their difference is the body
			// size. With no arguments it is 4+1+4+2 = 11 bytes.
			ByteBuffer.writeUByteStatic2(packet.buffer, 702114061 * packet.buffer.position - start, 2119019222);
			client.packetWriter.addPending(packet, 0);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pf.fl(").append(')').toString());
		}
	}

	/**
	 * Always throws, so no instance can ever be built.
	 */
	PacketSender2() throws Throwable {
		throw new Error();
	}

	/**
	 * Only resets the shared MapRegionRenderer cache.
	 */
	public static void resetStream(byte tag) {
		try {
			MapRegionRenderer.cache.reset();
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pf.af(").append(')').toString());
		}
	}

	/**
	 * Both inRange calls use the first and third point pairs. The second pair is tested only in
	 * the first call and the fourth only in the second, and both calls must pass for true.
	 */
	public static boolean checkRange(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, byte tag) {
		try {
			if (!Source.inRange(x0, y0, x1, y1, x2, y2, (byte) 2)) {
				// A failed first test gives false only when tag is -1; any other tag throws.
				if (tag != -1) {
					throw new IllegalStateException();
				}
				return false;
			}
			return Source.inRange(x0, y0, x2, y2, x3, y3, (byte) -118);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("pf.af(").append(')').toString());
		}
	}

}
