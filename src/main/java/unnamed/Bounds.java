/*
 * Holds seven int fields (left, top, endY, limitX, padding, flags, color), each stored as its
 * input times a fixed multiplier and read back by multiplying by a second fixed multiplier. The
 * writers setBounds, assignBounds and applyBounds all use the same store multipliers, and each
 * field's several getters, instance or static, share one read multiplier. Some getters pass any
 * RuntimeException through ErrorWrapper.wrap with a fixed tag and throw the result. No call order
 * is needed: before any write, a field is zero, so its getters return zero.
 */
package unnamed;

public class Bounds {
  static final int DEFAULT_SIZE = 28;
  static final int MAX_DEPTH = 111;
  static final int MODE_NONE = 2;
  
  // Stored values are scaled by fixed integer multipliers.
  int left;
  int top;
  int endY;
  int limitX;
  int padding;
  int flags;
  int color;
  
  /**
   * Stores each argument in the field of the same name. Products wrap on int overflow rather than
   * throwing, so any input gives a stored value; writing zero stores zero, and the matching
   * getters then return zero.
   */
  void setBounds(int left, int top, int endY, int limitX, int padding, int flags, int color) {
    this.left = -1738135559 * left;
    this.top = 1824422793 * top;
    this.endY = endY * 1971418359;
    this.limitX = -1485027661 * limitX;
    this.padding = padding * 1039432955;
    this.flags = flags * -1747718249;
    this.color = color * -312719763;
  }
  
  /**
   * getLeft, getLeftOf and getLeftAt use the same read multiplier, so all three return the same
   * value for one stored left.
   */
  int getLeft() {
    return this.left * -1002575287;
  }
  public static int getLeftOf(Bounds b, int x) {
    if (b == null) {
      b.getLeftAt(x);
    }
    try {
      return b.left * -1002575287;
    } catch (RuntimeException e) {
      // Throws whatever ErrorWrapper.wrap returns, using the same tag string as getLeftAt.
      throw ErrorWrapper.wrap(e, "qs.af(" + ')');
    }
  }
  int getLeftAt(int x) {
    try {
      return -1002575287 * this.left;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.af(" + ')');
    }
  }
  int getTopChecked(byte x) {
    try {
      return 1260546745 * this.top;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.ae(" + ')');
    }
  }
  /**
   * Static form of getTopChecked: same multiplier, with the instance passed explicitly.
   */
  public static int getTopOf(Bounds b) {
    return b.top * 1260546745;
  }
  int getEndYChecked(int x) {
    try {
      return this.endY * -1475244857;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.ab(" + ')');
    }
  }
  /**
   * getEndY, getEndYScaled and getEndYChecked share one multiplier and return equal values.
   */
  int getEndY() {
    return this.endY * -1475244857;
  }
  int getEndYScaled() {
    return this.endY * -1475244857;
  }
  /**
   * Static form of getLimitXAt, using the same multiplier.
   */
  public static int getLimitXOf(Bounds b) {
    return b.limitX * -11413381;
  }
  /**
   * getPadding, getPaddingScaled and getPaddingChecked share one multiplier and return equal
   * values.
   */
  int getPadding() {
    return this.padding * 2040671795;
  }
  int getLimitXAt(int x) {
    try {
      return this.limitX * -11413381;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.ag(" + ')');
    }
  }
  int getPaddingChecked(byte x) {
    try {
      return this.padding * 2040671795;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.as(" + ')');
    }
  }
  int getPaddingScaled() {
    return this.padding * 2040671795;
  }
  public static int getLimitXOf(Bounds b, int x) {
    if (b == null) {
      return b.getLimitXAt(x);
    } else {
      try {
        return b.limitX * -11413381;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "qs.ag(" + ')');
      }
    }
  }
  /**
   * getFlags, getFlagsRaw and getFlagsValue share -1379041241. getFlagsScaled uses the same
   * multiplier, so it returns the same result for the same stored value.
   */
  int getFlags() {
    return this.flags * -1379041241;
  }
  int getColorChecked(int x) {
    try {
      return this.flags * -1379041241;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.ax(" + ')');
    }
  }
  int getFlagsScaled() {
    return this.flags * -1379041241;
  }
  int getFlagsRaw() {
    return this.flags * -1379041241;
  }
  int getFlagsValue() {
    return this.flags * -1379041241;
  }
  /**
   * getColorRaw, getColor and getColorScaled share one multiplier and return equal values.
   */
  int getColorRaw() {
    return this.color * 444773221;
  }
  int getColor() {
    return this.color * 444773221;
  }
  int getColorScaled(byte x) {
    try {
      return this.color * 444773221;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.ac(" + ')');
    }
  }
  /**
   * Reads maxRadius from the given entity rather than any Bounds field, with a multiplier of its
   * own.
   */
  public static int getColorOf(AmbientSoundEntity entity) {
    if (entity == null) {
      entity.getRootPlane();
    }
    return entity.maxRadius * -1766162897;
  }
  /**
   * The multipliers for top, limitX, padding and color match those in setBounds, so the same
   * inputs store the same values.
   */
  public static void assignBounds(Bounds b, int someInt2, int someInt3, int someInt4, int someInt5, int someInt6, int someInt7, int someInt8, int someInt9) {
    if (b == null) {
      b.applyBounds(someInt2, someInt2, someInt2, someInt2, someInt2, someInt2, someInt2, someInt2);
    } else {
      try {
        // Arguments two through eight go, in order, to left, top, endY, limitX, padding, flags and
        // color.
        b.left = -1738135559 * someInt2;
        b.top = 1824422793 * someInt3;
        b.endY = someInt4 * 1971418359;
        b.limitX = -1485027661 * someInt5;
        b.padding = someInt6 * 1039432955;
        b.flags = someInt7 * -1747718249;
        b.color = someInt8 * -312719763;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "qs.az(" + ')');
      }
    }
  }
  /**
   * Assignment is by position, not by parameter name: arguments one through seven go to left, top,
   * endY, limitX, padding, flags and color.
   */
  void applyBounds(int limitX, int top, int flags, int someParam, int anotherParam, int yetAnother, int color, int someObj) {
    try {
      this.left = -1738135559 * limitX;
      this.top = 1824422793 * top;
      this.endY = flags * 1971418359;
      this.limitX = -1485027661 * someParam;
      this.padding = anotherParam * 1039432955;
      this.flags = yetAnother * -1747718249;
      this.color = color * -312719763;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "qs.az(" + ')');
    }
  }
  
  Bounds() {}
}
