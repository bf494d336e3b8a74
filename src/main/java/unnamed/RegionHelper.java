/*
 * Abstract base holding a block origin, plane index and flags, with three blocking tests that
 * subclasses answer against a FlagGrid. Static helpers read a vertex x entry, clear the spot
 * definition cache and decide whether a daily refresh is due.
 */
package unnamed;

public abstract class RegionHelper {
  public static final int BLOCK_SIZE = 8;
  public int baseX;
  public int baseY;
  public int planeIndex;
  public static int[] sharedBuffer;
  static RequestGroup cacheStore;
  public int flags;
  static Bitmap resourceLoader;

  protected abstract boolean isBlockedAt(int x, int y, int plane, FlagGrid map);

  protected abstract boolean isBlockedAtChecked(int x, int y, int plane, FlagGrid map, byte mode);

  protected abstract boolean isBlockedAtSimple(int x, int y, int plane, FlagGrid map);

  protected RegionHelper() {
  }

  public static int getEntry(PooledVertex vertex, int index) {
    return vertex.xs[index];
  }

  public static void clearTexturePool(int index) {
    try {
      LruCache.clear(SpotDefinition.cache);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "gg.ae(" + ')');
    }
  }

  static void checkDailyRefresh(int mode) {
    try {
      int storedDay = Settings.current.getStoredDay(1873816533);
      int refreshDay = client.dayInterval * -1239932395 + storedDay;
      // day number since the epoch, shifted by a fixed offset
      int today = (int) (System.currentTimeMillis() / 86400000L) - 11745;
      // A refresh day still ahead only makes messages visible. Otherwise, unless mode is at most
      // -324749371, today is stored and the display mode set to 38. For example, stored day 100
      // plus interval 7 against today 108 stores 108.
      if (refreshDay > today) {
        Messages.setVisible(true, -347989319);
      } else {
        if (mode <= -324749371) {
          return;
        }
        Settings.current.setStoredDay(today, (byte) 66);
        DisplayManager.setMode(38, 2132665134);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "gg.ad(" + ')');
    }
  }
}
