/*
 * Draws a minimap marker for each non-null tile on the scene's current plane, and loads the
 * sprites of one named entry in an archive group. Marker positions are offset by the client view
 * position divided by 32. The constructor only stores a level, an origin and a size, each times a
 * fixed multiplier.
 */
package unnamed;

public class SceneTileDrawer {
   static final int maxTiles = 34;
   public int originX;
   public int originY;
   public int sizeX;
   public int sizeY;
   public int level;
   static final String SEPARATOR = ",";
   public static Archive2 archive;

   static void renderTileModels(Scene scene, int x, int y, Camera angle, ValueConverter converter, int guard) {
      try {
         for(int tileX = 0; tileX < 1296729483 * scene.width; ++tileX) {
            if (guard >= -622888314) {
               return;
            }

            for(int tileY = 0; tileY < scene.height * -1269171107; ++tileY) {
               // Only non-null tiles of the current plane get a marker; hasBridge is asked for
               // each tile and picks how the marker position is computed.
               if (scene.tiles[scene.plane * -483624883][tileX][tileY] != null) {
                  if (guard >= -622888314) {
                     throw new IllegalStateException();
                  }

                  if (scene.hasBridge(-2087374717)) {
                     if (guard >= -622888314) {
                        throw new IllegalStateException();
                     }

                     // Tile-based position uses 4 units per tile plus 2, so tile 3 lands at 14
                     // before the view offset is subtracted.
                     ComponentFactory.drawMinimapMarker(x, y, 2 + tileX * 4 - 2106329293 * client.viewX / 32, 2 + tileY * 4 - -2126074583 * client.viewY / 32, angle, ElementType2.elements[0], converter, (byte) 90);
                  } else {
                     Vector3 position = ArrayKind.toWorldPosition(scene, Coordinate.toLocal(tileX, 1744931264), Coordinate.toLocal(tileY, 319964660), (byte) 106);
                     int localX = (int)position.x;
                     int localZ = (int)position.z;
                     // x and z are copied out before release, so the vector is not read
                     // afterwards; they are divided by 32, the same divisor applied to the view
                     // offset.
                     position.release();
                     ComponentFactory.drawMinimapMarker(x, y, localX / 32 - 2106329293 * client.viewX / 32, localZ / 32 - -2126074583 * client.viewY / 32, angle, ElementType2.elements[0], converter, (byte) 106);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ot.af(" + ')');
      }
   }

   SceneTileDrawer(int level, int originX, int originY, int sizeX, int sizeY) {
      // These defaults are all overwritten below; each stored field is its argument times a fixed
      // multiplier.
      this.originX = 1904983035;
      this.originY = 0;
      this.sizeX = 0;
      this.sizeY = 0;
      this.level = 0;
      this.level = -1519924349 * level;
      this.originX = originX * 1904983035;
      this.originY = originY * 1485655469;
      this.sizeX = sizeX * -2014204285;
      this.sizeY = sizeY * 73484471;
   }

   public static EntryData[] loadSpritesByName(Archive2 store, String group, String name, byte guard) {
      try {
         if (!Archive2.contains(store, group, name, 1946412001)) {
            if (guard <= 14) {
               throw new IllegalStateException();
            } else {
               // A missing group or name yields null rather than an exception.
               return null;
            }
         } else {
            int groupIndex = store.findIndex(group, -286483869);
            EntryData[] sprites;
            // buildAllEntries takes no arguments, so it depends on processBytes having just run
            // for this group; if that call fails, the result is null.
            if (!ModelLoader2.processBytes(store, groupIndex, store.findGroup(groupIndex, name, (byte) -40))) {
               if (guard <= 14) {
                  throw new IllegalStateException();
               }

               sprites = null;
            } else {
               sprites = ModelLoader2.buildAllEntries();
            }

            return sprites;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ot.ab(" + ')');
      }
   }
}
