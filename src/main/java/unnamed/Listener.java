/*
 * Declares six callbacks, each receiving a Cache and an int, with onScroll also taking a delta.
 * Static helpers read or clear fields on definition and entity objects.
 */
package unnamed;

public interface Listener {
  /**
   * Delegates to Sprites.intParam on def.params.
   */
  static int computeHash(ConfigDef def, int index, int offset) {
    return Sprites.intParam(def.params, index, offset);
  }

  void onFocus(Cache cache, int value);

  void onBlur(Cache cache, int value);

  void onHover(Cache cache, int value);

  void onHold(Cache cache, int value);

  void onScroll(Cache cache, int delta, int value);

  void onTap(Cache cache, int value);

  static void resetTarget(NpcEntity entity) {
    if (entity == null) {
      entity.clear();
    }
    entity.target = null;
  }

  /**
   * Returns the textureSource array object held by def.
   */
  static short[] getEntries(NpcDefinition def) {
    return def.textureSource;
  }
}
