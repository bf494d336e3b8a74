/*
 * Reads palette-indexed image records out of archive files and turns them into EntryData objects,
 * fully colored Bitmap objects or a ModelArchive. The data passes through static tables shared
 * with ColorTable, RegionHelper and Codes. A public loader first resolves a name to a group and
 * file id, or takes the ids directly. processBytes or processEntry then fetches the bytes and
 * hands them to RecordComparator2.loadTables, and only after that returns true do the builders
 * read the tables. The decodeArchive methods parse the record format into those tables, and each
 * decode replaces them. Results must therefore be built before the next decode or clear method
 * changes the shared state.
 */
package unnamed;

public class ModelLoader2 {
    /**
     * Holds a scaled value. Every reader multiplies it by the same constant before storing it in
     * an entry or bitmap, so any new reader must apply that same multiplication.
     */
    static int offsetX;
    /**
     * One value per decoded entry, index-aligned with indexKeys, ColorTable.widths,
     * RegionHelper.sharedBuffer and pixelData. Each decode allocates a new array, and the clear
     * methods set it to null.
     */
    public static int[] spriteIds;
    static int offsetY;
    public static int[] indexKeys;
    /**
     * Kept in scaled form. Every array size and loop bound multiplies it by 1616155503, so new
     * code must do the same to get the length the tables were allocated with.
     */
    static int count;
    /**
     * One byte array of palette indices per entry, width times height long. It always ends up
     * row-major (pixel x,y at x + width * y), whichever order the bytes were stored in.
     */
    public static byte[][] pixelData;

    /**
     * Returns null when the archive has no file under name and subName. Otherwise it resolves name
     * to a group id and subName to a file id inside that group, then delegates to buildEntry,
     * which also returns null when the file bytes cannot be fetched.
     */
    public static EntryData loadByName(Archive2 archive, String name, String subName) {
        if (!Archive2.hasNamedFile(archive, name, subName, 895198534))
            return null;
        int groupId = archive.getGroupId(name, -520753992);
        int fileId = archive.getFileId(groupId, subName, (byte) -98);
        return buildEntry(archive, groupId, fileId);
    }

    /**
     * Reads only entry 0 of the shared tables. At least one entry must have been decoded: with
     * empty tables the index-0 reads throw ArrayIndexOutOfBoundsException, and after a clear
     * method they throw NullPointerException. The palette and pixel arrays are assigned by
     * reference. Because a later decode allocates new arrays rather than overwriting these, the
     * entry keeps the ones current when it was built.
     */
    static EntryData buildEntry(Archive2 archive, int groupId, int fileId) {
        if (!processBytes(archive, groupId, fileId))
            return null;
        EntryData entry = new EntryData();
        entry.offsetX = offsetX * -1073038619;
        entry.offsetY = offsetY * -1062567517;
        entry.spriteId = spriteIds[0];
        entry.indexKey = indexKeys[0];
        entry.width = ColorTable.widths[0];
        entry.height = RegionHelper.sharedBuffer[0];
        entry.palette = Codes.palette;
        entry.pixels = pixelData[0];
        SpriteBounds.clearCaches((byte) 20);
        return entry;
    }

    /**
     * Follows the same steps as buildEntry; only the byte passed to SpriteBounds.clearCaches
     * differs.
     */
    static EntryData buildEntryAlt(Archive2 archive, int groupId, int fileId) {
        if (!processBytes(archive, groupId, fileId))
            return null;
        EntryData entry = new EntryData();
        entry.offsetX = offsetX * -1073038619;
        entry.offsetY = offsetY * -1062567517;
        entry.spriteId = spriteIds[0];
        entry.indexKey = indexKeys[0];
        entry.width = ColorTable.widths[0];
        entry.height = RegionHelper.sharedBuffer[0];
        entry.palette = Codes.palette;
        entry.pixels = pixelData[0];
        SpriteBounds.clearCaches((byte) 72);
        return entry;
    }

    /**
     * Nulls all six table references, including the ones stored in ColorTable, RegionHelper and
     * Codes, but leaves count and both offsets as they were. Any builder that reads a table before
     * the next decode throws NullPointerException. Objects already built keep working because they
     * hold their own references to the old arrays.
     */
    public static void clearData() {
        spriteIds = null;
        indexKeys = null;
        ColorTable.widths = null;
        RegionHelper.sharedBuffer = null;
        Codes.palette = null;
        pixelData = null;
    }

