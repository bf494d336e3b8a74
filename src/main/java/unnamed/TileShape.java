/*
 * Defines sixteen fixed tile shapes with ids 0 to 15, each stored multiplied by a constant,
 * alongside static helpers that work on shared client state. The helpers clear the walk
 * destination, build a RequestGroup for an archive, step projectiles each cycle, check friend
 * membership and seed an 8x8 block of tile flags from its neighbours. They keep no state of their
 * own and read and write fields on client, Settings2 and other classes.
 */
package unnamed;

public class TileShape {

   static final TileShape FLOOR = new TileShape(1);
   static final TileShape ROOF_DIAGONAL = new TileShape(10);
   static final TileShape NONE = new TileShape(0);
   static final TileShape WALL_CORNER = new TileShape(4);
   static final TileShape WALL_DECORATION = new TileShape(5);
   static final TileShape FLOOR_DECORATION = new TileShape(6);
   static final TileShape FLOOR_DIAGONAL = new TileShape(7);
   static final TileShape ROOF = new TileShape(8);
   static final TileShape ROOF_SLOPE = new TileShape(9);
   static final TileShape WALL_DIAGONAL = new TileShape(3);
   static final TileShape ROOF_DECORATION = new TileShape(12);
   static final TileShape ROOF_SLANT = new TileShape(13);
   static final TileShape ROOF_SLANT_CORNER = new TileShape(14);
   static final TileShape ROOF_TOP = new TileShape(15);
   int id;
   static final TileShape ROOF_CORNER = new TileShape(11);
   public static final int MAP_FLOOR = 47;
   static final int MAP_CEILING = 201;
   static RequestGroup pendingLoad;
   static final TileShape WALL = new TileShape(2);
   public static final int MAP_LIMIT = 61;


   TileShape(int id) {
      this.id = id * -1305022761;
   }

   public static int getSize(Archive archive) {
      return archive.parents.length;
   }

   // clears the destination once the target stands on its tile
   static void resetScroll(int dummy) {
      try {
         // With no target found the destination is cleared at once. With a target, it is cleared
         // only when both scaled destination coordinates equal the target's scaled local position
         // shifted right by 7; a scaled localX of 1664 matches destinationX 13.
         Npc target = ModelLoader.findTarget(-1477207973);
         if(null != target) {
            if(dummy != -806820883) {
               throw new IllegalStateException();
            }

            if(1698720137 * client.destinationX != target.localX * -1547553299 >> 7 || -1296391725 * client.destinationY != -1272026483 * target.localY >> 7) {
               return;
            }

            if(dummy != -806820883) {
               return;
            }
         }

         client.destinationX = 0;
         client.destinationY = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cc.cb(" + ')');
      }
   }

   public static double getScale(TimedValue timedValue) {
      return timedValue.value;
   }

   static RequestGroup createScene(int archiveId, boolean cacheGroups, boolean cacheFiles, boolean verifyChecksums, boolean highPriority, byte dummy) {
      try {
         SectorStore store = null;
         // Without a data file the store stays null and the RequestGroup is built with no disk
         // store; with one, the store uses this archive's own entry in Tables.indexFiles.
         if(null != Settings2.dataFile) {
            if(dummy == 2) {
               throw new IllegalStateException();
            }

            store = new SectorStore(archiveId, Settings2.dataFile, Tables.indexFiles[archiveId], 1000000);
         }

         return new RequestGroup(store, ConstantsA.archiveLoader, InputUtil.renderCache, archiveId, cacheGroups, cacheFiles, verifyChecksums, highPriority, false);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cc.ad(" + ')');
      }
   }

   static final void processProjectiles(byte dummy) {
      try {
         // A projectile is removed once the cycle exceeds its getMoveId value. It is advanced by
         // the frame delta and placed into the world collision map at its current position once
         // the cycle reaches its getPackedX value. Otherwise it is left untouched this cycle.
         for(MovingEntity projectile = (MovingEntity)client.projectiles.first(); null != projectile; projectile = (MovingEntity)LinkedQueue.next(client.projectiles)) {
            if(dummy != 0) {
               throw new IllegalStateException();
            }

            if(1612595797 * client.cycle > projectile.getMoveId((short)0)) {
               if(dummy != 0) {
                  throw new IllegalStateException();
               }

               projectile.remove();
            } else if(client.cycle * 1612595797 >= MovingEntity.getPackedX(projectile, (byte)0)) {
               if(dummy != 0) {
                  throw new IllegalStateException();
               }

               projectile.advanceMovement(client.worldView, 1612595797 * client.cycle, client.frameDelta * -322689719, (byte)1);
               CollisionMap.addEntity(AbstractEntry.sharedCache.world, projectile.getScaledX((byte)0), (int)projectile.currentX, (int)projectile.currentZ, (int)projectile.currentY, 60, projectile, projectile.getHeading((byte)0), -1L, false);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cc.cf(" + ')');
      }
   }

   public static boolean canReach(FriendManager manager, Definition definition) {
      if(manager == null) {
         manager.isReadyAlt();
      }

      // A null definition always gives false; otherwise the answer is whether the manager's
      // friends contain it.
      if(definition == null) {
         return false;
      } else if(manager.friends.contains(definition, (byte)10)) {
         return true;
      } else {
         return false;
      }
   }

   // clears an 8x8 block, then fills its edges from the neighbouring blocks
   static final void copyTileFlags(int[][][] flags, int level, int x, int y, int dummy) {
      try {
         // x+7 and y+7 must be valid indices on that level, or the array access fails and is
         // wrapped by the catch.
         for(int dx = 0; dx < 8; ++dx) {
            for(int dy = 0; dy < 8; ++dy) {
               flags[level][dx + x][y + dy] = 0;
            }
         }

         if(x > 0) {
            if(dummy != -1790487635) {
               throw new IllegalStateException();
            }

            // The edge loops start at 1, leaving the corner tile to the checks below. For x=8,
            // y=16 this copies flags[level][7][17..23] into flags[level][8][17..23].
            for(int i = 1; i < 8; ++i) {
               if(dummy != -1790487635) {
                  return;
               }

               flags[level][x][y + i] = flags[level][x - 1][i + y];
            }
         }

         if(y > 0) {
            if(dummy != -1790487635) {
               throw new IllegalStateException();
            }

            for(int i = 1; i < 8; ++i) {
               if(dummy != -1790487635) {
                  throw new IllegalStateException();
               }

               flags[level][i + x][y] = flags[level][i + x][y - 1];
            }
         }

         if(x > 0) {
            if(dummy != -1790487635) {
               throw new IllegalStateException();
            }

            // The corner takes the first non-zero value among its x-1, y-1 and diagonal
            // neighbours, in that order, and stays 0 if all three are 0 or outside the array.
            if(0 != flags[level][x - 1][y]) {
               if(dummy != -1790487635) {
                  throw new IllegalStateException();
               }

               flags[level][x][y] = flags[level][x - 1][y];
               return;
            }
         }

         if(y > 0 && flags[level][x][y - 1] != 0) {
            if(dummy != -1790487635) {
               throw new IllegalStateException();
            }

            flags[level][x][y] = flags[level][x][y - 1];
         } else if(x > 0) {
            if(dummy != -1790487635) {
               return;
            }

            if(y > 0) {
               if(dummy != -1790487635) {
                  return;
               }

               if(flags[level][x - 1][y - 1] != 0) {
                  flags[level][x][y] = flags[level][x - 1][y - 1];
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cc.as(" + ')');
      }
   }
}
