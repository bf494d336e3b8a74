/*
 * Decodes one NPC definition from an opcode stream and builds renderable models from it, keeping
 * static LRU caches for decoded definitions and for lit models. getNpcDefinition and getLongNpc
 * check definitionCache first; on a miss they fetch group 9, file id from definitionArchive and
 * run the constructor, which reads an opcode byte and its payload until it reaches opcode 0. When
 * configIds is set the NPC switches: resolveTransform picks another definition from the current
 * varbit or varp value, and the model, head-model and transform checks are forwarded to that
 * definition. Rendering loads and merges the parts, recolors and retextures them, lights the
 * result and caches it in modelCache, then animates and scales it on each call. Both archives must
 * be assigned before the first lookup.
 */
package unnamed;

import net.runelite.api.IterableHashTable;
import net.runelite.api.NPCComposition;

public class NpcDefinition extends LinkedNode implements NPCComposition, ParamHolder {
    /**
     * Opcode numbers that also appear in the constructor's switch. 57 has no case there, so it
     * falls to default, which reads no payload bytes.
     */
    static final int OPCODE_SIZE = 12;
    static final int OPCODE_OP_4 = 33;
    static final int OPCODE_OP_5 = 34;
    static final int SKIPPED_OPCODE = 57;
    static final int OPCODE_STAT_4 = 77;
    static final int OPCODE_STAT_6 = 79;
    static final int OPCODE_HEAD_ICONS = 102;
    static final int OPCODE_TRANSFORM_DEFAULT = 118;
    static final int OPCODE_EXTENDED_OP = 251;
    public static final int BYTE_BITS = 8;
    /**
     * Encoded definitions are read from this archive as group 9, file id. It is a static field
     * with no initializer, so a lookup made before it is assigned throws NullPointerException.
     */
    public static Archive2 definitionArchive;
    /**
     * Render and head-model paths check model parts with isLoaded here and then read them with
     * Model2.load.
     */
    public static Archive2 modelArchive;
    /**
     * Decoded definitions keyed by NPC id, in a cache built with capacity 64. getNpcDefinition and
     * getLongNpc fill it, and clearCaches and clearCachesAlt empty it.
     */
    static LruCache definitionCache = new LruCache(64);
    /**
     * Lit, unposed base models keyed by the NPC id, with the animator id ORed in from bit 16 up.
     * Each key is built once; posing and scaling then happen on every call.
     */
    static LruCache modelCache = new LruCache(50);
    String name;
    /**
     * Six values, each 1 unless opcodes 74 to 79 set indices 0 to 5. getStats returns this array
     * itself.
     */
    final int[] stats;
    /**
     * Opcode 40 sets recolorFrom and recolorTo together with one count, so they have the same
     * length or are both null. The build methods index both arrays with the same loop variable.
     */
    final short[] recolorFrom;
    public final short[] recolorTo;
    /**
     * Paired with textureTo in the same way by opcode 41.
     */
    final short[] textureFrom;
    public final short[] textureTo;
    /**
     * Stored as the decoded value times a fixed factor, as are most int fields set at the end of
     * the constructor; getSize reads it with a different factor. Each such field has one read
     * factor shared by every reader (varbitId uses -771216485, varpIndex 123179353, npcId
     * 283969983), so a new reader must use the factor that existing readers of that field use.
     */
    public final int size;
    /**
     * Body model part ids from opcode 61. When the opcode is absent this stays null, and every
     * render path then returns null for a plain NPC.
     */
    final int[] models;
    /**
     * Head model part ids from opcode 62. buildHeadModel and its variants build from these.
     */
    final int[] chatheadModels;
    public final int idleAnim;
    public final int walkAnim;
    public final int turnLeftAnim;
    public final int turnRightAnim;
    public final int walkBackAnim;
    public final int walkLeftAnim;
    public final int walkRightAnim;
    public final int runAnim;
    public final int runBackAnim;
    public final int runLeftAnim;
    public final int runRightAnim;
    public final int crawlAnim;
    public final int crawlBackAnim;
    public final int crawlLeftAnim;
    public final int crawlRightAnim;
    public final int combatLevel;
    /**
     * Opcode 101's signed byte times 5, stored scaled. Lighting uses 850 plus its read-back value.
     */
    final int contrast;
    public final int turnDegrees;
    final boolean hasAlpha;
    public final boolean follower;
    /**
     * Opcode 100's signed byte, stored scaled. Lighting uses 64 plus its read-back value.
     */
    final int ambientBase;
    /**
     * Opcodes 97 and 98 set this and heightScale; each defaults to 128. The render paths skip
     * scaling only when both read back as 128. widthScale drives both the x and z arguments of
     * scale, and heightScale drives y.
     */
    final int widthScale;
    final int heightScale;
    public final boolean minimapVisible;
    public final boolean interactible;
    /**
     * Transform table from opcode 106 or 118. Slots 0 to count hold definition ids selected by the
     * var value, and one extra final slot holds the fallback: opcode 118's default, or -1 for
     * opcode 106. A -1 in any slot means no definition. The table stays null when neither opcode
     * appears, and every method uses that null to tell a plain NPC from a switching one.
     */
    public final int[] configIds;
    public final boolean rotationFlag;
    public final boolean clickable;
    public final boolean lowPriority;
    public final boolean depthBuffered;
    /**
     * Reads back as -1 when unset. When set, it takes priority over varpIndex in every resolver,
     * so varpIndex is consulted only if no varbit was decoded.
     */
    final int varbitId;
    public final int npcId;
    final int varpIndex;
    public final int height;
    final int baseLevel;
    /**
     * Opcode 126's value; when that opcode is absent, 0.4 of size times 128.
     */
    final int footprintSize;
    /**
     * Per-bit ids from opcode 102, with -1 at clear bits. Indexed in parallel with textureSource,
     * which opcode 102 always creates at the same length.
     */
    final int[] chatheadIds;
    /**
     * Second per-bit array from opcode 102, read with readSmartU and narrowed to short.
     * getColorAt, getTextureAt and getTextureSource expose it.
     */
    final short[] textureSource;
    /**
     * Param table from opcode 249. setParams replaces the whole table.
     */
    @FieldTag(order = 16)
    NodeHashTable2 params;
    /**
     * Created by the constructor before decoding, so it is never null. Opcodes 148 to 151 fill it,
     * and opcode 152 rewrites its two ranges.
     */
    public final ConfigBlock2 transformA;
    /**
     * Also created before decoding. Only opcode 152 fills it; soundIds stays null until that
     * opcode appears.
     */
    public final ModelColors transformB;
    /**
     * ObjectDecoder.DEFAULT unless opcode 99 (SECONDARY) or 111 (TERTIARY) appears; the last of
     * the two to appear wins.
     */
    public final ObjectDecoder ambientDecoder;
    /**
     * Built by ColorTable.decodeOp from the op opcodes; getActions turns its entries into strings.
     */
    final ColorTable ops;