    /**
     * Builds one Bitmap per decoded entry and expands every palette-index byte into an int color
     * from Codes.palette. Returns null when the file bytes cannot be fetched.
     */
    public static Bitmap[] buildModels(Archive2 archive, int groupId, int fileId) {
        if (!processBytes(archive, groupId, fileId))
            return null;
        // The array length and the loop bound both use the scaled count. They agree with the
        // length that each table was allocated with during decoding.
        Bitmap[] bitmaps = new Bitmap[1616155503 * count];
        for (int bitmapIndex = 0; bitmapIndex < count * 1616155503; bitmapIndex++) {
            Bitmap bitmap = bitmaps[bitmapIndex] = new Bitmap();
            bitmap.offsetX = -1073038619 * offsetX;
            bitmap.offsetY = offsetY * -1062567517;
            bitmap.spriteId = spriteIds[bitmapIndex];
            bitmap.indexKey = indexKeys[bitmapIndex];
            bitmap.width = ColorTable.widths[bitmapIndex];
            bitmap.height = RegionHelper.sharedBuffer[bitmapIndex];
            // Matches the length of pixelData[bitmapIndex] as allocated during decoding. For
            // example, width 4 and height 3 give 12 palette lookups.
            int pixelCount = bitmap.height * bitmap.width;
            byte[] pixels = pixelData[bitmapIndex];
            bitmap.pixels = new int[pixelCount];
            for (int pixelIndex = 0; pixelIndex < pixelCount; pixelIndex++) {
                // Masking turns the signed byte into 0 to 255, so a stored byte of -1 selects
                // palette slot 255. The index must be below the palette length, which is the
                // decoded size byte plus one; otherwise the lookup throws
                // ArrayIndexOutOfBoundsException.
                int colorIndex = pixels[pixelIndex] & 0xFF;
                bitmap.pixels[pixelIndex] = Codes.palette[colorIndex];
            }
        }
        SpriteBounds.clearCaches((byte) -2);
        return bitmaps;
    }

