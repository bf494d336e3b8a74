/*
 * Holds a small key type with two scaled int fields, plus static helpers that share little state.
 * Its ValueReader methods take no real input and return yOffset times a fixed multiplier. The
 * largest helper decodes an NPC update packet for a Scene from a BitBuffer in three stages: known
 * NPCs, new NPCs, then per-NPC masked update blocks. It then tears down NPCs still marked for
 * removal and checks that the whole payload was used. Other helpers link an entry into a hash
 * bucket, parse a dotted version string, build a RequestGroup, quicksort parallel key/value
 * arrays, and apply a range operation to a typed list; most rethrow runtime errors through
 * ErrorWrapper.wrap with a fixed label.
 */
package unnamed;

public class SizedKey implements ValueReader {
    public static final int MAX_CODE = 1012;
    public static final int FLAG_BITS = 16;
    public static final int FLAG_F = 23;
    static final int FLAG_A = 52;
    static final int FLAG_B = 31;
    static final int FLAG_C = 4;
    static final int FLAG_D = 66;
    static final int FLAG_E = 2;
    /**
     * Built in the static block with both constructor arguments zero, so both offsets are 0 and
     * readValue, getMinValue, getMaxValue and getCount all return 0 for it.
     */
    public static final SizedKey defaultInstance;

    static {
        defaultInstance = new SizedKey(0, 0);
    }

    /**
     * Set by the constructor to the feature argument times a constant; unlike yOffset, none of the
     * methods in this class read it.
     */
    final int xOffset;
    /**
     * Set by the constructor to the field argument times a constant; every value method multiplies
     * it again by its own constant before returning, so the stored number is never returned as it
     * is.
     */
    final int yOffset;

    /**
     * Returns the static ColorHelper.ready flag as it stands; the int argument is ignored. A
     * RuntimeException raised while reading it is rethrown through ErrorWrapper.wrap with a fixed
     * label instead of escaping as it is.
     */
    static final boolean isReady(int unused) {
        try {
            return ColorHelper.ready;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(
                    e,
                    new StringBuilder().append("as.ay(")
                            .append(')')
                            .toString());
        }
    }

    /**
     * The byte argument is ignored, so every index gives the same result: yOffset times 806516801,
     * the same product getMinValue and getMaxValue return, which makes the reported minimum,
     * maximum and value equal for any instance.
     */
    @Override
    public int readValue(byte index) {
        try {
            return yOffset * 806516801;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(
                    e,
                    new StringBuilder().append("as.az(")
                            .append(')')
                            .toString());
        }
    }

    /**
     * Splices entry into the circular doubly linked list whose sentinel is the head of the chosen
     * bucket, just before that head, which puts it at the list's tail. The entry's hash is stored
     * so it can be matched later. A null entry throws when its prev field is read.
     */
    public static void insertIntoBucket(NodeHashTable table,
                                        LinkedEntry entry,
                                        long hash) {
        if(table == null) {
            table.nextEntryCopy();
        }

        // An entry still linked somewhere (prev set) is unlinked first, so relinking never leaves
        // it in two lists or corrupts the neighbours it had before.
        if(entry.prev != null) {
            entry.removeAndNotify();
        }

        // The mask hash & (bucketCount - 1) selects a bucket only if bucketCount is a power of
        // two; for example, with 8 buckets a hash of 13 gives 13 & 7 = 5. The long hash is masked
        // before the cast, so the index stays inside the bucket range.
        LinkedEntry head = table.buckets[((int)(hash & table.bucketCount - 1))];
        // The four assignments must run in this order: entry copies the head's old prev and points
        // next at the head, and only then do both neighbours point back at entry, so no link is
        // read after it has been overwritten.
        entry.prev = head.prev;
        entry.next = head;
        entry.prev.next = entry;
        entry.next.prev = entry;
        // The hash is stored after linking. Because it is set on every insert, moving an entry to
        // another bucket with a new hash also updates the stored key.
        entry.hash = hash;
    }

    /**
     * Returns the same product as getMaxValue and readValue, so the range this reader reports
     * always has equal lower and upper ends.
     */
    @Override
    public int getMinValue() {
        return yOffset * 806516801;
    }

    @Override
    public int getMaxValue() {
        return yOffset * 806516801;
    }

    /**
     * Both arguments are stored already multiplied by fixed constants. Integer overflow wraps
     * silently, so any int input is accepted, and zero in gives zero stored.
     */
    SizedKey(int feature, int field) {
        xOffset = feature * 47309441;
        yOffset = -1947887679 * field;
    }

