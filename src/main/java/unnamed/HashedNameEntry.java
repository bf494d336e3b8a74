/*
 * A ConfigEntry, built for opcode 3 by ConfigBlock, that holds a long hash and a name. Every read
 * override checks a leading value first: 255 keeps the current hashValue, and anything else
 * adjusts the position and reads an int as the hash. Each read then reads the name string. Every
 * write override passes the scaled hash and the name to writeHashedName. Two static helpers also
 * sit here: one applies script widget commands that pop their arguments from IntStack, and one
 * formats numbers with K, M or B suffixes.
 */
package unnamed;

public class HashedNameEntry extends ConfigEntry {

	final ConfigBlock owner;
	/**
	 * This default stays in place whenever a read finds the 255 marker.
	 */
	long hashValue = 148600610369633803L;
	/**
	 * Stays null until a read runs, so writing before any read passes a null name.
	 */
	String name = null;

	static final int MARKER_114 = 114;
	static final int SIZE_LIMIT = 16;
	static final int FLAG_ONE = 1;

	@Override
	void writeData(OutputBuffer output) {
		// Makes the same call as writeWithFlag, writeTo and writeCompact; the four differ only in
		// the byte argument.
		output.writeHashedName(-2076329511100161443L * this.hashValue, this.name, (byte) 69);
	}

	HashedNameEntry(ConfigBlock owner) {
		this.owner = owner;
	}

