/*
 * Declares drawing calls for implementations to supply. They take integer positions and sizes; two
 * also take a Widget2 sprite, and the tint and blend calls also take an int color and a double
 * alpha. slotOf is the only method here with a body.
 */
package unnamed;

public interface Painter {
    void drawSprite(Widget2 sprite, int xPosi, int yPosi);

    void fillRect(int xPosi, int yLo, int areaLo, int levelWidth);

    void fillArc(int x, int levelWidth, int length, int startAngle, int arcAngle, double animationSizeMultiplier);

    void drawRoundRect(int xPosi, int yPosi, int levelWidth, int length, int animationSizeMultiplier);

    void drawHLine(int xPosi, int zOffset, int input);

    void drawRect(int x, int xPosi, int levelWidth, int length);

    void drawLine(int xPosi, int yPosi, int levelWidth, int length);

    void fillEllipse(int xPosi, int yPosi, int levelWidth, int length);

    void tintRect(int xPosi, int yPosi, int levelWidth, int length, int color, double alpha);

    void tintSprite(int xPosi, int yPosi, int levelWidth, int length, int color, double alpha);

    void blendRect(int xPosi, int yPosi, int xPosi2, int length, int color, double alpha);

    void blendLine(int x, int y, int end, int color, int start, double alpha);

    void blendEllipse(int xPosi, int yPosi, int levelWidth, int length, int color, double alpha);

    void setOrigin(int xPosi, int yPosi);

    void drawGlyph(int xPosi, int yPosi, int levelWidth, int length, int color);

    void drawSpriteScaled(Widget2 sprite, int xPosi, int yPosi, short levelWidth);

    /**
     * Multiplies track.lastIndex by a fixed constant in int arithmetic, so large results wrap:
     * lastIndex 1 gives 1286089593, lastIndex 2 wraps to -1722788110, and 0 gives 0. A null track
     * throws NullPointerException.
     */
    static int slotOf(CurveTrack track) {
        return 1286089593 * track.lastIndex;
    }

    void setClip(int xPosi, int yPosi);

    void drawGrid(int xPosi, int yPosi, int levelWidth, int length);


}
