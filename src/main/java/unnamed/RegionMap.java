/*
 * Decodes a bit-packed grid of tile values from a BitBuffer into tiles, which the constructor
 * sizes at 4 planes of 13 by 13. It then builds regionIds, a list of distinct packed sector keys,
 * in the order the keys are first seen. The area builders instead fill regionIds with every sector
 * key in a square around a point. Decoding sets loaded to true and area building sets it to false.
 * regionIds stays null until one of these has run, so size, count and getEntry throw
 * NullPointerException before then.
 */
package unnamed;

import java.util.Arrays;

public class RegionMap {
  /**
   * Indexed [plane][x][y]. Each cell holds a 26-bit value read from the packet, or -1 when the
   * cell's presence bit was 0. Decode callers must pass planes of at most 4 and sizes of at most
   * 13 to stay within these bounds.
   */
  final int[][][] tiles;
  /**
   * Packed keys of the form (high << 8) + low. After a decode, the slots past the number of
   * distinct keys stay -1. After an area build, every slot holds a key.
   */
  int[] regionIds;
  /**
   * Set to true by the tile decoders and to false by the area builders; this class never reads it
   * except through its getters.
   */
  boolean loaded = false;
  static final int TYPE_ID = 38;
  
  public static void loadRegions(RegionMap regionMap, BitBuffer packet, int planes, int sizeX, int sizeY) {
    if (regionMap == null) {
      regionMap.loadTilesChecked(packet, planes);
    } else {
      regionMap.loaded = true;
      // The leading unsigned short gives the number of key slots. checkedLength throws
      // IllegalStateException when that number is negative or larger than planes*sizeX*sizeY.
      int length = checkedLength(ByteBuffer.readUShortStaticC(packet, -1772956017), planes, sizeX, sizeY);
      // The 1-bit flags and 26-bit values are read between this call and alignToByte, so later
      // reads start from the position that alignToByte leaves.
      BitBuffer.markBitsStatic(packet, (byte) 88);

      // decode tile data
      for (int plane = 0; plane < planes; plane++) {
        for (int x = 0; x < sizeX; x++) {
          for (int y = 0; y < sizeY; y++) {
            // Cells are read with plane outermost, then x, then y, so the packet must be written
            // in that order. A 1 bit is followed by a 26-bit value; a 0 bit has no payload and
            // stores -1.
            if (1 == BitBuffer.readBitsStatic(packet, 1, 1958226558)) {
              regionMap.tiles[plane][x][y] = BitBuffer.readBitsStatic(packet, 26, 1859449697);
            } else {
              regionMap.tiles[plane][x][y] = -1;
            }
          }
        }
      }

      BitBuffer.alignToByte(packet, -2124279271);
      regionMap.regionIds = new int[length];
      // Pre-filled with -1 so that slots the collection pass never reaches read as -1, not 0.
      Arrays.fill(regionMap.regionIds, -1);
      int count = 0;

      // collect region ids
      for (int p = 0; p < planes; p++) {
        for (int q = 0; q < sizeX; q++) {
          for (int r = 0; r < sizeY; r++) {
            int tile = regionMap.tiles[p][q][r];
            if (-1 != tile) {
              // The two parts taken from the tile value are each turned into a sector with
              // Coordinate.toSector. They are then packed with the bx sector in the high part.
              int bx = TerrainData.unpackBits(tile, -2088305504);
              int by = Flags2.extractFlags(tile, -2067324039);
              int key = pack(Coordinate.toSector(bx, (byte) 65), Coordinate.toSector(by, (byte) -64));
              

              // Linear search over the keys stored so far; a repeated key is set to -1 and
              // skipped. This keeps regionIds free of duplicates and in first-seen order, at a
              // cost that grows quadratically with the number of distinct keys.
              for (int k = 0; k < count; k++) {
                if (regionMap.regionIds[k] == key) {
                  key = -1;
                  break;
                }
              }

              if (key != -1) {
                regionMap.regionIds[count] = key;
                count++;
              }
            }
          }
        }
      }

    }
  }

  
  /**
   * Decodes the full 4 by 13 by 13 grid through decodeTileData. Any RuntimeException is rethrown
   * wrapped with a tag naming this method.
   */
  public static void loadRegionsChecked(RegionMap regionMap, BitBuffer packet, int guard) {
    if (regionMap == null) {
      regionMap.loadTilesChecked(packet, guard);
    } else {
      try {
        regionMap.decodeTileData(packet, 4, 13, 13, -1906825040);
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xk.aa(" + ')');
      }
    }
  }


  public int getTile(int plane, int x, int y) {
    return tiles[plane][x][y];
  }  

  
  /**
   * Example: pack(50, 53) = 12800 + 53 = 12853. low must stay in 0..255 for highPart and lowPart
   * to recover the pair, because a larger low carries into the high part.
   */
  public static int pack(int high, int low) {
    return (high << 8) + low;
  }


  /**
   * Only tiles is allocated here. regionIds is assigned later, by a decode or an area build.
   */
  public RegionMap() {
    tiles = new int[4][13][13];
  }


  /**
   * Same lookup as getTile, except that an out-of-range index comes back wrapped by ErrorWrapper.
   */
  public int getTileChecked(int plane, int x, int y, int unused) {
    try {
      return tiles[plane][x][y];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.ax(" + ')');
    }
  }

  
  /**
   * Returns whether TypeLookup maps this script type's scaled id to ArrayKind.LONG.
   */
  public static boolean matchesState(ScriptType scriptType) {
    if(scriptType == null)  {
      return scriptType.isLongType((byte) 0);
    } else {
      return TypeLookup.lookup(scriptType.id * 1468976603, -68556490) == ArrayKind.LONG;
    }
  }
  
  
  /**
   * Replaces regionIds with every sector key covering 6 units on each side of (x, y), with the
   * x-sector outer and the y-sector inner. Example: if the x span converts to sectors 49..50 and
   * the y span to 50..51, the array holds 4 keys, in this order: pack(49,50), pack(49,51),
   * pack(50,50), pack(50,51).
   */
  public void buildArea(int x, int y, int guard) {
    try {
      loaded = false;
      int minX = Coordinate.toSector(x - 6, (byte) 9);
      int maxX = Coordinate.toSector(6 + x, (byte) -93);
      int minY = Coordinate.toSector(y - 6, (byte) -19);
      int maxY = Coordinate.toSector(y + 6, (byte) -5);
      // Sized exactly as the product of the two inclusive sector spans, so the nested loops fill
      // every slot, with no -1 entries left over.
      regionIds = new int[(maxX - minX + 1) * (maxY - minY + 1)];
      int index = 0;

      for (int tx = minX; tx <= maxX; tx++) {
        if(guard == 762685179) {
          return;
        }

        for (int ty = minY; ty <= maxY; ty++) {
          regionIds[index] = pack(tx, ty);
          index++;
        }
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.ac(" + ')');
    }
  }


  /**
   * Decodes all 4 planes with the caller's grid size; sizes above 13 overrun tiles.
   */
  public void loadLevel(BitBuffer packet, int sizeX, int sizeY, byte unused) {
    try {
      decodeTileData(packet, 4, sizeX, sizeY, 635592237);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.ao(" + ')');
    }
  }

  
  /**
   * Same square fill as buildArea, applied to the given instance.
   */
  public static void buildAreaStatic(RegionMap regionMap, int x, int y) {
    if (regionMap == null) {
      regionMap.count();
    }

    regionMap.loaded = false;
    int minX = Coordinate.toSector(x - 6, (byte) -52);
    int maxX = Coordinate.toSector(6 + x, (byte) -21);
    int minY = Coordinate.toSector(y - 6, (byte) 27);
    int maxY = Coordinate.toSector(y + 6, (byte) -87);
    regionMap.regionIds = new int[(maxX - minX + 1) * (maxY - minY + 1)];
    int index = 0;

    for (int tx = minX; tx <= maxX; tx++) {
      for (int ty = minY; ty <= maxY; ty++) {
        regionMap.regionIds[index] = pack(tx, ty);
        index++;
      }
    }

  }

  /**
   * Main decoder. It fills tiles from the packet, then collects the distinct sector keys into
   * regionIds. The steps match loadRegions and readTiles, and a RuntimeException raised anywhere
   * inside is wrapped with a tag.
   */
  void decodeTileData(BitBuffer packet, int planes, int sizeX, int sizeY, int guard) {
    try {
      this.loaded = true;
      // The slot count is checked against planes*sizeX*sizeY before any bits are read, so a header
      // that is too large fails before tiles changes.
      int length = checkedLength(ByteBuffer.readUShortStaticC(packet, -1737903474), planes, sizeX, sizeY);
      BitBuffer.markBitsStatic(packet, (byte) 120);

      int count;
      for (int plane = 0; plane < planes; plane++) {
        if (guard == -1926460509) {
          throw new IllegalStateException();
        }

        for (int x = 0; x < sizeX; x++) {
          if (guard == -1926460509) {
            throw new IllegalStateException();
          }

          for (int y = 0; y < sizeY; y++) {
            if (guard == -1926460509) {
              throw new IllegalStateException();
            }

            if (1 == BitBuffer.readBitsStatic(packet, 1, -607133939)) {
              if (guard == -1926460509) {
                throw new IllegalStateException();
              }

              tiles[plane][x][y] = BitBuffer.readBitsStatic(packet, 26, 2052400899);
            } else {
              this.tiles[plane][x][y] = -1;
            }
          }
        }
      }

      BitBuffer.alignToByte(packet, -2145664019);
      // A new array replaces the old one, so keys from an earlier decode or area build never mix
      // with the new ones.
      regionIds = new int[length];
      Arrays.fill(regionIds, -1);
      count = 0;

      for (int p = 0; p < planes; p++) {
        if (guard == -1926460509) {
          return;
        }

        for (int q = 0; q < sizeX; q++) {
          if (guard == -1926460509) {
            return;
          }

          for (int r = 0; r < sizeY; r++) {
            if (guard == -1926460509) {
              throw new IllegalStateException();
            }

            int tile = tiles[p][q][r];
            if (-1 != tile) {
              int bx = TerrainData.unpackBits(tile, -2088305504);
              int by = Flags2.extractFlags(tile, -2097626076);
              // Both parts are converted to sectors before packing, so all tiles in the same pair
              // of sectors give the same key.
              int key = pack(Coordinate.toSector(bx, (byte) 54), Coordinate.toSector(by, (byte) 0));

              // Compares the key with each key stored so far; a match marks it -1 so the store
              // below is skipped.
              for (int k = 0; k < count; k++) {
                if (guard == -1926460509) {
                  throw new IllegalStateException();
                }

                if (regionIds[k] == key) {
                  if (guard == -1926460509) {
                    return;
                  }

                  key = -1;
                  break;
                }
              }

              if (key != -1) {
                if (guard == -1926460509) {
                  return;
                }

                // count is both the number of distinct keys and the next free slot.
                regionIds[count] = key;
                count++;
              }
            }
          }
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.al(" + ')');
    }
  }


  /**
   * Same formula as pack.
   */
  public static int packIndex(int high, int low) {
    return (high << 8) + low;
  }


  /**
   * Inverse of pack for the high part: highPart(12853) = 50. The arithmetic shift keeps the sign
   * of negative inputs.
   */
  public static int highPart(int i) {
    return i >> 8;
  }


  /**
   * Inverse of pack for the low part: lowPart(12853) = 12853 & 255 = 53.
   */
  public static int lowPart(int i) {
    return i & 255;
  }


  public static int highByte(int i) {
    return i >> 8;
  }


  /**
   * Returns the slot count of regionIds. After a decode, this includes the trailing -1 slots, not
   * just the distinct keys.
   */
  public static int lengthOf(RegionMap regionMap, int guard) {
    if (regionMap == null) {
      return regionMap.sizeChecked(guard);
    } else {
      try {
        return regionMap.regionIds.length;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xk.ag(" + ')');
      }
    }
  }

  
  public static int highBits(int i) {
    return i >> 8;
  }


  public static int lowBits(int i) {
    return i & 255;
  }


  public static int lowByte(int i) {
    return i & 255;
  }


  /**
   * index must be below size(). After a decode, slots at or past the distinct count return -1.
   */
  public int getEntry(int index) {
    return regionIds[index];
  }


  public static int highBitsOf(int i) {
    return i >> 8;
  }


  public int getEntryChecked(int index, byte unused) {
    try {
      return regionIds[index];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.as(" + ')');
    }
  }


  public boolean isLoaded() {
    return loaded;
  }


  /**
   * Slot count of regionIds, the same as count() and sizeChecked.
   */
  public int size() {
    return regionIds.length;
  }


  public int count() {
    return regionIds.length;
  }


  /**
   * Same square fill as buildArea, applied to the given instance.
   */
  public static void fillArea(RegionMap regionMap, int x, int y) {
    if (regionMap == null) {
      regionMap.buildArea(x, x, x);
    }

    regionMap.loaded = false;
    int xMin = Coordinate.toSector(x - 6, (byte) -4);
    int xMax = Coordinate.toSector(6 + x, (byte) 59);
    int yMin = Coordinate.toSector(y - 6, (byte) 35);
    int yMax = Coordinate.toSector(y + 6, (byte) 3);
    regionMap.regionIds = new int[(xMax - xMin + 1) * (yMax - yMin + 1)];
    int index = 0;

    for (int tx = xMin; tx <= xMax; tx++) {
      for (int ty = yMin; ty <= yMax; ty++) {
        regionMap.regionIds[index] = pack(tx, ty);
        index++;
      }
    }

  }


  public boolean isLoadedChecked(int unused) {
    try {
      return loaded;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.ab(" + ')');
    }
  }


  public int getEntryAt(int index) {
    return regionIds[index];
  }


  /**
   * Same square fill as buildArea, with no guard argument and no exception wrapping.
   */
  public void buildAreaAround(int x, int y) {
    loaded = false;
    int minX = Coordinate.toSector(x - 6, (byte) -30);
    int maxX = Coordinate.toSector(6 + x, (byte) 83);
    int minY = Coordinate.toSector(y - 6, (byte) 10);
    int maxY = Coordinate.toSector(y + 6, (byte) -48);
    regionIds = new int[(maxX - minX + 1) * (maxY - minY + 1)];
    int index = 0;

    for (int tx = minX; tx <= maxX; tx++) {
      for (int ty = minY; ty <= maxY; ty++) {
        regionIds[index] = pack(tx, ty);
        index++;
      }
    }

  }


  /**
   * Decodes the default grid of 4 planes, 13 by 13.
   */
  public void loadTiles(BitBuffer packet) {
    decodeTileData(packet, 4, 13, 13, 519399154);
  }


  /**
   * Same square fill as buildArea, applied to the given instance.
   */
  public static void buildAreaFor(RegionMap regionMap, int x, int y) {
    if (regionMap == null) {
      regionMap.size();
    }

    regionMap.loaded = false;
    int minX = Coordinate.toSector(x - 6, (byte) -46);
    int maxX = Coordinate.toSector(6 + x, (byte) -87);
    int minY = Coordinate.toSector(y - 6, (byte) -36);
    int maxY = Coordinate.toSector(y + 6, (byte) -34);
    regionMap.regionIds = new int[(maxX - minX + 1) * (maxY - minY + 1)];
    int index = 0;

    for (int tx = minX; tx <= maxX; tx++) {
      for (int ty = minY; ty <= maxY; ty++) {
        regionMap.regionIds[index] = pack(tx, ty);
        index++;
      }
    }

  }


  public void loadTilesDefault(BitBuffer packet) {
    decodeTileData(packet, 4, 13, 13, -78621124);
  }


  /**
   * Same decode as decodeTileData, without guard checks or exception wrapping.
   */
  void readTiles(BitBuffer packet, int planes, int sizeX, int sizeY) {
    loaded = true;
    int length = checkedLength(ByteBuffer.readUShortStaticC(packet, -80072341), planes, sizeX, sizeY);
    BitBuffer.markBitsStatic(packet, (byte) 4);

    int count;
    for (count = 0; count < planes; count++) {
      for (int x = 0; x < sizeX; x++) {
        for (int y = 0; y < sizeY; y++) {
          if (1 == BitBuffer.readBitsStatic(packet, 1, -910046796)) {
            tiles[count][x][y] = BitBuffer.readBitsStatic(packet, 26, 654595080);
          } else {
            tiles[count][x][y] = -1;
          }
        }
      }
    }

    BitBuffer.alignToByte(packet, -2037731173);
    regionIds = new int[length];
    Arrays.fill(regionIds, -1);
    // count served as the plane index in the first pass; it is reset here so it counts distinct
    // keys from 0.
    count = 0;

    for (int p = 0; p < planes; p++) {
      for (int q = 0; q < sizeX; q++) {
        for (int r = 0; r < sizeY; r++) {
          int tile = tiles[p][q][r];
          if (-1 != tile) {
            int bx = TerrainData.unpackBits(tile, -2088305504);
            int by = Flags2.extractFlags(tile, -2130649328);
            int key = pack(Coordinate.toSector(bx, (byte) 104), Coordinate.toSector(by, (byte) -62));

            for (int k = 0; k < count; k++) {
              if (regionIds[k] == key) {
                key = -1;
                break;
              }
            }

            if (key != -1) {
              regionIds[count] = key;
              ++count;
            }
          }
        }
      }
    }
  }


  /**
   * Same decode as readTiles, with a separate key counter.
   */
  void readTilesFast(BitBuffer packet, int planes, int sizeX, int sizeY) {
    loaded = true;
    int length = checkedLength(ByteBuffer.readUShortStaticC(packet, -1055517426), planes, sizeX, sizeY);
    BitBuffer.markBitsStatic(packet, (byte) 87);

    for (int plane = 0; plane < planes; plane++) {
      for (int x = 0; x < sizeX; x++) {
        for (int y = 0; y < sizeY; y++) {
          if (1 == BitBuffer.readBitsStatic(packet, 1, -866579681)) {
            tiles[plane][x][y] = BitBuffer.readBitsStatic(packet, 26, 1948589036);
          } else {
            tiles[plane][x][y] = -1;
          }
        }
      }
    }

    BitBuffer.alignToByte(packet, -2001055688);
    regionIds = new int[length];
    Arrays.fill(regionIds, -1);
    int count = 0;

    for (int p = 0; p < planes; p++) {
      for (int q = 0; q < sizeX; q++) {
        for (int r = 0; r < sizeY; r++) {
          int tile = tiles[p][q][r];
          if (-1 != tile) {
            int bx = TerrainData.unpackBits(tile, -2088305504);
            int by = Flags2.extractFlags(tile, -2090640557);
            int key = pack(Coordinate.toSector(bx, (byte) -13), Coordinate.toSector(by, (byte) -23));

            for (int k = 0; k < count; k++) {
              if (regionIds[k] == key) {
                key = -1;
                break;
              }
            }

            if (key != -1) {
              regionIds[count] = key;
              ++count;
            }
          }
        }
      }
    }

  }


  public static int lowBitsMask(int i) {
    return i & 255;
  }


  /**
   * Same decode as readTilesFast.
   */
  void readTilesSlow(BitBuffer packet, int planes, int sizeX, int sizeY) {
    loaded = true;
    int length = checkedLength(ByteBuffer.readUShortStaticC(packet, -85887301), planes, sizeX, sizeY);
    BitBuffer.markBitsStatic(packet, (byte) 51);

    for (int plane = 0; plane < planes; plane++) {
      for (int x = 0; x < sizeX; x++) {
        for (int y = 0; y < sizeY; y++) {
          if (1 == BitBuffer.readBitsStatic(packet, 1, -935446910)) {
            tiles[plane][x][y] = BitBuffer.readBitsStatic(packet, 26, -508447026);
          } else {
            tiles[plane][x][y] = -1;
          }
        }
      }
    }

    BitBuffer.alignToByte(packet, -2101878870);
    regionIds = new int[length];
    Arrays.fill(regionIds, -1);
    int count = 0;

    for (int p = 0; p < planes; p++) {
      for (int q = 0; q < sizeX; q++) {
        for (int r = 0; r < sizeY; r++) {
          int tile = tiles[p][q][r];
          if (-1 != tile) {
            int bx = TerrainData.unpackBits(tile, -2088305504);
            int by = Flags2.extractFlags(tile, -2082202631);
            int key = pack(Coordinate.toSector(bx, (byte) 90), Coordinate.toSector(by, (byte) -30));

            for (int k = 0; k < count; k++) {
              if (regionIds[k] == key) {
                key = -1;
                break;
              }
            }

            if (key != -1) {
              regionIds[count] = key;
              ++count;
            }
          }
        }
      }
    }

  }


  /**
   * Clears the two SpotAnimation caches in this order; no RegionMap state changes.
   */
  public static void registerDefaults(int unused) {
    try {
      LruCache.clearAll(SpotAnimation.definitionCache);
      LruCache.clearAll(SpotAnimation.modelCache);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.af(" + ')');
    }
  }


  /**
   * Same as size(), but an exception is rethrown wrapped with the same tag that lengthOf uses.
   */
  public int sizeChecked(int unused) {
    try {
      return regionIds.length;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.ag(" + ')');
    }
  }


  /**
   * Same decode and wrapping as loadRegionsChecked, called on an instance.
   */
  public void loadTilesChecked(BitBuffer packet, int unused) {
    try {
      decodeTileData(packet, 4, 13, 13, -1906825040);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xk.aa(" + ')');
    }
  }


  /**
   * The bound is computed as a long, so planes*sizeX*sizeY cannot overflow int, and negative
   * dimensions count as 0. Example: 4, 13 and 13 give 676, so a header length of 676 passes and
   * 700 throws IllegalStateException.
   */
  private static int checkedLength(int length, int planes, int sizeX, int sizeY) {
    long max = (long) Math.max(planes, 0) * Math.max(sizeX, 0) * Math.max(sizeY, 0);
    if (length < 0 || length > max) {
      throw new IllegalStateException();
    }
    return length;
  }



}
