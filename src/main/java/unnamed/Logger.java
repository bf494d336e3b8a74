/*
 * Decodes colour definitions from file group 1 of a static archive into HSL components, and caches
 * each decoded definition by id in a shared static cache. On a cache miss, get or fetch read the
 * bytes from the archive and pass them to the constructor. The constructor parses an opcode stream
 * for a packed RGB value and converts it to HSL. Four methods repeat the same RGB-to-HSL
 * arithmetic: rgbToHsl and toHsl check a guard argument and wrap runtime errors, while convertRgb
 * and convertRgbSimple do neither. The archive must be set through setArchive or replaceArchive
 * before the first cache miss; the class also holds a static event-dispatch forwarder and an
 * in-place list sort.
 */
package unnamed;

public class Logger extends LinkedNode {

    /**
     * Read by get and fetch on a cache miss; it stays null until setArchive or replaceArchive
     * runs, so a miss before that throws NullPointerException.
     */
    static Archive2 archive;

    public static final int LEVEL_LIMIT = 99;

    /**
     * Holds the HSL hue multiplied by a constant in the constructor; read it through getHue, which
     * multiplies by a second constant, rather than using the field directly. The same holds for
     * saturation, range and lightness.
     */
    public final int hue;

    public final int saturation;

    /**
     * Shared by every id: get and fetch put each decoded definition here under its id and return
     * the cached object when it is found.
     */
    public static LruCache cache = new LruCache(64);

    public final int range;

    public final int lightness;

    public int getRange() {
        return range * 658768917;
    }

    /**
     * A null buffer or null data leaves rgb at 0, which converts to lightness 0, saturation 0 and
     * range 1.
     */
    Logger(ByteBuffer buffer) {
        int rgb = 0;
        if (buffer != null && buffer.data != null) {
            // read opcodes until 0; opcode 1 carries the packed RGB colour
            while (true) {
                // Each opcode byte is read unsigned. 0 ends the stream, 1 is followed by a
                // three-byte colour, and any other value is skipped without reading further bytes.
                switch (ByteBuffer.readUByteStatic2(buffer, -346779531)) {
                    case 0:
                        break;
                    case 1:
                        // A later opcode 1 overwrites an earlier one, so the last colour in the
                        // stream wins.
                        rgb = buffer.readMedium(-758448158);
                        continue;
                    default:
                        continue;
                }
                // Only case 0 reaches this break; case 1 and the default continue the loop.
                break;
            }
        }

        // The guard passed here is below -874893249, so none of the guard checks inside rgbToHsl
        // throw.
        HslValues hsl = rgbToHsl(this, rgb, -1314666387);
        hue = 1474160595 * hsl.hue;
        saturation = -1547160171 * hsl.saturation;
        lightness = hsl.lightness * 1060543805;
        range = hsl.range * 1024305981;
    }

    public int getLightness() {
        return lightness * 1851728405;
    }

    public static void setArchive(Archive2 archive) {
        Logger.archive = archive;
    }

    public static void replaceArchive(Archive2 archive) {
        Logger.archive = archive;
    }

    public int getSaturation() {
        return saturation * 618687933;
    }

    /**
     * Returns the length of the whole backing array, not of any remaining unread part.
     */
    public static int getLength(ByteBuffer archive) {
        return archive.data.length;
    }

    /**
     * A cache hit returns the stored object. On a miss, file i of group 1 is read and decoded, and
     * the result is cached under i so later calls return that same object.
     */
    public static Logger get(int i) {
        Logger logger = (Logger) Logger.cache.get(i);
        if (null != logger) {
            return logger;
        }
        byte[] bs = Logger.archive.readFile(1, i, -580979074);
        Logger logger2 = new Logger(new ByteBuffer(bs));
        Logger.cache.put(logger2, i);
        return logger2;
    }

    /**
     * Takes the same steps as get and differs only in the constant passed to readFile.
     */
    public static Logger fetch(int i) {
        Logger logger = (Logger) Logger.cache.get(i);
        if (null != logger) {
            return logger;
        }
        byte[] bs = Logger.archive.readFile(1, i, -978465503);
        Logger logger2 = new Logger(new ByteBuffer(bs));
        Logger.cache.put(logger2, i);
        return logger2;
    }

    public int getHue() {
        return hue * -1415575461;
    }

    /**
     * Precondition: guard must be below -874893249. Otherwise the first check reached throws
     * IllegalStateException, which the catch wraps. A grey input reaches no check, but pure red
     * reaches one inside the min != max block.
     */
    public static HslValues rgbToHsl(Logger logger, int rgb, int guard) {
        if (logger == null) {
            logger.toHsl(rgb, rgb);
        }

        try {
            // Channels are divided by 256, not 255, so 255 maps to 0.99609375 and no channel
            // reaches 1.0.
            double red = (double) (rgb >> 16 & 255) / 256.0D;
            double green = (double) (rgb >> 8 & 255) / 256.0D;
            double blue = (double) (rgb & 255) / 256.0D;
            double min = red;
            if (green < min) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                min = green;
            }

            if (blue < min) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                min = blue;
            }

