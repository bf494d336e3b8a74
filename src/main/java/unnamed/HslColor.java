/*
 * Holds one tint as four signed bytes: target hue, saturation and brightness, where -1 marks a
 * component to leave as it is, and an opacity that enables the tint only when positive. The
 * no-argument constructor, reset and clear all produce the untinted state, and many of the other
 * methods copy all four fields from another instance or from four byte arguments, several doing
 * the same thing under different names.
 */
package unnamed;

public class HslColor {
    /**
     * For hue, saturation and brightness, -1 is the unset value written by the no-argument
     * constructor, reset and clear.
     */
    byte hue;
    byte saturation;
    byte brightness;
    /**
     * Zero means no tint. The byte is signed, so a value stored above 127 reads as negative here
     * and fails every opacity check in this class, while code that masks it with 0xff would see
     * 128 to 255.
     */
    byte opacity;

    public static final byte MAX_LEVEL = 127;

    public void reset() {
        this.hue = -1;
        this.saturation = -1;
        this.brightness = -1;
        this.opacity = 0;
    }

    public HslColor() {
        this.hue = -1;
        this.saturation = -1;
        this.brightness = -1;
        this.opacity = 0;
    }

    /**
     * Copies all four fields as stored; a null other throws a NullPointerException before any
     * field changes.
     */
    public void copyFrom(HslColor other) {
        hue = other.hue;
        saturation = other.saturation;
        brightness = other.brightness;
        opacity = other.opacity;
    }
    /**
     * True only for opacity 1 to 127; isVisible, isActive and isEnabled make the same test.
     */
    public boolean isOpaque() { return opacity > 0; }

    public static void copy(HslColor dest, HslColor src) {
        if (dest == null) {
            dest.setFromPartial(dest);
        }
        dest.hue = src.hue;
        dest.saturation = src.saturation;
        dest.brightness = src.brightness;
        dest.opacity = src.opacity;
    }
    public void assignFrom(HslColor other) {
        hue = other.hue;
        saturation = other.saturation;
        brightness = other.brightness;
        opacity = other.opacity;
    }	public void set(byte hue, byte saturation, byte brightness, byte opacity) {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.opacity = opacity;
    }
    public void assign(byte hue, byte saturation, byte brightness, byte opacity) {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.opacity = opacity;
    }

public static void assignTo(HslColor dest, byte hue, byte saturation, byte brightness, byte opacity) {
        if (dest == null) {
            dest.setFields(hue, hue, hue, hue);
            return;
        }
        dest.hue = hue;
        dest.saturation = saturation;
        dest.brightness = brightness;
        dest.opacity = opacity;
    }

    public static void clearState(HslColor dest) {
        if (dest == null) {
            dest.setInvalid();
            return;
        }
        dest.hue = -1;
        dest.saturation = -1;
        dest.brightness = -1;
        dest.opacity = 0;
    }
    public void setValues(byte hue, byte saturation, byte brightness, byte opacity) {
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.opacity = opacity;
    }
    public static void copyTo(HslColor dest, HslColor src) {
        if (dest == null) {
            dest.setFromMixed(dest);
        }
        dest.hue = src.hue;
        dest.saturation = src.saturation;
        dest.brightness = src.brightness;
        dest.opacity = src.opacity;
    }

    /**
     * The defaults written first are all replaced, so the new instance holds exactly the four
     * arguments, with -1 and 0 kept only if passed in.
     */
    public HslColor(byte hue, byte saturation, byte brightness, byte opacity) {
        this.hue = -1;
        this.saturation = -1;
        this.brightness = -1;
        this.opacity = 0;
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.opacity = opacity;
    }
    public void clear() {
        this.hue = -1;
        this.saturation = -1;
        this.brightness = -1;
        this.opacity = 0;
    }
    public boolean isVisible() { return opacity > 0; }

public static void resetState(HslColor dest) {
        if (dest == null) {
            dest.clear();
            return;
        }
        dest.hue = -1;
        dest.saturation = -1;
        dest.brightness = -1;
        dest.opacity = 0;
    }
    public boolean isActive() { return opacity > 0; }
    /**
     * Since this is never null, copyTo copies all four fields of other, which must not be null.
     */
    public void replaceWith(HslColor other) {
        copyTo(this, other);
    }

    public boolean isEnabled() { return opacity > 0; }
    public void setFromMixed(HslColor other) {
        saturation = other.brightness;
        brightness = other.hue;
        opacity = other.brightness;
        hue = other.brightness;
    }	public void setInvalid() {
        hue = -1;
        opacity = -1;
        saturation = -1;
        brightness = 0;
    }
    public void setFromPartial(HslColor other) {
        brightness = other.saturation;
        brightness = other.opacity;
        hue = other.hue;
        saturation = other.opacity;
    }
    public void setFields(byte brightness, byte opacity, byte saturation, byte alpha) {
        this.brightness = brightness;
        this.opacity = opacity;
        this.saturation = saturation;
        this.opacity = alpha;
    }
	
	

}
