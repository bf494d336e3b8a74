/*
 * Declares the queries a render target answers (layer, visibility, size, offsets, scaling, index
 * lookups and range), plus two static helpers: one passes three floats to a Vector3, and the other
 * starts a SmoothValue moving toward a new value.
 */
package unnamed;

public interface RenderTarget {

    public static void applyTransform(Vector3 tg, float sx, float sy, float sz) {
        if (tg == null) {
            tg.describe();
        }
        tg.set(sx, sy, sz, 1996170472);
    }

    int getLayer();

    public static void updateWidget(SmoothValue sv, int val, int steps, int axis, AnimationFrame2 easing) {
        // Returns early when there is no target or the requested value already equals the stored
        // target, so an animation already under way is not restarted.
        if (sv.target == null || val == sv.targetValue * 1439462015) {
            return;
        }
        // Takes the target's current value and the current time as the start, then stores the new
        // target and a per-step delta computed from the start-to-target difference over the given
        // steps along the given axis.
        sv.startValue = sv.target.getValue() * 3586789;
        sv.startTime = Clock.now(16711680) * -4042382095557502705L;
        sv.targetValue = 660426111 * val;
        sv.delta = sv.scaleProportionChecked(axis, sv.startValue * -184585491 - sv.targetValue * 1439462015, steps, (short) 402) * -1623687273;
        sv.easing = easing;
    }

    boolean isVisible();

    boolean isEnabled();

    int getChildIndex(int axis);

    public boolean isFlagged(byte mask);

    int getWidth();

    int getHeight();

    int getOffsetX();

    int getOffsetY();

    int getPadding();

    int getScaled(int raw);

    int getIndexOf(int key);

    int getMinimum();

    int getMaximum();

    int getCount();

}
