/*
 * Tears down the client's caches and shared objects in one fixed order, and reads and queries
 * small keyed parameter tables. shutdownCaches releases a run of LruCache instances and calls the
 * static reset helpers of many classes. It then shuts down the shared instances that are set, and
 * wraps any RuntimeException it meets. The readParams methods decode a count-prefixed list of
 * typed entries from a ByteBuffer into a NodeHashTable2, creating the table if none is given. The
 * get*Param methods look a key up in such a table and return the caller's fallback when the table
 * or the key is missing.
 */
package unnamed;

public class ClientShutdown {
    /**
     * Entry type byte that marks a long value in the parameter tables.
     */
    static final int TYPE_TWO = 2;

    static EntryData[] cachedEntries;

    /**
     * Entry type byte that marks a string value; any byte other than this and TYPE_TWO is read as
     * an int.
     */
    static final int TYPE_ONE = 1;

    ClientShutdown() throws Throwable {
        throw new Error();
    }

    /**
     * Steps run in the written order, so a cache released early is already gone when a later reset
     * runs. The code argument matters only when it equals 255. Then the method stops at the first
     * reference that is checked against 255 and is set, by a plain return at four of them and by
     * IllegalStateException at the rest. Every step before that point has already run. Any other
     * code runs every step.
     */
    static final void shutdownCaches(short code) {
        try {
            LruCache.release(Table.primary);

            ResourceCache.clearAll((short) -13093);

            CallFactory.resetAll(-2075868347);

            Tables.resetAll(-527717715);

            LruCache.release(Logger.cache);

            CacheManager.flushCaches(1495797727);

            LruCache.release(CachedFile.indexFile);

            LruCache.release(CachedFile.dataFile);

            LruCache.release(CachedFile.metaFile);

            EntityType.flushEntries(713674047);

            FlagGrid.resetMap(2037089252);

            LruCache.release(ObjectDefinition.cache);

            EntityManager.loadResources((short) 22388);

            RequestGroup.flushSystem(-1817923762);

            AnimFrameSet.clearFrames(-1424033407);

            LinkTable.clearLinks(669177050);

            DateRule.reset(-1860656544);

            LruCache.release(Cache.entries);

            LruCache.release(Cache.modelCache);

            LruCache.release(Cache.sprites);

            RegionMap.registerDefaults(959307806);

            ObjectCacheBase.clearCache(-16711936);

            LruCache.release(ObjectIndex.store);

            LruCache.release(PathTable.mainIndex);

            // Each archive is cleared only when its reference is set, so either one may be absent.
            if (null != ArchiveRefs.primaryArchive) {
                if (code == 255) {
                    return;
                }

                ArchiveCache.clearCacheStatic(ArchiveRefs.primaryArchive, (byte) 0);
            }

            if (null != NumberSuffixes.secondaryArchive) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                ArchiveCache.clearCacheStatic(NumberSuffixes.secondaryArchive, (byte) 0);
            }

            RegionHelper.clearTexturePool(-814519496);

            LruCache.release(ScriptDefinition.cache);

            CursorState.reset(-1771558194);

            Stats.clearStats(-475788970);

            LruCache.release(client.loaderA);

            LruCache.release(client.loaderB);

            EventHub.clearListeners(-1519862708);

            if (null != GameState.instance) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                GameState.instance.resetCachesMode((byte) -68);
            }

            // The listener is cast to TextureManager before clearCache, so a listener of any other
            // type throws ClassCastException.
            if (Rasterizer.state.listener != null) {
                if (code == 255) {
                    return;
                }

                ((TextureManager) Rasterizer.state.listener).clearCache((byte) 28);
            }

            Strings.clear((byte) -81);

            // The sprite cache pool goes through NodeQueue.shutdownPool rather than
            // LruCache.release.
            NodeQueue.shutdownPool(OverlayRenderer.spriteCache, (byte) -79);

