/*
 * Converts a colour given as hue, saturation and lightness fractions into one int holding red,
 * green and blue as bytes, and also reads an unsigned byte from a ByteBuffer. Both conversion
 * methods compute the same way: they derive the bounds p and q from saturation and lightness, then
 * evaluate one piecewise ramp at the hue shifted by plus a third for red, zero for green and minus
 * a third for blue. The class holds no state, and its constructor always throws, so it is used
 * only through its static members.
 */
package unnamed;

public class ColorMath {
    static final int CONST_TEN = 10;

    public static final int CONST_FOUR = 4;
    public static final int CONST_LIMIT = 5000;

    /**
     * With saturation 0 every channel equals lightness, so lightness 0.5 gives 128 for each
     * channel and the method returns 0x808080.
     */
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0) {
            double q;
            // q is the top of the ramp and p = 2 * lightness - q is its bottom; for lightness 0.25
            // and saturation 1, q is 0.5 and p is 0.
            if (lightness < 0.5) {
                q = (1.0 + saturation) * lightness;
            } else {
                q = saturation + lightness - saturation * lightness;
            }
            double p = lightness * 2.0 - q;
            double tR = hue + 0.3333333333333333;
            // These wraps keep tR and tB within 0 to 1, provided hue itself lies in that range.
            if (tR > 1.0) {
                tR -= 1.0;
            }
            double tG = hue;
            double tB = hue - 0.3333333333333333;

            if (tB < 0.0) {
                tB += 1.0;
            }

            // Below a sixth the channel climbs from p to q, up to a half it stays at q, up to two
            // thirds it falls back towards p, and beyond that it is p; with hue 0 and the q and p
            // above, red is q = 0.5 while green and blue are p = 0.
            if (6.0 * tR < 1.0) {
                red = p + (q - p) * 6.0 * tR;
            } else if (tR * 2.0 < 1.0) {
                red = q;
            } else if (3.0 * tR < 2.0) {
                red = p + (q - p) * (0.6666666666666666 - tR) * 6.0;
            } else {
                red = p;
            }

            if (tG * 6.0 < 1.0) {
                green = p + (q - p) * 6.0 * tG;
            } else if (tG * 2.0 < 1.0) {
                green = q;
            } else if (tG * 3.0 < 2.0) {
                green = p + (q - p) * (0.6666666666666666 - tG) * 6.0;
            } else {
                green = p;
            }

            if (tB * 6.0 < 1.0) {
                blue = p + (q - p) * 6.0 * tB;
            } else if (tB * 2.0 < 1.0) {
                blue = q;
            } else if (3.0 * tB < 2.0) {
                blue = p + (q - p) * (0.6666666666666666 - tB) * 6.0;
            } else {
                blue = p;
            }
        }

        // Scaling by 256 and truncating turns a channel of 0.5 into 128.
        int rb = (int) (256.0 * red);
        int gb = (int) (256.0 * green);
        int bb = (int) (blue * 256.0);

        // Red lands in bits 16 to 23, green in bits 8 to 15 and blue in the low byte, so the
        // example above returns 128 << 16 = 0x800000.
        int value = bb + ((rb << 16) + (gb << 8));
        return value;
    }

    ColorMath() throws Throwable {
        throw new Error();
    }

    public static int readUnsignedByte(ByteBuffer buffer) {
        if (buffer == null) {
            return buffer.readUByteRaw();
        }

        // Masking with 0xff turns the signed byte into a value from 0 to 255.
        return buffer.data[(buffer.position -= 1095856699) * 702114061 - 1] & 0xff;
    }

    /**
     * Computes step for step as hslToRgb does, so both methods return the same value for the same
     * arguments.
     */
    public static final int hslToRgbPacked(double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0) {
            double q;
            if (lightness < 0.5) {
                q = (1.0 + saturation) * lightness;
            } else {
                q = saturation + lightness - saturation * lightness;
            }
            double p = lightness * 2.0 - q;
            double tR = hue + 0.3333333333333333;
            if (tR > 1.0) {
                tR -= 1.0;
            }
            double tG = hue;
            double tB = hue - 0.3333333333333333;

            if (tB < 0.0) {
                tB += 1.0;
            }

            if (6.0 * tR < 1.0) {
                red = p + (q - p) * 6.0 * tR;
            } else if (tR * 2.0 < 1.0) {
                red = q;
            } else if (3.0 * tR < 2.0) {
                red = p + (q - p) * (0.6666666666666666 - tR) * 6.0;
            } else {
                red = p;
            }

            if (tG * 6.0 < 1.0) {
                green = p + (q - p) * 6.0 * tG;
            } else if (tG * 2.0 < 1.0) {
                green = q;
            } else if (tG * 3.0 < 2.0) {
                green = p + (q - p) * (0.6666666666666666 - tG) * 6.0;
            } else {
                green = p;
            }

            if (tB * 6.0 < 1.0) {
                blue = p + (q - p) * 6.0 * tB;
            } else if (tB * 2.0 < 1.0) {
                blue = q;
            } else if (3.0 * tB < 2.0) {
                blue = p + (q - p) * (0.6666666666666666 - tB) * 6.0;
            } else {
                blue = p;
            }
        }

        int rb = (int) (256.0 * red);
        int gb = (int) (256.0 * green);
        int bb = (int) (blue * 256.0);

        int value = bb + ((rb << 16) + (gb << 8));
        return value;
    }
}
