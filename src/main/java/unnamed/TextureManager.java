/*
 * Keeps a table of TextureEntry objects, built from group 0 of an archive in the constructor and
 * indexed by texture id. It serves their pixels through a bounded queue of prepared entries. Every
 * pixel accessor returns an entry's cached pixels, or prepares them from textureSource at the
 * current brightness and flags. It then appends the entry to pending and marks it dirty; when no
 * slot is left, the entry at the front of pending is cleared first. Brightness changes and resets
 * clear every entry and rebuild pending and remaining from capacity. The flush methods advance
 * dirty animated entries once per cycle, and the percent methods report how many source groups are
 * loaded. The file also holds static helpers for tile vertices, tile clearance, packet creation
 * and cached-texture lookup.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureManager implements RowLookup, TextureProvider {

    /**
     * Brightness used when preparing pixels. Changing it through the setters clears every prepared
     * entry, so pixels are rebuilt with the new value.
     */
    double brightness;
    public static final int TIMEOUT = 60;
    /**
     * Number of prepared-entry slots, stored through the setCapacity multiplier. Resets copy it
     * into remaining.
     */
    int capacity;
    /**
     * Slots still free before a new preparation must clear the front of pending. It is stored
     * through the setRemaining multiplier, so subtracting that multiplier removes exactly one
     * slot.
     */
    int remaining;
    static final int MAX_SLOTS = 1076101519;
    /**
     * Flags passed to TextureEntry.prepare, stored through a multiplier and read back through
     * another.
     */
    int flags;
    /**
     * Archive whose groups supply pixel data to prepare and are checked by the percent methods.
     */
    Archive2 textureSource;
    static String label;
    /**
     * Entries indexed directly by texture id. Slots for ids missing from the archive stay null,
     * and every accessor treats a null slot as no texture.
     */
    TextureEntry[] textures;
    /**
     * Order in which entries were handed out. Its front is the entry cleared when no slot remains.
     */
    LinkedQueue pending;

    @Override
    public int lookup(int id, int guard) {
        try {
            if(null != this.textures[id]) {
                if(guard >= -934599992) {
                    throw new IllegalStateException();
                }
                return this.textures[id].size;
            }
            return 0;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.ab(" + ')');
        }
    }

    @Override
    public TextureEntry[] getTextures() {
        return this.textures;
    }

    /**
     * Stores the new brightness and then clears every entry, so cached pixels built with the old
     * value are never returned.
     */
    public void applyBrightness(double brightness) {
        try {
            this.brightness = brightness;
            this.clearCache((byte) - 15);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.af(" + ')');
        }
    }

    @Override
    public int[] expandRange(int id, byte guard) {
        try {
            TextureEntry entry = this.textures[id];
            if(entry != null) {
                if(guard >= 2)
                    throw new IllegalStateException();
                if(null != entry.pixels) {
                    if(guard >= 2)
                        throw new IllegalStateException();
                    this.pending.addLast(entry);
                    entry.dirty = true;
                    return entry.pixels;
                }

                if(TextureEntry.prepare(entry, this.brightness, 1127091647 * this.flags, this.textureSource)) {
                    if(guard >= 2)
                        throw new IllegalStateException();
                    if(0 == this.remaining * 500420469) {
                        if(guard >= 2)
                            throw new IllegalStateException();
                        ((TextureEntry) this.pending.first()).clear();
                    } else {
                        this.remaining -= -1309062947;
                    }

                    this.pending.addLast(entry);
                    entry.dirty = true;
                    return entry.pixels;
                }
            }

            return null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.ae(" + ')');
        }
    }

    /**
     * Runs last in the constructor and sets capacity and remaining to 128 slots each, replacing
     * the values the constructor derived from size.
     */
    public void init(Archive2 archive, Archive2 source, int size, double brightness, int flags) {
        this.setCapacity(128);
        this.setRemaining(128);
    }

    public void updateBrightness(double brightness) {
        this.brightness = brightness;
        this.clearCache((byte) 17);
    }

    @Override
    public boolean contains(int id, int guard) {
        try {
            // Reads the entry's ready flag. A null slot throws rather than returning false.
            return this.textures[id].ready;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.ag(" + ')');
        }
    }

    /**
     * Fills the output arrays with one point per vertex of the given tile shape, so each array
     * needs at least that shape's vertex count. X is the tile origin plus the vertex's X step,
     * both in units of 128: tileX 3 with vertexX 1 gives 384 + 128 = 512. Y comes from TileHeights
     * and Z from ColorHelper.colorOf.
     */
    public static void fillTileVertices(int shape, int[][][] heights, int plane, int tileX, int tileY, int[] outX, int[] outY, int[] outZ, int guard) {
        try {
            int[] vertices = TextureDefs.shapeVertices[shape];
            for (int index = 0; index < vertices.length; ++index) {
                if(guard != 1181281029)
                    throw new IllegalStateException();
                outX[index] = (tileX << 7) + TextureDefs.vertexX[vertices[index]] * 128;
                outY[index] = TileHeights.vertexHeight(vertices[index], heights, plane, tileX, tileY, (byte) -60);
                outZ[index] = ColorHelper.colorOf(vertices[index], tileY, 260031741);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.az(" + ')');
        }
    }

    @Override
    public void setBrightness(double brightness) {
        this.applyBrightness(brightness);
    }

    /**
     * Reports the share of source groups already loaded for entries that name a file. Example: 4
     * entries with fileId set and 3 groups loaded gives 3*100/4 = 75. An empty table gives 100,
     * while a table whose entries are all null or have fileId -1 gives 0.
     */
    public int getLoadedPercent() {
        if(0 == this.textures.length) {
            return 100;
        } else {
            int counted = 0;
            int loaded = 0;
            TextureEntry[] entries = this.textures;

            for(int index = 0; index < entries.length; ++index) {
                TextureEntry entry = entries[index];
                if(entry != null && entry.fileId != -1) {
                    ++counted;
                    if(this.textureSource.isGroupLoaded(entry.fileId, (byte) -1)) {
                        ++loaded;
                    }
                }
            }

            if(counted == 0) {
                return 0;
            } else {
                return loaded * 100 / counted;
            }
        }
    }

    @Override
    public int[] fetchPixels(int id) {
        TextureEntry entry = this.textures[id];
        if(entry != null) {
            if(null != entry.pixels) {
                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }

            // A fresh preparation needs a slot. When remaining reads zero, the entry at the front
            // of pending is cleared; otherwise one slot is taken.
            if(TextureEntry.prepare(entry, this.brightness, 1127091647 * this.flags, this.textureSource)) {
                if(0 == this.remaining * 500420469) {
                    ((TextureEntry) this.pending.first()).clear();
                } else {
                    this.remaining -= -1309062947;
                }

                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }
        }

        return null;
    }

    @Override
    public int countOf(int id) {
        // Size of the entry, or 0 for an empty slot.
        return null != this.textures[id]?this.textures[id].size:0;
    }

    public static void setBrightnessOf(TextureManager manager, double brightness) {
        if(manager == null) {
            manager.applyBrightness(brightness);
            return;
        }
        // Same effect as applyBrightness: stores the value, then clears every entry and resets the
        // queue.
        manager.brightness = brightness;
        manager.clearCache((byte)33);
    }

    public void setBrightnessValue(double brightness) {
        this.brightness = brightness;
        this.clearCache((byte)-5);
    }

    /**
     * Tests whether the tile at plane, tileX, tileY passes a set of isWalkable probes for one
     * direction. Tiles outside the map's bounds always give false. Directions 1, 2, 4 and 8 check
     * two points along one edge at ground height, at raised height on planes above 0, and at top
     * height. Any other direction first checks the peak point and then one further point.
     */
    public static boolean isTileClear(CollisionMap map, int plane, int tileX, int tileY, int direction) {
        if(map == null) {
            map.initBounds(plane, plane, plane, plane);
        }

        if(!map.inBounds(plane, tileX, tileY)) {
            return false;
        } else {
            // Tile coordinates become world units of 128: tileX 5 gives worldX 640.
            int worldX = tileX << 7;
            int worldZ = tileY << 7;
            // Probe heights are offsets from one below the stored tile height; raised is 120 above
            // ground and peak is 238 above it.
            int ground = map.tileHeights[plane][tileX][tileY] - 1;
            int raised = ground - 120;
            int top = ground - 1185577113;
            int peak = ground - 238;
            // Values under 16 other than 1, 2, 4 and 8 match none of these branches and go on to
            // the peak check below.
            if(direction < 16) {
                if(direction == 1) {
                    // The ground-level pair is probed only when the tile lies past maxX on this
                    // side; each other direction compares against maxX or maxY in its own way.
                    if(worldX > map.maxX) {
                        if(!map.isWalkable(worldX, ground, worldZ)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX, ground, worldZ + 128)) {
                            return false;
                        }
                    }

                    if(plane > 0) {
                        if(!map.isWalkable(worldX, raised, worldZ)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX, raised, worldZ + 128)) {
                            return false;
                        }
                    }

                    if (!map.isWalkable(worldX, top, worldZ)) {
                        return false;
                    }

                    if (!map.isWalkable(worldX, top, worldZ - 1976571263)) {
                        return false;
                    } else {
                        return true;
                    }
                }

                if(direction == 2) {
                    if(worldZ < map.maxY) {
                        if(!map.isWalkable(worldX, ground, worldZ + 128)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX + 128, ground, worldZ - 854857873)) {
                            return false;
                        }
                    }

                    if(plane > 0) {
                        if(!map.isWalkable(worldX, raised, worldZ + 128)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX + 128, raised, worldZ - 162860707)) {
                            return false;
                        }
                    }

                    if(!map.isWalkable(worldX, top, worldZ + 128)) {
                        return false;
                    }

                    if(!map.isWalkable(worldX + 128, top, worldZ + 128)) {
                        return false;
                    } else {
                        return true;
                    }
                }

                if(direction == 4) {
                    if(worldX < map.maxX) {
                        if(!map.isWalkable(worldX - 1829215160, ground, worldZ)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX + 128, ground, worldZ + 128)) {
                            return false;
                        }
                    }

                    if(plane > 0) {
                        if(!map.isWalkable(worldX - 730909357, raised, worldZ)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX - 1138970473, raised, worldZ + 128)) {
                            return false;
                        }
                    }

                    if(!map.isWalkable(worldX + 128, top, worldZ)) {
                        return false;
                    }

                    if(!map.isWalkable(worldX + 2064648336, top, worldZ + 128)) {
                        return false;
                    } else {
                        return true;
                    }
                }

                if(direction == 8) {
                    if(worldZ > map.maxY) {
                        if(!map.isWalkable(worldX, ground, worldZ)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX + 128, ground, worldZ)) {
                            return false;
                        }
                    }

                    if(plane > 0) {
                        if(!map.isWalkable(worldX, raised, worldZ)) {
                            return false;
                        }

                        if(!map.isWalkable(worldX + 128, raised, worldZ)) {
                            return false;
                        }
                    }

                    if(!map.isWalkable(worldX, top, worldZ)) {
                        return false;
                    }

                    if(!map.isWalkable(worldX + 1183211869, top, worldZ)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            // Every direction that reaches here must pass the peak probe. A direction not matched
            // below then returns true.
            if(!map.isWalkable(worldX + 1783224692, peak, worldZ + 57621730)) {
                return false;
            } else if(direction == 16) {
                if(!map.isWalkable(worldX, top, worldZ + 128)) {
                    return false;
                } else {
                    return true;
                }
            } else if(direction == 32) {
                if(!map.isWalkable(worldX + 128, top, worldZ + 850464331)) {
                    return false;
                } else {
                    return true;
                }
            } else if(direction == 497147507) {
                if(!map.isWalkable(worldX - 2049992861, top, worldZ)) {
                    return false;
                } else {
                    return true;
                }
            } else if(direction == 1871189580) {
                if(!map.isWalkable(worldX, top, worldZ)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public int[] getTokens(int id) {
        TextureEntry entry = this.textures[id];
        if(entry != null) {
            if(null != entry.pixels) {
                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }

            if(TextureEntry.prepare(entry, this.brightness, 1127091647 * this.flags, this.textureSource)) {
                if(0 == this.remaining * 500420469) {
                    ((TextureEntry) this.pending.first()).clear();
                } else {
                    this.remaining -= -1309062947;
                }

                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }
        }

        return null;
    }

    public static void resetTextures(TextureManager manager) {
        // Clears every entry, then replaces pending and restores remaining from capacity; these
        // are the same steps as resetCache.
        if(manager == null) {
            manager.resetCache();
            return;
        }
        for (int i = 0; i < manager.textures.length; i++) {
            if(null != manager.textures[i]) {
                manager.textures[i].clear();
            }
        }
        manager.pending = new LinkedQueue();
        manager.remaining = 47825473 * manager.capacity;
    }

    @Override
    public int typeOf(int id) {
        return null != this.textures[id]?this.textures[id].size:0;
    }


    @Override
    public int[] getChildren(int id) {
        TextureEntry entry = this.textures[id];
        if(entry != null) {
            if(null != entry.pixels) {
                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }

            if(TextureEntry.prepare(entry, this.brightness, 1127091647 * this.flags, this.textureSource)) {
                if(0 == this.remaining * 500420469) {
                    ((TextureEntry) this.pending.first()).clear();
                } else {
                    this.remaining -= -1309062947;
                }

                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }
        }

        return null;
    }

    @Override
    public int[] getLevels(int id) {
        TextureEntry entry = this.textures[id];
        if(entry != null) {
            if(null != entry.pixels) {
                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }

            if(TextureEntry.prepare(entry, this.brightness, 1127091647 * this.flags, this.textureSource)) {
                if(0 == this.remaining * 500420469) {
                    ((TextureEntry) this.pending.first()).clear();
                } else {
                    this.remaining -= -1309062947;
                }

                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }
        }

        return null;
    }

    /**
     * Advances every animated entry (frameCount not zero) that was handed out since the last
     * flush, then clears its dirty mark. Entries that were not used are skipped.
     */
    public static void flushTextures(TextureManager manager, int cycle) {
        if(manager == null) {
            manager.fetchPixels(cycle);
        }
        for(int index = 0; index < manager.textures.length; ++index) {
            TextureEntry entry = manager.textures[index];
            if(entry != null && entry.frameCount != 0 && entry.dirty) {
                entry.flush(cycle);
                entry.dirty = false;
            }
        }
    }

    @Override
    public int getDefaultColor(int id) {
        return this.lookup(id, -1340787172);
    }

    /**
     * Returns the key's texture only when typeId reads as zero through its multiplier, the texture
     * is ready and its header flag is set; otherwise it returns null.
     */
    public static CachedTexture findCachedTexture(CacheKey key) {
        if(key == null) {
            key.ensureReady();
        }
        return 0 == -1902770053 * key.typeId && key.texture.isReady(374233424) && key.texture.getHeader((byte)41).isSet((byte) 92) ? key.texture: null;
    }

    /**
     * Flushes dirty animated entries like flushTextures and then fires the drawAboveOverheads
     * callback. A guard other than the expected value stops the loop at once, still fires the
     * callback and returns.
     */
    public static void flushTextureQueue(TextureManager manager, int cycle, int guard) {
        if(manager == null) {
            manager.setTextureSize(cycle, cycle);
        }
        try {
            for(int index = 0; index < manager.textures.length; ++index) {
                if(guard != -1467379791) {
                    manager.drawOverheads(cycle);
                    return;
                }
                TextureEntry entry = manager.textures[index];
                if(entry != null) {
                    if(guard != -1467379791) {
                        manager.drawOverheads(cycle);
                        return;
                    }
                    if(entry.frameCount != 0 && entry.dirty) {
                        if(guard != -1467379791)
                            throw new IllegalStateException();
                        entry.flush(cycle);
                        entry.dirty = false;
                    }
                }
            }
            manager.drawOverheads(cycle);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.ax(" + ')');
        }
    }

    /**
     * Builds the table from group 0 of archive, sized by the archive's id count, and decodes each
     * listed file into a TextureEntry at its own id. When no ids are listed, the table is empty.
     * The call to init at the end overrides the capacity and remaining set here.
     */
    public TextureManager(Archive2 archive, Archive2 source, int size, double brightness, int flags) {
        this.pending = new LinkedQueue();
        // Defaults are assigned before the arguments overwrite them.
        this.remaining = 0;
        this.brightness = 1.0;
        this.flags = 1014046592;
        this.textureSource = source;
        this.capacity = size * 168126365;
        this.remaining = 47825473 * this.capacity;
        this.brightness = brightness;
        this.flags = flags * 578347583;
        int[] ids = archive.listIds(0, -1868977307);
        if(ids != null) {
            int count = ids.length;
            // The array length comes from countIds, not from the number of listed ids, so ids can
            // leave null gaps.
            this.textures = new TextureEntry[archive.countIds(0, 1597643874)];

            for(int index = 0; index < count; ++index) {
                ByteBuffer buffer = new ByteBuffer(archive.getFile(0, ids[index], -1089106860));
                this.textures[ids[index]] = new TextureEntry(buffer);
            }
        } else {
            this.textures = new TextureEntry[0];
        }

        this.init(archive, source, size, brightness, flags);
    }

    /**
     * Same per-cycle flush as flushTextures.
     */
    public static void updateTextures(TextureManager manager, int cycle) {
        if(manager == null) {
            manager.getTextures();
        }
        for(int i = 0; i < manager.textures.length; ++i) {
            TextureEntry entry = manager.textures[i];
            if(entry != null && entry.frameCount != 0 && entry.dirty) {
                entry.flush(cycle);
                entry.dirty = false;
            }
        }
    }

    @Override
    public double getBrightness() {
        return this.brightness;
    }

    /**
     * Static form of getLoadedPercent, with a guard that must stay below 12. Examples: an empty
     * table gives 100, no countable entries give 0, and 2 of 5 groups loaded gives 40.
     */
    public static int getLoadedPercentOf(TextureManager manager, byte guard) {
        if(manager == null) {
            return manager.getPercentReady(guard);
        } else {
            try {
                if(0 == manager.textures.length) {
                    if(guard >= 12)
                        throw new IllegalStateException();
                    return 100;
                } else {
                    int counted = 0;
                    int loaded = 0;
                    TextureEntry[] entries = manager.textures;

                    for(int index = 0; index < entries.length; ++index) {
                        if(guard >= 12) throw new IllegalStateException();
                        TextureEntry entry = entries[index];
                        if(entry != null) {
                            if(guard >= 12)
                                throw new IllegalStateException();
                            if(entry.fileId != -1) {
                                ++counted;
                                if(manager.textureSource.isGroupLoaded(entry.fileId, (byte) -1)) {
                                    if(guard >= 12)
                                        throw new IllegalStateException();
                                    ++loaded;
                                }
                            }
                        }
                    }

                    if(counted == 0) {
                        if(guard >= 12)
                            throw new IllegalStateException();
                        return 0;
                    } else {
                        return loaded * 100 / counted;
                    }
                }
            } catch (RuntimeException ex) {
                throw ErrorWrapper.wrap(ex, "ec.az(" + ')');
            }
        }
    }

    @Override
    public int sizeOf(int id) {
        return null != this.textures[id]?this.textures[id].size:0;
    }

    @Override
    public int[] rowsFor(int id) {
        TextureEntry entry = this.textures[id];
        if(entry != null) {
            if(null != entry.pixels) {
                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }

            if(TextureEntry.prepare(entry, this.brightness, 1127091647 * this.flags, this.textureSource)) {
                if(0 == this.remaining * 500420469) {
                    ((TextureEntry) this.pending.first()).clear();
                } else {
                    this.remaining -= -1309062947;
                }

                this.pending.addLast(entry);
                entry.dirty = true;
                return entry.pixels;
            }
        }

        return null;
    }

    @Override
    public int[] getOffsets(int id) {
        // Delegates to fetchPixels.
        return this.fetchPixels(id);
    }

    @Override
    public boolean isReady(int id) {
        // Ready flag of the entry; a null slot throws.
        return this.textures[id].ready;
    }

    /**
     * Clears every entry, starts a new empty pending queue and refills remaining from capacity.
     * Any later preparation therefore counts slots from full again.
     */
    public void resetCache() {

        for(int index = 0; index < this.textures.length; ++index) {
            if(null != this.textures[index]) {
                this.textures[index].clear();
            }
        }

        this.pending = new LinkedQueue();
        this.remaining = 47825473 * this.capacity;
    }

    /**
     * Same calculation as getLoadedPercent.
     */
    public int getReadyPercent() {
        if(0 == this.textures.length) {
            return 100;
        } else {
            int counted = 0;
            int loaded = 0;
            TextureEntry[] entries = this.textures;

            for(int index = 0; index < entries.length; ++index) {
                TextureEntry entry = entries[index];
                if(entry != null && entry.fileId != -1) {
                    ++counted;
                    if(this.textureSource.isGroupLoaded(entry.fileId, (byte) -1)) {
                        ++loaded;
                    }
                }
            }

            if(counted == 0) {
                return 0;
            } else {
                return loaded * 100 / counted;
            }
        }
    }

    /**
     * Fires the host's drawAboveOverheads callback; the cycle argument is not used.
     */
    public void drawOverheads(int cycle) {
        GameHost.instance.getCallbacks().drawAboveOverheads();
    }

    /**
     * Clears all entries and resets pending and remaining. A guard of 1 returns on the first pass,
     * before anything is cleared, as long as the table is not empty.
     */
    public void clearCache(byte guard) {
        try {
            for(int index = 0; index < this.textures.length; ++index) {
                if(guard == 1) {
                    return;
                }
                if(null != this.textures[index]) {
                    this.textures[index].clear();
                }
            }

            this.pending = new LinkedQueue();
            this.remaining = 47825473 * this.capacity;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.as(" + ')');
        }
    }

    /**
     * Takes a packet from TextureDefs.createPacket, empties its type and length, and gives it a
     * new BitBuffer sized 5000.
     */
    public static OutPacket createBuffer(int guard) {
        try {
            OutPacket packet = TextureDefs.createPacket(1717678848);
            packet.type = null;
            packet.length = 0;
            packet.buffer = new BitBuffer(5000);
            return packet;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.ae(" + ')');
        }
    }



    /**
     * Stores the slot count through its multiplier; readers must use the matching multiplier.
     */
    public void setCapacity(int value) {
        this.capacity = value * 168126365;
    }

    /**
     * Stores the free-slot count through the same multiplier that the fetch paths subtract, one
     * slot at a time.
     */
    public void setRemaining(int value) {
        this.remaining = value * -1309062947;
    }

    /**
     * Percent of groups loaded, counting entries whose groupId is not -1. Each entry's loaded
     * state is checked with entry.size as the group argument. The guard must stay below 12.
     */
    public int getPercentReady(byte guard) {
        try {
            if(0 == this.textures.length) {
                if(guard >= 12) {
                    throw new IllegalStateException();
                } else {
                    return 100;
                }
            } else {
                int counted = 0;
                int loaded = 0;
                TextureEntry[] entries = this.textures;

                for(int index = 0; index < entries.length; ++index) {
                    if(guard >= 12) throw new IllegalStateException();
                    TextureEntry entry = entries[index];
                    if(entry != null) {
                        if(guard >= 12)
                            throw new IllegalStateException();
                        if(entry.groupId != -1) {
                            ++counted;
                            if(this.textureSource.isGroupLoaded(entry.size, (byte) -1)) {
                                if(guard >= 12)
                                    throw new IllegalStateException();
                                ++loaded;
                            }
                        }
                    }
                }

                if(counted == 0) {
                    if(guard >= 12) {
                        throw new IllegalStateException();
                    } else {
                        return 0;
                    }
                } else {
                    return loaded * 100 / counted;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.az(" + ')');
        }
    }

    @Override
    public int[] load(int id) {
        return this.expandRange(id, (byte) -48);
    }

    /**
     * For each entry with fileId not zero and the dirty mark set, flushes it with value and sets
     * ready to false, then stores value as the capacity. A guard other than the expected value
     * stores value as capacity or remaining and returns at once.
     */
    public void setTextureSize(int value, int guard) {
        try {
            for(int index = 0; index < this.textures.length; ++index) {
                if(guard != -1467379791) {
                    this.setCapacity(value);
                    return;
                }

                TextureEntry entry = this.textures[index];
                if(entry != null) {
                    if(guard != -1467379791) {
                        this.setRemaining(value);
                        return;
                    }
                    if(entry.fileId != 0 && entry.dirty) {
                        if(guard != -1467379791) {
                            throw new IllegalStateException();
                        }
                        entry.flush(value);
                        entry.ready = false;
                    }
                }
            }

            this.setCapacity(value);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ec.ax(" + ')');
        }
    }
}
