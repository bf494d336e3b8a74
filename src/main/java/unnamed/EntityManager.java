/*
 * Keeps a group of Npc entries in one list and applies group-wide state to all of them: a tile
 * location and plane, a colour tint with offsets, a clip area, a target buffer, menu options,
 * pathing slots and a move type. Most instance methods store a new value in a field and then loop
 * over entities, pushing it to each entry; createEntity builds new entries from the fields as they
 * stand at that moment. Chat text, animations, health bars, hitsplats and movement are broadcast
 * to every entry the same way. Adding and removing entries through addEntity and
 * removeEntityChecked posts RuneLite spawn and despawn events and keeps the static localPlayer
 * reference in step. Many methods exist in several copies that differ only in an extra check
 * argument or in the label passed to ErrorWrapper.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

// Integer fields here and in the referenced classes hold values multiplied by fixed keys.
public class EntityManager implements RenderTarget {
   /**
    * Keyed vertical tint offset. The default -1854144323 equals -1 times 1854144323, the
    * multiplier setOffset writes with, so a fresh or reset manager holds the same word setOffset
    * would store for y = -1, matching the -1 the reset methods pass to applyColors.
    */
   int offsetY;
   /**
    * Written as value times 1621593763 and read back times -157772533. isVisible, isEnabled and
    * isFlagged compare the read value with -1, and setPosition passes it to
    * Coordinate.applyPackedLocal before overwriting it.
    */
   int phase;
   /**
    * Group tile and plane. Entries are placed at tileX and tileY minus their own scene base, and
    * this plane is copied to each entry whenever one is moved, placed or created.
    */
   Coordinate location;
   /**
    * Static, so it is shared by every manager. onPlayerSpawn sets it when the spawned entry's id
    * matches client.localPlayerIndex, and onPlayerDespawn, clearLocalPlayer and reset clear it.
    */
   public static Npc localPlayer;
   /**
    * Set to 0 by the resetState-style methods.
    */
   byte mode;
   /**
    * Final tint object changed in place by HslColor.assignTo and HslColor.clearState, so the same
    * instance is handed to every entry through applyColors.
    */
   final HslColor hsl;
   /**
    * Last buffer given to setTarget, assignTarget or setCamera. createEntity hands it to new
    * entries only when it is non-null, and the reset methods set it back to null.
    */
   ByteBuffer target;
   /**
    * Group menu options: three empty strings after construction or a full reset. setOptions and
    * its copies may replace it with an array of any length.
    */
   String[] options;
   /**
    * Written into slot 0 of each entry's moveTypes by createEntity and by the full reset methods.
    * The resetState-style methods put it back to HitType.ONE.
    */
   HitType moveType;
   /**
    * Keyed like the other ints: written times -1618281969 and read times 431142127. It is then
    * compared with client.currentSceneId or client.localPlayerIndex.
    */
   int sceneId;
   /**
    * Keyed horizontal tint offset. Its default 1704655051 equals -1 times -1704655051, the
    * multiplier setOffset writes with.
    */
   int offsetX;
   /**
    * Raw list of the group's entries. Methods cast each item to Npc or Entity. Nothing stops the
    * same entry being added twice, and remove drops only one occurrence.
    */
   final ArrayList entities;
   /**
    * Slot state that applyAction decodes and applySlots copies into entries. It is reset by every
    * reset method.
    */
   SlotState pathing;
   /**
    * Null until addClipArea, addClipAreaAlt or expandClipArea first runs. While it is set,
    * createEntity gives each new entry its own InterpolatedByte built from it.
    */
   InterpolatedByte clipArea;
   public static final int STATE_ACTIVE = 2;
   public static final int STATE_IDLE = 0;

   /**
    * Clears the clip area, tint, target and list. Unlike resetAll, it leaves offsets, options and
    * pathing alone and pushes nothing to the entries before they are dropped.
    */
   void reset(byte unused) {
      // The shared local-player reference is cleared, before this manager's own state, when it is
      // one of this manager's entries.
      if(this.entities.contains(localPlayer)) {
         this.clearLocalPlayer();
      }

      try {
         this.clipArea = null;
         HslColor.clearState(this.hsl);
         this.target = null;
         this.entities.clear();
      } catch (RuntimeException e) {
         // Any RuntimeException in the body is rethrown wrapped by ErrorWrapper, with a label
         // naming the method; every try block in this class follows this pattern.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.az(").append(')').toString());
      }
   }

   /**
    * Posts the spawn event and records localPlayer before the entry joins the list. No group state
    * is applied here, so the entry keeps whatever state it already carries.
    */
   void addEntity(Npc player, int unused) {
      this.onPlayerSpawn(player);

      try {
         this.entities.add(player);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ab(").append(')').toString());
      }
   }

   void setOptions(String[] values) {
      // Each entry gets its own copy, so later changes to one entry's array reach neither the
      // group's array nor another entry's. An empty values array gives every entry an empty
      // options array.
      this.options = Arrays.copyOf(values, values.length);

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.options = Arrays.copyOf(values, values.length);
      }

   }

   /**
    * Static form of sendChatMessage. It uses the same filtering, overhead text, text-blocking rule
    * and single log event, but keeps shown as an int flag.
    */
   public static void sendPlayerChat(EntityManager src, int packed, MapCoords location, boolean tickChar, String message, byte[] format) {
      if(src == null) {
         src.clearPlayers();
         return;
      }

      int shown = 0;
      String name = null;

      for(int i = 0; i < src.entities.size(); ++i) {
         Npc player = (Npc)src.entities.get(i);
         if(null != player.definition && null != player.appearance) {
            boolean ignored = false;
            if(location.checkIgnore && GameEnums.ignoreList.contains(player.definition, -1181618808)) {
               ignored = true;
            }

            if(!ignored && 1746877283 * client.chatEffectsMode == 0 && !player.hidden) {
               shown = 1;
               name = player.definition.getLabel(959181506);
               player.overheadText = message.trim();
               player.textColor = (packed >> 8) * 743710599;
               player.textEffect = (packed & 255) * 77157821;
               player.textCycle = 136918638;
               player.textColors = ByteUtil.unpack(format, (byte)0);
               player.textRestricted = tickChar;
               player.textBlocked = player.index * -1315528093 != -2130951373 * client.localPlayerIndex && location.checkIgnore && !client.chatFilterText.isEmpty() && message.toLowerCase().indexOf(client.chatFilterText) == -1;
            }
         }
      }

      if(shown != 0 && null != name) {
         int type;
         if(location.altType) {
            type = tickChar?91:1;
         } else {
            type = tickChar?90:2;
         }

         if(location.prefixId * 1654631897 != -1) {
            Logger.logEvent(type, FileIds.getPrefix(1654631897 * location.prefixId, (byte)-25) + name, message, 1604011846);
         } else {
            Logger.logEvent(type, name, message, 1208268826);
         }

      }
   }

   /**
    * Empties the list without despawn events and without touching localPlayer.
    */
   void clearEntities(byte unused) {
      try {
         this.entities.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.as(").append(')').toString());
      }
   }

   /**
    * Changes only the group plane. Entries pick it up the next time they are moved, placed or
    * created.
    */
   void setPlane(int plane, int unused) {
      try {
         this.location.plane = -1004595279 * plane;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.aq(").append(')').toString());
      }
   }

   /**
    * Puts message over each entry that has a definition and an appearance and is not hidden. When
    * location.checkIgnore is set, entries on the ignore list are skipped. Nothing is shown unless
    * client.chatEffectsMode reads zero. One chat log event follows for the whole group, named
    * after the last entry shown, so a message to many entries is logged only once.
    */
   void sendChatMessage(int x, MapCoords location, boolean tickChar, String message, byte[] format) {
      boolean shown = false;
      String name = null;

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         if(null != player.definition && null != player.appearance) {
            boolean ignored = false;
            if(location.checkIgnore && GameEnums.ignoreList.contains(player.definition, -1181618808)) {
               ignored = true;
            }

            if(!ignored && 1746877283 * client.chatEffectsMode == 0 && !player.hidden) {
               shown = true;
               name = player.definition.getLabel(1039959427);
               player.overheadText = message.trim();
               // x packs a colour above its low byte and an effect in its low byte. For x = 515,
               // the colour is 515 >> 8 = 2 and the effect is 515 & 255 = 3; each is stored keyed.
               player.textColor = (x >> 8) * 743710599;
               player.textEffect = (x & 255) * 77157821;
               player.textCycle = 136918638;
               player.textColors = ByteUtil.unpack(format, (byte)0);
               player.textRestricted = tickChar;
               // Set true only for entries other than the local player, when ignore checking is
               // on, the filter text is non-empty and the lower-cased message does not contain it.
               // With filter abc, the message ABC now gives false and the message hi gives true.
               player.textBlocked = player.index * -1315528093 != -2130951373 * client.localPlayerIndex && location.checkIgnore && !client.chatFilterText.isEmpty() && message.toLowerCase().indexOf(client.chatFilterText) == -1;
            }
         }
      }

      if(shown && null != name) {
         int type;
         // Log type: altType with tickChar gives 91, altType alone gives 1, tickChar alone gives
         // 90, and neither gives 2.
         if(location.altType) {
            type = tickChar?91:1;
         } else {
            type = tickChar?90:2;
         }

         // When prefixId, read back through its multiplier, is anything other than -1, the text
         // from FileIds.getPrefix is put in front of the name in the log.
         if(location.prefixId * 1654631897 != -1) {
            Logger.logEvent(type, FileIds.getPrefix(1654631897 * location.prefixId, (byte)-48) + name, message, 1802083530);
         } else {
            Logger.logEvent(type, name, message, 1246997290);
         }

      }
   }

   /**
    * Adds or updates health bar id on every entry, stamped with the current client.cycle.
    * shiftAllEntities, shiftEntities2 and shiftEntities3 do the same.
    */
   void shiftEntities(int id, int delay, int height, int dx, int dy) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.updateHealthBar(id, client.cycle * 1612595797, delay, height, dx, dy, 1874940363);
      }

   }

   /**
    * Starts a forced move on every entry from (startX, startY) to (endX, endY) over cycles
    * startCycle to endCycle. The points are offsets from the group tile, made local to each
    * entry's scene. Example: group tileX 3200 in a scene with baseX 3136 gives baseX 64, so startX
    * 2 and endX 5 store 66 and 69 in keyed form.
    */
   void placeEntities(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Scene scene = player.getScene((byte)98);
         int baseX = this.location.tileX * 1870919123 - scene.baseX * -1444178379;
         int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
         player.moveStartX = -896779669 * (baseX + startX);
         player.moveStartY = (baseY + startY) * 749833987;
         player.moveEndX = 1685383399 * (baseX + endX);
         player.moveEndY = (baseY + endY) * -441508695;
         player.moveStartCycle = startCycle * -1146707731;
         player.moveEndCycle = endCycle * -590932479;
         player.moveDirection = 1569538929 * direction;
         // Zero is stored without a multiplier, since zero times any key is still zero. The path
         // length at the animation is reset, as the path itself is by setDestination.
         player.pathLengthAtAnimation = 0;
         // The destination is read back from the end fields stored just above, so it is the end
         // point of the same move. The plane is copied afterwards.
         player.setDestination(player.moveEndX * 801221335, player.moveEndY * -1067628647, -1891441366);
         player.plane = this.location.plane * 294971065;
      }

   }

   /**
    * Builds an empty group with three empty options, fresh location, tint and pathing objects, the
    * default offsets and no clip area. The list starts with room for one entry and grows as
    * needed.
    */
   EntityManager(int sceneId) {
      this.phase = 0;
      this.location = new Coordinate();
      this.options = new String[3];
      this.sceneId = 1618281969;
      this.pathing = new SlotState();
      this.hsl = new HslColor();
      this.offsetX = 1704655051;
      this.offsetY = -1854144323;
      this.clipArea = null;
      this.entities = new ArrayList(1);
      // Replaces the earlier default 1618281969, which is -1 times this multiplier, with the keyed
      // form of the argument.
      this.sceneId = sceneId * -1618281969;
      Arrays.fill(this.options, "");
   }

   /**
    * Puts the group back to its defaults and pushes them to every entry. The clip area is dropped
    * from the group and from each entry, the offsets return to their -1 defaults with a cleared
    * tint, the move type becomes ONE, pathing is reset and the options become three empty strings.
    * Only the group's target is cleared; entries keep theirs. Entries stay in the list, and each
    * gets updateMove(-1, 0). clearAndReset, clearAndRebuild and resetEntities repeat these steps.
    */
   void resetAll(int unused) {
      try {
         this.clipArea = null;
         this.offsetX = 1704655051;
         this.offsetY = -1854144323;
         HslColor.clearState(this.hsl);
         this.target = null;
         this.moveType = HitType.ONE;
         this.pathing.reset((byte)12);
         Arrays.fill(this.options, "");

         for(int i = 0; i < this.entities.size(); ++i) {
            Npc player = (Npc)this.entities.get(i);
            player.interpolator = null;
            Entity.applyColors(player, -1, -1, this.hsl, 1267335609);
            player.moveTypes[0] = this.moveType;
            player.applySlots(this.pathing, -1590653909);
            // copyOf with length 3 gives each entry a fresh array of three empty strings, separate
            // from the group's array.
            player.options = Arrays.copyOf(this.options, 3);
            Priority.updateMove(player, -1, 0, -835845865);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ae(").append(')').toString());
      }
   }

   /**
    * Returns the group plane read back through its multiplier; getMaximum and getCount return the
    * same value.
    */
   @Override
   public int getIndexOf(int unused) {
      try {
         return this.location.plane * -210579119;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ay(").append(')').toString());
      }
   }

   /**
    * Same as placeEntities.
    */
   void placeEntitiesAlt(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Scene scene = player.getScene((byte)46);
         int baseX = this.location.tileX * 1870919123 - scene.baseX * -1444178379;
         int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
         player.moveStartX = -896779669 * (baseX + startX);
         player.moveStartY = (baseY + startY) * 749833987;
         player.moveEndX = 1685383399 * (baseX + endX);
         player.moveEndY = (baseY + endY) * -441508695;
         player.moveStartCycle = startCycle * -1146707731;
         player.moveEndCycle = endCycle * -590932479;
         player.moveDirection = 1569538929 * direction;
         player.pathLengthAtAnimation = 0;
         player.setDestination(player.moveEndX * 801221335, player.moveEndY * -1067628647, -1530252674);
         player.plane = this.location.plane * 294971065;
      }

   }

   /**
    * Stores target on the group. Entries receive it only when check equals 1555374895; for any
    * other value the loop stops before its first pass, and existing entries keep their old target.
    */
   void setCamera(ByteBuffer target, int check) {
      try {
         this.target = target;

         for(int i = 0; i < this.entities.size() && check == 1555374895; ++i) {
            ((Npc)this.entities.get(i)).setTarget(this.target, -1316125685);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ap(").append(')').toString());
      }
   }

   /**
    * True only while phase reads -1, as in isVisible. In that state a check of 1 or less throws,
    * and the exception is rethrown wrapped.
    */
   @Override
   public boolean isFlagged(byte check) {
      try {
         boolean flagged;
         if(-157772533 * this.phase == -1) {
            if(check <= 1) {
               throw new IllegalStateException();
            }

            flagged = true;
         } else {
            flagged = false;
         }

         return flagged;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ac(").append(')').toString());
      }
   }

   /**
    * Decodes slot data for id from buffer into the shared pathing state, then copies it to every
    * entry through updateAll. 1041343536 is above updateAll's limit of 1002757669, so the copy
    * runs.
    */
   void applyAction(int id, BitBuffer buffer, int unused) {
      try {
         this.pathing.decode(id, buffer, (byte)2);
         this.updateAll(1041343536);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ai(").append(')').toString());
      }
   }

   /**
    * placeEntities with a check. A check of 1409101674 or more throws on the first entry, so no
    * entry changes; with an empty list, no check is made.
    */
   void positionEntity(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction, int check) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            if(check >= 1409101674) {
               throw new IllegalStateException();
            }

            Npc player = (Npc)this.entities.get(i);
            Scene scene = player.getScene((byte)8);
            int baseX = this.location.tileX * 1870919123 - scene.baseX * -1444178379;
            int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
            player.moveStartX = -896779669 * (baseX + startX);
            player.moveStartY = (baseY + startY) * 749833987;
            player.moveEndX = 1685383399 * (baseX + endX);
            player.moveEndY = (baseY + endY) * -441508695;
            player.moveStartCycle = startCycle * -1146707731;
            player.moveEndCycle = endCycle * -590932479;
            player.moveDirection = 1569538929 * direction;
            player.pathLengthAtAnimation = 0;
            player.setDestination(player.moveEndX * 801221335, player.moveEndY * -1067628647, -1893287312);
            player.plane = this.location.plane * 294971065;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.am(").append(')').toString());
      }
   }

   /**
    * Each entry is looked up again by index in client.players, and entries no longer found there
    * are skipped.
    */
   void refreshEntities(int x, int y, boolean isLocal) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         Npc player = EntityLookup.find(entity.index * -1315528093, client.players, 142211213);
         if(player != null) {
            // An x or y of -1 means no interaction, so it is cleared. The current one is also
            // stopped only for a local update.
            if(-1 == x || y == -1) {
               player.clearInteraction(2140242708);
               if(isLocal) {
                  Entity.stopInteraction(player, 112932728);
               }
               continue;
            }

            // Both coordinates are valid here, and isLocal is passed through to the new
            // interaction.
            player.setInteraction(x, y, isLocal, (byte)1);
         }
      }

   }

   /**
    * Adds timed effect id in slot on every entry, stamped with the current client.cycle.
    * animateAll, moveAll and animateEntities2 do the same.
    */
   void animateEntities(int id, int slot, int delay, int height, byte unused) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            Entity entity = (Entity)this.entities.get(i);
            entity.addTimedEffect(id, slot, client.cycle * 1612595797, delay, height, 1694102512);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ak(").append(')').toString());
      }
   }

   /**
    * Same as shiftEntities.
    */
   void shiftAllEntities(int id, int delay, int height, int dx, int dy, int unused) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            Entity entity = (Entity)this.entities.get(i);
            entity.updateHealthBar(id, client.cycle * 1612595797, delay, height, dx, dy, 1874940363);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.av(").append(')').toString());
      }
   }

   /**
    * Stores the plane keyed without touching entries. setPlane, setPlaneBase and setPlaneValue
    * store the same value.
    */
   void setLevel(int plane) {
      this.location.plane = -1004595279 * plane;
   }

   /**
    * Same as setOptions.
    */
   void applyOptions(String[] values) {
      this.options = Arrays.copyOf(values, values.length);

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.options = Arrays.copyOf(values, values.length);
      }

   }

   /**
    * setOptions with a check. When check is 9 and there are entries, it throws before the first
    * entry, after the group's own options have already been replaced.
    */
   void setOptionsChecked(String[] values, byte check) {
      try {
         this.options = Arrays.copyOf(values, values.length);

         for(int i = 0; i < this.entities.size(); ++i) {
            if(check == 9) {
               throw new IllegalStateException();
            }

            Npc player = (Npc)this.entities.get(i);
            player.options = Arrays.copyOf(values, values.length);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ah(").append(')').toString());
      }
   }

   /**
    * Stores x and y keyed, sets the tint, and reapplies both to every entry. Entries receive the
    * offsets read back through the paired multipliers rather than x and y directly, so the group
    * fields and the entries stay in step.
    */
   void setOffset(int x, int y, byte hue, byte saturation, byte lightness, byte amount, int unused) {
      try {
         this.offsetX = x * -1704655051;
         this.offsetY = y * 1854144323;
         HslColor.assignTo(this.hsl, hue, saturation, lightness, amount);

         for(int i = 0; i < this.entities.size(); ++i) {
            Npc player = (Npc)this.entities.get(i);
            Entity.applyColors(player, this.offsetX * 190337821, this.offsetY * -800586389, this.hsl, 833690333);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.bn(").append(')').toString());
      }
   }

   /**
    * Sets the group clip range and the same range on every entry, first giving entries that have
    * none a new InterpolatedByte. When no clip area exists yet, a non-zero check returns before
    * anything changes. When one exists, a non-zero check throws on the first entry after the
    * group's range has already been reset.
    */
   void addClipArea(int x, int y, int z, byte width, byte height, boolean fill, byte check) {
      try {
         if(null == this.clipArea) {
            if(check != 0) {
               return;
            }

            this.clipArea = new InterpolatedByte();
         }

         InterpolatedByte.resetRange(this.clipArea, x, y, z, width, height, fill);

         for(int i = 0; i < this.entities.size(); ++i) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            Npc player = (Npc)this.entities.get(i);
            if(player.interpolator == null) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               player.interpolator = new InterpolatedByte();
            }

            InterpolatedByte.resetRange(player.interpolator, x, y, z, width, height, fill);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.bx(").append(')').toString());
      }
   }

   /**
    * Group tileY read back through its multiplier, as in getOffsetY and getMinimum.
    */
   @Override
   public int getChildIndex(int unused) {
      try {
         return this.location.tileY * 819227381;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.aj(").append(')').toString());
      }
   }

   /**
    * The old phase must be passed to Coordinate.applyPackedLocal before it is overwritten. phase
    * is then set to -1621593763, the word resetState(-1) would store. moveTo and
    * setPositionAndReset do the same.
    */
   void setPosition(int x, int y, int unused) {
      try {
         Coordinate.applyPackedLocal(this.location, -157772533 * this.phase, x, y, 571746028);
         this.phase = -1621593763;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ao(").append(')').toString());
      }
   }

   /**
    * Removes health bar state from every entry when check exceeds 1597272529. A lower check throws
    * on the first entry, so no entry changes.
    */
   void notifyEntities(int state, int check) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            if(check <= 1597272529) {
               throw new IllegalStateException();
            }

            Entity entity = (Entity)this.entities.get(i);
            entity.removeHealthBar(state, 1511865987);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.at(").append(')').toString());
      }
   }

   /**
    * Resets only group fields: phase to the given value, pathing, mode 0, move type ONE and target
    * null. Entries are not touched, so they keep their slots until updateAll or refreshAll runs.
    */
   void resetWithState(int phase) {
      this.phase = phase * 1621593763;
      this.pathing.reset((byte)71);
      this.mode = 0;
      this.moveType = HitType.ONE;
      this.target = null;
   }

   /**
    * Passes x and y to Priority.updateMove for every entry; the full reset methods call it with
    * (-1, 0). setAllPositions and setEntityPos do the same.
    */
   void setEntityPositions(int x, int y) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Priority.updateMove(player, x, y, -632450447);
      }

   }

   /**
    * Same as resetWithState.
    */
   void resetState(int phase) {
      this.phase = phase * 1621593763;
      this.pathing.reset((byte)85);
      this.mode = 0;
      this.moveType = HitType.ONE;
      this.target = null;
   }

   /**
    * Same steps as resetAll, without the exception wrapper.
    */
   void clearAndReset() {
      this.clipArea = null;
      this.offsetX = 1704655051;
      this.offsetY = -1854144323;
      HslColor.clearState(this.hsl);
      this.target = null;
      this.moveType = HitType.ONE;
      this.pathing.reset((byte)94);
      Arrays.fill(this.options, "");

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.interpolator = null;
         Entity.applyColors(player, -1, -1, this.hsl, 924566172);
         player.moveTypes[0] = this.moveType;
         player.applySlots(this.pathing, -1281555746);
         player.options = Arrays.copyOf(this.options, 3);
         Priority.updateMove(player, -1, 0, 557357417);
      }

   }

   /**
    * Same steps as resetAll, without the exception wrapper.
    */
   void clearAndRebuild() {
      this.clipArea = null;
      this.offsetX = 1704655051;
      this.offsetY = -1854144323;
      HslColor.clearState(this.hsl);
      this.target = null;
      this.moveType = HitType.ONE;
      this.pathing.reset((byte)15);
      Arrays.fill(this.options, "");

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.interpolator = null;
         Entity.applyColors(player, -1, -1, this.hsl, 272102676);
         player.moveTypes[0] = this.moveType;
         player.applySlots(this.pathing, -920730258);
         player.options = Arrays.copyOf(this.options, 3);
         Priority.updateMove(player, -1, 0, 269507892);
      }

   }

   /**
    * Same value as getIndexOf.
    */
   @Override
   public int getMaximum() {
      return this.location.plane * -210579119;
   }

   /**
    * Adds the entry without a spawn event and without setting localPlayer, unlike addEntity.
    */
   void addPlayer(Npc player) {
      this.entities.add(player);
   }

   /**
    * Removes the first equal entry only. No despawn event is posted, and localPlayer is left as it
    * is.
    */
   void removePlayer(Npc player) {
      this.entities.remove(player);
   }

   /**
    * Static form of refreshEntities with the test reversed: when both coordinates differ from -1
    * an interaction starts; otherwise it is cleared and, for a local update, stopped.
    */
   public static void flushEntityChanges(EntityManager src, int x, int y, boolean isLocal) {
      if(src == null) {
         // Every non-null entry with a live player either interacts with (x, y) or has its
         // interaction cleared when either coordinate is -1.
         src.placeEntitiesAt(x, x, x, x, x, x, x);
      }

      for(int i = 0; i < src.entities.size(); ++i) {
         Entity entity = (Entity)src.entities.get(i);
         Npc player = EntityLookup.find(entity.index * -1315528093, client.players, 148539161);
         if(player != null) {
            if(-1 != x && y != -1) {
               player.setInteraction(x, y, isLocal, (byte)1);
            } else {
               player.clearInteraction(2142808769);
               if(isLocal) {
                  Entity.stopInteraction(player, 1879378737);
               }
            }
         }
      }

   }

   /**
    * Same as resetWithState.
    */
   void initState(int phase) {
      this.phase = phase * 1621593763;
      this.pathing.reset((byte)90);
      this.mode = 0;
      this.moveType = HitType.ONE;
      this.target = null;
   }

   /**
    * Empties the list without despawn events and without clearing localPlayer. clearEntriesA,
    * clearEntriesB and clearEntities do the same.
    */
   void clearPlayers() {
      this.entities.clear();
   }

   /**
    * Same as clearPlayers.
    */
   void clearEntriesA() {
      this.entities.clear();
   }

   /**
    * Same as clearPlayers.
    */
   void clearEntriesB() {
      this.entities.clear();
   }

   /**
    * Builds a new entry from the group's current state, in order: target, empty path, slots, tint
    * offsets, a separate clip area, move type, plane, scene id and options. The last step places
    * the entry at the group tile relative to the scene base. The entry is returned without being
    * added to entities.
    */
   Npc createEntity(int index, Scene scene) {
      Npc player = new Npc(index);
      if(null != this.target) {
         player.setTarget(this.target, -1316125685);
      }

      player.pathLength = 0;
      player.applySlots(this.pathing, -1267181609);
      Entity.applyColors(player, this.offsetX * 190337821, this.offsetY * -800586389, this.hsl, 1867802641);
      if(null != this.clipArea) {
         player.interpolator = new InterpolatedByte(this.clipArea);
      }

      // Only slot 0 of moveTypes is taken from the group.
      player.moveTypes[0] = this.moveType;
      player.plane = this.location.plane * 294971065;
      player.worldViewId = -1063547535 * scene.id;
      player.options = Arrays.copyOf(player.options, player.options.length);
      // Places the entry with teleport, not walkTo. With tileX 3200 and a scene baseX of 3136, the
      // x argument is 64.
      player.teleport(1870919123 * this.location.tileX - scene.baseX * -1444178379, 819227381 * this.location.tileY - scene.baseY * -351145363, 527441438);
      return player;
   }

   /**
    * True while phase reads -1; isEnabled gives the same answer.
    */
   @Override
   public boolean isVisible() {
      return -157772533 * this.phase == -1;
   }

   /**
    * Same test as isVisible.
    */
   @Override
   public boolean isEnabled() {
      return -157772533 * this.phase == -1;
   }

   /**
    * Copies the location's packed value into phase, keyed. After this, phase reads -1 only if
    * getPacked returned -1.
    */
   void syncState() {
      this.phase = this.location.getPacked(39949557) * 1621593763;
   }

   /**
    * Copies the shared pathing state to every entry. A check of 1002757669 or less throws on the
    * first entry; with an empty list, it returns without checking.
    */
   void updateAll(int check) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            if(check <= 1002757669) {
               throw new IllegalStateException();
            }

            Entity entity = (Entity)this.entities.get(i);
            entity.applySlots(this.pathing, -429093985);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ar(").append(')').toString());
      }
   }

   /**
    * Same display as sendChatMessage, but it also resets each shown entry's text colour. Any check at
    * or above -374161745 returns or throws at the first guarded step, leaving the entries
    * unchanged.
    */
   public static void sendUpdateMessages(EntityManager src, int packed, MapCoords location, boolean tickChar, String message, byte[] format, int check) {
      if(src == null) {
         src.sendUpdateMessagesChecked(packed, location, tickChar, message, format, packed);
         return;
      }

      try {
         boolean shown = false;
         String name = null;

         for(int i = 0; i < src.entities.size(); ++i) {
            if(check >= -374161745) {
               return;
            }

            Npc player = (Npc)src.entities.get(i);
            if(player.definition != null) {
               if(check >= -374161745) {
                  throw new IllegalStateException();
               }

               if(null != player.appearance) {
                  if(check >= -374161745) {
                     return;
                  }

                  boolean ignored = false;
                  if(location.checkIgnore && GameEnums.ignoreList.contains(player.definition, -1181618808)) {
                     if(check >= -374161745) {
                        throw new IllegalStateException();
                     }

                     ignored = true;
                  }

                  if(!ignored) {
                     if(check >= -374161745) {
                        throw new IllegalStateException();
                     }

                     if(1746877283 * client.chatEffectsMode == 0 && !player.hidden) {
                        if(check >= -374161745) {
                           throw new IllegalStateException();
                        }

                        shown = true;
                        name = player.definition.getLabel(1902618827);
                        player.overheadText = message.trim();
                        player.setOverheadColor(-1);
                        player.textColor = (packed >> 8) * 743710599;
                        player.textEffect = (packed & 255) * 77157821;
                        player.textCycle = 136918638;
                        player.textColors = ByteUtil.unpack(format, (byte)0);
                        player.textRestricted = tickChar;
                        player.textBlocked = player.index * -1315528093 != -2130951373 * client.localPlayerIndex && location.checkIgnore && !client.chatFilterText.isEmpty() && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                     }
                  }
               }
            }
         }

         if(shown) {
            if(check >= -374161745) {
               return;
            }

            if(null != name) {
               if(check >= -374161745) {
                  throw new IllegalStateException();
               }

               int type;
               if(location.altType) {
                  type = tickChar?91:1;
               } else {
                  type = tickChar?90:2;
               }

               if(location.prefixId * 1654631897 != -1) {
                  if(check >= -374161745) {
                     throw new IllegalStateException();
                  }

                  Logger.logEvent(type, FileIds.getPrefix(1654631897 * location.prefixId, (byte)-21) + name, message, 1742813307);
               } else {
                  Logger.logEvent(type, name, message, 2094937243);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.an(").append(')').toString());
      }
   }

   /**
    * Same as setPosition, without the exception wrapper.
    */
   void moveTo(int x, int y) {
      Coordinate.applyPackedLocal(this.location, -157772533 * this.phase, x, y, 235990715);
      this.phase = -1621593763;
   }

   void setStateReset(int phase) {
      this.phase = phase * 1621593763;
      this.pathing.reset((byte)43);
      this.mode = 0;
      this.moveType = HitType.ONE;
      this.target = null;
   }

   /**
    * Group tileX read back through its multiplier; getScaled returns the same.
    */
   @Override
   public int getOffsetX() {
      return this.location.tileX * 1870919123;
   }

   /**
    * Same value as getChildIndex.
    */
   @Override
   public int getOffsetY() {
      return this.location.tileY * 819227381;
   }

   @Override
   public int getLayer() {
      return this.location.tileY * -417766795;
   }

   @Override
   public int getPadding() {
      return this.location.tileY * 60546842;
   }

   @Override
   public int getWidth() {
      return this.location.tileY * -921446027;
   }

   @Override
   public int getMinimum() {
      return this.location.tileY * 819227381;
   }

   /**
    * refreshEntities with a check. A check of 811047921 returns before the first entry, so nothing
    * changes; any other value behaves like refreshEntities.
    */
   void updateVisible(int x, int y, boolean isLocal, int check) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            if(check == 811047921) {
               return;
            }

            Entity entity = (Entity)this.entities.get(i);
            Npc player = EntityLookup.find(entity.index * -1315528093, client.players, 408323482);
            if(player != null) {
               if(check == 811047921) {
                  throw new IllegalStateException();
               }

               if(-1 != x) {
                  if(check == 811047921) {
                     return;
                  }

                  if(y != -1) {
                     player.setInteraction(x, y, isLocal, (byte)1);
                     continue;
                  }

                  if(check == 811047921) {
                     throw new IllegalStateException();
                  }
               }

               player.clearInteraction(2128205205);
               if(isLocal) {
                  Entity.stopInteraction(player, -292214652);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.bp(").append(')').toString());
      }
   }

   /**
    * Same as animateEntities, without the wrapper.
    */
   void animateAll(int id, int slot, int delay, int height) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.addTimedEffect(id, slot, client.cycle * 1612595797, delay, height, 731061816);
      }

   }

   /**
    * Same as setLevel.
    */
   void setPlaneBase(int plane) {
      this.location.plane = -1004595279 * plane;
   }

   @Override
   public int getHeight() {
      return this.location.tileX * -880483854;
   }

   /**
    * Sends every entry to the group tile with moveType. It teleports instead when all of these
    * hold: the entry's scene id is 0, the client's current scene equals this group's sceneId,
    * StateHolder.state is SyncTimer.sharedState, and the entry's local x or y is below 1536 or at
    * least 11776. Example: localX 1000 fails the lower bound, so that entry teleports even when
    * moveType asks for walking.
    */
   void applyMoveType(HitType moveType) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Scene scene = player.getScene((byte)-100);
         int baseX = 1870919123 * this.location.tileX - scene.baseX * -1444178379;
         int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
         HitType type = moveType;
         int minCoord = 1536;
         int maxCoord = 11776;
         if(0 == scene.id * 2140889407 && (client.currentSceneId * 1778071523 == this.sceneId * 431142127 && StateHolder.state == SyncTimer.sharedState) && (player.localX * -1547553299 < 1536 || player.localY * -1272026483 < 1536 || -1547553299 * player.localX >= 11776 || player.localY * -1272026483 >= 11776)) {
            type = HitType.UNSET;
         }

         player.plane = 294971065 * this.location.plane;
         // UNSET, whether passed in or chosen above, leads to teleport; any other type goes to
         // walkTo with that type.
         if(type == HitType.UNSET) {
            player.teleport(baseX, baseY, 527441438);
         } else {
            player.walkTo(scene, baseX, baseY, type, -28362462);
         }
      }

   }

   /**
    * Same as setLevel.
    */
   void setPlaneValue(int plane) {
      this.location.plane = -1004595279 * plane;
   }

   /**
    * Same as applyMoveType; only the grouping of the bounds test differs, and the result is the
    * same.
    */
   void applyMoveTypeAlt(HitType moveType) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Scene scene = player.getScene((byte)-78);
         int baseX = 1870919123 * this.location.tileX - scene.baseX * -1444178379;
         int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
         HitType type = moveType;
         int minCoord = 1536;
         int maxCoord = 11776;
         if(0 == scene.id * 2140889407 && client.currentSceneId * 1778071523 == this.sceneId * 431142127 && StateHolder.state == SyncTimer.sharedState && (player.localX * -1547553299 < 1536 || (player.localY * -1272026483 < 1536 || -1547553299 * player.localX >= 11776) || player.localY * -1272026483 >= 11776)) {
            type = HitType.UNSET;
         }

         player.plane = 294971065 * this.location.plane;
         if(type == HitType.UNSET) {
            player.teleport(baseX, baseY, 527441438);
         } else {
            player.walkTo(scene, baseX, baseY, type, 1763235575);
         }
      }

   }

   /**
    * Static form of resetWithState.
    */
   public static void resetStatic(EntityManager src, int phase, int unused) {
      if(src == null) {
         src.resetFlags(phase, phase);
         return;
      }

      try {
         src.phase = phase * 1621593763;
         src.pathing.reset((byte)126);
         src.mode = 0;
         src.moveType = HitType.ONE;
         src.target = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.af(").append(')').toString());
      }
   }

   /**
    * Stores the buffer and hands the same reference to every entry. null is passed on as is,
    * whereas createEntity skips setTarget when the target is null.
    */
   void setTarget(ByteBuffer target) {
      this.target = target;

      for(int i = 0; i < this.entities.size(); ++i) {
         ((Npc)this.entities.get(i)).setTarget(this.target, -1316125685);
      }

   }

   /**
    * Same as setTarget.
    */
   void assignTarget(ByteBuffer target) {
      this.target = target;

      for(int i = 0; i < this.entities.size(); ++i) {
         ((Npc)this.entities.get(i)).setTarget(this.target, -1316125685);
      }

   }

   /**
    * Static form of addClipArea without a check, so the group clip area is always created when
    * missing.
    */
   public static void expandClipArea(EntityManager src, int x, int y, int z, byte width, byte height, boolean fill) {
      if(null == src.clipArea) {
         src.clipArea = new InterpolatedByte();
      }

      InterpolatedByte.resetRange(src.clipArea, x, y, z, width, height, fill);

      for(int i = 0; i < src.entities.size(); ++i) {
         Npc player = (Npc)src.entities.get(i);
         if(player.interpolator == null) {
            player.interpolator = new InterpolatedByte();
         }

         InterpolatedByte.resetRange(player.interpolator, x, y, z, width, height, fill);
      }

   }

   /**
    * Same as addPlayer.
    */
   void addEntry(Npc player) {
      this.entities.add(player);
   }

   /**
    * Same as setEntityPositions.
    */
   void setAllPositions(int x, int y) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Priority.updateMove(player, x, y, 555794902);
      }

   }

   /**
    * applyAction without the wrapper. 1591066591 also passes updateAll's limit.
    */
   void applyAction2(int id, BitBuffer buffer) {
      this.pathing.decode(id, buffer, (byte)2);
      this.updateAll(1591066591);
   }

   /**
    * Same as updateAll without the check: copies pathing into every entry.
    */
   void refreshAll() {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.applySlots(this.pathing, -1243005492);
      }

   }

   /**
    * Same as refreshAll.
    */
   void redrawAll() {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.applySlots(this.pathing, -571836897);
      }

   }

   /**
    * Puts text as overhead text on every entry, with colour and effect zero. A first character
    * with code 126 is stripped and forces a chat log entry; otherwise an entry is logged only when
    * the local player index equals sceneId. Example: code 126 followed by hi shows hi and logs it.
    * An empty text throws from charAt(0).
    */
   void setLabel(String text) {
      boolean forced = text.charAt(0) == 126;
      if(forced) {
         text = text.substring(1);
      }

      Definition definition = null;

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.textRestricted = false;
         player.textColor = 0;
         player.textEffect = 0;
         player.textCycle = 136918638;
         player.overheadText = text;
         // Only the last entry's definition is kept. An empty list, or a last entry without a
         // definition, logs nothing.
         definition = player.definition;
      }

      if(definition == null) {
         return;
      } else {
         // Both sides are read back through their multipliers before comparing.
         if(forced || -2130951373 * client.localPlayerIndex == 431142127 * this.sceneId) {
            Logger.logEvent(2, definition.getLabel(1579558494), text, 1519206609);
         }

      }
   }

   /**
    * Same as removePlayer.
    */
   void removeEntry(Npc player) {
      this.entities.remove(player);
   }

   @Override
   public int getCount() {
      return this.location.plane * -210579119;
   }

   @Override
   public int getScaled(int unused) {
      try {
         return this.location.tileX * 1870919123;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.al(").append(')').toString());
      }
   }

   /**
    * Static form of notifyEntities without the check; notifyEntitiesStatic does the same.
    */
   public static void broadcastState(EntityManager src, int state) {
      for(int i = 0; i < src.entities.size(); ++i) {
         Entity entity = (Entity)src.entities.get(i);
         entity.removeHealthBar(state, -1950012684);
      }

   }

   /**
    * Same as animateEntities, without the wrapper.
    */
   void moveAll(int id, int slot, int delay, int height) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.addTimedEffect(id, slot, client.cycle * 1612595797, delay, height, 2138307786);
      }

   }

   /**
    * Clears the shared reference for every manager, because localPlayer is static.
    */
   public void clearLocalPlayer() {
      localPlayer = null;
   }

   /**
    * Same as shiftEntities.
    */
   void shiftEntities2(int id, int delay, int height, int dx, int dy) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.updateHealthBar(id, client.cycle * 1612595797, delay, height, dx, dy, 1874940363);
      }

   }

   /**
    * Posts PlayerDespawned through the client callbacks with post. It then clears localPlayer only
    * if it is this very object, compared by identity.
    */
   public void onPlayerDespawn(Npc player) {
      GameHost.instance.getCallbacks().post(new PlayerDespawned(player));
      if(localPlayer == player) {
         localPlayer = null;
      }

   }

   /**
    * Same as shiftEntities.
    */
   void shiftEntities3(int id, int delay, int height, int dx, int dy) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.updateHealthBar(id, client.cycle * 1612595797, delay, height, dx, dy, 1874940363);
      }

   }

   /**
    * Same as setPosition, without the wrapper.
    */
   void setPositionAndReset(int x, int y) {
      Coordinate.applyPackedLocal(this.location, -157772533 * this.phase, x, y, -715956810);
      this.phase = -1621593763;
   }

   /**
    * Same as placeEntities.
    */
   void placeEntities2(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Scene scene = player.getScene((byte)41);
         int baseX = this.location.tileX * 1870919123 - scene.baseX * -1444178379;
         int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
         player.moveStartX = -896779669 * (baseX + startX);
         player.moveStartY = (baseY + startY) * 749833987;
         player.moveEndX = 1685383399 * (baseX + endX);
         player.moveEndY = (baseY + endY) * -441508695;
         player.moveStartCycle = startCycle * -1146707731;
         player.moveEndCycle = endCycle * -590932479;
         player.moveDirection = 1569538929 * direction;
         player.pathLengthAtAnimation = 0;
         player.setDestination(player.moveEndX * 801221335, player.moveEndY * -1067628647, 624185393);
         player.plane = this.location.plane * 294971065;
      }

   }

   /**
    * Static form of setEntityPositions, passing x and y to Priority.updateMove for each entry.
    */
   public static void setEntityPositionsStatic(EntityManager src, int x, int y, int z) {
      if(src == null) {
         src.setEntityPos(x, x, x);
         return;
      }

      try {
         for(int i = 0; i < src.entities.size(); ++i) {
            Npc player = (Npc)src.entities.get(i);
            Priority.updateMove(player, x, y, -1274605594);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.au(").append(')').toString());
      }
   }

   /**
    * Same as placeEntities.
    */
   void placeEntitiesAt(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Scene scene = player.getScene((byte)-113);
         int baseX = this.location.tileX * 1870919123 - scene.baseX * -1444178379;
         int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
         player.moveStartX = -896779669 * (baseX + startX);
         player.moveStartY = (baseY + startY) * 749833987;
         player.moveEndX = 1685383399 * (baseX + endX);
         player.moveEndY = (baseY + endY) * -441508695;
         player.moveStartCycle = startCycle * -1146707731;
         player.moveEndCycle = endCycle * -590932479;
         player.moveDirection = 1569538929 * direction;
         player.pathLengthAtAnimation = 0;
         player.setDestination(player.moveEndX * 801221335, player.moveEndY * -1067628647, -2129529733);
         player.plane = this.location.plane * 294971065;
      }

   }

   /**
    * Static form of notifyEntities without the check.
    */
   public static void notifyEntitiesStatic(EntityManager src, int state) {
      if(src == null) {
         src.getScaled(state);
      }

      for(int i = 0; i < src.entities.size(); ++i) {
         Entity entity = (Entity)src.entities.get(i);
         entity.removeHealthBar(state, 496850727);
      }

   }

   /**
    * setLabel with a colour reset on each entry and a check. A check of -1017549562 throws at the
    * first checked step it reaches, or returns when no definition was found.
    */
   void setLabelChecked(String text, int check) {
      try {
         boolean forced;
         if(text.charAt(0) == 126) {
            if(check == -1017549562) {
               throw new IllegalStateException();
            }

            forced = true;
         } else {
            forced = false;
         }

         if(forced) {
            if(check == -1017549562) {
               throw new IllegalStateException();
            }

            text = text.substring(1);
         }

         Definition definition = null;

         for(int i = 0; i < this.entities.size(); ++i) {
            if(check == -1017549562) {
               throw new IllegalStateException();
            }

            Npc player = (Npc)this.entities.get(i);
            player.textRestricted = false;
            player.textColor = 0;
            player.textEffect = 0;
            player.textCycle = 136918638;
            player.overheadText = text;
            // Unlike setLabel, this variant also resets each entry's text colour.
            player.setOverheadColor(-1);
            definition = player.definition;
         }

         if(definition == null) {
            if(check == -1017549562) {
               return;
            }

            return;
         }

         // Without the code 126 prefix, logging needs the local player index to equal sceneId.
         if(!forced) {
            if(check == -1017549562) {
               throw new IllegalStateException();
            }

            if(-2130951373 * client.localPlayerIndex != 431142127 * this.sceneId) {
               return;
            }

            if(check == -1017549562) {
               throw new IllegalStateException();
            }
         }

         Logger.logEvent(2, definition.getLabel(1965974550), text, 1858926038);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.aw(").append(')').toString());
      }

   }

   /**
    * Same as setLabel.
    */
   void setLabelAlt(String text) {
      boolean forced = text.charAt(0) == 126;
      if(forced) {
         text = text.substring(1);
      }

      Definition definition = null;

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.textRestricted = false;
         player.textColor = 0;
         player.textEffect = 0;
         player.textCycle = 136918638;
         player.overheadText = text;
         definition = player.definition;
      }

      if(definition == null) {
         return;
      } else {
         if(forced || -2130951373 * client.localPlayerIndex == 431142127 * this.sceneId) {
            Logger.logEvent(2, definition.getLabel(1646002436), text, 1754074239);
         }

      }
   }

   /**
    * createEntity with a check. Whenever the group has a target or a clip area, check must be
    * 844956059, or it throws before the entry is returned.
    */
   Npc createEntityAt(int index, Scene scene, int check) {
      try {
         Npc player = new Npc(index);
         if(null != this.target) {
            if(check != 844956059) {
               throw new IllegalStateException();
            }

            player.setTarget(this.target, -1316125685);
         }

         player.pathLength = 0;
         player.applySlots(this.pathing, 1307355397);
         Entity.applyColors(player, this.offsetX * 190337821, this.offsetY * -800586389, this.hsl, 2032678852);
         if(null != this.clipArea) {
            if(check != 844956059) {
               throw new IllegalStateException();
            }

            player.interpolator = new InterpolatedByte(this.clipArea);
         }

         player.moveTypes[0] = this.moveType;
         player.plane = this.location.plane * 294971065;
         player.worldViewId = -1063547535 * scene.id;
         player.options = Arrays.copyOf(player.options, player.options.length);
         player.teleport(1870919123 * this.location.tileX - scene.baseX * -1444178379, 819227381 * this.location.tileY - scene.baseY * -351145363, 527441438);
         return player;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ax(").append(')').toString());
      }
   }

   /**
    * Same steps as resetAll, without the wrapper.
    */
   void resetEntities() {
      this.clipArea = null;
      this.offsetX = 1704655051;
      this.offsetY = -1854144323;
      HslColor.clearState(this.hsl);
      this.target = null;
      this.moveType = HitType.ONE;
      this.pathing.reset((byte)45);
      Arrays.fill(this.options, "");

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.interpolator = null;
         Entity.applyColors(player, -1, -1, this.hsl, 1394613206);
         player.moveTypes[0] = this.moveType;
         player.applySlots(this.pathing, -540660818);
         player.options = Arrays.copyOf(this.options, 3);
         Priority.updateMove(player, -1, 0, -177813505);
      }

   }

   /**
    * Static, checked form of applyMoveType with the same teleport rule written as nested tests. A
    * check of 6 or more throws or returns at the first checked step it reaches.
    */
   public static void applyMoveAll(EntityManager src, HitType moveType, byte check) {
      if(src == null) {
         src.applyMoveTypeChecked(moveType, check);
         return;
      }

      try {
         for(int i = 0; i < src.entities.size(); ++i) {
            if(check >= 6) {
               throw new IllegalStateException();
            }

            Npc player = (Npc)src.entities.get(i);
            Scene scene = player.getScene((byte)-87);
            int baseX = 1870919123 * src.location.tileX - scene.baseX * -1444178379;
            int baseY = 819227381 * src.location.tileY - -351145363 * scene.baseY;
            HitType type = moveType;
            int minCoord = 1536;
            int maxCoord = 11776;
            if(0 == scene.id * 2140889407) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               if(client.currentSceneId * 1778071523 == src.sceneId * 431142127 && StateHolder.state == SyncTimer.sharedState) {
                  if(check >= 6) {
                     return;
                  }

                  // Nested bounds: x below 1536, y below 1536, x at least 11776, or y at least
                  // 11776 each choose UNSET, as in the flat test of applyMoveType.
                  if(player.localX * -1547553299 >= 1536) {
                     if(check >= 6) {
                        throw new IllegalStateException();
                     }

                     if(player.localY * -1272026483 >= 1536 && -1547553299 * player.localX < 11776) {
                        if(check >= 6) {
                           throw new IllegalStateException();
                        }

                        if(player.localY * -1272026483 >= 11776) {
                           type = HitType.UNSET;
                        }
                     } else {
                        type = HitType.UNSET;
                     }
                  } else {
                     type = HitType.UNSET;
                  }
               }
            }

            player.plane = 294971065 * src.location.plane;
            if(type == HitType.UNSET) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               player.teleport(baseX, baseY, 527441438);
            } else {
               player.walkTo(scene, baseX, baseY, type, 1287090741);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ad(").append(')').toString());
      }
   }

   /**
    * Same as setOptions.
    */
   void setOptionsAll(String[] values) {
      this.options = Arrays.copyOf(values, values.length);

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         player.options = Arrays.copyOf(values, values.length);
      }

   }

   /**
    * setOffset without the wrapper.
    */
   void setOffsetFlags(int x, int y, byte hue, byte saturation, byte lightness, byte amount) {
      this.offsetX = x * -1704655051;
      this.offsetY = y * 1854144323;
      HslColor.assignTo(this.hsl, hue, saturation, lightness, amount);

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         Entity.applyColors(player, this.offsetX * 190337821, this.offsetY * -800586389, this.hsl, 1706564511);
      }

   }

   /**
    * Static form of setOptions.
    */
   public static void setOptionsStatic(EntityManager src, String[] values) {
      if(src == null) {
         src.getPadding();
      }

      src.options = Arrays.copyOf(values, values.length);

      for(int i = 0; i < src.entities.size(); ++i) {
         Npc player = (Npc)src.entities.get(i);
         player.options = Arrays.copyOf(values, values.length);
      }

   }

   /**
    * Same as syncState, with the wrapper.
    */
   void syncStateAlt(int unused) {
      try {
         this.phase = this.location.getPacked(39949557) * 1621593763;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.aa(").append(')').toString());
      }
   }

   /**
    * Instance form of expandClipArea, with no check.
    */
   void addClipAreaAlt(int x, int y, int z, byte width, byte height, boolean fill) {
      if(null == this.clipArea) {
         this.clipArea = new InterpolatedByte();
      }

      InterpolatedByte.resetRange(this.clipArea, x, y, z, width, height, fill);

      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         if(player.interpolator == null) {
            player.interpolator = new InterpolatedByte();
         }

         InterpolatedByte.resetRange(player.interpolator, x, y, z, width, height, fill);
      }

   }

   /**
    * Static form of placeEntities.
    */
   public static void placeStatic(EntityManager src, int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
      if(src == null) {
         src.placeEntities2(startX, startX, startX, startX, startX, startX, startX);
      }

      for(int i = 0; i < src.entities.size(); ++i) {
         Npc player = (Npc)src.entities.get(i);
         Scene scene = player.getScene((byte)-100);
         int baseX = src.location.tileX * 1870919123 - scene.baseX * -1444178379;
         int baseY = 819227381 * src.location.tileY - -351145363 * scene.baseY;
         player.moveStartX = -896779669 * (baseX + startX);
         player.moveStartY = (baseY + startY) * 749833987;
         player.moveEndX = 1685383399 * (baseX + endX);
         player.moveEndY = (baseY + endY) * -441508695;
         player.moveStartCycle = startCycle * -1146707731;
         player.moveEndCycle = endCycle * -590932479;
         player.moveDirection = 1569538929 * direction;
         player.pathLengthAtAnimation = 0;
         player.setDestination(player.moveEndX * 801221335, player.moveEndY * -1067628647, -1669662179);
         player.plane = src.location.plane * 294971065;
      }

   }

   /**
    * Adds a hitsplat with these values to every entry through Entity.addHitsplat; fadeStatic does
    * the same.
    */
   void fadeEntities(int alpha, int duration, int start, int end, boolean instant) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         Entity.addHitsplat(entity, alpha, duration, start, end, instant, (byte)71);
      }

   }

   /**
    * fadeEntities with a check. A check of 802196222 or less throws on the first entry, so no
    * entry changes.
    */
   void fadeEntitiesChecked(int alpha, int duration, int start, int end, boolean instant, int check) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            if(check <= 802196222) {
               throw new IllegalStateException();
            }

            Entity entity = (Entity)this.entities.get(i);
            Entity.addHitsplat(entity, alpha, duration, start, end, instant, (byte)-42);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.bc(").append(')').toString());
      }
   }

   /**
    * Same as animateEntities, without the wrapper.
    */
   void animateEntities2(int id, int slot, int delay, int height) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Entity entity = (Entity)this.entities.get(i);
         entity.addTimedEffect(id, slot, client.cycle * 1612595797, delay, height, 1181887244);
      }

   }

   /**
    * Clears the four ConfigDef caches and reads no manager state.
    */
   public static void loadResources(short unused) {
      try {
         LruCache.clear(ConfigDef.definitionCache);
         LruCache.clear(ConfigDef.modelCache);
         LruCache.clear(ConfigDef.spriteCache);
         LruCache.clear(ConfigDef.fontCache);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ab(").append(')').toString());
      }
   }

   /**
    * Static form of removeEntityChecked: the despawn event and the localPlayer check come first,
    * then the first equal entry is removed.
    */
   public static void removeEntityStatic(EntityManager src, Npc player, byte guard) {
      if(src == null) {
         src.removeEntityChecked(player, guard);
      }

      src.onPlayerDespawn(player);

      try {
         src.entities.remove(player);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ag(").append(')').toString());
      }
   }

   /**
    * Stores message in the shared GameState.gameMessage field.
    */
   static void setGameMessage(String message, byte unused) {
      try {
         GameState.gameMessage = message;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ge(").append(')').toString());
      }
   }

   /**
    * Compares the entry's id with the local player index read back through its multiplier, and on
    * a match records the entry as localPlayer. It then queues PlayerSpawned with postDeferred
    * rather than post.
    */
   public void onPlayerSpawn(Npc player) {
      if(player.getId() == client.localPlayerIndex * -2130951373) {
         localPlayer = player;
      }

      GameHost.instance.getCallbacks().postDeferred(new PlayerSpawned(player));
   }

   /**
    * Same as setEntityPositions, with the wrapper.
    */
   void setEntityPos(int x, int y, int unused) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            Npc player = (Npc)this.entities.get(i);
            Priority.updateMove(player, x, y, -1274605594);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.au(").append(')').toString());
      }
   }

   /**
    * Static form of resetWithState.
    */
   public static void resetStaticState(EntityManager src, int phase) {
      if(src == null) {
         src.shiftEntities2(phase, phase, phase, phase, phase);
         return;
      }

      src.phase = phase * 1621593763;
      src.pathing.reset((byte)73);
      src.mode = 0;
      src.moveType = HitType.ONE;
      src.target = null;
   }

   /**
    * Same steps as resetWithState, except that the move type becomes HitType.ZERO rather than ONE.
    */
   void resetFlags(int value, int unused) {
      try {
         this.phase = value * 1621593763;
         this.pathing.reset((byte)126);
         this.mode = 0;
         this.moveType = HitType.ZERO;
         this.target = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.af(").append(')').toString());
      }
   }

   /**
    * Checked movement over every entry in the shape of applyMoveAll, using the same bounds test. A
    * check of 6 or more throws or returns at the first checked step it reaches.
    */
   void applyMoveTypeChecked(HitType moveType, byte check) {
      try {
         for(int i = 0; i < this.entities.size(); ++i) {
            if(check >= 6) {
               throw new IllegalStateException();
            }

            Npc player = (Npc)this.entities.get(i);
            Scene scene = player.getScene((byte)-87);
            int baseX = 1870919123 * this.location.tileX - scene.baseX * -1444178379;
            int baseY = 819227381 * this.location.tileY - -351145363 * scene.baseY;
            HitType type = moveType;
            int minCoord = 1536;
            int maxCoord = 11776;
            if(0 == scene.id * 2140889407) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               if(client.currentSceneId * 1778071523 == this.sceneId * 431142127 && StateHolder.state == SyncTimer.sharedState) {
                  if(check >= 6) {
                     return;
                  }

                  if(player.localX * -1547553299 >= 1536) {
                     if(check >= 6) {
                        throw new IllegalStateException();
                     }

                     if(player.localY * -1272026483 >= 1536 && -1547553299 * player.localX < 11776) {
                        if(check >= 6) {
                           throw new IllegalStateException();
                        }

                        if(player.localY * -1272026483 >= 11776) {
                           type = HitType.ONE;
                        }
                     } else {
                        type = HitType.ONE;
                     }
                  } else {
                     type = HitType.ONE;
                  }
               }
            }

            player.plane = 294971065 * this.location.plane;
            if(type == HitType.TWO) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               player.teleport(baseX, baseY, 527441438);
            } else {
               player.walkTo(scene, baseX, baseY, type, 1287090741);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ad(").append(')').toString());
      }
   }

   /**
    * Static form of fadeEntities.
    */
   public static void fadeStatic(EntityManager src, int alpha, int duration, int start, int end, boolean instant) {
      if(src == null) {
         src.animateAll(alpha, alpha, alpha, alpha);
      }

      for(int i = 0; i < src.entities.size(); ++i) {
         Entity entity = (Entity)src.entities.get(i);
         Entity.addHitsplat(entity, alpha, duration, start, end, instant, (byte)1);
      }

   }

   /**
    * Instance form of sendUpdateMessages with the same limit of -374161745; only a lower check
    * lets any entry change.
    */
   void sendUpdateMessagesChecked(int packed, MapCoords location, boolean tickChar, String message, byte[] format, int check) {
      try {
         boolean shown = false;
         String name = null;

         for(int i = 0; i < this.entities.size(); ++i) {
            if(check >= -374161745) {
               return;
            }

            Npc player = (Npc)this.entities.get(i);
            if(player.definition != null) {
               if(check >= -374161745) {
                  throw new IllegalStateException();
               }

               if(null != player.appearance) {
                  if(check >= -374161745) {
                     return;
                  }

                  boolean ignored = false;
                  if(location.checkIgnore && GameEnums.ignoreList.contains(player.definition, -1181618808)) {
                     if(check >= -374161745) {
                        throw new IllegalStateException();
                     }

                     ignored = true;
                  }

                  if(!ignored) {
                     if(check >= -374161745) {
                        throw new IllegalStateException();
                     }

                     if(1746877283 * client.chatEffectsMode == 0 && !player.hidden) {
                        if(check >= -374161745) {
                           throw new IllegalStateException();
                        }

                        shown = true;
                        name = player.definition.getLabel(1902618827);
                        player.overheadText = message.trim();
                        // The colour reset runs before the new colour and effect are written.
                        player.setOverheadColor(-1);
                        player.textColor = (packed >> 8) * 743710599;
                        player.textEffect = (packed & 255) * 77157821;
                        player.textCycle = 136918638;
                        player.textColors = ByteUtil.unpack(format, (byte)0);
                        player.textRestricted = tickChar;
                        player.textBlocked = player.index * -1315528093 != -2130951373 * client.localPlayerIndex && location.checkIgnore && !client.chatFilterText.isEmpty() && message.toLowerCase().indexOf(client.chatFilterText) == -1;
                     }
                  }
               }
            }
         }

         if(shown) {
            if(check >= -374161745) {
               return;
            }

            if(null != name) {
               if(check >= -374161745) {
                  throw new IllegalStateException();
               }

               int type;
               if(location.altType) {
                  type = tickChar?91:1;
               } else {
                  type = tickChar?90:2;
               }

               if(location.prefixId * 1654631897 != -1) {
                  if(check >= -374161745) {
                     throw new IllegalStateException();
                  }

                  Logger.logEvent(type, FileIds.getPrefix(1654631897 * location.prefixId, (byte)-21) + name, message, 1742813307);
               } else {
                  Logger.logEvent(type, name, message, 2094937243);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.an(").append(')').toString());
      }
   }

   /**
    * The despawn event and the localPlayer check run before removal, so the event is posted even
    * when the entry is not in this list.
    */
   void removeEntityChecked(Npc player, byte unused) {
      this.onPlayerDespawn(player);

      try {
         this.entities.remove(player);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("dc.ag(").append(')').toString());
      }
   }

   /**
    * Starts animation sequence (-1 stops it) on every entry, delay cycles from now, by the rules
    * of a running one: the same one again restarts (replay mode 1) or rewinds (2) it, or goes on
    * as it is; one of higher priority than sequence keeps running. restart is not read.
    */
   void setSequence(int sequence, int delay, boolean restart, int unused) {
      for(int i = 0; i < this.entities.size(); ++i) {
         Npc player = (Npc)this.entities.get(i);
         int current = player.animation.sequenceId;
         // When the new sequence is -1 or nothing is running, the checks are skipped and the
         // sequence is assigned directly.
         if(sequence != -1 && current != -1) {
            Cache running = LookupTable.lookup(current, 0);
            if(sequence == current) {
               int mode = running.replayMode * 1697446663;
               if(mode == 1) {
                  CachedTexture.restart(player.animation, 0);
                  player.animationDelay = delay * -285300085;
               } else if(mode == 2) {
                  CachedTexture.rewind(player.animation, 0);
               }
               continue;
            }

            // Equal priority lets the new sequence replace the running one; only a strictly lower
            // priority keeps the old one. Example: running priority 5 and new priority 3 keep the
            // old sequence, while a new priority of 5 replaces it.
            if(LookupTable.lookup(sequence, 0).priority * -1968168817 < running.priority * -1968168817) {
               continue;
            }
         }

         CachedTexture.assign(player.animation, sequence, 0);
         CachedTexture.restart(player.animation, 0);
         player.animationDelay = delay * -285300085;
         // Records the path length when the animation starts; the placement methods reset it to
         // zero.
         player.pathLengthAtAnimation = player.pathLength;
      }

   }

   /**
    * Drops health bar id from every entry.
    */
   void removeHealthBar(int id, int unused) {
      for(int i = 0; i < this.entities.size(); ++i) {
         ((Entity)this.entities.get(i)).removeHealthBar(id, 0);
      }

   }

   /**
    * Tints every entry (setOffset) from startCycle to endCycle with hue, saturation, lightness
    * and amount; extra is not read.
    */
   void setTransformation(byte hue, byte saturation, byte lightness, byte amount, int startCycle, int endCycle, int extra, int unused) {
      this.setOffset(startCycle, endCycle, hue, saturation, lightness, amount, 0);
   }

   /**
    * A forced move of every entry (placeEntities): from where the player stands to (dx, dy)
    * tiles from it, between startCycle and endCycle, facing direction; last is not read.
    */
   void setExactMovement(int startCycle, int endCycle, byte dx, int direction, byte dy, byte last, int unused) {
      this.placeEntities(0, 0, dx, dy, startCycle, endCycle, direction);
   }

   /**
    * Reads an extra block of length bytes once and hands it to every entry (Entity.extraUpdate).
    */
   void readExtraInfo(int length, BitBuffer buffer, int unused) {
      // Every entry gets the same array, so a later change made through any entry's extraUpdate is
      // seen by all of them. A length of 0 gives an empty array; a negative length throws
      // NegativeArraySizeException.
      byte[] data = new byte[length];
      for(int i = 0; i < length; ++i) {
         // Each byte is read unsigned and narrowed back to a byte.
         data[i] = (byte)ByteBuffer.readUByteStatic2(buffer, -346779531);
      }

      for(int i = 0; i < this.entities.size(); ++i) {
         ((Entity)this.entities.get(i)).extraUpdate = data;
      }

   }
}
