/*
 * Decodes one colour definition from an opcode stream into immutable fields. The main packed RGB
 * value, and an overlay RGB value when one is present, are each converted into hue, saturation and
 * lightness. Every decoded value is stored multiplied by a fixed int constant, and each getter
 * multiplies by another constant before returning, with int wrap-around. A shared 64-entry LRU
 * cache is emptied by any of four static methods, each of which calls LruCache.clear.
 */
package unnamed;

public class ColourDefinition extends LinkedNode {

    static final int OPCODE_TWO = 2;
    static final int OPCODE_FIVE = 5;
    public static LruCache modelCache = new LruCache(64);
    static final int OPCODE_EIGHT = 8;
    static final int OPCODE_ONE = 1;
    public final int overlaySaturation;
    public final int overlayId;
    public final int overlayLightness;
    public final int overlayHue;
    public final int textureId;
    public final int saturation;
    public final int colourIndex;
    public final int hue;
    public final boolean transparent;
    public final int lightness;
    public static Archive2 fileStore;

    public int getColourIndex() {
        return -982434803 * colourIndex;
    }

    public static void clearCache() {
        LruCache.clear(modelCache);
    }

    /**
     * Reads opcodes until it reaches 0. Opcode 1 gives the main RGB via readUMedium, 2 gives a
     * one-byte colour index, 5 clears transparency, 7 gives the overlay RGB, and 9 is followed by
     * a byte that is read and discarded. Any other opcode carries no payload here, so the next
     * byte is taken as the next opcode. A null buffer or null data leaves every default in place.
     */
    public ColourDefinition(ByteBuffer buffer, int index) {
        // Defaults for absent opcodes are RGB 0, colour index -1, transparent true, and overlay
        // -1, which stands for no overlay.
        int rgb = 0;
        int colourIndexValue = -1;
        boolean transparentValue = true;
        int overlayRgb = -1;
        IntensityRange hsl;
        if(null != buffer && buffer.data != null) {
            while(true) {
                int opcode = ByteBuffer.readUByteStatic2(buffer, -346779531);
                if(opcode == 0) {
                    break;
                }

                if(1 == opcode) {
                    rgb = buffer.readUMedium(-758448158);
                } else if(2 == opcode) {
                    colourIndexValue = ByteBuffer.readUByteStatic2(buffer, -346779531);
                } else if(5 == opcode) {
                    transparentValue = false;
                } else if(7 == opcode) {
                    overlayRgb = buffer.readUMedium(-758448158);
                } else if(opcode == 9) {
                    // This byte is consumed only to keep the stream aligned with the next opcode.
                    ByteBuffer.readUByteStatic2(buffer, -346779531);
                }
            }
        }

        // textureId is derived from the opcode 1 RGB value, the same value that is converted to
        // HSL below.
        this.textureId = 584710275 * rgb;
        this.colourIndex = 1423667909 * colourIndexValue;
        this.transparent = transparentValue;
        this.overlayId = -1839613789 * overlayRgb;
        // Only -1 skips the overlay conversion, and in that case the three overlay HSL fields stay
        // 0.
        if(-1 != overlayRgb) {
            hsl = this.decodeHsl(overlayRgb, -1620115005);
            this.overlayHue = 1397902411 * (hsl.index * 1903809011);
            this.overlaySaturation = hsl.greenIntensity * -275082941 * 1853027707;
            this.overlayLightness = hsl.blueIntensity * 1362760695 * -547873341;
        } else {
            this.overlayHue = 0;
            this.overlaySaturation = 0;
            this.overlayLightness = 0;
        }

        // The main colour is always converted, so a stream without opcode 1 yields the HSL of
        // 0x000000: hue 0, saturation 0 and lightness 0.
        hsl = this.decodeHsl(rgb, 1943355153);
        this.hue = hsl.index * 1903809011 * 390613559;
        this.saturation = hsl.greenIntensity * -275082941 * 1137559001;
        this.lightness = -1744846249 * (hsl.blueIntensity * 1362760695);
    }

    public int getHue() {
        return this.hue * 2106821511;
    }

    public int getOverlaySaturation() {
        return this.overlaySaturation * -2131451469;
    }

    public int getOverlayId() {
        return this.overlayId * 151173899;
    }

    public static void setFileStore(Archive2 store) {
        fileStore = store;
    }

    public int getLightness() {
        return this.lightness * -1560131225;
    }

    public int getOverlayHue() {
        return 2023234915 * this.overlayHue;
    }

