package unnamed;

/**
 * Holds thirteen int layout metrics and a 3-by-5 int grid, filled from one archive file chosen
 * through ArchiveId.profileData. Each of the three load methods reads that file into a ByteBuffer
 * and walks it as opcode records. An unsigned byte selects the record, 0 ends the stream, and the
 * bytes after it are consumed as that opcode dictates. Every metric is stored in scaled form: the
 * decoded short or indexed value is multiplied by a constant specific to that field. The loaders
 * share one record layout; only loadWithOptions adds early exits driven by its check argument.
 */
public class ProfileData {
    /**
     * Grid dimensions are fixed by the constructor at 3 rows and 5 columns, the same values as
     * DEFAULT_ROWS and DEFAULT_COLUMNS.
     */
    final int columnCount;
    static final int DEFAULT_COLUMNS = 5;
    final int rowCount;
    /**
     * The grid is filled row by row by opcode 3: row 0 columns 0 to 4, then row 1, then row 2. It
     * is final, so a load overwrites its cells and never replaces the array.
     */
    public final int[][] grid;
    public int ascent;
    public int descent;
    public int lineSpacing;
    public int lineHeight;
    public int spacing;
    public int kerning;
    public int tracking;
    public int underlineOffset;
    public int strikeOffset;
    public int superOffset;
    public int baselineShift;
    public int marginX;
    public int marginY;
    static final int DEFAULT_ROWS = 3;

    public ProfileData() {
        this.rowCount = 3;
        this.columnCount = 5;
        this.grid = new int[this.rowCount][this.columnCount];

        // These defaults stay in effect for any field the file never sets. Each one equals what a
        // load would store for a decoded value of -1; for ascent, -1 * -1341066909 = 1341066909.
        this.ascent = 1341066909;
        this.descent = -490970771;
        this.lineSpacing = 1234583629;
        this.lineHeight = 613231765;
        this.spacing = 1903416019;
        this.kerning = -1994980579;
        this.tracking = 1871315217;
        this.underlineOffset = 1305955669;
        this.strikeOffset = -1371129297;
        this.superOffset = -1405701505;
        this.baselineShift = -533723561;
        this.marginX = 2041856481;
        this.marginY = 2075654969;
    }

