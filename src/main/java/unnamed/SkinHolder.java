/*
 * Holds a TierSource and reports a size scaled from the rank of the tier that the source returns.
 * The two shared instances differ only in their provider. A static helper draws a map icon's text
 * on a ModelArchive canvas taken from the renderer's font map, and another tests whether a
 * CacheKey lacks an id.
 */
package unnamed;

/**
 * Wraps an TierSource. Two shared instances are built when the class is first loaded.
 */
public class SkinHolder {
  final public TierSource source;

  public static final SkinHolder defaultSkin = new SkinHolder(new TierProvider());

  public static final SkinHolder alternateSkin = new SkinHolder(new AlternateProvider());

  public static boolean lacks(CacheKey key, int id) {
    return !key.ids.contains(id);
  }


  /**
   * Returns without drawing when the icon yields no loader or when the loader's owner is not
   * visible at this scale. Otherwise it looks up the canvas by the owner, casts it to
   * ModelArchive, and draws the loader's name at an x offset scaled from loader.index, passing
   * half the canvas height as the last argument.
   */
  public static void drawSprite(MapRegionRenderer renderer, MapIcon icon, MapElement element, int x, int y, float scale) {
    if (renderer == null) {
      renderer.refreshShapesAlt();
    } else {
      DefinitionLoader loader = icon.getSize((byte) -36);
      if (null == loader) {
        return;
      }

      if (!loader.owner.isVisible(scale, 1247117025)) {
        return;
      }

      ModelArchive canvas = (ModelArchive) renderer.fonts.get(loader.owner);
      canvas.drawLines(
        loader.name, x - -1499119738 * loader.index / 2, y, loader.index * 2116737063,
        2072150010 * loader.slot, 0xa57310d1 | 257956491 * element.spriteId, 0, 1, 0, canvas.height / 2
      );
    }
  }

  /**
   * Same value as getSize; an exception is rethrown wrapped with a tag.
   */
  public int getWidth(byte unused) {
    try {
      return source.getTier((byte) 32).rank * 198139297;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xm.az(" + ')');
    }
  }


  /**
   * Uses a different multiplier from getWidth and getSize, so its result differs from theirs for
   * the same rank.
   */
  public static int widthOf(SkinHolder skinHolder) {
    return skinHolder.source.getTier((byte) 32).rank * -1736259265;
  }

  SkinHolder(TierSource source) {
      this.source = source;
  }

  public int getSize() {
    return source.getTier((byte) 32).rank * 198139297;
  }
}
