/*
 * Keeps decoded Widget2 entries for each archive group and loads a group on demand once the
 * archive reports it ready. Each file in a group becomes one Widget2 whose id packs the group and
 * file index. When a second archive is present, that entry also gets extra data, and its key is
 * registered in keyToGroup. A second pass then widens each parent entry's child index range to
 * cover its children. The groups rows and the loaded flags are parallel arrays sized from the
 * archive's group count: loaders set a flag only after both passes finish, and releasers clear the
 * archive group, drop the row and reset the flag. Lookups split a packed id into a group in the
 * high bits and a file in the low 16 bits, and they return a cached entry or load the group first.
 */
package unnamed;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

/**
 * Construction is protected, so instances come from subclasses or from code in this package.
 */
public class GroupCache {

    LruCache smallCache;
    /**
     * Rows are indexed by group id and then by file index. A null row means the group has not been
     * allocated, and a null slot means that file was not decoded.
     */
    public Widget2[][] groups;
    LruCache tinyCache;
    Archive2 dataArchive;
    NodeQueue pendingFrees;
    NodeQueue pendingLoads;
    Archive2 altArchive;
    Archive2 indexArchive;
    Archive2 auxArchive;
    Archive2 archive;
    /**
     * Parallel to groups. A flag is true only after a load has finished, which includes groups
     * with zero files whose row stays null. Lookups that find a row read it directly without
     * consulting this flag.
     */
    boolean[] loaded;
    /**
     * Raw map from a decoded entry's key to its group id, filled only when extra data is decoded.
     * The release methods in this class do not remove entries from it, and a later entry with the
     * same key overwrites the stored group.
     */
    Map keyToGroup = new HashMap();
    /**
     * The four LRU caches hold 200, 50, 20 and 8 entries respectively; the last two are created in
     * the constructor.
     */
    LruCache largeCache = new LruCache(200);
    LruCache mediumCache = new LruCache(50);
    static Image placeholderImage;

    /**
     * Empties all four LRU caches. It leaves groups and loaded alone, so decoded entries survive
     * and later lookups do not reload them.
     */
    public void clearCaches() {
        LruCache.clear(this.largeCache);
        LruCache.clear(this.mediumCache);
        LruCache.clear(this.smallCache);
        LruCache.clear(this.tinyCache);
    }