            // From here on, each set shared object gets shutdown with the same argument 2; a null
            // reference is skipped.
            if (null != EntityLookup.instance) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                EntityLookup.instance.shutdown((byte) 2);
            }

            // Unlike most neighbours, this shutdown has no 255 check, so it runs for every code
            // once it is reached.
            if (null != NpcEntity.instance) {
                NpcEntity.instance.shutdown((byte) 2);
            }

            if (ModelCache.instance != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                ModelCache.instance.shutdown((byte) 2);
            }

            if (TextCache.instance != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                TextCache.instance.shutdown((byte) 2);
            }

            if (null != ResourceStore.instance) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                ResourceStore.instance.shutdown((byte) 2);
            }

            if (null != ClientState.instance) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                ClientState.instance.shutdown((byte) 2);
            }

            if (null != DateFormatProvider.settings) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                DateFormatProvider.settings.shutdown((byte) 2);
            }

            if (null != TextCache.secondary) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                TextCache.secondary.shutdown((byte) 2);
            }

            if (SerializerImpl.sharedCache != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                SerializerImpl.sharedCache.shutdown((byte) 2);
            }

            if (null != TileShape.pendingLoad) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                TileShape.pendingLoad.shutdown((byte) 2);
            }

            if (StreamCounter.instance != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                StreamCounter.instance.shutdown((byte) 2);
            }

            if (null != DataStore.instance) {
                DataStore.instance.shutdown((byte) 2);
            }

            if (ClientState3.loadRequest != null) {
                if (code == 255) {
                    return;
                }

                ClientState3.loadRequest.shutdown((byte) 2);
            }

            if (Session.instance != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                Session.instance.shutdown((byte) 2);
            }

            if (Renderer.instance != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                Renderer.instance.shutdown((byte) 2);
            }

            if (null != WidgetLookup.sceneRef) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                WidgetLookup.sceneRef.shutdown((byte) 2);
            }

            if (null != ModelPool.instance) {
                ModelPool.instance.shutdown((byte) 2);
            }

            if (IntEntry.instance != null) {
                IntEntry.instance.shutdown((byte) 2);
            }

            if (null != Options.instance) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                Options.instance.shutdown((byte) 2);
            }

            if (TaskQueue.sharedRegistry != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                TaskQueue.sharedRegistry.shutdown((byte) 2);
            }

            if (Session.secondaryInstance != null) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                Session.secondaryInstance.shutdown((byte) 2);
            }

            if (null != RegionHelper.cacheStore) {
                if (code == 255) {
                    return;
                }

                RegionHelper.cacheStore.shutdown((byte) 2);
            }

            if (null != MovingEntity.sharedCache) {
                if (code == 255) {
                    throw new IllegalStateException();
                }

                MovingEntity.sharedCache.shutdown((byte) 2);
            }

        } catch (RuntimeException e) {
            // Any RuntimeException from the steps is rethrown as the result of ErrorWrapper.wrap,
            // tagged with a fixed location string, and the remaining steps are skipped. This
            // includes the IllegalStateException raised for code 255.
            throw ErrorWrapper.wrap(e, "pm.an(" + ')');
        }
    }

    // Each entry: a type byte (1 = string, 2 = long, otherwise int), a key, then the value.
    static final NodeHashTable2 readParamsTypeA(ByteBuffer buffer, NodeHashTable2 table) {
        // The count is one unsigned byte, so one call adds at most 255 entries. A count of 0 still
        // creates an empty table when none was passed.
        int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
        if (table == null) {
            // A table that is passed in is reused, and the new entries are added to what it
            // already holds.
            table = new NodeHashTable2(SlotState.nextPowerOfTwo(count, 751476678));
        }

        for (int i = 0; i < count; i++) {
            int type = ByteBuffer.readUByteStatic2(buffer, -346779531);
            // Within each entry the reads must stay in the order type, key, value to match the
            // encoded bytes.
            int key = buffer.readMedium(-758448158);
            LinkedEntry node;
            if (type == TYPE_ONE) {
                node = new ObjectNode3(buffer.readString(717597091));
            } else if (type == TYPE_TWO) {
                node = new LongKeyNode(buffer.readLongBe(-1407046780));
            } else {
                node = new IntegerValueNode(buffer.readInt((byte) 1));
            }

            // The node kind chosen above, not the key, decides which getter can read this entry
            // back without a cast failure.
            NodeHashTable2.linkStatic(table, node, key);
        }

        return table;
    }

    /**
     * Decodes the same format with the same steps as readParamsTypeA; only the opaque int
     * arguments passed to the read helpers differ.
     */
    static final NodeHashTable2 readParamsTypeB(ByteBuffer buffer, NodeHashTable2 table) {
        int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
        if (table == null) {
            table = new NodeHashTable2(SlotState.nextPowerOfTwo(count, 688985698));
        }

        for (int i = 0; i < count; i++) {
            int type = ByteBuffer.readUByteStatic2(buffer, -346779531);
            int key = buffer.readMedium(-758448158);
            LinkedEntry node;
            if (type == TYPE_ONE) {
                node = new ObjectNode3(buffer.readString(-1030484561));
            } else if (type == TYPE_TWO) {
                node = new LongKeyNode(buffer.readLongBe(-1472281966));
            } else {
                node = new IntegerValueNode(buffer.readInt((byte) 1));
            }

            NodeHashTable2.linkStatic(table, node, key);
        }

        return table;
    }

    /**
     * Returns fallback when the table is null or holds no node for key. A found node is cast to
     * ObjectNode3 and its value to String. The key must therefore have been written with type 1,
     * or an int or long entry under it throws ClassCastException.
     */
    static String getStringParamOr(NodeHashTable2 table, int key, String fallback) {
        if (null == table) {
            return fallback;
        } else {
            ObjectNode3 node = (ObjectNode3) table.findNode(key);
            if (null == node) {
                return fallback;
            } else {
                return (String) node.value;
            }
        }
    }

    /**
     * A third copy of the decoder in readParamsTypeA and readParamsTypeB, with the same format and
     * steps.
     */
    static final NodeHashTable2 readParamsTypeC(ByteBuffer buffer, NodeHashTable2 table) {
        int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
        if (table == null) {
            table = new NodeHashTable2(SlotState.nextPowerOfTwo(count, -1013348674));
        }

        for (int i = 0; i < count; i++) {
            int type = ByteBuffer.readUByteStatic2(buffer, -346779531);
            int key = buffer.readMedium(-758448158);
            LinkedEntry node;
            if (type == TYPE_ONE) {
                node = new ObjectNode3(buffer.readString(1010928731));
            } else if (type == TYPE_TWO) {
                node = new LongKeyNode(buffer.readLongBe(-876696519));
            } else {
                node = new IntegerValueNode(buffer.readInt((byte) 1));
            }

            NodeHashTable2.linkStatic(table, node, key);
        }

        return table;
    }

    /**
     * Does the same lookup for int entries. A node under key must be an IntegerValueNode, which is
     * one written with a type byte other than 1 or 2. Example: a null table with key 7 and
     * fallback -1 returns -1 without touching the table.
     */
    static int getIntParamOr(NodeHashTable2 table, int key, int fallback) {
        if (null == table) {
            return fallback;
        } else {
            IntegerValueNode node = (IntegerValueNode) table.findNode(key);
            if (null == node) {
                return fallback;
            } else {
                return node.value;
            }
        }
    }

    public static void clearPendingState(TextureEntry task) {
        if (task == null) {
            task.clear();
        }

        task.pixels = null;
    }

    /**
     * Behaves exactly like getIntParamOr, with the same fallback cases and the same
     * IntegerValueNode cast.
     */
    static int getIntParamDefault(NodeHashTable2 table, int key, int fallback) {
        if (null == table) {
            return fallback;
        } else {
            IntegerValueNode node = (IntegerValueNode) table.findNode(key);
            if (null == node) {
                return fallback;
            } else {
                return node.value;
            }
        }
    }

    /**
     * Behaves exactly like getStringParamOr, including the cast that requires a string entry under
     * key.
     */
    static String getStringParamFallback(NodeHashTable2 table, int key, String fallback) {
        if (null == table) {
            return fallback;
        } else {
            ObjectNode3 node = (ObjectNode3) table.findNode(key);
            if (null == node) {
                return fallback;
            } else {
                return (String) node.value;
            }
        }
    }

    /**
     * Behaves exactly like getStringParamOr; a null table or a missing key gives fallback.
     */
    static String getStringParamSafe(NodeHashTable2 table, int key, String fallback) {
        if (null == table) {
            return fallback;
        } else {
            ObjectNode3 node = (ObjectNode3) table.findNode(key);
            if (null == node) {
                return fallback;
            } else {
                return (String) node.value;
            }
        }
    }

    /**
     * Behaves exactly like getStringParamOr, so a non-string entry under key throws
     * ClassCastException.
     */
    static String getStringParamDefault(NodeHashTable2 table, int key, String fallback) {
        if (null == table) {
            return fallback;
        } else {
            ObjectNode3 node = (ObjectNode3) table.findNode(key);
            if (null == node) {
                return fallback;
            } else {
                return (String) node.value;
            }
        }
    }
}
