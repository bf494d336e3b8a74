/*
 * Decodes a block made of an int key, a version and a run of opcode-tagged entries, and writes
 * those entries back out. Each reader stores the scaled key and version, then loops over opcodes
 * until it reads 0. Each opcode from 1 to 15 builds one ConfigEntry subclass, which reads its own
 * payload from the same buffer and is appended to entries; any other opcode throws. The writers
 * first compare the output's key and version with this block's, then call writeChecked on each
 * entry in list order, then change output.version. Several static helpers that do not touch block
 * state sit alongside.
 */
package unnamed;

import java.util.ArrayList;

public class ConfigBlock {

	/**
	 * Set from the first int of the block times a constant; both writers compare a scaled form of
	 * it with output.key before anything is written.
	 */
	long key;
	/**
	 * The constructor seeds this, but every reader overwrites it with the value read right after
	 * the key.
	 */
	public int version;
	/**
	 * Holds the decoded entries in stream order, because addLast appends them as read; the writers
	 * emit them in that same order.
	 */
	NodeList entries;

	static final int MODE_FIVE = 5;
	static final int MODE_ONE = 1;
	static final int MODE_TWO = 2;
	static final int MODE_THREE = 3;
	static final int MODE_TWELVE = 12;

	/**
	 * Entry opcodes: 1 IntSetting, 2 PercentSetting, 3 HashedNameEntry, 4 HslColor2, 5
	 * MemberRemoval, 6 BooleanSetting, 7 BoundsSync, 8 PositionSync, 9 ValueSync, 10 ScaleSetting,
	 * 11 PositionState, 12 StringEntry, 13 LevelEntry, 14 CharEntry, 15 ObjectParamHandler. An
	 * opcode outside 1 to 15 throws a RuntimeException with an empty message, and entries appended
	 * before it stay in the list.
	 */
	void readEntries(ByteBuffer buffer) {
		this.key = (long) buffer.readInt(2044571467) * 3136638204290779275L;
		this.version = buffer.readUByte((byte) 1) * -1051425213;
        // The first opcode is read before the loop, so a stream whose first opcode is 0 gives a
        // block with no entries.
        int opcode = ByteBuffer.readOpcode(buffer, -346779531);

        while (0 != opcode) {
            ConfigEntry entry;
            if (3 == opcode) {
                entry = new HashedNameEntry(this);
            } else if (opcode == 1) {
                entry = new IntSetting(this);
            } else if (opcode == 13) {
                entry = new LevelEntry(this);
            } else if (4 == opcode) {
                entry = new HslColor2(this);
            } else if (6 == opcode) {
                entry = new BooleanSetting(this);
            } else if (opcode == 5) {
                entry = new MemberRemoval(this);
            } else if (opcode == 2) {
                entry = new PercentSetting(this);
            } else if (opcode == 7) {
                entry = new BoundsSync(this);
            } else if (14 == opcode) {
                entry = new CharEntry(this);
            } else if (opcode == 8) {
                entry = new PositionSync(this);
            } else if (9 == opcode) {
                entry = new ValueSync(this);
            } else if (opcode == 10) {
                entry = new ScaleSetting(this);
            } else if (opcode == 11) {
                entry = new PositionState(this);
            } else if (opcode == 12) {
                entry = new StringEntry(this);
            } else {
                if (opcode != 15) {
                    throw new RuntimeException("");
                }

                entry = new ObjectParamHandler(this);
            }

            // The entry takes its own bytes before the next opcode is read. If an entry reads too
            // few or too many bytes, every later opcode is read from the wrong place.
            entry.read(buffer, -2133361549);
            NodeList.addLast(this.entries, entry);
            opcode = ByteBuffer.readOpcode(buffer, -346779531);
        }

	}

