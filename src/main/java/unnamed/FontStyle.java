package unnamed;

/**
 * A fixed set of six style constants, each holding an index and a code built from its constructor
 * arguments multiplied by fixed constants. The ValueReader methods return the code multiplied by
 * further constants. Several predicates only test identity against DEFAULT. Instances are only
 * created in the static block, so comparing with DEFAULT by reference is enough to detect it. Two
 * unrelated static helpers sit alongside: one fetches a TextDocument character and casts it to
 * Segment, the other inspects a CacheEntry's value.
 */
public class FontStyle implements ValueReader {
    public static final FontStyle PRIMARY;
    public static final FontStyle DEFAULT;
    static final FontStyle BOLD;
    static final FontStyle UNDERLINE;
    final int index;
    final int code;
    static final FontStyle STRIKETHROUGH;
    static final FontStyle SUPERSCRIPT;

    static {
        PRIMARY = new FontStyle(1, 0);
        DEFAULT = new FontStyle(0, 2);
        BOLD = new FontStyle(3, 5);
        UNDERLINE = new FontStyle(2, 6);
        STRIKETHROUGH = new FontStyle(5, 7);
        SUPERSCRIPT = new FontStyle(4, 8);
    }

    public boolean isDefault() {
        return DEFAULT == this;
    }

    public boolean isDefaultAlt() {
        return DEFAULT == this;
    }

    @Override
    public int readValue(byte check) {
        try {
            return -414855871 * this.code;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aap.az(" + ')');
        }
    }

    public static boolean isNullRef(CacheEntry entry) {
        return entry == null ? entry.isEmpty() : null == entry.value;
    }

    public static Segment getCharAtStyle(TextDocument document, int index) {
        return (Segment) document.characters.get(index);
    }

    @Override
    public int getMinValue() {
        return -229961136 * this.code;
    }

    @Override
    public int getMaxValue() {
        return -12140450 * this.code;
    }

    @Override
    public int getCount() {
        return -414855871 * this.code;
    }

    /**
     * Throws IllegalStateException when this is DEFAULT and check is 1 or less. Any
     * RuntimeException is rewrapped through ErrorWrapper with a tag for this method.
     */
    public boolean isDefaultStyle(byte check) {
        try {
            boolean result;
            if (DEFAULT == this) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "aap.ag(" + ')');
        }
    }

    public boolean isDefaultCheck() {
        return DEFAULT == this;
    }

    FontStyle(int idx, int cd) {
        this.index = idx * -526746545;
        this.code = 1217774273 * cd;
    }
}
