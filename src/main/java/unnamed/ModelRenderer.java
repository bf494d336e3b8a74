/*
 * Abstract base for a triangle renderer: subclasses supply the drawing primitives, while this
 * class adds tinting and a set of static wrappers that pass their arguments straight to RasterBase
 * and Rasterizer. Colors are 16-bit packed HSL, with hue in bits 10 to 15, saturation in bits 7 to
 * 9 and brightness in bits 0 to 6. The tint path reads a tint from the bounds of the instance's
 * Viewport state, blends each vertex color through blendHsl, and hands the result to
 * drawColoredTriangle, or maps it through palette for flat triangles. One static level value is
 * shared by every instance and written by several setters.
 */
package unnamed;

public abstract class ModelRenderer extends RasterBase {
    /**
     * Shared by every instance and every caller; setLevel, updateLevel, setStep, setTick and
     * setIndex all overwrite it and getLevel and getIndex return it, with no bounds check.
     */
    static int level = 0;
    boolean dirty = false;

    /**
     * Multiplier used by setSpeed and scaleLevel; for example, an argument of 3 stores 630 in
     * level.
     */
    static final int LEVEL_STEP = 210;
    static final float GAMMA = 1.5F;
    /**
     * Created once when the class initialises and shared by all callers.
     */
    public static final net.runelite.api.Rasterizer rasterizer = new SoftwareRasterizer();
    static final int FRAME_LIMIT = 3500;
    static final int MAX_TICKS = 14;
    /**
     * Forwards to fillSpan with the same four arguments; renderScanlineLit and renderScanlineDepth
     * do the same.
     */
    void renderScanline(int[] pixels, int start, int end, float[] depths){
        fillSpan(pixels, start, end, depths);
    }

    static final int EDGE_COUNT = 3;

    static final int SCALE_MAX = 50;

    public static void drawFilledRect(int x, int y, int width, int height, int color) {
        RasterBase.fillRect(x, y, width, height, color);
    }