    /**
     * Static loader reading from the main archive. It returns true once the group is loaded or has
     * zero files. It returns false for an out-of-range id or when the archive is not ready yet, so
     * callers can retry later. Every guard check throws IllegalStateException when guard is at or
     * below -324749371; the callers in this class pass -56682132 and 870024905, which lie above
     * that threshold, so the checks do not fire on those paths.
     */
    public static boolean loadGroupStatic(GroupCache cache, int groupId, int guard) {
        if (cache == null) {
            return cache.loadGroupChecked(groupId, groupId);
        }
        // Any RuntimeException raised below is rethrown through ErrorWrapper with a fixed tag
        // string, so callers see the wrapped form rather than the raw exception.
        try {
        // Negative ids and ids at or beyond groups.length return false instead of throwing.
        if (groupId >= 0 && groupId < cache.groups.length) {
            if (cache.loaded[groupId]) {
                if(guard <= -324749371)
                    throw new IllegalStateException();
                return true;
            } else if (!cache.archive.groupReady(groupId, -906797091)) {
                if(guard <= -324749371)
                    throw new IllegalStateException();
                return false;
            } else {
                int fileCount = cache.archive.fileCount(groupId, -1891658016);
                // A group with no files is marked loaded, but its row is never allocated.
                if (fileCount == 0) {
                    if(guard <= -324749371)
                        throw new IllegalStateException();
                    cache.loaded[groupId] = true;
                    return true;
                } else {
                    // An existing row is reused, and only its null slots are read from the
                    // archive, so entries decoded earlier are kept.
                    if(null == cache.groups[groupId]) {
                        if(guard <= -324749371)
                            throw new IllegalStateException();
                        cache.groups[groupId] = new Widget2[fileCount];
                    }

                    int fileIndex;
                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        if(guard <= -324749371)
                            throw new IllegalStateException();
                        if(null == cache.groups[groupId][fileIndex]) {
                            if(guard <= -324749371)
                                throw new IllegalStateException();
                            // When the archive yields no bytes for a file, its slot stays null;
                            // both passes skip it, and the group is still marked loaded at the
                            // end.
                            byte[] data = cache.archive.getFile(groupId, fileIndex, -600631346);
                            if(null != data) {
                                if(guard <= -324749371)
                                    throw new IllegalStateException();
                                Widget2 widget = new Widget2();
                                cache.groups[groupId][fileIndex] = widget;
                                // packed id: group in the high 16 bits, file in the low 16
                                widget.id = (fileIndex + (groupId << 16)) * 519254441;
                                // a leading -1 byte marks the newer encoding
                                if(-1 == data[0]) {
                                    if(guard <= -324749371)
                                        throw new IllegalStateException();
                                    widget.decodeNewFormat(new ByteBuffer(data), 1218236279);
                                } else {
                                    Widget2.decodeOldFormat(widget, new ByteBuffer(data), (byte)-16);
                                }

                                // Extra data is optional: with no indexArchive, or when the file
                                // is missing or empty, the entry keeps only what the main decode
                                // set and its key is not registered.
                                if(null != cache.indexArchive) {
                                    if(guard <= -324749371)
                                        throw new IllegalStateException();
                                    data = cache.indexArchive.getFile(groupId, fileIndex, -608292274);
                                    if(null != data) {
                                        if(guard <= -324749371)
                                            throw new IllegalStateException();
                                        if(data.length > 0) {
                                            if(guard <= -324749371)
                                                throw new IllegalStateException();
                                            widget.decodeExtra(new ByteBuffer(data), -1144744404);
                                            cache.keyToGroup.put(widget.key, (groupId));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // widen each parent's child index range to cover its children
                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        // This runs only after every file has been decoded, because a child may
                        // name a parent at a higher file index that the first pass had not reached
                        // yet.
                        Widget2 child = cache.groups[groupId][fileIndex];
                        if(null != child) {
                            if(guard <= -324749371)
                                throw new IllegalStateException();
                            if(-1502647899 * child.groupId != -1) {
                                if(guard <= -324749371)
                                    throw new IllegalStateException();
                                // The parent's file index is the low 16 bits of the child's stored
                                // field, read through a fixed multiplier. The parent slot is
                                // dereferenced directly, so every referenced parent must have been
                                // decoded in the first pass. The child index fields are also read
                                // and written through fixed multipliers; comparisons must use the
                                // same constants.
                                Widget2 parent = cache.groups[groupId][child.groupId * -1502647899 & '\uffff'];
                                // Example: if files 3 and 7 both name the same parent, that
                                // parent's range is widened so that it includes both 3 and 7.
                                if(fileIndex > 379541057 * parent.maxChildIndex) {
                                    parent.maxChildIndex = -1479820863 * fileIndex;
                                }

                                if(fileIndex < parent.minChildIndex * -1210177335) {
                                    parent.minChildIndex = -452038279 * fileIndex;
                                }
                            }
                        }
                    }

                    // The flag is set last, so a group that fails partway through is reported as
                    // not loaded and is retried on the next call.
                    cache.loaded[groupId] = true;
                    return true;
                }
            }
        } else {
            if(groupId >= 0 && guard <= -324749371)
                throw new IllegalStateException();
            return false;
        }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ly.ae(" + ')');
        }
    }

    /**
     * Thin wrapper around lookupGroupStatic. Guard 126 is above that method's threshold of 16, so
     * its checks do not throw.
     */
    public Widget2 getGroup(int packedId) {
        return lookupGroupStatic(this, packedId, (byte)126);
    }

    /**
     * Same algorithm as loadGroupStatic, but without guard checks or exception wrapping.
     * Out-of-range ids return false, and the archive calls differ only in their trailing constant
     * arguments.
     */
    public boolean loadGroup(int groupId) {
        if(groupId >= 0 && groupId < this.groups.length) {
            if(this.loaded[groupId]) {
                return true;
            } else if(!this.archive.groupReady(groupId, -906797091)) {
                return false;
            } else {
                int fileCount = this.archive.fileCount(groupId, -254740276);
                if(fileCount == 0) {
                    this.loaded[groupId] = true;
                    return true;
                } else {
                    if(null == this.groups[groupId]) {
                        this.groups[groupId] = new Widget2[fileCount];
                    }

                    int fileIndex;
                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        if(null == this.groups[groupId][fileIndex]) {
                            byte[] data = this.archive.getFile(groupId, fileIndex, -1308427039);
                            if(null != data) {
                                Widget2 widget = new Widget2();
                                this.groups[groupId][fileIndex] = widget;
                                // Worked example: group 2, file 5 packs to (2 << 16) + 5 = 131077
                                // before the multiplier is applied; lookups reverse this with a
                                // shift and a 16-bit mask.
                                widget.id = (fileIndex + (groupId << 16)) * 519254441;
                                if(-1 == data[0]) {
                                    widget.decodeNewFormat(new ByteBuffer(data), 1218236279);
                                } else {
                                    Widget2.decodeOldFormat(widget, new ByteBuffer(data), (byte)-119);
                                }

                                if(null != this.indexArchive) {
                                    data = this.indexArchive.getFile(groupId, fileIndex, -1471794850);
                                    // Missing or empty extra data is skipped, so the entry is not
                                    // registered in keyToGroup.
                                    if(null != data && data.length > 0) {
                                        widget.decodeExtra(new ByteBuffer(data), -1161191361);
                                        this.keyToGroup.put(Integer.valueOf(widget.key), Integer.valueOf(groupId));
                                    }
                                }
                            }
                        }
                    }

                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        Widget2 child = this.groups[groupId][fileIndex];
                        // Second pass: once every slot is filled, it links children to parents in
                        // the same group.
                        if(null != child && -1502647899 * child.groupId != -1) {
                            Widget2 parent = this.groups[groupId][child.groupId * -1502647899 & '\uffff'];
                            if(fileIndex > 379541057 * parent.maxChildIndex) {
                                parent.maxChildIndex = -1479820863 * fileIndex;
                            }

                            if(fileIndex < parent.minChildIndex * -1210177335) {
                                parent.minChildIndex = -452038279 * fileIndex;
                            }
                        }
                    }

                    // The group is marked loaded only after both passes, matching the other
                    // loaders.
                    this.loaded[groupId] = true;
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Releases a loaded group. An id of -1 means no group and returns at once, and a group that is
     * not loaded is ignored without touching the archive. Any other id must lie within the loaded
     * array, or the index exception is wrapped and rethrown. A guard equal to -2026063788 makes
     * the guarded steps throw IllegalStateException.
     */
    public void unloadGroup(int groupId, int guard) {
        try {
        if(-1 == groupId) {
            if(guard == -2026063788)
                throw new IllegalStateException();
            return;
        }

        if(!this.loaded[groupId]) {
            return;
        }

        // The archive's copy of the group is cleared before the decoded entries are dropped, so
        // the next load reads the data again from the archive.
        this.archive.clearGroup(groupId, -1338922845);
        // A loaded group with zero files has no row, so only the archive copy is cleared, and the
        // loaded flag stays set.
        if(null == this.groups[groupId]) {
            if(guard == -2026063788)
                return;

            return;
        }

        for (int fileIndex = 0; fileIndex < this.groups[groupId].length; ++fileIndex) {
            if(guard == -2026063788)
                throw new IllegalStateException();
            if(this.groups[groupId][fileIndex] != null) {
                    if(guard == -2026063788)
                        throw new IllegalStateException();
                    this.groups[groupId][fileIndex] = null;
            }
        }

        // Dropping the row and then clearing the flag makes the next lookup reload and re-decode
        // the whole group.
        this.groups[groupId] = null;
        this.loaded[groupId] = false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ly.ab(" + ')');
        }
    }

    /**
     * Loads from the main archive with guard -56682132, which is above loadGroupStatic's
     * threshold, so no guard check fires.
     */
    public boolean ensureGroup(int groupId) {
        return loadGroupStatic(this, groupId, -56682132);
    }

    /**
     * Despite its name, this stamps timer.startTick with the value of Clock.now multiplied by a
     * fixed long constant; other fields in this code are stored scaled in the same way.
     */
    public static void setHighlightColor(SyncTimer timer) {
        if(timer == null) {
            timer.stampStartTick();
            return;
        }

        timer.startTick = Clock.now(16711680) * 4380477302914991203L;
    }

    /**
     * Clears the same four caches as clearCaches, but wraps any RuntimeException with a fixed tag.
     */
    public void resetCachesMode(byte guard) {
        try {
        LruCache.clear(this.largeCache);
        LruCache.clear(this.mediumCache);
        LruCache.clear(this.smallCache);
        LruCache.clear(this.tinyCache);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ly.ag(" + ')');
        }
    }

    /**
     * A childIndex of -1 returns the entry itself. Otherwise it returns the child at that index,
     * or null when the entry is missing, has no children array, or the index is past the end. For
     * example, with four children, index 4 gives null. Negative indexes other than -1 are not
     * handled.
     */
    public Widget2 getGroupEntry(int packedId, int childIndex) {
        Widget2 widget = lookupGroupStatic(this, packedId, (byte)88);
        if(-1 == childIndex) {
            return widget;
        } else {
            return null != widget && null != widget.children && childIndex < widget.children.length?widget.children[childIndex]:null;
        }
    }

    /**
     * Static counterpart of getEntry with the same -1 convention. Any guard of 32 or more makes
     * the guarded steps throw IllegalStateException.
     */
    public static Widget2 findEntryStatic(GroupCache cache, int packedId, int childIndex, byte guard) {
        if(cache == null) {
            cache.getEntry(packedId, packedId, guard);
        }

        try {
            // Fixed guard 82 is above lookupGroupStatic's threshold of 16, so the lookup's own
            // checks do not fire.
            Widget2 widget = lookupGroupStatic(cache, packedId, (byte)82);
            if(-1 == childIndex) {
                if(guard >= 32)
                    throw new IllegalStateException();
                return widget;
            }

            if(null != widget) {
                if(guard >= 32)
                    throw new IllegalStateException();
                if(null != widget.children) {
                    if(guard >= 32)
                        throw new IllegalStateException();
                    if(childIndex < widget.children.length) {
                        return widget.children[childIndex];
                    }
                    if(guard >= 32)
                        throw new IllegalStateException();
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ly.af(" + ')');
        }
    }

    /**
     * Resolves a packed id to its entry. If the group's row exists, the cached slot is returned
     * without checking the loaded flag; otherwise the group is loaded from the main archive first.
     * A guard of 16 or less makes the guarded steps throw IllegalStateException.
     */
    public static Widget2 lookupGroupStatic(GroupCache cache, int packedId, byte guard) {
        if (cache == null) {
            return cache.lookupGroup(packedId, guard);
        }
          try {
            // An arithmetic shift takes the group from the high bits: 131077 >> 16 = 2, and 131077
            // & 0xFFFF = 5. A negative packed id yields a negative group index, which throws and
            // is wrapped.
            int groupId = packedId >> 16;
            int fileIndex = packedId & '\uffff';
            if(cache.groups[groupId] != null) {
                if(guard <= 16)
                        throw new IllegalStateException();

                // A null slot inside an existing row falls through to a load attempt, which
                // returns at once when the group is already loaded, so the result stays null.
                if(cache.groups[groupId][fileIndex] != null) {
                    return cache.groups[groupId][fileIndex];
                }
                    if(guard <= 16)
                        throw new IllegalStateException();
            }

            // Returns null when the group is out of range or not ready. After a successful load, a
            // file index beyond the row still throws an index exception, which is wrapped.
            return !loadGroupStatic(cache, groupId, 870024905)?null:cache.groups[groupId][fileIndex];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ly.az(" + ')');
        }

    }

    /**
     * Static copy of releaseGroup: -1 and not-loaded groups return early, and otherwise the
     * archive group is cleared and the row and flag are reset.
     */
    public static void releaseGroupStatic(GroupCache cache, int groupId) {
        if(cache == null) {
            cache.dropGroup(groupId);
        }

        if(-1 == groupId) {
            return;
        }

        if(!cache.loaded[groupId]) {
            return;
        }

        cache.archive.clearGroup(groupId, 1588962690);
        if(null == cache.groups[groupId]) {
            return;
        }

        // Nulling each slot before dropping the row leaves no slot pointing at an entry if the row
        // array is still referenced elsewhere.
        for(int fileIndex = 0; fileIndex < cache.groups[groupId].length; ++fileIndex) {
            if(cache.groups[groupId][fileIndex] != null) {
                    cache.groups[groupId][fileIndex] = null;
            }
        }

        cache.groups[groupId] = null;
        cache.loaded[groupId] = false;
    }

    /**
     * Same behaviour as getGroupEntry; only the lookup guard differs, and 19 is still above the
     * threshold of 16.
     */
    public Widget2 findGroupEntry(int packedId, int childIndex) {
        Widget2 widget = lookupGroupStatic(this, packedId, (byte)19);
        if(-1 == childIndex) {
            return widget;
        } else {
            return null != widget && null != widget.children && childIndex < widget.children.length?widget.children[childIndex]:null;
        }
    }

    /**
     * Performs exactly the steps of loadGroup; only the constant trailing arguments to the archive
     * calls differ. Any change to the load logic has to be repeated in every copy in this class.
     */
    public boolean loadGroupFast(int groupId) {
        if(groupId >= 0 && groupId < this.groups.length) {
            if(this.loaded[groupId]) {
                return true;
            } else if(!this.archive.groupReady(groupId, -906797091)) {
                return false;
            } else {
                int fileCount = this.archive.fileCount(groupId, -1881368475);
                if(fileCount == 0) {
                    this.loaded[groupId] = true;
                    return true;
                } else {
                    if(null == this.groups[groupId]) {
                        this.groups[groupId] = new Widget2[fileCount];
                    }

                    int fileIndex;
                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        if(null == this.groups[groupId][fileIndex]) {
                            byte[] data = this.archive.getFile(groupId, fileIndex, -1622891954);
                            if(null != data) {
                                Widget2 widget = new Widget2();
                                this.groups[groupId][fileIndex] = widget;
                                // Packs the group into the high 16 bits and the file into the low
                                // 16 bits, as the other loaders do.
                                widget.id = (fileIndex + (groupId << 16)) * 519254441;
                                if(-1 == data[0]) {
                                    widget.decodeNewFormat(new ByteBuffer(data), 1218236279);
                                } else {
                                    Widget2.decodeOldFormat(widget, new ByteBuffer(data), (byte)-71);
                                }

                                if(null != this.indexArchive) {
                                    data = this.indexArchive.getFile(groupId, fileIndex, -1569057326);
                                    if(null != data && data.length > 0) {
                                        widget.decodeExtra(new ByteBuffer(data), 394206728);
                                        this.keyToGroup.put(Integer.valueOf(widget.key), Integer.valueOf(groupId));
                                    }
                                }
                            }
                        }
                    }

                    // Parent linking has to follow the decode pass, for the same reason as in
                    // loadGroupStatic.
                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        Widget2 child = this.groups[groupId][fileIndex];
                        if(null != child && -1502647899 * child.groupId != -1) {
                            Widget2 parent = this.groups[groupId][child.groupId * -1502647899 & '\uffff'];
                            if(fileIndex > 379541057 * parent.maxChildIndex) {
                                parent.maxChildIndex = -1479820863 * fileIndex;
                            }

                            if(fileIndex < parent.minChildIndex * -1210177335) {
                                parent.minChildIndex = -452038279 * fileIndex;
                            }
                        }
                    }

                    this.loaded[groupId] = true;
                    return true;
                }
            }
        } else {
            return false;
        }
    }


    /**
     * Another copy of loadGroup with its own trailing constants. Results and state changes match
     * the other main-archive loaders.
     */
    public boolean loadGroupQuick(int groupId) {
        if(groupId >= 0 && groupId < this.groups.length) {
            if(this.loaded[groupId]) {
                return true;
            } else if(!this.archive.groupReady(groupId, -906797091)) {
                return false;
            } else {
                int fileCount = this.archive.fileCount(groupId, 1373563660);
                if(fileCount == 0) {
                    this.loaded[groupId] = true;
                    return true;
                } else {
                    if(null == this.groups[groupId]) {
                        this.groups[groupId] = new Widget2[fileCount];
                    }

                    int fileIndex;
                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        if(null == this.groups[groupId][fileIndex]) {
                            byte[] data = this.archive.getFile(groupId, fileIndex, -1318908219);
                            if(null != data) {
                                Widget2 widget = new Widget2();
                                this.groups[groupId][fileIndex] = widget;
                                widget.id = (fileIndex + (groupId << 16)) * 519254441;
                                if(-1 == data[0]) {
                                    widget.decodeNewFormat(new ByteBuffer(data), 1218236279);
                                } else {
                                    Widget2.decodeOldFormat(widget, new ByteBuffer(data), (byte)-6);
                                }

                                if(null != this.indexArchive) {
                                    data = this.indexArchive.getFile(groupId, fileIndex, -1233602195);
                                    if(null != data && data.length > 0) {
                                        widget.decodeExtra(new ByteBuffer(data), -472614399);
                                        this.keyToGroup.put(Integer.valueOf(widget.key), Integer.valueOf(groupId));
                                    }
                                }
                            }
                        }
                    }

                    // Widens each referenced parent's child range. Each parent must already be
                    // decoded, or the dereference fails.
                    for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        Widget2 child = this.groups[groupId][fileIndex];
                        if(null != child && -1502647899 * child.groupId != -1) {
                            Widget2 parent = this.groups[groupId][child.groupId * -1502647899 & '\uffff'];
                            if(fileIndex > 379541057 * parent.maxChildIndex) {
                                parent.maxChildIndex = -1479820863 * fileIndex;
                            }

                            if(fileIndex < parent.minChildIndex * -1210177335) {
                                parent.minChildIndex = -452038279 * fileIndex;
                            }
                        }
                    }

                    this.loaded[groupId] = true;
                    return true;
                }
            }
        } else {
            return false;
        }
    }


    /**
     * Releases a loaded group: -1 is ignored, the archive copy is cleared, and the row and loaded
     * flag are reset. Ids other than -1 must be within range, because loaded is indexed directly.
     */
    public void releaseGroup(int groupId) {
        if(-1 == groupId) {
            return;
        }

        if(!this.loaded[groupId]) {
            return;
        }

        this.archive.clearGroup(groupId, 1815138758);
        if(null == this.groups[groupId]) {
            return;
        }

        for(int fileIndex = 0; fileIndex < this.groups[groupId].length; ++fileIndex) {
            if(this.groups[groupId][fileIndex] != null) {
                    this.groups[groupId][fileIndex] = null;
            }
        }

        this.groups[groupId] = null;
        this.loaded[groupId] = false;
    }

    /**
     * With a null main archive, the group count stays 0, every other archive field stays null, and
     * every load or lookup id is out of range. The load methods then return false, while the
     * lookups throw index exceptions that are wrapped.
     */
    protected GroupCache(Archive2 archive, Archive2 auxArchive, Archive2 altArchive, Archive2 dataArchive, Archive2 indexArchive) {
        this.smallCache = new LruCache(20);
        this.tinyCache = new LruCache(8);
        // Two node queues of capacity 10 are created with Codes.standard; nothing else in this
        // class reads them.
        this.pendingLoads = new NodeQueue(10, Codes.standard);
        this.pendingFrees = new NodeQueue(10, Codes.standard);
        int groupCount = 0;
        if(null != archive) {
                this.archive = archive;
                this.auxArchive = auxArchive;
                this.altArchive = altArchive;
                this.dataArchive = dataArchive;
                this.indexArchive = indexArchive;
                // The main archive alone sets the group count, which also bounds the ids accepted
                // by loadGroupChecked, even though that loader reads from the other archives.
                groupCount = this.archive.groupCount((byte)1);
        }

        // Only the outer array is allocated here; each row is created when its group is first
        // loaded with a nonzero file count.
        this.groups = new Widget2[groupCount][];
        this.loaded = new boolean[groupCount];
    }


    /**
     * Identical release steps under another name: the archive group is cleared, and then the
     * slots, row and flag are reset.
     */
    public void discardGroup(int groupId) {
        if(-1 == groupId) {
            return;
        }

        if(!this.loaded[groupId]) {
            return;
        }

        this.archive.clearGroup(groupId, 1220924443);
        if(null == this.groups[groupId]) {
            return;
        }

        for(int fileIndex = 0; fileIndex < this.groups[groupId].length; ++fileIndex) {
            if(this.groups[groupId][fileIndex] != null) {
                    this.groups[groupId][fileIndex] = null;
            }
        }

        this.groups[groupId] = null;
        this.loaded[groupId] = false;
    }

    /**
     * Clears the four LRU caches; decoded groups stay cached.
     */
    public void resetCaches() {
            LruCache.clear(this.largeCache);
            LruCache.clear(this.mediumCache);
            LruCache.clear(this.smallCache);
            LruCache.clear(this.tinyCache);
    }


    /**
     * Clears the mask bits in one cell of the grid's flags. For example, flags 0b1011 with mask
     * 0b0010 becomes 0b1001. x and y must be valid indexes into map.flags.
     */
    public static void clearFlags(FlagGrid map, int x, int y, int mask) {
        map.flags[x][y] &= ~mask;
    }

    /**
     * Same effect as clearCaches and resetCaches.
     */
    public void flushCaches() {
        LruCache.clear(this.largeCache);
        LruCache.clear(this.mediumCache);
        LruCache.clear(this.smallCache);
        LruCache.clear(this.tinyCache);
    }

    /**
     * Another identical clear of the four caches.
     */
    public void purgeCaches() {
        LruCache.clear(this.largeCache);
        LruCache.clear(this.mediumCache);
        LruCache.clear(this.smallCache);
        LruCache.clear(this.tinyCache);
    }

    /**
     * Variant that checks readiness on altArchive, takes the file count from indexArchive and
     * reads files from dataArchive.
     */
    public boolean loadGroupChecked(int groupId, int guard) {
        // It shares the groups and loaded arrays with the main-archive loaders, so whichever
        // loader runs first for a group decides its contents, and the other loader then reports it
        // loaded without reading anything.
        try {
          if(groupId >= 0 && groupId < this.groups.length) {
            if(this.loaded[groupId]) {
                    if(guard <= -324749371)
                        throw new IllegalStateException();
                return true;
            } else if(!this.altArchive.groupReady(groupId, -906797091)) {
                if(guard <= -324749371)
                    throw new IllegalStateException();
                return false;
            } else {
                // When the index archive reports zero files, the group is marked loaded with no
                // row, just as on the main path.
                int fileCount = this.indexArchive.fileCount(groupId, -1891658016);
                if(fileCount == 0) {
		                   if(guard <= -324749371)
                            throw new IllegalStateException();
                        this.loaded[groupId] = true;
                    return true;
                } else {
                        if(null == this.groups[groupId]) {
                                if(guard <= -324749371)
                                        throw new IllegalStateException();
                                this.groups[groupId] = new Widget2[fileCount];
                }

                int fileIndex;
                for (fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                     if(guard <= -324749371)
                                        throw new IllegalStateException();
                    if(null == this.groups[groupId][fileIndex]) {
                                if(guard <= -324749371)
                                        throw new IllegalStateException();
                            // Files are read with readFile from dataArchive rather than getFile
                            // from the main archive. A null result leaves the slot empty.
                            byte[] data = this.dataArchive.readFile(groupId, fileIndex, -600631346);
                        if(null != data) {
                                if(guard <= -324749371)
                                        throw new IllegalStateException();
                            Widget2 widget = new Widget2();
                            this.groups[groupId][fileIndex] = widget;
                            widget.id = (fileIndex + (groupId << 16)) * 519254441;
                            if(-1 == data[0]) {
                                        if(guard <= -324749371)
                                                throw new IllegalStateException();
                                widget.decodeNewFormat(new ByteBuffer(data), 1218236279);
                            } else {
                                Widget2.decodeOldFormat(widget, new ByteBuffer(data), (byte)-16);
                            }

                            // Extra data comes from auxArchive here, and only non-empty data is
                            // decoded and registered in keyToGroup.
                            if(null != this.auxArchive) {
                                if(guard <= -324749371) {
                                        throw new IllegalStateException();
                                }
                                data = this.auxArchive.readFile(groupId, fileIndex, -608292274);
                                if(null != data) {
                                        if(guard <= -324749371){
                                                throw new IllegalStateException();
                                            }
                                        if(data.length > 0) {
                                                if(guard <= -324749371) {
                                                    throw new IllegalStateException();
                                            }
                                            widget.decodeExtra(new ByteBuffer(data), -1144744404);
                                            this.keyToGroup.put(Integer.valueOf(widget.key), Integer.valueOf(groupId));
                                        }
                                }
                            }
                        }
                    }
                }

                // Same parent linking as in the other loaders: it runs after all files are decoded
                // and widens each parent's min and max child index.
                for(fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    Widget2 child = this.groups[groupId][fileIndex];
                    if(null != child) {
                            if(guard <= -324749371) {
                                    throw new IllegalStateException();
                            }
                    if(-1502647899 * child.groupId != -1) {
                                if(guard <= -324749371) {
                                        throw new IllegalStateException();
                                    }
                            Widget2 parent = this.groups[groupId][-1502647899 * child.groupId & '\uffff'];
                            if(fileIndex > 379541057 * parent.maxChildIndex) {
                                        parent.maxChildIndex = -1479820863 * fileIndex;
                            }

                            if(fileIndex < parent.minChildIndex * -1210177335) {
                                        parent.minChildIndex = -452038279 * fileIndex;
                            }
                        }
                    }
                }

                this.loaded[groupId] = true;
                return true;
            }
            }
        } else {
                // An out-of-range id returns false; a guard at or below -324749371 throws instead,
                // but only when the id is non-negative.
                if(groupId >= 0 && guard <= -324749371)
                        throw new IllegalStateException();
            return false;
        }
        } catch(RuntimeException e) {
              throw ErrorWrapper.wrap(e, "ly.ae(" + ')');
        }

    }

    /**
     * Instance form of lookupGroupStatic with the same split and the same threshold of 16. It
     * loads through loadGroupStatic from the main archive, never through loadGroupChecked.
     */
    public Widget2 lookupGroup(int packedId, byte guard) {
        try {
         int groupId = packedId >> 16;
         int fileIndex = packedId & '\uffff';
         if(groups[groupId] != null) {
                 if(guard <= 16) {
                     throw new IllegalStateException();
                 }
                 if(this.groups[groupId][fileIndex] != null) {
                     return this.groups[groupId][fileIndex];
                 }
                 if(guard <= 16) {
                     throw new IllegalStateException();
                 }
            }
            Widget2 result;
            // The load call's guard, 870024905, is above loadGroupStatic's threshold, so the load
            // itself does not throw from a guard check.
            if(!loadGroupStatic(this, groupId, 870024905)) {
                result = null;
            } else {
                result = this.groups[groupId][fileIndex];
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,"ly.az(" + ')');
        }
    }

    /**
     * Same logic as findEntryStatic. A childIndex of -1 returns the entry; otherwise it returns
     * the indexed child, or null when none exists.
     */
    public Widget2 getEntry(int packedId, int childIndex, byte guard) {
        Widget2 result;
        try {
            Widget2 widget = lookupGroupStatic(this, packedId, (byte) 82);
            if (-1 == childIndex) {
                if (guard >= 32) {
                    throw new IllegalStateException();
                }
                result = widget;
                return result;
            }

            if (null != widget) {
                if (guard >= 32) {
                    throw new IllegalStateException();
                }
                if (null != widget.children) {
                    if (guard >= 32) {
                        throw new IllegalStateException();
                    }
                    if (childIndex < widget.children.length) {
                        result = widget.children[childIndex];
                        return result;
                    }

                    if (guard >= 32) {
                        throw new IllegalStateException();
                    }
                }
            }
            result = null;
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,"ly.af(" + ')');
        }
    }


    /**
     * Same release steps as releaseGroupStatic, including the same constant passed to clearGroup.
     */
    public void dropGroup(int groupId) {
        if(-1 == groupId) {
            return;
        }

        if(!this.loaded[groupId]) {
            return;
        }

        this.archive.clearGroup(groupId, 1588962690);
        if(null == this.groups[groupId]) {
            return;
        }

        for(int fileIndex = 0; fileIndex < this.groups[groupId].length; ++fileIndex) {
            if(this.groups[groupId][fileIndex] != null) {
                    this.groups[groupId][fileIndex] = null;
            }
        }

        this.groups[groupId] = null;
        this.loaded[groupId] = false;
    }

}
