/*
 * Holds four fixed instances, each pairing an ordinal with four flag masks, and answers bit tests
 * on those masks for three boolean modifiers. Each field is stored multiplied by a constant in the
 * constructor and is always read back with one fixed constant of its own, so any new reader must
 * reuse that field's read constant. Most test methods pick one mask field and forward it to
 * testMaskA or testMaskB, which build a bit set from the booleans and report whether it overlaps
 * the mask. The ValueReader methods all report the same scaled ordinal. A few static helpers do
 * unrelated work: bit packing, a rectangle-to-circle proximity test, and clearing or reading
 * shared flags.
 */
package unnamed;

public class InputModifierSet implements ValueReader {


    /**
     * Every field of NONE stores 0 and so reads back as 0, whatever the read constant. Each mask
     * test that reads its fields therefore returns false, and its scaled ordinal is 0.
     */
    static final InputModifierSet NONE;

    public static final InputModifierSet PRIMARY;

    static final InputModifierSet SECONDARY;

    static final InputModifierSet TERTIARY;

    static ObjectCacheBase instanceCache;

    /**
     * Set from the constructor's second argument. It is read only as ordinal * -953101483, both by
     * the ValueReader methods and as the mask in testFlagsF.
     */
    final int ordinal;
    final int flagsA;
    final int flagsB;
    final int flagsC;
    final int flagsD;
    /** A further mask that ScaleSetting.invokeWithFlags tests (read as flags * -1345601887); 0 unless set. */
    int flags;
    final int code;

    /**
     * The bit set always contains exactly one of 8 or 32, chosen by primary, plus 1 for secondary
     * and 128 for tertiary. For example, primary=true, secondary=false, tertiary=true gives 136; a
     * mask of 130 gives 130 & 136 = 128, so the result is true, while a mask of 0 always gives
     * false.
     */
    boolean testMaskA(int mask, boolean primary, boolean secondary, boolean tertiary, byte check) {
        try {
            // a set flag only accepts negative check values
            if ((primary || secondary || tertiary) && check >= 1) {
                throw new IllegalStateException();
            }
            return 0 != (mask & ((primary ? 8 : 32) | 0 | (secondary ? 1 : 0) | (tertiary ? 128 : 0)));
        } catch (RuntimeException e) {
            // Any runtime failure, including the guard's IllegalStateException, leaves wrapped by
            // ErrorWrapper.wrap with a fixed label string.
            throw ErrorWrapper.wrap(e, "tw.as(" + ')');
        }
    }

