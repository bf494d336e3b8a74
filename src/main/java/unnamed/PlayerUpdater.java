/*
 * Decodes the per-frame player update stream from a BitBuffer into 2048 EntityManager slots and
 * keeps each scene's player entities in step with it. A frame runs through readFrame,
 * readFrameAlt, readFrameB or readFrameC. In each, readFullFrame walks the active and idle slot
 * lists in bit-packed passes and queues work in updateList, removedList and the dirty flags. Then
 * clearRemoved drops removed slots from every scene, syncAllScenes creates or removes scene
 * entities by visibility, readEntityFlags decodes the byte-aligned extended blocks for queued
 * slots, and processEntries applies the pending step moves. All these methods share the lists,
 * counters, dirty flags and lastMoveTypes, and readLocalPlayer or initializeLocalPlayer must seed
 * the lists before the first frame. Several methods repeat the same logic under other names and
 * differ only in guard checks and error tags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.events.PlayerDespawned;

public class PlayerUpdater {

   /**
    * The same bit the frame passes test with mode & 1 to decide which pass reads a slot this
    * frame.
    */
   static final int MODE_LOW_BIT = 1;

   /**
    * The same bit the frame passes OR into mode for slots covered by a skip run or newly placed by
    * readMoveUpdate; the shift at the end of a frame moves it down into bit 1 for the next frame.
    */
   static final int MODE_HIGH_BIT = 2;

   static final int RESERVED_VALUE = 7759444;

   static int sharedValue;

   /**
    * Slot indices of the active set, filled from position 0. It is rebuilt at the end of every
    * frame in ascending slot order and read only up to the bound activeCount * -2087374717.
    */
   final int[] activeList = new int[2048];

   /**
    * One EntityManager per slot, created with its own index in the constructor. This class never
    * assigns an entry again, so no entry is null once construction has finished.
    */
   final EntityManager[] managers = new EntityManager[2048];

   /**
    * Marks a slot whose step move has been read but not yet applied. readEntityUpdate sets it, and
    * processEntries, flushDirty and clearDirty apply the move and clear it. Extended flag 32768,
    * opcode 0 with its update bit, and readMoveUpdate's exact placement clear it without applying
    * anything.
    */
   final boolean[] dirty = new boolean[2048];

   /**
    * Three strings reused by every flag-512 block. Each block overwrites all three entries before
    * it hands the array to setOptionsChecked, so texts from one block never mix with those of an
    * earlier one.
    */
   final String[] optionTexts;

   /**
    * A 5000-byte buffer reused for the text payloads of flags 2 and 4096. Its position is rewound
    * to 0 before and after each fill, so the next string read starts at the first copied byte.
    */
   final ByteBuffer scratch;

   /**
    * Slot indices outside the active set. The third and fourth frame passes read movement for them
    * with readMoveUpdate, bounded by idleCount * -392147439.
    */
   final int[] idleList;

   /**
    * Slots that readEntityUpdate marked for removal during the current frame. clearRemoved
    * consumes them, and each frame pass sets removedCount back to 0 before reading.
    */
   final int[] removedList;

   /**
    * Slots whose update bit was set while movement was read. readEntityFlags later reads one
    * extended block per entry in this order, so entries must be appended in the same order the
    * stream carries the blocks.
    */
   final int[] updateList;

   /**
    * Every read in this class multiplies this field by -2087374717, and every append adds
    * 1174445611 before indexing. The only value ever written to it directly is 0.
    */
   int activeCount = 0;

   /**
    * Used like activeCount: reads multiply it by -392147439, and each append subtracts 1946918159
    * before indexing.
    */
   int idleCount = 0;

   /**
    * The frame readers set it to 0 before readFullFrame. Appends subtract 2126160331, and reads
    * multiply it by -764574691.
    */
   int updateCount = 0;

   /**
    * Set to 0 at the start of each frame pass. Appends add 535859311, and reads multiply it by
    * -117780849.
    */
   int removedCount = 0;

   /**
    * The move type recorded for each slot together with its pending step; processEntries passes it
    * to applyMoveAll. Step moves copy manager.moveType here, and extended flags 16384 and 2048 can
    * overwrite it later in the same frame because readEntityFlags runs after the movement passes.
    */
   final HitType[] lastMoveTypes = new HitType[2048];

   /**
    * Applies every pending step move in the active set. For each listed slot whose dirty flag is
    * set, applyMoveAll gets the manager and the recorded move type, and then the flag is cleared.
    * Slots not in activeList keep their flag until a later flush finds them listed.
    */
   public static void clearDirty(PlayerUpdater updater) {
      if(updater == null) {
         updater.reset();
      }

      for(int index = 0; index < updater.activeCount * -2087374717; ++index) {
         int playerIndex = updater.activeList[index];
         if(updater.dirty[playerIndex]) {
            // The move type passed here is the one captured when the step was read, unless an
            // extended block replaced it afterwards.
            EntityManager.applyMoveAll(updater.managers[playerIndex], updater.lastMoveTypes[playerIndex], (byte)-69);
            // Clearing right after applying keeps a second flush in the same frame from applying
            // the step again.
            updater.dirty[playerIndex] = false;
         }
      }

   }

   /**
    * Checks whether the model for definition id is ready and queues it when it is not.
    * LookupTable.lookup gives the Cache entry, and nothing more happens when isSet is false.
    * Otherwise the model stream is loaded and reduced to a state: 2 when loadModel returns null, 0
    * when the stream reports finished, and 1 otherwise. Only state 2 queues the id, so a stream
    * that exists but is unfinished is not queued again. RuntimeExceptions are rewrapped with the
    * tag "df.hr()".
    */
   static void checkDefinition(int id, byte check) {
      try {
         Cache cache = LookupTable.lookup(id, 1151859829);
         // With a nonzero check, an unset entry returns here, while a null or finished stream
         // throws in the branches below.
         if(!cache.isSet((byte)0)) {
            if(check != 0) {
               return;
            }
         } else {
            // The model id goes through the same expression here and when it is queued, so the
            // queued id is the one that failed to load.
            ByteStream stream = ModelTransform.loadModel(cache.modelId * 982132619, 54843502);
            short state;
            if(stream == null) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               state = 2;
            } else {
               byte finishedState;
               if(stream.isFinished((byte)-25)) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  finishedState = 0;
               } else {
                  finishedState = 1;
               }

               state = finishedState;
            }

            // The states are 0 for finished, 1 for loading and 2 for missing; only a missing
            // stream reaches the queue.
            if(state == 2) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               // The id is boxed and appended to the shared client list.
               client.pendingModelIds.add(Integer.valueOf(cache.modelId * 982132619));
            }

         }
      } catch (RuntimeException e) {
         // All failures leave through ErrorWrapper.wrap, which adds this method's tag to the
         // exception.
         throw ErrorWrapper.wrap(e, "df.hr(" + ')');
      }
   }

   /**
    * Runs the same four passes and list rebuild as readFullFrame, without its guard checks. Each
    * pass reads one record per eligible slot unless a skip run covers that slot. A 0 bit reads a
    * count through readSmallCountStatic, and that slot plus the next count eligible slots get mode
    * |= 2 with no data read. For example, a 0 bit followed by a count of 3 skips four slots. A
    * pass that ends with a nonzero count throws, because the run covered more slots than the pass
    * had.
    */
   public static void readUpdatesA(PlayerUpdater updater, BitBuffer buffer) {
      if(updater == null) {
         updater.syncAll();
      }

      updater.removedCount = 0;
      int skipCount = 0;
      // Starts bit access. Each pass begins with markBitsStatic and ends with alignToByte, so the
      // next pass starts on a byte boundary.
      BitBuffer.markBitsStatic(buffer, (byte)124);

      int index;
      int playerIndex;
      // First pass: active slots whose mode bit 1 is clear.
      for(index = 0; index < -2087374717 * updater.activeCount; ++index) {
         playerIndex = updater.activeList[index];
         // Slots outside this pass's mode bit are passed over without reading a bit and without
         // counting toward a skip run.
         if(0 == (updater.managers[playerIndex].mode & 1)) {
            if(skipCount > 0) {
               --skipCount;
               updater.managers[playerIndex].mode |= 2;
            } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 1303445017)) {
               skipCount = readSmallCountStatic(updater, buffer, 1139867796);
               updater.managers[playerIndex].mode |= 2;
            } else {
               // A slot whose bit is 1 gets a full movement record and does not get the 2 bit.
               readEntityUpdate(updater, buffer, playerIndex, (byte)-46);
            }
         }
      }

      // A leftover count at this point means the stream skipped past the end of the list, and the
      // frame is rejected.
      BitBuffer.alignToByte(buffer, -2041514663);
      if(0 != skipCount) {
         throw new RuntimeException();
      } else {
         BitBuffer.markBitsStatic(buffer, (byte)84);

         // Second pass: the active slots the first pass left out, those with mode bit 1 set.
         for(index = 0; index < updater.activeCount * -2087374717; ++index) {
            playerIndex = updater.activeList[index];
            if(0 != (updater.managers[playerIndex].mode & 1)) {
               if(skipCount > 0) {
                  --skipCount;
                  updater.managers[playerIndex].mode |= 2;
               } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 687097639)) {
                  skipCount = readSmallCountStatic(updater, buffer, -1803878521);
                  updater.managers[playerIndex].mode |= 2;
               } else {
                  readEntityUpdate(updater, buffer, playerIndex, (byte)-68);
               }
            }
         }

         BitBuffer.alignToByte(buffer, -2098706057);
         if(0 != skipCount) {
            throw new RuntimeException();
         } else {
            BitBuffer.markBitsStatic(buffer, (byte)100);

            // Third pass: idle slots with mode bit 1 set.
            for(index = 0; index < -392147439 * updater.idleCount; ++index) {
               playerIndex = updater.idleList[index];
               if(0 != (updater.managers[playerIndex].mode & 1)) {
                  if(skipCount > 0) {
                     --skipCount;
                     updater.managers[playerIndex].mode |= 2;
                  } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 1023345228)) {
                     skipCount = readSmallCountStatic(updater, buffer, 197963512);
                     updater.managers[playerIndex].mode |= 2;
                  } else if(updater.readMoveUpdate(buffer, playerIndex, (byte)-31)) {
                     updater.managers[playerIndex].mode |= 2;
                  }
               }
            }

            BitBuffer.alignToByte(buffer, -2084469240);
            if(0 != skipCount) {
               throw new RuntimeException();
            } else {
               BitBuffer.markBitsStatic(buffer, (byte)74);

               // Fourth pass: the remaining idle slots, those with mode bit 1 clear.
               for(index = 0; index < -392147439 * updater.idleCount; ++index) {
                  playerIndex = updater.idleList[index];
                  if(0 == (updater.managers[playerIndex].mode & 1)) {
                     if(skipCount > 0) {
                        --skipCount;
                        updater.managers[playerIndex].mode |= 2;
                     } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 1078779395)) {
                        skipCount = readSmallCountStatic(updater, buffer, 1359451656);
                        updater.managers[playerIndex].mode |= 2;
                     } else if(updater.readMoveUpdate(buffer, playerIndex, (byte)-34)) {
                        updater.managers[playerIndex].mode |= 2;
                     }
                  }
               }

               BitBuffer.alignToByte(buffer, -1997811777);
               if(skipCount != 0) {
                  throw new RuntimeException();
               } else {
                  // Both lists are rebuilt from empty after all four passes, so changes to the
                  // active set take effect only after every record has been read.
                  updater.activeCount = 0;
                  updater.idleCount = 0;

                  // The loop starts at slot 1, so slot 0 is in neither list after a frame.
                  for(index = 1; index < 2048; ++index) {
                     // The shift moves this frame's 2 bit into bit 1 and drops last frame's bit 1.
                     // Example: a skipped slot with mode 0 becomes 2 and then 1, so the next frame
                     // reads it in the second or third pass; a slot that got data keeps bit 2
                     // clear and drops to 0.
                     updater.managers[index].mode >>= 1;
                     // isFlagged on the manager decides whether the slot is active or idle for the
                     // next frame.
                     if(updater.managers[index].isFlagged((byte)63)) {
                        updater.activeList[(updater.activeCount += 1174445611) * -2087374717 - 1] = index;
                     } else {
                        updater.idleList[(updater.idleCount -= 1946918159) * -392147439 - 1] = index;
                     }
                  }

               }
            }
         }
      }
   }

   /**
    * Resets every manager and seeds the slot lists from a full snapshot. The snapshot holds a
    * 30-bit packed location for the local player's slot, then an 18-bit region value for every
    * other slot from 1 to 2047. The local slot becomes the only active entry and every other slot
    * in that range becomes idle.
    */
   final void readLocalPlayer(BitBuffer buffer) {
      this.resetActive((byte)-26);
      BitBuffer.markBitsStatic(buffer, (byte)73);
      // The local player's slot index is read from the client here and used both as the first
      // active entry and as the slot skipped by the loop.
      int localIndex = client.localPlayerIndex * -2130951373;
      EntityManager localManager = this.managers[localIndex];
      // The 30-bit location goes straight into the local manager's location after resetStatic has
      // cleared the manager with -1.
      int packedLocation = BitBuffer.readBitsStatic(buffer, 30, -902348308);
      EntityManager.resetStatic(localManager, -1, -387955630);
      localManager.location.setFromPacked(packedLocation, (byte)34);
      // Mode 0 puts the local slot in the first pass of the next frame.
      localManager.mode = 0;
      this.activeCount = 0;
      this.activeList[(this.activeCount += 1174445611) * -2087374717 - 1] = localIndex;
      this.idleCount = 0;

      // One 18-bit record is read per non-local slot, so the snapshot length depends on whether
      // the local index is 0.
      for(int index = 1; index < 2048; ++index) {
         if(localIndex != index) {
            // The 18 bits hold the plane in bits 16–17, region X in bits 8–15 and region Y in bits
            // 0–7. Example: 0x10305 gives plane 1, region X 3 and region Y 5.
            int region = BitBuffer.readBitsStatic(buffer, 18, 694404393);
            int plane = region >> 16;
            int regionX = region >> 8 & 255;
            int regionY = region & 255;
            // Non-local slots get the packed region passed to resetStatic, where the local slot
            // got -1.
            EntityManager.resetStatic(this.managers[index], Coordinate.packCoords(plane, regionX, regionY, -167100032), -387955630);
            this.idleList[(this.idleCount -= 1946918159) * -392147439 - 1] = index;
         }
      }

      // Returns to byte alignment so the frame data that follows in the buffer starts on a byte
      // boundary.
      BitBuffer.alignToByte(buffer, -2065401702);
   }

   /**
    * Performs the same snapshot read as readLocalPlayer and rewraps exceptions as "df.af()".
    */
   final void initializeLocalPlayer(BitBuffer buffer, int check) {
      try {
         this.resetActive((byte)37);
         BitBuffer.markBitsStatic(buffer, (byte)106);
         int localIndex = client.localPlayerIndex * -2130951373;
         EntityManager localManager = this.managers[localIndex];
         int packedLocation = BitBuffer.readBitsStatic(buffer, 30, 507360607);
         EntityManager.resetStatic(localManager, -1, -387955630);
         localManager.location.setFromPacked(packedLocation, (byte)46);
         localManager.mode = 0;
         this.activeCount = 0;
         this.activeList[(this.activeCount += 1174445611) * -2087374717 - 1] = localIndex;
         this.idleCount = 0;

         for(int index = 1; index < 2048; ++index) {
            // Any check other than -2024723222 throws on the first turn of the loop, after the
            // local player's location has already been read and applied.
            if(check != -2024723222) {
               throw new IllegalStateException();
            }

            if(localIndex != index) {
               int region = BitBuffer.readBitsStatic(buffer, 18, -876826065);
               EntityManager.resetStatic(this.managers[index], Coordinate.packCoords(region >> 16, region >> 8 & 255, region & 255, 470006983), -387955630);
               this.idleList[(this.idleCount -= 1946918159) * -392147439 - 1] = index;
            }
         }

         BitBuffer.alignToByte(buffer, -2131718181);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.af(" + ')');
      }
   }

   /**
    * A linear search of the active list. It returns the slot's position in activeList, or -1 when
    * the slot is not active.
    */
   int indexOfActive(int playerIndex) {
      for(int index = 0; index < this.activeCount * -2087374717; ++index) {
         if(this.activeList[index] == playerIndex) {
            return index;
         }
      }

      return -1;
   }

   /**
    * Empties the active set and resets every manager with reset((byte)2). idleCount and the
    * contents of both list arrays are left as they were.
    */
   public static void resetAllStatic(PlayerUpdater updater) {
      if(updater == null) {
         updater.reset();
      }

      // Only the active count is zeroed, so later loops over activeList see no entries.
      updater.activeCount = 0;

      for(int index = 0; index < 2048; ++index) {
         updater.managers[index].reset((byte)2);
      }

   }

   /**
    * Allocates every per-slot array with 2048 entries and creates one manager per slot with that
    * slot's index. All counters start at 0, so no slot is active or idle until a snapshot is read.
    */
   PlayerUpdater() {
      super();
      // The scratch buffer is created once and shared by every text section read later.
      this.scratch = new ByteBuffer(new byte[5000]);
      this.optionTexts = new String[3];
      this.idleList = new int[2048];
      this.removedList = new int[2048];
      this.updateList = new int[2048];
      this.activeCount = 0;
      this.idleCount = 0;
      this.removedCount = 0;
      this.updateCount = 0;

      // Every slot gets a manager at construction, so later code indexes managers without null
      // checks.
      for(int index = 0; index < 2048; ++index) {
         this.managers[index] = new EntityManager(index);
      }

   }

   /**
    * Posts a despawn event for the entity and then detaches it from the manager of its slot. The
    * slot is found as entity.index * -1315528093. For a null entity no event is posted; it is then
    * ignored when check is below 344844140, and otherwise an exception is thrown.
    */
   public static void removePlayerStatic(PlayerUpdater updater, Npc entity, int check) {
      if(updater == null) {
         updater.removeNpcChecked(entity, check);
      }

      // The event goes out before removal, so listeners still see the entity attached.
      updater.notifyDespawn(entity);

      try {
         if(entity == null) {
            if(check >= 344844140) {
               throw new IllegalStateException();
            }

         } else {
            // The slot expression is the same one used by removeNpc and its variants.
            EntityManager.removeEntityStatic(updater.managers[-1315528093 * entity.index], entity, (byte)4);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.aq(" + ')');
      }
   }

   /**
    * Reads one complete player update frame and checks its size. It records the buffer position
    * before reading, and the bytes consumed must equal expectedLength; otherwise a
    * RuntimeException carries both numbers. The calls that follow cannot be reordered: each one
    * reads the lists the previous call filled, or the buffer data that follows.
    */
   final void readFrame(BitBuffer buffer, int expectedLength) {
      int startOffset = 702114061 * buffer.position;
      // updateCount is zeroed here rather than in readFullFrame. The movement passes append to
      // updateList, and readEntityFlags reads it afterwards.
      this.updateCount = 0;
      // Consumes the bit-packed movement section. It fills removedList, updateList and the dirty
      // flags, and rebuilds the active and idle lists.
      readFullFrame(this, buffer, 448842070);
      // Removed slots are detached from every scene before visibility is recomputed.
      this.clearRemoved((byte)13);
      // Creates or drops scene entities for the rebuilt active list.
      this.syncAllScenes(641325203);
      // Reads the byte-aligned extended blocks that follow the movement section in the same
      // buffer.
      this.readEntityFlags(buffer, -1802336965);
      // Runs after the extended blocks, so move-type overrides and cleared dirty flags from those
      // blocks apply to this frame's steps.
      processEntries(this, -2027326321);
      // The difference between the current and starting positions is the number of bytes this
      // frame consumed.
      if(702114061 * buffer.position - startOffset != expectedLength) {
         throw new RuntimeException(832602734 * buffer.position - startOffset + " " + expectedLength);
      }
   }

   /**
    * Returns the slot's manager, or null for an index outside 0 to 2047. lookupEntity and
    * getEntityAt apply the same bounds.
    */
   RenderTarget getEntity(int playerIndex) {
      return playerIndex >= 0 && playerIndex < this.managers.length?this.managers[playerIndex]:null;
   }

   /**
    * Applies the same bounds rule and gives the same result as getEntity.
    */
   RenderTarget lookupEntity(int playerIndex) {
      return playerIndex >= 0 && playerIndex < this.managers.length?this.managers[playerIndex]:null;
   }

   /**
    * Reads one extended block for a slot; each section is present only when its bit is set in
    * flags. Sections are read in a fixed order that does not follow bit value: 8, 2, 32, 4096,
    * 131072, 4, 262144, 64, 512, 16384, 2048, 524288, 65536, 1048576, 32768, 16, 1024, 8 again,
    * then 1. That order must match the stream, or every later field is read from the wrong place.
    * Exceptions are rewrapped as "df.ay()".
    */
   void readExtendedInfoAlt(BitBuffer buffer, int playerIndex, int flags, int check) {
      try {
         EntityManager manager = this.managers[playerIndex];
         // This value never changes in the method, so the flag-16384 section always copies the new
         // move type into lastMoveTypes.
         int pendingValue = Integer.MAX_VALUE;
         if((flags & 8) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 8 resets the manager here, and its one data byte is read near the end of the
            // block.
            manager.resetAll(-927351339);
         }

         if((flags & 2) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 2 reads three values and a byte-length payload into scratch. This method passes
            // none of them on, but they must still be read so the following sections start at the
            // right position.
            buffer.readUShortA(673858310);
            ByteBuffer.readUByteStatic2(buffer, -346779531);
            buffer.readUnsignedByte((byte)-83);
            int length = buffer.readUnsignedByte((byte)-56);
            this.scratch.position = 0;
            buffer.readBytes(this.scratch.data, 0, length, (byte)28);
            this.scratch.position = 0;
         }

         if((flags & 32) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 32 holds count entries. Each entry has a kind, an amount, a packed int split
            // into its high and low 16 bits, and a flag byte that counts as true only when it
            // equals 1. Example: packed 0x00050003 gives 5 and 3.
            int count = buffer.readUnsignedByte((byte)-6);

            for(int index = 0; index < count; ++index) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               int kind = buffer.readUByteOffset((byte)0);
               int amount = buffer.readUShortA(358439582);
               // The high half is taken with an arithmetic shift, so a packed value with its top
               // bit set gives a negative first value.
               int packed = buffer.readIntMixedK((byte)1);
               boolean flag;
               if(buffer.readNegUByteChecked(-1872786517) == 1) {
                  if(check != -774455835) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               boolean ownFlag = flag;
               // Kind, amount, both halves and the flag go together to fadeEntitiesChecked, once
               // per entry.
               manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & 65535, ownFlag, 1590387661);
            }
         }

         if((flags & 4096) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 4096: the high byte of info selects how many extra bytes follow the text. Ranks
            // 13 to 20 give 1 to 8 bytes, so info 0x0F00 (rank 15) reads three; any other rank
            // reads none.
            int info = buffer.readShortSignedE();
            int rank = info >> 8;
            int extraLength;
            // extraLength is rank minus 12, which limits it to 1..8 inside this range.
            if(rank >= 13 && rank <= 20) {
               extraLength = rank - 12;
            } else {
               extraLength = 0;
            }

            // A table entry is looked up with a byte read from the stream and passed on as coords.
            MapCoords coords = (MapCoords)DefinitionLoader.forId(PrefixTableSource.getValues((byte)63), ByteBuffer.readUByteStatic2(buffer, -346779531), -794787568);
            int autoValue = buffer.readUByteOffset((byte)0);
            boolean flag;
            if(autoValue == 1) {
               if(check != -774455835) {
                  return;
               }

               flag = true;
            } else {
               flag = false;
            }

            boolean autoFlag = flag;
            int length = ByteBuffer.readUByteStatic2(buffer, -346779531);
            this.scratch.position = 0;
            // The text bytes are copied into scratch in reverse, then read as a string, decoded
            // and formatted before being passed to sendUpdateMessages.
            buffer.readBytesReversed(this.scratch.data, 0, length, 2020962747);
            this.scratch.position = 0;
            String text = FontMetrics.formatText(Codec.decode(Resampler.readString(this.scratch, 2085654973), (byte)-41));
            byte[] extra = null;
            // Because extraLength never exceeds 8, the inner bound test always passes once
            // extraLength is positive.
            if(extraLength > 0) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               if(extraLength <= 8) {
                  extra = new byte[extraLength];

                  for(int index = 0; index < extraLength; ++index) {
                     if(check != -774455835) {
                        throw new IllegalStateException();
                     }

                     extra[index] = buffer.readByteChecked((byte)-8);
                  }
               }
            }

            // Info, coords, the flag, the text and the optional extra bytes are all delivered in
            // one call.
            EntityManager.sendUpdateMessages(manager, info, coords, autoFlag, text, extra, -1905738312);
         }

         if((flags & 131072) != 0) {
            // Bit 131072 holds count entries keyed by barId. A duration of 32767 removes the bar,
            // and nothing more is read for that entry. Otherwise a delay and a health byte follow,
            // and a second health byte is read only when duration is above 0. Example: duration 0
            // reads the delay and one health byte and passes that byte twice.
            int count = buffer.readNegUByteChecked(-1389774437);
            if(count > 0) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               for(int index = 0; index < count; ++index) {
                  if(check != -774455835) {
                     throw new IllegalStateException();
                  }

                  int barId = buffer.readSmartUnsigned((short)28054);
                  int duration = buffer.readSmartUnsigned((short)17028);
                  // 32767 is the marker that ends the entry early, so the delay and health fields
                  // are absent for it.
                  if(32767 != duration) {
                     if(check != -774455835) {
                        throw new IllegalStateException();
                     }

                     int delay = buffer.readSmartUnsigned((short)20431);
                     int health = ByteBuffer.readUByteStatic2(buffer, -346779531);
                     int nextHealth;
                     // For a zero duration the stream holds no second health byte, so the first
                     // one is reused.
                     if(duration > 0) {
                        if(check != -774455835) {
                           throw new IllegalStateException();
                        }

                        nextHealth = buffer.readUByteOffset((byte)0);
                     } else {
                        nextHealth = health;
                     }

                     manager.shiftAllEntities(barId, duration, delay, health, nextHealth, 999731735);
                  } else {
                     manager.removeHealthBar(barId, 1606248302);
                  }
               }
            }
         }

         if((flags & 4) != 0) {
            // Bit 4: a length-prefixed payload is copied into a new array, so it shares no storage
            // with scratch. It is handed to setCamera wrapped in its own ByteBuffer.
            int length = buffer.readNegUByteChecked(-1555052299);
            byte[] data = new byte[length];
            // The wrapper is built before the copy fills the array; it refers to the same array,
            // so it sees the copied bytes.
            ByteBuffer appearance = new ByteBuffer(data);
            buffer.readBytesAdd(data, 0, length, -1366881648);
            manager.setCamera(appearance, 1555374895);
         }

         if(0 != (flags & 262144)) {
            if(check != -774455835) {
               return;
            }

            // Bit 262144: a value of 65535 in either field becomes -1 before setSequence is
            // called.
            int sequence = ByteBuffer.readUnsignedShortAdd(buffer, 1154591916);
            if(65535 == sequence) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               sequence = -1;
            }

            // Each field is checked against 65535 on its own, so one can be -1 while the other
            // keeps its value.
            int secondary = buffer.readUShortA(-453141936);
            if(secondary == 65535) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               secondary = -1;
            }

            boolean flag;
            if(buffer.readUByteOffset((byte)0) != 0) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            boolean toggle = flag;
            manager.setSequence(sequence, secondary, toggle, 883165830);
         }

         if((flags & 64) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 64: the manager reads its own data from the buffer after a leading byte, so
            // whatever it consumes is part of this block.
            manager.readExtraInfo(ByteBuffer.readUByteStatic2(buffer, -346779531), buffer, -1133484209);
         }

         if(0 != (flags & 512)) {
            if(check != -774455835) {
               return;
            }

            // Bit 512: all three option strings are read before setOptionsChecked is called with
            // the shared array.
            for(int index = 0; index < 3; ++index) {
               if(check != -774455835) {
                  return;
               }

               this.optionTexts[index] = buffer.readString(-781967000);
            }

            manager.setOptionsChecked(this.optionTexts, (byte)28);
         }

         if(0 != (flags & 16384)) {
            // Bit 16384 sets the slot's move type. Because pendingValue keeps its initial value,
            // lastMoveTypes takes the new type as well and replaces the type a step move recorded
            // earlier in the frame.
            manager.moveType = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(1702371013), buffer.readNegByteChecked((byte)2), -1840657991);
            if(Integer.MAX_VALUE == pendingValue) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               this.lastMoveTypes[playerIndex] = manager.moveType;
            }
         }

         if((flags & 2048) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            byte typeId = buffer.readByteChecked((byte)-71);
            // A type byte of 127 selects HitType.UNSET; any other value goes through the lookup.
            // Only lastMoveTypes changes here, not the slot's moveType.
            if(127 == typeId) {
               this.lastMoveTypes[playerIndex] = HitType.UNSET;
            } else {
               this.lastMoveTypes[playerIndex] = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(1919172392), typeId, -897463770);
            }
         }

         if((flags & 524288) != 0) {
            if(check != -774455835) {
               return;
            }

            // Bit 524288 works like bit 32 but uses different read variants and has no flag byte,
            // so false is always passed.
            int count = buffer.readNegUByteChecked(-1337494162);

            for(int index = 0; index < count; ++index) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               int kind = buffer.readUnsignedByte((byte)-126);
               int amount = buffer.readUShortA(825001690);
               // The packed int is split into 16-bit halves exactly as in the bit-32 section.
               int packed = buffer.readIntMixedL(-2100807916);
               manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & 65535, false, 1963548899);
            }
         }

         if((flags & 65536) != 0) {
            if(check != -774455835) {
               return;
            }

            // Bit 65536: start and end are signed offsets added to the current cycle value, so a
            // negative offset gives a cycle that has already passed.
            int startCycle = client.cycle * 1612595797 + buffer.readShortSignedH((byte)104);
            int endCycle = client.cycle * 1612595797 + buffer.readShortSignedB();
            byte firstOffset = buffer.readNegByteChecked((byte)16);
            byte secondOffset = buffer.readNegByteChecked((byte)-17);
            boolean flag;
            if(buffer.readNegUByteChecked(-1695361153) != 0) {
               if(check != -774455835) {
                  return;
               }

               flag = true;
            } else {
               flag = false;
            }

            boolean enabled = flag;
            // The current cycle value is passed along with the two derived ones.
            manager.addClipArea(client.cycle * 1612595797, startCycle, endCycle, firstOffset, secondOffset, enabled, (byte)0);
         }

         if(0 != (flags & 1048576)) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 1048576 holds count entries of four smart values each, passed straight to
            // animateEntities.
            int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
            if(count > 0) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               for(int index = 0; index < count; ++index) {
                  if(check != -774455835) {
                     throw new IllegalStateException();
                  }

                  manager.animateEntities(buffer.readSmartUnsigned((short)7893), buffer.readSmartUnsigned((short)31317), buffer.readSmartUnsigned((short)26972), buffer.readSmartUnsigned((short)8133), (byte)-27);
               }
            }
         }

         if((flags & 32768) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 32768: Java evaluates arguments left to right, so the fields are read in the
            // order written. The fifth and sixth values are offsets added to the current cycle,
            // and the seventh is passed as read.
            manager.setTransformation(ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readNegByteChecked((byte)-17), ByteBuffer.readByteStatic(buffer, (byte)17), ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readUShortChecked(-1094498700) + client.cycle * 1612595797, buffer.readUShortChecked(-741160589) + 1612595797 * client.cycle, buffer.readUShortChecked(-519129264), -1623075505);
            // Clearing dirty stops processEntries from applying this frame's step move for the
            // slot after the transformation has been set.
            this.dirty[playerIndex] = false;
         }

         if((flags & 16) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 16: 65535 becomes -1, and a byte that is passed along with it follows.
            int entityId = buffer.readUShortChecked(-1990383383);
            if(65535 == entityId) {
               if(check != -774455835) {
                  throw new IllegalStateException();
               }

               entityId = -1;
            }

            EntityManager.setEntityPositionsStatic(manager, entityId, buffer.readUnsignedByte((byte)-123), 957188288);
         }

         if((flags & 1024) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 1024: the first two values are cycle offsets, as in bit 65536, and the rest are
            // passed as read, in argument order.
            manager.setExactMovement(client.cycle * 1612595797 + ByteBuffer.readShort(buffer, 49), 1612595797 * client.cycle + buffer.readShortSignedB(), buffer.readByteChecked((byte)-84), ByteBuffer.readSignedShortAddLE(buffer, (byte)29), ByteBuffer.readByteStatic(buffer, (byte)17), (byte)buffer.readUnsignedByte((byte)-43), 2132881070);
         }

         if((flags & 8) != 0) {
            // The second part of bit 8: one byte is read and dropped so the label that follows
            // starts at the right position.
            buffer.readUByteOffset((byte)0);
         }

         if((flags & 1) != 0) {
            if(check != -774455835) {
               throw new IllegalStateException();
            }

            // Bit 1: a label string, which is always the last section of a block.
            manager.setLabelChecked(buffer.readString(-448155793), -758505959);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ay(" + ')');
      }
   }

   /**
    * Posts a RuneLite PlayerDespawned event for the entity through the host's callbacks. A null
    * entity is ignored.
    */
   public void notifyDespawn(Npc entity) {
      if(entity != null) {
         GameHost.instance.getCallbacks().post(new PlayerDespawned(entity));
      }

   }

   /**
    * Empties the active set and resets every manager with reset((byte)2). The snapshot readers
    * call it before they seed the lists.
    */
   void resetActive(byte check) {
      try {
         this.activeCount = 0;

         for(int index = 0; index < 2048; ++index) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            this.managers[index].reset((byte)2);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ad(" + ')');
      }
   }

   /**
    * For each active slot, decides whether its location lies inside this scene and creates or
    * removes the slot's scene entity to match. The test is strict on all four sides: with base X
    * 100 and width 64, tile X from 101 to 163 is inside, while 100 and 164 are not. Entities are
    * looked up in, and stored into, scene.players under the slot index. Exceptions are rewrapped
    * as "df.ao()".
    */
   void syncScene(Scene scene, int check) {
      try {
         for(int index = 0; index < -2087374717 * this.activeCount; ++index) {
            if(check != -545217909) {
               throw new IllegalStateException();
            }

            int playerIndex = this.activeList[index];
            EntityManager manager = this.managers[playerIndex];
            Coordinate location = manager.location;
            Npc entity = (Npc)scene.players.get(playerIndex);
            int visible;
            // Each of the four comparisons narrows the result, and a location fails as soon as one
            // side is not strictly inside.
            if(location.tileX * 1870919123 > -1444178379 * scene.baseX) {
               if(check != -545217909) {
                  throw new IllegalStateException();
               }

               if(819227381 * location.tileY > scene.baseY * -351145363) {
                  if(check != -545217909) {
                     throw new IllegalStateException();
                  }

                  if(location.tileX * 1870919123 < scene.baseX * -1444178379 + scene.width * 1296729483 && location.tileY * 819227381 < -351145363 * scene.baseY + scene.height * -1269171107) {
                     if(check != -545217909) {
                        return;
                     }

                     visible = 1;
                  } else {
                     visible = 0;
                  }
               } else {
                  visible = 0;
               }
            } else {
               visible = 0;
            }

            int inView = visible;
            // For the local player's slot, a location inside a scene with a nonzero id stores that
            // id in client.sceneIndex. With several such scenes, the last one iterated wins,
            // because syncAllScenes zeroes the field before its loop.
            if(-2130951373 * client.localPlayerIndex == playerIndex) {
               if(check != -545217909) {
                  throw new IllegalStateException();
               }

               // Only a nonzero scene id is recorded, so a scene with id 0 never sets
               // client.sceneIndex.
               if(inView != 0 && scene.id * 2140889407 != 0) {
                  if(check != -545217909) {
                     throw new IllegalStateException();
                  }

                  client.sceneIndex = 1538034569 * scene.id;
               }
            }

            // A slot inside the scene that has no entity yet gets one. A slot inside the scene
            // that already has an entity is left unchanged.
            if(inView != 0) {
               if(check != -545217909) {
                  return;
               }

               // The new entity is registered with the manager before it is stored in the scene
               // map. continue then skips the removal check below.
               if(entity == null) {
                  if(check != -545217909) {
                     throw new IllegalStateException();
                  }

                  entity = manager.createEntityAt(playerIndex, scene, 844956059);
                  manager.addEntity(entity, -2140743621);
                  HashUtil.put(scene.players, entity, playerIndex);
                  continue;
               }
            }

            // A slot outside the scene loses its entity: the manager drops it, and it is unlinked
            // from its list.
            if(inView == 0) {
               if(check != -545217909) {
                  throw new IllegalStateException();
               }

               if(entity != null) {
                  if(check != -545217909) {
                     throw new IllegalStateException();
                  }

                  EntityManager.removeEntityStatic(manager, entity, (byte)4);
                  entity.unlink();
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ao(" + ')');
      }
   }

   /**
    * Reads one movement record for an idle or removed slot. A 2-bit opcode selects the form. Only
    * opcode 0 places the player at an exact position and returns true, which makes the frame pass
    * set the mode's 2 bit. Opcodes 1 to 3 change the coarse packed value held in phase and return
    * false.
    */
   boolean readMoveUpdate(BitBuffer buffer, int playerIndex, byte check) {
      try {
         EntityManager manager = this.managers[playerIndex];
         // The 2-bit opcode gives four forms, and the last else handles opcode 3.
         int opcode = BitBuffer.readBitsStatic(buffer, 2, 142189890);
         if(0 == opcode) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            if(BitBuffer.readBitsStatic(buffer, 1, 141540366) != 0) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               // A set bit means a nested record for the same slot comes first; a recursive call
               // reads it before the position.
               this.readMoveUpdate(buffer, playerIndex, (byte)-41);
            }

            // Two 13-bit coordinates follow, then the update bit that queues the slot for an
            // extended block.
            int positionX = BitBuffer.readBitsStatic(buffer, 13, 534680227);
            int positionY = BitBuffer.readBitsStatic(buffer, 13, 1255518308);
            int updateBit = BitBuffer.readBitsStatic(buffer, 1, 1535870282);
            boolean flag;
            if(updateBit == 1) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            boolean needsUpdate = flag;
            if(needsUpdate) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               this.updateList[(this.updateCount -= 2126160331) * -764574691 - 1] = playerIndex;
            }

            // A manager that already passes isFlagged must not get a new exact position here; if
            // it does, the whole frame fails with a RuntimeException.
            if(manager.isFlagged((byte)80)) {
               throw new RuntimeException();
            } else {
               manager.setPosition(positionX, positionY, -1611524916);
               // The exact position replaces any pending step, so the dirty flag is cleared.
               this.dirty[playerIndex] = false;
               return true;
            }
         } else if(opcode == 1) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            // Opcode 1 changes only the plane. The 2-bit delta is added to the plane taken from
            // phase and wrapped with & 3, so plane 3 plus delta 2 gives 1.
            int planeDelta = BitBuffer.readBitsStatic(buffer, 2, 1499016338);
            int packed = manager.phase * -157772533;
            int plane = Coordinate.planeOf(packed) + planeDelta & 3;
            manager.setPlane(plane, -937611613);
            // The new plane goes into bits 28 and up, and the low 28 bits of the packed value are
            // kept unchanged.
            manager.phase = ((plane << 28) + (packed & 268435455)) * 1621593763;
            return false;
         } else if(2 == opcode) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            // Opcode 2: five bits split into a 2-bit plane delta in the top bits and a 3-bit
            // direction in the low bits. Example: 10 gives delta 1 and direction 2.
            int step = BitBuffer.readBitsStatic(buffer, 5, -215102774);
            int planeDelta = step >> 3;
            int direction = step & 7;
            int packed = manager.phase * -157772533;
            int plane = Coordinate.planeOf(packed) + planeDelta & 3;
            // Region X is taken from bits 14 and up and region Y from the low 8 bits of the packed
            // value.
            int regionX = packed >> 14 & 255;
            int regionY = packed & 255;
            // The direction table applied to region X and Y: 0 is (-1,-1), 1 is (0,-1), 2 is
            // (+1,-1), 3 is (-1,0), 4 is (+1,0), 5 is (-1,+1), 6 is (0,+1) and 7 is (+1,+1). The
            // results go to packCoords without masking.
            if(direction == 0) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               --regionX;
               --regionY;
            }

            if(1 == direction) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               --regionY;
            }

            if(2 == direction) {
               ++regionX;
               --regionY;
            }

            if(direction == 3) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               --regionX;
            }

            if(4 == direction) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               ++regionX;
            }

            if(5 == direction) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               --regionX;
               ++regionY;
            }

            if(6 == direction) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               ++regionY;
            }

            if(direction == 7) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               ++regionX;
               ++regionY;
            }

            manager.setPlane(plane, -937611613);
            manager.phase = Coordinate.packCoords(plane, regionX, regionY, 26202886) * 1621593763;
            return false;
         } else {
            // Opcode 3: 18 bits hold a plane delta in bits 16–17 and X and Y deltas in bits 8–15
            // and 0–7.
            int region = BitBuffer.readBitsStatic(buffer, 18, -482688450);
            int planeDelta = region >> 16;
            int deltaX = region >> 8 & 255;
            int deltaY = region & 255;
            int packed = manager.phase * -157772533;
            manager.setPlane(Coordinate.planeOf(packed) + planeDelta & 3, -937611613);
            // Each delta is added and masked to 8 bits, so region X 250 plus delta 10 becomes 4.
            int regionX = Coordinate.extractX(packed, (byte)-94) + deltaX & 255;
            int regionY = Coordinate.unpackY(packed, -560268380) + deltaY & 255;
            // The plane given to packCoords is read back from the manager with getIndexOf, after
            // setPlane has run.
            manager.phase = Coordinate.packCoords(manager.getIndexOf(-1351382173), regionX, regionY, 1784284005) * 1621593763;
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ax(" + ')');
      }
   }

   /**
    * Detaches every slot in removedList from all scenes and then resets its manager with
    * reset((byte)1). Every scene in client.scenes is checked, because syncScene can create an
    * entity for the same slot in each scene. This must run after readFullFrame has filled
    * removedList. Exceptions are rewrapped as "df.ac()".
    */
   void clearRemoved(byte check) {
      try {
         for(int index = 0; index < -117780849 * this.removedCount; ++index) {
            if(check != 13) {
               break;
            }

            int playerIndex = this.removedList[index];
            EntityManager manager = this.managers[playerIndex];
            // A fresh iterator is taken for each removed slot, so every slot is checked against
            // every scene.
            Iterator iterator = client.scenes.iterator();

            while(iterator.hasNext()) {
               if(check != 13) {
                  throw new IllegalStateException();
               }

               Scene scene = (Scene)iterator.next();
               Npc entity = (Npc)scene.players.get(playerIndex);
               if(null != entity) {
                  if(check != 13) {
                     throw new IllegalStateException();
                  }

                  EntityManager.removeEntityStatic(manager, entity, (byte)4);
                  entity.unlink();
               }
            }

            // The manager is reset only after every scene has released the slot's entities.
            manager.reset((byte)1);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ac(" + ')');
      }
   }

   /**
    * Sets SyncFlags.updatingPlayers for the duration of a frame. readFrameAlt calls it first, and
    * resetChanged clears it after a successful read.
    */
   public void markChanged(BitBuffer buffer, int length) {
      SyncFlags.updatingPlayers = true;
   }

   /**
    * Zeroes client.sceneIndex and then runs syncScene over every scene, so the field ends up
    * holding the id of the last scene that contains the local player, or stays 0. The callers
    * shown pass check values above 497808236, which keep the loop from breaking early.
    */
   void syncAllScenes(int check) {
      try {
         // Zeroing first means a local player outside every scene leaves the field at 0 rather
         // than at the previous frame's id.
         client.sceneIndex = 0;
         Iterator iterator = client.scenes.iterator();

         while(iterator.hasNext()) {
            if(check <= 497808236) {
               break;
            }

            Scene scene = (Scene)iterator.next();
            this.syncScene(scene, -545217909);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.aa(" + ')');
      }
   }

   /**
    * The instance form of clearDirty, with the same effect.
    */
   void flushDirty() {
      for(int index = 0; index < activeCount * -2087374717; ++index) {
         int playerIndex = activeList[index];
         if(dirty[playerIndex]) {
            EntityManager.applyMoveAll(managers[playerIndex], lastMoveTypes[playerIndex], (byte)-115);
            dirty[playerIndex] = false;
         }
      }
   }

   /**
    * For each queued slot, builds the flag mask and reads that slot's extended block; the blocks
    * appear in the same order as updateList. Example: bytes 0x80, 0x20 and 0x01 give 0x80 + 0x2000
    * + 0x10000 = 0x12080, which selects the bit-65536 section after the two extension bits.
    * Exceptions are rewrapped as "df.al()".
    */
   void readEntityFlags(BitBuffer buffer, int check) {
      try {
         for(int index = 0; index < updateCount * -764574691; ++index) {
            if(check >= 1251463235) {
               break;
            }

            int playerIndex = updateList[index];
            // the flag mask grows by a byte when bit 0x80, then bit 0x2000, is set
            int flags = ByteBuffer.readUByteStatic2(buffer, -346779531);
            if((flags & 128) != 0) {
               // The second byte supplies bits 8 to 15.
               flags += ByteBuffer.readUByteStatic2(buffer, -346779531) << 8;
            }

            if(0 != (flags & 8192)) {
               if(check >= 1251463235) {
                  throw new IllegalStateException();
               }

               // The third byte supplies bits 16 and up, which hold the sections for 65536,
               // 131072, 262144, 524288 and 1048576.
               flags += ByteBuffer.readUByteStatic2(buffer, -346779531) << 16;
            }

            // The Alt reader is called with the check value its guards expect, so none of them
            // fires.
            this.readExtendedInfoAlt(buffer, playerIndex, flags, -774455835);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.al(" + ')');
      }
   }

   /**
    * Uses the same block layout as readExtendedInfoAlt, without guard checks or error wrapping.
    * The order of sections here must match it exactly, since both read the same stream format.
    */
   void readExtendedInfoA(BitBuffer buffer, int playerIndex, int flags) {
      EntityManager manager = this.managers[playerIndex];
      // pendingValue is never reassigned, so the flag-16384 copy into lastMoveTypes always
      // happens.
      int pendingValue = Integer.MAX_VALUE;
      if((flags & 8) != 0) {
         manager.resetAll(-1165124257);
      }

      if((flags & 2) != 0) {
         buffer.readUShortA(-1242549664);
         ByteBuffer.readUByteStatic2(buffer, -346779531);
         buffer.readUnsignedByte((byte)-21);
         int length = buffer.readUnsignedByte((byte)-86);
         this.scratch.position = 0;
         buffer.readBytes(this.scratch.data, 0, length, (byte)111);
         this.scratch.position = 0;
      }

      if((flags & 32) != 0) {
         int count = buffer.readUnsignedByte((byte)-32);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUByteOffset((byte)0);
            int amount = buffer.readUShortA(1808170009);
            int packed = buffer.readIntMixedK((byte)1);
            // The flag byte is read inside the argument list after kind, amount and packed have
            // been read; Java's left-to-right argument evaluation keeps that stream order.
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', buffer.readNegUByteChecked(-1353480015) == 1, 1476528617);
         }
      }

      if((flags & 4096) != 0) {
         int info = buffer.readShortSignedE();
         int rank = info >> 8;
         byte extraLength;
         // Ranks outside 13..20 give 0 extra bytes, and rank 20 gives the maximum of 8.
         if(rank >= 13 && rank <= 20) {
            extraLength = (byte)(rank - 12);
         } else {
            extraLength = 0;
         }

         MapCoords coords = (MapCoords)DefinitionLoader.forId(PrefixTableSource.getValues((byte)79), buffer.readUnsignedByte((byte)-2), 851433396);
         boolean autoFlag = buffer.readUByteOffset((byte)0) == 1;
         int length = buffer.readUnsignedByte((byte)-22);
         this.scratch.position = 0;
         buffer.readBytesReversed(this.scratch.data, 0, length, 1726036428);
         this.scratch.position = 0;
         String text = FontMetrics.formatText(Codec.decode(Resampler.readString(this.scratch, 1593979022), (byte)-53));
         byte[] extra = null;
         // The range test mirrors the rank bounds, so any positive extraLength passes it.
         if(extraLength > 0 && extraLength <= 8) {
            extra = new byte[extraLength];

            for(int index = 0; index < extraLength; ++index) {
               extra[index] = buffer.readByteChecked((byte)-53);
            }
         }

         EntityManager.sendUpdateMessages(manager, info, coords, autoFlag, text, extra, -1044209059);
      }

      if((flags & 131072) != 0) {
         int count = buffer.readNegUByteChecked(-1612004748);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int barId = buffer.readSmartUnsigned((short)10580);
               int duration = buffer.readSmartUnsigned((short)23288);
               if(32767 != duration) {
                  int delay = buffer.readSmartUnsigned((short)20860);
                  int health = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  // nextHealth is read from the stream only for a positive duration; otherwise
                  // health is reused and no byte is consumed.
                  int nextHealth = duration > 0?buffer.readUByteOffset((byte)0):health;
                  manager.shiftAllEntities(barId, duration, delay, health, nextHealth, 1280731734);
               } else {
                  manager.removeHealthBar(barId, 2066731250);
               }
            }
         }
      }

      if((flags & 4) != 0) {
         int length = buffer.readNegUByteChecked(-1912656576);
         byte[] data = new byte[length];
         ByteBuffer appearance = new ByteBuffer(data);
         buffer.readBytesAdd(data, 0, length, -1366881648);
         manager.setCamera(appearance, 1555374895);
      }

      if(0 != (flags & 262144)) {
         int sequence = ByteBuffer.readUnsignedShortAdd(buffer, -491609919);
         if(65535 == sequence) {
            sequence = -1;
         }

         int secondary = buffer.readUShortA(634982806);
         if(secondary == 65535) {
            secondary = -1;
         }

         boolean toggle = buffer.readUByteOffset((byte)0) != 0;
         manager.setSequence(sequence, secondary, toggle, -1763088579);
      }

      if((flags & 64) != 0) {
         manager.readExtraInfo(ByteBuffer.readUByteStatic2(buffer, -346779531), buffer, 1771013292);
      }

      if(0 != (flags & 512)) {
         for(int index = 0; index < 3; ++index) {
            this.optionTexts[index] = buffer.readString(1933602736);
         }

         manager.setOptionsChecked(this.optionTexts, (byte)21);
      }

      if(0 != (flags & 16384)) {
         // The move type comes from a lookup on a signed byte and is copied to lastMoveTypes,
         // because pendingValue never changes.
         manager.moveType = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(743332942), buffer.readNegByteChecked((byte)-4), 1150647597);
         if(Integer.MAX_VALUE == pendingValue) {
            this.lastMoveTypes[playerIndex] = manager.moveType;
         }
      }

      if((flags & 2048) != 0) {
         byte typeId = buffer.readByteChecked((byte)-111);
         if(127 == typeId) {
            this.lastMoveTypes[playerIndex] = HitType.UNSET;
         } else {
            this.lastMoveTypes[playerIndex] = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(1888426470), typeId, -1001960712);
         }
      }

      if((flags & 524288) != 0) {
         int count = buffer.readNegUByteChecked(-804141220);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUnsignedByte((byte)-4);
            int amount = buffer.readUShortA(-1437556953);
            int packed = buffer.readIntMixedL(-2100807916);
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', false, 2039636010);
         }
      }

      if((flags & 65536) != 0) {
         // Both cycles are offsets from the current cycle value; the first offset is read with the
         // H variant and the second with the B variant.
         int startCycle = client.cycle * 1612595797 + buffer.readShortSignedH((byte)65);
         int endCycle = client.cycle * 1612595797 + buffer.readShortSignedB();
         byte firstOffset = buffer.readNegByteChecked((byte)10);
         byte secondOffset = buffer.readNegByteChecked((byte)-93);
         boolean enabled = buffer.readNegUByteChecked(-1216698306) != 0;
         manager.addClipArea(client.cycle * 1612595797, startCycle, endCycle, firstOffset, secondOffset, enabled, (byte)0);
      }

      if(0 != (flags & 1048576)) {
         int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int first = buffer.readSmartUnsigned((short)11096);
               int second = buffer.readSmartUnsigned((short)3875);
               int third = buffer.readSmartUnsigned((short)6155);
               int fourth = buffer.readSmartUnsigned((short)30517);
               manager.animateEntities(first, second, third, fourth, (byte)-124);
            }
         }
      }

      if((flags & 32768) != 0) {
         // Arguments are evaluated left to right, so the four bytes and three shorts are consumed
         // in the order they are written.
         manager.setTransformation(ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readNegByteChecked((byte)73), ByteBuffer.readByteStatic(buffer, (byte)17), ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readUShortChecked(-1303340196) + client.cycle * 1612595797, buffer.readUShortChecked(-985859801) + 1612595797 * client.cycle, buffer.readUShortChecked(-2052335553), -862037961);
         this.dirty[playerIndex] = false;
      }

      if((flags & 16) != 0) {
         int entityId = buffer.readUShortChecked(149425794);
         if(65535 == entityId) {
            entityId = -1;
         }

         EntityManager.setEntityPositionsStatic(manager, entityId, buffer.readUnsignedByte((byte)-122), 962987352);
      }

      if((flags & 1024) != 0) {
         // Reading also follows argument order here; the final byte is read unsigned and then cast
         // back to byte.
         manager.setExactMovement(client.cycle * 1612595797 + ByteBuffer.readShort(buffer, 81), 1612595797 * client.cycle + buffer.readShortSignedB(), buffer.readByteChecked((byte)-41), ByteBuffer.readSignedShortAddLE(buffer, (byte)120), ByteBuffer.readByteStatic(buffer, (byte)17), (byte)buffer.readUnsignedByte((byte)-126), 2046930437);
      }

      if((flags & 8) != 0) {
         buffer.readUByteOffset((byte)0);
      }

      if((flags & 1) != 0) {
         manager.setLabelChecked(buffer.readString(-475935875), 1109176665);
      }

   }

   /**
    * Gives the same result as getEntity and rewraps exceptions as "df.az()". A check at or above
    * -88827727 throws for any non-negative index.
    */
   RenderTarget getEntityAt(int playerIndex, int check) {
      try {
         if(playerIndex >= 0) {
            if(check >= -88827727) {
               throw new IllegalStateException();
            }

            if(playerIndex < this.managers.length) {
               return this.managers[playerIndex];
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.az(" + ')');
      }
   }

   /**
    * Performs the same snapshot read as readLocalPlayer: the local location, then one 18-bit
    * region per other slot, then byte alignment.
    */
   final void readLocalPlayerB(BitBuffer buffer) {
      this.resetActive((byte)61);
      BitBuffer.markBitsStatic(buffer, (byte)25);
      int localIndex = client.localPlayerIndex * -2130951373;
      EntityManager localManager = this.managers[localIndex];
      int packedLocation = BitBuffer.readBitsStatic(buffer, 30, 1113671095);
      EntityManager.resetStatic(localManager, -1, -387955630);
      localManager.location.setFromPacked(packedLocation, (byte)81);
      localManager.mode = 0;
      this.activeCount = 0;
      this.activeList[(this.activeCount += 1174445611) * -2087374717 - 1] = localIndex;
      this.idleCount = 0;

      for(int index = 1; index < 2048; ++index) {
         if(localIndex != index) {
            int region = BitBuffer.readBitsStatic(buffer, 18, -164466485);
            int plane = region >> 16;
            int regionX = region >> 8 & 255;
            int regionY = region & 255;
            EntityManager.resetStatic(this.managers[index], Coordinate.packCoords(plane, regionX, regionY, 88003733), -387955630);
            this.idleList[(this.idleCount -= 1946918159) * -392147439 - 1] = index;
         }
      }

      BitBuffer.alignToByte(buffer, -2044633650);
   }

   /**
    * Detaches the entity from its slot's manager without posting a despawn event; removeNpcChecked
    * posts the event first. A null entity does nothing.
    */
   void removeNpc(Npc entity) {
      if(entity == null) {
         return;
      } else {
         EntityManager.removeEntityStatic(this.managers[-1315528093 * entity.index], entity, (byte)4);
      }
   }

   /**
    * Does the same as syncAllScenes without the guard on its loop.
    */
   void syncAll() {
      client.sceneIndex = 0;
      Iterator iterator = client.scenes.iterator();

      while(iterator.hasNext()) {
         Scene scene = (Scene)iterator.next();
         this.syncScene(scene, -545217909);
      }

   }

   /**
    * Decodes like readMoveUpdate without its guard checks, and returns true only for opcode 0.
    */
   boolean readMoveSimple(BitBuffer buffer, int playerIndex) {
      EntityManager manager = this.managers[playerIndex];
      int opcode = BitBuffer.readBitsStatic(buffer, 2, -593790965);
      if(0 == opcode) {
         // The nested record is still read through readMoveUpdate, so both forms share that path.
         if(BitBuffer.readBitsStatic(buffer, 1, 309772517) != 0) {
            this.readMoveUpdate(buffer, playerIndex, (byte)-119);
         }

         int positionX = BitBuffer.readBitsStatic(buffer, 13, 1553307871);
         int positionY = BitBuffer.readBitsStatic(buffer, 13, -636824328);
         boolean flag = BitBuffer.readBitsStatic(buffer, 1, 1450494940) == 1;
         boolean needsUpdate = flag;
         if(needsUpdate) {
            this.updateList[(this.updateCount -= 2126160331) * -764574691 - 1] = playerIndex;
         }

         if(manager.isFlagged((byte)74)) {
            throw new RuntimeException();
         } else {
            manager.setPosition(positionX, positionY, -906892659);
            this.dirty[playerIndex] = false;
            return true;
         }
      } else if(opcode == 1) {
         int planeDelta = BitBuffer.readBitsStatic(buffer, 2, 359155538);
         int packed = manager.phase * -157772533;
         int plane = Coordinate.planeOf(packed) + planeDelta & 3;
         manager.setPlane(plane, -937611613);
         // The plane replaces bits 28 and up, and the low 28 bits of the packed value are kept.
         manager.phase = ((plane << 28) + (packed & 268435455)) * 1621593763;
         return false;
      } else if(2 == opcode) {
         int step = BitBuffer.readBitsStatic(buffer, 5, 240078741);
         int planeDelta = step >> 3;
         int direction = step & 7;
         int packed = manager.phase * -157772533;
         int plane = Coordinate.planeOf(packed) + planeDelta & 3;
         int regionX = packed >> 14 & 255;
         int regionY = packed & 255;
         // Uses the same eight-direction table as readMoveUpdate, applied to the unmasked region X
         // and Y.
         if(direction == 0) {
            --regionX;
            --regionY;
         }

         if(1 == direction) {
            --regionY;
         }

         if(2 == direction) {
            ++regionX;
            --regionY;
         }

         if(direction == 3) {
            --regionX;
         }

         if(4 == direction) {
            ++regionX;
         }

         if(5 == direction) {
            --regionX;
            ++regionY;
         }

         if(6 == direction) {
            ++regionY;
         }

         if(direction == 7) {
            ++regionX;
            ++regionY;
         }

         manager.setPlane(plane, -937611613);
         manager.phase = Coordinate.packCoords(plane, regionX, regionY, 593708063) * 1621593763;
         return false;
      } else {
         int region = BitBuffer.readBitsStatic(buffer, 18, 16412291);
         int planeDelta = region >> 16;
         int deltaX = region >> 8 & 255;
         int deltaY = region & 255;
         int packed = manager.phase * -157772533;
         manager.setPlane(Coordinate.planeOf(packed) + planeDelta & 3, -937611613);
         // The X and Y deltas wrap within 8 bits because of the & 255 masks.
         int regionX = Coordinate.extractX(packed, (byte)-13) + deltaX & 255;
         int regionY = Coordinate.unpackY(packed, -560268380) + deltaY & 255;
         manager.phase = Coordinate.packCoords(manager.getIndexOf(-1351382173), regionX, regionY, 1180221338) * 1621593763;
         return false;
      }
   }

   /**
    * Does the same as clearRemoved without guard checks: it detaches each removed slot from every
    * scene and then resets its manager.
    */
   void clearRemovedAlt() {
      for(int index = 0; index < -117780849 * removedCount; ++index) {
         int playerIndex = removedList[index];
         EntityManager manager = managers[playerIndex];
         Iterator iterator = client.scenes.iterator();

         while(iterator.hasNext()) {
            Scene scene = (Scene)iterator.next();
            Npc entity = (Npc)scene.players.get(playerIndex);
            if(null != entity) {
               EntityManager.removeEntityStatic(manager, entity, (byte)4);
               entity.unlink();
            }
         }

         manager.reset((byte)1);
      }

   }

   /**
    * Runs the same four passes and list rebuild as readUpdatesA and readFullFrame, reading skip
    * runs with readSmallCountStatic.
    */
   public static void readUpdatesB(PlayerUpdater updater, BitBuffer buffer) {
      if(updater == null) {
         updater.syncAllB();
         return;
      }

      updater.removedCount = 0;
      int skipCount = 0;
      BitBuffer.markBitsStatic(buffer, (byte)103);

      int index;
      int playerIndex;
      for(index = 0; index < -2087374717 * updater.activeCount; ++index) {
         playerIndex = updater.activeList[index];
         // First pass: active slots with mode bit 1 clear.
         if(0 == (updater.managers[playerIndex].mode & 1)) {
            if(skipCount > 0) {
               --skipCount;
               updater.managers[playerIndex].mode |= 2;
            } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 257954179)) {
               skipCount = readSmallCountStatic(updater, buffer, 1445528931);
               updater.managers[playerIndex].mode |= 2;
            } else {
               readEntityUpdate(updater, buffer, playerIndex, (byte)-5);
            }
         }
      }

      BitBuffer.alignToByte(buffer, -2076567891);
      if(0 != skipCount) {
         throw new RuntimeException();
      } else {
         BitBuffer.markBitsStatic(buffer, (byte)15);

         for(index = 0; index < updater.activeCount * -2087374717; ++index) {
            playerIndex = updater.activeList[index];
            // Second pass: active slots with mode bit 1 set.
            if(0 != (updater.managers[playerIndex].mode & 1)) {
               if(skipCount > 0) {
                  --skipCount;
                  updater.managers[playerIndex].mode |= 2;
               } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 1860421692)) {
                  skipCount = readSmallCountStatic(updater, buffer, 44521456);
                  updater.managers[playerIndex].mode |= 2;
               } else {
                  readEntityUpdate(updater, buffer, playerIndex, (byte)-55);
               }
            }
         }

         BitBuffer.alignToByte(buffer, -2061190182);
         if(0 != skipCount) {
            throw new RuntimeException();
         } else {
            BitBuffer.markBitsStatic(buffer, (byte)47);

            for(index = 0; index < -392147439 * updater.idleCount; ++index) {
               playerIndex = updater.idleList[index];
               // Third pass: idle slots with mode bit 1 set, read with readMoveUpdate.
               if(0 != (updater.managers[playerIndex].mode & 1)) {
                  if(skipCount > 0) {
                     --skipCount;
                     updater.managers[playerIndex].mode |= 2;
                  } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 764267746)) {
                     skipCount = readSmallCountStatic(updater, buffer, 1543956604);
                     updater.managers[playerIndex].mode |= 2;
                  } else if(updater.readMoveUpdate(buffer, playerIndex, (byte)-13)) {
                     updater.managers[playerIndex].mode |= 2;
                  }
               }
            }

            BitBuffer.alignToByte(buffer, -2071313335);
            if(0 != skipCount) {
               throw new RuntimeException();
            } else {
               BitBuffer.markBitsStatic(buffer, (byte)19);

               for(index = 0; index < -392147439 * updater.idleCount; ++index) {
                  playerIndex = updater.idleList[index];
                  // Fourth pass: idle slots with mode bit 1 clear.
                  if(0 == (updater.managers[playerIndex].mode & 1)) {
                     if(skipCount > 0) {
                        --skipCount;
                        updater.managers[playerIndex].mode |= 2;
                     } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 1017593654)) {
                        skipCount = readSmallCountStatic(updater, buffer, 462086034);
                        updater.managers[playerIndex].mode |= 2;
                     } else if(updater.readMoveUpdate(buffer, playerIndex, (byte)-48)) {
                        updater.managers[playerIndex].mode |= 2;
                     }
                  }
               }

               BitBuffer.alignToByte(buffer, -1991036730);
               if(skipCount != 0) {
                  throw new RuntimeException();
               } else {
                  updater.activeCount = 0;
                  updater.idleCount = 0;

                  // The shift and isFlagged test rebuild both lists from slot 1 upward, exactly as
                  // in readFullFrame.
                  for(index = 1; index < 2048; ++index) {
                     updater.managers[index].mode >>= 1;
                     if(updater.managers[index].isFlagged((byte)23)) {
                        updater.activeList[(updater.activeCount += 1174445611) * -2087374717 - 1] = index;
                     } else {
                        updater.idleList[(updater.idleCount -= 1946918159) * -392147439 - 1] = index;
                     }
                  }

               }
            }
         }
      }
   }

   /**
    * Does the same as clearRemoved without guard checks.
    */
   void clearRemovedB() {
      for(int index = 0; index < -117780849 * this.removedCount; ++index) {
         int playerIndex = this.removedList[index];
         EntityManager manager = this.managers[playerIndex];
         Iterator iterator = client.scenes.iterator();

         while(iterator.hasNext()) {
            Scene scene = (Scene)iterator.next();
            Npc entity = (Npc)scene.players.get(playerIndex);
            if(null != entity) {
               EntityManager.removeEntityStatic(manager, entity, (byte)4);
               entity.unlink();
            }
         }

         manager.reset((byte)1);
      }

   }

   /**
    * Does the same as syncAllScenes without the loop guard.
    */
   void syncAllB() {
      client.sceneIndex = 0;
      Iterator iterator = client.scenes.iterator();

      while(iterator.hasNext()) {
         Scene scene = (Scene)iterator.next();
         this.syncScene(scene, -545217909);
      }

   }

   /**
    * Does the same as syncAllScenes without the loop guard.
    */
   void syncAllC() {
      client.sceneIndex = 0;
      Iterator iterator = client.scenes.iterator();

      while(iterator.hasNext()) {
         Scene scene = (Scene)iterator.next();
         this.syncScene(scene, -545217909);
      }

   }

   /**
    * Applies syncScene's visibility rule in a single condition: a slot inside the scene gets an
    * entity if it lacks one, and a slot outside loses its entity. Unlike syncAllScenes, this
    * method does not zero client.sceneIndex first.
    */
   void updateVisibility(Scene scene) {
      for(int index = 0; index < -2087374717 * activeCount; ++index) {
         int playerIndex = activeList[index];
         EntityManager manager = this.managers[playerIndex];
         Coordinate location = manager.location;
         Npc entity = (Npc)scene.players.get(playerIndex);
         // All four comparisons are strict, so a location on the scene's base row or column, or on
         // its far edge, counts as outside.
         boolean inView = location.tileX * 1870919123 > -1444178379 * scene.baseX && 819227381 * location.tileY > scene.baseY * -351145363 && location.tileX * 1870919123 < scene.baseX * -1444178379 + scene.width * 1296729483 && location.tileY * 819227381 < -351145363 * scene.baseY + scene.height * -1269171107;
         // The local slot updates client.sceneIndex only when it is in view and the scene id
         // expression is nonzero.
         if(-2130951373 * client.localPlayerIndex == playerIndex && inView && scene.id * 1930276999 != 0) {
            client.sceneIndex = 1538034569 * scene.id;
         }

         // When a slot is in view and already has an entity, or is out of view without one,
         // neither branch runs.
         if(inView && entity == null) {
            entity = manager.createEntityAt(playerIndex, scene, 844956059);
            manager.addEntity(entity, -2147116812);
            HashUtil.put(scene.players, entity, playerIndex);
         } else if(!inView && entity != null) {
            EntityManager.removeEntityStatic(manager, entity, (byte)4);
            entity.unlink();
         }
      }

   }

   /**
    * Reads a skip count with a 2-bit width selector. A selector of 0 gives 0, 1 reads 5 bits
    * (0–31), 2 reads 8 bits (0–255) and 3 reads 11 bits (0–2047). Example: selector 1 followed by
    * 00111 gives 7, so the frame pass skips the current slot and 7 more.
    */
   public static int readSmallCountStatic(PlayerUpdater updater, BitBuffer buffer, int check) {
      if(updater == null) {
         return updater.readSmallCount(buffer, check);
      } else {
         try {
            // The width chosen bounds the count; a pass throws afterwards if the count reaches
            // beyond the slots left in it.
            int width = BitBuffer.readBitsStatic(buffer, 2, -566844910);
            int count;
            if(0 == width) {
               if(check == 825241857) {
                  throw new IllegalStateException();
               }

               count = 0;
            } else if(1 == width) {
               count = BitBuffer.readBitsStatic(buffer, 5, 1966523972);
            } else if(width == 2) {
               if(check == 825241857) {
                  throw new IllegalStateException();
               }

               count = BitBuffer.readBitsStatic(buffer, 8, 1770189469);
            } else {
               count = BitBuffer.readBitsStatic(buffer, 11, -276199589);
            }

            return count;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "df.ag(" + ')');
         }
      }
   }

   /**
    * Reads the same 2-bit-selector count as readSmallCountStatic, without guard checks.
    */
   int readCount(BitBuffer buffer) {
      int width = BitBuffer.readBitsStatic(buffer, 2, 1090199453);
      int count;
      if(0 == width) {
         count = 0;
      } else if(1 == width) {
         count = BitBuffer.readBitsStatic(buffer, 5, 842667183);
      } else if(width == 2) {
         count = BitBuffer.readBitsStatic(buffer, 8, 1302897533);
      } else {
         count = BitBuffer.readBitsStatic(buffer, 11, 1501356260);
      }

      return count;
   }

   /**
    * Uses the same visibility rule and entity handling as updateVisibility.
    */
   void updateVisibilityB(Scene scene) {
      for(int index = 0; index < -2087374717 * activeCount; ++index) {
         int playerIndex = activeList[index];
         EntityManager manager = this.managers[playerIndex];
         Coordinate location = manager.location;
         Npc entity = (Npc)scene.players.get(playerIndex);
         boolean inView = location.tileX * 1870919123 > -1444178379 * scene.baseX && 819227381 * location.tileY > scene.baseY * -351145363 && location.tileX * 1870919123 < scene.baseX * -1444178379 + scene.width * 1296729483 && location.tileY * 819227381 < -351145363 * scene.baseY + scene.height * -1269171107;
         if(-2130951373 * client.localPlayerIndex == playerIndex && inView && scene.id * 2140889407 != 0) {
            client.sceneIndex = 1538034569 * scene.id;
         }

         if(inView && entity == null) {
            entity = manager.createEntityAt(playerIndex, scene, 844956059);
            manager.addEntity(entity, -2142518613);
            HashUtil.put(scene.players, entity, playerIndex);
         } else if(!inView && entity != null) {
            EntityManager.removeEntityStatic(manager, entity, (byte)4);
            entity.unlink();
         }
      }

   }

   /**
    * Uses the same visibility rule and entity handling as updateVisibility.
    */
   void updateVisibilityC(Scene scene) {
      for(int index = 0; index < -2087374717 * activeCount; ++index) {
         int playerIndex = activeList[index];
         EntityManager manager = this.managers[playerIndex];
         Coordinate location = manager.location;
         Npc entity = (Npc)scene.players.get(playerIndex);
         boolean inView = location.tileX * 1870919123 > -1444178379 * scene.baseX && 819227381 * location.tileY > scene.baseY * -351145363 && location.tileX * 1870919123 < scene.baseX * -1444178379 + scene.width * 1296729483 && location.tileY * 819227381 < -351145363 * scene.baseY + scene.height * -1269171107;
         if(-2130951373 * client.localPlayerIndex == playerIndex && inView && scene.id * 2140889407 != 0) {
            client.sceneIndex = 1538034569 * scene.id;
         }

         if(inView && entity == null) {
            entity = manager.createEntityAt(playerIndex, scene, 844956059);
            manager.addEntity(entity, -2138571799);
            HashUtil.put(scene.players, entity, playerIndex);
         } else if(!inView && entity != null) {
            EntityManager.removeEntityStatic(manager, entity, (byte)4);
            entity.unlink();
         }
      }

   }

   /**
    * Uses the same extended block layout as readExtendedInfoA; the order of sections must stay
    * identical to the Alt reader.
    */
   void readExtendedInfoB(BitBuffer buffer, int playerIndex, int flags) {
      EntityManager manager = this.managers[playerIndex];
      int pendingValue = Integer.MAX_VALUE;
      if((flags & 8) != 0) {
         manager.resetAll(-1871868670);
      }

      if((flags & 2) != 0) {
         buffer.readUShortA(1507836287);
         ByteBuffer.readUByteStatic2(buffer, -346779531);
         buffer.readUnsignedByte((byte)-101);
         int length = buffer.readUnsignedByte((byte)-67);
         this.scratch.position = 0;
         buffer.readBytes(this.scratch.data, 0, length, (byte)96);
         this.scratch.position = 0;
      }

      if((flags & 32) != 0) {
         int count = buffer.readUnsignedByte((byte)-55);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUByteOffset((byte)0);
            int amount = buffer.readUShortA(-1704471726);
            int packed = buffer.readIntMixedK((byte)1);
            // The flag byte is read last because it is the final argument evaluated.
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', buffer.readNegUByteChecked(-1480689588) == 1, 1618482567);
         }
      }

      if((flags & 4096) != 0) {
         int info = buffer.readShortSignedE();
         int rank = info >> 8;
         byte extraLength;
         if(rank >= 13 && rank <= 20) {
            extraLength = (byte)(rank - 12);
         } else {
            extraLength = 0;
         }

         MapCoords coords = (MapCoords)DefinitionLoader.forId(PrefixTableSource.getValues((byte)55), buffer.readUnsignedByte((byte)-111), -1830540410);
         boolean autoFlag = buffer.readUByteOffset((byte)0) == 1;
         int length = buffer.readUnsignedByte((byte)-58);
         this.scratch.position = 0;
         buffer.readBytesReversed(this.scratch.data, 0, length, 1408281021);
         this.scratch.position = 0;
         String text = FontMetrics.formatText(Codec.decode(Resampler.readString(this.scratch, -961480929), (byte)32));
         byte[] extra = null;
         // Only a positive extraLength allocates a byte array; otherwise null is passed to
         // sendUpdateMessages.
         if(extraLength > 0 && extraLength <= 8) {
            extra = new byte[extraLength];

            for(int index = 0; index < extraLength; ++index) {
               extra[index] = buffer.readByteChecked((byte)-28);
            }
         }

         EntityManager.sendUpdateMessages(manager, info, coords, autoFlag, text, extra, -2065805758);
      }

      if((flags & 131072) != 0) {
         int count = buffer.readNegUByteChecked(-1911460249);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int barId = buffer.readSmartUnsigned((short)8905);
               int duration = buffer.readSmartUnsigned((short)7022);
               if(32767 != duration) {
                  int delay = buffer.readSmartUnsigned((short)5594);
                  int health = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  // A zero duration passes the same health byte twice.
                  int nextHealth = duration > 0?buffer.readUByteOffset((byte)0):health;
                  manager.shiftAllEntities(barId, duration, delay, health, nextHealth, 1007185069);
               } else {
                  manager.removeHealthBar(barId, 1758065949);
               }
            }
         }
      }

      if((flags & 4) != 0) {
         int length = buffer.readNegUByteChecked(-917316527);
         byte[] data = new byte[length];
         ByteBuffer appearance = new ByteBuffer(data);
         buffer.readBytesAdd(data, 0, length, -1366881648);
         manager.setCamera(appearance, 1555374895);
      }

      if(0 != (flags & 262144)) {
         int sequence = ByteBuffer.readUnsignedShortAdd(buffer, 536431689);
         if(65535 == sequence) {
            sequence = -1;
         }

         int secondary = buffer.readUShortA(1457152750);
         if(secondary == 65535) {
            secondary = -1;
         }

         // Any nonzero byte sets the toggle, not only 1, unlike the flag in the bit-32 section.
         boolean toggle = buffer.readUByteOffset((byte)0) != 0;
         manager.setSequence(sequence, secondary, toggle, -1331067733);
      }

      if((flags & 64) != 0) {
         manager.readExtraInfo(ByteBuffer.readUByteStatic2(buffer, -346779531), buffer, 1789220073);
      }

      if(0 != (flags & 512)) {
         for(int index = 0; index < 3; ++index) {
            this.optionTexts[index] = buffer.readString(-311138017);
         }

         manager.setOptionsChecked(this.optionTexts, (byte)-53);
      }

      if(0 != (flags & 16384)) {
         manager.moveType = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(1337012375), buffer.readNegByteChecked((byte)77), -1859068386);
         // pendingValue never changes, so lastMoveTypes always follows the new move type.
         if(Integer.MAX_VALUE == pendingValue) {
            this.lastMoveTypes[playerIndex] = manager.moveType;
         }
      }

      if((flags & 2048) != 0) {
         byte typeId = buffer.readByteChecked((byte)-21);
         if(127 == typeId) {
            this.lastMoveTypes[playerIndex] = HitType.UNSET;
         } else {
            this.lastMoveTypes[playerIndex] = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(1141838931), typeId, -451548237);
         }
      }

      if((flags & 524288) != 0) {
         int count = buffer.readNegUByteChecked(-936570768);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUnsignedByte((byte)-9);
            int amount = buffer.readUShortA(-1284793398);
            int packed = buffer.readIntMixedL(-2100807916);
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', false, 1886027637);
         }
      }

      if((flags & 65536) != 0) {
         int startCycle = client.cycle * 1612595797 + buffer.readShortSignedH((byte)32);
         int endCycle = client.cycle * 1612595797 + buffer.readShortSignedB();
         byte firstOffset = buffer.readNegByteChecked((byte)51);
         byte secondOffset = buffer.readNegByteChecked((byte)-8);
         // Any nonzero byte enables the clip area.
         boolean enabled = buffer.readNegUByteChecked(-1615672639) != 0;
         manager.addClipArea(client.cycle * 1612595797, startCycle, endCycle, firstOffset, secondOffset, enabled, (byte)0);
      }

      if(0 != (flags & 1048576)) {
         int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int first = buffer.readSmartUnsigned((short)27533);
               int second = buffer.readSmartUnsigned((short)21046);
               int third = buffer.readSmartUnsigned((short)22638);
               int fourth = buffer.readSmartUnsigned((short)15856);
               manager.animateEntities(first, second, third, fourth, (byte)-8);
            }
         }
      }

      if((flags & 32768) != 0) {
         // Dirty is cleared after the transformation so no step move is applied to this slot at
         // flush time.
         manager.setTransformation(ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readNegByteChecked((byte)-66), ByteBuffer.readByteStatic(buffer, (byte)17), ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readUShortChecked(-144981807) + client.cycle * 1612595797, buffer.readUShortChecked(-343794544) + 1612595797 * client.cycle, buffer.readUShortChecked(-1295133327), 1186923984);
         this.dirty[playerIndex] = false;
      }

      if((flags & 16) != 0) {
         int entityId = buffer.readUShortChecked(-404261945);
         if(65535 == entityId) {
            entityId = -1;
         }

         EntityManager.setEntityPositionsStatic(manager, entityId, buffer.readUnsignedByte((byte)-65), 2134049341);
      }

      if((flags & 1024) != 0) {
         manager.setExactMovement(client.cycle * 1612595797 + ByteBuffer.readShort(buffer, 40), 1612595797 * client.cycle + buffer.readShortSignedB(), buffer.readByteChecked((byte)-41), ByteBuffer.readSignedShortAddLE(buffer, (byte)21), ByteBuffer.readByteStatic(buffer, (byte)17), (byte)buffer.readUnsignedByte((byte)-115), -157342920);
      }

      if((flags & 8) != 0) {
         buffer.readUByteOffset((byte)0);
      }

      if((flags & 1) != 0) {
         manager.setLabelChecked(buffer.readString(2003671513), -374128546);
      }

   }

   /**
    * Uses the same extended block layout as readExtendedInfoA, with the same section order and the
    * same handling of -1 markers.
    */
   void readExtendedInfoC(BitBuffer buffer, int playerIndex, int flags) {
      EntityManager manager = this.managers[playerIndex];
      int pendingValue = Integer.MAX_VALUE;
      if((flags & 8) != 0) {
         manager.resetAll(-662660961);
      }

      if((flags & 2) != 0) {
         buffer.readUShortA(2119349051);
         ByteBuffer.readUByteStatic2(buffer, -346779531);
         buffer.readUnsignedByte((byte)-46);
         int length = buffer.readUnsignedByte((byte)-65);
         this.scratch.position = 0;
         buffer.readBytes(this.scratch.data, 0, length, (byte)105);
         this.scratch.position = 0;
      }

      if((flags & 32) != 0) {
         int count = buffer.readUnsignedByte((byte)-26);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUByteOffset((byte)0);
            int amount = buffer.readUShortA(392602703);
            int packed = buffer.readIntMixedK((byte)1);
            // The kind byte and the flag byte use different read variants, so they are not
            // interchangeable.
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', buffer.readNegUByteChecked(-1498036237) == 1, 1487592641);
         }
      }

      if((flags & 4096) != 0) {
         int info = buffer.readShortSignedE();
         int rank = info >> 8;
         byte extraLength;
         if(rank >= 13 && rank <= 20) {
            // Rank 13 gives one extra byte; rank 12 or below gives none.
            extraLength = (byte)(rank - 12);
         } else {
            extraLength = 0;
         }

         MapCoords coords = (MapCoords)DefinitionLoader.forId(PrefixTableSource.getValues((byte)102), buffer.readUnsignedByte((byte)-123), -1969306478);
         boolean autoFlag = buffer.readUByteOffset((byte)0) == 1;
         int length = buffer.readUnsignedByte((byte)-110);
         this.scratch.position = 0;
         buffer.readBytesReversed(this.scratch.data, 0, length, 905340165);
         this.scratch.position = 0;
         String text = FontMetrics.formatText(Codec.decode(Resampler.readString(this.scratch, -1865475282), (byte)94));
         byte[] extra = null;
         if(extraLength > 0 && extraLength <= 8) {
            extra = new byte[extraLength];

            for(int index = 0; index < extraLength; ++index) {
               extra[index] = buffer.readByteChecked((byte)-65);
            }
         }

         EntityManager.sendUpdateMessages(manager, info, coords, autoFlag, text, extra, -1665630174);
      }

      if((flags & 131072) != 0) {
         int count = buffer.readNegUByteChecked(-1185756647);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int barId = buffer.readSmartUnsigned((short)23318);
               int duration = buffer.readSmartUnsigned((short)15448);
               if(32767 != duration) {
                  int delay = buffer.readSmartUnsigned((short)6686);
                  int health = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  // The second health byte is present only when duration is positive.
                  int nextHealth = duration > 0?buffer.readUByteOffset((byte)0):health;
                  manager.shiftAllEntities(barId, duration, delay, health, nextHealth, 789645602);
               } else {
                  manager.removeHealthBar(barId, 2066176701);
               }
            }
         }
      }

      if((flags & 4) != 0) {
         int length = buffer.readNegUByteChecked(-1761158160);
         byte[] data = new byte[length];
         ByteBuffer appearance = new ByteBuffer(data);
         // The payload is copied into a fresh array before setCamera receives it.
         buffer.readBytesAdd(data, 0, length, -1366881648);
         manager.setCamera(appearance, 1555374895);
      }

      if(0 != (flags & 262144)) {
         int sequence = ByteBuffer.readUnsignedShortAdd(buffer, 2132536915);
         if(65535 == sequence) {
            sequence = -1;
         }

         int secondary = buffer.readUShortA(971878551);
         if(secondary == 65535) {
            secondary = -1;
         }

         boolean toggle = buffer.readUByteOffset((byte)0) != 0;
         manager.setSequence(sequence, secondary, toggle, 1302111129);
      }

      if((flags & 64) != 0) {
         manager.readExtraInfo(ByteBuffer.readUByteStatic2(buffer, -346779531), buffer, -1435266777);
      }

      if(0 != (flags & 512)) {
         for(int index = 0; index < 3; ++index) {
            this.optionTexts[index] = buffer.readString(1674302299);
         }

         manager.setOptionsChecked(this.optionTexts, (byte)5);
      }

      if(0 != (flags & 16384)) {
         // The stored move type and lastMoveTypes both change here.
         manager.moveType = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(1698357558), buffer.readNegByteChecked((byte)-14), 1489846754);
         if(Integer.MAX_VALUE == pendingValue) {
            this.lastMoveTypes[playerIndex] = manager.moveType;
         }
      }

      if((flags & 2048) != 0) {
         byte typeId = buffer.readByteChecked((byte)-124);
         if(127 == typeId) {
            this.lastMoveTypes[playerIndex] = HitType.UNSET;
         } else {
            this.lastMoveTypes[playerIndex] = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(1098533561), typeId, 2011343057);
         }
      }

      if((flags & 524288) != 0) {
         int count = buffer.readNegUByteChecked(-2106230486);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUnsignedByte((byte)-114);
            int amount = buffer.readUShortA(-193908467);
            int packed = buffer.readIntMixedL(-2100807916);
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', false, 939277031);
         }
      }

      if((flags & 65536) != 0) {
         int startCycle = client.cycle * 1612595797 + buffer.readShortSignedH((byte)21);
         int endCycle = client.cycle * 1612595797 + buffer.readShortSignedB();
         byte firstOffset = buffer.readNegByteChecked((byte)-117);
         byte secondOffset = buffer.readNegByteChecked((byte)10);
         // Any nonzero byte marks the clip area as enabled.
         boolean enabled = buffer.readNegUByteChecked(-1541603908) != 0;
         manager.addClipArea(client.cycle * 1612595797, startCycle, endCycle, firstOffset, secondOffset, enabled, (byte)0);
      }

      if(0 != (flags & 1048576)) {
         int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int first = buffer.readSmartUnsigned((short)1330);
               int second = buffer.readSmartUnsigned((short)13955);
               int third = buffer.readSmartUnsigned((short)21651);
               int fourth = buffer.readSmartUnsigned((short)14060);
               manager.animateEntities(first, second, third, fourth, (byte)-65);
            }
         }
      }

      if((flags & 32768) != 0) {
         // The three trailing shorts follow the four bytes; the first two are offset by the
         // current cycle.
         manager.setTransformation(ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readNegByteChecked((byte)-34), ByteBuffer.readByteStatic(buffer, (byte)17), ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readUShortChecked(-99097995) + client.cycle * 1612595797, buffer.readUShortChecked(-1775201549) + 1612595797 * client.cycle, buffer.readUShortChecked(-1647793313), 295932873);
         this.dirty[playerIndex] = false;
      }

      if((flags & 16) != 0) {
         int entityId = buffer.readUShortChecked(-114965004);
         if(65535 == entityId) {
            entityId = -1;
         }

         EntityManager.setEntityPositionsStatic(manager, entityId, buffer.readUnsignedByte((byte)-120), 1405168957);
      }

      if((flags & 1024) != 0) {
         manager.setExactMovement(client.cycle * 1612595797 + ByteBuffer.readShort(buffer, 127), 1612595797 * client.cycle + buffer.readShortSignedB(), buffer.readByteChecked((byte)-3), ByteBuffer.readSignedShortAddLE(buffer, (byte)11), ByteBuffer.readByteStatic(buffer, (byte)17), (byte)buffer.readUnsignedByte((byte)-72), 1322541999);
      }

      if((flags & 8) != 0) {
         buffer.readUByteOffset((byte)0);
      }

      if((flags & 1) != 0) {
         manager.setLabelChecked(buffer.readString(-1216552594), -964747571);
      }

   }

   /**
    * Uses the same extended block layout as readExtendedInfoA, read in the same section order.
    */
   void readExtendedInfoD(BitBuffer buffer, int playerIndex, int flags) {
      EntityManager manager = this.managers[playerIndex];
      int pendingValue = Integer.MAX_VALUE;
      if((flags & 8) != 0) {
         manager.resetAll(-1890674240);
      }

      if((flags & 2) != 0) {
         buffer.readUShortA(-1023998179);
         ByteBuffer.readUByteStatic2(buffer, -346779531);
         buffer.readUnsignedByte((byte)-59);
         int length = buffer.readUnsignedByte((byte)-4);
         this.scratch.position = 0;
         buffer.readBytes(this.scratch.data, 0, length, (byte)122);
         this.scratch.position = 0;
      }

      if((flags & 32) != 0) {
         int count = buffer.readUnsignedByte((byte)-30);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUByteOffset((byte)0);
            int amount = buffer.readUShortA(1621871389);
            int packed = buffer.readIntMixedK((byte)1);
            // The final flag byte counts as true only when it equals 1.
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', buffer.readNegUByteChecked(-813060856) == 1, 828555588);
         }
      }

      if((flags & 4096) != 0) {
         int info = buffer.readShortSignedE();
         int rank = info >> 8;
         byte extraLength;
         // Extra byte counts run from 1 to 8 for ranks 13 to 20.
         if(rank >= 13 && rank <= 20) {
            extraLength = (byte)(rank - 12);
         } else {
            extraLength = 0;
         }

         MapCoords coords = (MapCoords)DefinitionLoader.forId(PrefixTableSource.getValues((byte)125), buffer.readUnsignedByte((byte)-95), 1952576335);
         boolean autoFlag = buffer.readUByteOffset((byte)0) == 1;
         int length = buffer.readUnsignedByte((byte)-67);
         this.scratch.position = 0;
         buffer.readBytesReversed(this.scratch.data, 0, length, 851186209);
         this.scratch.position = 0;
         String text = FontMetrics.formatText(Codec.decode(Resampler.readString(this.scratch, -590118962), (byte)58));
         byte[] extra = null;
         if(extraLength > 0 && extraLength <= 8) {
            extra = new byte[extraLength];

            for(int index = 0; index < extraLength; ++index) {
               extra[index] = buffer.readByteChecked((byte)-1);
            }
         }

         EntityManager.sendUpdateMessages(manager, info, coords, autoFlag, text, extra, -1567070328);
      }

      if((flags & 131072) != 0) {
         int count = buffer.readNegUByteChecked(-1089945342);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int barId = buffer.readSmartUnsigned((short)29447);
               int duration = buffer.readSmartUnsigned((short)20770);
               if(32767 != duration) {
                  int delay = buffer.readSmartUnsigned((short)17385);
                  int health = ByteBuffer.readUByteStatic2(buffer, -346779531);
                  // nextHealth repeats health when duration is 0.
                  int nextHealth = duration > 0?buffer.readUByteOffset((byte)0):health;
                  manager.shiftAllEntities(barId, duration, delay, health, nextHealth, -604752916);
               } else {
                  manager.removeHealthBar(barId, 2127708529);
               }
            }
         }
      }

      if((flags & 4) != 0) {
         int length = buffer.readNegUByteChecked(-1057877850);
         byte[] data = new byte[length];
         ByteBuffer appearance = new ByteBuffer(data);
         // The copy uses the add variant, the same one used in every other reader's bit-4 section.
         buffer.readBytesAdd(data, 0, length, -1366881648);
         manager.setCamera(appearance, 1555374895);
      }

      if(0 != (flags & 262144)) {
         int sequence = ByteBuffer.readUnsignedShortAdd(buffer, 968514833);
         if(65535 == sequence) {
            sequence = -1;
         }

         int secondary = buffer.readUShortA(1303374362);
         if(secondary == 65535) {
            secondary = -1;
         }

         boolean toggle = buffer.readUByteOffset((byte)0) != 0;
         manager.setSequence(sequence, secondary, toggle, 1596057936);
      }

      if((flags & 64) != 0) {
         manager.readExtraInfo(ByteBuffer.readUByteStatic2(buffer, -346779531), buffer, -873073269);
      }

      if(0 != (flags & 512)) {
         for(int index = 0; index < 3; ++index) {
            this.optionTexts[index] = buffer.readString(1391508901);
         }

         manager.setOptionsChecked(this.optionTexts, (byte)70);
      }

      if(0 != (flags & 16384)) {
         manager.moveType = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(321330125), buffer.readNegByteChecked((byte)-71), -1203321881);
         // This copy always runs, because pendingValue keeps its initial value.
         if(Integer.MAX_VALUE == pendingValue) {
            this.lastMoveTypes[playerIndex] = manager.moveType;
         }
      }

      if((flags & 2048) != 0) {
         byte typeId = buffer.readByteChecked((byte)-35);
         if(127 == typeId) {
            this.lastMoveTypes[playerIndex] = HitType.UNSET;
         } else {
            this.lastMoveTypes[playerIndex] = (HitType)DefinitionLoader.forId(ItemCounter.getItemKinds(755590764), typeId, 2080764766);
         }
      }

      if((flags & 524288) != 0) {
         int count = buffer.readNegUByteChecked(-792934623);

         for(int index = 0; index < count; ++index) {
            int kind = buffer.readUnsignedByte((byte)-53);
            int amount = buffer.readUShortA(-267156906);
            int packed = buffer.readIntMixedL(-2100807916);
            manager.fadeEntitiesChecked(kind, amount, packed >> 16, packed & '\uffff', false, 996192814);
         }
      }

      if((flags & 65536) != 0) {
         int startCycle = client.cycle * 1612595797 + buffer.readShortSignedH((byte)79);
         int endCycle = client.cycle * 1612595797 + buffer.readShortSignedB();
         byte firstOffset = buffer.readNegByteChecked((byte)-75);
         byte secondOffset = buffer.readNegByteChecked((byte)-21);
         // Any nonzero byte sets the enabled flag.
         boolean enabled = buffer.readNegUByteChecked(-1235855441) != 0;
         manager.addClipArea(client.cycle * 1612595797, startCycle, endCycle, firstOffset, secondOffset, enabled, (byte)0);
      }

      if(0 != (flags & 1048576)) {
         int count = ByteBuffer.readUByteStatic2(buffer, -346779531);
         if(count > 0) {
            for(int index = 0; index < count; ++index) {
               int first = buffer.readSmartUnsigned((short)10048);
               int second = buffer.readSmartUnsigned((short)12628);
               int third = buffer.readSmartUnsigned((short)18527);
               int fourth = buffer.readSmartUnsigned((short)27452);
               manager.animateEntities(first, second, third, fourth, (byte)-85);
            }
         }
      }

      if((flags & 32768) != 0) {
         // Dirty is cleared so the transformation is not followed by a step move in the same
         // frame.
         manager.setTransformation(ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readNegByteChecked((byte)13), ByteBuffer.readByteStatic(buffer, (byte)17), ByteBuffer.readByteStatic(buffer, (byte)17), buffer.readUShortChecked(-556843985) + client.cycle * 1612595797, buffer.readUShortChecked(-351966531) + 1612595797 * client.cycle, buffer.readUShortChecked(-2109464248), -1981998749);
         this.dirty[playerIndex] = false;
      }

      if((flags & 16) != 0) {
         int entityId = buffer.readUShortChecked(-515140432);
         if(65535 == entityId) {
            entityId = -1;
         }

         EntityManager.setEntityPositionsStatic(manager, entityId, buffer.readUnsignedByte((byte)-31), 1989171100);
      }

      if((flags & 1024) != 0) {
         manager.setExactMovement(client.cycle * 1612595797 + ByteBuffer.readShort(buffer, 30), 1612595797 * client.cycle + buffer.readShortSignedB(), buffer.readByteChecked((byte)-111), ByteBuffer.readSignedShortAddLE(buffer, (byte)61), ByteBuffer.readByteStatic(buffer, (byte)17), (byte)buffer.readUnsignedByte((byte)-37), -956134137);
      }

      if((flags & 8) != 0) {
         buffer.readUByteOffset((byte)0);
      }

      if((flags & 1) != 0) {
         manager.setLabelChecked(buffer.readString(26487488), -187275948);
      }

   }

   /**
    * Reads a frame like readFrame but brackets it with markChanged and resetChanged, so
    * SyncFlags.updatingPlayers is true while the frame is parsed. Exceptions are rewrapped as
    * "df.ae()".
    */
   final void readFrameAlt(BitBuffer buffer, int expectedLength, int check) {
      // markChanged is called outside the try block, so the flag is set even if parsing fails at
      // once.
      this.markChanged(buffer, expectedLength);

      try {
         // The start position is taken before the movement section, so the length check covers
         // both the movement and extended sections.
         int startOffset = 702114061 * buffer.position;
         this.updateCount = 0;
         readFullFrame(this, buffer, 448842070);
         this.clearRemoved((byte)13);
         this.syncAllScenes(1367471731);
         this.readEntityFlags(buffer, -1284256561);
         processEntries(this, -2130212532);
         // A size mismatch throws with the consumed and expected byte counts, separated by a
         // space.
         if(702114061 * buffer.position - startOffset != expectedLength) {
            if(check >= 1992762500) {
               throw new IllegalStateException();
            }

            throw new RuntimeException(702114061 * buffer.position - startOffset + " " + expectedLength);
         }

         // resetChanged is reached only on success. An exception leaves SyncFlags.updatingPlayers
         // true and skips the entity refresh.
         this.resetChanged(buffer, expectedLength);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ae(" + ')');
      }
   }

   /**
    * Performs the same scene synchronization as syncAllScenes for the given updater.
    */
   public static void syncAllStatic(PlayerUpdater updater) {
      if(updater == null) {
         updater.syncAllB();
      }

      client.sceneIndex = 0;
      Iterator iterator = client.scenes.iterator();

      while(iterator.hasNext()) {
         Scene scene = (Scene)iterator.next();
         updater.syncScene(scene, -545217909);
      }

   }

   /**
    * A linear search of the active list that returns the slot's position or -1. A check other than
    * 1043668321 throws on the first loop turn.
    */
   public static int findActiveSlotStatic(PlayerUpdater updater, int playerIndex, int check) {
      if(updater == null) {
         updater.findActiveSlot(playerIndex, playerIndex);
      }

      try {
         for(int index = 0; index < updater.activeCount * -2087374717; ++index) {
            if(check != 1043668321) {
               throw new IllegalStateException();
            }

            if(updater.activeList[index] == playerIndex) {
               if(check != 1043668321) {
                  throw new IllegalStateException();
               }

               return index;
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ap(" + ')');
      }
   }

   /**
    * Does the same as removeNpc: a null entity is ignored, and no despawn event is posted.
    */
   void removeNpcAlt(Npc entity) {
      if(entity == null) {
         return;
      } else {
         EntityManager.removeEntityStatic(this.managers[-1315528093 * entity.index], entity, (byte)4);
      }
   }

   /**
    * Reads one movement record for an active slot and queues follow-up work. A leading update bit
    * appends the slot to updateList. A 2-bit opcode then selects one of four cases: removal or
    * stay, a short step, a longer step, or a relative teleport. Every move sets the dirty flag and
    * records the current move type, so processEntries applies the move after the extended blocks
    * have been read. Exceptions are rewrapped as "df.as()".
    */
   public static void readEntityUpdate(PlayerUpdater updater, BitBuffer buffer, int playerIndex, byte check) {
      if(updater == null) {
         updater.readEntityUpdateAlt(buffer, playerIndex, check);
      } else {
         try {
            // The update bit is read before the opcode, so a slot can be queued for an extended
            // block whatever happens to it below.
            int updateBit = BitBuffer.readBitsStatic(buffer, 1, -998577547);
            boolean flag;
            if(updateBit == 1) {
               if(check >= 6) {
                  return;
               }

               flag = true;
            } else {
               flag = false;
            }

            boolean needsUpdate = flag;
            if(needsUpdate) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               updater.updateList[(updater.updateCount -= 2126160331) * -764574691 - 1] = playerIndex;
            }

            int opcode = BitBuffer.readBitsStatic(buffer, 2, 328478500);
            EntityManager manager = updater.managers[playerIndex];
            // Opcode 0 is a stay when the update bit was set and a removal otherwise.
            if(opcode == 0) {
               // A stay keeps the slot active with only an extended block; clearing dirty drops
               // any step left over from before.
               if(needsUpdate) {
                  if(check >= 6) {
                     return;
                  }

                  updater.dirty[playerIndex] = false;
                  return;
               }

               // A removal record for the local player's slot fails the whole frame.
               if(-2130951373 * client.localPlayerIndex == playerIndex) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               }

               // The manager syncs its state first, and an optional movement record may follow
               // before the slot is queued for removal.
               manager.syncStateAlt(-549909894);
               if(BitBuffer.readBitsStatic(buffer, 1, -748527848) != 0) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  updater.readMoveUpdate(buffer, playerIndex, (byte)-127);
               }

               // The removed slot is appended with no 2 bit set, and clearRemoved handles it after
               // the passes.
               updater.removedList[(updater.removedCount += 535859311) * -117780849 - 1] = playerIndex;
               return;
            }

            // Opcode 1: a 3-bit direction selects one of eight fixed adjustments to the location's
            // tile X and tile Y.
            if(opcode == 1) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               // The adjustments are applied to the stored fields directly, and no bounds check is
               // made.
               int direction = BitBuffer.readBitsStatic(buffer, 3, 779393692);
               Coordinate location = manager.location;
               if(0 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= -1705956773;
                  location.tileY -= -1950125731;
               } else if(1 == direction) {
                  location.tileY -= -1950125731;
               } else if(direction == 2) {
                  location.tileX -= 1705956773;
                  location.tileY -= -1950125731;
               } else if(3 == direction) {
                  if(check >= 6) {
                     return;
                  }

                  location.tileX -= -1705956773;
               } else if(direction == 4) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= 1705956773;
               } else if(5 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= -1705956773;
                  location.tileY -= 1950125731;
               } else if(6 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileY -= 1950125731;
               } else if(7 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= 1705956773;
                  location.tileY -= 1950125731;
               }

               // Dirty marks the step for processEntries, which applies it with the move type
               // captured here.
               updater.dirty[playerIndex] = true;
               updater.lastMoveTypes[playerIndex] = manager.moveType;
            } else if(opcode == 2) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               // Opcode 2: a 4-bit direction selects one of sixteen fixed adjustments to tile X
               // and tile Y.
               int direction = BitBuffer.readBitsStatic(buffer, 4, 173498494);
               Coordinate location = manager.location;
               if(0 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= 883053750;
                  location.tileY -= 394715834;
               } else if(1 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= -1705956773;
                  location.tileY -= 394715834;
               } else if(direction == 2) {
                  if(check >= 6) {
                     return;
                  }

                  location.tileY -= 394715834;
               } else if(3 == direction) {
                  location.tileX -= 1705956773;
                  location.tileY -= 394715834;
               } else if(4 == direction) {
                  location.tileX += 883053750;
                  location.tileY -= 394715834;
               } else if(5 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= 883053750;
                  location.tileY -= -1950125731;
               } else if(6 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX += 883053750;
                  location.tileY -= -1950125731;
               } else if(7 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= 883053750;
               } else if(direction == 8) {
                  location.tileX += 883053750;
               } else if(9 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= 883053750;
                  location.tileY -= 1950125731;
               } else if(10 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX += 883053750;
                  location.tileY -= 1950125731;
               } else if(direction == 11) {
                  if(check >= 6) {
                     return;
                  }

                  location.tileX -= 883053750;
                  location.tileY += 394715834;
               } else if(12 == direction) {
                  location.tileX -= -1705956773;
                  location.tileY += 394715834;
               } else if(13 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileY += 394715834;
               } else if(14 == direction) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  location.tileX -= 1705956773;
                  location.tileY += 394715834;
               } else if(direction == 15) {
                  location.tileX += 883053750;
                  location.tileY += 394715834;
               }

               // Handled like opcode 1: the step is queued and the current move type is recorded.
               updater.dirty[playerIndex] = true;
               updater.lastMoveTypes[playerIndex] = manager.moveType;
            } else if(BitBuffer.readBitsStatic(buffer, 1, 1344124283) == 0) {
               if(check >= 6) {
                  return;
               }

               // The 12 bits hold a plane delta in bits 10–11, an X delta in bits 5–9 and a Y
               // delta in bits 0–4. Example: 2018 gives plane delta 1, X 31 and Y 2.
               int packed = BitBuffer.readBitsStatic(buffer, 12, -234384970);
               int planeDelta = packed >> 10;
               int deltaX = packed >> 5 & 31;
               // The 5-bit deltas are signed: values above 15 have 32 subtracted, giving -16 to
               // 15, so the X of 31 above becomes -1.
               if(deltaX > 15) {
                  deltaX -= 32;
               }

               int deltaY = packed & 31;
               if(deltaY > 15) {
                  if(check >= 6) {
                     throw new IllegalStateException();
                  }

                  deltaY -= 32;
               }

               Coordinate location = manager.location;
               // The plane wraps through & 3, so plane 3 plus delta 1 gives 0.
               location.plane = (byte)(planeDelta + location.plane * -210579119 & 3) * -1004595279;
               location.tileX += deltaX * -1705956773;
               location.tileY += deltaY * -1950125731;
               updater.dirty[playerIndex] = true;
               updater.lastMoveTypes[playerIndex] = manager.moveType;
            } else {
               // The 30-bit form is split into plane, X and Y offsets by the same Coordinate
               // helpers that readMoveUpdate uses.
               int packed = BitBuffer.readBitsStatic(buffer, 30, 1513831361);
               int planeOffset = Coordinate.planeOf(packed);
               int offsetX = Coordinate.extractX(packed, (byte)-79);
               int offsetY = Coordinate.unpackY(packed, -560268380);
               Coordinate location = manager.location;
               location.plane = (byte)(-210579119 * location.plane + planeOffset & 3) * -1004595279;
               // Sums are masked to 14 bits, so tile 16380 plus offset 10 becomes 6.
               location.tileX = -1705956773 * (location.tileX * 1870919123 + offsetX & 16383);
               location.tileY = -1950125731 * (location.tileY * 819227381 + offsetY & 16383);
               updater.dirty[playerIndex] = true;
               updater.lastMoveTypes[playerIndex] = manager.moveType;
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "df.as(" + ')');
         }
      }
   }

   /**
    * Reads the same 2-bit-selector count as readSmallCountStatic.
    */
   int readCountB(BitBuffer buffer) {
      int width = BitBuffer.readBitsStatic(buffer, 2, 1144488309);
      int count;
      if(0 == width) {
         count = 0;
      } else if(1 == width) {
         count = BitBuffer.readBitsStatic(buffer, 5, -800988753);
      } else if(width == 2) {
         count = BitBuffer.readBitsStatic(buffer, 8, 1082666753);
      } else {
         count = BitBuffer.readBitsStatic(buffer, 11, 279502634);
      }

      return count;
   }

   /**
    * Does the same as removeNpc: no event is posted, and a null entity does nothing.
    */
   void removeNpcB(Npc entity) {
      if(entity == null) {
         return;
      } else {
         EntityManager.removeEntityStatic(this.managers[-1315528093 * entity.index], entity, (byte)4);
      }
   }

   /**
    * The instance counterpart of resetAllStatic: it zeroes activeCount and resets all 2048
    * managers with reset((byte)2).
    */
   void reset() {
      activeCount = 0;

      for(int index = 0; index < 2048; ++index) {
         this.managers[index].reset((byte)2);
      }

   }

   /**
    * Reads a frame with the same call order and length check as readFrame.
    */
   final void readFrameB(BitBuffer buffer, int expectedLength) {
      int startOffset = 702114061 * buffer.position;
      this.updateCount = 0;
      readFullFrame(this, buffer, 448842070);
      this.clearRemoved((byte)13);
      this.syncAllScenes(777932988);
      this.readEntityFlags(buffer, -2024427274);
      processEntries(this, -2136362088);
      if(702114061 * buffer.position - startOffset != expectedLength) {
         throw new RuntimeException(702114061 * buffer.position - startOffset + " " + expectedLength);
      }
   }

   /**
    * The same linear search as indexOfActive.
    */
   int indexOfActiveAlt(int playerIndex) {
      for(int index = 0; index < -2087374717 * this.activeCount; ++index) {
         if(this.activeList[index] == playerIndex) {
            return index;
         }
      }

      return -1;
   }

   /**
    * Applies every pending step move in the active list and clears each slot's dirty flag. It must
    * run after readEntityFlags, so that move-type overrides from flags 16384 and 2048 and dirty
    * clears from flag 32768 take effect. Exceptions are rewrapped as "df.aj()".
    */
   public static void processEntries(PlayerUpdater updater, int check) {
      if(updater == null) {
         updater.syncScenesAlt(check);
         return;
      }

      try {
         for(int index = 0; index < updater.activeCount * -2087374717; ++index) {
            int playerIndex = updater.activeList[index];
            // Only slots listed as active are checked, so a dirty flag on a slot that has left the
            // list is not applied here.
            if(updater.dirty[playerIndex]) {
               if(check >= -2013442296) {
                  throw new IllegalStateException();
               }

               EntityManager.applyMoveAll(updater.managers[playerIndex], updater.lastMoveTypes[playerIndex], (byte)-96);
               updater.dirty[playerIndex] = false;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.aj(" + ')');
      }
   }

   /**
    * Returns the first of the four listed Kit constants whose id expression equals id, or null
    * when none matches. A check of 9 or less throws on the first loop turn.
    */
   public static Kit findKit(int id, byte check) {
      try {
         // The array is rebuilt on every call and sets the search order.
         Kit[] kits = new Kit[]{Kit.PRIMARY, Kit.SECONDARY, Kit.TERTIARY, Kit.QUATERNARY};

         for(int index = 0; index < kits.length; ++index) {
            if(check <= 9) {
               throw new IllegalStateException();
            }

            Kit kit = kits[index];
            // The comparison uses the constant's id field multiplied by 1160269797.
            if(1160269797 * kit.id == id) {
               if(check <= 9) {
                  throw new IllegalStateException();
               }

               return kit;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.az(" + ')');
      }
   }

   /**
    * Reads the same 2-bit-selector count as readSmallCountStatic and rewraps exceptions with the
    * same tag.
    */
   int readSmallCount(BitBuffer buffer, int check) {
      try {
         int width = BitBuffer.readBitsStatic(buffer, 2, -566844910);
         int count;
         if(0 == width) {
            if(check == 825241857) {
               throw new IllegalStateException();
            }

            count = 0;
         } else if(1 == width) {
            count = BitBuffer.readBitsStatic(buffer, 5, 1966523972);
         } else if(width == 2) {
            if(check == 825241857) {
               throw new IllegalStateException();
            }

            count = BitBuffer.readBitsStatic(buffer, 8, 1770189469);
         } else {
            count = BitBuffer.readBitsStatic(buffer, 11, -276199589);
         }

         return count;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ag(" + ')');
      }
   }

   /**
    * Does the same as syncAllScenes: it zeroes client.sceneIndex and then syncs every scene unless
    * check is 497808236 or less.
    */
   void syncScenesAlt(int check) {
      try {
         client.sceneIndex = 0;
         Iterator iterator = client.scenes.iterator();

         while(iterator.hasNext()) {
            if(check <= 497808236) {
               break;
            }

            Scene scene = (Scene)iterator.next();
            this.syncScene(scene, -545217909);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.aa(" + ')');
      }
   }

   /**
    * Reads the same 2-bit-selector count as readSmallCountStatic.
    */
   public static int readCountC(PlayerUpdater updater, BitBuffer buffer) {
      if(updater == null) {
         updater.syncAllC();
      }

      int width = BitBuffer.readBitsStatic(buffer, 2, 216882995);
      int count;
      if(0 == width) {
         count = 0;
      } else if(1 == width) {
         count = BitBuffer.readBitsStatic(buffer, 5, 813753866);
      } else if(width == 2) {
         count = BitBuffer.readBitsStatic(buffer, 8, 596870314);
      } else {
         count = BitBuffer.readBitsStatic(buffer, 11, 928967232);
      }

      return count;
   }

   /**
    * Posts a despawn event and then detaches a non-null entity from its slot's manager. A null
    * entity throws when check is 344844140 or more.
    */
   void removeNpcChecked(Npc entity, int check) {
      this.notifyDespawn(entity);

      try {
         if(entity == null) {
            if(check >= 344844140) {
               throw new IllegalStateException();
            }

         } else {
            EntityManager.removeEntityStatic(this.managers[-1315528093 * entity.index], entity, (byte)4);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.aq(" + ')');
      }
   }

   /**
    * Clears SyncFlags.updatingPlayers and then calls refresh on every entity held by every active
    * manager, so entities see the frame's final state once it has been fully read.
    */
   public void resetChanged(BitBuffer buffer, int length) {
      SyncFlags.updatingPlayers = false;

      for(int index = 0; index < -2087374717 * this.activeCount; ++index) {
         // Each active manager's entities list is walked by index.
         ArrayList entities = this.managers[this.activeList[index]].entities;

         for(int entityIndex = 0; entityIndex < entities.size(); ++entityIndex) {
            Npc entity = (Npc)entities.get(entityIndex);
            // Every entry of these lists is cast to Npc before refresh is called.
            entity.refresh();
         }
      }

   }

   /**
    * The instance form of findActiveSlotStatic, with the same search and the same check value.
    */
   int findActiveSlot(int playerIndex, int check) {
      try {
         for(int index = 0; index < this.activeCount * -2087374717; ++index) {
            if(check != 1043668321) {
               throw new IllegalStateException();
            }

            if(this.activeList[index] == playerIndex) {
               if(check != 1043668321) {
                  throw new IllegalStateException();
               }

               return index;
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ap(" + ')');
      }
   }

   /**
    * Reads the same 2-bit-selector count as readSmallCountStatic.
    */
   public static int readCountD(PlayerUpdater updater, BitBuffer buffer) {
      if(updater == null) {
         updater.clearRemovedB();
      }

      int width = BitBuffer.readBitsStatic(buffer, 2, 1668416360);
      int count;
      if(0 == width) {
         count = 0;
      } else if(1 == width) {
         count = BitBuffer.readBitsStatic(buffer, 5, 1840317125);
      } else if(width == 2) {
         count = BitBuffer.readBitsStatic(buffer, 8, -469014597);
      } else {
         count = BitBuffer.readBitsStatic(buffer, 11, 1636662552);
      }

      return count;
   }

   /**
    * The movement section of a frame, used by every frame reader. It zeroes removedCount, runs the
    * four passes that fill updateList, removedList and the dirty flags, and then rebuilds the
    * active and idle lists from slot 1 upward. A pass that ends with a skip count left over
    * throws, because the count covered more slots than the pass had. Exceptions are rewrapped as
    * "df.ab()".
    */
   public static void readFullFrame(PlayerUpdater updater, BitBuffer buffer, int check) {
      if(updater == null) {
         updater.readFrameC(buffer, check);
      }

      try {
         // removedCount starts at 0 for every frame, while updateCount is zeroed by the caller
         // before this call.
         updater.removedCount = 0;
         int skipCount = 0;
         // four passes: active players without and with the low mode bit, then idle players with and without it
         BitBuffer.markBitsStatic(buffer, (byte)39);

         int index;
         int playerIndex;
         for(index = 0; index < -2087374717 * updater.activeCount; ++index) {
            if(check != 448842070) {
               throw new IllegalStateException();
            }

            playerIndex = updater.activeList[index];
            if(0 == (updater.managers[playerIndex].mode & 1)) {
               if(check != 448842070) {
                  throw new IllegalStateException();
               }

               // A remaining skip count covers this slot: no bits are read and the 2 bit is set.
               if(skipCount > 0) {
                  if(check != 448842070) {
                     return;
                  }

                  --skipCount;
                  updater.managers[playerIndex].mode |= 2;
               } else if(0 == BitBuffer.readBitsStatic(buffer, 1, -925340340)) {
                  if(check != 448842070) {
                     throw new IllegalStateException();
                  }

                  // A 0 bit starts a run: this slot plus the next count slots of the same pass are
                  // skipped.
                  skipCount = readSmallCountStatic(updater, buffer, 1772059587);
                  updater.managers[playerIndex].mode |= 2;
               } else {
                  readEntityUpdate(updater, buffer, playerIndex, (byte)-39);
               }
            }
         }

         // Alignment after the pass lets the next pass start on a byte boundary.
         BitBuffer.alignToByte(buffer, -2113762511);
         if(0 != skipCount) {
            throw new RuntimeException();
         } else {
            BitBuffer.markBitsStatic(buffer, (byte)110);

            // Second pass over the active list, limited to slots with mode bit 1 set.
            for(index = 0; index < updater.activeCount * -2087374717; ++index) {
               playerIndex = updater.activeList[index];
               if(0 != (updater.managers[playerIndex].mode & 1)) {
                  if(check != 448842070) {
                     throw new IllegalStateException();
                  }

                  if(skipCount > 0) {
                     --skipCount;
                     updater.managers[playerIndex].mode |= 2;
                  } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 802148163)) {
                     if(check != 448842070) {
                        throw new IllegalStateException();
                     }

                     skipCount = readSmallCountStatic(updater, buffer, -1318362133);
                     updater.managers[playerIndex].mode |= 2;
                  } else {
                     readEntityUpdate(updater, buffer, playerIndex, (byte)-75);
                  }
               }
            }

            BitBuffer.alignToByte(buffer, -2086296611);
            if(0 != skipCount) {
               if(check != 448842070) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            } else {
               BitBuffer.markBitsStatic(buffer, (byte)71);

               // Third pass: idle slots with mode bit 1 set.
               for(index = 0; index < -392147439 * updater.idleCount; ++index) {
                  playerIndex = updater.idleList[index];
                  if(0 != (updater.managers[playerIndex].mode & 1)) {
                     if(check != 448842070) {
                        throw new IllegalStateException();
                     }

                     if(skipCount > 0) {
                        if(check != 448842070) {
                           throw new IllegalStateException();
                        }

                        --skipCount;
                        updater.managers[playerIndex].mode |= 2;
                     } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 1159021329)) {
                        skipCount = readSmallCountStatic(updater, buffer, 1488259100);
                        updater.managers[playerIndex].mode |= 2;
                     } else if(updater.readMoveUpdate(buffer, playerIndex, (byte)-38)) {
                        if(check != 448842070) {
                           return;
                        }

                        updater.managers[playerIndex].mode |= 2;
                     }
                  }
               }

               BitBuffer.alignToByte(buffer, -2019821228);
               if(0 != skipCount) {
                  if(check != 448842070) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException();
               } else {
                  BitBuffer.markBitsStatic(buffer, (byte)70);

                  // Fourth pass: idle slots with mode bit 1 clear.
                  for(index = 0; index < -392147439 * updater.idleCount; ++index) {
                     if(check != 448842070) {
                        throw new IllegalStateException();
                     }

                     playerIndex = updater.idleList[index];
                     if(0 == (updater.managers[playerIndex].mode & 1)) {
                        if(check != 448842070) {
                           throw new IllegalStateException();
                        }

                        if(skipCount > 0) {
                           if(check != 448842070) {
                              return;
                           }

                           --skipCount;
                           updater.managers[playerIndex].mode |= 2;
                        } else if(0 == BitBuffer.readBitsStatic(buffer, 1, 136234705)) {
                           if(check != 448842070) {
                              return;
                           }

                           skipCount = readSmallCountStatic(updater, buffer, 324541005);
                           updater.managers[playerIndex].mode |= 2;
                        } else if(updater.readMoveUpdate(buffer, playerIndex, (byte)-93)) {
                           if(check != 448842070) {
                              return;
                           }

                           updater.managers[playerIndex].mode |= 2;
                        }
                     }
                  }

                  BitBuffer.alignToByte(buffer, -2076587269);
                  if(skipCount != 0) {
                     if(check != 448842070) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  } else {
                     // Both lists are rebuilt only after all four passes, so none of the passes
                     // sees a slot move between lists.
                     updater.activeCount = 0;
                     updater.idleCount = 0;

                     for(index = 1; index < 2048; ++index) {
                        if(check != 448842070) {
                           throw new IllegalStateException();
                        }

                        // The shift moves this frame's 2 bit into bit 1, which chooses the slot's
                        // pass in the next frame.
                        updater.managers[index].mode >>= 1;
                        if(updater.managers[index].isFlagged((byte)11)) {
                           if(check != 448842070) {
                              throw new IllegalStateException();
                           }

                           updater.activeList[(updater.activeCount += 1174445611) * -2087374717 - 1] = index;
                        } else {
                           updater.idleList[(updater.idleCount -= 1946918159) * -392147439 - 1] = index;
                        }
                     }

                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.ab(" + ')');
      }
   }

   /**
    * The instance form of readEntityUpdate, with the same opcode handling, queuing and move-type
    * capture.
    */
   void readEntityUpdateAlt(BitBuffer buffer, int playerIndex, byte check) {
      try {
         int updateBit = BitBuffer.readBitsStatic(buffer, 1, -998577547);
         boolean flag;
         if(updateBit == 1) {
            if(check >= 6) {
               return;
            }

            flag = true;
         } else {
            flag = false;
         }

         boolean needsUpdate = flag;
         if(needsUpdate) {
            if(check >= 6) {
               throw new IllegalStateException();
            }

            // A set update bit queues the slot for an extended block before the opcode is read.
            this.updateList[(this.updateCount -= 2126160331) * -764574691 - 1] = playerIndex;
         }

         int opcode = BitBuffer.readBitsStatic(buffer, 2, 328478500);
         EntityManager manager = this.managers[playerIndex];
         // Opcode 0 means stay with an extended block when the update bit is set, and removal
         // otherwise.
         if(opcode == 0) {
            if(needsUpdate) {
               if(check >= 6) {
                  return;
               }

               this.dirty[playerIndex] = false;
               return;
            }

            if(-2130951373 * client.localPlayerIndex == playerIndex) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            // The removal path syncs the manager, reads an optional movement record and queues the
            // slot in removedList.
            manager.syncStateAlt(-549909894);
            if(BitBuffer.readBitsStatic(buffer, 1, -748527848) != 0) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               this.readMoveUpdate(buffer, playerIndex, (byte)-127);
            }

            // The removed slot is appended without setting its 2 bit.
            this.removedList[(this.removedCount += 535859311) * -117780849 - 1] = playerIndex;
            return;
         }

         if(opcode == 1) {
            if(check >= 6) {
               throw new IllegalStateException();
            }

            int direction = BitBuffer.readBitsStatic(buffer, 3, 779393692);
            Coordinate location = manager.location;
            if(0 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= -1705956773;
               location.tileY -= -1950125731;
            } else if(1 == direction) {
               location.tileY -= -1950125731;
            } else if(direction == 2) {
               location.tileX -= 1705956773;
               location.tileY -= -1950125731;
            } else if(3 == direction) {
               if(check >= 6) {
                  return;
               }

               location.tileX -= -1705956773;
            } else if(direction == 4) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= 1705956773;
            } else if(5 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= -1705956773;
               location.tileY -= 1950125731;
            } else if(6 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileY -= 1950125731;
            } else if(7 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= 1705956773;
               location.tileY -= 1950125731;
            }

            // As in every move case, dirty plus the captured move type defers the step to
            // processEntries.
            this.dirty[playerIndex] = true;
            this.lastMoveTypes[playerIndex] = manager.moveType;
         } else if(opcode == 2) {
            if(check >= 6) {
               throw new IllegalStateException();
            }

            int direction = BitBuffer.readBitsStatic(buffer, 4, 173498494);
            Coordinate location = manager.location;
            if(0 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= 883053750;
               location.tileY -= 394715834;
            } else if(1 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= -1705956773;
               location.tileY -= 394715834;
            } else if(direction == 2) {
               if(check >= 6) {
                  return;
               }

               location.tileY -= 394715834;
            } else if(3 == direction) {
               location.tileX -= 1705956773;
               location.tileY -= 394715834;
            } else if(4 == direction) {
               location.tileX += 883053750;
               location.tileY -= 394715834;
            } else if(5 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= 883053750;
               location.tileY -= -1950125731;
            } else if(6 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX += 883053750;
               location.tileY -= -1950125731;
            } else if(7 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= 883053750;
            } else if(direction == 8) {
               location.tileX += 883053750;
            } else if(9 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= 883053750;
               location.tileY -= 1950125731;
            } else if(10 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX += 883053750;
               location.tileY -= 1950125731;
            } else if(direction == 11) {
               if(check >= 6) {
                  return;
               }

               location.tileX -= 883053750;
               location.tileY += 394715834;
            } else if(12 == direction) {
               location.tileX -= -1705956773;
               location.tileY += 394715834;
            } else if(13 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileY += 394715834;
            } else if(14 == direction) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               location.tileX -= 1705956773;
               location.tileY += 394715834;
            } else if(direction == 15) {
               location.tileX += 883053750;
               location.tileY += 394715834;
            }

            this.dirty[playerIndex] = true;
            this.lastMoveTypes[playerIndex] = manager.moveType;
         } else if(BitBuffer.readBitsStatic(buffer, 1, 1344124283) == 0) {
            if(check >= 6) {
               return;
            }

            // Bits 10–11 hold the plane delta, and bits 5–9 and 0–4 hold signed 5-bit X and Y
            // deltas.
            int packed = BitBuffer.readBitsStatic(buffer, 12, -234384970);
            int planeDelta = packed >> 10;
            int deltaX = packed >> 5 & 31;
            if(deltaX > 15) {
               deltaX -= 32;
            }

            int deltaY = packed & 31;
            if(deltaY > 15) {
               if(check >= 6) {
                  throw new IllegalStateException();
               }

               deltaY -= 32;
            }

            Coordinate location = manager.location;
            location.plane = (byte)(planeDelta + location.plane * -210579119 & 3) * -1004595279;
            location.tileX += deltaX * -1705956773;
            location.tileY += deltaY * -1950125731;
            this.dirty[playerIndex] = true;
            this.lastMoveTypes[playerIndex] = manager.moveType;
         } else {
            int packed = BitBuffer.readBitsStatic(buffer, 30, 1513831361);
            int firstLocal = Coordinate.planeOf(packed);
            int offsetX = Coordinate.extractX(packed, (byte)-79);
            int secondLocal = Coordinate.unpackY(packed, -560268380);
            Coordinate location = manager.location;
            location.plane = (byte)(-210579119 * location.plane + firstLocal & 3) * -1004595279;
            // Tile X and Y wrap at 14 bits through the & 16383 mask.
            location.tileX = -1705956773 * (location.tileX * 1870919123 + offsetX & 16383);
            location.tileY = -1950125731 * (location.tileY * 819227381 + secondLocal & 16383);
            this.dirty[playerIndex] = true;
            this.lastMoveTypes[playerIndex] = manager.moveType;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "df.as(" + ')');
      }
   }

   /**
    * Reads a frame with the same call sequence as readFrame: movement passes, removals, scene
    * sync, extended blocks and step flush.
    */
   void readFrameC(BitBuffer buffer, int expectedLength) {
      int startOffset = 702114061 * buffer.position;
      this.updateCount = 0;
      readFullFrame(this, buffer, 448842070);
      this.clearRemoved((byte)13);
      this.syncAllScenes(641325203);
      this.readEntityFlags(buffer, -1802336965);
      processEntries(this, -2027326321);
      // The frame fails when the bytes consumed differ from expectedLength.
      if(702114061 * buffer.position - startOffset != expectedLength) {
         throw new RuntimeException(832602734 * buffer.position - startOffset + " " + expectedLength);
      }
   }
}