    /**
     * True when this definition has a transformA id other than -1 or a non-null transformB id
     * list. For a switching NPC it is true when any definition behind a non -1 config slot has
     * either. That case decodes and caches each referenced definition through getNpcDefinition,
     * and it checks only one level: the targets' own configIds are not followed.
     * hasActiveTransform, hasActiveModels, hasActiveModelsB and hasAnyTransform compute the same
     * result.
     */
    public boolean hasAnimations() {
        if (this.configIds == null) {
            return -1 != this.transformA.soundId * -1727985133 || this.transformB.soundIds != null;
        } else {
            int[] ids = this.configIds;

            for (int index = 0; index < ids.length; ++index) {
                int configId = ids[index];
                if (-1 != configId) {
                    NpcDefinition defs = getNpcDefinition(configId);
                    if (-1 != -1727985133 * defs.transformA.soundId || null != defs.transformB.soundIds) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int getSize() {
        return this.size * -1216348145;
    }

    /**
     * The constructor fills the empty op table created here. ErrorWrapper tags any
     * RuntimeException with a location string before rethrowing it, as do the other try blocks in
     * this class.
     */
    ColorTable newOps(int i) {
        try {
            return new ColorTable();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.af(" + ')');
        }
    }

    /**
     * The constructor decodes into locals and assigns each final field once at the end, so
     * decoding order never matters for field assignment. When an opcode repeats, the later value
     * overwrites the earlier one.
     */
    NpcDefinition(ByteBuffer buf, int id) {
        // Stored scaled. getId reads it back, and the same read-back value forms the low part of
        // every modelCache key.
        this.npcId = id * 827844159;
        String npcName = StringConstants.DEFAULT_NAME;
        int sizeValue = 1;
        int[] modelList = null;
        int[] headModels = null;
        int idle = -1;
        int turnLeft = -1;
        int turnRight = -1;
        int walk = -1;
        int walkBack = -1;
        int walkLeft = -1;
        int walkRight = -1;
        int run = -1;
        int runBack = -1;
        int runLeft = -1;
        int runRight = -1;
        int crawl = -1;
        int crawlBack = -1;
        int crawlLeft = -1;
        int crawlRight = -1;
        boolean clickableFlag = false;
        short[] colorsFrom = null;
        short[] colorsTo = null;
        short[] texturesFrom = null;
        short[] texturesTo = null;
        // Created before the loop so the op opcodes always have a table to write into, and ops is
        // never null.
        ColorTable opsTable = this.newOps(-835605451);
        boolean visible = true;
        int combat = -1;
        int width = 128;
        int heightScaleValue = 128;
        byte ambient = 0;
        int contrastValue = 0;
        int rotation = 32;
        int[] transforms = null;
        int varbit = -1;
        int varp = -1;
        boolean interactFlag = true;
        boolean rotateFlag = true;
        boolean followerFlag = false;
        boolean lowPriorityFlag = false;
        int heightValue = -1;
        NodeHashTable2 paramTable = null;
        // Every stat defaults to 1 until an opcode from 74 to 79 overwrites its slot.
        int[] statValues = {1, 1, 1, 1, 1, 1};
        int[] iconIds = null;
        short[] iconIndices = null;
        // A footprint of -1 marks that opcode 126 never appeared; after the loop it is replaced by
        // a value derived from size.
        int footprint = -1;
        boolean alphaFlag = false;
        int baseLevelValue = 39188;
        boolean depthFlag = true;
        ConfigBlock2 stateA = new ConfigBlock2();
        ModelColors colorsB = new ModelColors();
        ObjectDecoder decoder = ObjectDecoder.DEFAULT;
        // A null buffer or null data skips decoding entirely, leaving the defaults: name
        // StringConstants.DEFAULT_NAME, size 1, both scales 128, no models and no configIds.
        if (buf != null && null != buf.data) {
            while (true) {
                // Each iteration reads one unsigned opcode byte and then exactly that opcode's
                // payload. Because default reads nothing, an opcode that carries payload bytes but
                // has no case here would make every later read start at the wrong byte.
                int opcode = ByteBuffer.readUByteStatic2(buf, -346779531);
                switch (opcode) {
                    // Opcode 0's break only leaves the switch; the break after the switch then
                    // ends the loop. Every other case uses continue, so it never reaches that
                    // break.
                    case 0:
                        break;
                    case 2:
                        npcName = buf.readString(1381224448);
                        continue;
                    case 12:
                        sizeValue = ByteBuffer.readUByteStatic2(buf, -346779531);
                        continue;
                    case 13:
                        idle = ByteBuffer.readUShortStaticC(buf, -11551235);
                        continue;
                    case 14:
                        walk = ByteBuffer.readUShortStaticC(buf, 674915822);
                        continue;
                    case 15:
                        turnLeft = ByteBuffer.readUShortStaticC(buf, 975161411);
                        continue;
                    case 16:
                        turnRight = ByteBuffer.readUShortStaticC(buf, -1694115320);
                        continue;
                    case 17:
                        // Opcode 17 sets walk again along with the three directional walks, so
                        // whichever of opcodes 14 and 17 comes last decides walk.
                        walk = ByteBuffer.readUShortStaticC(buf, -525059563);
                        walkBack = ByteBuffer.readUShortStaticC(buf, 1819068317);
                        walkLeft = ByteBuffer.readUShortStaticC(buf, -106680584);
                        walkRight = ByteBuffer.readUShortStaticC(buf, 1105178497);
                        continue;
                    case 18:
                        {
                            // value is read and discarded
                            ByteBuffer.readUShortStaticC(buf, -1614430796);
                            continue;
                        }
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 251:
                    case 252:
                    case 253:
                        {
                            // All eight op opcodes share one decoder, which receives the opcode
                            // itself and writes into opsTable.
                            ColorTable.decodeOp(opsTable, buf, opcode, 30, 34, 251, 252, 253, 1161561653);
                            continue;
                        }
                    case 40:
                        {
                            // A one-byte count comes first, then count pairs of unsigned shorts
                            // narrowed to short, so large values wrap: 65535 becomes -1 and 40000
                            // becomes -25536. A count of 0 leaves empty, non-null arrays, and the
                            // build loops then do nothing.
                            int count = ByteBuffer.readUByteStatic2(buf, -346779531);
                            colorsFrom = new short[count];
                            colorsTo = new short[count];
                            for (int i = 0; i < count; i++) {
                                colorsFrom[i] = (short) ByteBuffer.readUShortStaticC(buf, -2087008104);
                                colorsTo[i] = (short) ByteBuffer.readUShortStaticC(buf, 1175337329);
                            }
                            continue;
                        }
                    case 41:
                        {
                            // Same layout as opcode 40, for texture pairs.
                            int count = ByteBuffer.readUByteStatic2(buf, -346779531);
                            texturesFrom = new short[count];
                            texturesTo = new short[count];
                            for (int i = 0; i < count; i++) {
                                texturesFrom[i] = (short) ByteBuffer.readUShortStaticC(buf, 1006054699);
                                texturesTo[i] = (short) ByteBuffer.readUShortStaticC(buf, -2139171520);
                            }
                            continue;
                        }
                    case 61:
                        {
                            int count = ByteBuffer.readUByteStatic2(buf, -346779531);
                            modelList = new int[count];
                            for (int i = 0; i < count; i++) {
                                // How many bytes each id takes depends on
                                // DateRangeEntry.largeModelIds at decode time. That setting
                                // has to match the archive before any definition is decoded. count
                                // is an unsigned byte, so at most 255 models.
                                modelList[i] = buf.readSmartId(DateRangeEntry.largeModelIds, 1716326015);
                            }
                            continue;
                        }
                    case 62:
                        {
                            // Uses the same id encoding as opcode 61, so the same
                            // DateRangeEntry.largeModelIds setting applies here.
                            int count = ByteBuffer.readUByteStatic2(buf, -346779531);
                            headModels = new int[count];
                            for (int i = 0; i < count; i++) {
                                headModels[i] = buf.readSmartId(DateRangeEntry.largeModelIds, 1518099007);
                            }
                            continue;
                        }
                    case 74:
                        // Opcodes 74 to 79 each overwrite one fixed stat slot with an unsigned
                        // short (0 to 65535).
                        statValues[0] = ByteBuffer.readUShortStaticC(buf, -1821699879);
                        continue;
                    case 75:
                        statValues[1] = ByteBuffer.readUShortStaticC(buf, -2120146721);
                        continue;
                    case 76:
                        statValues[2] = ByteBuffer.readUShortStaticC(buf, -1124357946);
                        continue;
                    case 77:
                        statValues[3] = ByteBuffer.readUShortStaticC(buf, -1693678342);
                        continue;
                    case 78:
                        statValues[4] = ByteBuffer.readUShortStaticC(buf, 336447020);
                        continue;
                    case 79:
                        statValues[5] = ByteBuffer.readUShortStaticC(buf, -1926068077);
                        continue;
                    case 93:
                        visible = false;
                        continue;
                    case 95:
                        combat = ByteBuffer.readUShortStaticC(buf, 24265317);
                        continue;
                    case 97:
                        width = ByteBuffer.readUShortStaticC(buf, 188656600);
                        continue;
                    case 98:
                        heightScaleValue = ByteBuffer.readUShortStaticC(buf, 237873694);
                        continue;
                    case 99:
                        // Opcodes 99 and 111 carry no payload; they only choose the decoder stored
                        // in ambientDecoder.
                        decoder = ObjectDecoder.SECONDARY;
                        continue;
                    case 100:
                        // A signed byte, so the ambient value ranges from -128 to 127.
                        ambient = ByteBuffer.readByteStatic(buf, (byte) 17);
                        continue;
                    case 101:
                        // The signed byte is scaled by 5, giving a range of -640 to 635; a byte of
                        // 3 gives 15, and a byte of -2 gives -10.
                        contrastValue = ByteBuffer.readByteStatic(buf, (byte) 17) * 5;
                        continue;
                    case 102:
                        {
                            // bit mask: one entry per set bit, -1 for unset bits
                            int mask = ByteBuffer.readUByteStatic2(buf, -346779531);
                            // count is the position of the highest set bit plus one, not the
                            // number of set bits. Mask 5 (binary 101) gives count 3: ids are read
                            // for bits 0 and 2, and index 1 gets -1. Mask 0 gives empty arrays,
                            // and bits above the highest set bit produce no slots.
                            int count = 0;
                            for (int bits = mask; 0 != bits; bits >>= 1) {
                                count++;
                            }
                            iconIds = new int[count];
                            iconIndices = new short[count];
                            for (int i = 0; i < count; i++) {
                                if ((mask & 1 << i) == 0) {
                                    iconIds[i] = -1;
                                    iconIndices[i] = -1;
                                } else {
                                    // Set bits are read in order from bit 0 upward, and each one
                                    // consumes a large smart followed by a smart.
                                    iconIds[i] = buf.readLargeSmart2();
                                    iconIndices[i] = (short) buf.readSmartU();
                                }
                            }
                            continue;
                        }
                    case 103:
                        rotation = ByteBuffer.readUShortStaticC(buf, 134377154);
                        continue;
                    case 106:
                    case 118:
                        {
                            // 65535, the largest unsigned short, marks none and is turned into -1
                            // for the varbit, the varp, the default and each transform id.
                            varbit = ByteBuffer.readUShortStaticC(buf, -360424813);
                            if (varbit == 65535) {
                                varbit = -1;
                            }
                            varp = ByteBuffer.readUShortStaticC(buf, -635983963);
                            if (65535 == varp) {
                                varp = -1;
                            }
                            int defaultConfig = -1;
                            // Only opcode 118 carries the extra default id; for opcode 106 the
                            // fallback slot stays -1.
                            if (118 == opcode) {
                                defaultConfig = ByteBuffer.readUShortStaticC(buf, 543231650);
                                if (defaultConfig == 65535) {
                                    defaultConfig = -1;
                                }
                            }
                            int count = ByteBuffer.readUByteStatic2(buf, -346779531);
                            // count + 1 ids fill slots 0 to count, and the last slot takes the
                            // fallback. A count of 2 gives a 4-slot array: three read ids and the
                            // default in slot 3. A count of 255 gives 257 slots. This extra slot
                            // is why the resolvers send an out-of-range index to the last entry.
                            transforms = new int[2 + count];
                            for (int i = 0; i <= count; i++) {
                                transforms[i] = ByteBuffer.readUShortStaticC(buf, 531671492);
                                if (transforms[i] == 65535) {
                                    transforms[i] = -1;
                                }
                            }
                            transforms[1 + count] = defaultConfig;
                            continue;
                        }
                    case 107:
                        interactFlag = false;
                        continue;
                    case 109:
                        rotateFlag = false;
                        continue;
                    case 111:
                        decoder = ObjectDecoder.TERTIARY;
                        continue;
                    case 114:
                        // As with walking, opcode 114 sets only run, and opcode 115 sets run plus
                        // the three directional runs; opcodes 116 and 117 follow the same pattern
                        // for crawling.
                        run = ByteBuffer.readUShortStaticC(buf, -171247890);
                        continue;
                    case 115:
                        run = ByteBuffer.readUShortStaticC(buf, 576052994);
                        runBack = ByteBuffer.readUShortStaticC(buf, -1631180024);
                        runLeft = ByteBuffer.readUShortStaticC(buf, -1498861295);
                        runRight = ByteBuffer.readUShortStaticC(buf, -1932561699);
                        continue;
                    case 116:
                        crawl = ByteBuffer.readUShortStaticC(buf, 388202665);
                        continue;
                    case 117:
                        crawl = ByteBuffer.readUShortStaticC(buf, 344265763);
                        crawlBack = ByteBuffer.readUShortStaticC(buf, -792186032);
                        crawlLeft = ByteBuffer.readUShortStaticC(buf, 624450092);
                        crawlRight = ByteBuffer.readUShortStaticC(buf, -684860613);
                        continue;
                    case 122:
                        followerFlag = true;
                        continue;
                    case 123:
                        lowPriorityFlag = true;
                        continue;
                    case 124:
                        heightValue = ByteBuffer.readUShortStaticC(buf, -242714651);
                        continue;
                    case 126:
                        // An explicit footprint from opcode 126 takes precedence over the
                        // size-based default computed after the loop.
                        footprint = ByteBuffer.readUShortStaticC(buf, 1481172224);
                        continue;
                    case 130:
                        clickableFlag = true;
                        continue;
                    case 145:
                        alphaFlag = true;
                        continue;
                    case 146:
                        baseLevelValue = ByteBuffer.readUShortStaticC(buf, -1210526976);
                        continue;
                    case 147:
                        depthFlag = false;
                        continue;
                    case 148:
                        // Opcode 148 sets transformA's id and both of its ranges. Opcode 152 later
                        // rewrites the ranges but not the id, so with both opcodes present the
                        // later one decides the ranges.
                        stateA.soundId = ByteBuffer.readUShortStaticC(buf, 1934168574) * -418754533;
                        stateA.outerRange = ByteBuffer.readUByteStatic2(buf, -346779531) * 39261697;
                        stateA.innerRange = ByteBuffer.readUByteStatic2(buf, -346779531) * -286691225;
                        continue;
                    case 149:
                        {
                            StateHolder2 holder = stateA.state;
                            int index = ByteBuffer.readUByteStatic2(buf, -346779531);
                            // The index must be below AnimationFrame2.byIndex.length, or an
                            // ArrayIndexOutOfBoundsException ends decoding. The same holds for
                            // both indices in opcode 150.
                            holder.setCurrentAt(AnimationFrame2.byIndex[index], -179178084);
                            continue;
                        }
                    case 150:
                        {
                            int startIndex = ByteBuffer.readUByteStatic2(buf, -346779531);
                            AnimationFrame2 startHandle = AnimationFrame2.byIndex[startIndex];
                            // Both values are unsigned shorts multiplied by 20: a stored 3 becomes
                            // 60, and the largest value, 65535, becomes 1310700.
                            int startValue = ByteBuffer.readUShortStaticC(buf, -466516573) * 20;
                            stateA.state.setTargetTag(startHandle, startValue, (byte) 111);
                            int endIndex = ByteBuffer.readUByteStatic2(buf, -346779531);
                            AnimationFrame2 endHandle = AnimationFrame2.byIndex[endIndex];
                            int endValue = ByteBuffer.readUShortStaticC(buf, 776673976) * 20;
                            stateA.state.setSource(endHandle, endValue, -388881497);
                            continue;
                        }
                    case 151:
                        // The byte read here selects the entry that DefinitionLoader.forId returns
                        // for IconIds.active, and that entry is stored on transformA.
                        stateA.definition = (DefinitionEntry) DefinitionLoader.forId(IconIds.active(-966579297), ByteBuffer.readUByteStatic2(buf, -346779531), -2046684356);
                        continue;
                    case 152:
                        {
                            // Opcode 152 reads two shorts into transformB, two range bytes into
                            // transformA, then a one-byte count of unsigned-short ids. A count of
                            // 0 still leaves a non-null empty array, which hasAnimations counts as
                            // present.
                            colorsB.minDelay = ByteBuffer.readUShortStaticC(buf, -1356571755) * -1412665981;
                            colorsB.maxDelay = ByteBuffer.readUShortStaticC(buf, -2076965834) * -736985931;
                            stateA.outerRange = ByteBuffer.readUByteStatic2(buf, -346779531) * 39261697;
                            stateA.innerRange = ByteBuffer.readUByteStatic2(buf, -346779531) * -286691225;
                            int count = ByteBuffer.readUByteStatic2(buf, -346779531);
                            colorsB.soundIds = new int[count];
                            for (int i = 0; i < count; i++) {
                                colorsB.soundIds[i] = ByteBuffer.readUShortStaticC(buf, 1445422137);
                            }
                            continue;
                        }
                    case 249:
                        // The current table (null at first) is passed in, and whatever
                        // readParamsTypeA returns is kept.
                        paramTable = ClientShutdown.readParamsTypeA(buf, paramTable);
                        continue;
                    default:
                        continue;
                }
                break;
            }
        }
        // The default footprint is 40 percent of size times 128, truncated: size 1 gives 51, size
        // 2 gives 102, and size 5 gives 256.
        if (-1 == footprint) {
            footprint = (int) (0.4F * (sizeValue * 128));
        }
        this.name = npcName;
        // From here on, each int field is stored times its write factor; the getters apply the
        // matching read factor.
        this.size = sizeValue * -949031185;
        this.models = modelList;
        this.chatheadModels = headModels;
        this.idleAnim = 1220125627 * idle;
        this.turnLeftAnim = 674030075 * turnLeft;
        this.turnRightAnim = 1213713169 * turnRight;
        this.walkAnim = walk * -804691593;
        this.walkBackAnim = walkBack * -2105781777;
        this.walkLeftAnim = -1432063099 * walkLeft;
        this.walkRightAnim = 852782415 * walkRight;
        this.runAnim = -1755050233 * run;
        this.runBackAnim = -67317255 * runBack;
        this.runLeftAnim = runLeft * 1677703629;
        this.runRightAnim = -1133315765 * runRight;
        this.crawlAnim = crawl * 698705141;
        this.crawlBackAnim = 684682811 * crawlBack;
        this.crawlLeftAnim = crawlLeft * -2023412849;
        this.crawlRightAnim = -991336805 * crawlRight;
        this.clickable = clickableFlag;
        this.recolorFrom = colorsFrom;
        this.recolorTo = colorsTo;
        this.textureFrom = texturesFrom;
        this.textureTo = texturesTo;
        this.ops = opsTable;
        this.minimapVisible = visible;
        this.combatLevel = combat * 2135414653;
        this.widthScale = width * -1731973987;
        this.heightScale = heightScaleValue * 1397641381;
        this.ambientBase = ambient * -852812645;
        this.contrast = contrastValue * -757704127;
        this.turnDegrees = rotation * -1360446703;
        this.configIds = transforms;
        this.varbitId = -373079405 * varbit;
        this.varpIndex = varp * 718644969;
        this.interactible = interactFlag;
        this.rotationFlag = rotateFlag;
        this.follower = followerFlag;
        this.lowPriority = lowPriorityFlag;
        this.height = heightValue * -1483773759;
        // After construction params is never null: with no opcode 249 an empty NodeHashTable2 is used.
        // setParams can still replace it.
        if (paramTable == null) {
            this.params = new NodeHashTable2(1);
        } else {
            this.params = paramTable;
        }
        this.stats = statValues;
        this.chatheadIds = iconIds;
        this.textureSource = iconIndices;
        this.footprintSize = footprint * -390173693;
        this.hasAlpha = alphaFlag;
        this.baseLevel = baseLevelValue * 928365823;
        this.depthBuffered = depthFlag;
        this.transformA = stateA;
        this.transformB = colorsB;
        this.ambientDecoder = decoder;
    }

    /**
     * Every param accessor (the string, int and long variants in this class) passes params and the
     * caller's fallback to Sprites. They differ only in value type and in the ErrorWrapper
     * location tag.
     */
    public String getStringParam(int key, String defaultValue, int i) {
        try {
            return Sprites.stringParam(this.params, key, defaultValue);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.aj(" + ')');
        }
    }

    /**
     * Static form of hasActiveConfig without the guard. A plain NPC counts as active. Otherwise
     * the varbit value, or failing that the varp value, picks a slot. With configIds {10, -1, 12,
     * -1}, a value of 1 gives false and 2 gives true; a negative or too-large value falls back to
     * the last slot. With neither var set, the index stays -1 and the last slot decides.
     */
    public static boolean isActive(NpcDefinition def) {
        if (def.configIds == null) {
            return true;
        }
        int index = -1;
        if (def.varbitId * -771216485 != -1) {
            index = AnimationSet.lookupFlag(-771216485 * def.varbitId, 0);
        } else if (-1 != 123179353 * def.varpIndex) {
            // VarTable.values must have more than varpIndex entries, or this throws
            // ArrayIndexOutOfBoundsException.
            index = VarTable.values[123179353 * def.varpIndex];
        }
        if (index >= 0 && index < def.configIds.length) {
            return def.configIds[index] != -1;
        }
        return -1 != def.configIds[def.configIds.length - 1];
    }

    public String getNameText(byte b) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ak(" + ')');
        }
    }

    @Override
    public int getCombatLevel() {
        return this.combatLevel * 1781570005;
    }

    /**
     * Builds one model from part ids. An animator with its own models list replaces modelIds. Its
     * recolors and retextures replace recolorTo and textureTo index by index, so those arrays must
     * be at least as long as recolorFrom and textureFrom. Returns null when the list is null or
     * when any part other than -1 is not yet loaded, so nothing is built until every part is
     * ready.
     */
    Model2 buildModel(int[] modelIds, ModelAnimator animation) {
        int[] ids = modelIds;
        if (null != animation && null != animation.models) {
            ids = animation.models;
        }

        if (null == ids) {
            return null;
        } else {
            boolean invalid = false;

            for (int count = 0; count < ids.length; ++count) {
                // A single unloaded part makes the whole method return null before any part is
                // read.
                if (-1 != ids[count] && !modelArchive.isLoaded(ids[count], 0, (byte) 23)) {
                    invalid = true;
                }
            }

            if (invalid) {
                return null;
            } else {
                Model2[] parts = new Model2[ids.length];

                int i;
                for (i = 0; i < ids.length; ++i) {
                    parts[i] = Model2.load(modelArchive, ids[i], 0);
                }

                Model2 model;
                // A single loaded part is returned without merging. A null single part, for
                // example id -1, and lists with several parts go through new Model2(parts, count).
                if (parts.length == 1) {
                    model = parts[0];
                    if (model == null) {
                        model = new Model2(parts, parts.length);
                    }
                } else {
                    model = new Model2(parts, parts.length);
                }

                if (this.recolorFrom != null) {
                    short[] colors = this.recolorTo;
                    if (null != animation && animation.recolors != null) {
                        colors = animation.recolors;
                    }

                    // The replacement array is indexed with the same i as recolorFrom; an animator
                    // array shorter than recolorFrom throws ArrayIndexOutOfBoundsException.
                    for (i = 0; i < this.recolorFrom.length; ++i) {
                        model.recolor(this.recolorFrom[i], colors[i]);
                    }
                }

                if (this.textureFrom != null) {
                    short[] textures = this.textureTo;
                    if (animation != null && null != animation.retextures) {
                        textures = animation.retextures;
                    }

                    for (i = 0; i < this.textureFrom.length; ++i) {
                        model.retexture(this.textureFrom[i], textures[i]);
                    }
                }

                return model;
            }
        }
    }

    public static void resetMode(SlotState chara) {
        if (null == chara) {
            chara.reset((byte) 0);
        }

        chara.mode = EntityType.DEFAULT;
    }

    @Override
    public boolean isMinimapVisible() {
        return this.minimapVisible;
    }

    /**
     * Passes a negative mode, so none of hasActiveConfig's guards throw.
     */
    public boolean hasConfigs() {
        return this.hasActiveConfig((byte) -97);
    }

    /**
     * Gives the same result as isActive, but every branch it reaches throws IllegalStateException,
     * wrapped by ErrorWrapper, when mode is 1 or more. Callers must pass zero or a negative byte.
     */
    public boolean hasActiveConfig(byte mode) {
        try {
            if (this.configIds == null) {
                if (mode >= 1) {
                    throw new IllegalStateException();
                }
                return true;
            }
            int index = -1;
            if (this.varbitId * -771216485 != -1) {
                if (mode >= 1) {
                    throw new IllegalStateException();
                }
                index = AnimationSet.lookupFlag(-771216485 * this.varbitId, 0);
            } else if (-1 != 123179353 * this.varpIndex) {
                if (mode >= 1) {
                    throw new IllegalStateException();
                }
                index = VarTable.values[123179353 * this.varpIndex];
            }

            boolean hasConfig;
            if (index >= 0) {
                if (mode >= 1) {
                    throw new IllegalStateException();
                }

                if (index < this.configIds.length) {
                    if (this.configIds[index] != -1) {
                        if (mode >= 1) {
                            throw new IllegalStateException();
                        }

                        hasConfig = true;
                    } else {
                        hasConfig = false;
                    }

                    return hasConfig;
                }

                if (mode >= 1) {
                    throw new IllegalStateException();
                }
            }

            if (-1 != this.configIds[this.configIds.length - 1]) {
                if (mode >= 1) {
                    throw new IllegalStateException();
                }

                hasConfig = true;
            } else {
                hasConfig = false;
            }

            return hasConfig;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.aa(" + ')');
        }
    }

    /**
     * Requires non-null configIds; on a plain NPC the NullPointerException comes out wrapped.
     * Varbit wins over varp. An index from 0 to length-2 picks that slot, and anything else (no
     * var, a negative value, or the fallback slot or beyond) picks the last slot. Example: with
     * configIds {10, 11, 12, 7}, var 1 gives 11, and var 3 or 9 gives 7. A -1 slot yields null.
     * Callers pass 652890385; other values throw once a var is set or a definition is found.
     */
    public final NpcDefinition resolveTransform(int check) {
        try {
            int index = -1;
            if (-1 != -771216485 * this.varbitId) {
                if (check != 652890385) {
                    throw new IllegalStateException();
                }

                index = AnimationSet.lookupFlag(this.varbitId * -771216485, 0);
            } else if (this.varpIndex * 123179353 != -1) {
                if (check != 652890385) {
                    throw new IllegalStateException();
                }

                index = VarTable.values[this.varpIndex * 123179353];
            }

            int configId;
            if (index >= 0) {
                if (check != 652890385) {
                    throw new IllegalStateException();
                }

                // The bound is length-1 rather than length, so an index equal to the fallback
                // position picks the same last slot either way.
                if (index < this.configIds.length - 1) {
                    configId = this.configIds[index];
                } else {
                    configId = this.configIds[this.configIds.length - 1];
                }
            } else {
                configId = this.configIds[this.configIds.length - 1];
            }

            if (configId != -1) {
                if (check != 652890385) {
                    throw new IllegalStateException();
                }

                return getNpcDefinition(configId);
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ac(" + ')');
        }
    }

    public long getLongParamA(int key, long defaultValue) {
        try {
            return Sprites.longParam(this.params, key, defaultValue);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.al(" + ')');
        }
    }

    /**
     * Builds the model from chatheadModels. A switching NPC delegates to its resolved definition,
     * recursing with check 8. A -1 slot gives null, but only when check is above 3; otherwise it
     * throws. A plain NPC builds through buildModelStatic, so null can also mean a part is not
     * loaded yet.
     */
    public final Model2 buildHeadModel(ModelAnimator animation, byte check) {
        try {
            if (null != this.configIds) {
                NpcDefinition definition = this.resolveTransform(652890385);
                if (definition == null) {
                    if (check <= 3) {
                        throw new IllegalStateException();
                    }
                    return null;
                }
                return definition.buildHeadModel(animation, (byte) 8);
            } else {
                return buildModelStatic(this, this.chatheadModels, animation, 795096365);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.as(" + ')');
        }
    }

    /**
     * Opcode 102 sets both arrays together, so this is true exactly when that opcode was decoded.
     * In that case a must be -267153217, or the call throws.
     */
    public boolean hasChatheadModels(int a) {
        try {
            if (this.chatheadIds != null && null != this.textureSource) {
                if (a != -267153217) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ay(" + ')');
        }
    }

    public int[] getChatheadIds(byte b) {
        try {
            return this.chatheadIds;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.aq(" + ')');
        }
    }

    /**
     * Returns the opcode 102 id at index. It returns -1 when the arrays are absent, and also when
     * index is too large, but in that case b must be below 1 or the call throws. A negative index
     * is not checked and throws ArrayIndexOutOfBoundsException, which is wrapped.
     */
    public int getChatheadModel(int index, byte b) {
        try {
            if (null != this.chatheadIds) {
                if (index < this.chatheadIds.length) {
                    return this.chatheadIds[index];
                }
                if (b >= 1) {
                    throw new IllegalStateException();
                }
            }
            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ad(" + ')');
        }
    }

    /**
     * Static counterpart of hasAnimations for a non-null definition.
     */
    public static boolean hasActiveTransform(NpcDefinition def) {
        if (def == null) {
            return def.isDisplayed();
        } else if (def.configIds == null) {
            return -1 != def.transformA.soundId * -1727985133 || def.transformB.soundIds != null;
        } else {
            int[] ids = def.configIds;

            for (int index = 0; index < ids.length; ++index) {
                int configId = ids[index];
                if (-1 != configId) {
                    NpcDefinition defs = getNpcDefinition(configId);
                    if (-1 != -1727985133 * defs.transformA.soundId || null != defs.transformB.soundIds) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public short[] getTextureSource(int i) {
        try {
            return this.textureSource;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ap(" + ')');
        }
    }

    public ColorTable getOpsList() {
        return this.ops;
    }

    /**
     * Returns hasAlpha, the opcode 145 flag, not the follower field; isAlpha returns the same
     * value.
     */
    public boolean isFollowerFlag(int i) {
        try {
            return this.hasAlpha;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ar(" + ')');
        }
    }

    /**
     * Reads baseLevel, from opcode 146 or the constructor default, using the read factor shared by
     * getBaseLevelAlt, getBaseLevelAlt2 and getBaseLevelAlt3.
     */
    public int getBaseLevel(int i) {
        try {
            return -1776205057 * this.baseLevel;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.aw(" + ')');
        }
    }

    public int getBaseLevelAlt3() {
        return -1776205057 * this.baseLevel;
    }

    /**
     * Same result as hasAnimations, but check must be negative: most branches, including each loop
     * iteration, throw IllegalStateException when check is 0 or more.
     */
    public boolean hasAnyTransform(byte check) {
        try {
            if (this.configIds == null) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                if (-1 == this.transformA.soundId * -1727985133) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }
                    if (this.transformB.soundIds == null) {
                        return false;
                    }
                }
                return true;
            }
            int[] ids = this.configIds;

            for (int index = 0; index < ids.length; ++index) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                int configId = ids[index];
                if (-1 != configId) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }

                    NpcDefinition defs = getNpcDefinition(configId);
                    if (-1 == -1727985133 * defs.transformA.soundId) {
                        if (check >= 0) {
                            throw new IllegalStateException();
                        }

                        if (null == defs.transformB.soundIds) {
                            continue;
                        }

                        if (check >= 0) {
                            throw new IllegalStateException();
                        }
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.av(" + ')');
        }
    }

    /**
     * Same steps as buildModel; only the byte passed to isLoaded differs.
     */
    Model2 buildModelVariant(int[] modelIds, ModelAnimator animation) {
        int[] ids = modelIds;
        if (null != animation && null != animation.models) {
            ids = animation.models;
        }

        if (null == ids) {
            return null;
        } else {
            boolean invalid = false;

            for (int count = 0; count < ids.length; ++count) {
                if (-1 != ids[count] && !modelArchive.isLoaded(ids[count], 0, (byte) 84)) {
                    invalid = true;
                }
            }

            if (invalid) {
                return null;
            } else {
                Model2[] parts = new Model2[ids.length];

                int i;
                for (i = 0; i < ids.length; ++i) {
                    parts[i] = Model2.load(modelArchive, ids[i], 0);
                }

                Model2 model;
                if (parts.length == 1) {
                    model = parts[0];
                    if (model == null) {
                        model = new Model2(parts, parts.length);
                    }
                } else {
                    model = new Model2(parts, parts.length);
                }

                if (this.recolorFrom != null) {
                    short[] colors = this.recolorTo;
                    if (null != animation && animation.recolors != null) {
                        colors = animation.recolors;
                    }

                    for (i = 0; i < this.recolorFrom.length; ++i) {
                        model.recolor(this.recolorFrom[i], colors[i]);
                    }
                }

                if (this.textureFrom != null) {
                    short[] textures = this.textureTo;
                    if (animation != null && null != animation.retextures) {
                        textures = animation.retextures;
                    }

                    for (i = 0; i < this.textureFrom.length; ++i) {
                        model.retexture(this.textureFrom[i], textures[i]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Same lookup as getNpcDefinition, sharing definitionCache, so a definition loaded by either
     * method is returned by the other.
     */
    public static NpcDefinition getLongNpc(int id) {
        NpcDefinition npcPlus = (NpcDefinition) definitionCache.get(id);
        if (npcPlus != null) {
            return npcPlus;
        } else {
            byte[] data = definitionArchive.getFile(9, id, -1420278537);
            npcPlus = new NpcDefinition(new ByteBuffer(data), id);
            definitionCache.put(npcPlus, id);
            return npcPlus;
        }
    }

    public static int footprintSizeOf(NpcDefinition def) {
        return def.footprintSize * -1509122389;
    }

    /**
     * Static counterpart of getRenderedModel, taking the definition as contextNpc; renderModel
     * describes the caching, posing and scaling steps.
     */
    public static ModelData getModelFor(NpcDefinition contextNpc, AnimationSequence process, int priority, AnimationSequence localMetatype, int localPriority, ModelAnimator animation) {
        if (null != contextNpc.configIds) {
            NpcDefinition actual = contextNpc.resolveTransform(652890385);
            return actual == null ? null : actual.renderModel(process, priority, localMetatype, localPriority, animation, -828731087);
        } else {
            // Without an animator the key is just the id. An animator's read-back id, shifted left
            // by 16, is ORed in, so each animator gets its own cache entry for the same NPC.
            long key = contextNpc.npcId * 283969983;
            if (animation != null) {
                key |= -4980301671096129853L * animation.id << 16;
            }

            ModelData cached = (ModelData) modelCache.get(key);
            if (cached == null) {
                // A null build, from no model list or an unloaded part, is returned before
                // anything is cached, so a later call builds again.
                Model2 data = buildModelStatic(contextNpc, contextNpc.models, animation, 795096365);
                if (null == data) {
                    return null;
                }

                // Lighting takes 64 plus the ambient read-back and 850 plus the contrast
                // read-back, with the fixed vector -30, -50, -30. The cache holds the lit result,
                // so lighting runs once per key.
                cached = data.light(423192979 * contextNpc.ambientBase + 64, 850 + 2098640321 * contextNpc.contrast, -30, -50, -30);
                modelCache.put(cached, key);
            }

            ModelData result;
            // Two sequences are combined through animateWith, one is applied with its own
            // priority, and with none the cached model is passed through copy(true).
            if (null != process && null != localMetatype) {
                result = process.animateWith(cached, priority, localMetatype, localPriority, -1737939264);
            } else if (process != null) {
                result = AnimationSequence.animate(process, cached, priority, (byte) 0);
            } else if (localMetatype != null) {
                result = AnimationSequence.animate(localMetatype, cached, localPriority, (byte) 0);
            } else {
                result = cached.copy(true);
            }

            // Scaling is skipped only when both read-backs equal 128; otherwise widthScale feeds
            // both the first and third arguments.
            if (128 != contextNpc.widthScale * 781957557 || 611915565 * contextNpc.heightScale != 128) {
                result.scale(781957557 * contextNpc.widthScale, contextNpc.heightScale * 611915565, 781957557 * contextNpc.widthScale);
            }

            return result;
        }
    }

    /**
     * A cache hit returns the shared instance. On a miss the file is decoded and put under id.
     * Every resolver and transform check comes here, so a switching NPC's targets are decoded on
     * first use. If getFile or decoding throws, the put is never reached and nothing is cached.
     */
    public static NpcDefinition getNpcDefinition(int id) {
        NpcDefinition definition = (NpcDefinition) definitionCache.get(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = definitionArchive.getFile(9, id, -1740563463);
            definition = new NpcDefinition(new ByteBuffer(data), id);
            definitionCache.put(definition, id);
            return definition;
        }
    }

    /**
     * Static form of buildModel over def's recolor and texture arrays. Every render and head-model
     * path calls it with check 795096365; any other value throws IllegalStateException at the
     * first guard reached, wrapped with tag pl.ax.
     */
    public static Model2 buildModelStatic(NpcDefinition def, int[] modelIds, ModelAnimator animation, int check) {
        if (def == null) {
            return def.buildModelStrict(modelIds, animation, check);
        } else {
            try {
                int[] ids = modelIds;
                if (null != animation) {
                    if (check != 795096365) {
                        throw new IllegalStateException();
                    }

                    if (null != animation.models) {
                        if (check != 795096365) {
                            throw new IllegalStateException();
                        }

                        ids = animation.models;
                    }
                }

                if (null == ids) {
                    if (check != 795096365) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    boolean invalid = false;

                    int index;
                    for (index = 0; index < ids.length; ++index) {
                        if (check != 795096365) {
                            throw new IllegalStateException();
                        }

                        if (-1 != ids[index]) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            // Every listed part other than -1 must be loaded in modelArchive; a
                            // single missing part makes the result null.
                            if (!modelArchive.isLoaded(ids[index], 0, (byte) 12)) {
                                if (check != 795096365) {
                                    throw new IllegalStateException();
                                }

                                invalid = true;
                            }
                        }
                    }

                    if (invalid) {
                        return null;
                    } else {
                        Model2[] parts = new Model2[ids.length];

                        for (index = 0; index < ids.length; ++index) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            // -1 ids skip the loaded check above but are still passed to
                            // Model2.load.
                            parts[index] = Model2.load(modelArchive, ids[index], 0);
                        }

                        Model2 model;
                        // As in buildModel, a single non-null part is returned as loaded, and
                        // every other case is merged through the Model2 constructor.
                        if (parts.length == 1) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            model = parts[0];
                            if (model == null) {
                                if (check != 795096365) {
                                    throw new IllegalStateException();
                                }

                                model = new Model2(parts, parts.length);
                            }
                        } else {
                            model = new Model2(parts, parts.length);
                        }

                        if (def.recolorFrom != null) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            short[] colors = def.recolorTo;
                            if (null != animation) {
                                if (check != 795096365) {
                                    throw new IllegalStateException();
                                }

                                if (animation.recolors != null) {
                                    if (check != 795096365) {
                                        throw new IllegalStateException();
                                    }

                                    colors = animation.recolors;
                                }
                            }

                            // The loop runs over def.recolorFrom.length, so the chosen colors
                            // array must be at least that long.
                            for (index = 0; index < def.recolorFrom.length; ++index) {
                                if (check != 795096365) {
                                    throw new IllegalStateException();
                                }

                                model.recolor(def.recolorFrom[index], colors[index]);
                            }
                        }

                        if (def.textureFrom != null) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            short[] textures = def.textureTo;
                            if (animation != null && null != animation.retextures) {
                                if (check != 795096365) {
                                    throw new IllegalStateException();
                                }

                                textures = animation.retextures;
                            }

                            for (index = 0; index < def.textureFrom.length; ++index) {
                                if (check != 795096365) {
                                    throw new IllegalStateException();
                                }

                                model.retexture(def.textureFrom[index], textures[index]);
                            }
                        }

                        return model;
                    }
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "pl.ax(" + ')');
            }
        }
    }

    @Override
    public int getWidthScale() {
        return this.widthScale * 781957557;
    }

    /**
     * Returns a new empty ColorTable, as newOps does.
     */
    public static ColorTable newOpsFor(NpcDefinition def) {
        if (def == null) {
            def.getModels();
        }
        return new ColorTable();
    }

    /**
     * Empties both caches, so later lookups decode definitions from definitionArchive again and
     * rebuild and relight models. clearCachesAlt does the same.
     */
    public static void clearCaches() {
        LruCache.clear(definitionCache);
        LruCache.clear(modelCache);
    }

    public static void clearCachesAlt() {
        LruCache.clear(definitionCache);
        LruCache.clear(modelCache);
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * Head model for the current var state. A switching NPC resolves its definition and calls
     * buildHeadModel with a check above 3, so a -1 slot gives null instead of throwing.
     * getModelOrAlt, getModelAlt and getModelStatic follow the same steps.
     */
    public final Model2 getModelWithOverride(ModelAnimator animation) {
        if (null != this.configIds) {
            NpcDefinition actual = this.resolveTransform(652890385);
            return actual == null ? null : actual.buildHeadModel(animation, (byte) 108);
        } else {
            return buildModelStatic(this, this.chatheadModels, animation, 795096365);
        }
    }

    public long getLongParamB(int key, long defaultValue) {
        return Sprites.longParam(this.params, key, defaultValue);
    }

    @Override
    public int[] getStats() {
        return this.stats;
    }

    @Override
    public int[] getConfigs() {
        return this.configIds;
    }

    public final Model2 getModelOrAlt(ModelAnimator animation) {
        if (null != this.configIds) {
            NpcDefinition actual = this.resolveTransform(652890385);
            return actual == null ? null : actual.buildHeadModel(animation, (byte) 99);
        } else {
            return buildModelStatic(this, this.chatheadModels, animation, 795096365);
        }
    }

    /**
     * Same steps as buildModel, with a different isLoaded argument.
     */
    Model2 buildModelInternal(int[] modelIds, ModelAnimator animation) {
        int[] original = modelIds;
        if (null != animation && null != animation.models) {
            original = animation.models;
        }

        if (null == original) {
            return null;
        } else {
            boolean loaded = false;

            int count;
            for (count = 0; count < original.length; ++count) {
                if (-1 != original[count] && !modelArchive.isLoaded(original[count], 0, (byte) -21)) {
                    loaded = true;
                }
            }

            if (loaded) {
                return null;
            } else {
                Model2[] parts = new Model2[original.length];

                int i;
                for (i = 0; i < original.length; ++i) {
                    parts[i] = Model2.load(modelArchive, original[i], 0);
                }

                Model2 model;
                if (parts.length == 1) {
                    model = parts[0];
                    if (model == null) {
                        model = new Model2(parts, parts.length);
                    }
                } else {
                    model = new Model2(parts, parts.length);
                }

                if (this.recolorFrom != null) {
                    short[] colors = this.recolorTo;
                    if (null != animation && animation.recolors != null) {
                        colors = animation.recolors;
                    }

                    for (i = 0; i < this.recolorFrom.length; ++i) {
                        model.recolor(this.recolorFrom[i], colors[i]);
                    }
                }

                if (this.textureFrom != null) {
                    short[] textures = this.textureTo;
                    if (animation != null && null != animation.retextures) {
                        textures = animation.retextures;
                    }

                    for (i = 0; i < this.textureFrom.length; ++i) {
                        model.retexture(this.textureFrom[i], textures[i]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Same steps as buildModel, with a different isLoaded argument.
     */
    Model2 buildModelCopy(int[] modelIds, ModelAnimator animation) {
        int[] ids = modelIds;
        if (null != animation && null != animation.models) {
            ids = animation.models;
        }

        if (null == ids) {
            return null;
        } else {
            boolean invalid = false;

            int index;
            for (index = 0; index < ids.length; ++index) {
                if (-1 != ids[index] && !modelArchive.isLoaded(ids[index], 0, (byte) 60)) {
                    invalid = true;
                }
            }

            if (invalid) {
                return null;
            } else {
                Model2[] parts = new Model2[ids.length];

                int i;
                for (i = 0; i < ids.length; ++i) {
                    parts[i] = Model2.load(modelArchive, ids[i], 0);
                }

                Model2 model;
                if (parts.length == 1) {
                    model = parts[0];
                    if (model == null) {
                        model = new Model2(parts, parts.length);
                    }
                } else {
                    model = new Model2(parts, parts.length);
                }

                if (this.recolorFrom != null) {
                    short[] colors = this.recolorTo;
                    if (null != animation && animation.recolors != null) {
                        colors = animation.recolors;
                    }

                    for (i = 0; i < this.recolorFrom.length; ++i) {
                        model.recolor(this.recolorFrom[i], colors[i]);
                    }
                }

                if (this.textureFrom != null) {
                    short[] textures = this.textureTo;
                    if (animation != null && null != animation.retextures) {
                        textures = animation.retextures;
                    }

                    for (i = 0; i < this.textureFrom.length; ++i) {
                        model.retexture(this.textureFrom[i], textures[i]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Returns the footprint read-back, as footprintSizeOf and getFootprintSize do.
     */
    public static int getPriorityStatic(NpcDefinition npc, int priority) {
        if (npc == null) {
            npc.getFootprintSizeB(priority);
        }

        try {
            return npc.footprintSize * -1509122389;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ai(" + ')');
        }
    }

    /**
     * Same pipeline as getModelFor for a non-null npc.
     */
    public static ModelData getModelAt(NpcDefinition npc, AnimationSequence process, int priority, AnimationSequence localMetatype, int localPriority, ModelAnimator animation) {
        if (npc == null) {
            npc.renderModel(process, priority, process, priority, animation, priority);
        }

        if (null != npc.configIds) {
            NpcDefinition actual = npc.resolveTransform(652890385);
            return actual == null ? null : actual.renderModel(process, priority, localMetatype, localPriority, animation, -1192552610);
        } else {
            long key = npc.npcId * 283969983;
            if (animation != null) {
                key |= -4980301671096129853L * animation.id << 16;
            }

            ModelData cached = (ModelData) modelCache.get(key);
            ModelData result;
            if (cached == null) {
                Model2 data = buildModelStatic(npc, npc.models, animation, 795096365);
                if (null == data) {
                    return null;
                }

                cached = data.light(423192979 * npc.ambientBase + 64, 850 + 2098640321 * npc.contrast, -30, -50, -30);
                modelCache.put(cached, key);
            }

            if (null != process && null != localMetatype) {
                result = process.animateWith(cached, priority, localMetatype, localPriority, -1195884941);
            } else if (process != null) {
                result = AnimationSequence.animate(process, cached, priority, (byte) 0);
            } else if (localMetatype != null) {
                result = AnimationSequence.animate(localMetatype, cached, localPriority, (byte) 0);
            } else {
                result = cached.copy(true);
            }

            if (128 != npc.widthScale * 781957557 || 611915565 * npc.heightScale != 128) {
                result.scale(781957557 * npc.widthScale, npc.heightScale * 611915565, 781957557 * npc.widthScale);
            }

            return result;
        }
    }

    /**
     * Same steps as buildModel, with a different isLoaded argument.
     */
    Model2 buildModelOverride(int[] modelIds, ModelAnimator animation) {
        int[] ids = modelIds;
        if (null != animation && null != animation.models) {
            ids = animation.models;
        }

        if (null == ids) {
            return null;
        } else {
            boolean invalid = false;

            int index;
            for (index = 0; index < ids.length; ++index) {
                if (-1 != ids[index] && !modelArchive.isLoaded(ids[index], 0, (byte) -73)) {
                    invalid = true;
                }
            }

            if (invalid) {
                return null;
            } else {
                Model2[] parts = new Model2[ids.length];

                int i;
                for (i = 0; i < ids.length; ++i) {
                    parts[i] = Model2.load(modelArchive, ids[i], 0);
                }

                Model2 model;
                if (parts.length == 1) {
                    model = parts[0];
                    if (model == null) {
                        model = new Model2(parts, parts.length);
                    }
                } else {
                    model = new Model2(parts, parts.length);
                }

                if (this.recolorFrom != null) {
                    short[] colors = this.recolorTo;
                    if (null != animation && animation.recolors != null) {
                        colors = animation.recolors;
                    }

                    for (i = 0; i < this.recolorFrom.length; ++i) {
                        model.recolor(this.recolorFrom[i], colors[i]);
                    }
                }

                if (this.textureFrom != null) {
                    short[] textures = this.textureTo;
                    if (animation != null && null != animation.retextures) {
                        textures = animation.retextures;
                    }

                    for (i = 0; i < this.textureFrom.length; ++i) {
                        model.retexture(this.textureFrom[i], textures[i]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Reads textureSource, opcode 102's second array, at index. Returns -1 when it is absent or
     * index is past the end; a negative index throws.
     */
    public short getColorAt(int index) {
        return this.textureSource != null && index < this.textureSource.length ? this.textureSource[index] : -1;
    }

    /**
     * Unguarded copy of resolveTransform's slot selection, without ErrorWrapper. It uses the same
     * rule (index 0 to length-2, otherwise the last slot) and has the same requirement that
     * configIds is non-null.
     */
    public final NpcDefinition getTransformed() {
        int index = -1;
        if (-1 != -771216485 * this.varbitId) {
            index = AnimationSet.lookupFlag(this.varbitId * -771216485, 0);
        } else if (123179353 * this.varpIndex != -1) {
            index = VarTable.values[123179353 * this.varpIndex];
        }

        int configId;
        if (index >= 0 && index < this.configIds.length - 1) {
            configId = this.configIds[index];
        } else {
            configId = this.configIds[this.configIds.length - 1];
        }

        return configId != -1 ? getNpcDefinition(configId) : null;
    }

    /**
     * Needs non-null configIds, as resolveTransform does; resolve is the variant that returns this
     * for a plain NPC.
     */
    @Override
    public NpcDefinition transform() {
        return this.resolveTransform(652890385);
    }

    @Override
    public boolean isInteractible() {
        return this.interactible;
    }

    public ColorTable getOps(int i) {
        try {
            return this.ops;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.az(" + ')');
        }
    }

    /**
     * Unguarded form of renderModel; the recursive call passes a check value that satisfies
     * renderModel's guards.
     */
    public final ModelData getRenderedModel(AnimationSequence process, int priority, AnimationSequence localMetatype, int localPriority, ModelAnimator animation) {
        if (null != this.configIds) {
            NpcDefinition actual = this.resolveTransform(652890385);
            return actual == null ? null : actual.renderModel(process, priority, localMetatype, localPriority, animation, -848657705);
        } else {
            long key = this.npcId * 283969983;
            if (animation != null) {
                key |= -4980301671096129853L * animation.id << 16;
            }

            ModelData cached = (ModelData) modelCache.get(key);
            ModelData result;
            if (cached == null) {
                Model2 data = buildModelStatic(this, this.models, animation, 795096365);
                if (null == data) {
                    return null;
                }

                cached = data.light(423192979 * this.ambientBase + 64, 850 + 2098640321 * this.contrast, -30, -50, -30);
                modelCache.put(cached, key);
            }

            if (null != process && null != localMetatype) {
                result = process.animateWith(cached, priority, localMetatype, localPriority, 1490505301);
            } else if (process != null) {
                result = AnimationSequence.animate(process, cached, priority, (byte) 0);
            } else if (localMetatype != null) {
                result = AnimationSequence.animate(localMetatype, cached, localPriority, (byte) 0);
            } else {
                result = cached.copy(true);
            }

            if (128 != this.widthScale * 781957557 || 611915565 * this.heightScale != 128) {
                result.scale(781957557 * this.widthScale, this.heightScale * 611915565, 781957557 * this.widthScale);
            }

            return result;
        }
    }

    @Override
    public int getFootprintSize() {
        return this.footprintSize * -1509122389;
    }

    public long getLongParamC(int key, long defaultValue) {
        return Sprites.longParam(this.params, key, defaultValue);
    }

    /**
     * Same result as isActive.
     */
    public static boolean isActiveCheck(NpcDefinition def) {
        if (def.configIds == null) {
            return true;
        } else {
            int index = -1;
            if (def.varbitId * -771216485 != -1) {
                index = AnimationSet.lookupFlag(def.varbitId * -771216485, 0);
            } else if (-1 != def.varpIndex * 123179353) {
                index = VarTable.values[123179353 * def.varpIndex];
            }

            return index >= 0 && index < def.configIds.length ? def.configIds[index] != -1 : -1 != def.configIds[def.configIds.length - 1];
        }
    }

    public static EntityType getEntityType(SlotState entity) {
        return entity.mode;
    }

    public long getLongParamD(int key, long defaultValue) {
        return Sprites.longParam(this.params, key, defaultValue);
    }

    @Override
    public int[] getModels() {
        return this.models;
    }

    @Override
    public int getId() {
        // Uses the same read factor as the modelCache keys, so the id returned here is the low
        // part of this NPC's cache key.
        return this.npcId * 283969983;
    }

    /**
     * Produces the posed model for one frame. A switching NPC hands off to its resolved
     * definition, which gives null on a -1 slot. Otherwise the base model is looked up in
     * modelCache and, on a miss, built with buildModelStatic, lit and stored. It is then posed on
     * each call and scaled if needed. check must be below -160372750, or the guards on most
     * branches throw; the recursive call passes -520150610 to stay below it.
     */
    public final ModelData renderModel(AnimationSequence process, int priority, AnimationSequence localMetatype, int localPriority, ModelAnimator animation, int check) {
        try {
            if (null != this.configIds) {
                NpcDefinition actual = this.resolveTransform(652890385);
                if (actual == null) {
                    if (check >= -160372750) {
                        throw new IllegalStateException();
                    }

                    return null;
                }
                return actual.renderModel(process, priority, localMetatype, localPriority, animation, -520150610);
            }
            // Example: NPC id 100 with no animator gives key 100; with an animator whose read-back
            // id is 1, the key becomes 100 | 65536 = 65636.
            long key = this.npcId * 283969983;
            if (animation != null) {
                if (check >= -160372750) {
                    throw new IllegalStateException();
                }

                key |= -4980301671096129853L * animation.id << 16;
            }

            ModelData cached = (ModelData) modelCache.get(key);
            if (cached == null) {
                if (check >= -160372750) {
                    throw new IllegalStateException();
                }

                Model2 data = buildModelStatic(this, this.models, animation, 795096365);
                // A null build is neither cached nor retried within this call; the next call tries
                // again.
                if (null == data) {
                    if (check >= -160372750) {
                        throw new IllegalStateException();
                    }

                    return null;
                }

                // Lighting runs once per key; later calls with the same key reuse this lit model.
                cached = data.light(423192979 * this.ambientBase + 64, 850 + 2098640321 * this.contrast, -30, -50, -30);
                modelCache.put(cached, key);
            }

            ModelData result;
            // The labeled block lets the two-sequence case skip the single-sequence branches below
            // it.
            resolved: {
                if (null != process) {
                    if (check >= -160372750) {
                        throw new IllegalStateException();
                    }

                    if (null != localMetatype) {
                        if (check >= -160372750) {
                            throw new IllegalStateException();
                        }

                        result = process.animateWith(cached, priority, localMetatype, localPriority, -1239761340);
                        break resolved;
                    }
                }

                if (process != null) {
                    if (check >= -160372750) {
                        throw new IllegalStateException();
                    }

                    result = AnimationSequence.animate(process, cached, priority, (byte) 0);
                } else if (localMetatype != null) {
                    result = AnimationSequence.animate(localMetatype, cached, localPriority, (byte) 0);
                } else {
                    result = cached.copy(true);
                }
            }

            // When both scales read back as 128, the result is returned unscaled. In every other
            // case it is scaled with widthScale on x and z and heightScale on y.
            if (128 == this.widthScale * 781957557) {
                if (check >= -160372750) {
                    throw new IllegalStateException();
                }

                if (611915565 * this.heightScale == 128) {
                    return result;
                }

                if (check >= -160372750) {
                    throw new IllegalStateException();
                }
            }

            result.scale(781957557 * this.widthScale, this.heightScale * 611915565, 781957557 * this.widthScale);
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ag(" + ')');
        }
    }

    /**
     * True exactly when opcode 102 was decoded, like hasChatheadModels but without the guard;
     * hasChatheadCheck is identical.
     */
    public boolean hasChatheadFlag() {
        return this.chatheadIds != null && null != this.textureSource;
    }

    public int getIntParamA(int a, int b) {
        return Sprites.intParam(this.params, a, b);
    }

    public boolean hasChatheadCheck() {
        return this.chatheadIds != null && null != this.textureSource;
    }

    public static int getIntParamStatic(NpcDefinition npc, int key, int defaultValue, int i) {
        if (npc == null) {
            npc.getIntParamB(key, key, key);
        }

        try {
            return Sprites.intParam(npc.params, key, defaultValue);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ao(" + ')');
        }
    }

    /**
     * Same read as getColorAt, but when index is past the end, b must be negative or the call
     * throws.
     */
    public short getTextureAt(int index, byte b) {
        try {
            if (this.textureSource != null) {
                if (index < this.textureSource.length) {
                    return this.textureSource[index];
                }
                if (b >= 0) {
                    throw new IllegalStateException();
                }
            }
            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.au(" + ')');
        }
    }

    public int[] getChatheadIdsA() {
        return this.chatheadIds;
    }

    public int[] getChatheadIdsB() {
        return this.chatheadIds;
    }

    /**
     * Unguarded form of getChatheadModel; getChatheadModelB and getChatheadModelC are identical.
     */
    public int getChatheadModelA(int part) {
        return null != this.chatheadIds && part < this.chatheadIds.length ? this.chatheadIds[part] : -1;
    }

    public int getChatheadModelB(int part) {
        return null != this.chatheadIds && part < this.chatheadIds.length ? this.chatheadIds[part] : -1;
    }

    public int getChatheadModelC(int id) {
        return null != this.chatheadIds && id < this.chatheadIds.length ? this.chatheadIds[id] : -1;
    }

    @Override
    public short[] getColorToReplaceWith() {
        return this.recolorTo;
    }

    public static String getStringParamStatic(NpcDefinition npc, int key, String defaultValue) {
        return Sprites.stringParam(npc.params, key, defaultValue);
    }

    @Override
    public boolean isFollower() {
        return this.follower;
    }

    public short[] getTextureSourceB() {
        return this.textureSource;
    }

    public static Model2 getModelStatic(NpcDefinition npc, ModelAnimator animation) {
        if (null != npc.configIds) {
            NpcDefinition actual = npc.resolveTransform(652890385);
            return actual == null ? null : actual.buildHeadModel(animation, (byte) 84);
        } else {
            return buildModelStatic(npc, npc.chatheadModels, animation, 795096365);
        }
    }

    /**
     * One slot per entry in ops.entries, holding that entry's text. Null entries leave their slot
     * null, so index i of the result always corresponds to entry i.
     */
    @Override
    public String[] getActions() {
        String[] actions = new String[this.ops.entries.size()];

        for (int index = 0; index < this.ops.entries.size(); ++index) {
            Label3 entry = this.ops.entries.get(index);
            if (entry != null) {
                actions[index] = entry.text;
            }
        }

        return actions;
    }

    public boolean isAlpha() {
        return this.hasAlpha;
    }

    public int getBaseLevelAlt() {
        return -1776205057 * this.baseLevel;
    }

    public final Model2 getModelAlt(ModelAnimator animation) {
        if (null != this.configIds) {
            NpcDefinition actual = this.resolveTransform(652890385);
            return actual == null ? null : actual.buildHeadModel(animation, (byte) 123);
        } else {
            return buildModelStatic(this, this.chatheadModels, animation, 795096365);
        }
    }

    @Override
    public int getHeightScale() {
        return this.heightScale * 611915565;
    }

    public int getBaseLevelAlt2() {
        return -1776205057 * this.baseLevel;
    }

    @Override
    public IterableHashTable getParams() {
        return this.params;
    }

    public String getNameAlt() {
        return this.name;
    }

    @Override
    public short[] getColorToReplace() {
        return this.recolorFrom;
    }

    public String getStringParamB(int key, String defaultValue) {
        return Sprites.stringParam(this.params, key, defaultValue);
    }

    /**
     * Same check as hasAnimations; hasActiveModelsB is identical.
     */
    public boolean hasActiveModels() {
        if (this.configIds == null) {
            return -1 != this.transformA.soundId * -1727985133 || this.transformB.soundIds != null;
        } else {
            int[] ids = this.configIds;

            for (int index = 0; index < ids.length; ++index) {
                int configId = ids[index];
                if (-1 != configId) {
                    NpcDefinition defs = getNpcDefinition(configId);
                    if (-1 != -1727985133 * defs.transformA.soundId || null != defs.transformB.soundIds) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public boolean hasActiveModelsB() {
        if (this.configIds == null) {
            return -1 != this.transformA.soundId * -1727985133 || this.transformB.soundIds != null;
        } else {
            int[] ids = this.configIds;

            for (int index = 0; index < ids.length; ++index) {
                int configId = ids[index];
                if (-1 != configId) {
                    NpcDefinition defs = getNpcDefinition(configId);
                    if (-1 != -1727985133 * defs.transformA.soundId || null != defs.transformB.soundIds) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public String getStringParamC(int key, String defaultValue) {
        return Sprites.stringParam(this.params, key, defaultValue);
    }

    /**
     * The cast means any IterableHashTable that is not a NodeHashTable2 throws ClassCastException.
     * A null argument passes the cast and makes params null, which the param accessors then
     * receive.
     */
    @Override
    public void setParams(IterableHashTable params) {
        this.params = (NodeHashTable2) params;
    }

    /**
     * Guarded part build over definitionArchive rather than modelArchive. check must be 795096365,
     * or the first guard reached throws IllegalStateException, wrapped with tag pl.ax.
     */
    Model2 buildModelStrict(int[] modelIds, ModelAnimator animation, int check) {
        try {
            int[] original = modelIds;
            if (null != animation) {
                if (check != 795096365) {
                    throw new IllegalStateException();
                }

                if (null != animation.models) {
                    if (check != 795096365) {
                        throw new IllegalStateException();
                    }

                    original = animation.models;
                }
            }

            if (null == original) {
                if (check != 795096365) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                boolean loaded = false;

                int count;
                for (count = 0; count < original.length; ++count) {
                    if (check != 795096365) {
                        throw new IllegalStateException();
                    }

                    if (-1 != original[count]) {
                        if (check != 795096365) {
                            throw new IllegalStateException();
                        }

                        if (!definitionArchive.isLoaded(original[count], 0, (byte) 12)) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            loaded = true;
                        }
                    }
                }

                if (loaded) {
                    return null;
                } else {
                    Model2[] parts = new Model2[original.length];

                    for (count = 0; count < original.length; ++count) {
                        if (check != 795096365) {
                            throw new IllegalStateException();
                        }

                        parts[count] = Model2.load(definitionArchive, original[count], 0);
                    }

                    Model2 model;
                    if (parts.length == 1) {
                        if (check != 795096365) {
                            throw new IllegalStateException();
                        }

                        model = parts[0];
                        if (model == null) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            model = new Model2(parts, parts.length);
                        }
                    } else {
                        model = new Model2(parts, parts.length);
                    }

                    if (this.textureSource != null) {
                        if (check != 795096365) {
                            throw new IllegalStateException();
                        }

                        short[] colors = this.recolorTo;
                        if (null != animation) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            if (animation.recolors != null) {
                                if (check != 795096365) {
                                    throw new IllegalStateException();
                                }

                                colors = animation.recolors;
                            }
                        }

                        for (count = 0; count < this.textureFrom.length; ++count) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            model.recolor(this.textureFrom[count], colors[count]);
                        }
                    }

                    if (this.recolorFrom != null) {
                        if (check != 795096365) {
                            throw new IllegalStateException();
                        }

                        short[] textures = this.recolorTo;
                        if (animation != null && null != animation.retextures) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            textures = animation.retextures;
                        }

                        for (count = 0; count < this.textureSource.length; ++count) {
                            if (check != 795096365) {
                                throw new IllegalStateException();
                            }

                            model.retexture(this.textureFrom[count], textures[count]);
                        }
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ax(" + ')');
        }
    }

    public int getFootprintSizeB(int i) {
        try {
            return -1509122389 * this.footprintSize;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.aw(" + ')');
        }
    }

    @Override
    public int[] getChatheadModels() {
        return chatheadModels;
    }

    @Override
    public ColorTable getOps() {
        return ops;
    }

    public int getIntParamB(int a, int i, int i1) {
        try {
            return Sprites.intParam(this.params, a, i);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pl.ao(" + ')');
        }
    }

    public int getZoom() {
        return this.widthScale * -1509122389;
    }

    /**
     * Returns the opcode 130 flag, stored in clickable; it is false unless that opcode was
     * decoded.
     */
    public boolean isDisplayed() {
        return clickable;
    }

    /**
     * The definition this NPC shows now: its transform (resolveTransform) when it has configs,
     * else itself. A config that resolves to none gives null.
     */
    final NpcDefinition resolve(int guard) {
        return this.configIds == null ? this : this.resolveTransform(652890385);
    }
}