    /**
     * Expands only the first decoded entry, through buildIndexedModel. Returns null when the file
     * bytes cannot be fetched.
     */
    public static Bitmap loadFrame(Archive2 archive, int groupId, int fileId) {
        if (!processBytes(archive, groupId, fileId))
            return null;
        Bitmap frame = buildIndexedModel();
        return frame;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    ModelLoader2() throws Throwable {
        throw new Error();
    }

    /**
     * Like loadByName but returns one EntryData per decoded entry, built by buildAllEntries. The
     * file id lookup happens inside the processBytes call. Null means either the name check failed
     * or the bytes were missing.
     */
    public static EntryData[] loadEntriesByName(Archive2 archive, String name, String subName) {
        if (!Archive2.hasNamedFile(archive, name, subName, 1011275913))
            return null;
        int groupId = archive.getGroupId(name, -705410592);
        EntryData[] entries;
        if (!processBytes(archive, groupId, archive.getFileId(groupId, subName, (byte) -112)))
            entries = null;
        else
            entries = buildAllEntries();
        return entries;
    }

    /**
     * Runs the same sequence as loadEntriesByName; only the constant arguments to the lookups
     * differ.
     */
    public static EntryData[] loadEntriesByKey(Archive2 archive, String name, String subName) {
        if (!Archive2.hasNamedFile(archive, name, subName, 1735022414))
            return null;
        int groupId = archive.getGroupId(name, 1423201720);
        EntryData[] entries;
        if (!processBytes(archive, groupId, archive.getFileId(groupId, subName, (byte) -56)))
            entries = null;
        else
            entries = buildAllEntries();
        return entries;
    }

    /**
     * The name check, the id lookup and processBytes all use archive. The bytes handed to
     * ModelArchive, however, come from otherArchive at the same group and file ids, so both
     * archives must number their files alike. Returns null when either archive lacks the file.
     */
    public static ModelArchive loadArchiveByName(Archive2 archive, Archive2 otherArchive, String name, String subName) {
        if (!Archive2.hasNamedFile(archive, name, subName, 2110361279))
            return null;
        int groupId = archive.getGroupId(name, 2083537609);
        int fileId = archive.getFileId(groupId, subName, (byte) -11);
        ModelArchive result;
        if (!processBytes(archive, groupId, fileId))
            result = null;
        else {
            // A null here comes after the shared tables were already loaded from archive, so they
            // stay filled even though the method returns null.
            byte[] bytes = otherArchive.getFile(groupId, fileId, -1355610797);
            ModelArchive modelArchive;
            if (bytes == null)
                modelArchive = null;
            else {
                // The constructor receives the current static arrays themselves, not copies.
                // SpriteBounds.clearCaches runs only after construction returns.
                ModelArchive loaded = new ModelArchive(bytes, spriteIds, indexKeys, ColorTable.widths, RegionHelper.sharedBuffer, Codes.palette, pixelData);
                SpriteBounds.clearCaches((byte) -5);
                modelArchive = loaded;
            }
            result = modelArchive;
        }
        return result;
    }

    /**
     * Follows the same steps as loadByName: name check, group and file lookup, then buildEntry.
     */
    public static EntryData loadNamedEntry(Archive2 archive, String name, String subName) {
        if (!Archive2.hasNamedFile(archive, name, subName, 1663310988))
            return null;
        int groupId = archive.getGroupId(name, 455923992);
        return buildEntry(archive, groupId, archive.getFileId(groupId, subName, (byte) -36));
    }

    /**
     * Nulls the same six tables as clearData and also leaves count and the offsets unchanged.
     */
    public static void clearState() {
        spriteIds = null;
        indexKeys = null;
        ColorTable.widths = null;
        RegionHelper.sharedBuffer = null;
        Codes.palette = null;
        pixelData = null;
    }

    /**
     * Follows the same steps as loadArchiveByName, reading the tables from archive and the
     * ModelArchive bytes from otherArchive.
     */
    public static ModelArchive loadArchiveByKey(Archive2 archive, Archive2 otherArchive, String name, String subName) {
        if (!Archive2.hasNamedFile(archive, name, subName, 823422888))
            return null;
        int groupId = archive.getGroupId(name, 1595147653);
        int fileId = archive.getFileId(groupId, subName, (byte) -2);
        ModelArchive result;
        if (!processBytes(archive, groupId, fileId))
            result = null;
        else {
            byte[] bytes = otherArchive.getFile(groupId, fileId, -1039067449);
            ModelArchive modelArchive;
            if (bytes == null)
                modelArchive = null;
            else {
                ModelArchive loaded = new ModelArchive(bytes, spriteIds, indexKeys, ColorTable.widths, RegionHelper.sharedBuffer, Codes.palette, pixelData);
                SpriteBounds.clearCaches((byte) 15);
                modelArchive = loaded;
            }
            result = modelArchive;
        }
        return result;
    }

    /**
     * Same steps as loadArchiveByName: both archives are addressed with the group and file id
     * resolved in the first.
     */
    public static ModelArchive loadArchiveByIndex(Archive2 archive, Archive2 otherArchive, String name, String subName) {
        if (!Archive2.hasNamedFile(archive, name, subName, 795297944))
            return null;
        int groupId = archive.getGroupId(name, 1479060711);
        int fileId = archive.getFileId(groupId, subName, (byte) -108);
        ModelArchive result;
        if (!processBytes(archive, groupId, fileId))
            result = null;
        else {
            byte[] bytes = otherArchive.getFile(groupId, fileId, -1781382106);
            ModelArchive modelArchive;
            if (bytes == null)
                modelArchive = null;
            else {
                ModelArchive loaded = new ModelArchive(bytes, spriteIds, indexKeys, ColorTable.widths, RegionHelper.sharedBuffer, Codes.palette, pixelData);
                SpriteBounds.clearCaches((byte) 23);
                modelArchive = loaded;
            }
            result = modelArchive;
        }
        return result;
    }

    /**
     * Fetches a file by a single index through processEntry instead of a group and file pair. It
     * then builds entry 0 as buildEntry does, returning null if no bytes came back.
     */
    public static EntryData buildEntryAt(Archive2 archive, int index) {
        if (!processEntry(archive, index))
            return null;
        EntryData entry = new EntryData();
        entry.offsetX = offsetX * -1073038619;
        entry.offsetY = offsetY * -1062567517;
        entry.spriteId = spriteIds[0];
        entry.indexKey = indexKeys[0];
        entry.width = ColorTable.widths[0];
        entry.height = RegionHelper.sharedBuffer[0];
        entry.palette = Codes.palette;
        entry.pixels = pixelData[0];
        SpriteBounds.clearCaches((byte) -2);
        return entry;
    }

    /**
     * Same as buildEntryAt apart from the byte passed to SpriteBounds.clearCaches.
     */
    public static EntryData buildEntryAtSlot(Archive2 archive, int index) {
        if (!processEntry(archive, index))
            return null;
        EntryData entry = new EntryData();
        entry.offsetX = offsetX * -1073038619;
        entry.offsetY = offsetY * -1062567517;
        entry.spriteId = spriteIds[0];
        entry.indexKey = indexKeys[0];
        entry.width = ColorTable.widths[0];
        entry.height = RegionHelper.sharedBuffer[0];
        entry.palette = Codes.palette;
        entry.pixels = pixelData[0];
        SpriteBounds.clearCaches((byte) 48);
        return entry;
    }

    /**
     * Loads nothing itself; it reads whatever the tables hold, so it must follow a successful
     * processBytes or processEntry. With a scaled count of zero it returns an empty array. Every
     * entry references the one shared palette array and its own pixel array.
     */
    public static EntryData[] buildAllEntries() {
        EntryData[] entries = new EntryData[count * 1616155503];
        for (int i = 0; i < count * 1616155503; i++) {
            EntryData entry = entries[i] = new EntryData();
            entry.offsetX = offsetX * -1073038619;
            entry.offsetY = -1062567517 * offsetY;
            entry.spriteId = spriteIds[i];
            entry.indexKey = indexKeys[i];
            entry.width = ColorTable.widths[i];
            entry.height = RegionHelper.sharedBuffer[i];
            entry.palette = Codes.palette;
            // Assigned by reference, so changing these bytes also changes pixelData and any other
            // holder of the same array.
            entry.pixels = pixelData[i];
        }
        SpriteBounds.clearCaches((byte) 48);
        return entries;
    }

    /**
     * Same loop as buildAllEntries. Palette and pixel arrays are still assigned by reference, not
     * copied; only the clearCaches argument differs.
     */
    public static EntryData[] buildAllEntriesCopy() {
        EntryData[] entries = new EntryData[count * 1616155503];
        for (int i = 0; i < count * 1616155503; i++) {
            EntryData entry = entries[i] = new EntryData();
            entry.offsetX = offsetX * -1073038619;
            entry.offsetY = -1062567517 * offsetY;
            entry.spriteId = spriteIds[i];
            entry.indexKey = indexKeys[i];
            entry.width = ColorTable.widths[i];
            entry.height = RegionHelper.sharedBuffer[i];
            entry.palette = Codes.palette;
            entry.pixels = pixelData[i];
        }
        SpriteBounds.clearCaches((byte) 43);
        return entries;
    }

    /**
     * Converts entry 0 only; pixel i becomes palette[pixels[i] & 0xFF]. For example, a stored byte
     * 3 with palette[3] equal to 0x00FF00 yields 0x00FF00. A stored 0 yields palette[0], which
     * decoding leaves at 0.
     */
    static Bitmap buildIndexedModel() {
        Bitmap bitmap = new Bitmap();
        bitmap.offsetX = offsetX * -1073038619;
        bitmap.offsetY = offsetY * -1062567517;
        bitmap.spriteId = spriteIds[0];
        bitmap.indexKey = indexKeys[0];
        bitmap.width = ColorTable.widths[0];
        bitmap.height = RegionHelper.sharedBuffer[0];
        // Width times height is the number of bytes decoding put into pixelData[0]. A zero width
        // or height gives an empty pixel array and skips the loop.
        int size = bitmap.height * bitmap.width;
        byte[] pixels = pixelData[0];
        bitmap.pixels = new int[size];
        for (int pixelIndex = 0; pixelIndex < size; pixelIndex++) {
            bitmap.pixels[pixelIndex] = Codes.palette[pixels[pixelIndex] & 0xFF];
        }
        SpriteBounds.clearCaches((byte) 39);
        return bitmap;
    }

    /**
     * Identical to buildIndexedModel except for the byte passed to SpriteBounds.clearCaches.
     */
    static Bitmap buildIndexedModelAlt() {
        Bitmap bitmap = new Bitmap();
        bitmap.offsetX = offsetX * -1073038619;
        bitmap.offsetY = offsetY * -1062567517;
        bitmap.spriteId = spriteIds[0];
        bitmap.indexKey = indexKeys[0];
        bitmap.width = ColorTable.widths[0];
        bitmap.height = RegionHelper.sharedBuffer[0];
        int size = bitmap.height * bitmap.width;
        byte[] pixels = pixelData[0];
        bitmap.pixels = new int[size];
        for (int pixelIndex = 0; pixelIndex < size; pixelIndex++) {
            bitmap.pixels[pixelIndex] = Codes.palette[pixels[pixelIndex] & 0xFF];
        }
        SpriteBounds.clearCaches((byte) -89);
        return bitmap;
    }

    /**
     * Reads the data in three passes from different places: the trailer counted back from the end,
     * the palette just before that trailer, and the pixel blocks from offset 0 forward. It returns
     * nothing; all results go into the static tables, replacing earlier contents.
     */
    static void decodeArchive(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        // The entry count, the per-entry tables and the palette are stored at the end of the data.
        buffer.position = (data.length - 2) * -1095856699;
        // An unsigned 16-bit value taken from the last two bytes. It is kept in scaled form like
        // every other use of count.
        count = ByteBuffer.readUShortStaticC(buffer, 18008090) * 1826761615;
        // All five tables get the same length, so one index names the same entry in each.
        spriteIds = new int[1616155503 * count];
        indexKeys = new int[count * 1616155503];
        ColorTable.widths = new int[1616155503 * count];
        RegionHelper.sharedBuffer = new int[1616155503 * count];
        pixelData = new byte[count * 1616155503][];
        // The trailer start is computed back from the end using count. It holds offsetX, then
        // offsetY, then one palette-size byte, then four 16-bit tables, each read completely
        // before the next begins.
        buffer.position = -1095856699 * (data.length - 7 - count * 44342136);
        offsetX = ByteBuffer.readUShortStaticC(buffer, -1607706557) * 1527476973;
        offsetY = ByteBuffer.readUShortStaticC(buffer, -1669447094) * 1330952715;
        // A stored size n gives n + 1 palette slots, so the range is 1 to 256. Slot 0 is never
        // read from the data.
        int codeCount = (ByteBuffer.readUByteStatic2(buffer, -346779531) & 0xFF) + 1;
        for (int index = 0; index < count * 1616155503; ++index) {
            spriteIds[index] = ByteBuffer.readUShortStaticC(buffer, 1619527892);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            indexKeys[index] = ByteBuffer.readUShortStaticC(buffer, -1189459514);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            ColorTable.widths[index] = ByteBuffer.readUShortStaticC(buffer, 978824665);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            RegionHelper.sharedBuffer[index] = ByteBuffer.readUShortStaticC(buffer, -1402523735);
        }
        // The palette block ends where the trailer begins, at 3 bytes per stored color. For
        // example, codeCount 5 means 4 stored colors occupying the 12 bytes before the trailer
        // start.
        buffer.position = (data.length - 7 - count * 44342136 - (codeCount - 1) * 3) * -1095856699;
        Codes.palette = new int[codeCount];
        // Starting at 1 leaves palette[0] at the 0 it received on allocation.
        for (int index = 1; index < codeCount; ++index) {
            Codes.palette[index] = buffer.readUMedium(-758448158);
            // Turning a stored 0 into 1 means the value 0 appears only at slot 0. An expanded
            // pixel of 0 can therefore come only from palette index 0.
            if (0 == Codes.palette[index])
                Codes.palette[index] = 1;
        }
        // Pixel blocks start at the beginning of the data, in entry order. Each block is preceded
        // by one flag byte.
        buffer.position = 0;
        for (int index = 0; index < count * 1616155503; ++index) {
            int width = ColorTable.widths[index];
            int height = RegionHelper.sharedBuffer[index];
            // For width 0 or height 0 the array is empty, so only the flag byte is consumed for
            // that entry.
            int size = width * height;
            byte[] pixels = new byte[size];
            pixelData[index] = pixels;
            // Bit 0 selects column-by-column pixel order; bit 1 means a further block of the same size is skipped.
            int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
            boolean hasIndexed = (flags & 0x1) == 1;
            boolean hasOffset = 2 == (flags & 0x2);
            if (!hasIndexed) {
                for (int pixelIndex = 0; pixelIndex < size; ++pixelIndex) {
                    pixels[pixelIndex] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                }
            } else {
                // The outer loop fixes x while y advances. For width 3 and height 2, bytes are
                // stored into indices 0, 3, 1, 4, 2, 5 in read order, so the array ends up
                // row-major just as in the other branch.
                for (int x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        pixels[x + width * y] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                    }
                }
            }
            // Skips size further bytes; a 4 by 3 entry skips 12. Without the skip, the next
            // entry's flag byte would be read from inside that block.
            if (hasOffset) {
                buffer.position += -1095856699 * size;
            }
        }
    }

