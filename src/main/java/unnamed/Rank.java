/*
 * Defines five fixed Rank instances, NONE and LOW through MAX, built with ids and values 0 to 4,
 * and exposes them through ValueReader. The constructor stores id and value each multiplied by a
 * constant. Every reader method returns the stored value multiplied by another constant, and
 * readValue ignores its byte. Lookups fall back to NONE.
 */
package unnamed;

public class Rank implements ValueReader {

    static final int CODE = 171;
    static final Rank LOW;
    static final Rank MEDIUM;
    static final Rank NONE = new Rank(0, 0);
    static final Rank MAX;
    final int id;
    final int value;
    static final Rank HIGH;
    static final int DEFAULT_LEVEL = 1;

    static {
        LOW = new Rank(1, 1);
        MEDIUM = new Rank(2, 2);
        HIGH = new Rank(3, 3);
        MAX = new Rank(4, 4);
    }

    @Override
    public int getMaxValue() {
        return 1514051917 * this.value;
    }

    @Override
    public int readValue(byte b) {
        try {
            return 1514051917 * this.value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "se.az(" + ')');
        }
    }

    @Override
    public int getMinValue() {
        return 1514051917 * this.value;
    }

    @Override
    public int getCount() {
        return 1514051917 * this.value;
    }

    Rank(int id, int value) {
        this.id = id * 299756773;
        this.value = value * 2043561861;
    }

    /**
     * Builds a fresh array on each call, in the order NONE, LOW, MEDIUM, HIGH, MAX, so callers may
     * change it without touching the constants.
     */
    static Rank[] values() {
        return new Rank[]{NONE, LOW, MEDIUM, HIGH, MAX};
    }

    static Rank[] valuesCopy() {
        return new Rank[]{NONE, LOW, MEDIUM, HIGH, MAX};
    }

    /**
     * When ItemLookup.findById returns null, NONE is returned instead, so callers never receive
     * null.
     */
    static Rank lookupById(int id) {
        Rank rank = (Rank) ItemLookup.findById(Rank.values(), id);
        if (rank == null) {
            rank = NONE;
        }

        return rank;
    }

    static Rank lookupByIdAlt(int id) {
        Rank rank = (Rank) ItemLookup.findById(Rank.values(), id);
        if (rank == null) {
            rank = NONE;
        }

        return rank;
    }

}