    /**
     * Uses the same decode and opcode table as readEntries and differs only in the int arguments
     * given to readInt and entry.read.
     */
    void readEntriesAlt(ByteBuffer buffer) {
        this.key = (long) buffer.readInt(271624158) * 3136638204290779275L;
        this.version = buffer.readUByte((byte) 1) * -1051425213;

        int opcode = ByteBuffer.readOpcode(buffer, -346779531);

        while (0 != opcode) {
            ConfigEntry entry;
            if (3 == opcode) {
                entry = new HashedNameEntry(this);
            } else if (opcode == 1) {
                entry = new IntSetting(this);
            } else if (opcode == 13) {
                entry = new LevelEntry(this);
            } else if (4 == opcode) {
                entry = new HslColor2(this);
            } else if (6 == opcode) {
                entry = new BooleanSetting(this);
            } else if (opcode == 5) {
                entry = new MemberRemoval(this);
            } else if (opcode == 2) {
                entry = new PercentSetting(this);
            } else if (opcode == 7) {
                entry = new BoundsSync(this);
            } else if (14 == opcode) {
                entry = new CharEntry(this);
            } else if (opcode == 8) {
                entry = new PositionSync(this);
            } else if (9 == opcode) {
                entry = new ValueSync(this);
            } else if (opcode == 10) {
                entry = new ScaleSetting(this);
            } else if (opcode == 11) {
                entry = new PositionState(this);
            } else if (opcode == 12) {
                entry = new StringEntry(this);
            } else {
                if (opcode != 15) {
                    throw new RuntimeException("");
                }

                entry = new ObjectParamHandler(this);
            }

            entry.read(buffer, -1540742998);
            NodeList.addLast(this.entries, entry);
            opcode = ByteBuffer.readOpcode(buffer, -346779531);
        }

    }
    /**
     * Uses the same decode and opcode table as readEntries and differs only in the int arguments
     * given to readInt and entry.read.
     */
    void readEntriesLegacy(ByteBuffer buffer) {
        this.key = (long) buffer.readInt(1324457612) * 3136638204290779275L;
        this.version = buffer.readUByte((byte) 1) * -1051425213;

        int opcode = ByteBuffer.readOpcode(buffer, -346779531);

        while (0 != opcode) {
            ConfigEntry entry;
            if (3 == opcode) {
                entry = new HashedNameEntry(this);
            } else if (opcode == 1) {
                entry = new IntSetting(this);
            } else if (opcode == 13) {
                entry = new LevelEntry(this);
            } else if (4 == opcode) {
                entry = new HslColor2(this);
            } else if (6 == opcode) {
                entry = new BooleanSetting(this);
            } else if (opcode == 5) {
                entry = new MemberRemoval(this);
            } else if (opcode == 2) {
                entry = new PercentSetting(this);
            } else if (opcode == 7) {
                entry = new BoundsSync(this);
            } else if (14 == opcode) {
                entry = new CharEntry(this);
            } else if (opcode == 8) {
                entry = new PositionSync(this);
            } else if (9 == opcode) {
                entry = new ValueSync(this);
            } else if (opcode == 10) {
                entry = new ScaleSetting(this);
            } else if (opcode == 11) {
                entry = new PositionState(this);
            } else if (opcode == 12) {
                entry = new StringEntry(this);
            } else {
                if (opcode != 15) {
                    throw new RuntimeException("");
                }

                entry = new ObjectParamHandler(this);
            }

            entry.read(buffer, -1491853646);
            NodeList.addLast(this.entries, entry);
            opcode = ByteBuffer.readOpcode(buffer, -346779531);
        }

    }

	/**
	 * The list must exist before the read because readEntriesChecked appends into it. The guard
	 * passed is the one value for which none of readEntriesChecked's guard checks throws.
	 */
	public ConfigBlock(ByteBuffer buffer) {
		this.version = 1051425213;
		this.entries = new NodeList();
		readEntriesChecked(this, buffer, 1871139444);
	}