    public static void drawTriangleShaded(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                                          int hslA, int hslB, int hslC){
        Rasterizer.drawShadedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, hslA, hslB, hslC);
    }

    public static void drawPolygon(int x1, int y1, int x2, int y2, int x3, int y3){
        RasterBase.fillPolygon(x1, y1, x2, y2, x3, y3);
    }

    abstract void drawTexturedTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                                       int c1, int c2, int c3, int u1, int u2, int u3, int v1, int v2, int v3,
                                       int w1, int w2, int w3, int texture);

    /**
     * Multiplication binds tighter than the shift, so the low seven brightness bits are scaled by
     * factor/128, clamped to 2 to 126, and put back under the untouched bits 7 to 15; bits above
     * 15 are dropped. For example, color 0x1234 with factor 64 gives 52*64>>7 = 26 and returns
     * 0x121A. scaleBrightness, scaleShade and scaleLightness compute the same thing.
     */
    static final int scaleColorMasked(int color, int factor) {
        int scaled = factor * (color & 0x7f) >> 7;
        // A factor of 128 keeps brightness as it is apart from the clamp, and a factor of zero or
        // below lands on 2.
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return (color & 0xff80) + scaled;
    }

    abstract void drawModelSpan(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3, int u1, int u2, int u3, int v1, int v2, int v3, int w1, int w2, int w3, int texture);

    public static void drawLineSegment(int x1, int y1, int x2, int y2, int color){
        RasterBase.line(x1, y1, x2, y2, color);
    }

    /**
     * Stores value * 210 in level; the int product wraps for magnitudes beyond about 10.2 million.
     */
    public static void setSpeed(int value){
        setLevel(value * LEVEL_STEP);
    }

    public static void flushPixels(){
        RasterBase.flush();
    }

    public static void drawGradientRect(int x, int y, int width, int height, int color){
        RasterBase.fillGradientRect(x, y, width, height, color);
    }

    abstract void drawSpriteFlat(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3);

    public static void drawBitmap(int x, int y, int width, int height, int color){
        RasterBase.blitBitmap(x, y, width, height, color);
    }

    static final int scaleBrightness(int color, int factor) {
        int scaled = factor * (color & 0x7f) >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return (color & 0xff80) + scaled;
    }

    static final int scaleShade(int color, int factor) {
        int shade = factor * (color & 0x7f) >> 7;
        if (shade < 2) {
            shade = 2;
        } else if (shade > 126) {
            shade = 126;
        }
        return (color & 0xff80) + shade;
    }

    static final int scaleLightness(int color, int factor) {
        int scaled = factor * (color & 0x7f) >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return (color & 0xff80) + scaled;
    }

    /**
     * Same steps as drawTintedTriangle.
     */
    void drawTintedTexture(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3) {
        byte opacity = state.bounds.opacity;
        if (opacity > 0) {
            byte hue = state.bounds.hue;
            byte saturation = state.bounds.saturation;
            byte brightness = state.bounds.brightness;
            c1 = blendHsl(c1, hue, saturation, brightness, opacity);
            c2 = blendHsl(c2, hue, saturation, brightness, opacity);
            c3 = blendHsl(c3, hue, saturation, brightness, opacity);
        }
        drawColoredTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    public static void drawSprite(int x, int y, int width, int height, int u, int v, int color, int brightness){
        RasterBase.blitSprite(x, y, width, height, u, v, color, brightness);
    }

    /**
     * At value 75 the divisor is zero and float division gives infinity; below 75 the fraction
     * turns negative. For example, value 225 gives 150.75377 / 151.5075, about 0.995, plus
     * 1.0100503, about 2.005.
     */
    public static float computeGamma(float value) {
        return 1.0100503F + 150.75377F / ((value - 75.0F) * 1.0100503F);
    }

    /**
     * Tints only when opacity is positive, that is 1 to 127 as a signed byte, so blendHsl always
     * gets a weight below 128 and moves each component at most 127/128 of the way. The reassigned
     * c1 to c3 are local copies passed on to drawColoredTriangle; the untinted case passes the
     * colors unchanged.
     */
    void drawTintedTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3){
        byte opacity = state.bounds.opacity;
        if (opacity > 0) {
            byte hue = state.bounds.hue;
            byte saturation = state.bounds.saturation;
            byte brightness = state.bounds.brightness;
            c1 = blendHsl(c1, hue, saturation, brightness, opacity);
            c2 = blendHsl(c2, hue, saturation, brightness, opacity);
            c3 = blendHsl(c3, hue, saturation, brightness, opacity);
        }
        drawColoredTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    /**
     * Shares the array reference taken from Rasterizer.paletteColors in the constructor;
     * drawPaletteTriangle indexes it with a 16-bit blended value.
     */
    int palette[];
    /**
     * Its bounds fields supply the tint read on every tinted draw; it is set once by the
     * constructor.
     */
    Viewport state;

    void renderScanlineLit(final int[] src, int dst, int count, final float[] depth) {
        fillSpan(src, dst, count, depth);
    }

    void renderScanlineDepth(int[] pixels, int start, int end, float[] depths) {
        fillSpan(pixels, start, end, depths);
    }

    public static void drawTriangleFlat(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int xxx){
        Rasterizer.drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, xxx);
    }

    abstract boolean isComplete();

    abstract void drawModelQuad(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3, int u1, int u2, int u3, int v1, int v2, int v3, int w1, int w2, int w3, int texture);
    /**
     * Same computation as blendHsl.
     */
    static int blendHslMasked(int color, byte hue, byte saturation, byte brightness, byte opacity) {
        int hueBits = color >> 10 & 0x3f;
        int saturationBits = color >> 7 & 0x7;
        int brightnessBits = color & 0x7f;

        int alpha = opacity & 0xff;

        if (hue != -1) {
            hueBits += (hue - hueBits) * alpha >> 7;
        }
        if (saturation != -1) {
            saturationBits += (saturation - saturationBits) * alpha >> 7;
        }
        if (brightness != -1) {
            brightnessBits += (brightness - brightnessBits) * alpha >> 7;
        }

        return (hueBits << 10 | saturationBits << 7 | brightnessBits) & 0xffff;
    }

    /**
     * Same computation as blendHsl.
     */
    static int blendHslClamped(int color, byte hue, byte saturation, byte brightness, byte opacity) {
        int hueBits = color >> 10 & 0x3f;
        int saturationBits = color >> 7 & 0x7;
        int brightnessBits = color & 0x7f;

        int alpha = opacity & 0xff;

        if (hue != -1) {
            hueBits += (hue - hueBits) * alpha >> 7;
        }
        if (saturation != -1) {
            saturationBits += (saturation - saturationBits) * alpha >> 7;
        }
        if (brightness != -1) {
            brightnessBits += (brightness - brightnessBits) * alpha >> 7;
        }

        return (hueBits << 10 | saturationBits << 7 | brightnessBits) & 0xffff;
    }

    /**
     * Receives colors already tinted by the drawTinted methods and applyTintTo.
     */
    abstract void drawColoredTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3);
    // Moves each packed HSL component toward the given target by opacity/128; -1 leaves a component unchanged.
    static int blendHsl(int color, byte hue, byte saturation, byte brightness, byte opacity) {
        // Unpacks the three fields: hue from bits 10 to 15, saturation from bits 7 to 9,
        // brightness from bits 0 to 6.
        int hueBits = color >> 10 & 0x3f;
        int saturationBits = color >> 7 & 0x7;
        int brightnessBits = color & 0x7f;

        // Masking reads opacity as 0 to 255 instead of a signed byte; 128 would replace a
        // component exactly.
        int alpha = opacity & 0xff;

        if (hue != -1) {
            // Multiply before the shift; the arithmetic shift rounds toward negative infinity, so
            // a move down is never smaller than 1 once the difference and alpha are nonzero, while
            // a small move up can round to 0. For example, brightness 20 toward 100 at alpha 64
            // gives 80*64>>7 = 40, so 60; toward 19 at alpha 1 gives -1>>7 = -1, so 19.
            hueBits += (hue - hueBits) * alpha >> 7;
        }
        if (saturation != -1) {
            saturationBits += (saturation - saturationBits) * alpha >> 7;
        }
        if (brightness != -1) {
            brightnessBits += (brightness - brightnessBits) * alpha >> 7;
        }

        // Fields are not masked before the OR, so a target wider than its field, such as a
        // saturation above 7, sets bits of the neighbouring field; the final mask only drops bits
        // above 15.
        return (hueBits << 10 | saturationBits << 7 | brightnessBits) & 0xffff;
    }

    /**
     * Same computation as blendHsl.
     */
    static int blendHslTint(int color, byte hue, byte saturation, byte brightness, byte opacity) {
        int hueBits = color >> 10 & 0x3f;
        int saturationBits = color >> 7 & 0x7;
        int brightnessBits = color & 0x7f;

        int alpha = opacity & 0xff;

        if (hue != -1) {
            hueBits += (hue - hueBits) * alpha >> 7;
        }
        if (saturation != -1) {
            saturationBits += (saturation - saturationBits) * alpha >> 7;
        }
        if (brightness != -1) {
            brightnessBits += (brightness - brightnessBits) * alpha >> 7;
        }

        return (hueBits << 10 | saturationBits << 7 | brightnessBits) & 0xffff;
    }

    public static void drawRect(int x, int y, int width, int height){
        RasterBase.outlineRect(x, y, width, height);
    }

    /**
     * palette holds the array Rasterizer.paletteColors referred to at construction, so a later
     * reassignment of that static does not reach existing instances.
     */
    ModelRenderer(Viewport state) {
        this.state = state;
        this.palette = Rasterizer.paletteColors;
    }

    public static void drawCircle(int x, int y, int radius, int thickness, int color){
        RasterBase.fillCircle(x, y, radius, thickness, color);
    }

    public static void drawPixels(int x, int y, int width, int height, int scale, int offset){
        RasterBase.plotPixels(x, y, width, height, scale, offset);
    }

    /**
     * Returns the same shared level as getLevel.
     */
    static final int getIndex() {
        return level;
    }

    abstract void drawSpriteLayer(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3);

    public static void drawQuad(int x, int y, int width, int height){
        RasterBase.fillQuad(x, y, width, height);
    }

    abstract void drawModelPolygon(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3, int u1, int u2, int u3, int v1, int v2, int v3, int w1, int w2, int w3, int texture);

    public static void drawBlit(int x, int y, int width, int height, int color){
        RasterBase.blit(x, y, width, height, color);
    }

    public static void setFrameRate(int value){
        setLevel(value * -1783356637);
    }

    /**
     * Casts the shared rasterizer state's listener to TextureManager, so any other listener type
     * throws ClassCastException.
     */
    public static void releaseTextures(){
        ((TextureManager) Rasterizer.state.listener).clearCache((byte) 28);
    }

    public static void drawGradient(int x, int y, int width, int height){
        RasterBase.fillGradient(x, y, width, height);
    }

    static void setStep(int value) {
        ModelRenderer.level = value;
    }

    public static void drawTriangleBatch(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3,
                                         int c1, int c2, int c3, int u1, int u2, int u3, int v1, int v2, int v3,
                                         int w1, int w2, int w3, int texture){
        Rasterizer.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3, u1, u2, u3, v1, v2, v3, w1, w2, w3, texture);
    }

    public static void rasterizeBuffer(int width, int height, int odd, int[] offsets, int[] rotTemp){
        RasterBase.rasterize(width, height, odd, offsets, rotTemp);
    }

    /**
     * Delegates to the subclass's isReady.
     */
    public boolean isRenderable() {
        return isReady();
    }
    public static void resetBuffers(){
        Rasterizer.reset();
    }

    /**
     * Same computation as blendHsl.
     */
    static int blendHslFast(int color, byte hue, byte saturation, byte brightness, byte opacity) {
        int hueBits = color >> 10 & 0x3f;
        int saturationBits = color >> 7 & 0x7;
        int brightnessBits = color & 0x7f;

        int alpha = opacity & 0xff;

        if (hue != -1) {
            hueBits += (hue - hueBits) * alpha >> 7;
        }
        if (saturation != -1) {
            saturationBits += (saturation - saturationBits) * alpha >> 7;
        }
        if (brightness != -1) {
            brightnessBits += (brightness - brightnessBits) * alpha >> 7;
        }

        return (hueBits << 10 | saturationBits << 7 | brightnessBits) & 0xffff;
    }

    /**
     * drawPaletteTriangle calls this with either a raw colorID or a palette entry.
     */
    abstract void drawFlatTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

    static void setTick(int value) {
        ModelRenderer.level = value;
    }

    /**
     * Static form of drawTintedTriangle that reads the tint from renderer's state and draws
     * through renderer; renderer must not be null.
     */
    public static void applyTintTo(ModelRenderer renderer, float x1, float y1, float z1, float x2, float y2, float z2, float x3,
                                   float y3, float z3, int c1, int c2, int c3){
        byte opacity = renderer.state.bounds.opacity;
        if (opacity > 0) {
            byte hue = renderer.state.bounds.hue;
            byte saturation = renderer.state.bounds.saturation;
            byte brightness = renderer.state.bounds.brightness;
            c1 = blendHsl(c1, hue, saturation, brightness, opacity);
            c2 = blendHsl(c2, hue, saturation, brightness, opacity);
            c3 = blendHsl(c3, hue, saturation, brightness, opacity);
        }
        renderer.drawColoredTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    /**
     * Same steps as drawTintedTriangle.
     */
    void drawTintedSprite(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3) {
        byte opacity = state.bounds.opacity;
        if (opacity > 0) {
            byte hue = state.bounds.hue;
            byte saturation = state.bounds.saturation;
            byte brightness = state.bounds.brightness;
            c1 = blendHsl(c1, hue, saturation, brightness, opacity);
            c2 = blendHsl(c2, hue, saturation, brightness, opacity);
            c3 = blendHsl(c3, hue, saturation, brightness, opacity);
        }
        drawColoredTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, c1, c2, c3);
    }

    static final int getLevel() {
        return level;
    }

    static void setIndex(int value) {
        ModelRenderer.level = value;
    }

    abstract void drawTexturedPolygon(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1,
                                      int c2, int c3, int u1, int u2, int u3, int v1, int v2, int v3,
                                      int w1, int w2, int w3, int texture);

    /**
     * Without a tint, colorID goes to drawFlatTriangle as given with no palette lookup; with one,
     * the blended value, 0 to 65535 after blendHsl's mask, selects the palette entry, and an index
     * past the palette's end throws ArrayIndexOutOfBoundsException.
     */
    void drawPaletteTriangle(float x1, float y1, float z1,
                     float x2, float y2, float z2,
                     float x3, float y3, float z3,
                     int colorID) {
        int color = colorID;
        if (state.bounds.opacity > 0) {
            int hsl = blendHsl(colorID, state.bounds.hue, state.bounds.saturation, state.bounds.brightness, state.bounds.opacity);
            color = palette[hsl];
        }

        drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color);
    }

    static void setLevel(int value) {
        ModelRenderer.level = value;
    }

    static void updateLevel(int value) {
        ModelRenderer.level = value;
    }

    abstract void drawPaletteSpan(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int color);

    abstract boolean isLoaded();

    /**
     * Same as setSpeed.
     */
    public static void scaleLevel(int factor) {
        setLevel(factor * LEVEL_STEP);
    }

    abstract boolean isReady();

    /**
     * Clears a run of count pixels from offset, with their depths.
     */
    abstract void fillSpan(int[] pixels, int offset, int count, float[] depths);

    abstract void drawModelTriangle(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int c1, int c2, int c3, int u1, int u2, int u3, int v1, int v2, int v3, int w1, int w2, int w3, int texture);
}
