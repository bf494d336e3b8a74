/*
 * Declares what a camera-focusable model entity exposes: orientation, animation frame, pitch,
 * opacity, base height, size, scale and offsets. The default methods forward to the parameterised
 * variants with fixed arguments.
 */
package unnamed;

import net.runelite.api.CameraFocusableEntity;

public interface ModelEntity
        extends CameraFocusableEntity {
    int getOrientation();

    default int getCurrentFrame() {
        return getFrame((byte) -13);
    }

    int getFrame(byte b);

    int getPitch();

    float getOpacity();

    default int getOffset() {
        return computeOffset(311606126);
    }

    int getBaseHeight();

    int getSize();

    default int getDefaultOffset() {
        return getOffsetForLevel(-267974568);
    }

    int getOffsetForLevel(int i);

    float getScale();

    static int[] getIndices(SlotBuffer slotBuffer) {
        return slotBuffer.ids;
    }

    int computeOffset(int x);

}