            double max = red;
            if (green > max) {
                max = green;
            }

            if (blue > max) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                max = blue;
            }

            double hue = 0.0D;
            double sat = 0.0D;
            // Lightness is the midpoint of the smallest and largest channel. When all channels are
            // equal, the block below is skipped and hue and saturation stay 0.
            double light = (min + max) / 2.0D;
            if (min != max) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                // Saturation divides the spread by max + min for dark colours and by 2 - max - min
                // for light ones, which keeps it within 0 to 1.
                if (light < 0.5D) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    sat = (max - min) / (max + min);
                }

                if (light >= 0.5D) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    sat = (max - min) / (2.0D - max - min);
                }

                // Hue is measured in sextants: the red branch gives -1 to 1, green 1 to 3 and blue
                // 3 to 5. It is negative when red is largest and blue exceeds green, so after
                // division by 6 it runs from about -1/6 to 5/6.
                if (max == red) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    hue = (green - blue) / (max - min);
                } else if (green == max) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    hue = 2.0D + (blue - red) / (max - min);
                } else if (max == blue) {
                    hue = (red - green) / (max - min) + 4.0D;
                }
            }

            hue = hue / 6.0D;
            // Worked example for 0xFF0000: min 0, max 0.99609375, light 0.498046875, sat 1 and hue
            // 0. Saturation becomes 256 and is clamped to 255, and lightness becomes 127.
            int saturation = (int) (256.0D * sat);
            int lightness = (int) (256.0D * light);
            if (saturation < 0) {
                saturation = 0;
            } else if (saturation > 255) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                saturation = 255;
            }

            if (lightness < 0) {
                lightness = 0;
            } else if (lightness > 255) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                lightness = 255;
            }

            // For the red example, range = 0.498046875 * 1 * 512 = 255. For grey 0x808080, light
            // is 0.5 and sat is 0, so range is 0 and is raised to 1 below; range is never under 1.
            int range;
            if (light > 0.5D) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                range = (int) ((1.0D - light) * sat * 512.0D);
            } else {
                range = (int) (light * sat * 512.0D);
            }

            if (range < 1) {
                range = 1;
            }

            // The hue argument is the hue fraction times range, truncated toward zero, so it is
            // expressed in range units and can be negative.
            return new HslValues(logger, (int) (hue * (double) range), saturation, lightness, range);
        } catch (RuntimeException e) {
            // Any runtime failure, including a guard exception, is rethrown through ErrorWrapper
            // with a fixed tag.
            throw ErrorWrapper.wrap(e, "ph.ae(" + ')');
        }
    }

    /**
     * The last parameter is ignored. The two strings are forwarded with a null fourth argument and
     * a fixed byte to ActionEvent.dispatch, and runtime errors are wrapped.
     */
    static void logEvent(int type, String first, String second, int unused) {
        try {
            ActionEvent.dispatch(type, first, second, null, (byte) 13);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ph.az(" + ')');
        }
    }

    /**
     * The list is validated first. An empty or single-element list returns without sorting and
     * without setting dirty, unless guard equals 882186732, which throws instead.
     */
    public static void sortValues(IntArrayList list, int guard) {
        try {
            ArrayChecks.validate(list, 1327640383);
            int length = list.size(171425888);
            if (length <= 1) {
                if (guard == 882186732) {
                    throw new IllegalStateException();
                }
                return;
            }

            // The backing array is chosen by kind, and each call passes the last valid index as
            // the upper bound. Any kind other than INT or LONG is sorted as an object array.
            if (list.kind == ArrayKind.INT) {
                ArrayUtil.sortRange(list.intArray(537434335), 0, length - 1, -576123160);
            } else if (list.kind == ArrayKind.LONG) {
                if (guard == 882186732) {
                    throw new IllegalStateException();
                }
                ArrayUtil.sortRange(list.longArray(-1286472391), 0, length - 1, 2080433096);
            } else {
                ArrayUtil.sortRange(IntArrayList.objectArray(list, 1817269467), 0, length - 1, (byte) 105);
            }
            // The list is flagged dirty only after a sort has actually run.
            list.dirty = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ph.aa(" + ')');
        }
    }

    /**
     * Runs the same arithmetic and guard precondition as rgbToHsl, but binds the result to this
     * instance instead of a passed logger.
     */
    HslValues toHsl(int rgb, int guard) {
        try {
            double red = (double) (rgb >> 16 & 255) / 256.0D;
            double green = (double) (rgb >> 8 & 255) / 256.0D;
            double blue = (double) (rgb & 255) / 256.0D;
            double min = red;
            if (green < min) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                min = green;
            }

            if (blue < min) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                min = blue;
            }

            double max = red;
            if (green > max) {
                max = green;
            }

            if (blue > max) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                max = blue;
            }

            double hue = 0.0D;
            double sat = 0.0D;
            double light = (min + max) / 2.0D;
            // The guard check here is reached by every non-grey colour, so any colour input with
            // an allowed guard must stay below -874893249.
            if (min != max) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                if (light < 0.5D) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    sat = (max - min) / (max + min);
                }

                if (light >= 0.5D) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    sat = (max - min) / (2.0D - max - min);
                }

                if (max == red) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    hue = (green - blue) / (max - min);
                } else if (green == max) {
                    if (guard >= -874893249) {
                        throw new IllegalStateException();
                    }
                    hue = 2.0D + (blue - red) / (max - min);
                } else if (max == blue) {
                    hue = (red - green) / (max - min) + 4.0D;
                }
            }

            hue = hue / 6.0D;
            int saturation = (int) (256.0D * sat);
            int lightness = (int) (256.0D * light);
            if (saturation < 0) {
                saturation = 0;
            } else if (saturation > 255) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                saturation = 255;
            }

            if (lightness < 0) {
                lightness = 0;
            } else if (lightness > 255) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                lightness = 255;
            }

            int range;
            if (light > 0.5D) {
                if (guard >= -874893249) {
                    throw new IllegalStateException();
                }
                range = (int) ((1.0D - light) * sat * 512.0D);
            } else {
                range = (int) (light * sat * 512.0D);
            }

            if (range < 1) {
                range = 1;
            }

            // A failure inside this method is wrapped with the same tag as rgbToHsl, so the tag
            // alone does not tell which of the two ran.
            return new HslValues(this, (int) (hue * (double) range), saturation, lightness, range);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ph.ae(" + ')');
        }
    }

    /**
     * Runs the same HSL arithmetic with no guard checks and no exception wrapping. The returned
     * HslValues carries the logger argument.
     */
    public static HslValues convertRgb(Logger logger, int rgb) {
        if (logger == null) {
            logger.convertRgbSimple(rgb);
        }

        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 255) / 256.0D;
        double blue = (double) (rgb & 255) / 256.0D;
        double min = red;
        if (green < min)  min = green;
            if (blue < min) {min = blue;}

            double max = red;
            if (green > max)
            { max = green;}

                if (blue > max) { max = blue;}

                double hue = 0.0D;
                double sat = 0.0D;
                double light = (min + max) / 2.0D;
                // Equal channels skip this block, so grey inputs keep hue and saturation at 0, as
                // in the guarded versions.
                if (min != max) {
                if (light < 0.5D) sat = (max - min) / (max + min);
                if (light >= 0.5D)
                {
                    sat = (max - min) / (2.0D - max - min);
                }
                if (max == red)
                {
                    hue = (green - blue) / (max - min);
                }
                else if (green == max)
                {
                    hue = 2.0D + (blue - red) / (max - min);
                }
                else if (max == blue) { hue = (red - green) / (max - min) + 4.0D; }
                }

        hue = hue / 6.0D;
        int saturation = (int) (256.0D * sat);
        int lightness = (int) (256.0D * light);

        if (saturation < 0) {
            saturation = 0;
        } else if (saturation > 255) {
            saturation = 255;
        }

        if (lightness < 0) {
            lightness = 0;
        } else if (lightness > 255) {
            lightness = 255;
        }


        int range;
        if (light > 0.5D) {
            range = (int) ((1.0D - light) * sat * 512.0D);
        } else {
            range = (int) (light * sat * 512.0D);
        }

        // As in the other converters, range is floored at 1.
        if (range < 1) {
            range = 1;
        }

            return new HslValues(logger, (int) (hue * (double) range), saturation, lightness, range);
    }

    /**
     * Instance form of convertRgb that binds the result to this. It runs no guard checks and does
     * not wrap exceptions.
     */
    HslValues convertRgbSimple(int rgb) {
        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 255) / 256.0D;
        double blue = (double) (rgb & 255) / 256.0D;
        double min = red;

        if (green < min) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;

        if (green > max) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hue = 0.0D;
        double sat = 0.0D;
        double light = (min + max) / 2.0D;

        // The division by max - min below is reached only when the channels differ, so it never
        // divides by zero.
        if (min != max) {

            if (light < 0.5D) {
                sat = (max - min) / (max + min);
            }

            if (light >= 0.5D) {
                sat = (max - min) / (2.0D - max - min);
            }

            if (max == red) {
                hue = (green - blue) / (max - min);
            } else if (green == max) {
                hue = 2.0D + (blue - red) / (max - min);
            } else if (max == blue) {
                hue = (red - green) / (max - min) + 4.0D;
            }
        }

        hue = hue / 6.0D;
        int saturation = (int) (256.0D * sat);
        int lightness = (int) (256.0D * light);

        if (saturation < 0) {
            saturation = 0;
        } else if (saturation > 255) {
            saturation = 255;
        }

        if (lightness < 0) {
            lightness = 0;
        } else if (lightness > 255) {
            lightness = 255;
        }

        int range;
        if (light > 0.5D) {
            range = (int) ((1.0D - light) * sat * 512.0D);
        } else {
            range = (int) (light * sat * 512.0D);
        }

        // Without this floor, grey or black inputs would give a range of 0, and every hue scaled
        // by it would collapse to 0.
        if (range < 1) {
            range = 1;
        }

        return new HslValues(this, (int) (hue * (double) range), saturation, lightness, range);
    }
}
