/*
 * Decodes definitions whose only stored property is a type id. They are cached by id in a 64-entry
 * LRU cache, and a miss is read from archiveSource using 16 and the id. The class also holds two
 * static routines. One rewrites a settings panel's slots when its mode changes. The other runs
 * three script opcodes that pop NPC ids from the shared IntStack at ScriptState.stackPointer and
 * push results back.
 */
package unnamed;

public class ScriptDefinition extends LinkedNode {
    
    static EntryData[] frames;
    static final int OPCODE_TYPE = 5;
    public final int typeId;
    public static LruCache cache = new LruCache(64);
    static final int CONST_106 = 106;
    public static Archive2 archiveSource;
    static final int CONST_19 = 19;
    static final int CONST_ZERO = 0;
    static final char CONST_C0 = '\u00c0';
    public static final int ADDRESS_SPACE = 65536;

    /**
     * Reads opcodes until it reaches 0. Opcode 5 carries a value read by readUShortStaticC, and
     * every other opcode is taken to have no payload. Without data, the type id stays 0.
     */
    ScriptDefinition(ByteBuffer buffer) {
        int type = 0;
        if(null != buffer && buffer.data != null) {
            while(true) {
                int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
                if(0 == opcode) {
                    break;
                }

                if(opcode == OPCODE_TYPE) {
                    type = ByteBuffer.readUShortStaticC(buffer, 1304636744);
                }
            }
        }

        this.typeId = type * -1695411655;
    }

    public static void updateClientState(SettingsPanel panel, int baseMode, int newMode) {
        // changed is computed from the stored mode before that mode is overwritten. A repeated
        // call with the same mode therefore skips the slot updates but still refreshes the panel.
        boolean changed = panel.mode * 1705409403 != newMode;
        panel.mode = newMode * -2056377421;
        if(changed) {
            int slot;
            int index;
            // Returning to baseMode restores, from defaultSlots, each of the 7 slots whose value
            // lies in 1..2047. Any other mode passes those slots to SlotUpdater.apply with
            // newMode.
            if(panel.mode * 1705409403 == baseMode) {
                for(slot = 0; slot < 7; ++slot) {
                    index = MenuState.slotIndex(slot, (byte)64);
                    if(panel.slots[index] > 0 && panel.slots[index] < 2048) {
                        panel.slots[index] = panel.defaultSlots[index];
                    }
                }
            } else {
                // Marks the MODE_11 slot with 1 when slot 0 is below 2048 or the panel reports
                // that it is active.
                if(panel.slots[0] < 2048 || panel.isActive(-298054372)) {
                    panel.slots[2111598757 * TextWrapMode.MODE_11.mode] = 1;
                }

                for(slot = 0; slot < 7; ++slot) {
                    index = MenuState.slotIndex(slot, (byte)51);
                    if(panel.slots[index] > 0 && panel.slots[index] < 2048) {
                        SlotUpdater.apply(newMode, panel.slots, slot, (byte)8);
                    }
                }
            }
        }

        // The refresh runs whether or not the mode changed.
        panel.refresh((byte)-16);
    }

    /**
     * On a cache miss, decodes the file for 16 and scriptId and stores it under scriptId. Later
     * calls return that same instance while it stays cached. fetchScript follows the same steps.
     */
    public static ScriptDefinition lookupScript(int scriptId) {
        ScriptDefinition definition = (ScriptDefinition)cache.get(scriptId);
        if(null != definition) {
            return definition;
        } else {
            byte[] data = archiveSource.getFile(16, scriptId, -1710366334);
            definition = new ScriptDefinition(new ByteBuffer(data));
            cache.put(definition, scriptId);
            return definition;
        }
    }

    public static ScriptDefinition fetchScript(int scriptId) {
        ScriptDefinition definition = (ScriptDefinition)cache.get(scriptId);
        if(null != definition) {
            return definition;
        } else {
            byte[] data = archiveSource.getFile(16, scriptId, -1064434243);
            definition = new ScriptDefinition(new ByteBuffer(data));
            cache.put(definition, scriptId);
            return definition;
        }
    }

    /**
     * Returns 1 when it handles the opcode and 2 otherwise, so a caller can try another handler.
     * When guard is -1506417701, the method throws IllegalStateException before any stack change
     * for 6764 and 6765, and for 6754 only once an NPC has been found. The catch rewraps runtime
     * exceptions with the "oy.cr(" tag.
     */
    static int executeOpcode(int opcode, ScriptContext context, boolean flag, int guard) {
        try {
            if(opcode == 6754) {
                // Pops an NPC id and pushes the NPC's name onto the string stack, or an empty
                // string when no definition is found.
                NpcDefinition npc = NpcDefinition.getNpcDefinition(IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371]);
                Object[] objects = IntStack.objects;
                int objectIndex = (IntStack.stringCount += 1222866659) * 1375698635 - 1;
                String name;
                if(null != npc) {
                    if(guard == -1506417701) {
                        throw new IllegalStateException();
                    }

                    name = npc.getNameText((byte)55);
                } else {
                    name = "";
                }

                objects[objectIndex] = name;
                return 1;
            } else if(6764 == opcode) {
                if(guard == -1506417701) {
                    throw new IllegalStateException();
                } else {
                    // Subtracts twice the single-step amount used by the other opcodes, so two
                    // arguments are read: the NPC id at the pointer and the index just after it.
                    ScriptState.stackPointer -= 240082458;
                    NpcDefinition npc = NpcDefinition.getNpcDefinition(IntStack.ints[-324749371 * ScriptState.stackPointer]);
                    int index = IntStack.ints[1 + ScriptState.stackPointer * -324749371];
                    // Pushes the chathead model and then the texture for the popped index, in that
                    // order.
                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = npc.getChatheadModel(index, (byte)-51);
                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = npc.getTextureAt(index, (byte)-74);
                    return 1;
                }
            } else if(opcode == 6765) {
                if(guard == -1506417701) {
                    throw new IllegalStateException();
                } else {
                    // Pops an NPC id and pushes its combat level, or 0 when no definition exists.
                    NpcDefinition npc = NpcDefinition.getNpcDefinition(IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371]);
                    int[] ints = IntStack.ints;
                    int intIndex = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
                    int level;
                    if (npc != null) {
                        if (guard == -1506417701) {
                            throw new IllegalStateException();
                        }
                        level = 1781570005 * npc.combatLevel;
                    } else {
                        level = 0;
                    }

                    ints[intIndex] = level;
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "oy.cr(" + ')');
        }
    }
}