	/**
	 * When the marker is not 255 and the guard is at least -989877912, this throws
	 * IllegalStateException before the hash is read.
	 */
	@Override
	void readFields(ByteBuffer buffer, int guard) {
		try {
			if (255 != ByteBuffer.readUByteStatic2(buffer, -346779531)) {
				if (guard >= -989877912) {
					throw new IllegalStateException();
				}
				// The position must be adjusted before the int is read; the int times the constant
				// becomes hashValue.
				buffer.position -= -1095856699;
				this.hashValue = -148600610369633803L * (long) buffer.readInt((byte) 1);
			}
			this.name = buffer.readString((byte) 3);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.az(" + ')');
		}
	}

	/**
	 * Returns 1 when it handles opcode 1000, 1001, 1003, 1005 or 1006 and 2 for any other. An
	 * opcode of 2000 or more has 1000 taken off and pops a widget id to choose the widget, so 2001
	 * acts as 1001 on the looked-up widget. Lower opcodes act on viewState or activeWidget, chosen
	 * by useViewState.
	 */
	static int applyWidgetCommand(int opcode, ScriptContext context, boolean useViewState, int guard) {
		try {
			Widget2 widget;
			if (opcode >= 2000) {
				if (guard != -1306305670) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				int widgetId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
				widget = GroupCache.lookupGroupStatic(GameState.instance, widgetId, (byte) 109);
			} else {
				if (useViewState) {
					if (guard != -1306305670) {
						throw new IllegalStateException();
					}
					widget = DefaultWidget.viewState;
				} else {
					widget = DefaultWidget.activeWidget;
				}
			}
			if (1000 == opcode) {
				if (guard != -1306305670) {
					throw new IllegalStateException();
				} else {
					ScriptState.stackPointer -= 480164916;
					widget.rawX = IntStack.ints[ScriptState.stackPointer * -324749371] * -1076753689;
					widget.rawY = 1989424741 * IntStack.ints[1 + ScriptState.stackPointer * -324749371];
					widget.xMode = 1632281619 * IntStack.ints[2 + ScriptState.stackPointer * -324749371];
					widget.yMode = IntStack.ints[3 + ScriptState.stackPointer * -324749371] * 454876301;
					PathStep.applyPosition(widget, 773246731 * FrameFactory.mouseX, CursorState.mouseY * 8379747, GameState.instance, client.cycle, -2055866783);
					if (-1510882375 * widget.kind == Widget2.KIND_CONTAINER) {
						if (guard != -1306305670) {
							throw new IllegalStateException();
						}
						Widget2[] siblingList;
						// The upper 16 bits of the scaled id pick the group array when childKey is
						// -1. Otherwise the children of the group found by groupId are laid out
						// again.
						if (-1 == 63131743 * widget.childKey) {
							if (guard != -1306305670) {
								throw new IllegalStateException();
							}
							siblingList = GameState.instance.groups[widget.id * -1163656551 >> 16];
						} else {
							siblingList = GroupCache.lookupGroupStatic(GameState.instance, widget.groupId * -1502647899, (byte) 120).children;
						}
						Widget2[] siblings = siblingList;
						Renderer.layoutChildren(siblings, widget, false, GameState.instance, client.cycle, 1225806495);
					}

					return 1;
				}
			} else if (1001 == opcode) {
				if (guard != -1306305670) {
					throw new IllegalStateException();
				} else {
					ScriptState.stackPointer -= 480164916;
					widget.rawWidth = IntStack.ints[ScriptState.stackPointer * -324749371] * 1034606045;
					widget.rawHeight = -259501473 * IntStack.ints[1 + ScriptState.stackPointer * -324749371];
					widget.widthMode = IntStack.ints[2 + ScriptState.stackPointer * -324749371] * -1430539503;
					widget.heightMode = IntStack.ints[ScriptState.stackPointer * -324749371 + 3] * -565540095;
					PathStep.applyPosition(widget, 773246731 * FrameFactory.mouseX, CursorState.mouseY * 8379747, GameState.instance, client.cycle, -1983695323);
					if (Widget2.KIND_CONTAINER == widget.kind * -1510882375) {
						if (guard != -1306305670) {
							throw new IllegalStateException();
						}
						Widget2[] siblingList;
						if (-1 == 63131743 * widget.childKey) {
							if (guard != -1306305670) {
								throw new IllegalStateException();
							}
							siblingList = GameState.instance.groups[widget.id * -1163656551 >> 16];
						} else {
							siblingList = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * widget.groupId, (byte) 82).children;
						}
						Widget2[] siblings = siblingList;
						Renderer.layoutChildren(siblings, widget, false, GameState.instance, client.cycle, -1742273654);
					}

					return 1;
				}
			} else {
				boolean isHidden;
				if (opcode == 1003) {
					// One popped int decides the flag, and only 1 counts as true. The widget is
					// written only when the value changes.
					if (IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1) {
						if (guard != -1306305670) {
							throw new IllegalStateException();
						}
						isHidden = true;
					} else {
						isHidden = false;
					}
					boolean hidden = isHidden;
					if (widget.hidden != hidden) {
						if (guard != -1306305670) {
							throw new IllegalStateException();
						}
						widget.hidden = hidden;
					}

					return 1;
				} else if (opcode == 1005) {
					if (guard != -1306305670) {
						throw new IllegalStateException();
					} else {
						widget.selectable = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1;
						return 1;
					}
				} else {
					if (1006 == opcode) {
						boolean scrollable;
						if (IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1) {
							if (guard != -1306305670) {
								throw new IllegalStateException();
							}
							scrollable = true;
						} else {
							scrollable = false;
						}
						widget.scrollable = scrollable;
						return 1;
					} else {
						return 2;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.aj(" + ')');
		}
	}

	/**
	 * Returns plain Long.toString(value) when the digits of the magnitude fit in maxDigits, or
	 * when no suffix tier fits. Otherwise it uses the smallest tier whose quotient fits.
	 * Long.MIN_VALUE keeps a negative magnitude, fails every floor check and is returned plainly.
	 */
	static String formatCompactNumber(long value, int maxDigits, int decimals, boolean formatFlag, TextFormat format, int guard) {
		try {
			boolean negative = value < 0L;
			long magnitude = Math.abs(value);
			if (Long.toString(magnitude).length() <= maxDigits) {
				if (guard <= 722349416) {
					throw new IllegalStateException();
				} else {
					return Long.toString(value);
				}
			} else {
				long divisor = -1L;
				String suffix = "";
				// A tier is tried only when the one below it did not fit and the magnitude reaches
				// its floor. If K does not fit and the magnitude is below the million floor, no
				// suffix is used.
				if (magnitude >= NumberSuffixes.thousandFloor) {
					if (guard <= 722349416) {
						throw new IllegalStateException();
					}
					if (Long.toString(magnitude / NumberSuffixes.thousand).length() <= maxDigits) {
						if (guard <= 722349416) {
							throw new IllegalStateException();
						} else {
							divisor = NumberSuffixes.thousand;
							suffix = "K";
						}
					} else if (magnitude >= NumberSuffixes.millionFloor) {
						if (Long.toString(magnitude / NumberSuffixes.million).length() <= maxDigits) {
							if (guard <= 722349416) {
								throw new IllegalStateException();
							}
							divisor = NumberSuffixes.million;
							suffix = "M";
						} else if (magnitude >= NumberSuffixes.billionFloor) {
							if (guard <= 722349416) {
								throw new IllegalStateException();
							}
							if (Long.toString(magnitude / NumberSuffixes.billion).length() <= maxDigits) {
								if (guard <= 722349416) {
									throw new IllegalStateException();
								}
								divisor = NumberSuffixes.billion;
								suffix = "B";
							}
						}
					}
				}
				if (-1L == divisor) {
					return Long.toString(value);
				} else {
					// Example, assuming a thousand of 1000: value -1234567, maxDigits 4, decimals
					// 1. The 7 digits do not fit, 1234 does, so K is chosen. scaled is 12345670,
					// and 12345670/1000 = 12345 goes to formatNumber, with a "-" sign placed in
					// front.
					long scaled = magnitude;
					for (int i = 0; i < decimals; ++i) {
						if (guard <= 722349416) {
							throw new IllegalStateException();
						}
						scaled *= 10L;
					}
					String digits = TextFormat.formatNumber(scaled / divisor, decimals, false, formatFlag, format);
					String sign;
					if (negative) {
						if (guard <= 722349416) {
							throw new IllegalStateException();
						}
						sign = "-";
					} else {
						sign = "";
					}
					return new StringBuilder().append(sign).append(digits).append(suffix).toString();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.ab(" + ')');
		}
	}

	@Override
	void writeWithFlag(OutputBuffer output, byte guard) {
		try {
			output.writeHashedName(-2076329511100161443L * this.hashValue, this.name, (byte) 44);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ig.af(" + ')');
		}
	}

    /**
     * Does the same read as readFields, without the guard check or rewrapping; readSnapshot
     * matches it except for the string argument.
     */
    @Override
    void readState(ByteBuffer buffer) {
        if (255 != ByteBuffer.readUByteStatic2(buffer, -346779531)) {
            buffer.position -= -1095856699;
            this.hashValue = -148600610369633803L * (long)buffer.readInt((byte) 1);
        }

        this.name = buffer.readString((byte) -64);
    }

    @Override
    void writeTo(OutputBuffer output) {
        output.writeHashedName(-2076329511100161443L * this.hashValue, this.name, (byte) 45);
    }
    @Override
    void writeCompact(OutputBuffer output) {
        output.writeHashedName(-2076329511100161443L * this.hashValue, this.name, (byte) -80);
    }

    @Override
    void readSnapshot(ByteBuffer buffer) {
        if (255 != ByteBuffer.readUByteStatic2(buffer, -346779531)) {
            buffer.position -= -1095856699;
            this.hashValue = -148600610369633803L * (long)buffer.readInt((byte) 1);
        }

        this.name = buffer.readString((byte) -70);
    }
}
