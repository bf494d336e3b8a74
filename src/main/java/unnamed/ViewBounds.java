/*
 * A mutable set of edges, size, style and enabled flag, with several ways to overwrite one
 * instance from another. copyFrom, copyState, assignFrom and assignFromAlt each copy every field
 * one-to-one. assignPartial writes a crosswise mix of fields instead. The copies share the style
 * object, because it is assigned by reference.
 */
package unnamed;

public class ViewBounds {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public SoundEffect style;
    public int width;
    public int height;
    public boolean enabled;

    /**
     * Delegates to copyState with this as the target.
     */
    public void copyFrom(ViewBounds other) {
        ViewBounds.copyState(this, other, -2134176686);
    }

    /**
     * Returns holder.label directly.
     */
    public static String getLabel(LabelHolder holder) {
        return holder.label;
    }

    /**
     * Copies every field from source into target; multiplying by 1 leaves each value unchanged.
     * style is a reference copy, so both instances share one SoundEffect.
     */
    public static void copyState(ViewBounds target, ViewBounds source, int mode) {
        if (target == null)
            target.assignPartial(target, mode);
        try {
            target.right = 1 * source.right;
            target.style = source.style;
            target.left = 1 * source.left;
            target.height = source.height * 1;
            target.width = source.width * 1;
            target.bottom = source.bottom * 1;
            target.top = 1 * source.top;
            target.enabled = source.enabled;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sb.az(" + ')');
        }
    }

    /**
     * Same one-to-one copy as copyState, without exception wrapping.
     */
    void assignFrom(ViewBounds other) {
        right = 1 * other.right;
        style = other.style;
        left = 1 * other.left;
        height = other.height * 1;
        width = other.width * 1;
        bottom = other.bottom * 1;
        top = 1 * other.top;
        enabled = other.enabled;
    }

    ViewBounds() {
    }

    /**
     * Identical to assignFrom.
     */
    void assignFromAlt(ViewBounds other) {
        right = 1 * other.right;
        style = other.style;
        left = 1 * other.left;
        height = other.height * 1;
        width = other.width * 1;
        bottom = other.bottom * 1;
        top = 1 * other.top;
        enabled = other.enabled;
    }

    /**
     * Writes fields crosswise rather than one-to-one. left ends as other.height, right as
     * other.top and height as other.right. bottom ends as other.bottom, because that write
     * replaces the earlier one. top and width keep their values.
     */
    void assignPartial(ViewBounds other, int mode) {
        try {
            left = 1 * other.right;
            style = other.style;
            bottom = 1 * other.right;
            right = other.top * 1;
            height = other.right * 1;
            bottom = other.bottom * 1;
            left = 1 * other.height;
            enabled = other.enabled;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sb.az(" + ')');
        }
    }

}