    /**
     * Parses the profile file into this object, overwriting only the fields named by the records
     * present. A check of -1906292819 makes it throw IllegalStateException, either at the end
     * marker or on reaching an opcode 3 record. Any RuntimeException is rewrapped by ErrorWrapper.
     */
    public void loadWithOptions(Archive2 archive, int check) {
        try {
            // The file id is ArchiveId.profileData.id multiplied by a constant, the same
            // expression used by all three loaders.
            byte[] data = Archive2.readFile(archive, -523235161 * ArchiveId.profileData.id, 421238328);
            ByteBuffer buf = new ByteBuffer(data);

            // The loop exits only when opcode 0 is read or a read throws.
            while (true) {
                int code = ByteBuffer.readUnsignedByte(buf, -346779531);
                if (code == 0) {
                    if (check == -1906292819) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                // There is no default branch. An opcode outside 1, 2, 3, 5 and 6 consumes only its
                // own byte, and the next byte is read as a new opcode.
                switch (code) {
                    // Opcode 1 carries one int that is read and dropped so the buffer position
                    // stays aligned with the next record.
                    case 1:
                        buf.readInt(-758448158);
                        break;
                    // Opcode 2 holds eleven shorts in fixed order, ascent through baselineShift,
                    // and leaves marginX and marginY unchanged. Int multiplication wraps, so a
                    // decoded ascent of 2 becomes 2 * -1341066909 = -2682133818, wrapped to
                    // 1612833478.
                    case 2:
                        this.ascent = ByteBuffer.readShort(buf, -324749371) * -1341066909;
                        this.descent = ByteBuffer.readShort(buf, -324749371) * 490970771;
                        this.lineSpacing = ByteBuffer.readShort(buf, -324749371) * -1234583629;
                        this.lineHeight = ByteBuffer.readShort(buf, -324749371) * -613231765;
                        this.spacing = ByteBuffer.readShort(buf, -324749371) * -1903416019;
                        this.kerning = ByteBuffer.readShort(buf, -324749371) * 1994980579;
                        this.tracking = ByteBuffer.readShort(buf, -324749371) * -1871315217;
                        this.underlineOffset = ByteBuffer.readShort(buf, -324749371) * -1305955669;
                        this.strikeOffset = ByteBuffer.readShort(buf, -324749371) * 1371129297;
                        this.superOffset = ByteBuffer.readShort(buf, -324749371) * 1405701505;
                        this.baselineShift = ByteBuffer.readShort(buf, -324749371) * 533723561;
                        break;
                    // Opcode 3 reads exactly 15 consecutive ints. If the record carries a
                    // different count, every later opcode is misread.
                    case 3:
                        for (int row = 0; row < this.grid.length; ++row) {
                            if (check == -1906292819) {
                                throw new IllegalStateException();
                            }

                            for (int col = 0; col < this.grid[row].length; ++col) {
                                if (check == -1906292819) {
                                    return;
                                }

                                this.grid[row][col] = buf.readInt(-758448158);
                            }
                        }
                        break;
                    // Opcode 5 reads both margins with readIndexed against
                    // SkinHolder.defaultSkin.source, so a default skin must exist before loading a
                    // file that contains this record.
                    case 5:
                        this.marginX = buf.readIndexed(SkinHolder.defaultSkin.source, 1519469817) * -2041856481;
                        this.marginY = buf.readIndexed(SkinHolder.defaultSkin.source, 1599350587) * -2075654969;
                        break;
                    // Opcode 6 is opcode 2 plus a twelfth short. That short is read and dropped so
                    // the next opcode starts at the right byte. This last case falls out of the
                    // switch without a break.
                    case 6:
                        this.ascent = ByteBuffer.readShort(buf, -324749371) * -1341066909;
                        this.descent = ByteBuffer.readShort(buf, -324749371) * 490970771;
                        this.lineSpacing = ByteBuffer.readShort(buf, -324749371) * -1234583629;
                        this.lineHeight = ByteBuffer.readShort(buf, -324749371) * -613231765;
                        this.spacing = ByteBuffer.readShort(buf, -324749371) * -1903416019;
                        this.kerning = ByteBuffer.readShort(buf, -324749371) * 1994980579;
                        this.tracking = ByteBuffer.readShort(buf, -324749371) * -1871315217;
                        this.underlineOffset = ByteBuffer.readShort(buf, -324749371) * -1305955669;
                        this.strikeOffset = ByteBuffer.readShort(buf, -324749371) * 1371129297;
                        this.superOffset = ByteBuffer.readShort(buf, -324749371) * 1405701505;
                        this.baselineShift = ByteBuffer.readShort(buf, -324749371) * 533723561;
                        ByteBuffer.readShort(buf, -324749371);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aam.az(" + ')');
        }
    }

    /**
     * Uses the same record handling as loadWithOptions but has no check argument. It returns as
     * soon as opcode 0 is read, and exceptions from the reads propagate without rewrapping.
     */
    public void loadVariantA(Archive2 archive) {
        byte[] data = Archive2.readFile(archive, -523235161 * ArchiveId.profileData.id, -1979103039);
        ByteBuffer buf = new ByteBuffer(data);

        while (true) {
            // The outer loop is never re-entered: the inner loop only leaves through the return at
            // opcode 0 or an exception.
            while (true) {
                int code = ByteBuffer.readUnsignedByte(buf, -346779531);
                if (code == 0) {
                    return;
                }

                switch (code) {
                    case 1:
                        buf.readInt(-758448158);
                        break;
                    case 2:
                        this.ascent = ByteBuffer.readShort(buf, -324749371) * -1341066909;
                        this.descent = ByteBuffer.readShort(buf, -324749371) * 490970771;
                        this.lineSpacing = ByteBuffer.readShort(buf, -324749371) * -1234583629;
                        this.lineHeight = ByteBuffer.readShort(buf, -324749371) * -613231765;
                        this.spacing = ByteBuffer.readShort(buf, -324749371) * -1903416019;
                        this.kerning = ByteBuffer.readShort(buf, -324749371) * 1994980579;
                        this.tracking = ByteBuffer.readShort(buf, -324749371) * -1871315217;
                        this.underlineOffset = ByteBuffer.readShort(buf, -324749371) * -1305955669;
                        this.strikeOffset = ByteBuffer.readShort(buf, -324749371) * 1371129297;
                        this.superOffset = ByteBuffer.readShort(buf, -324749371) * 1405701505;
                        this.baselineShift = ByteBuffer.readShort(buf, -324749371) * 533723561;
                        break;
                    case 3:
                        for (int row = 0; row < this.grid.length; ++row) {
                            for (int col = 0; col < this.grid[row].length; ++col) {
                                this.grid[row][col] = buf.readInt(-758448158);
                            }
                        }
                        break;
                    case 5:
                        this.marginX = buf.readIndexed(SkinHolder.defaultSkin.source, 1700611882) * -2041856481;
                        this.marginY = buf.readIndexed(SkinHolder.defaultSkin.source, 2039498273) * -2075654969;
                        break;
                    case 6:
                        this.ascent = ByteBuffer.readShort(buf, -324749371) * -1341066909;
                        this.descent = ByteBuffer.readShort(buf, -324749371) * 490970771;
                        this.lineSpacing = ByteBuffer.readShort(buf, -324749371) * -1234583629;
                        this.lineHeight = ByteBuffer.readShort(buf, -324749371) * -613231765;
                        this.spacing = ByteBuffer.readShort(buf, -324749371) * -1903416019;
                        this.kerning = ByteBuffer.readShort(buf, -324749371) * 1994980579;
                        this.tracking = ByteBuffer.readShort(buf, -324749371) * -1871315217;
                        this.underlineOffset = ByteBuffer.readShort(buf, -324749371) * -1305955669;
                        this.strikeOffset = ByteBuffer.readShort(buf, -324749371) * 1371129297;
                        this.superOffset = ByteBuffer.readShort(buf, -324749371) * 1405701505;
                        this.baselineShift = ByteBuffer.readShort(buf, -324749371) * 533723561;
                        ByteBuffer.readShort(buf, -324749371);
                }
            }
        }
    }

    /**
     * Handles records exactly as loadVariantA does; only the constant arguments passed to readFile
     * and readIndexed differ.
     */
    public void loadVariantB(Archive2 archive) {
        byte[] data = Archive2.readFile(archive, -523235161 * ArchiveId.profileData.id, 1369586842);
        ByteBuffer buf = new ByteBuffer(data);

        while (true) {
            while (true) {
                int code = ByteBuffer.readUnsignedByte(buf, -346779531);
                if (code == 0) {
                    return;
                }

                switch (code) {
                    case 1:
                        buf.readInt(-758448158);
                        break;
                    case 2:
                        this.ascent = ByteBuffer.readShort(buf, -324749371) * -1341066909;
                        this.descent = ByteBuffer.readShort(buf, -324749371) * 490970771;
                        this.lineSpacing = ByteBuffer.readShort(buf, -324749371) * -1234583629;
                        this.lineHeight = ByteBuffer.readShort(buf, -324749371) * -613231765;
                        this.spacing = ByteBuffer.readShort(buf, -324749371) * -1903416019;
                        this.kerning = ByteBuffer.readShort(buf, -324749371) * 1994980579;
                        this.tracking = ByteBuffer.readShort(buf, -324749371) * -1871315217;
                        this.underlineOffset = ByteBuffer.readShort(buf, -324749371) * -1305955669;
                        this.strikeOffset = ByteBuffer.readShort(buf, -324749371) * 1371129297;
                        this.superOffset = ByteBuffer.readShort(buf, -324749371) * 1405701505;
                        this.baselineShift = ByteBuffer.readShort(buf, -324749371) * 533723561;
                        break;
                    case 3:
                        for (int row = 0; row < this.grid.length; ++row) {
                            for (int col = 0; col < this.grid[row].length; ++col) {
                                this.grid[row][col] = buf.readInt(-758448158);
                            }
                        }
                        break;
                    case 5:
                        this.marginX = buf.readIndexed(SkinHolder.defaultSkin.source, 2094660938) * -2041856481;
                        this.marginY = buf.readIndexed(SkinHolder.defaultSkin.source, 1676526752) * -2075654969;
                        break;
                    case 6:
                        this.ascent = ByteBuffer.readShort(buf, -324749371) * -1341066909;
                        this.descent = ByteBuffer.readShort(buf, -324749371) * 490970771;
                        this.lineSpacing = ByteBuffer.readShort(buf, -324749371) * -1234583629;
                        this.lineHeight = ByteBuffer.readShort(buf, -324749371) * -613231765;
                        this.spacing = ByteBuffer.readShort(buf, -324749371) * -1903416019;
                        this.kerning = ByteBuffer.readShort(buf, -324749371) * 1994980579;
                        this.tracking = ByteBuffer.readShort(buf, -324749371) * -1871315217;
                        this.underlineOffset = ByteBuffer.readShort(buf, -324749371) * -1305955669;
                        this.strikeOffset = ByteBuffer.readShort(buf, -324749371) * 1371129297;
                        this.superOffset = ByteBuffer.readShort(buf, -324749371) * 1405701505;
                        this.baselineShift = ByteBuffer.readShort(buf, -324749371) * 533723561;
                        ByteBuffer.readShort(buf, -324749371);
                }
            }
        }
    }
}