    /**
     * This method uses bits 16 or 64 (by primary), 2 and 256, which are disjoint from testMaskA's
     * bits, so one mask can carry both families. For example, primary=false and secondary=true
     * test 66. The guard runs after the result is computed, so a match alone also rejects check
     * values of 31 or more; each call in this class passes a value below 31.
     */
    boolean testMaskB(int mask, boolean primary, boolean secondary, boolean tertiary, byte check) {
        try {
            boolean result = 0 != (mask & ((primary ? 16 : 64) | 0 | (secondary ? 2 : 0) | (tertiary ? 256 : 0)));
            // a set flag or a match only accepts check values below 31
            if ((primary || secondary || tertiary || result) && check >= 31) {
                throw new IllegalStateException();
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.ax(" + ')');
        }
    }

    /**
     * Each call builds a new array in the order NONE, PRIMARY, SECONDARY, TERTIARY, so a caller
     * may modify it without affecting other callers; valuesList and valuesArray return the same
     * contents.
     */
    public static InputModifierSet[] values() {
        return new InputModifierSet[]{NONE, PRIMARY, SECONDARY, TERTIARY};
    }

    public boolean testFlagsM(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsA * -1207890233, primary, secondary, tertiary, (byte) -109);
    }

    /**
     * Shift binds tighter than |, so the long from ColourDefinition.lookupLong for the width high
     * - low + 1 is shifted left by low and then ORed into value. For example, low=4 and high=7
     * request width 4 and place it at bit 4. Java uses only the low six bits of the shift count.
     */
    public static long packBits(long value, int low, int high, byte check) {
        try {
            return value | ColourDefinition.lookupLong(high - low + 1, 1890737205) << low;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.ac(" + ')');
        }
    }

    public boolean testFlagsG2(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsD * -1476915659, primary, secondary, tertiary, (byte) -32);
    }

    /**
     * getMinValue, getMaxValue, getCount and readValue all return the same scaled ordinal, so the
     * minimum always equals the maximum.
     */
    @Override
    public int getMinValue() {
        return -953101483 * ordinal;
    }

    @Override
    public int getMaxValue() {
        return -953101483 * ordinal;
    }

    public static boolean testPrimary(InputModifierSet set, boolean primary, boolean secondary, boolean tertiary) {
        if (set == null) {
            set.testFlagsF(primary, primary, primary);
        }
        // Tests flagsA against testMaskA's bit family (1, 8, 32, 128).
        return set.testMaskA(set.flagsA * -1207890233, primary, secondary, tertiary, (byte) -53);
    }

    public static boolean testFlagsG(InputModifierSet set, boolean primary, boolean secondary, boolean tertiary) {
        return set.testMaskA(set.flagsC * 2113017971, primary, secondary, tertiary, (byte) -94);
    }

    public static boolean testFlagsBMask(InputModifierSet set, boolean primary, boolean secondary, boolean tertiary) {
        return set.testMaskB(1369847981 * set.flagsB, primary, secondary, tertiary, (byte) -127);
    }

    public static boolean testFlagsBMaskChecked(InputModifierSet set, boolean primary, boolean secondary, boolean tertiary, int check) {
        if (set == null) {
            return set.testFlagsY(primary, primary, primary, check);
        }
        try {
            // Tests flagsB against testMaskB's family (2, 16, 64, 256); any failure is wrapped
            // with its own label.
            return set.testMaskB(1369847981 * set.flagsB, primary, secondary, tertiary, (byte) -34);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.ay(" + ')');
        }
    }

    public boolean testFlagsO(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskB(flagsA * -1207890233, primary, secondary, tertiary, (byte) -62);
    }

    /**
     * Scales the LabelHolder's ordinal field by a fixed constant; int overflow wraps silently.
     */
    public static int getHolderOrdinal(LabelHolder holder) {
        return holder.ordinal * -1327391966;
    }

    @Override
    public int getCount() {
        return -953101483 * ordinal;
    }

    public static InputModifierSet[] valuesList() {
        return new InputModifierSet[]{NONE, PRIMARY, SECONDARY, TERTIARY};
    }

    public static InputModifierSet[] valuesArray() {
        return new InputModifierSet[]{NONE, PRIMARY, SECONDARY, TERTIARY};
    }

    public boolean testFlagsY(boolean primary, boolean secondary, boolean tertiary, int check) {
        try {
            return testMaskA(flagsB * 1369847981, primary, secondary, tertiary, (byte) -90);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.aa(" + ')');
        }
    }

    /**
     * maskFlagsA, maskFlagsB and maskFlagsC use exactly testMaskA's bit set but have no check
     * guard and no wrapping, so they never throw.
     */
    boolean maskFlagsA(int mask, boolean primary, boolean secondary, boolean tertiary) {
        return 0 != (mask & ((primary ? 8 : 32) | 0 | (secondary ? 1 : 0) | (tertiary ? 128 : 0)));
    }

    boolean maskFlagsB(int mask, boolean primary, boolean secondary, boolean tertiary) {
        return 0 != (mask & ((primary ? 8 : 32) | 0 | (secondary ? 1 : 0) | (tertiary ? 128 : 0)));
    }

    public static boolean testFlagsI(InputModifierSet set, boolean primary, boolean secondary, boolean tertiary) {
        return set.testMaskB(-1207890233 * set.flagsA, primary, secondary, tertiary, (byte) -106);
    }

    public boolean testFlagsK(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsD * -1476915659, primary, secondary, tertiary, (byte) -78);
    }

    public boolean testFlagsL(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskB(1369847981 * flagsB, primary, secondary, tertiary, (byte) -20);
    }

    public boolean testMaskD(boolean primary, boolean secondary, boolean tertiary, byte check) {
        try {
            return testMaskB(flagsA * -1207890233, primary, secondary, tertiary, (byte) -93);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.aj(" + ')');
        }
    }

    public boolean testMaskC(boolean primary, boolean secondary, boolean tertiary, byte check) {
        try {
            return testMaskA(flagsA * -1207890233, primary, secondary, tertiary, (byte) -95);
        } catch (RuntimeException e) {
            // The same label is also used by packBits; likewise testFlagsE shares a label with
            // clearBgFlag, testFlagsY with testFlagsAa, and testMaskAlt with testMaskQ. A wrapped
            // error's label alone does not identify the method.
            throw ErrorWrapper.wrap(e, "tw.ac(" + ')');
        }
    }

    boolean maskFlagsC(int mask, boolean primary, boolean secondary, boolean tertiary) {
        return 0 != (mask & ((primary ? 8 : 32) | 0 | (secondary ? 1 : 0) | (tertiary ? 128 : 0)));
    }

    public boolean testFlagsU(boolean primary, boolean secondary, boolean tertiary) {
        return this.testMaskA(flagsD * -1476915659, primary, secondary, tertiary, (byte) -1);
    }

    public static boolean testMaskAlt(InputModifierSet set, boolean primary, boolean secondary, boolean tertiary, byte check) {
        if (set == null) {
            return set.testMaskQ(primary, primary, primary, check);
        }
        try {
            return set.testMaskB(set.flagsC * 2113017971, primary, secondary, tertiary, (byte) -61);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.aq(" + ')');
        }
    }

    /**
     * Uses the same bit set as testMaskB, without the guard.
     */
    boolean maskFlagsD(int mask, boolean primary, boolean secondary, boolean tertiary) {
        return 0 != (mask & ((primary ? 16 : 64) | 0 | (secondary ? 2 : 0) | (tertiary ? 256 : 0)));
    }

    public static boolean testMaskB2(InputModifierSet set, int mask, boolean primary, boolean secondary, boolean tertiary) {
        if (set == null) {
            return set.maskFlagsD(mask, primary, primary, primary);
        }
        // When set is non-null, the result depends only on mask and the booleans, not on any field
        // of set.
        return 0 != (mask & ((primary ? 16 : 64) | 0 | (secondary ? 2 : 0) | (tertiary ? 256 : 0)));
    }

    public boolean testFlagsQ(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskB(flagsC * 2113017971, primary, secondary, tertiary, (byte) -70);
    }

    public boolean testFlagsE(boolean primary, boolean secondary, boolean tertiary, int check) {
        try {
            return testMaskA(flagsC * 2113017971, primary, secondary, tertiary, (byte) -84);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.ao(" + ')');
        }
    }

    /**
     * Clamps the vertex's base point into the rectangle to find its nearest point there, then
     * compares the squared distance with the value from getKind. For example, a point at (10, 5)
     * with the rectangle [0..6] x [0..8] clamps to (6, 5), giving 16. That is inside for any limit
     * of 16 or more; points within the rectangle give 0.
     */
    static boolean intersectsCircle(PooledVertex vertex, int minX, int minY, int maxX, int maxY, int check) {
        try {
            int limit = vertex.getKind((byte) 42);
            int x = PooledVertex.getBaseXOf(vertex, -655911622);
            int y = vertex.getBaseY(-2138789083);
            int nearestX = Math.max(minX, Math.min(x, maxX));
            int nearestY = Math.max(minY, Math.min(y, maxY));
            int dx = x - nearestX;
            int dy = y - nearestY;
            // The boundary is inclusive, and limit acts as a squared radius. Products overflow int
            // once |dx| or |dy| exceeds 46340.
            boolean inside = dy * dy + dx * dx <= limit;
            if (inside && check == 1616155503) {
                throw new IllegalStateException();
            }
            return inside;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.ag(" + ')');
        }
    }

    /**
     * Resets the shared ColorHelper.bgFlag. Other code reading that static sees false from then
     * on.
     */
    public static void clearBgFlag(byte check) {
        try {
            ColorHelper.bgFlag = false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.ao(" + ')');
        }
    }

    public boolean testFlagsF(boolean primary, boolean secondary, boolean tertiary) {
        // Here the scaled ordinal itself serves as the mask, against testMaskB's bit family.
        return testMaskB(ordinal * -953101483, primary, secondary, tertiary, (byte) -32);
    }

    public boolean testFlagsN(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsB * 1369847981, primary, secondary, tertiary, (byte) -67);
    }

    public boolean testFlagsAa(boolean primary, boolean secondary, boolean tertiary, int check) {
        try {
            return testMaskA(flagsB * 1369847981, primary, secondary, tertiary, (byte) -90);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.aa(" + ')');
        }
    }

    public boolean testFlagsT(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsA * -1207890233, primary, secondary, tertiary, (byte) -127);
    }

    public boolean testFlagsR(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsC * 2113017971, primary, secondary, tertiary, (byte) -64);
    }

    public boolean testFlagsW(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskB(1369847981 * flagsB, primary, secondary, tertiary, (byte) -106);
    }

    public boolean testFlagsD(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsD * -1476915659, primary, secondary, tertiary, (byte) -62);
    }

    public boolean testFlagsAn(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskA(flagsA * -1207890233, primary, secondary, tertiary, (byte) -25);
    }

    public boolean testFlagsV(boolean primary, boolean secondary, boolean tertiary) {
        return testMaskB(-1207890233 * flagsA, primary, secondary, tertiary, (byte) -6);
    }

    @Override
    public int readValue(byte check) {
        try {
            return -953101483 * ordinal;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.az(" + ')');
        }
    }

    public static boolean testMaskStatic(InputModifierSet set, int mask, boolean primary, boolean secondary, boolean tertiary) {
        if (set == null) {
            set.testFlagsL(primary, primary, primary);
        }
        // When set is non-null, only mask and the booleans decide the result, using testMaskA's
        // bit family.
        return 0 != (mask & ((primary ? 8 : 32) | 0 | (secondary ? 1 : 0) | (tertiary ? 128 : 0)));
    }

    public boolean testFlagsL2(boolean primary, boolean secondary, boolean tertiary, byte check) {
        try {
            return testMaskA(flagsD * -1476915659, primary, secondary, tertiary, (byte) -21);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.al(" + ')');
        }
    }

    /**
     * Reads bit 2 of client.stateFlags after its fixed read constant. When that bit is set, any
     * check other than -811881628 raises an exception, which is then wrapped.
     */
    static boolean isClientFlagSet(int check) {
        try {
            boolean set = 0 != (client.stateFlags * -1072700981 & 2);
            if (set && check != -811881628) {
                throw new IllegalStateException();
            }
            return set;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.cg(" + ')');
        }
    }

    static {
        // The first argument goes to code and the second to ordinal. For SECONDARY and TERTIARY,
        // flagsD differs from the other three masks, so tests on flagsD can answer differently
        // from tests on the other fields.
        NONE = new InputModifierSet(0, 0, 0, 0, 0, 0);
        PRIMARY = new InputModifierSet(1, 1, 507, 507, 507, 507);
        SECONDARY = new InputModifierSet(2, 2, 338, 338, 338, 507);
        TERTIARY = new InputModifierSet(3, 3, 499, 499, 499, 507);
    }

    public boolean testMaskQ(boolean primary, boolean secondary, boolean tertiary, byte check) {
        try {
            return testMaskA(flagsA * -1207890233, primary, secondary, tertiary, (byte) -61);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tw.aq(" + ')');
        }
    }

    /**
     * The parameter named ordinal fills code, and center fills the ordinal field. Each value is
     * multiplied by its own constant with wrapping int overflow, so stored fields bear no visible
     * relation to the arguments.
     */
    InputModifierSet(int ordinal, int center, int flagsA, int flagsB, int flagsC, int flagsD) {

        this.code = ordinal * -298460797;
        this.ordinal = center * 1625068029;
        this.flagsA = flagsA * 1254707959;
        this.flagsB = -1071650011 * flagsB;
        this.flagsC = 1342327995 * flagsC;
        this.flagsD = -823569379 * flagsD;

    }

}