	/**
	 * Entries are written through writeChecked. A guard of -616858415 throws IllegalStateException
	 * on a version mismatch, or before the first entry when the list is not empty. Every
	 * RuntimeException, including a mismatch, is rewrapped with this method's tag.
	 */
	public void writeEntries(OutputBuffer output, int guard) {
		try {
	        // Each side is multiplied by a different constant before the comparison, so key and
	        // output.key must each stay in their own scaled form. A mismatch throws before any
	        // byte is written.
	        if (output.key * -7981298375333928091L != this.key * -5910733901834723549L) {
	            throw new RuntimeException("");
	        }

	        if (output.version * 573608791 != version * -1560054165) {
	            if (guard == -616858415) throw new IllegalStateException();
	            throw new RuntimeException("");
	        }

	        // nextOf is given only the list, so the traversal position is kept by the list and
	        // reset by first(). Walking the same list elsewhere during this loop would move that
	        // position.
	        for (ConfigEntry entry = (ConfigEntry) this.entries.first(); null != entry; entry = (ConfigEntry) LinkedListUtil.nextOf(this.entries)) {
	            if (guard == -616858415) throw new IllegalStateException();
	            entry.writeChecked(output, (byte) 123);
	        }

	        // This runs only after every entry has been written, so an entry that throws leaves
	        // output.version unchanged.
	        output.version -= 1766455193;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "if.af(" + ')');
		}
    }


    /**
     * Static form of the same opcode decode, aimed at a given block; entries are appended after
     * whatever the block's list already holds.
     */
    public static void readEntriesInto(ConfigBlock block, ByteBuffer buffer) {
        if (block == null) {
            block.readEntriesLegacy(buffer);
        }
        block.key = (long) buffer.readInt(608776554) * 3136638204290779275L;
        block.version = buffer.readUByte((byte) 1) * -1051425213;

        int opcode = ByteBuffer.readOpcode(buffer, -346779531);
        while (0 != opcode) {
            ConfigEntry entry;
            if (3 == opcode) {
                entry = new HashedNameEntry(block);
            } else if (opcode == 1) {
                entry = new IntSetting(block);
            } else if (opcode == 13) {
                entry = new LevelEntry(block);
            } else if (4 == opcode) {
                entry = new HslColor2(block);
            } else if (6 == opcode) {
                entry = new BooleanSetting(block);
            } else if (opcode == 5) {
                entry = new MemberRemoval(block);
            } else if (opcode == 2) {
                entry = new PercentSetting(block);
            } else if (opcode == 7) {
                entry = new BoundsSync(block);
            } else if (14 == opcode) {
                entry = new CharEntry(block);
            } else if (opcode == 8) {
                entry = new PositionSync(block);
            } else if (9 == opcode) {
                entry = new ValueSync(block);
            } else if (opcode == 10) {
                entry = new ScaleSetting(block);
            } else if (opcode == 11) {
                entry = new PositionState(block);
            } else if (opcode == 12) {
                entry = new StringEntry(block);
            } else {
                if (opcode != 15) {
                    throw new RuntimeException("");
                }

                entry = new ObjectParamHandler(block);
            }

            entry.read(buffer, -1556884441);
            NodeList.addLast(block.entries, entry);
            opcode = ByteBuffer.readOpcode(buffer, -346779531);
        }
    }



	/**
	 * Each delta is multiplied by its own constant before it is added to x, y or z. The offset is
	 * set through setOffset to the scaled current offset plus offsetDelta, which is added
	 * unscaled.
	 */
	public static void moveBy(ByteBuffer target, int dx, int dy, int dz, int offsetDelta) {
		if (target == null) {
			target.toString();
		}

		target.x += -1593759415 * dx;
		target.y += -1271660423 * dy;
		target.z += 1296710373 * dz;
		target.setOffset(target.offset * 1808185059 + offsetDelta, -437316553);
	}

	/**
	 * Returns the holder's own items list, so changes made through the result show in the
	 * container.
	 */
	public static ArrayList getEntries(ContainerHolder container) {
		return container.holder.items;
	}

	/**
	 * Returns archive.index multiplied by a constant, with no range check.
	 */
	public static int getIndex(Archive archive) {
		return archive.index * 158094804;
	}

    /**
     * Makes the same key and version checks as writeEntries, but in one condition, with no guard
     * and no rewrapping; each entry is written with a different byte argument.
     */
    public void writeEntriesChecked(OutputBuffer output) {
        if (output.key * -7981298375333928091L != this.key * -5910733901834723549L || output.version * 573608791 != this.version * -1560054165) {
            throw new RuntimeException("");
        } else {
            for (ConfigEntry entry = (ConfigEntry) this.entries.first(); null != entry; entry = (ConfigEntry) LinkedListUtil.nextOf(this.entries)) {
                entry.writeChecked(output, (byte) 52);
            }

            output.version -= 1766455193;
        }
    }

    /**
     * This is the reader the constructor uses. With guard 1871139444 every check passes and
     * opcodes map as in readEntries. With any other guard, the check at the top of the loop throws
     * IllegalStateException at the first nonzero opcode, before any dispatch. RuntimeExceptions
     * are rewrapped with this method's tag.
     */
    public static void readEntriesChecked(ConfigBlock block, ByteBuffer buffer, int guard) {
        {
            if (block == null) {
                block.readEntriesWith(buffer, guard);
            } else {
                ConfigEntry entry;
                try {
                    block.key = 3136638204290779275L * (long) buffer.readInt(592163377);
                    // The version is read with readUByte here, whereas readEntriesWith uses
                    // readSmart, so the two accept different stream layouts.
                    block.version = -1051425213 * buffer.readUByte((byte) 1);

                    for (int opcode = ByteBuffer.readOpcode(buffer, -346779531); 0 != opcode; opcode = ByteBuffer.readOpcode(buffer, -346779531)) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        if (3 == opcode) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new HashedNameEntry(block);
                        } else if (opcode == 1) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new IntSetting(block);
                        } else if (opcode == 13) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new LevelEntry(block);
                        } else if (4 == opcode) {
                            entry = new HslColor2(block);
                        } else if (6 == opcode) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new BooleanSetting(block);
                        } else if (opcode == 5) {
                            entry = new MemberRemoval(block);
                        } else if (opcode == 2) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new PercentSetting(block);
                        } else if (opcode == 7) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new BoundsSync(block);
                        } else if (14 == opcode) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new CharEntry(block);
                        } else if (opcode == 8) {
                            if (guard != 1871139444) {
                                return;
                            }

                            entry = new PositionSync(block);
                        } else if (9 == opcode) {
                            entry = new ValueSync(block);
                        } else if (opcode == 10) {
                            if (guard != 1871139444) {
                                return;
                            }

                            entry = new ScaleSetting(block);
                        } else if (opcode == 11) {
                            entry = new PositionState(block);
                        } else if (opcode == 12) {
                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new StringEntry(block);
                        } else {
                            if (opcode != 15) {
                                throw new RuntimeException("");
                            }

                            if (guard != 1871139444) {
                                throw new IllegalStateException();
                            }

                            entry = new ObjectParamHandler(block);
                        }

                        // Uses the same read argument as readEntriesWith, so entries decode the
                        // same way through either path.
                        entry.read(buffer, -1411701108);
                        NodeList.addLast(block.entries, entry);
                    }
                } catch (RuntimeException e) {
                    throw ErrorWrapper.wrap(e, "if.az(" + ')');
                }

            }
        }
    }


	/**
	 * Stores the four values, each multiplied by its own constant, into Config2 statics. The guard
	 * is never read, and each call replaces all four values.
	 */
	static void setViewport(int x, int y, int width, int height, byte guard) {
		try {
			Config2.viewportX = x * 173745189;
			Config2.viewportY = y * -1367216911;
			Config2.viewportWidth = width * -269856411;
			Config2.viewportHeight = height * -1506539367;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "if.aj(" + ')');
		}
	}

	/**
	 * Expects at least two elements; a shorter array raises an exception that is rewrapped. If
	 * values[0] plus EPSILON is below 4/3 and the guard is not -850399243, the method returns
	 * without touching the array. In the other branch both values are set whatever the guard is.
	 */
	static void clampToBounds(float[] values, int guard) {
		try {
			if (SplineMath.EPSILON + values[0] < 1.3333334F) {
				if (guard != -850399243) {
					return;
				}
				// values[1] is kept between the roots of t^2 + (v0 - 2)t + (v0 - 1)^2
				float linear = values[0] - 2.0F;
				float offset = values[0] - 1.0F;
				// Example with values[0] = 1: linear is -1, offset is 0 and root is 1, so upper is
				// 1 and lower is 0, and values[1] ends between 0 + EPSILON and 1 - EPSILON. At
				// values[0] = 4/3 the discriminant is 0 and both roots are 1/3. For values[0]
				// below 0 the square root is NaN, both comparisons are false and values[1] is left
				// as it was.
				float root = (float) Math.sqrt(linear * linear - offset * 4.0F * offset);
				float upper = (-linear + root) * 0.5F;
				// Only one bound is applied per call. The upper bound is checked first, and the
				// lower bound is checked only when the upper one was not exceeded.
				if (SplineMath.EPSILON + values[1] > upper) {
					if (guard != -850399243) {
						return;
					}
					values[1] = upper - SplineMath.EPSILON;
				} else {
					float lower = 0.5F * (-linear - root);
					if (values[1] < SplineMath.EPSILON + lower) {
						values[1] = lower + SplineMath.EPSILON;
					}
				}
			} else {
				// At or beyond 4/3 the pair is pulled just inside (4/3, 1/3), the point where the
				// two roots above meet.
				values[0] = 1.3333334F - SplineMath.EPSILON;
				values[1] = 0.33333334F - SplineMath.EPSILON;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "if.ab(" + ')');
		}
	}

    /**
     * Does the same guarded decode as readEntriesChecked, on this instance, and wraps errors with
     * the same tag.
     */
    void readEntriesWith(ByteBuffer buffer, int guard) {
        {
            try {
                this.key = 3136638204290779275L * (long) buffer.readInt(592163377);
                // readSmart replaces readUByte here; running a stream built for the other reader
                // through this one shifts every byte after the version.
                this.version = -1051425213 * buffer.readSmart((byte) 1);

                for (int opcode = ByteBuffer.readOpcode(buffer, -346779531); 0 != opcode;
                     opcode = ByteBuffer.readOpcode(buffer, -346779531)) {
                    if (guard != 1871139444) {
                        throw new IllegalStateException();
                    }

                    ConfigEntry entry;
                    if (3 == opcode) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new HashedNameEntry(this);
                    } else if (opcode == 1) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new IntSetting(this);
                    } else if (opcode == 13) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new LevelEntry(this);
                    } else if (4 == opcode) {
                        entry = new HslColor2(this);
                    } else if (6 == opcode) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new BooleanSetting(this);
                    } else if (opcode == 5) {
                        entry = new MemberRemoval(this);
                    } else if (opcode == 2) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new PercentSetting(this);
                    } else if (opcode == 7) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new BoundsSync(this);
                    } else if (14 == opcode) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new CharEntry(this);
                    } else if (opcode == 8) {
                        if (guard != 1871139444) {
                            return;
                        }

                        entry = new PositionSync(this);
                    } else if (9 == opcode) {
                        entry = new ValueSync(this);
                    } else if (opcode == 10) {
                        if (guard != 1871139444) {
                            return;
                        }

                        entry = new ScaleSetting(this);
                    } else if (opcode == 11) {
                        entry = new PositionState(this);
                    } else if (opcode == 12) {
                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new StringEntry(this);
                    } else {
                        if (opcode != 15) {
                            throw new RuntimeException("");
                        }

                        if (guard != 1871139444) {
                            throw new IllegalStateException();
                        }

                        entry = new ObjectParamHandler(this);
                    }

                    entry.read(buffer, -1411701108);
                    NodeList.addLast(this.entries, entry);
                }

            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "if.az(" + ')');
            }
        }
    }

}
