/*
 * Keeps a two-dimensional int grid of per-tile bit flags and lets callers set, clear and test
 * those bits by world or local coordinates. The world-coordinate entry points subtract the grid
 * origin, read from an encoded field, to get array indices. Most of them then use the small
 * primitives setFlag, clearFlag and hasFlag, which OR, AND-NOT or test a mask at one cell. Wall
 * methods set a bit on a tile and the mirror bit on the neighbour across the wall, rectangle
 * methods flag every in-grid tile of a footprint that may be rotated, and the reset methods refill
 * the array with a border value and an interior value. The bounds must be stored before the array
 * is allocated, and the constructor does these steps in that order.
 */
package unnamed;

import net.runelite.api.CollisionData;

/**
 * Implements the RuneLite CollisionData view by handing out the flag array through getFlags; the
 * other members read and change that same array.
 */
public class FlagGrid implements CollisionData {

    // Origin and size fields hold encoded values; every read multiplies them by a decoding constant.
    final int[][] flags;
    static final int BLOCK_SIZE = 8;
    /**
     * Read as sizeY * 1473114359 by most bounds checks and loops, which gives the length of the
     * second array dimension.
     */
    int sizeY;
    /**
     * Bit 30, value 1073741824. resetAll, resetStaticAll and resetBorders write it into every
     * interior cell.
     */
    public static final int FLAG_SOLID = 1 << 30;
    static final int FLAG_BRIDGE = 1076101438;
    /**
     * Most world-to-local conversions read this as originY * 1140151217 and subtract the result
     * from the y coordinate.
     */
    int originY;
    /**
     * Most world-to-local conversions read this as originX * 370701143 and subtract the result
     * from the x coordinate.
     */
    int originX;
    static final int DEFAULT_ORIGIN = 1;
    /**
     * Read as -148155585 * sizeX by the loops and bounds checks, which gives the length of the
     * first array dimension.
     */
    int sizeX;
    static final int CHUNK_SPAN = 32;
    public static final int LOW_MASK = 15;
    static final int MAX_HEIGHT = 50;
    static final int NO_VALUE = -2;
    static Connection sharedCache;
    static final int HALF_BLOCK = 16;