    /**
     * An index outside ByteBuffer.CRC64_TABLE throws ArrayIndexOutOfBoundsException, which is rewrapped
     * with the "ow.af(" tag.
     */
    public static long lookupLong(int index, int key) {
        try {
            return ByteBuffer.CRC64_TABLE[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ow.af(" + ')');
        }
    }

    public static void flushCache() {
        LruCache.clear(modelCache);
    }

    public int getOverlayLightness() {
        return 1086307051 * this.overlayLightness;
    }

    public int getSaturation() {
        return this.saturation * -1352766871;
    }

    public static void resetCache() {
        LruCache.clear(modelCache);
    }

    public static void purgeCache() {
        LruCache.clear(modelCache);
    }

    public int getTextureId() {
        return this.textureId * 2136479275;
    }

    /**
     * Performs the same conversion as decodeHsl, but without the guard checks or the exception
     * wrapping. The constructor uses decodeHsl instead of this method.
     */
    IntensityRange rgbToHsl(int rgb) {
        // Dividing by 256 maps each channel byte into the range 0 to 255/256.
        double red = (double)(rgb >> 16 & 255) / 256.0D;
        double green = (double)(rgb >> 8 & 255) / 256.0D;
        double blue = (double)(rgb & 255) / 256.0D;
        double min = red;
        if(green < red) {
            min = green;
        }

        if(blue < min) {
            min = blue;
        }

        double max = red;
        if(green > red) {
            max = green;
        }

        if(blue > max) {
            max = blue;
        }

        double h = 0.0D;
        double s = 0.0D;
        // Lightness is the midpoint of the smallest and largest channel. When they are equal the
        // colour is grey, and hue and saturation stay 0.
        double l = (min + max) / 2.0D;
        if(min != max) {
            if(l < 0.5D) {
                s = (max - min) / (max + min);
            }

            if(l >= 0.5D) {
                s = (max - min) / (2.0D - max - min);
            }

            // Hue is computed in sixths of a turn: a red maximum gives -1..1, a green maximum 1..3
            // and a blue maximum 3..5. It is then divided by 6 and multiplied by 256.
            if(max == red) {
                h = (green - blue) / (max - min);
            } else if(max == green) {
                h = 2.0D + (blue - red) / (max - min);
            } else if(max == blue) {
                h = (red - green) / (max - min) + 4.0D;
            }
        }

        // Example: 0x00FF00 gives green 255/256 with red and blue at 0, so l is about 0.498, s =
        // 1.0 and h = 2. The result is (85, 256, 127).
        return new IntensityRange(this, (int)(h / 6.0D * 256.0D), (int)(s * 256.0D), (int)(l * 256.0D));
    }

    // Converts a packed 0xRRGGBB colour to hue, saturation and lightness, each scaled to 0-255.
    IntensityRange decodeHsl(int rgb, int guard) {
        // When guard equals -389406596, reaching any branch that contains a check throws
        // IllegalStateException, which the catch rewraps with the "ow.ae(" tag. A grey input
        // reaches none of these checks and returns normally.
        try {
            double red = (double)(rgb >> 16 & 255) / 256.0D;
            double green = (double)(rgb >> 8 & 255) / 256.0D;
            double blue = (double)(255 & rgb) / 256.0D;
            double min = red;
            if(green < red) {
                if(guard == -389406596) {
                    throw new IllegalStateException();
                }

                min = green;
            }

            if(blue < min) {
                min = blue;
                if(guard == -389406596) {
                    throw new IllegalStateException();
                }
            }

            double max = red;
            if(green > red) {
                if(guard == -389406596) {
                    throw new IllegalStateException();
                }

                max = green;
            }

            if(blue > max) {
                max = blue;
                if(guard == -389406596) {
                    throw new IllegalStateException();
                }
            }

            double h = 0.0D;
            double s = 0.0D;
            double l = (min + max) / 2.0D;
            if(min != max) {
                if(guard == -389406596) {
                    throw new IllegalStateException();
                }

                if(l < 0.5D) {
                    s = (max - min) / (max + min);
                    if(guard == -389406596) {
                        throw new IllegalStateException();
                    }
                }

                if(l >= 0.5D) {
                    s = (max - min) / (2.0D - max - min);
                    if(guard == -389406596) {
                        throw new IllegalStateException();
                    }
                }

                if(max == red) {
                    h = (green - blue) / (max - min);
                    if(guard == -389406596) {
                        throw new IllegalStateException();
                    }
                } else if(max == green) {
                    h = 2.0D + (blue - red) / (max - min);
                    if(guard == -389406596) {
                        throw new IllegalStateException();
                    }
                } else if(max == blue) {
                    h = (red - green) / (max - min) + 4.0D;
                }
            }

            // Example: 0xFF0000 gives red 255/256 with the other channels 0, so l = 0.498, s = 1.0
            // and h = 0. The result is (0, 256, 127).
            return new IntensityRange(this, (int)(h / 6.0D * 256.0D), (int)(s * 256.0D), (int)(l * 256.0D));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ow.ae(" + ')');
        }
    }
}
