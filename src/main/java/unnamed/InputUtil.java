/*
 * Chooses which index an Entity ends up with as selected after a menu or interaction step, and
 * adds two small text helpers: a multiply-by-31 string hash and an ASCII digit test.
 * handleMenuAction tries its target sources in a fixed priority inside a labelled block and leaves
 * the block at the first source that gives a result. It then falls back to the entity's pending
 * queue, and finally to the current selection. The outcome is written back to selectedIndex, and
 * to lastSelected when the chosen source was flagged.
 */
package unnamed;

public class InputUtil {
   static final int SEED_A = 17;
   static Renderer2 renderer;
   int widthCounter;
   static final int SEED_B = 29;
   static ResourceStore renderCache;
   int heightCounter;
   static final int SEED_C = 31;
   int sizeCounter;
   public static final int SEED_D = 37;

   /**
    * Resolves the entity's next selected index. The order is a direct interaction, then the centre
    * of an alternate target rectangle, then a menu target (loc, npc or player model, explicit menu
    * index), then the pending queue, then the existing selection. The guard argument must stay
    * below the tested bound, or the method throws or returns early at several points. The Scene
    * argument is passed on to every angle calculation as the viewer's scene.
    */
   static final void handleMenuAction(Scene scene, Entity entity, int guard) {
      try {
         // targetIndex -1 means no source has produced a target yet. flagged records whether the
         // winning source reported isFlagged, and that later decides whether lastSelected is
         // updated.
         int targetIndex = -1;
         boolean flagged = false;
         // Each source that yields a target leaves through break resolve, so later sources are
         // tried only when the earlier ones gave nothing.
         resolve: {
            if(entity.hasInteractA(1857490025)) {
               if(guard >= -1317666184) {
                  throw new IllegalStateException();
               }

               // A direct interaction wins outright. Its id and flag are read before
               // Entity.resetInteract runs, so both values come from the interaction as it stood
               // before the reset.
               if(entity.hasInteractB(1542551662)) {
                  targetIndex = entity.getInteractId(162820460);
                  flagged = entity.isFlagged(1386776059);
                  Entity.resetInteract(entity, -983329598);
                  break resolve;
               }
            }

            // The alternate-target branch runs only when Entity.isMenuReady holds and the entity
            // reports an alternate target.
            if(Entity.isMenuReady(entity, 1718590827)) {
               if(guard >= -1317666184) {
                  return;
               }

               if(entity.hasAltTarget((byte)55)) {
                  if(guard >= -1317666184) {
                     return;
                  }

                  Scene targetScene = scene;
                  // Each edge is shifted by the scene base before Coordinate.toCentre. The right
                  // and bottom edges add width-1 and height-1, so the four values bound the
                  // rectangle inclusively; a 1x1 target gives equal left and right.
                  int left = Coordinate.toCentre(entity.getTargetX(1254222995) - targetScene.baseX * -1444178379, 744949980);
                  int top = Coordinate.toCentre(entity.getTargetY(695894775) - -351145363 * targetScene.baseY, -1642766449);
                  int right = Coordinate.toCentre(entity.getTargetX(1254222995) + (entity.getTargetWidth((byte)31) - 1) - -1444178379 * targetScene.baseX, 791326245);
                  int bottom = Coordinate.toCentre(entity.getTargetY(-423127899) + (entity.getTargetHeight((byte) -83) - 1) - targetScene.baseY * -351145363, 882389400);
                  // The midpoint uses integer division: left 10 and right 13 give 11. The angle is
                  // computed toward that point, with the target scene as the destination scene.
                  int found = BitReader.computeAngleBetween(entity, scene, targetScene, (left + right) / 2, (top + bottom) / 2, (byte)1);
                  int resolved;
                  // A result of -1 is treated as no answer, and the current selection, read
                  // through its multiplier, is kept as the target.
                  if(-1 == found) {
                     if(guard >= -1317666184) {
                        throw new IllegalStateException();
                     }

                     resolved = 677773095 * entity.selectedIndex;
                  } else {
                     resolved = found;
                  }

                  targetIndex = resolved;
                  flagged = entity.isFlagged(-1123446094);
                  // Both reads above happen before setState clears the state, so the flag belongs
                  // to this target.
                  Entity.setState(entity, false, 51205404);
                  break resolve;
               }
            }

            // The menu link type picks the scene and the table the target model comes from. LOC
            // uses ConfigEntry.findScene and locs, NPC uses NamedDef.resolveScene and npcs, and
            // PLAYER uses the shared scene's players table. Any other type leaves target null.
            if(entity.hasMenuTarget(-685442936)) {
               if(guard >= -1317666184) {
                  throw new IllegalStateException();
               }

               Scene menuScene = null;
               int lastX = -1;
               int lastY = -1;
               ModelEntity target = null;
               if(entity.getMenuType(-1217021755) == LinkType.LOC) {
                  if(guard >= -1317666184) {
                     throw new IllegalStateException();
                  }

                  menuScene = ConfigEntry.findScene(entity.readMenuId((short)148), client.scenes, -139095293);
                  target = (ModelEntity)menuScene.locs.lookup(entity.readMenuId((short)148));
               } else if(entity.getMenuType(1812366758) == LinkType.NPC) {
                  if(guard >= -1317666184) {
                     throw new IllegalStateException();
                  }

                  int menuId = entity.readMenuId((short)148);
                  menuScene = NamedDef.resolveScene(menuId, client.scenes, -1248209298);
                  target = (ModelEntity)menuScene.npcs.lookup(menuId);
               } else if(entity.getMenuType(-1853778300) == LinkType.PLAYER) {
                  int menuId = entity.readMenuId((short)148);
                  menuScene = AbstractEntry.sharedCache;
                  target = (ModelEntity)menuScene.players.lookup(menuId);
               }

               // A resolved model gives an angle toward its computed offsets. Without a model, an
               // explicit menu index is used when it is not -1. Otherwise a set pendingReset only
               // clears the pending data and the flag, and targetIndex stays -1.
               if(target != null) {
                  if(guard >= -1317666184) {
                     throw new IllegalStateException();
                  }

                  int angle = BitReader.computeAngleBetween(entity, scene, menuScene, target.computeOffset(311606126), target.getOffsetForLevel(-1485838393), (byte)1);
                  int chosen;
                  if(angle == -1) {
                     if(guard >= -1317666184) {
                        throw new IllegalStateException();
                     }

                     chosen = 677773095 * entity.selectedIndex;
                  } else {
                     chosen = angle;
                  }

                  targetIndex = chosen;
               } else if(entity.getMenuIndex((byte) -20) != -1) {
                  if(guard >= -1317666184) {
                     throw new IllegalStateException();
                  }

                  targetIndex = entity.getMenuIndex((byte) -3);
               } else if(entity.pendingReset) {
                  entity.clearPending((byte)23);
                  entity.pendingReset = false;
               }
            }
         }

         // The pending queue is consulted only when no earlier source produced a target and
         // pendingCount, read through its multiplier, is positive. An entry is taken only if
         // hasPending confirms one.
         if(-1 == targetIndex && -1798356091 * entity.pendingCount > 0) {
            if(guard >= -1317666184) {
               throw new IllegalStateException();
            }

            if(entity.hasPending((byte)1)) {
               targetIndex = entity.takePending(1593126723);
            }
         }

         int nextIndex;
         if(targetIndex != -1) {
            if(guard >= -1317666184) {
               throw new IllegalStateException();
            }

            nextIndex = targetIndex;
         } else {
            // With no target found, the current selection is reused. It is read through one
            // multiplier and stored back through another, so every read and write of selectedIndex
            // has to use these same paired constants.
            nextIndex = 677773095 * entity.selectedIndex;
         }

         entity.selectedIndex = -1685749609 * nextIndex;
         if(flagged) {
            if(guard >= -1317666184) {
               return;
            }

            // lastSelected copies the new selection only when the winning source was flagged and
            // holdCount, read through its multiplier, is positive.
            if(-909895021 * entity.holdCount > 0) {
               if(guard >= -1317666184) {
                  throw new IllegalStateException();
               }

               entity.lastSelected = entity.selectedIndex * -1169438953;
            }
         }
      } catch (RuntimeException ex) {
         // Any runtime failure is rethrown wrapped with this method's tag, so the caller sees one
         // error type.
         throw ErrorWrapper.wrap(ex, "eb.bs(" + ')');
      }
   }

   /**
    * Hashes the characters by multiplying the running value by 31 and adding each char, the same
    * formula String.hashCode uses. An empty sequence gives 0. Overflow wraps silently in int
    * arithmetic.
    */
   public static int hashString(CharSequence sequence, byte guard) {
      try {
         int length = sequence.length();
         int hash = 0;

         for(int index = 0; index < length; ++index) {
            if(guard <= 13) {
               throw new IllegalStateException();
            }

            // (hash << 5) - hash is hash * 31. For "ab": 0*31+97 = 97, then 97*31+98 = 3105.
            hash = (hash << 5) - hash + sequence.charAt(index);
         }

         return hash;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "eb.al(" + ')');
      }
   }

   /**
    * Returns true only for '0' through '9' (codes 48 to 57). Any other char, including non-ASCII
    * digits, gives false.
    */
   public static boolean isDigit(char ch, byte guard) {
      try {
         if(ch >= 48) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            if(ch <= 57) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "eb.ay(" + ')');
      }
   }

   InputUtil() {}
}
