/*
 * Static helpers that test bits in a FlagGrid cell and search ValueReader arrays linearly. The
 * class cannot be instantiated, because its constructor always throws.
 */
package unnamed;

import java.util.HashMap;

public class ItemLookup {
  /**
   * True when any bit of mask is set in flags[x][y]. x and y must lie inside the grid, or the
   * array access throws.
   */
  public static boolean hasFlag(FlagGrid flagGrid, int x, int y, int mask) {
    return 0 != (flagGrid.flags[x][y] & mask);
  }

  public static void refresh(NodeList nodeList) {
    if(nodeList == null)  {
      nodeList.size();
    } else  {
      nodeList.clear();
    }
  }

  /**
   * Scans entries in order and returns the first one whose readValue((byte) 1) equals id. Returns
   * null when nothing matches or the array is empty; a null element throws on access.
   */
  public static ValueReader findFirst(ValueReader[] entries, int id) {
    ValueReader[] array = entries;

    for (int index = 0; index < array.length; index++) {
      ValueReader value = array[index];
      if (id == value.readValue((byte) 1)) {
        return value;
      }
    }

    return null;
  }

  ItemLookup() throws Throwable {
    throw new Error();
  }

  static {
    new HashMap<>();
  }

  /**
   * Same scan as findFirst: the first match wins, and null is returned when nothing matches.
   */
  public static ValueReader findById(ValueReader[] entries, int id) {
    ValueReader[] array = entries;

    for (int index = 0; index < array.length; index++) {
      ValueReader value = array[index];
      if (id == value.readValue((byte) 1)) {
        return value;
      }
    }

    return null;
  }


  /**
   * Same scan as findFirst and findById.
   */
  public static ValueReader findByIdSecond(ValueReader[] entries, int id) {
    ValueReader[] array = entries;

    for (int index = 0; index < array.length; index++) {
      ValueReader value = array[index];
      if (id == value.readValue((byte) 1)) {
        return value;
      }
    }

    return null;
  }

}