    /**
     * Decodes one NPC update packet in order: a bit section for known NPCs, a bit section adding
     * or repositioning new NPCs, then after byte alignment one masked block per flagged NPC. Only
     * after that are NPCs still marked for removal torn down. Every guarded branch needs check to
     * equal 1181900450; with any other value it either throws IllegalStateException or calls
     * afterNpcUpdate and returns with the packet partly read. largeScene widens position deltas
     * from 6 to 8 bits. updateType 6 chooses a different field layout for new NPCs.
     */
    static final void readPlayerUpdates(Scene scene, boolean largeScene, BitBuffer buffer, int updateType, int check) {
        // Called before the try block, so it runs even if decoding fails. Its matching
        // afterNpcUpdate runs only on a normal finish or a guarded early return, never when an
        // exception escapes.
        client.beforeNpcUpdate(scene, largeScene, buffer, updateType);

        try {
            // Both lists are refilled from empty for each packet. The later loops use these
            // counters as their bounds, so stale entries from an earlier packet are never
            // reprocessed.
            client.removedNpcCount = 0;
            client.updatedNpcCount = 0;
            // Called before the first bit read. The later alignToByte call ends the bit section
            // before the byte-oriented mask blocks are read.
            BitBuffer.markBitsStatic(buffer, ((byte) 122));
            // An 8-bit count of how many NPCs already in scene.npcIndices the packet still covers;
            // it can only shrink the known list, never grow it, in this section.
            int existingCount = BitBuffer.readBitsStatic(buffer, 8, 308191265);
            // When the packet covers fewer NPCs than are tracked, each extra tail entry from
            // position existingCount onward is recorded as removed and flagged pendingRemoval.
            // Those entries are not pushed back after the truncate below, so they drop out of the
            // list.
            if(existingCount < IntStack2.depth(scene.npcIndices, (byte) 10)) {
                if(check != 1181900450) {
                    throw new IllegalStateException();
                }

                for(int index = existingCount; index < IntStack2.depth(scene.npcIndices, ((byte) 10)); ++index) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int npcIndex = scene.npcIndices.get(index, 2040213812);
                    // removedNpcCount is stepped by one constant and multiplied by another to form
                    // the slot. The same pair of constants is used wherever this counter is
                    // written or read, including the removal loop bound near the end, so writers
                    // and readers agree on its value.
                    client.removedNpcIndices[(client.removedNpcCount -= 865693015) * 329265561 - 1] = npcIndex;
                    ((NpcEntity) scene.npcs.get(npcIndex)).pendingRemoval = true;
                }
            }

            // A packet that claims more known NPCs than are tracked cannot be matched against the
            // list, so decoding stops with a RuntimeException before any NPC is changed.
            if(existingCount > IntStack2.depth(scene.npcIndices, ((byte) 10))) {
                if(check != 1181900450) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException("");
            }

            // The list is rebuilt by the loop below: each surviving NPC is pushed again in its old
            // order, so kept NPCs keep their relative positions and removed ones vanish.
            scene.npcIndices.truncate(1993245191);

            // Already known NPCs: each one stays, moves or is marked for removal.
            for(int index = 0; index < existingCount; ++index) {
                int npcIndex = scene.npcIndices.get(index, 1722192272);
                NpcEntity npc = (NpcEntity) scene.npcs.get(npcIndex);
                // A zero bit means the NPC is unchanged this tick and is only pushed back; no
                // movement or update block follows for it.
                if(0 == BitBuffer.readBitsStatic(buffer, 1, -145365480)) {
                    if(check != 1181900450) {
                        // A guarded branch that ends decoding early. afterNpcUpdate is still
                        // called here so the before/after pair stays balanced, but the remaining
                        // bits of the packet are left unread.
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    scene.npcIndices.push(npcIndex, ((byte) 44));
                } else {
                    // Two bits select what happened: 0 means kept with a masked update block to
                    // follow, 1 means one step, 2 means a one- or two-step move, and 3 means
                    // removal.
                    int movementType = BitBuffer.readBitsStatic(buffer, 2, 1402237970);
                    // No movement; the NPC is pushed back and always queued for the masked update
                    // stage, which is why type 0 reads no further bits here.
                    if(movementType == 0) {
                        scene.npcIndices.push(npcIndex, ((byte) 44));
                        client.updatedNpcIndices[(client.updatedNpcCount += 1698390547) * -1700415461 - 1] = npcIndex;
                    } else if(1 == movementType) {
                        scene.npcIndices.push(npcIndex, ((byte) 44));
                        npc.step(BitBuffer.readBitsStatic(buffer, 3, 368184984), HitType.ONE, -364941558);
                        if(BitBuffer.readBitsStatic(buffer, 1, 353055031) == 1) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            client.updatedNpcIndices[(client.updatedNpcCount += 1698390547) * -1700415461
                                    - 1] = npcIndex;
                        }
                    } else if(movementType == 2) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        scene.npcIndices.push(npcIndex, ((byte) 44));
                        // One bit chooses between two 3-bit steps, both applied with HitType.TWO,
                        // and a single step applied with HitType.ZERO. The update-flag bit is read
                        // only after the steps, so this order must match the sender's.
                        if(BitBuffer.readBitsStatic(buffer, 1, 194788446) == 1) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            npc.step(BitBuffer.readBitsStatic(buffer, 3, -564204753),
                                    HitType.TWO,
                                    -1564807351);
                            npc.step(BitBuffer.readBitsStatic(buffer, 3, 749194850),
                                    HitType.TWO,
                                    2062628786);
                        } else {
                            npc.step(BitBuffer.readBitsStatic(buffer, 3, 603083976),
                                    HitType.ZERO,
                                    98253588);
                        }

                        // As for type 1, this bit queues the NPC for the masked update stage; a
                        // zero leaves it out of updatedNpcIndices.
                        if(BitBuffer.readBitsStatic(buffer, 1, 1434471390) == 1) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            client.updatedNpcIndices[(client.updatedNpcCount += 1698390547) * -1700415461
                                    - 1] = npcIndex;
                        }
                    } else if(movementType == 3) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        // Type 3 queues the NPC for teardown and is not pushed back, so it leaves
                        // npcIndices. pendingRemoval stays true unless the same index is added
                        // again in the new-NPC section below.
                        client.removedNpcIndices[(client.removedNpcCount -= 865693015) * 329265561 - 1] = npcIndex;
                        npc.pendingRemoval = true;
                    }
                }
            }

            // New NPCs, until the all-ones index terminator or the end of the bits.
            while(true) {
                int indexBits = 16;
                int indexLimit = 1 << indexBits;
                // A new-NPC entry needs at least 16 + 12 = 28 bits. If fewer remain before
                // payloadLength, the section ends without reading a partial entry. This is the
                // second way out of the loop, besides the terminator index.
                if(buffer.bitsAvailable(client.packetWriter.payloadLength * 1265354011, 1833920460) < indexBits + 12) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    break;
                }

                int npcIndex = BitBuffer.readBitsStatic(buffer, indexBits, 2116811684);
                // With 16 index bits, indexLimit is 65536, so an index of 65535 (all sixteen bits
                // set) ends the section instead of naming an NPC.
                if(indexLimit - 1 == npcIndex) {
                    break;
                }

                boolean created = false;
                // An NPC index already in scene.npcs is reused, so it keeps its state; a missing
                // one is created and registered. created later decides whether orientation is
                // applied, whether the move is forced to teleport, and whether the NPC is added to
                // the scene.
                NpcEntity npc = ((NpcEntity) scene.npcs.get(npcIndex));
                if(npc == null) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    npc = new NpcEntity(npcIndex);
                    HashUtil.put(scene.npcs, npc, npcIndex);
                    npc.scene = scene;
                    created = true;
                }

                // Every entry in this section is pushed into npcIndices, and pendingRemoval is
                // cleared. That way an NPC queued for removal earlier in this packet and then
                // re-added here is skipped by the final teardown loop.
                scene.npcIndices.push(npcIndex, ((byte) 44));
                npc.pendingRemoval = false;
                npc.lastUpdateCycle = scene.updateCycle * -1063547535;
                int deltaX;
                int jump;
                int deltaY;
                // Layout used when updateType is 6: optional skipped extra bits, a 2-bit width
                // selector, a definition id of that width, the update flag, deltaX, orientation,
                // the jump bit, then deltaY. The other branch reads the same kinds of fields in a
                // different order, so the branches cannot be merged.
                if(updateType == 6) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    // When the extra bit is set, a 2-bit type picks a bit count from
                    // UpdateMasks.extraBitCounts and that many bits are read and discarded. When
                    // it is clear, no type bits are read at all.
                    boolean hasExtra = BitBuffer.readBitsStatic(buffer, 1, -134337388) == 1;
                    if(hasExtra) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        int extraType = BitBuffer.readBitsStatic(buffer, 2, -736691179);
                        BitBuffer.readBitsStatic(buffer, UpdateMasks.extraBitCounts[extraType], 415692621);
                    }

                    // The 2-bit selector indexes UpdateMasks.idBitCounts, so the definition id's
                    // width varies per entry and must be read before the id itself.
                    int idType = BitBuffer.readBitsStatic(buffer, 2, 915659293);
                    NpcDefinition definition = NpcDefinition.getNpcDefinition(BitBuffer.readBitsStatic(buffer, UpdateMasks.idBitCounts[idType], -462300259));
                    // The definition is handed to setDefinition and also stored in the definition
                    // field; later mask blocks, such as the recolor counts, read npc.definition.
                    npc.setDefinition(definition);
                    npc.definition = definition;
                    // In this layout the update flag comes right after the definition; in the
                    // other layout it is the last field of the entry.
                    if(1 == BitBuffer.readBitsStatic(buffer, 1, -722704948)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        client.updatedNpcIndices[(client.updatedNpcCount += 1698390547) * -1700415461 - 1] = npcIndex;
                    }

                    if(largeScene) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        // Eight bits are read as a signed delta: values above 127 have 256
                        // subtracted, so a raw 250 becomes -6, giving a range of -128 to 127.
                        int rawDeltaX = BitBuffer.readBitsStatic(buffer, 8, 1536175689);
                        deltaX = rawDeltaX > 127 ? rawDeltaX + -256 : rawDeltaX;
                    } else {
                        // Six bits are read as a signed delta: values above 31 have 64 subtracted,
                        // so a raw 63 becomes -1, giving a range of -32 to 31.
                        deltaX = BitBuffer.readBitsStatic(buffer, 6, 317335627);
                        if(deltaX > 31) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            deltaX += -64;
                        }
                    }

                    // The 3 bits are always read, even for an existing NPC, so the bit position
                    // stays right. The table value is applied only to newly created NPCs.
                    int orientation = client.orientationTable[BitBuffer.readBitsStatic(buffer, 3, 1968931012)];
                    // The looked-up orientation is scaled into lastSelected and selectedIndex, and
                    // applyOrientation receives selectedIndex scaled back, so a fresh NPC starts
                    // facing that way. Existing NPCs keep their current facing.
                    if(created) {
                        npc.selectedIndex = (npc.lastSelected = orientation * 573632145) * 44818599;
                        npc.applyOrientation(677773095 * npc.selectedIndex, 1057159638);
                    }

                    // A set jump bit makes the later moveTo a teleport, even for an NPC that
                    // already existed.
                    jump = BitBuffer.readBitsStatic(buffer, 1, -673170020);
                    if(largeScene) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        deltaY = BitBuffer.readBitsStatic(buffer, 8, 1319207052);
                        if(deltaY > 127) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            deltaY += -256;
                        }
                    } else {
                        deltaY = BitBuffer.readBitsStatic(buffer, 6, 760795403);
                        if(deltaY > 31) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            deltaY += -64;
                        }
                    }
                } else {
                    // Layout for every other updateType: optional 32 skipped bits, a fixed 14-bit
                    // definition id, orientation, deltaX, jump, deltaY, and the update flag last.
                    boolean hasExtra = BitBuffer.readBitsStatic(buffer, 1, 499194133) == 1;
                    if(hasExtra) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        // A set extra bit is followed by exactly 32 bits, read and discarded;
                        // there is no width selector in this layout.
                        BitBuffer.readBitsStatic(buffer, 32, 1883625718);
                    }

                    // The id width is fixed at 14 bits here, compared with the table-chosen width
                    // in the updateType 6 layout.
                    NpcDefinition definition = NpcDefinition.getNpcDefinition(BitBuffer.readBitsStatic(buffer, 14, -876955785));
                    npc.setDefinition(definition);
                    npc.definition = definition;
                    int orientation = client.orientationTable[BitBuffer.readBitsStatic(buffer, 3, -412576029)];
                    if(created) {
                        npc.selectedIndex = (npc.lastSelected = orientation * 573632145) * 44818599;
                        npc.applyOrientation(npc.selectedIndex * 677773095, 1057159638);
                    }

                    if(largeScene) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        deltaX = BitBuffer.readBitsStatic(buffer, 8, -99572022);
                        if(deltaX > 127) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            deltaX += -256;
                        }
                    } else {
                        deltaX = BitBuffer.readBitsStatic(buffer, 6, 622761200);
                        if(deltaX > 31) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            deltaX += -64;
                        }
                    }

                    // Read between deltaX and deltaY, the same position it has in the updateType 6
                    // layout.
                    jump = BitBuffer.readBitsStatic(buffer, 1, -301809421);
                    if(largeScene) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        deltaY = BitBuffer.readBitsStatic(buffer, 8, -815067267);
                        if(deltaY > 127) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            deltaY += -256;
                        }
                    } else {
                        deltaY = BitBuffer.readBitsStatic(buffer, 6, 1987925524);
                        if(deltaY > 31) {
                            deltaY += -64;
                        }
                    }

                    // Because the update flag is last in this layout, a reader that stopped after
                    // deltaY would misalign every following entry.
                    if(1 == BitBuffer.readBitsStatic(buffer, 1, -700936429)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        client.updatedNpcIndices[(client.updatedNpcCount += 1698390547) * -1700415461
                                - 1] = npcIndex;
                    }
                }

                // Runs after the definition is set, so the bounds reflect the NPC's current
                // definition before it is moved.
                EntityBounds.update(npc, ((byte) 17));
                // When holdCount, after its multiplier, is zero, lastSelected is reset to 0.
                if(0 == npc.holdCount * -909895021) {
                    npc.lastSelected = 0;
                }

                boolean teleport;
                // teleport is true when the jump bit is 1 or the NPC was just created. A new NPC
                // therefore never walks in from an old position; only an existing NPC without the
                // jump bit gets a normal move.
                if(jump != 1) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    if(!created) {
                        teleport = false;
                    } else {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        teleport = true;
                    }
                } else {
                    teleport = true;
                }

                // The deltas are relative to the scene base: deltaX is added to the scaled
                // BaseCoords.baseX and deltaY to the scaled MapCoords.baseY. For example, a deltaX
                // of -6 places the NPC six tiles below the base X.
                npc.moveTo(deltaX + BaseCoords.baseX * 115065451, MapCoords.baseY * 1747376027 + deltaY, teleport, ((byte) -36));
                // The scene is told about a new NPC only after its position is set by moveTo, so
                // it is added already placed.
                if(created) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    scene.addNpc(npc, ((byte) -84));
                }
            }

            // Ends the bit section. Any bits left unread in the current byte are skipped so the
            // mask blocks start on a byte boundary.
            BitBuffer.alignToByte(buffer, -2046354893);

            // Masked update blocks for the NPCs flagged above.
            for(int index = 0; index < -1700415461 * client.updatedNpcCount; ++index) {
                if(check != 1181900450) {
                    client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                    return;
                }

                // NPCs are visited in the order they were flagged across both bit sections, and
                // each has exactly one masked block in the payload, in that same order.
                int npcIndex = client.updatedNpcIndices[index];
                NpcEntity npc = ((NpcEntity) scene.npcs.get(npcIndex));
                // The first byte holds the low eight mask bits. Bit 32 within it says whether a
                // second byte follows.
                int mask = ByteBuffer.readUByteStatic2(buffer, -346779531);
                // Mask bytes chain: bit 32 pulls in a second byte at bits 8 to 15, bit 4096 (in
                // that second byte) pulls in a third at bits 16 to 23, and bit 262144 (in the
                // third) pulls in a fourth. For example, a first byte of 33 followed by 16 gives
                // 33 + 4096 = 4129, which then reads a third byte.
                if(0 != (mask & 32)) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    // Adding the shifted byte equals OR-ing it, because each new byte fills bit
                    // positions that are still zero.
                    mask += ByteBuffer.readUByteStatic2(buffer, -346779531) << 8;
                }

                if((mask & 4096) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    mask += ByteBuffer.readUByteStatic2(buffer, -346779531) << 16;
                }

                if((mask & 262144) != 0) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    mask += ByteBuffer.readUByteStatic2(buffer, -346779531) << 24;
                }

                // The blocks below are tested in a fixed order, not in bit order, and each reads
                // its fields straight from the buffer. Moving or removing a block changes which
                // bytes every later block receives. Bits 32, 4096 and 262144 only extend the mask
                // and have no block.
                if((mask & 512) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    // The first two values are offsets added to the current cycle, giving start
                    // and end cycles. The other four values are passed through as read, each with
                    // its own byte encoding.
                    npc.setMoveTarget(1612595797 * client.cycle + buffer.readByteSub128Checked((byte) 16), 1612595797 * client.cycle + buffer.readByteNeg((byte) 78),
                            buffer.readNegByteChecked((byte) -85), buffer.readShortAdd128((byte) -83), buffer.readShortAdd128((byte) -53), (byte) buffer.readNegatedUByte(-1228588202),
                            1609649769);
                }

                // Reads an int whose low fifteen bits each choose an animation: a set bit reads
                // the id from the buffer, a clear bit takes the default from npc.definition. For
                // example, overrides of 9 (bits 1 and 8) read the idle and walk ids and default
                // the rest.
                if(0 != (mask & 2097152)) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    int overrides = buffer.readIntMixedK(((byte) -96));
                    int idle;
                    if((overrides & 1) != 0) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        idle = buffer.readUShortA(-753344475);
                    } else {
                        // Default path: the definition's value is scaled by one constant here and
                        // by another on assignment, the same pattern as every field in this block,
                        // so buffer and definition values land in the same stored form.
                        idle = npc.definition.idleAnim * 200737075;
                    }

                    npc.idleAnimation = idle * -349066389;
                    int turnLeft;
                    if((overrides & 2) != 0) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        turnLeft = ByteBuffer.readUShortStaticC(buffer, 563730555);
                    } else {
                        turnLeft = npc.definition.turnLeftAnim * -684030479;
                    }

                    npc.turnLeftAnimation = turnLeft * 190249931;
                    // The turn-right id uses a signed short read, while turn-left uses
                    // readUShortStaticC. Each bit has its own wire encoding, so the reads cannot
                    // be swapped.
                    int turnRight = (overrides & 4) != 0 ? ByteBuffer.readShort(buffer, -217049696) : npc.definition.turnRightAnim * -385365945;
                    npc.turnRightAnimation = turnRight * -950783279;
                    int walk;
                    if(0 != (overrides & 8)) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        walk = ByteBuffer.readUShortStaticC(buffer, 933688625);
                    } else {
                        walk = npc.definition.walkAnim * 606272783;
                    }

                    npc.walkAnimation = walk * 164191859;
                    int walkBack = 0 != (overrides & 16) ? ByteBuffer.readUShortStaticC(buffer, 521904082) : npc.definition.walkBackAnim * -753562291;
                    npc.walkBackAnimation = walkBack * 1936897965;
                    int walkLeft;
                    if(0 != (overrides & 32)) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        walkLeft = buffer.readUShortA(-1456735787);
                    } else {
                        walkLeft = npc.definition.walkLeftAnim * -1701410385;
                    }

                    npc.walkLeftAnimation = walkLeft * -1239814673;
                    int walkRight;
                    if(0 != (overrides & 64)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        walkRight = ByteBuffer.readShort(buffer, 1172273662);
                    } else {
                        walkRight = npc.definition.walkRightAnim * -175493449;
                    }

                    npc.walkRightAnimation = walkRight * -627296855;
                    int run;
                    if(0 != (overrides & 128)) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        run = ByteBuffer.readUShortAdd128Static(buffer, 1461580632);
                    } else {
                        run = npc.definition.runAnim * -1439621047;
                    }

                    npc.runAnimation = run * -982254409;
                    int runBack = 0 != (overrides & 256) ? ByteBuffer.readUShortStaticC(buffer, -923456327) : npc.definition.runBackAnim * 1028381445;
                    npc.runBackAnimation = runBack * -1508127879;
                    int runLeft;
                    if(0 != (overrides & 512)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        runLeft = ByteBuffer.readUShortAdd128Static(buffer, 857858681);
                    } else {
                        runLeft = npc.definition.runLeftAnim * 687196259;
                    }

                    npc.runLeftAnimation = runLeft * 245610447;
                    int runRight;
                    if(0 != (overrides & 1024)) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        runRight = ByteBuffer.readUShortStaticC(buffer, -1773702892);
                    } else {
                        runRight = npc.definition.runRightAnim * -1933236387;
                    }

                    npc.runRightAnimation = runRight * -367560861;
                    int crawl;
                    if(0 != (overrides & 2048)) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        crawl = ByteBuffer.readUShortAdd128Static(buffer, -612453192);
                    } else {
                        crawl = npc.definition.crawlAnim * 626211571;
                    }

                    npc.crawlAnimation = crawl * 202285279;
                    int crawlBack;
                    if(0 != (overrides & 4096)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        crawlBack = buffer.readUShortA(-1267940853);
                    } else {
                        crawlBack = npc.definition.crawlBackAnim * -143551633;
                    }

                    npc.crawlBackAnimation = crawlBack * 1186961409;
                    int crawlLeft;
                    if(0 != (overrides & 8192)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        crawlLeft = ByteBuffer.readShort(buffer, -118190364);
                    } else {
                        crawlLeft = npc.definition.crawlLeftAnim * -959115373;
                    }

                    npc.crawlLeftAnimation = crawlLeft * 1823934115;
                    int crawlRight;
                    if(0 != (overrides & 16384)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        crawlRight = ByteBuffer.readShort(buffer, -2122349918);
                    } else {
                        crawlRight = 1841277299 * npc.definition.crawlRightAnim;
                    }

                    npc.crawlRightAnimation = crawlRight * -506237411;
                }

                // The hit count comes from a checked negated byte. Each hit reads its type, a
                // signed short amount and a mixed-order int holding two 16-bit parts, then a flag
                // byte.
                if((mask & 2) != 0) {
                    int hitCount = buffer.readNegUByteChecked(-1017529306);
                    for(int hit = 0; hit < hitCount; ++hit) {
                        int hitType = ByteBuffer.readUByteStatic2(buffer, -346779531);
                        int amount = ByteBuffer.readShort(buffer, -2042417023);
                        int timing = buffer.readIntMixedL(-2100807916);
                        boolean flag;
                        if(buffer.readUByteOffset(((byte) -73)) == 1) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            flag = true;
                        } else {
                            flag = false;
                        }

                        // timing >> 16 gives the high half and timing & 65535 the low half; for
                        // example, 0x00030010 splits into 3 and 16. The arithmetic shift means a
                        // set top bit yields a negative first part.
                        Entity.addHitsplat(npc, hitType, amount, timing >> 16, timing & 65535, flag, ((byte) 35));
                    }
                }

                // Recolor block: bit 1 of the flag byte clears the recolor. Otherwise bits 2, 4
                // and 8 add model, colour and texture lists, and bit 16 adds a keepBase byte, all
                // wrapped in a new ModelAnimator.
                if((mask & 524288) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int recolorFlags = buffer.readUByteOffset(((byte) -63));
                    if((recolorFlags & 1) == 1) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        npc.clearRecolor(2077516204);
                    } else {
                        int[] models = null;
                        // The model count is read from the buffer, and each model id is a
                        // mixed-order int; a count of 0 gives an empty, non-null array.
                        if(2 == (recolorFlags & 2)) {
                            int modelCount = buffer.readUByteOffset(((byte) -128));
                            models = new int[modelCount];
                            for(int slot = 0; slot < modelCount; ++slot) {
                                if(check != 1181900450) {
                                    client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                    return;
                                }

                                models[slot] = buffer.readIntMixedK(((byte) -37));
                            }
                        }

                        short[] colors = null;
                        // The colour count is not sent. It is the length of the NPC's current
                        // definition.recolorTo, or 0 when that is null, so sender and receiver
                        // must agree on the definition. A definition change through mask bit 8 is
                        // applied only later in the same block.
                        if(4 == (recolorFlags & 4)) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            int colorCount = 0;
                            if(npc.definition.recolorTo != null) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                colorCount = npc.definition.recolorTo.length;
                            }

                            colors = new short[colorCount];
                            for(int slot = 0; slot < colorCount; ++slot) {
                                colors[slot] = ((short) ByteBuffer.readUShortAdd128Static(buffer, 1645510728));
                            }
                        }

                        short[] textures = null;
                        if(8 == (recolorFlags & 8)) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            int textureCount = 0;
                            if(npc.definition.textureTo != null) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                textureCount = npc.definition.textureTo.length;
                            }

                            textures = new short[textureCount];
                            for(int slot = 0; slot < textureCount; ++slot) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                textures[slot] = ((short) buffer.readUShortA(-47108502));
                            }
                        }

                        boolean keepBase = false;
                        // Only when bit 16 is set is a byte read, and only a value of exactly 1
                        // turns keepBase on; any other byte leaves it false.
                        if((recolorFlags & 16) != 0) {
                            boolean flag;
                            if(buffer.readNegUByteChecked(-844686236) == 1) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                flag = true;
                            } else {
                                flag = false;
                            }

                            keepBase = flag;
                        }

                        // Each recolor takes the next value of the shared NPC recolor sequence as
                        // its id, so two recolors in one packet get different ids.
                        long id = (NpcEntity.recolorSequence += 1679619839) * 2123499775 - 1;
                        NpcEntity.applyRecolor(npc, new ModelAnimator(id, models, colors, textures, keepBase), ((byte) -86));
                    }
                }

                // Equipment block: a zero flag byte clears all equipment. Otherwise each of the
                // low eight bits marks a slot whose item int and smart value follow, and unmarked
                // slots get -1. For example, flags of 5 read slots 0 and 2 only.
                if(0 != (mask & 65536)) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int slotFlags = buffer.readUByteOffset(((byte) -7));
                    if(0 == slotFlags) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        NpcEntity.clearEquipment(npc, 291614349);
                    } else {
                        int[] items = new int[8];
                        short[] values = new short[8];
                        for(int slot = 0; slot < 8; ++slot) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            // Slots are tested in order from bit 0 to bit 7, so the payload holds
                            // the marked slots' data in that same ascending order.
                            if(0 != (slotFlags & 1 << slot)) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                items[slot] = ByteBuffer.readIntMixedStatic2(buffer);
                                values[slot] = ((short) ByteBuffer.readUShortSmartStatic(buffer, 180438991));
                            } else {
                                items[slot] = -1;
                                values[slot] = -1;
                            }
                        }

                        npc.setEquipment(items, values, -185757508);
                    }
                }

                // The icon value comes from a single checked negated byte and is passed to
                // setOverheadIcon unchanged.
                if(0 != (mask & 1024)) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    npc.setOverheadIcon(buffer.readNegUByteChecked(-1613937393), ((byte) 81));
                }

                // Model override like the mask 1048576 block, except that its colour and texture
                // counts are read from the buffer rather than taken from the definition. Bit 16
                // enables keepBase without reading a byte, and bit 32 adds an extra type, count
                // and list.
                if((mask & 33554432) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int overrideFlags = buffer.readNegUByteChecked(-1937274999);
                    if(1 == (overrideFlags & 1)) {
                        npc.clearModelOverride(1205188322);
                    } else {
                        int[] models = null;
                        if((overrideFlags & 2) == 2) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            int modelCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
                            models = new int[modelCount];
                            for(int slot = 0; slot < modelCount; ++slot) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                models[slot] = buffer.readIntMixedM(((byte) 1));
                            }
                        }

                        short[] colors = null;
                        if(4 == (overrideFlags & 4)) {
                            if(check != 1181900450) {
                                client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                return;
                            }

                            int colorCount = ByteBuffer.readUByteStatic2(buffer, -346779531);
                            colors = new short[colorCount];
                            for(int slot = 0; slot < colorCount; ++slot) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                colors[slot] = ((short) ByteBuffer.readShort(buffer, -2125748454));
                            }
                        }

                        short[] textures = null;
                        if((overrideFlags & 8) == 8) {
                            if(check != 1181900450) {
                                client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                return;
                            }

                            int textureCount = buffer.readNegatedUByte(-317715787);
                            textures = new short[textureCount];
                            for(int slot = 0; slot < textureCount; ++slot) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                textures[slot] = ((short) ByteBuffer.readUShortStaticC(buffer, 490176080));
                            }
                        }

                        boolean keepBase = false;
                        if(0 != (overrideFlags & 16)) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            keepBase = true;
                        }

                        boolean hasExtra = false;
                        int extraType = 0;
                        int[] extraValues = null;
                        // The extra part has its own type byte, count byte and UShortA values;
                        // hasExtra tells the eight-argument ModelAnimator constructor that these
                        // are present.
                        if((overrideFlags & 32) != 0) {
                            if(check != 1181900450) {
                                client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                return;
                            }

                            hasExtra = true;
                            extraType = buffer.readUByteOffset(((byte) -100));
                            int extraCount = buffer.readUByteOffset(((byte) -89));
                            extraValues = new int[extraCount];
                            for(int slot = 0; slot < extraCount; ++slot) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                extraValues[slot] = buffer.readUShortA(104280378);
                            }
                        }

                        // Uses the shared override sequence, the same counter the mask 1048576
                        // block steps, so ids stay distinct across both kinds of override.
                        long id = (NpcEntity.overrideSequence += 1703859013) * -1914714227 - 1;
                        npc.applyModelOverride(new ModelAnimator(id, models, colors, textures, keepBase, hasExtra, extraType, extraValues), ((short) 13586));
                    }
                }

                // New overhead text resets the colour through setOverheadColor(-1) and sets
                // textCycle to a fixed value.
                if(0 != (mask & 16)) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    npc.overheadText = buffer.readString(1545703876);
                    npc.setOverheadColor(-1);
                    npc.textCycle = 91279092;
                }

                // Two values are read only to move past them; nothing is stored.
                if((mask & 8388608) != 0) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    ByteBuffer.readUShortAdd128Static(buffer, 503543077);
                    buffer.readNegUByteChecked(-1812821151);
                }

                // Interaction block: both ids use 65535 as the "none" value, turned into -1. Only
                // when both ids are real is setInteraction called. Otherwise the interaction is
                // cleared, and when the reset byte was non-zero, stopInteraction is also called.
                interaction: {
                    if(0 != (mask & 1)) {
                        int primaryId = buffer.readUShortA(-799196645);
                        if(65535 == primaryId) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            primaryId = -1;
                        }

                        int secondaryId = ByteBuffer.readUShortAdd128Static(buffer, -458713957);
                        if(secondaryId == 65535) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            secondaryId = -1;
                        }

                        boolean reset;
                        if(ByteBuffer.readUByteStatic2(buffer, -346779531) != 0) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            reset = true;
                        } else {
                            reset = false;
                        }

                        // All three fields are read before this test, so the buffer stays aligned
                        // even when there is no NPC.
                        if(null != npc) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            if(-1 != primaryId) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                // A break out of the labelled block skips the clearing path below.
                                // That path runs when either id is -1.
                                if(secondaryId != -1) {
                                    npc.setInteraction(primaryId, secondaryId, reset, ((byte) 1));
                                    break interaction;
                                }
                            }

                            npc.clearInteraction(2127788256);
                            if(reset) {
                                Entity.stopInteraction(npc, -345992269);
                            }
                        }
                    }
                }

                // Six fields in mixed encodings are read and discarded; they must still be
                // consumed so later blocks line up.
                if((mask & 16384) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    ByteBuffer.readUByteStatic2(buffer, -346779531);
                    buffer.readNegatedUByte(-1482696659);
                    ByteBuffer.readUShortAdd128Static(buffer, 1237155844);
                    ByteBuffer.readShort(buffer, 1766961035);
                    ByteBuffer.readUShortStaticC(buffer, -1361810613);
                    buffer.readUByteOffset(((byte) -94));
                }

                if((mask & 2048) != 0) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    // A mixed-order int is scaled and stored as the target index, with no range
                    // check here.
                    npc.targetIndex = buffer.readIntMixedL(-2100807916) * 2128850993;
                }

                // Two fields are read and discarded to keep the buffer aligned.
                if(0 != (mask & 64)) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    ByteBuffer.readUShortStaticC(buffer, -468840059);
                    buffer.readUByteOffset(((byte) -93));
                }

                // Forced movement: the four start and end coordinates arrive as small offsets and
                // are made absolute below by adding the first path point. Both cycles are offsets
                // from client.cycle.
                if(0 != (mask & 8192)) {
                    npc.moveStartX = ByteBuffer.readByteStatic(buffer, ((byte) 22)) * -896779669;
                    npc.moveStartY = buffer.readShortAdd128(((byte) -3)) * 749833987;
                    npc.moveEndX = ByteBuffer.readByteSub128Static(buffer, ((byte) 17)) * 1685383399;
                    npc.moveEndY = ByteBuffer.readByteStatic(buffer, ((byte) 116)) * -441508695;
                    // The start and end cycles are the current cycle plus a 16-bit offset; for
                    // example, an offset of 30 at cycle 1000 gives 1030 before scaling.
                    npc.moveStartCycle = (ByteBuffer.readUShortStaticC(buffer, 1291608415) + client.cycle * 1612595797)
                            * -1146707731;
                    npc.moveEndCycle = (ByteBuffer.readUShortAdd128Static(buffer, 174297425) + client.cycle * 1612595797)
                            * -590932479;
                    npc.moveDirection = ByteBuffer.readUShortStaticC(buffer, 278623629) * 1569538929;
                    // Clearing the path length means queued walk steps are dropped, so the forced
                    // movement is not mixed with an earlier path.
                    npc.pathLength = 0;
                    npc.pathLengthAtAnimation = 0;
                    // pathX[0] and pathY[0] are added after the path is cleared, so the offsets
                    // are measured from the NPC's current first path point.
                    npc.moveStartX += -896779669 * npc.pathX[0];
                    npc.moveStartY += 749833987 * npc.pathY[0];
                    npc.moveEndX += 1685383399 * npc.pathX[0];
                    npc.moveEndY += -441508695 * npc.pathY[0];
                }

                // Animation block: 65535 means none and becomes -1. Re-sending the running id only
                // restarts or rewinds it according to replayMode. A different id is assigned
                // unless a running animation outranks it by priority.
                animation: {
                    if(0 != (mask & 4)) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        int animationId = ByteBuffer.readUShortStaticC(buffer, -10347803);
                        if(animationId == 65535) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            animationId = -1;
                        }

                        int delay = buffer.readUByteOffset(((byte) -17));
                        // current is the header of the animation already playing. It supplies
                        // replayMode for a repeated id and the priority used in the comparison
                        // below.
                        Cache current = npc.animation.getHeader(((byte) 58));
                        if(animationId == npc.getAnimationId(423793591)) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            if(animationId != -1) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                // replayMode 1 restarts the same animation and sets a new delay,
                                // replayMode 2 rewinds it without touching the delay, and any
                                // other mode leaves it playing. In every case the assignment below
                                // is skipped.
                                int replayMode = current.replayMode * 1697446663;
                                if(replayMode == 1) {
                                    if(check != 1181900450) {
                                        throw new IllegalStateException();
                                    }

                                    CachedTexture.restart(npc.animation, 640471857);
                                    npc.animationDelay = delay * -285300085;
                                }

                                if(replayMode == 2) {
                                    CachedTexture.rewind(npc.animation, -1855252861);
                                }

                                break animation;
                            }
                        }

                        // When the new id is -1, the priority check is skipped and the code falls
                        // straight to assign, which sets the animation to -1.
                        if(animationId != -1) {
                            if(check != 1181900450) {
                                client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                return;
                            }

                            if(npc.animation.isReady(374233424)) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                // A running animation of higher priority is kept.
                                if(LookupTable.lookup(animationId, 1042211581).priority * -1968168817
                                        < current.priority * -1968168817) {
                                    break animation;
                                }

                                if(check != 1181900450) {
                                    client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                    return;
                                }
                            }
                        }

                        // Reached for a new id that wins on priority, for any id when nothing is
                        // playing, and for -1. The animation restarts with the new delay.
                        CachedTexture.assign(npc.animation, animationId, -2131313163);
                        CachedTexture.restart(npc.animation, -1014337303);
                        npc.animationDelay = delay * -285300085;
                        // Records the path length at the time the animation starts. Paired with
                        // the forced-move block, which resets both path lengths to 0.
                        npc.pathLengthAtAnimation = -574940415 * npc.pathLength;
                    }
                }

                // Timed effects: a count byte, then four unsigned smart values per effect, added
                // with the current cycle as their base. A count of 0 reads nothing more.
                if((mask & 131072) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int effectCount = buffer.readUByteOffset(((byte) -104));
                    if(effectCount > 0) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        for(int effect = 0; effect < effectCount; ++effect) {
                            if(check != 1181900450) {
                                client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                return;
                            }

                            int effectId = buffer.readSmartUnsigned(((short) 12002));
                            int effectValue = buffer.readSmartUnsigned(((short) 10199));
                            int effectDelay = buffer.readSmartUnsigned(((short) 19497));
                            int effectDuration = buffer.readSmartUnsigned(((short) 19467));
                            npc.addTimedEffect(effectId, effectValue, client.cycle * 1612595797, effectDelay, effectDuration, 1590447644);
                        }
                    }
                }

                // A second hitsplat format: plain byte count, UShortA amount, a mixed int split
                // into high and low 16-bit halves, and a flag that is always false.
                if(0 != (mask & 4194304)) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int hitCount = buffer.readUByteOffset(((byte) -99));
                    for(int hit = 0; hit < hitCount; ++hit) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        int hitType = ByteBuffer.readUByteStatic2(buffer, -346779531);
                        int amount = buffer.readUShortA(-1808856422);
                        int timing = buffer.readIntMixedK(((byte) -62));
                        Entity.addHitsplat(npc, hitType, amount, timing >> 16, timing & 65535, false, ((byte) 24));
                    }
                }

                // The start and end cycles are signed byte offsets from client.cycle, and so are
                // the two byte values. They are passed with the current cycle to resetRange.
                if((mask & 32768) != 0) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    int startCycle = client.cycle * 1612595797 + buffer.readByteChecked(((byte) 62));
                    int endCycle = client.cycle * 1612595797 + buffer.readByteSub128Checked(((byte) 16));
                    byte startValue = ByteBuffer.readByteStatic(buffer, ((byte) 27));
                    byte endValue = ByteBuffer.readByteSub128Static(buffer, ((byte) 17));
                    boolean flag;
                    if(ByteBuffer.readUByteStatic2(buffer, -346779531) != 0) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        flag = true;
                    } else {
                        flag = false;
                    }

                    // The interpolator is created only when first needed, so NPCs without this
                    // block carry no InterpolatedByte.
                    if(npc.interpolator == null) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        npc.interpolator = new InterpolatedByte();
                    }

                    InterpolatedByte.resetRange(npc.interpolator, client.cycle * 1612595797, startCycle, endCycle, startValue, endValue, flag);
                }

                // This model override takes its colour and texture counts from the current
                // definition's recolorTo and textureTo lengths (0 when null), reads keepBase from
                // a byte, and carries no extra list.
                if((mask & 1048576) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int overrideFlags = buffer.readUByteOffset(((byte) -86));
                    if(1 == (overrideFlags & 1)) {
                        if(check != 1181900450) {
                            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                            return;
                        }

                        npc.clearModelOverride(1939407468);
                    } else {
                        int[] models = null;
                        if(2 == (overrideFlags & 2)) {
                            int modelCount = buffer.readNegatedUByte(-2012626631);
                            models = new int[modelCount];
                            for(int slot = 0; slot < modelCount; ++slot) {
                                if(check != 1181900450) {
                                    client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                    return;
                                }

                                models[slot] = buffer.readIntMixedM(((byte) 1));
                            }
                        }

                        short[] colors = null;
                        if(4 == (overrideFlags & 4)) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            int colorCount = 0;
                            if(npc.definition.recolorTo != null) {
                                colorCount = npc.definition.recolorTo.length;
                            }

                            colors = new short[colorCount];
                            for(int slot = 0; slot < colorCount; ++slot) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                colors[slot] = ((short) ByteBuffer.readUShortAdd128Static(buffer, 2128443635));
                            }
                        }

                        short[] textures = null;
                        if(8 == (overrideFlags & 8)) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            int textureCount = 0;
                            if(null != npc.definition.textureTo) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                textureCount = npc.definition.textureTo.length;
                            }

                            textures = new short[textureCount];
                            for(int slot = 0; slot < textureCount; ++slot) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                textures[slot] = ((short) ByteBuffer.readUShortAdd128Static(buffer, -329506068));
                            }
                        }

                        boolean keepBase = false;
                        if(0 != (overrideFlags & 16)) {
                            if(check != 1181900450) {
                                throw new IllegalStateException();
                            }

                            boolean flag;
                            if(buffer.readNegUByteChecked(-1728816533) == 1) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                flag = true;
                            } else {
                                flag = false;
                            }

                            keepBase = flag;
                        }

                        // Shares overrideSequence with the mask 33554432 block, so the two
                        // override kinds never reuse an id.
                        long id = (NpcEntity.overrideSequence += 1703859013) * -1914714227 - 1;
                        npc.applyModelOverride(new ModelAnimator(id, models, colors, textures, keepBase), ((short) 4958));
                    }
                }

                // The name string is read from the buffer and stored through NpcEntity.setName.
                if((mask & 256) != 0) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    NpcEntity.setName(npc, buffer.readString(-500143673), ((byte) 49));
                }

                // The definition switch comes late in the block order. Recolor and override blocks
                // earlier in the same mask sized their lists from the old definition, and the
                // bounds are recomputed for the new one.
                if(0 != (mask & 8)) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    NpcDefinition definition = NpcDefinition.getNpcDefinition(ByteBuffer.readUShortAdd128Static(buffer, 2118233529));
                    npc.setDefinition(definition);
                    npc.definition = definition;
                    EntityBounds.update(npc, ((byte) 41));
                }

                // One byte is read and handed, together with the buffer, to
                // Entity.readExtraUpdate, which reads whatever else this block carries.
                if(0 != (mask & 128)) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    Entity.readExtraUpdate(npc, buffer.readUByteOffset(((byte) -120)), buffer, ((byte) 10));
                }

                // Health bars: a count byte, then per bar an id and a duration as unsigned smarts.
                // The rest of the bar's fields are present only when the duration is not 32767.
                if(0 != (mask & 16777216)) {
                    if(check != 1181900450) {
                        throw new IllegalStateException();
                    }

                    int barCount = buffer.readUByteOffset(((byte) -94));
                    if(barCount > 0) {
                        if(check != 1181900450) {
                            throw new IllegalStateException();
                        }

                        for(int bar = 0; bar < barCount; ++bar) {
                            if(check != 1181900450) {
                                client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                return;
                            }

                            int barId = buffer.readSmartUnsigned(((short) 12224));
                            int barDuration = buffer.readSmartUnsigned(((short) 4985));
                            // 32767 removes the bar instead of updating it.
                            if(barDuration != 32767) {
                                if(check != 1181900450) {
                                    throw new IllegalStateException();
                                }

                                int barDelay = buffer.readSmartUnsigned(((short) 14167));
                                int startFill = buffer.readNegUByteChecked(-871203925);
                                int endFill;
                                // Only a positive duration sends a separate end fill. With a
                                // duration of 0, endFill equals startFill, so the bar is set at
                                // once with no change over time.
                                if(barDuration > 0) {
                                    if(check != 1181900450) {
                                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                                        return;
                                    }

                                    endFill = buffer.readNegatedUByte(-1659888913);
                                } else {
                                    endFill = startFill;
                                }

                                npc.updateHealthBar(barId, client.cycle * 1612595797, barDuration, barDelay, startFill, endFill, 1874940363);
                            } else {
                                npc.removeHealthBar(barId, -411514021);
                            }
                        }
                    }
                }
            }

            // Teardown runs after all mask blocks, so an NPC removed in this packet can still have
            // received an update block earlier in it.
            for(int index = 0; index < 329265561 * client.removedNpcCount; ++index) {
                if(check != 1181900450) {
                    client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                    return;
                }

                int npcIndex = client.removedNpcIndices[index];
                NpcEntity npc = ((NpcEntity) scene.npcs.get(npcIndex));
                // Re-checks the flag because the new-NPC section clears it for an index that
                // reappears. Such an NPC is then kept, even though its index is in the removed
                // list.
                if(npc.pendingRemoval) {
                    if(check != 1181900450) {
                        client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                        return;
                    }

                    // The definition is cleared through setDefinition and in the field, then
                    // onRemoved is called.
                    npc.setDefinition((NpcDefinition) null);
                    npc.definition = null;
                    npc.onRemoved();
                }
            }

            // After decoding, the read position must equal the payload length exactly. Any
            // leftover or overrun bytes throw, with both numbers in the message joined by
            // Strings.separator.
            if(buffer.position * 702114061 != client.packetWriter.payloadLength * 1265354011) {
                if(check != 1181900450) {
                    client.afterNpcUpdate(scene, largeScene, buffer, updateType);
                    return;
                }

                throw new RuntimeException(new StringBuilder().append(buffer.position * 702114061)
                        .append(Strings.separator)
                        .append(client.packetWriter.payloadLength * 1265354011)
                        .toString());
            }

            // Normal completion; this matches the beforeNpcUpdate call made before the try block.
            client.afterNpcUpdate(scene, largeScene, buffer, updateType);
        } catch(RuntimeException e) {
            // An exception thrown anywhere inside, including the length check, leaves here without
            // afterNpcUpdate having run.
            throw ErrorWrapper.wrap(
                    e,
                    new StringBuilder().append("as.en(")
                            .append(')')
                            .toString());
        }
    }

    /**
     * Splits text on literal dots and parses the first three parts into major, minor and patch,
     * each stored scaled by its own constant. A parse failure stops at the failing part: fields
     * already set keep their new values, and later fields keep their old ones.
     */
    public static void parseVersion(Version version, String text) {
        if(version == null) {
            version.parse(text);
        }

        // The pattern escapes the dot, so "1.2.3" splits into three parts; a null text throws
        // here, outside the try.
        String[] parts = text.split("\\.");

        // Parts beyond the third are ignored. Too few parts, as in "1.2", raise an index exception
        // after major and minor are set, and that exception is swallowed, leaving patch unchanged.
        try {
            version.major = Integer.parseInt(parts[0]) * 531774863;
            version.minor = Integer.parseInt(parts[1]) * 1045659901;
            version.patch = Integer.parseInt(parts[2]) * 731092867;
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds a RequestGroup for the given index from the shared archive loader and render cache,
     * passing flagA to flagE through in order. flagF is not used.
     */
    static RequestGroup createSprite(int index, boolean flagA, boolean flagB, boolean flagC, boolean flagD, boolean flagE, byte flagF) {
        try {
            SectorStore store = null;
            // A SectorStore is created only when Settings2.dataFile is set. Otherwise the group
            // gets a null store, and Tables.indexFiles is not read.
            if(Settings2.dataFile != null) {
                store = new SectorStore(index, Settings2.dataFile, Tables.indexFiles[index], 1000000);
            }

            return new RequestGroup(store,
                    ConstantsA.archiveLoader,
                    InputUtil.renderCache,
                    index,
                    flagA,
                    flagB,
                    flagC,
                    flagD,
                    flagE);
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(
                    e,
                    new StringBuilder().append("as.ap(")
                            .append(')')
                            .toString());
        }
    }

    /**
     * Scales yOffset by a different multiplier than readValue and the min/max methods, so the
     * count generally differs from the value; both are 0 when yOffset is 0.
     */
    @Override
    public int getCount() {
        return yOffset * 238046463;
    }

    /**
     * Recursive quicksort of keys[low..high] in ascending order. values moves in lockstep, so each
     * value stays paired with its key. It runs only when low < high and guard is not 633113997,
     * and the recursive calls pass other guard values, so only the top-level call can be stopped
     * by guard.
     */
    public static void sortByKeys(long[] keys, int[] values, int low, int high, int guard) {
        try {
            if(low < high && guard != 633113997) {
                // The middle element is the pivot; it is swapped to high so the partition loop can
                // scan low to high - 1 without touching it.
                int mid = (low + high) / 2;
                int store = low;
                long pivot = keys[mid];
                keys[mid] = keys[high];
                keys[high] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[high];
                values[high] = pivotValue;
                // Equal keys alternate sides unless the pivot is Long.MAX_VALUE.
                int tieBreak = pivot == 9223372036854775807L ? 0 : 1;
                int idx = low;
                while(true) {
                    if(idx >= high) {
                        break;
                    }

                    // A key goes left when it is below pivot plus (idx & tieBreak). With pivot 5,
                    // a key of 5 at idx 3 goes left (5 < 6) and at idx 4 stays right. When pivot
                    // is Long.MAX_VALUE, tieBreak 0 avoids pivot + 1 wrapping to the minimum long.
                    if(keys[idx] < pivot + (((long)(idx & tieBreak)))) {
                        long swapKey = keys[idx];
                        keys[idx] = keys[store];
                        keys[store] = swapKey;
                        int swapValue = values[idx];
                        values[idx] = values[store];
                        // store only advances after both arrays are swapped, so keys[low..store-1]
                        // and their values always hold the elements moved left so far.
                        values[store++] = swapValue;
                    }

                    ++idx;
                }

                // The pivot and its value go to store, the first right-side slot, and the element
                // that was there moves to high. The pivot is then in its final sorted position.
                keys[high] = keys[store];
                keys[store] = pivot;
                values[high] = values[store];
                values[store] = pivotValue;
                // The pivot slot is excluded from both halves. Each half has at least one fewer
                // element, so the recursion ends, and its depth depends on how evenly the pivots
                // split.
                sortByKeys(keys, values, low, store - 1, -1792627335);
                sortByKeys(keys, values, store + 1, high, -1447236944);
            }
        }
        catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                                  new StringBuilder().append("as.aa(")
                                          .append(')')
                                          .toString());
        }
    }

    /**
     * Applies a from..to operation to the list's backing array, chosen by the list's kind. It
     * always passes the current size so the operation sees only the used part of the array.
     */
    public static void renderModel(IntArrayList stream, int from, int to, byte guard) {
        try {
            // Works only for a non-null stream with guard 0. Sizes 0 and 1 are left untouched and
            // not marked dirty.
            if(stream != null && guard == 0) {
                if(stream.size(-2130200299) > 1) {
                    // Validation runs before the backing array is fetched, and only for lists with
                    // more than one element.
                    ArrayChecks.validate(stream, 1327640383);
                    // INT and LONG lists use their primitive arrays. Every other kind falls
                    // through to the object-array path, so a new kind would be handled as objects
                    // unless a branch is added for it.
                    if(ArrayKind.INT == stream.kind) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }

                        ArrayUtil.applyInts(stream.intArray(1800778077),
                                     stream.size(-1838339939),
                                     from,
                                     to);
                    } else if(stream.kind == ArrayKind.LONG) {
                        if(guard != 0) {
                            throw new IllegalStateException();
                        }

                        ArrayUtil.applyLongs(stream.longArray(-1003435742),
                                stream.size(-1989139370),
                                from,
                                to);
                    } else {
                        ArrayUtil.applyObjects(IntArrayList.objectArray(stream, -1830948448),
                                stream.size(-1416703478),
                                from,
                                to);
                    }

                    // Marked dirty only after one of the apply calls has returned.
                    stream.dirty = true;
                } else if(guard != 0) {
                    throw new IllegalStateException();
                }
            }
        }
        catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                                  new StringBuilder().append("as.aq(")
                                          .append(')')
                                          .toString());
        }
    }
}