    /**
     * Reads a whole file by a single index through Archive2.readFile and passes the bytes to the
     * same RecordComparator2.loadTables call as processBytes. Returns false without calling it
     * when no bytes come back.
     */
    static boolean processEntry(Archive2 archive, int index) {
        byte[] data = Archive2.readFile(archive, index, 1080224828);
        if (data == null)
            return false;
        RecordComparator2.loadTables(data, -1108124092);
        return true;
    }

    /**
     * Same as processEntry; only the constant given to readFile differs.
     */
    static boolean processEntryAlt(Archive2 archive, int index) {
        byte[] data = Archive2.readFile(archive, index, -1201729758);
        if (data == null)
            return false;
        RecordComparator2.loadTables(data, -1108124092);
        return true;
    }

    /**
     * Same as processEntry; only the constant given to readFile differs.
     */
    static boolean processEntryOther(Archive2 archive, int index) {
        byte[] data = Archive2.readFile(archive, index, -917323686);
        if (data == null)
            return false;
        RecordComparator2.loadTables(data, -1108124092);
        return true;
    }

    /**
     * Parses exactly as decodeArchive does, step for step; only the constant arguments to the
     * count, offset and table reads differ.
     */
    static void decodeArchiveV2(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        buffer.position = (data.length - 2) * -1095856699;
        count = ByteBuffer.readUShortStaticC(buffer, -1901436227) * 1826761615;
        spriteIds = new int[1616155503 * count];
        indexKeys = new int[count * 1616155503];
        ColorTable.widths = new int[1616155503 * count];
        RegionHelper.sharedBuffer = new int[1616155503 * count];
        pixelData = new byte[count * 1616155503][];
        buffer.position = -1095856699 * (data.length - 7 - count * 44342136);
        offsetX = ByteBuffer.readUShortStaticC(buffer, -542899814) * 1527476973;
        offsetY = ByteBuffer.readUShortStaticC(buffer, 1694860603) * 1330952715;
        int codeCount = (ByteBuffer.readUByteStatic2(buffer, -346779531) & 0xFF) + 1;
        for (int index = 0; index < count * 1616155503; ++index) {
            spriteIds[index] = ByteBuffer.readUShortStaticC(buffer, 908218162);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            indexKeys[index] = ByteBuffer.readUShortStaticC(buffer, 1752261971);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            ColorTable.widths[index] = ByteBuffer.readUShortStaticC(buffer, -816174142);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            RegionHelper.sharedBuffer[index] = ByteBuffer.readUShortStaticC(buffer, -1453648936);
        }
        buffer.position = (data.length - 7 - count * 44342136 - (codeCount - 1) * 3) * -1095856699;
        Codes.palette = new int[codeCount];
        for (int index = 1; index < codeCount; ++index) {
            Codes.palette[index] = buffer.readUMedium(-758448158);
            if (0 == Codes.palette[index])
                Codes.palette[index] = 1;
        }
        buffer.position = 0;
        for (int index = 0; index < count * 1616155503; ++index) {
            int width = ColorTable.widths[index];
            int height = RegionHelper.sharedBuffer[index];
            int size = width * height;
            byte[] pixels = new byte[size];
            pixelData[index] = pixels;
            int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
            boolean hasIndexed = (flags & 0x1) == 1;
            boolean hasOffset = 2 == (flags & 0x2);
            if (!hasIndexed) {
                for (int pixelIndex = 0; pixelIndex < size; ++pixelIndex) {
                    pixels[pixelIndex] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                }
            } else {
                for (int x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        pixels[x + width * y] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                    }
                }
            }
            if (hasOffset) {
                buffer.position += -1095856699 * size;
            }
        }
    }

    /**
     * Parses exactly as decodeArchive does; only the constant arguments to the reads differ.
     */
    static void decodeArchiveV3(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        buffer.position = (data.length - 2) * -1095856699;
        count = ByteBuffer.readUShortStaticC(buffer, 943946862) * 1826761615;
        spriteIds = new int[1616155503 * count];
        indexKeys = new int[count * 1616155503];
        ColorTable.widths = new int[1616155503 * count];
        RegionHelper.sharedBuffer = new int[1616155503 * count];
        pixelData = new byte[count * 1616155503][];
        buffer.position = -1095856699 * (data.length - 7 - count * 44342136);
        offsetX = ByteBuffer.readUShortStaticC(buffer, -768676231) * 1527476973;
        offsetY = ByteBuffer.readUShortStaticC(buffer, 340122354) * 1330952715;
        int codeCount = (ByteBuffer.readUByteStatic2(buffer, -346779531) & 0xFF) + 1;
        for (int index = 0; index < count * 1616155503; ++index) {
            spriteIds[index] = ByteBuffer.readUShortStaticC(buffer, 666512451);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            indexKeys[index] = ByteBuffer.readUShortStaticC(buffer, -751040237);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            ColorTable.widths[index] = ByteBuffer.readUShortStaticC(buffer, -2097997327);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            RegionHelper.sharedBuffer[index] = ByteBuffer.readUShortStaticC(buffer, 601903699);
        }
        buffer.position = (data.length - 7 - count * 44342136 - (codeCount - 1) * 3) * -1095856699;
        Codes.palette = new int[codeCount];
        for (int index = 1; index < codeCount; ++index) {
            Codes.palette[index] = buffer.readUMedium(-758448158);
            if (0 == Codes.palette[index])
                Codes.palette[index] = 1;
        }
        buffer.position = 0;
        for (int index = 0; index < count * 1616155503; ++index) {
            int width = ColorTable.widths[index];
            int height = RegionHelper.sharedBuffer[index];
            int size = width * height;
            byte[] pixels = new byte[size];
            pixelData[index] = pixels;
            int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
            boolean hasIndexed = (flags & 0x1) == 1;
            boolean hasOffset = 2 == (flags & 0x2);
            if (!hasIndexed) {
                for (int pixelIndex = 0; pixelIndex < size; ++pixelIndex) {
                    pixels[pixelIndex] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                }
            } else {
                for (int x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        pixels[x + width * y] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                    }
                }
            }
            if (hasOffset) {
                buffer.position += -1095856699 * size;
            }
        }
    }

    /**
     * Parses exactly as decodeArchive does; only the constant arguments to the reads differ.
     */
    static void decodeArchiveV4(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        buffer.position = (data.length - 2) * -1095856699;
        count = ByteBuffer.readUShortStaticC(buffer, 68052884) * 1826761615;
        spriteIds = new int[1616155503 * count];
        indexKeys = new int[count * 1616155503];
        ColorTable.widths = new int[1616155503 * count];
        RegionHelper.sharedBuffer = new int[1616155503 * count];
        pixelData = new byte[count * 1616155503][];
        buffer.position = -1095856699 * (data.length - 7 - count * 44342136);
        offsetX = ByteBuffer.readUShortStaticC(buffer, -1401084917) * 1527476973;
        offsetY = ByteBuffer.readUShortStaticC(buffer, 1300250818) * 1330952715;
        int codeCount = (ByteBuffer.readUByteStatic2(buffer, -346779531) & 0xFF) + 1;
        for (int index = 0; index < count * 1616155503; ++index) {
            spriteIds[index] = ByteBuffer.readUShortStaticC(buffer, 769479827);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            indexKeys[index] = ByteBuffer.readUShortStaticC(buffer, -1668468611);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            ColorTable.widths[index] = ByteBuffer.readUShortStaticC(buffer, -1612178738);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            RegionHelper.sharedBuffer[index] = ByteBuffer.readUShortStaticC(buffer, 442670040);
        }
        buffer.position = (data.length - 7 - count * 44342136 - (codeCount - 1) * 3) * -1095856699;
        Codes.palette = new int[codeCount];
        for (int index = 1; index < codeCount; ++index) {
            Codes.palette[index] = buffer.readUMedium(-758448158);
            if (0 == Codes.palette[index])
                Codes.palette[index] = 1;
        }
        buffer.position = 0;
        for (int index = 0; index < count * 1616155503; ++index) {
            int width = ColorTable.widths[index];
            int height = RegionHelper.sharedBuffer[index];
            int size = width * height;
            byte[] pixels = new byte[size];
            pixelData[index] = pixels;
            int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
            boolean hasIndexed = (flags & 0x1) == 1;
            boolean hasOffset = 2 == (flags & 0x2);
            if (!hasIndexed) {
                for (int pixelIndex = 0; pixelIndex < size; ++pixelIndex) {
                    pixels[pixelIndex] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                }
            } else {
                for (int x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        pixels[x + width * y] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                    }
                }
            }
            if (hasOffset) {
                buffer.position += -1095856699 * size;
            }
        }
    }

    /**
     * Same as loadFrame: fetch by group and file id, then expand entry 0 into a Bitmap, or return
     * null when the bytes are missing.
     */
    public static Bitmap loadFrameAlt(Archive2 archive, int groupId, int fileId) {
        if (!processBytes(archive, groupId, fileId))
            return null;
        Bitmap frame = buildIndexedModel();
        return frame;
    }

    /**
     * Nulls the same six tables as clearData; count and the offsets keep their values.
     */
    public static void clearAll() {
        spriteIds = null;
        indexKeys = null;
        ColorTable.widths = null;
        RegionHelper.sharedBuffer = null;
        Codes.palette = null;
        pixelData = null;
    }

    /**
     * Parses exactly as decodeArchive does; only the constant arguments to the reads differ.
     */
    static void decodeArchiveV5(byte[] data) {
        ByteBuffer buffer = new ByteBuffer(data);
        buffer.position = (data.length - 2) * -1095856699;
        count = ByteBuffer.readUShortStaticC(buffer, 1632575619) * 1826761615;
        spriteIds = new int[1616155503 * count];
        indexKeys = new int[count * 1616155503];
        ColorTable.widths = new int[1616155503 * count];
        RegionHelper.sharedBuffer = new int[1616155503 * count];
        pixelData = new byte[count * 1616155503][];
        buffer.position = -1095856699 * (data.length - 7 - count * 44342136);
        offsetX = ByteBuffer.readUShortStaticC(buffer, 834313450) * 1527476973;
        offsetY = ByteBuffer.readUShortStaticC(buffer, -1362278303) * 1330952715;
        int codeCount = (ByteBuffer.readUByteStatic2(buffer, -346779531) & 0xFF) + 1;
        for (int index = 0; index < count * 1616155503; ++index) {
            spriteIds[index] = ByteBuffer.readUShortStaticC(buffer, -882835619);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            indexKeys[index] = ByteBuffer.readUShortStaticC(buffer, 1398469454);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            ColorTable.widths[index] = ByteBuffer.readUShortStaticC(buffer, -1909030951);
        }
        for (int index = 0; index < count * 1616155503; ++index) {
            RegionHelper.sharedBuffer[index] = ByteBuffer.readUShortStaticC(buffer, 638896044);
        }
        buffer.position = (data.length - 7 - count * 44342136 - (codeCount - 1) * 3) * -1095856699;
        Codes.palette = new int[codeCount];
        for (int index = 1; index < codeCount; ++index) {
            Codes.palette[index] = buffer.readUMedium(-758448158);
            if (0 == Codes.palette[index])
                Codes.palette[index] = 1;
        }
        buffer.position = 0;
        for (int index = 0; index < count * 1616155503; ++index) {
            int width = ColorTable.widths[index];
            int height = RegionHelper.sharedBuffer[index];
            int size = width * height;
            byte[] pixels = new byte[size];
            pixelData[index] = pixels;
            int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
            boolean hasIndexed = (flags & 0x1) == 1;
            boolean hasOffset = 2 == (flags & 0x2);
            if (!hasIndexed) {
                for (int pixelIndex = 0; pixelIndex < size; ++pixelIndex) {
                    pixels[pixelIndex] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                }
            } else {
                for (int x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        pixels[x + width * y] = ByteBuffer.readByteStatic(buffer, (byte) 17);
                    }
                }
            }
            if (hasOffset) {
                buffer.position += -1095856699 * size;
            }
        }
    }

    /**
     * Same as buildModels apart from the byte passed to SpriteBounds.clearCaches.
     */
    public static Bitmap[] buildModelsAlt(Archive2 archive, int groupId, int fileId) {
        if (!processBytes(archive, groupId, fileId))
            return null;
        Bitmap[] bitmaps = new Bitmap[1616155503 * count];
        for (int bitmapIndex = 0; bitmapIndex < count * 1616155503; bitmapIndex++) {
            Bitmap bitmap = bitmaps[bitmapIndex] = new Bitmap();
            bitmap.offsetX = -1073038619 * offsetX;
            bitmap.offsetY = offsetY * -1062567517;
            bitmap.spriteId = spriteIds[bitmapIndex];
            bitmap.indexKey = indexKeys[bitmapIndex];
            bitmap.width = ColorTable.widths[bitmapIndex];
            bitmap.height = RegionHelper.sharedBuffer[bitmapIndex];
            int pixelCount = bitmap.height * bitmap.width;
            byte[] pixels = pixelData[bitmapIndex];
            bitmap.pixels = new int[pixelCount];
            for (int pixelIndex = 0; pixelIndex < pixelCount; pixelIndex++) {
                int colorIndex = pixels[pixelIndex] & 0xFF;
                bitmap.pixels[pixelIndex] = Codes.palette[colorIndex];
            }
        }
        SpriteBounds.clearCaches((byte) 84);
        return bitmaps;
    }

    /**
     * Fetches one file by group and file id; a null result returns false and nothing is loaded.
     * Otherwise it passes the full bytes to RecordComparator2.loadTables and returns true. Every
     * group-and-file loader in this class needs that true result before reading the shared tables.
     */
    public static boolean processBytes(Archive2 archive, int groupId, int fileId) {
        byte[] data = archive.getFile(groupId, fileId, -1099767856);
        if (null == data)
            return false;
        RecordComparator2.loadTables(data, -1108124092);
        return true;
    }
}