    /**
     * Converts a world position to local indices by subtracting the decoded origin, then clears
     * the mask bits at that cell; the tag argument is not read. A position outside the array
     * raises ArrayIndexOutOfBoundsException, which the catch passes to ErrorWrapper.wrap with a
     * label before rethrowing.
     */
    public void clearFlags(int x, int y, int mask, int tag) {
        try {
            clearFlag(x - originX * 370701143, y - originY * 1140151217, mask, (byte) -45);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ao(" + ')');
        }
    }

    public void clearFlagsAt(int x, int y, int mask) {
        // The fixed tag has no effect, because clearFlags never reads its tag.
        clearFlags(x, y, mask, -2134326968);
    }

    /**
     * Clears the object bit 256, plus 131072 when extended, from every in-grid tile of a
     * width-by-height footprint whose lower corner is the world position (x, y). The tag gates
     * each step: a tag of 1 or less returns or throws IllegalStateException at the first guard it
     * reaches, so only tags of 2 and above get through. Example: with tag 5, rotation 1, width 2
     * and height 3 at local (10, 20), the method clears columns 10 to 12 and rows 20 to 21.
     */
    public void clearRectFlagsChecked(int x, int y, int width, int height, int rotation, boolean extended, byte tag) {
        try {
            int flagMask = 256;
            if (extended) {
                if (tag <= 1) {
                    throw new IllegalStateException();
                }

                // 256 + 131072 = 131328, so an extended footprint clears both bits in one AND-NOT
                // per tile.
                flagMask += 131072;
            }

            // Local lower corner. It may be negative or past the grid edge; the loops below clip
            // it instead of rejecting it.
            int zeroX = x - originX * 370701143;
            int zeroY = y - 1140151217 * originY;
            int swap;
            // Rotations 1 and 3 turn the footprint a quarter turn, so width and height trade
            // places. Rotations 0 and 2, and any other value, keep the footprint as given.
            if (rotation != 1) {
                if (tag <= 1) {
                    return;
                }

                if (3 == rotation) {
                    if (tag <= 1) {
                        throw new IllegalStateException();
                    }

                    swap = width;
                    width = height;
                    height = swap;
                }
            } else {
                swap = width;
                width = height;
                height = swap;
            }

            // Columns are the outer loop and rows the inner one, which matches the [x][y] layout
            // of flags.
            for (int tileX = zeroX; tileX < zeroX + width; ++tileX) {
                if (tag <= 1) {
                    return;
                }

                // Columns outside [0, width) are skipped rather than treated as errors, so a
                // footprint hanging off the grid changes only its in-grid part.
                if (tileX >= 0 && tileX < sizeX * -148155585) {
                    if (tag <= 1) {
                        return;
                    }

                    for (int tileY = zeroY; tileY < height + zeroY; ++tileY) {
                        if (tag <= 1) {
                            return;
                        }

                        // The same clipping is applied to rows against [0, height).
                        if (tileY >= 0 && tileY < sizeY * 1473114359) {
                            if (tag <= 1) {
                                throw new IllegalStateException();
                            }

                            clearFlag(tileX, tileY, flagMask, (byte) -124);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ar(" + ')');
        }
    }

    /**
     * Clears 256, or 131328 when extended, from each in-grid tile of the footprint, with no tag
     * guards. A width or height of zero or less makes its loop run zero times, so the grid is left
     * unchanged.
     */
    public void clearRectFlags(int x, int y, int width, int height, int rotation, boolean extended) {
        int flagMask = 256;
        if (extended) {
            flagMask += 131072;
        }
        int zeroX = x - originX * -49641372;
        int zeroY = y - -63844124 * originY;
        // A quarter turn in either direction swaps the extents. For example, width 1 and height 4
        // at rotation 3 cover four columns of one row.
        if (rotation == 1 || 3 == rotation) {
            int swap = width;
            width = height;
            height = swap;
        }

        // Tiles off the grid are skipped one by one, so a footprint that only partly overlaps the
        // grid still clears the part that does.
        for (int tileX = zeroX; tileX < zeroX + width; ++tileX) {
            if (tileX >= 0 && tileX < sizeX * -148155585) {
                for (int tileY = zeroY; tileY < height + zeroY; ++tileY) {
                    if (tileY >= 0 && tileY < sizeY * 1473114359) {
                        clearFlag(tileX, tileY, flagMask, (byte) -25);
                    }
                }
            }
        }
    }

    /**
     * ORs a fixed bit pattern into one cell after the world-to-local shift. There is no catch
     * here, so a position outside the array throws an ArrayIndexOutOfBoundsException straight to
     * the caller.
     */
    public void markSolid(int x, int y) {
        int localX = x - originX * 682520820;
        int localY = y - originY * 1140151217;
        flags[localX][localY] |= 0xc1a85966;
    }

    /**
     * Refills every cell. The first row and column, and the last five of each, get 16777215, which
     * has all 24 low bits set; every other cell gets 1 << 30. With a decoded width of 110, columns
     * 0 and 105 to 109 are border, six in all, which matches the extra 6 the padded constructor
     * adds. A tag of 26 throws or returns at the first check; the callers in this class pass -27
     * and -61.
     */
    public static void resetAll(FlagGrid grid, byte tag) {
        if (grid == null) {
            grid.resetBorders(tag);
            return;
        }

        try {
            for (int x = 0; x < -148155585 * grid.sizeX; ++x) {
                if (tag == 26) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < grid.sizeY * 1473114359; ++y) {
                    if (tag == 26) {
                        throw new IllegalStateException();
                    }

                    // Border test: x < 1 or x >= width - 5, and likewise for y. A cell passes only
                    // when both coordinates are inside those limits.
                    if (x < 1 || y < 1 || x >= grid.sizeX * -148155585 - 5 || y >= grid.sizeY * 1473114359 - 5) {
                        if (tag == 26) {
                            return;
                        }

                        // 16777215 is 0xFFFFFF, so every one of the low 24 flag bits is set on
                        // border cells and bit 30 is clear.
                        grid.flags[x][y] = 16777215;
                    } else {
                        if (tag == 26) {
                            return;
                        }

                        // Interior cells get only bit 30, so no wall or object bit survives a
                        // reset.
                        grid.flags[x][y] = FLAG_SOLID;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.as(" + ')');
        }
    }

    /**
     * Passes a tag that differs from -844046823, so none of the guards in addWallFlags stop the
     * call.
     */
    public void addWall(int x, int y, int kind, int rot, boolean water) {
        addWallFlags(x, y, kind, rot, water, -1761732661);
    }

    /**
     * ORs 262144, which is 1 << 18, into one cell after the world-to-local shift. unmarkBridge
     * clears the same bit again.
     */
    public void markBridge(int x, int y) {
        int localX = x - originX * 370701143;
        int localY = y - originY * 1140151217;
        flags[localX][localY] |= 262144;
    }

    /**
     * True when any bit of mask is set at the local cell, so a mask of 0 always gives false. The
     * tag is not read, and a bad index is wrapped the same way as in clearFlag.
     */
    boolean hasFlag(int x, int y, int mask, byte tag) {
        try {
            return 0 != (flags[x][y] & mask);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ax(" + ')');
        }
    }

    /**
     * OR on local indices, used by the wall and rectangle methods. Setting a bit that is already
     * set changes nothing, so repeating a call leaves the cell as it was after the first one.
     */
    void setFlag(int x, int y, int mask, int tag) {
        try {
            flags[x][y] |= mask;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ac(" + ')');
        }
    }

    /**
     * Removes only the bits in mask and keeps the rest; clearing bits that are not set changes
     * nothing. An index outside the array raises ArrayIndexOutOfBoundsException, which is passed
     * to ErrorWrapper.wrap.
     */
    void clearFlag(int x, int y, int mask, byte tag) {
        try {
            flags[x][y] &= ~mask;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.aa(" + ')');
        }
    }

    /**
     * Does the same border and interior fill as resetAll, without tag checks and without wrapping
     * exceptions.
     */
    public static void resetStaticAll(FlagGrid grid) {
        if (grid == null) {
            grid.getWidthValue();
        }

        for (int x = 0; x < -148155585 * grid.sizeX; ++x) {
            for (int y = 0; y < grid.sizeY * 1473114359; ++y) {
                // With a decoded height of 110, rows 0 and 105 to 109 get the border value and
                // rows 1 to 104 get bit 30.
                if (x < 1 || y < 1 || x >= grid.sizeX * -148155585 - 5 || y >= grid.sizeY * 1473114359 - 5) {
                    grid.flags[x][y] = 16777215;
                } else {
                    grid.flags[x][y] = FLAG_SOLID;
                }
            }
        }
    }

    /**
     * Interior test on local indices: true only for 1 <= x < width - 5 and 1 <= y < height - 5, so
     * with width 110 it accepts x from 1 to 104. The tag guards sit inside the passing branches,
     * so a non-negative tag still gives false for an out-of-range x but throws
     * IllegalStateException for an in-range one. Both callers in this class pass negative tags, -4
     * and -5.
     */
    boolean isInBounds(int x, int y, byte tag) {
        try {
            if (x >= 1 && x < -148155585 * sizeX - 5) {
                if (tag >= 0) {
                    throw new IllegalStateException();
                }

                if (y >= 1) {
                    if (tag >= 0) {
                        throw new IllegalStateException();
                    }

                    if (y < sizeY * 1473114359 - 5) {
                        if (tag >= 0) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.aj(" + ')');
        }
    }

    /**
     * Shifts the world position to local indices with the decoded origin, then returns the answer
     * of isInBounds. Its own tag is not forwarded; isInBounds always gets -4, which passes its
     * guards.
     */
    public boolean isInteriorAt(int x, int y, byte tag) {
        try {
            return isInBounds(x - 370701143 * originX, y - originY * 1140151217, (byte) -4);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.al(" + ')');
        }
    }

    /**
     * ORs 256, plus 131072 when extended, into each in-grid tile of the footprint. Any tag of
     * -1713240564 or above throws or returns at the first guard reached. Every caller in this
     * class passes a smaller value, such as -2069477590 or -1837603788, so those calls flag the
     * whole clipped footprint.
     */
    void setRectFlags(int x, int y, int width, int height, int rotation, boolean extended, int tag) {
        try {
            int flagMask = 256;
            if (extended) {
                if (tag >= -1713240564) {
                    throw new IllegalStateException();
                }

                flagMask += 131072;
            }

            int zeroX = x - originX * 370701143;
            int zeroY = y - originY * 1140151217;
            int swap;
            // Rotation 1 swaps width and height at once; rotation 3 swaps them after its own tag
            // check. Example: width 3 and height 1 at rotation 1 cover one column and three rows.
            if (1 == rotation) {
                swap = width;
                width = height;
                height = swap;
            } else if (3 == rotation) {
                if (tag >= -1713240564) {
                    return;
                }

                swap = width;
                width = height;
                height = swap;
            }

            // Off-grid tiles are skipped column by column and row by row, so a footprint with a
            // negative local corner still flags the tiles that fall inside.
            for (int tileX = zeroX; tileX < zeroX + width; ++tileX) {
                if (tag >= -1713240564) {
                    throw new IllegalStateException();
                }

                if (tileX >= 0) {
                    if (tag >= -1713240564) {
                        throw new IllegalStateException();
                    }

                    if (tileX < sizeX * -148155585) {
                        for (int tileY = zeroY; tileY < height + zeroY; ++tileY) {
                            if (tag >= -1713240564) {
                                throw new IllegalStateException();
                            }

                            if (tileY >= 0 && tileY < 1473114359 * sizeY) {
                                if (tag >= -1713240564) {
                                    throw new IllegalStateException();
                                }

                                setFlag(tileX, tileY, flagMask, -1841167818);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.aq(" + ')');
        }
    }

    /**
     * Marks a wall at a world tile on both sides. Each case sets one bit on the tile and the
     * matching bit on the neighbour across the wall, so a check made from either tile sees it.
     * Kind 0 uses an orthogonal neighbour picked by rot, kinds 1 and 3 use a diagonal one, and
     * kind 2 marks two orthogonal sides at once; other kinds, and rotations outside 0 to 3, set
     * nothing. A tag equal to -844046823 throws or returns at whichever guard it reaches first.
     */
    public void addWallFlags(int x, int y, int kind, int rot, boolean water, int tag) {
        try {
            int localX = x - originX * 370701143;
            int localY = y - originY * 1140151217;
            // Kind 0 pairs: rot 0 sets 128 here and 8 at x-1, rot 1 sets 2 here and 32 at y+1, rot
            // 2 sets 8 here and 128 at x+1, rot 3 sets 32 here and 2 at y-1. So 128 and 8 mirror
            // each other across x, and 2 and 32 across y.
            if (0 == kind) {
                if (tag == -844046823) {
                    throw new IllegalStateException();
                }

                if (0 == rot) {
                    setFlag(localX, localY, 128, -1944782814);
                    // The neighbour write has no bounds check of its own. A wall on local column 0
                    // therefore indexes column -1 and fails inside setFlag, after the first bit is
                    // already set.
                    setFlag(localX - 1, localY, 8, -2017347689);
                }

                if (rot == 1) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    setFlag(localX, localY, 2, -1832069893);
                    setFlag(localX, 1 + localY, 32, -2113667690);
                }

                if (rot == 2) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    setFlag(localX, localY, 8, -2084468035);
                    setFlag(1 + localX, localY, 128, -1936094734);
                }

                if (3 == rot) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    setFlag(localX, localY, 32, -2127752639);
                    setFlag(localX, localY - 1, 2, -1858133694);
                }
            }

            // Labelled block shared by kinds 1 and 3. Kind 1 enters directly, kind 3 enters after
            // one more guard, and any other kind breaks out past the diagonal cases.
            oddKind:
            {
                if (kind != 1) {
                    if (tag == -844046823) {
                        return;
                    }

                    if (kind != 3) {
                        break oddKind;
                    }

                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }
                }

                // Diagonal pairs: rot 0 sets 1 here and 16 at (x-1, y+1), rot 1 sets 4 here and 64
                // at (x+1, y+1), rot 2 sets 16 here and 1 at (x+1, y-1), rot 3 sets 64 here and 4
                // at (x-1, y-1).
                if (0 == rot) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    setFlag(localX, localY, 1, -1835486972);
                    setFlag(localX - 1, localY + 1, 16, -1939959206);
                }

                if (1 == rot) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    setFlag(localX, localY, 4, -2067328367);
                    setFlag(localX + 1, localY + 1, 64, -2127732276);
                }

                if (rot == 2) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    setFlag(localX, localY, 16, -1949810605);
                    setFlag(1 + localX, localY - 1, 1, -1696090516);
                }

                if (rot == 3) {
                    if (tag == -844046823) {
                        return;
                    }

                    setFlag(localX, localY, 64, -1727130978);
                    setFlag(localX - 1, localY - 1, 4, -1972983877);
                }
            }

            // Corner: the tile gets two orthogonal bits in one call, for example rot 0 writes 130
            // = 128 | 2, and each of the two neighbours gets its own mirror bit, here 8 at x-1 and
            // 32 at y+1.
            if (kind == 2) {
                if (tag == -844046823) {
                    return;
                }

                if (rot == 0) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    setFlag(localX, localY, 130, -2134603303);
                    setFlag(localX - 1, localY, 8, -1684198962);
                    setFlag(localX, localY + 1, 32, -1750815827);
                }

                if (rot == 1) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    // 10 = 2 | 8. The mirrors are 32 on the tile above and 128 on the tile to the
                    // right.
                    setFlag(localX, localY, 10, -1994608051);
                    setFlag(localX, localY + 1, 32, -1964716481);
                    setFlag(1 + localX, localY, 128, -1792421191);
                }

                if (2 == rot) {
                    setFlag(localX, localY, 40, -1945241599);
                    setFlag(1 + localX, localY, 128, -1705295343);
                    setFlag(localX, localY - 1, 2, -2127317004);
                }

                if (3 == rot) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    // 160 = 128 | 32. The mirrors are 2 at y-1 and 8 at x-1.
                    setFlag(localX, localY, 160, -1727916046);
                    setFlag(localX, localY - 1, 2, -1874098790);
                    setFlag(localX - 1, localY, 8, -2025616037);
                }
            }

            // When the boolean is set, the same pattern is written again with every mask shifted
            // left by 9. The orthogonal bits 128, 8, 2 and 32 become 65536, 4096, 1024 and 16384;
            // these bits sit apart from the first set, so both layers can be set and cleared on
            // their own.
            if (water) {
                if (tag == -844046823) {
                    throw new IllegalStateException();
                }

                if (0 == kind) {
                    if (tag == -844046823) {
                        return;
                    }

                    if (rot == 0) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 65536, -1724402597);
                        setFlag(localX - 1, localY, 4096, -2042904219);
                    }

                    if (1 == rot) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 1024, -1733698039);
                        setFlag(localX, 1 + localY, 16384, -1651610283);
                    }

                    if (rot == 2) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 4096, -2040994205);
                        setFlag(localX + 1, localY, 65536, -1651040437);
                    }

                    if (3 == rot) {
                        if (tag == -844046823) {
                            return;
                        }

                        setFlag(localX, localY, 16384, -2060408324);
                        setFlag(localX, localY - 1, 1024, -2075485411);
                    }
                }

                // Same kind 1 and kind 3 gate as the block above, applied to the shifted masks.
                oddKindExtra:
                {
                    if (kind != 1) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        if (3 != kind) {
                            break oddKindExtra;
                        }

                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }
                    }

                    // Diagonal masks shifted by 9: 1 becomes 512, 16 becomes 8192, 4 becomes 2048
                    // and 64 becomes 32768, with the same neighbour offsets as before.
                    if (rot == 0) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 512, -1661086008);
                        setFlag(localX - 1, 1 + localY, 8192, -1700149170);
                    }

                    if (1 == rot) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 2048, -2026804949);
                        setFlag(1 + localX, 1 + localY, 32768, -2068634649);
                    }

                    if (2 == rot) {
                        if (tag == -844046823) {
                            return;
                        }

                        setFlag(localX, localY, 8192, -1760685271);
                        setFlag(localX + 1, localY - 1, 512, -1878868895);
                    }

                    if (3 == rot) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 32768, -1811933477);
                        setFlag(localX - 1, localY - 1, 2048, -1866680525);
                    }
                }

                // Corner masks shifted by 9: 130 becomes 66560, 10 becomes 5120, 40 becomes 20480
                // and 160 becomes 81920. For example, 130 * 512 = 66560.
                if (kind == 2) {
                    if (tag == -844046823) {
                        throw new IllegalStateException();
                    }

                    if (0 == rot) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 66560, -1942242079);
                        setFlag(localX - 1, localY, 4096, -2101316973);
                        setFlag(localX, 1 + localY, 16384, -1776977110);
                    }

                    if (rot == 1) {
                        if (tag == -844046823) {
                            throw new IllegalStateException();
                        }

                        setFlag(localX, localY, 5120, -1886332349);
                        setFlag(localX, localY + 1, 16384, -1784642342);
                        setFlag(localX + 1, localY, 65536, -1888346968);
                    }

                    if (rot == 2) {
                        if (tag == -844046823) {
                            return;
                        }

                        setFlag(localX, localY, 20480, -1858047169);
                        setFlag(1 + localX, localY, 65536, -1927590555);
                        setFlag(localX, localY - 1, 1024, -2038386445);
                    }

                    if (3 == rot) {
                        setFlag(localX, localY, 81920, -1902073585);
                        setFlag(localX, localY - 1, 1024, -1897615855);
                        setFlag(localX - 1, localY, 4096, -1660567675);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ay(" + ')');
        }
    }

    /**
     * Rotation 0 means no swap, and tag -2069477590 is below the setRectFlags threshold, so the
     * whole clipped width-by-height area is flagged.
     */
    public void addRectFlags(int x, int y, int width, int height, boolean extended) {
        setRectFlags(x, y, width, height, 0, extended, -2069477590);
    }

    /**
     * Delegates to markBridgeStatic, which ORs 262144 into the cell at the shifted position.
     */
    public void addBridgeFlag(int x, int y) {
        markBridgeStatic(this, x, y, (byte) 4);
    }

    /**
     * Undoes addWallFlags: the same kind and rot cases touch the same tiles with the same masks,
     * but each one is cleared. Clearing is bitwise, so another wall sharing a cell keeps its bits
     * unless it used the same bit. Any tag of -2095241843 or above throws or returns at the first
     * guard reached; for kind 0 that is before anything is cleared.
     */
    public void clearWallFlags(int x, int y, int kind, int rot, boolean water, int tag) {
        try {
            int localX = x - 370701143 * originX;
            int localY = y - 1140151217 * originY;
            if (kind == 0) {
                if (tag >= -2095241843) {
                    throw new IllegalStateException();
                }

                // Kind 0 clears the tile bit and its orthogonal mirror as pairs: 128 with 8 across
                // x, and 2 with 32 across y.
                if (0 == rot) {
                    clearFlag(localX, localY, 128, (byte) -40);
                    clearFlag(localX - 1, localY, 8, (byte) -106);
                }

                if (rot == 1) {
                    if (tag >= -2095241843) {
                        return;
                    }

                    clearFlag(localX, localY, 2, (byte) -31);
                    clearFlag(localX, localY + 1, 32, (byte) -68);
                }

                if (rot == 2) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 8, (byte) -93);
                    clearFlag(1 + localX, localY, 128, (byte) -58);
                }

                if (rot == 3) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 32, (byte) -92);
                    clearFlag(localX, localY - 1, 2, (byte) -23);
                }
            }

            // Only kinds 1 and 3 reach the diagonal cases; for any other kind the block breaks out
            // before them.
            oddKind:
            {
                if (1 != kind) {
                    if (tag >= -2095241843) {
                        return;
                    }

                    if (3 != kind) {
                        break oddKind;
                    }

                    if (tag >= -2095241843) {
                        return;
                    }
                }

                // Diagonal pairs are cleared at (x-1, y+1), (x+1, y+1), (x+1, y-1) or (x-1, y-1),
                // depending on rot.
                if (rot == 0) {
                    clearFlag(localX, localY, 1, (byte) -22);
                    clearFlag(localX - 1, localY + 1, 16, (byte) -20);
                }

                if (1 == rot) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 4, (byte) -8);
                    clearFlag(1 + localX, localY + 1, 64, (byte) -106);
                }

                if (2 == rot) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 16, (byte) -123);
                    clearFlag(localX + 1, localY - 1, 1, (byte) -24);
                }

                if (rot == 3) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 64, (byte) -86);
                    clearFlag(localX - 1, localY - 1, 4, (byte) -15);
                }
            }

            // Corner walls clear the combined value on the tile (130, 10, 40 or 160) and one
            // mirror bit on each of the two neighbours.
            if (kind == 2) {
                if (0 == rot) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 130, (byte) -66);
                    clearFlag(localX - 1, localY, 8, (byte) -92);
                    clearFlag(localX, 1 + localY, 32, (byte) -26);
                }

                if (1 == rot) {
                    if (tag >= -2095241843) {
                        return;
                    }

                    clearFlag(localX, localY, 10, (byte) 0);
                    clearFlag(localX, localY + 1, 32, (byte) 12);
                    clearFlag(localX + 1, localY, 128, (byte) -43);
                }

                if (rot == 2) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 40, (byte) -87);
                    clearFlag(1 + localX, localY, 128, (byte) -51);
                    clearFlag(localX, localY - 1, 2, (byte) -35);
                }

                if (rot == 3) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    clearFlag(localX, localY, 160, (byte) -119);
                    clearFlag(localX, localY - 1, 2, (byte) -1);
                    clearFlag(localX - 1, localY, 8, (byte) -69);
                }
            }

            // Clears the second layer, whose masks are the first-layer values shifted left by 9,
            // such as 66560 for a rot 0 corner.
            if (water) {
                if (tag >= -2095241843) {
                    throw new IllegalStateException();
                }

                if (0 == kind) {
                    if (tag >= -2095241843) {
                        throw new IllegalStateException();
                    }

                    if (rot == 0) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 65536, (byte) -22);
                        clearFlag(localX - 1, localY, 4096, (byte) -96);
                    }

                    if (1 == rot) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 1024, (byte) -78);
                        clearFlag(localX, localY + 1, 16384, (byte) -99);
                    }

                    if (2 == rot) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 4096, (byte) -78);
                        clearFlag(1 + localX, localY, 65536, (byte) -8);
                    }

                    if (3 == rot) {
                        clearFlag(localX, localY, 16384, (byte) -25);
                        clearFlag(localX, localY - 1, 1024, (byte) -100);
                    }
                }

                oddKindExtra:
                {
                    if (1 != kind) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        if (kind != 3) {
                            break oddKindExtra;
                        }

                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }
                    }

                    if (rot == 0) {
                        if (tag >= -2095241843) {
                            return;
                        }

                        clearFlag(localX, localY, 512, (byte) -35);
                        clearFlag(localX - 1, 1 + localY, 8192, (byte) -91);
                    }

                    if (rot == 1) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 2048, (byte) 13);
                        clearFlag(1 + localX, 1 + localY, 32768, (byte) -95);
                    }

                    if (2 == rot) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 8192, (byte) -109);
                        clearFlag(localX + 1, localY - 1, 512, (byte) -18);
                    }

                    if (rot == 3) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 32768, (byte) -41);
                        clearFlag(localX - 1, localY - 1, 2048, (byte) -54);
                    }
                }

                if (kind == 2) {
                    if (0 == rot) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 66560, (byte) -18);
                        clearFlag(localX - 1, localY, 4096, (byte) -66);
                        clearFlag(localX, localY + 1, 16384, (byte) -6);
                    }

                    if (1 == rot) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 5120, (byte) -91);
                        clearFlag(localX, 1 + localY, 16384, (byte) -27);
                        clearFlag(1 + localX, localY, 65536, (byte) -90);
                    }

                    if (rot == 2) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 20480, (byte) -16);
                        clearFlag(localX + 1, localY, 65536, (byte) -75);
                        clearFlag(localX, localY - 1, 1024, (byte) -108);
                    }

                    if (3 == rot) {
                        if (tag >= -2095241843) {
                            throw new IllegalStateException();
                        }

                        clearFlag(localX, localY, 81920, (byte) -120);
                        clearFlag(localX, localY - 1, 1024, (byte) -90);
                        clearFlag(localX - 1, localY, 4096, (byte) -73);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ai(" + ')');
        }
    }

    /**
     * Stores origin and size in encoded form with the same multipliers setFlagsStatic uses. It
     * does not reallocate flags, so loops that read the new size must stay within the dimensions
     * the array was created with.
     */
    final void setBounds(int x, int y, int width, int height) {
        originX = 1954293863 * x;
        originY = -143452847 * y;
        sizeX = width * 1273896127;
        sizeY = height * 380096711;
    }

    /**
     * Routes through addRectBlockedStatic, which calls setRectFlags with rotation 0.
     */
    public void addRectBlocked(int x, int y, int width, int height, boolean extended) {
        addRectBlockedStatic(this, x, y, width, height, extended, (byte) -41);
    }

    /**
     * Clears bit 18 (0x40000), removing what markBridge, markBridgeC and markBridgeStatic set. All
     * other bits of the cell are kept.
     */
    public void unmarkBridge(int x, int y, int tag) {
        try {
            int localX = x - originX * 370701143;
            int localY = y - originY * 1140151217;
            flags[localX][localY] &= ~0x40000;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.aw(" + ')');
        }
    }

    int getOriginX() {
        return -1942466721 * originX;
    }

    /**
     * Takes local indices, unlike the world-coordinate helpers, and does no bounds check or
     * exception wrapping.
     */
    public static void setFlagStatic(FlagGrid grid, int x, int y, int mask) {
        grid.flags[x][y] |= mask;
    }

    /**
     * AND-NOT on local indices without exception wrapping.
     */
    void clearFlagMask(int x, int y, int mask) {
        flags[x][y] &= ~mask;
    }

    int getOriginY() {
        return originY * -1515697340;
    }

    /**
     * Delegates to markBridgeAlt, which ORs 2097152 (1 << 21) into the cell after the
     * world-to-local shift.
     */
    public void markWalkable(int x, int y) {
        markBridgeAlt(x, y, -2018061884);
    }

    /**
     * Decoded width, the same product used as the x loop limit and the x clipping bound
     * throughout.
     */
    public int getWidth() {
        return -148155585 * sizeX;
    }

    /**
     * Decoded height, the same product used as the y loop limit and the y clipping bound.
     */
    public int getHeight() {
        return sizeY * 1473114359;
    }

    public int getDepth() {
        return sizeY * -1930950539;
    }

    /**
     * ORs 2097152 (1 << 21) into one cell after shifting by the origin, without exception
     * wrapping.
     */
    public void markSolidAlt(int x, int y) {
        int localX = x - originX * 1305017015;
        int localY = y - originY * 325544783;
        flags[localX][localY] |= 2097152;
    }

    final void setBoundsAlt(int x, int y, int width, int height) {
        originX = 1954293863 * x;
        originY = 48012060 * y;
        sizeX = width * 1273896127;
        sizeY = height * 380096711;
    }

    /**
     * Returns the live array, not a copy, so writes through the returned reference change this
     * grid directly.
     */
    @Override
    public int[][] getFlags() {
        return flags;
    }

    /**
     * Does the border and interior walk of resetAll with its own two fill values and its own
     * multiplier in the y border test.
     */
    public void resetFlags() {
        for (int x = 0; x < -148155585 * sizeX; ++x) {
            for (int y = 0; y < sizeY * 1473114359; ++y) {
                if (x < 1 || y < 1 || x >= sizeX * -148155585 - 5 || y >= sizeY * 1998543355 - 5) {
                    flags[x][y] = 16777215;
                } else {
                    flags[x][y] = 1271937005;
                }
            }
        }

    }

    /**
     * ORs the object mask into each in-grid tile of the footprint, swapping width and height for
     * rotation 1 or 3, with no tag guards. A width or height of zero or less leaves the grid
     * unchanged.
     */
    void setRectFlagsUnchecked(int x, int y, int width, int height, int rotation, boolean extended) {
        int flagMask = 256;
        if (extended) {
            flagMask += 1343564344;
        }

        int zeroX = x - originX * 370701143;
        int zeroY = y - originY * 1140151217;
        if (1 == rotation || 3 == rotation) {
            int swap = width;
            width = height;
            height = swap;
        }

        // Tiles outside the grid are skipped, so only the overlapping part of the footprint is
        // flagged.
        for (int tileX = zeroX; tileX < zeroX + width; ++tileX) {
            if (tileX >= 0 && tileX < sizeX * -148155585) {
                for (int tileY = zeroY; tileY < height + zeroY; ++tileY) {
                    if (tileY >= 0 && tileY < 1473114359 * sizeY) {
                        setFlag(tileX, tileY, flagMask, -1882426066);
                    }
                }
            }
        }

    }

    /**
     * Does the same border and interior walk as resetFlags, using its own pair of fill values.
     */
    public void resetFlagsDefault() {
        for (int x = 0; x < -148155585 * sizeX; ++x) {
            for (int y = 0; y < sizeY * 1473114359; ++y) {
                if (x < 1 || y < 1 || x >= sizeX * -2000189147 - 5 || y >= sizeY * 1473114359 - 5) {
                    flags[x][y] = -6365322;
                } else {
                    flags[x][y] = 654740841;
                }
            }
        }
    }

    /**
     * Writes x and y at the same index of the group's two location arrays. A null X array raises a
     * RuntimeException, which is wrapped like any other. An index past either array's end raises
     * ArrayIndexOutOfBoundsException, also wrapped; if only the Y write fails, the X value is
     * already stored.
     */
    static final void storeLocation(GroupEntry group, int index, int x, int y, int tag) {
        try {
            if (null == group.locationXs) {
                throw new RuntimeException();
            } else {
                group.locationXs[index] = x;
                group.locationYs[index] = y;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.au(" + ')');
        }
    }

    /**
     * Test on local indices, like hasFlag but without the exception wrapping.
     */
    boolean hasFlagMask(int x, int y, int mask) {
        return 0 != (flags[x][y] & mask);
    }

    /**
     * OR on local indices with no wrapping.
     */
    void setFlagMask(int x, int y, int mask) {
        flags[x][y] |= mask;
    }

    /**
     * World coordinates: subtracts the grid's decoded origin before clearing, so the grid must
     * have its bounds set first.
     */
    public static void clearFlagStatic(FlagGrid grid, int x, int y, int mask) {
        grid.clearFlag(x - grid.originX * 370701143, y - grid.originY * 1140151217, mask, (byte) -77);
    }

    /**
     * Returns the interior test of isInteriorAt for a world position; tag -108 is not read there.
     */
    public boolean isBlocked(int x, int y) {
        return isInteriorAt(x, y, (byte) -108);
    }

    /**
     * OR on local indices with no wrapping.
     */
    void setFlagMaskAlt(int x, int y, int mask) {
        flags[x][y] |= mask;
    }

    /**
     * Shifts the world position by the decoded origin, then clears the mask through clearFlag.
     */
    public void clearFlagAt(int x, int y, int mask) {
        clearFlag(x - originX * 370701143, y - originY * 1140151217, mask, (byte) -31);
    }

    public static int getOriginXStatic(FlagGrid grid, int tag) {
        if (grid == null) {
            return grid.getOriginYValue(tag);
        } else {
            try {
                // Decoded X origin, the same product the world-to-local conversions subtract from
                // x.
                return 370701143 * grid.originX;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "gc.az(" + ')');
            }
        }
    }

    /**
     * OR on local indices with no wrapping.
     */
    void setFlagMaskB(int x, int y, int mask) {
        flags[x][y] |= mask;
    }

    /**
     * Sets the same wall bits as addWallFlags, without tag guards or exception wrapping. Kind 0,
     * kinds 1 and 3, and kind 2 each set a bit on the tile and its mirror on the neighbour, and
     * the boolean adds the pattern shifted left by 9. Example: kind 0, rot 1 at local (5, 5) sets
     * 2 at (5, 5) and 32 at (5, 6).
     */
    public void setWallFlags(int x, int y, int kind, int rot, boolean water) {
        int localX = x - originX * 370701143;
        int localY = y - originY * 1140151217;
        if (0 == kind) {
            if (0 == rot) {
                setFlag(localX, localY, 128, -1784309332);
                setFlag(localX - 1, localY, 8, -1888402800);
            }

            if (rot == 1) {
                setFlag(localX, localY, 2, -1923729004);
                setFlag(localX, 1 + localY, 32, -1685222582);
            }

            if (rot == 2) {
                setFlag(localX, localY, 8, -1705873432);
                setFlag(1 + localX, localY, 128, -1831863313);
            }

            if (3 == rot) {
                setFlag(localX, localY, 32, -1813122407);
                setFlag(localX, localY - 1, 2, -1661610963);
            }
        }

        // Kinds 1 and 3 share the diagonal cases. Example: rot 1 at local (5, 5) sets 4 there and
        // 64 at (6, 6).
        if (kind == 1 || kind == 3) {
            if (0 == rot) {
                setFlag(localX, localY, 1, -1756450639);
                setFlag(localX - 1, localY + 1, 16, -2073073036);
            }

            if (1 == rot) {
                setFlag(localX, localY, 4, -1723407222);
                setFlag(localX + 1, localY + 1, 64, -1792468250);
            }

            if (rot == 2) {
                setFlag(localX, localY, 16, -2056192768);
                setFlag(1 + localX, localY - 1, 1, -1964113420);
            }

            if (rot == 3) {
                setFlag(localX, localY, 64, -1692245375);
                setFlag(localX - 1, localY - 1, 4, -2142336823);
            }
        }

        // Corner example: rot 2 at local (5, 5) sets 40 there, 128 at (6, 5) and 2 at (5, 4).
        if (kind == 2) {
            if (rot == 0) {
                setFlag(localX, localY, 130, -1978932705);
                setFlag(localX - 1, localY, 8, -1842161507);
                setFlag(localX, localY + 1, 32, -1721437340);
            }

            if (rot == 1) {
                setFlag(localX, localY, 10, -1679146148);
                setFlag(localX, localY + 1, 32, -2145960718);
                setFlag(1 + localX, localY, 128, -1960123073);
            }

            if (2 == rot) {
                setFlag(localX, localY, 40, -1791998033);
                setFlag(1 + localX, localY, 128, -1933596669);
                setFlag(localX, localY - 1, 2, -1808456530);
            }

            if (3 == rot) {
                setFlag(localX, localY, 160, -2049101255);
                setFlag(localX, localY - 1, 2, -1883722951);
                setFlag(localX - 1, localY, 8, -1666906038);
            }
        }

        // The second layer uses the same tiles as the first with masks shifted left by 9. Example:
        // kind 0, rot 2 sets 4096 here and 65536 at x+1.
        if (water) {
            if (0 == kind) {
                if (rot == 0) {
                    setFlag(localX, localY, 65536, -1869991791);
                    setFlag(localX - 1, localY, 4096, -1862813149);
                }

                if (1 == rot) {
                    setFlag(localX, localY, 1024, -2139567398);
                    setFlag(localX, 1 + localY, 16384, -1745659886);
                }

                if (rot == 2) {
                    setFlag(localX, localY, 4096, -2120662973);
                    setFlag(localX + 1, localY, 65536, -1689746818);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 16384, -1914898999);
                    setFlag(localX, localY - 1, 1024, -2043740757);
                }
            }

            if (kind == 1 || 3 == kind) {
                if (rot == 0) {
                    setFlag(localX, localY, 512, -2050681406);
                    setFlag(localX - 1, 1 + localY, 8192, -1908208713);
                }

                if (1 == rot) {
                    setFlag(localX, localY, 2048, -2000316946);
                    setFlag(1 + localX, 1 + localY, 32768, -1953249116);
                }

                if (2 == rot) {
                    setFlag(localX, localY, 8192, -1717352120);
                    setFlag(localX + 1, localY - 1, 512, -1691262318);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 32768, -1756287423);
                    setFlag(localX - 1, localY - 1, 2048, -2062240921);
                }
            }

            if (kind == 2) {
                if (0 == rot) {
                    setFlag(localX, localY, 66560, -2140077928);
                    setFlag(localX - 1, localY, 4096, -2010002411);
                    setFlag(localX, 1 + localY, 16384, -1833085389);
                }

                if (rot == 1) {
                    setFlag(localX, localY, 5120, -1954764859);
                    setFlag(localX, localY + 1, 16384, -2123639071);
                    setFlag(localX + 1, localY, 65536, -2086673271);
                }

                if (rot == 2) {
                    setFlag(localX, localY, 20480, -2004823024);
                    setFlag(1 + localX, localY, 65536, -1997553740);
                    setFlag(localX, localY - 1, 1024, -1730212773);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 81920, -1733429696);
                    setFlag(localX, localY - 1, 1024, -1655066649);
                    setFlag(localX - 1, localY, 4096, -1947243515);
                }
            }
        }

    }

    /**
     * AND-NOT on local indices with no wrapping.
     */
    void clearFlagMaskAlt(int x, int y, int mask) {
        flags[x][y] &= ~mask;
    }

    /**
     * Decoded X origin, the same product most conversions subtract from x.
     */
    int getOriginXValue() {
        return 370701143 * originX;
    }

    /**
     * Interior test through isInBounds; tag -5 is negative, so the guards there let the call
     * through.
     */
    public boolean isBlockedAt(int x, int y) {
        return isInBounds(x - -976114656 * originX, y - originY * 1140151217, (byte) -5);
    }

    /**
     * Same interior rule as isInBounds without tag guards. The conditional rejects x first, then
     * requires 1 <= y < height - 5.
     */
    boolean isInteriorBounds(int x, int y) {
        return x < 1 || x >= -148155585 * sizeX - 5 ? false : y >= 1 && y < sizeY * 1473114359 - 5;
    }

    /**
     * Calls setRectFlags, so it sets bits rather than clearing them. It uses rotation 0 and a tag
     * below the threshold, so the whole clipped footprint is flagged.
     */
    public void clearRectFlagsB(int x, int y, int width, int height, boolean extended) {
        setRectFlags(x, y, width, height, 0, extended, -1983712900);
    }

    /**
     * ORs 2097152 (1 << 21) after the world-to-local shift. The tag is not read, and bad indices
     * are wrapped.
     */
    public void markBridgeAlt(int x, int y, int tag) {
        try {
            int localX = x - originX * 370701143;
            int localY = y - originY * 1140151217;
            flags[localX][localY] |= 2097152;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ap(" + ')');
        }
    }

    /**
     * Uses the same kind and rot dispatch as setWallFlags, with the masks written in each branch
     * and its own X multiplier for the local shift.
     */
    public void setWallFlagsAlt(int x, int y, int kind, int rot, boolean water) {
        int localX = x - originX * 1554750442;
        int localY = y - originY * 1140151217;
        if (0 == kind) {
            if (0 == rot) {
                setFlag(localX, localY, 128, -1980544934);
                setFlag(localX - 1, localY, 8, -1724495958);
            }

            if (rot == 1) {
                setFlag(localX, localY, 2, -1833166704);
                setFlag(localX, 1 + localY, 32, -2115811624);
            }

            if (rot == 2) {
                setFlag(localX, localY, 8, -2000089347);
                setFlag(1 + localX, localY, 128, -1905342973);
            }

            if (3 == rot) {
                setFlag(localX, localY, 32, -1777801848);
                setFlag(localX, localY - 1, 2, -2066154041);
            }
        }

        if (kind == 1 || kind == 3) {
            if (0 == rot) {
                setFlag(localX, localY, 1, -2142332782);
                setFlag(localX - 1, localY + 1, 16, -1986516418);
            }

            if (1 == rot) {
                setFlag(localX, localY, 4, -1841774023);
                setFlag(localX + 1, localY + 1, 64, -2009881783);
            }

            if (rot == 2) {
                setFlag(localX, localY, 16, -1881926369);
                setFlag(1 + localX, localY - 1, 1, -1986714740);
            }

            if (rot == 3) {
                setFlag(localX, localY, -910370048, -1848393251);
                setFlag(localX - 1, localY - 1, 4, -1975012421);
            }
        }

        if (kind == 2) {
            if (rot == 0) {
                setFlag(localX, localY, 130, -1972319955);
                setFlag(localX - 1, localY, 8, -2137897859);
                setFlag(localX, localY + 1, 32, -2031331940);
            }

            if (rot == 1) {
                setFlag(localX, localY, 10, -1961890691);
                setFlag(localX, localY + 1, -910394968, -2143647488);
                setFlag(1 + localX, localY, -263562746, -1723702375);
            }

            if (2 == rot) {
                setFlag(localX, localY, -1466108559, -2145795471);
                setFlag(1 + localX, localY, -15260984, -1811920885);
                setFlag(localX, localY - 1, 2, -1978133845);
            }

            if (3 == rot) {
                setFlag(localX, localY, 1564949021, -1842243320);
                setFlag(localX, localY - 1, 2, -1796558392);
                setFlag(localX - 1, localY, 8, -2099470347);
            }
        }

        if (water) {
            if (0 == kind) {
                if (rot == 0) {
                    setFlag(localX, localY, 65536, -1885737414);
                    setFlag(localX - 1, localY, 4096, -1814400076);
                }

                if (1 == rot) {
                    setFlag(localX, localY, 1024, -1989402455);
                    setFlag(localX, 1 + localY, 16384, -1996838132);
                }

                if (rot == 2) {
                    setFlag(localX, localY, 1703843363, -1723251392);
                    setFlag(localX + 1, localY, -918027248, -1939460582);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 1741075043, -1719888900);
                    setFlag(localX, localY - 1, 1024, -2076483708);
                }
            }

            if (kind == 1 || 3 == kind) {
                if (rot == 0) {
                    setFlag(localX, localY, 512, -1913898957);
                    setFlag(localX - 1, 1 + localY, 8192, -1683237838);
                }

                if (1 == rot) {
                    setFlag(localX, localY, 2048, -2061097953);
                    setFlag(1 + localX, 1 + localY, -424656766, -2044926660);
                }

                if (2 == rot) {
                    setFlag(localX, localY, 8192, -1905967368);
                    setFlag(localX + 1, localY - 1, 512, -2137705781);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 32768, -2134337063);
                    setFlag(localX - 1, localY - 1, 2048, -1902665295);
                }
            }

            if (kind == 2) {
                if (0 == rot) {
                    setFlag(localX, localY, 66560, -1796966946);
                    setFlag(localX - 1, localY, 4096, -1904161390);
                    setFlag(localX, 1 + localY, 16384, -1847578571);
                }

                if (rot == 1) {
                    setFlag(localX, localY, -348386413, -2006764319);
                    setFlag(localX, localY + 1, -829318440, -2004791391);
                    setFlag(localX + 1, localY, 65536, -1791489196);
                }

                if (rot == 2) {
                    setFlag(localX, localY, 20480, -1882884860);
                    setFlag(1 + localX, localY, 229566932, -2051009569);
                    setFlag(localX, localY - 1, 52343708, -1839312443);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 81985326, -2117107679);
                    setFlag(localX, localY - 1, -1682584262, -2074543438);
                    setFlag(localX - 1, localY, -1178444394, -1647762631);
                }
            }
        }

    }

    /**
     * Stores the bounds first, because the array dimensions are read back from sizeX and sizeY;
     * resetAll then fills border and interior. With padded true, the origin passed is -1 on both
     * axes and each extent grows by 6, so width 104 is passed as 110.
     */
    public FlagGrid(int width, int height, boolean padded) {
        if (padded) {
            setFlagsStatic(this, -1, -1, width + 6, 6 + height, 476650753);
        } else {
            setFlagsStatic(this, 0, 0, width, height, -541912044);
        }

        // Array dimensions come from the decoded size, which is why setFlagsStatic must run before
        // this line and resetAll after it.
        flags = new int[-148155585 * sizeX][sizeY * 1473114359];
        resetAll(this, (byte) -27);
    }

    /**
     * Sets bits through setFlag on the rotated and clipped footprint, with no tag guards. A width
     * or height of zero or less leaves the grid unchanged.
     */
    void clearRectFlagsC(int x, int y, int width, int height, int rotation, boolean extended) {
        int flagMask = 256;
        if (extended) {
            flagMask -= 686792469;
        }

        int zeroX = x - originX * -783139297;
        int zeroY = y - originY * -1600985446;
        if (1 == rotation || 3 == rotation) {
            int swap = width;
            width = height;
            height = swap;
        }

        for (int tileX = zeroX; tileX < zeroX + width; ++tileX) {
            if (tileX >= 0 && tileX < sizeX * -148155585) {
                for (int tileY = zeroY; tileY < height + zeroY; ++tileY) {
                    if (tileY >= 0 && tileY < 1473114359 * sizeY) {
                        setFlag(tileX, tileY, flagMask, -2008721363);
                    }
                }
            }
        }

    }

    /**
     * Rotation 0 and a tag below the setRectFlags threshold, so the full clipped rectangle gets
     * bit 256, and 131072 as well when extended.
     */
    public void addRectFlagsB(int x, int y, int width, int height, boolean extended) {
        setRectFlags(x, y, width, height, 0, extended, -2066823809);
    }

    /**
     * Same call as addRectFlagsB with another tag that also passes the guards.
     */
    public void addRectFlagsC(int x, int y, int width, int height, boolean extended) {
        setRectFlags(x, y, width, height, 0, extended, -1787137347);
    }

    /**
     * Sets walls with the same cases, masks and neighbour offsets as setWallFlags, without guards.
     * Example: kind 2, rot 3 at local (5, 5) sets 160 there, 2 at (5, 4) and 8 at (4, 5).
     */
    public void setWallFlagsB(int x, int y, int kind, int rot, boolean water) {
        int localX = x - originX * 370701143;
        int localY = y - originY * 1140151217;
        if (0 == kind) {
            if (0 == rot) {
                setFlag(localX, localY, 128, -1739465523);
                setFlag(localX - 1, localY, 8, -1766394011);
            }

            if (rot == 1) {
                setFlag(localX, localY, 2, -1671075051);
                setFlag(localX, 1 + localY, 32, -1961120060);
            }

            if (rot == 2) {
                setFlag(localX, localY, 8, -1852111940);
                setFlag(1 + localX, localY, 128, -1962531790);
            }

            if (3 == rot) {
                setFlag(localX, localY, 32, -2116203888);
                setFlag(localX, localY - 1, 2, -2027182466);
            }
        }

        if (kind == 1 || kind == 3) {
            if (0 == rot) {
                setFlag(localX, localY, 1, -2099106197);
                setFlag(localX - 1, localY + 1, 16, -1691317177);
            }

            if (1 == rot) {
                setFlag(localX, localY, 4, -1812723593);
                setFlag(localX + 1, localY + 1, 64, -1773312899);
            }

            if (rot == 2) {
                setFlag(localX, localY, 16, -1916116678);
                setFlag(1 + localX, localY - 1, 1, -1669339564);
            }

            if (rot == 3) {
                setFlag(localX, localY, 64, -1675656091);
                setFlag(localX - 1, localY - 1, 4, -2089683173);
            }
        }

        if (kind == 2) {
            if (rot == 0) {
                setFlag(localX, localY, 130, -1835666715);
                setFlag(localX - 1, localY, 8, -2100593696);
                setFlag(localX, localY + 1, 32, -1982362550);
            }

            if (rot == 1) {
                setFlag(localX, localY, 10, -1980840480);
                setFlag(localX, localY + 1, 32, -1820288991);
                setFlag(1 + localX, localY, 128, -1979491366);
            }

            if (2 == rot) {
                setFlag(localX, localY, 40, -2058875903);
                setFlag(1 + localX, localY, 128, -1781102535);
                setFlag(localX, localY - 1, 2, -1870986839);
            }

            if (3 == rot) {
                setFlag(localX, localY, 160, -2010844568);
                setFlag(localX, localY - 1, 2, -1859861257);
                setFlag(localX - 1, localY, 8, -1887515603);
            }
        }

        if (water) {
            if (0 == kind) {
                if (rot == 0) {
                    setFlag(localX, localY, 65536, -1756839726);
                    setFlag(localX - 1, localY, 4096, -1997113410);
                }

                if (1 == rot) {
                    setFlag(localX, localY, 1024, -1841504791);
                    setFlag(localX, 1 + localY, 16384, -1677339399);
                }

                if (rot == 2) {
                    setFlag(localX, localY, 4096, -1773001972);
                    setFlag(localX + 1, localY, 65536, -2019187060);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 16384, -1909128956);
                    setFlag(localX, localY - 1, 1024, -2096409580);
                }
            }

            // Diagonal cases in the second layer: rot 3 sets 32768 here and 2048 at (x-1, y-1),
            // which is 64 and 4 shifted left by 9.
            if (kind == 1 || 3 == kind) {
                if (rot == 0) {
                    setFlag(localX, localY, 512, -1831199650);
                    setFlag(localX - 1, 1 + localY, 8192, -1906166057);
                }

                if (1 == rot) {
                    setFlag(localX, localY, 2048, -1840244182);
                    setFlag(1 + localX, 1 + localY, 32768, -2131439266);
                }

                if (2 == rot) {
                    setFlag(localX, localY, 8192, -1855272371);
                    setFlag(localX + 1, localY - 1, 512, -2093365139);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 32768, -1883161467);
                    setFlag(localX - 1, localY - 1, 2048, -2064569875);
                }
            }

            if (kind == 2) {
                if (0 == rot) {
                    setFlag(localX, localY, 66560, -1947009404);
                    setFlag(localX - 1, localY, 4096, -1644957908);
                    setFlag(localX, 1 + localY, 16384, -1901317095);
                }

                if (rot == 1) {
                    setFlag(localX, localY, 5120, -1729418887);
                    setFlag(localX, localY + 1, 16384, -1951170033);
                    setFlag(localX + 1, localY, 65536, -1751155730);
                }

                if (rot == 2) {
                    setFlag(localX, localY, 20480, -2007651224);
                    setFlag(1 + localX, localY, 65536, -1957460532);
                    setFlag(localX, localY - 1, 1024, -1771325033);
                }

                if (3 == rot) {
                    setFlag(localX, localY, 81920, -1725326534);
                    setFlag(localX, localY - 1, 1024, -1776242052);
                    setFlag(localX - 1, localY, 4096, -1766064490);
                }
            }
        }

    }

    /**
     * ORs 2097152 (1 << 21) after the world-to-local shift, with no exception wrapping.
     */
    public void markBridgeB(int x, int y) {
        int localX = x - originX * 370701143;
        int localY = y - originY * 1140151217;
        flags[localX][localY] |= 2097152;
    }

    public static void addRectBlockedStatic(FlagGrid grid, int x, int y, int width, int height, boolean extended, byte tag) {
        if (grid == null) {
            grid.addRectBlockedD(x, x, x, x, extended, tag);
        }

        try {
            // Rotation 0 and tag -1837603788, below the -1713240564 threshold, so setRectFlags
            // flags the whole clipped footprint.
            grid.setRectFlags(x, y, width, height, 0, extended, -1837603788);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ad(" + ')');
        }
    }

    public int getWidthValue() {
        return 1476838491 * sizeX;
    }

    /**
     * True only when the type's decoded id looks up to the string base type.
     */
    public static boolean isTargetBlocked(ScriptType type) {
        int id = type.id * 1468976603;
        int tag = 1138368900;
        return TypeLookup.lookup(id, tag) == ArrayKind.OBJECT;
    }

    public static void setFlagsStatic(FlagGrid grid, int x, int y, int width, int height, int tag) {
        if (grid == null) {
            grid.initBoundsAlt(x, x, x, x, x);
            return;
        }

        // Encodes each value by multiplying it with its fixed constant; the tag is not read. The
        // products wrap on int overflow as Java defines.
        try {
            grid.originX = 1954293863 * x;
            grid.originY = -143452847 * y;
            grid.sizeX = width * 1273896127;
            grid.sizeY = height * 380096711;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ag(" + ')');
        }
    }

    public static void initBoundsStatic(FlagGrid grid, int x, int y, int width, int height) {
        if (grid == null) {
            grid.setFlagMaskB(x, x, x);
        }

        grid.originX = 1079891361 * x;
        grid.originY = -1287396833 * y;
        grid.sizeX = width * 935631792;
        grid.sizeY = height * 1667417018;
    }

    /**
     * Decoded height, with the tag unused.
     */
    public int getHeightAt(int tag) {
        try {
            return sizeY * 1473114359;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ab(" + ')');
        }
    }

    /**
     * Decoded width, with the tag unused.
     */
    public int getWidthAt(int tag) {
        try {
            return -148155585 * sizeX;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ae(" + ')');
        }
    }

    /**
     * Clears walls with the same kind and rot dispatch as clearWallFlags, using the masks written
     * in each branch and its own multipliers for the local shift, without tag guards.
     */
    public void clearWallFlagsB(int x, int y, int kind, int rot, boolean water) {
        int localX = x - originX * 1823652646;
        int localY = y - originY * -503176542;
        if (kind == 0) {
            if (0 == rot) {
                clearFlag(localX, localY, 128, (byte) -64);
                clearFlag(localX - 1, localY, 8, (byte) -31);
            }

            if (rot == 1) {
                clearFlag(localX, localY, 2, (byte) -72);
                clearFlag(localX, localY + 1, 32, (byte) -91);
            }

            if (rot == 2) {
                clearFlag(localX, localY, 8, (byte) -55);
                clearFlag(1 + localX, localY, 128, (byte) -93);
            }

            if (rot == 3) {
                clearFlag(localX, localY, 32, (byte) -75);
                clearFlag(localX, localY - 1, 2, (byte) -68);
            }
        }

        if (1 == kind || 3 == kind) {
            if (rot == 0) {
                clearFlag(localX, localY, 1, (byte) -52);
                clearFlag(localX - 1, localY + 1, 16, (byte) -38);
            }

            if (1 == rot) {
                clearFlag(localX, localY, 4, (byte) -113);
                clearFlag(1 + localX, localY + 1, -127837899, (byte) -38);
            }

            if (2 == rot) {
                clearFlag(localX, localY, 16, (byte) -118);
                clearFlag(localX + 1, localY - 1, 1, (byte) -63);
            }

            if (rot == 3) {
                clearFlag(localX, localY, 951289278, (byte) -93);
                clearFlag(localX - 1, localY - 1, 4, (byte) -77);
            }
        }

        if (kind == 2) {
            if (0 == rot) {
                clearFlag(localX, localY, 130, (byte) -54);
                clearFlag(localX - 1, localY, 8, (byte) -92);
                clearFlag(localX, 1 + localY, -1037371107, (byte) -19);
            }

            if (1 == rot) {
                clearFlag(localX, localY, 10, (byte) -80);
                clearFlag(localX, localY + 1, 949745157, (byte) -44);
                clearFlag(localX + 1, localY, 128, (byte) -99);
            }

            if (rot == 2) {
                clearFlag(localX, localY, 2112555489, (byte) -14);
                clearFlag(1 + localX, localY, 128, (byte) -48);
                clearFlag(localX, localY - 1, 2, (byte) -54);
            }

            if (rot == 3) {
                clearFlag(localX, localY, 160, (byte) 13);
                clearFlag(localX, localY - 1, 2, (byte) -57);
                clearFlag(localX - 1, localY, 8, (byte) -3);
            }
        }

        if (water) {
            if (0 == kind) {
                if (rot == 0) {
                    clearFlag(localX, localY, 65536, (byte) -108);
                    clearFlag(localX - 1, localY, 4096, (byte) -38);
                }

                if (1 == rot) {
                    clearFlag(localX, localY, 1024, (byte) -25);
                    clearFlag(localX, localY + 1, 16384, (byte) 5);
                }

                if (2 == rot) {
                    clearFlag(localX, localY, 4096, (byte) -112);
                    clearFlag(1 + localX, localY, 2119081622, (byte) -18);
                }

                if (3 == rot) {
                    clearFlag(localX, localY, 16384, (byte) -29);
                    clearFlag(localX, localY - 1, 1024, (byte) -118);
                }
            }

            if (1 == kind || kind == 3) {
                if (rot == 0) {
                    clearFlag(localX, localY, 391600091, (byte) -107);
                    clearFlag(localX - 1, 1 + localY, 8192, (byte) -22);
                }

                if (rot == 1) {
                    clearFlag(localX, localY, 2048, (byte) -103);
                    clearFlag(1 + localX, 1 + localY, -1990157554, (byte) -72);
                }

                if (2 == rot) {
                    clearFlag(localX, localY, 1754307813, (byte) -106);
                    clearFlag(localX + 1, localY - 1, 512, (byte) -107);
                }

                if (rot == 3) {
                    clearFlag(localX, localY, -1093688366, (byte) -2);
                    clearFlag(localX - 1, localY - 1, 2048, (byte) -65);
                }
            }

            if (kind == 2) {
                if (0 == rot) {
                    clearFlag(localX, localY, 66560, (byte) -104);
                    clearFlag(localX - 1, localY, 1466401037, (byte) -20);
                    clearFlag(localX, 1 + localY, 16384, (byte) -1);
                }

                if (1 == rot) {
                    clearFlag(localX, localY, 363916962, (byte) -65);
                    clearFlag(localX, 1 + localY, -2099299204, (byte) -58);
                    clearFlag(1 + localX, localY, 2131474092, (byte) -94);
                }

                if (rot == 2) {
                    clearFlag(localX, localY, -1389801346, (byte) -110);
                    clearFlag(localX + 1, localY, 65536, (byte) -86);
                    clearFlag(localX, localY - 1, 1876923136, (byte) -111);
                }

                if (3 == rot) {
                    clearFlag(localX, localY, 81920, (byte) -2);
                    clearFlag(localX, localY - 1, -1797614032, (byte) -116);
                    clearFlag(localX - 1, localY, 4096, (byte) -86);
                }
            }
        }
    }

    /**
     * Same clearing dispatch as clearWallFlagsB, with the masks written in each branch.
     */
    public void clearWallFlagsC(int x, int y, int kind, int rot, boolean water) {
        int localX = x - originX * 370701143;
        int localY = y - originY * 823945243;
        if (kind == 0) {
            if (0 == rot) {
                clearFlag(localX, localY, 1852087506, (byte) -31);
                clearFlag(localX - 1, localY, 8, (byte) -47);
            }

            if (rot == 1) {
                clearFlag(localX, localY, 2, (byte) -47);
                clearFlag(localX, localY + 1, 32, (byte) -35);
            }

            if (rot == 2) {
                clearFlag(localX, localY, 8, (byte) -120);
                clearFlag(1 + localX, localY, 128, (byte) 13);
            }

            if (rot == 3) {
                clearFlag(localX, localY, -1529997671, (byte) -11);
                clearFlag(localX, localY - 1, 2, (byte) -17);
            }
        }

        if (1 == kind || 3 == kind) {
            if (rot == 0) {
                clearFlag(localX, localY, 1, (byte) 4);
                clearFlag(localX - 1, localY + 1, 16, (byte) -117);
            }

            if (1 == rot) {
                clearFlag(localX, localY, 4, (byte) -2);
                clearFlag(1 + localX, localY + 1, -27097336, (byte) -50);
            }

            if (2 == rot) {
                clearFlag(localX, localY, 16, (byte) -12);
                clearFlag(localX + 1, localY - 1, 1, (byte) -60);
            }

            if (rot == 3) {
                clearFlag(localX, localY, -1162485754, (byte) -14);
                clearFlag(localX - 1, localY - 1, 4, (byte) -38);
            }
        }

        if (kind == 2) {
            if (0 == rot) {
                clearFlag(localX, localY, -1452379513, (byte) -37);
                clearFlag(localX - 1, localY, 8, (byte) -119);
                clearFlag(localX, 1 + localY, 768799898, (byte) -34);
            }

            if (rot == 1) {
                clearFlag(localX, localY, 10, (byte) -87);
                clearFlag(localX, localY + 1, -805537417, (byte) -102);
                clearFlag(1 + localX, localY, 128, (byte) -100);
            }

            if (rot == 2) {
                clearFlag(localX, localY, 40, (byte) -36);
                clearFlag(1 + localX, localY, 175628984, (byte) -128);
                clearFlag(localX, localY - 1, 2, (byte) -77);
            }

            if (3 == rot) {
                clearFlag(localX, localY, 160, (byte) -7);
                clearFlag(localX, localY - 1, 2, (byte) -123);
                clearFlag(localX - 1, localY, 8, (byte) -30);
            }
        }

        if (water) {
            if (0 == kind) {
                if (rot == 0) {
                    clearFlag(localX, localY, 65536, (byte) -73);
                    clearFlag(localX - 1, localY, -1382578359, (byte) -68);
                }

                if (1 == rot) {
                    clearFlag(localX, localY, 1024, (byte) -92);
                    clearFlag(localX, 1 + localY, 16384, (byte) -97);
                }

                if (rot == 2) {
                    clearFlag(localX, localY, 1515237953, (byte) -117);
                    clearFlag(1 + localX, localY, 65536, (byte) -73);
                }

                if (3 == rot) {
                    clearFlag(localX, localY, -464398882, (byte) -122);
                    clearFlag(localX, localY - 1, 1024, (byte) -63);
                }
            }

            if (kind == 1 || 3 == kind) {
                if (rot == 0) {
                    clearFlag(localX, localY, 512, (byte) 13);
                    clearFlag(localX - 1, 1 + localY, 8192, (byte) -111);
                }

                if (rot == 1) {
                    clearFlag(localX, localY, 2048, (byte) -36);
                    clearFlag(1 + localX, 1 + localY, 32768, (byte) -110);
                }

                if (2 == rot) {
                    clearFlag(localX, localY, 8192, (byte) -112);
                    clearFlag(localX + 1, localY - 1, 557792472, (byte) -121);
                }

                if (rot == 3) {
                    clearFlag(localX, localY, -1082505814, (byte) -51);
                    clearFlag(localX - 1, localY - 1, 2048, (byte) -105);
                }
            }

            if (kind == 2) {
                if (0 == rot) {
                    clearFlag(localX, localY, -1990010400, (byte) -37);
                    clearFlag(localX - 1, localY, 4096, (byte) -128);
                    clearFlag(localX, localY + 1, 1584272784, (byte) -63);
                }

                if (rot == 1) {
                    clearFlag(localX, localY, 1457884246, (byte) -43);
                    clearFlag(localX, 1 + localY, 16384, (byte) -121);
                    clearFlag(1 + localX, localY, 178098116, (byte) -78);
                }

                if (rot == 2) {
                    clearFlag(localX, localY, -970060145, (byte) -20);
                    clearFlag(localX + 1, localY, 65536, (byte) -68);
                    clearFlag(localX, localY - 1, 1024, (byte) -113);
                }

                if (3 == rot) {
                    clearFlag(localX, localY, -5537139, (byte) -110);
                    clearFlag(localX, localY - 1, 1024, (byte) -120);
                    clearFlag(localX - 1, localY, 4096, (byte) 12);
                }
            }
        }

    }

    public static void markSolidStatic(FlagGrid grid, int x, int y) {
        if (grid == null) {
            grid.markSolidB(x, x);
        }

        // World-to-local shift using the grid's fields; the OR below then sets 2097152 (1 << 21)
        // in that cell.
        int localX = x - grid.originX * 370701143;
        int localY = y - grid.originY * 1140151217;
        grid.flags[localX][localY] |= 2097152;
    }

    /**
     * Clears the same cases, tiles and masks as clearWallFlags, without tag guards or exception
     * wrapping. Example: kind 1, rot 2 at local (5, 5) clears 16 at (5, 5) and 1 at (6, 4).
     */
    public void clearWallFlagsD(int x, int y, int kind, int rot, boolean water) {
        int localX = x - originX * 370701143;
        int localY = y - 1140151217 * originY;
        if (kind == 0) {
            if (0 == rot) {
                clearFlag(localX, localY, 128, (byte) -66);
                clearFlag(localX - 1, localY, 8, (byte) -62);
            }

            if (rot == 1) {
                clearFlag(localX, localY, 2, (byte) -39);
                clearFlag(localX, localY + 1, 32, (byte) -67);
            }

            if (rot == 2) {
                clearFlag(localX, localY, 8, (byte) -38);
                clearFlag(1 + localX, localY, 128, (byte) -121);
            }

            if (rot == 3) {
                clearFlag(localX, localY, 32, (byte) -17);
                clearFlag(localX, localY - 1, 2, (byte) -42);
            }
        }

        if (1 == kind || 3 == kind) {
            if (rot == 0) {
                clearFlag(localX, localY, 1, (byte) -98);
                clearFlag(localX - 1, localY + 1, 16, (byte) -42);
            }

            if (1 == rot) {
                clearFlag(localX, localY, 4, (byte) -50);
                clearFlag(1 + localX, localY + 1, 64, (byte) -21);
            }

            if (2 == rot) {
                clearFlag(localX, localY, 16, (byte) -50);
                clearFlag(localX + 1, localY - 1, 1, (byte) -10);
            }

            if (rot == 3) {
                clearFlag(localX, localY, 64, (byte) 9);
                clearFlag(localX - 1, localY - 1, 4, (byte) -43);
            }
        }

        // Corner clearing removes both orthogonal bits from the tile at once, for example 130 for
        // rot 0, plus each mirror bit on the two neighbours.
        if (kind == 2) {
            if (0 == rot) {
                clearFlag(localX, localY, 130, (byte) -107);
                clearFlag(localX - 1, localY, 8, (byte) -30);
                clearFlag(localX, 1 + localY, 32, (byte) -71);
            }

            if (1 == rot) {
                clearFlag(localX, localY, 10, (byte) -115);
                clearFlag(localX, localY + 1, 32, (byte) -42);
                clearFlag(localX + 1, localY, 128, (byte) -91);
            }

            if (rot == 2) {
                clearFlag(localX, localY, 40, (byte) -44);
                clearFlag(1 + localX, localY, 128, (byte) -33);
                clearFlag(localX, localY - 1, 2, (byte) -29);
            }

            if (rot == 3) {
                clearFlag(localX, localY, 160, (byte) 5);
                clearFlag(localX, localY - 1, 2, (byte) -28);
                clearFlag(localX - 1, localY, 8, (byte) -59);
            }
        }

        // Second layer: the same clears with masks shifted left by 9, so a kind 0, rot 1 wall
        // clears 1024 here and 16384 at y+1.
        if (water) {
            if (0 == kind) {
                if (rot == 0) {
                    clearFlag(localX, localY, 65536, (byte) -54);
                    clearFlag(localX - 1, localY, 4096, (byte) -92);
                }

                if (1 == rot) {
                    clearFlag(localX, localY, 1024, (byte) -9);
                    clearFlag(localX, localY + 1, 16384, (byte) -43);
                }

                if (2 == rot) {
                    clearFlag(localX, localY, 4096, (byte) -126);
                    clearFlag(1 + localX, localY, 65536, (byte) -100);
                }

                if (3 == rot) {
                    clearFlag(localX, localY, 16384, (byte) -84);
                    clearFlag(localX, localY - 1, 1024, (byte) -114);
                }
            }

            if (1 == kind || kind == 3) {
                if (rot == 0) {
                    clearFlag(localX, localY, 512, (byte) -27);
                    clearFlag(localX - 1, 1 + localY, 8192, (byte) -94);
                }

                if (rot == 1) {
                    clearFlag(localX, localY, 2048, (byte) -13);
                    clearFlag(1 + localX, 1 + localY, 32768, (byte) -59);
                }

                if (2 == rot) {
                    clearFlag(localX, localY, 8192, (byte) -114);
                    clearFlag(localX + 1, localY - 1, 512, (byte) -88);
                }

                if (rot == 3) {
                    clearFlag(localX, localY, 32768, (byte) -111);
                    clearFlag(localX - 1, localY - 1, 2048, (byte) -42);
                }
            }

            if (kind == 2) {
                if (0 == rot) {
                    clearFlag(localX, localY, 66560, (byte) -99);
                    clearFlag(localX - 1, localY, 4096, (byte) 2);
                    clearFlag(localX, 1 + localY, 16384, (byte) -99);
                }

                if (1 == rot) {
                    clearFlag(localX, localY, 5120, (byte) -102);
                    clearFlag(localX, 1 + localY, 16384, (byte) -84);
                    clearFlag(1 + localX, localY, 65536, (byte) -58);
                }

                if (rot == 2) {
                    clearFlag(localX, localY, 20480, (byte) -27);
                    clearFlag(localX + 1, localY, 65536, (byte) -27);
                    clearFlag(localX, localY - 1, 1024, (byte) -115);
                }

                if (3 == rot) {
                    clearFlag(localX, localY, 81920, (byte) -14);
                    clearFlag(localX, localY - 1, 1024, (byte) -15);
                    clearFlag(localX - 1, localY, 4096, (byte) -77);
                }
            }
        }
    }

    /**
     * ORs 262144 (1 << 18) after the world-to-local shift; unmarkBridge removes it.
     */
    public void markBridgeC(int x, int y) {
        int localX = x - originX * 370701143;
        int localY = y - originY * 1140151217;
        flags[localX][localY] |= 262144;
    }

    /**
     * Clears 256, or 131328 when extended, from each in-grid tile of the footprint, without tag
     * guards. Rotation 1 or 3 swaps width and height.
     */
    public void clearRectFlagsD(int x, int y, int width, int height, int rotation, boolean extended) {
        int flagMask = 256;
        if (extended) {
            flagMask += 131072;
        }

        int zeroX = x - originX * 370701143;
        int zeroY = y - 1140151217 * originY;
        if (rotation == 1 || 3 == rotation) {
            int swap = width;
            width = height;
            height = swap;
        }

        // Clipping per column and per row keeps every index inside the array, so this method
        // cannot fail on a footprint that lies partly off the grid.
        for (int tileX = zeroX; tileX < zeroX + width; ++tileX) {
            if (tileX >= 0 && tileX < sizeX * -148155585) {
                for (int tileY = zeroY; tileY < height + zeroY; ++tileY) {
                    if (tileY >= 0 && tileY < sizeY * 1473114359) {
                        clearFlag(tileX, tileY, flagMask, (byte) -104);
                    }
                }
            }
        }

    }

    /**
     * ANDs the cell with a fixed mask, so only the bits present in that mask survive.
     */
    public void clearSolid(int x, int y) {
        int localX = x - originX * 1830473737;
        int localY = y - originY * 1140151217;
        flags[localX][localY] &= 0xa21714c5;
    }

    /**
     * Only empties the definition cache; the tag is not read.
     */
    public static void resetMap(int tag) {
        try {
            LruCache.clear(Constants2.cache);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.af(" + ')');
        }
    }

    /**
     * Test on local indices with no wrapping.
     */
    boolean hasFlagAlt(int x, int y, int mask) {
        return 0 != (flags[x][y] & mask);
    }

    /**
     * Marks walls on the given grid through setFlag, with the same cases, masks and neighbour
     * offsets as setWallFlags, using that grid's origin for the local shift.
     */
    public static void clearWallFlagsStatic(FlagGrid grid, int x, int y, int kind, int rot, boolean water) {
        int localX = x - grid.originX * 370701143;
        int localY = y - grid.originY * 1140151217;
        if (0 == kind) {
            if (0 == rot) {
                grid.setFlag(localX, localY, 128, -1802989674);
                grid.setFlag(localX - 1, localY, 8, -1966817926);
            }

            if (rot == 1) {
                grid.setFlag(localX, localY, 2, -2104683614);
                grid.setFlag(localX, 1 + localY, 32, -1906403888);
            }

            if (rot == 2) {
                grid.setFlag(localX, localY, 8, -2114287223);
                grid.setFlag(1 + localX, localY, 128, -2031640852);
            }

            if (3 == rot) {
                grid.setFlag(localX, localY, 32, -1819231843);
                grid.setFlag(localX, localY - 1, 2, -1733812984);
            }
        }

        if (kind == 1 || kind == 3) {
            if (0 == rot) {
                grid.setFlag(localX, localY, 1, -1686430853);
                grid.setFlag(localX - 1, localY + 1, 16, -1754623693);
            }

            if (1 == rot) {
                grid.setFlag(localX, localY, 4, -1859142076);
                grid.setFlag(localX + 1, localY + 1, 64, -2136587224);
            }

            if (rot == 2) {
                grid.setFlag(localX, localY, 16, -1823491307);
                grid.setFlag(1 + localX, localY - 1, 1, -1737788961);
            }

            if (rot == 3) {
                grid.setFlag(localX, localY, 64, -1840868134);
                grid.setFlag(localX - 1, localY - 1, 4, -1949907126);
            }
        }

        if (kind == 2) {
            if (rot == 0) {
                grid.setFlag(localX, localY, 130, -2104113602);
                grid.setFlag(localX - 1, localY, 8, -2113252944);
                grid.setFlag(localX, localY + 1, 32, -1919802620);
            }

            if (rot == 1) {
                grid.setFlag(localX, localY, 10, -2125592882);
                grid.setFlag(localX, localY + 1, 32, -2118850670);
                grid.setFlag(1 + localX, localY, 128, -2016974372);
            }

            if (2 == rot) {
                grid.setFlag(localX, localY, 40, -2026354429);
                grid.setFlag(1 + localX, localY, 128, -2119077449);
                grid.setFlag(localX, localY - 1, 2, -1941774932);
            }

            if (3 == rot) {
                grid.setFlag(localX, localY, 160, -1766745503);
                grid.setFlag(localX, localY - 1, 2, -1759941127);
                grid.setFlag(localX - 1, localY, 8, -1884629921);
            }
        }

        // Second layer for the given grid: the first-layer masks shifted left by 9 on the same
        // tiles.
        if (water) {
            if (0 == kind) {
                if (rot == 0) {
                    grid.setFlag(localX, localY, 65536, -2105935122);
                    grid.setFlag(localX - 1, localY, 4096, -1639852874);
                }

                if (1 == rot) {
                    grid.setFlag(localX, localY, 1024, -1679263386);
                    grid.setFlag(localX, 1 + localY, 16384, -2015178141);
                }

                if (rot == 2) {
                    grid.setFlag(localX, localY, 4096, -2076562725);
                    grid.setFlag(localX + 1, localY, 65536, -1762369433);
                }

                if (3 == rot) {
                    grid.setFlag(localX, localY, 16384, -1716734967);
                    grid.setFlag(localX, localY - 1, 1024, -1880885542);
                }
            }

            if (kind == 1 || 3 == kind) {
                if (rot == 0) {
                    grid.setFlag(localX, localY, 512, -1644757515);
                    grid.setFlag(localX - 1, 1 + localY, 8192, -1800841925);
                }

                if (1 == rot) {
                    grid.setFlag(localX, localY, 2048, -2051091554);
                    grid.setFlag(1 + localX, 1 + localY, 32768, -2091796020);
                }

                if (2 == rot) {
                    grid.setFlag(localX, localY, 8192, -1850368268);
                    grid.setFlag(localX + 1, localY - 1, 512, -1936180818);
                }

                if (3 == rot) {
                    grid.setFlag(localX, localY, 32768, -1745723690);
                    grid.setFlag(localX - 1, localY - 1, 2048, -1764681714);
                }
            }

            if (kind == 2) {
                if (0 == rot) {
                    grid.setFlag(localX, localY, 66560, -1944442087);
                    grid.setFlag(localX - 1, localY, 4096, -1640983734);
                    grid.setFlag(localX, 1 + localY, 16384, -1695824944);
                }

                if (rot == 1) {
                    grid.setFlag(localX, localY, 5120, -1698770041);
                    grid.setFlag(localX, localY + 1, 16384, -2141957397);
                    grid.setFlag(localX + 1, localY, 65536, -2056202241);
                }

                if (rot == 2) {
                    grid.setFlag(localX, localY, 20480, -1851434775);
                    grid.setFlag(1 + localX, localY, 65536, -1914722081);
                    grid.setFlag(localX, localY - 1, 1024, -1976917867);
                }

                if (3 == rot) {
                    grid.setFlag(localX, localY, 81920, -1909895626);
                    grid.setFlag(localX, localY - 1, 1024, -1682594941);
                    grid.setFlag(localX - 1, localY, 4096, -1964847894);
                }
            }
        }

    }

    final void initBoundsAlt(int x, int y, int width, int height, int tag) {
        try {
            sizeY = 1954293863 * x;
            sizeY = -143452847 * y;
            sizeY = width * 1273896127;
            originY = height * 380096711;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ag(" + ')');
        }
    }

    int getOriginYValue(int tag) {
        try {
            return 370701143 * originY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.az(" + ')');
        }
    }

    public static void markBridgeStatic(FlagGrid grid, int x, int y, byte tag) {
        if (grid == null) {
            grid.markBridgeD(x, x, tag);
            return;
        }

        try {
            // World-to-local shift with the grid's decoded origin, followed by an OR of 262144 (1
            // << 18); bad indices are wrapped.
            int localX = x - grid.originX * 370701143;
            int localY = y - grid.originY * 1140151217;
            grid.flags[localX][localY] |= 262144;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.au(" + ')');
        }
    }

    public static void setBoundsStatic(FlagGrid grid, int x, int y, int width, int height) {
        if (grid == null) {
            grid.setFlagMask(x, x, x);
        }

        grid.originX = 1954293863 * x;
        grid.originY = -143452847 * y;
        grid.sizeX = width * 1273896127;
        grid.sizeY = height * -1542058307;
    }

    /**
     * Makes the same setRectFlags call as addRectBlockedStatic; its own tag is not read.
     */
    public void addRectBlockedD(int x, int y, int width, int height, boolean extended, byte tag) {
        try {
            setRectFlags(x, y, width, height, 0, extended, -1837603788);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ad(" + ')');
        }
    }

    public void markBridgeD(int x, int y, byte tag) {
        try {
            int localX = x - originX * 370701143;
            int localY = y - originX * 1140151217;
            flags[localX][localY] |= 262144;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.au(" + ')');
        }
    }

    public void clearFlagSized(int x, int y, int mask) {
        clearFlag(x - sizeX * 370701143, y - sizeY * 1432708128, mask, (byte) -55);
    }

    /**
     * Tag -61 is not 26, so resetAll runs its full fill.
     */
    public void resetAllFlags() {
        resetAll(this, (byte) -61);
    }

    public void resetBorders(byte tag) {
        try {
            for (int x = 0; x < -148155585 * originX; ++x) {
                if (tag == 26) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < sizeX * 1473114359; ++y) {
                    if (tag == 26) {
                        throw new IllegalStateException();
                    }

                    if (x < 1 || y < 1 || x >= sizeY * -148155585 - 5 || y >= sizeX * 1473114359 - 5) {
                        if (tag == 26) {
                            return;
                        }

                        flags[x][y] = 16777215;
                    } else {
                        if (tag == 26) {
                            return;
                        }

                        flags[x][y] = FLAG_SOLID;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.as(" + ')');
        }
    }

    public static int getOriginYStatic(FlagGrid grid, byte tag) {
        if (grid == null) {
            grid.getWidthRaw(tag);
        }

        try {
            // Decoded Y origin, the product most conversions subtract from y.
            return grid.originY * 1140151217;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.af(" + ')');
        }
    }

    int getWidthRaw(byte tag) {
        try {
            return sizeX * 1140151217;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.af(" + ')');
        }
    }

    public void markSolidB(int x, int y) {
        int localX = x - originX * 370701143;
        int localY = y - originX * 1140151217;
        flags[localX][localY] |= 2097152;
    }
}
