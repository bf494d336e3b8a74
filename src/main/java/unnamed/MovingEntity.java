/*
 * Moves an effect along a curved path toward a resolved world position and gives the renderer its
 * model and animation values. Each step either shifts the stored timing values while pathStep
 * holds, or does a full path step. A full step resolves the leg's end point with
 * computeTilePosition, turns the cycle into 0..1 progress and samples three curves through script
 * 86. It then places the entity in a frame built from the travel direction and two perpendicular
 * axes. A queued PendingMove is applied at the end of a step, rebasing the leg's start to the
 * current position so blendClamp can remap the rest of the progress. Position, heading and pitch
 * live on this object, while timing, target references and offsets live in the shared
 * InterfaceActions record.
 */
package unnamed;

public class MovingEntity extends Renderable2 {
   /**
    * Shared record that the step methods read every call and that startPendingMove and applyDelta
    * write into, so any other holder of the same record sees those writes.
    */
   final InterfaceActions state;
   /**
    * Same threshold as the 1.0E-6F literals used for the degenerate side axis and for the
    * collapsed blend window.
    */
   static final float EPSILON = 1.0E-6F;
   /**
    * Together with currentX and currentY, the position written by the latest step or snap.
    */
   float currentZ;
   static int instanceCount = 0;
   /**
    * Together with prevX and prevY, the start of the current leg; set by the snap methods and the
    * leg-start methods, but not by applyDelta.
    */
   float prevZ;
   /**
    * While its decoded value is positive, the step methods skip path motion and compare it with
    * the cycle; it is zeroed once the cycle reaches it.
    */
   int pathStep;
   /**
    * When true, reaching pathStep also zeroes state.sampleRate.
    */
   boolean pathLoop;
   float currentX;
   float currentY;
   float prevX;
   /**
    * Stored scaled; updated only by a step with horizontal movement, in 2048-unit turns.
    */
   int heading;
   /**
    * Stored scaled; applied as the Y rotation of the models returned by the model getters.
    */
   int pitch;
   /**
    * Created once in the constructor and assigned its key there; readiness, flag 30 and its
    * entries drive every model and frame getter.
    */
   final CachedTexture animator;
   /**
    * One two-slot array reused by every curve call, so a second call overwrites the first call's
    * arguments before the script reads them.
    */
   final Object[] scratchArgs;
   float prevY;
   /**
    * Progress at which the current leg was re-targeted; it starts at -1 and only matters once
    * blending is true.
    */
   float blendStart;
   boolean blending;
   /**
    * Next leg waiting to be applied; stored by the setPending variants and consumed, then cleared,
    * by startPendingMove or a beginMove variant.
    */
   PendingMove pendingMove = null;
   static final int TILE_SIZE = 48;
   static RequestGroup sharedCache = null;

   /**
    * Decodes state.bufferSize with the same multiplier that advanceMovement uses for the leg's
    * start cycle.
    */
   int getTileX() {
      return this.state.bufferSize * 43544377;
   }

   @Override
   protected ModelData loadModel(int guard) {
      try {
         if (CachedTexture.isFlagged(this.animator, 30, -582512908)) {
            if (guard <= -1767431455) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            ModelData model = SpotAnimation.getDefinition(this.state.retryCount * 1369348907).getModelWithFrame(this.animator.getKey(1752853829), 693671413);
            if (null == model) {
               if (guard <= -1767431455) {
                  throw new IllegalStateException();
               }

               return null;
            } else {
               // Turns the model by pitch, not heading, so it follows the climb angle from the
               // last step.
               model.rotateY(-559488473 * this.pitch);
               return model;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ae(").append(')').toString());
      }
   }

   /**
    * Static form of computeTilePosition with no guard checks; see that method for how ref, the
    * fallback and the height are resolved.
    */
   public static Vector3 computeOffsetPosition(MovingEntity entity, int ref, int worldX, int heightLevel, int worldY, EntryList list) {
      if (entity == null) {
         entity.snapToStart(list);
      }

      Scene scene = null;
      // Starts at the origin; staying near zero is what triggers the fallback below, so a target
      // found exactly at 0,0 is also treated as unresolved.
      Vector3 position = Vector3.obtain(0.0F, 0.0F, 0.0F);
      // Positive ref picks player ref-1, negative ref picks entity -ref-1, and 0 skips the lookup;
      // for example ref 3 reads players index 2 and ref -3 asks findEntity for index 2.
      if (ref != 0) {
         Entity target;
         if (ref > 0) {
            int index = ref - 1;
            scene = ConfigEntry.lookupConfig(index, list, 1131901716);
            target = (Entity)scene.players.get(index);
         } else {
            int index = -ref - 1;
            scene = NamedDef.lookupNamed(index, list, 2072194295);
            target = scene.findEntity(index, (byte)1);
         }

         // A missing target leaves position at zero, which falls through to the fallback.
         if (target != null) {
            Coordinate coord = target.locate(scene, (short)14590);
            position.x = (float)(coord.tileX * 1870919123);
            position.z = (float)(coord.tileY * 819227381);
         }
      }

      // no entity position was resolved, so fall back to the tile centre
      if (Vector3.isNearZeroOf(position, (byte)-105)) {
         // The fallback replaces any scene found by the lookup with the one holding worldX,
         // worldY; for example worldX 3205 against a decoded base of 3200 gives localX 5 before
         // centring.
         scene = list.sceneAt(worldX, worldY, -1149214928);
         int localX = worldX - -1444178379 * scene.baseX;
         int localY = worldY - -351145363 * scene.baseY;
         // If the state table holds an entry for this scene id, that entry places the tile centre;
         // otherwise a plain vector with y 0 is used.
         CacheKey cacheKey = EntryList.stateOf(list, 389165674).table.get(2140889407 * scene.id);
         if (cacheKey != null) {
            position = cacheKey.positionAt(Coordinate.toCentre(localX, 522055809), Coordinate.toCentre(localY, -121372430), (byte)-15);
         } else {
            position = PositionSync.obtainVector(Coordinate.toCentre(localX, -104388000), 0.0F, Coordinate.toCentre(localY, 667342968), (byte)47);
         }
      }

      // result is the same object as position, so setting result.y below changes the returned
      // vector.
      Vector3 result = position;
      int height = ByteUtil.getTileHeight(scene, (int)position.x, (int)position.z, heightLevel, (byte)122);
      // The overlay height is sampled at the overlay entry's own base and plane, not at the
      // entity's position, and is added on top of the scene height.
      CacheKey overlayKey = AbstractEntry.sharedCache.table.get(2140889407 * scene.id);
      if (overlayKey != null) {
         height += ByteUtil.getTileHeight(AbstractEntry.sharedCache, overlayKey.getBaseX(311606126), overlayKey.getBaseY(-807889591), overlayKey.getPlane((byte)-29), (byte)122);
      }

      result.y = (float)height;
      return position;
   }

   @Override
   protected boolean canDraw(int guard) {
      try {
         if (this.animator.isReady(374233424) && this.animator.getEntry((byte)20).matches(this.animator.getKey(1772728062), 1284412146)) {
            if (guard == -702405562) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            ModelData model = SpotAnimation.getDefinition(this.state.retryCount * 1369348907).getCachedModel(-1330005868);
            if (model != null) {
               if (guard == -702405562) {
                  throw new IllegalStateException();
               }

               if (null != model.faceAlphas4) {
                  if (guard == -702405562) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ab(").append(')').toString());
      }
   }

   @Override
   protected int getHeightOffset(int guard) {
      // Returns the decoded value of animator entry 1 once the animator is ready, and 0 before; a
      // guard at or below -1498749565 throws on the ready path.
      try {
         int offset;
         if (this.animator.isReady(374233424)) {
            if (guard <= -1498749565) {
               throw new IllegalStateException();
            }

            offset = this.animator.getEntry((byte)1).value * -687960895;
         } else {
            offset = 0;
         }

         return offset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ag(").append(')').toString());
      }
   }

   /**
    * Static form of getTileX; entity must be non-null.
    */
   public static int getStaticTileX(MovingEntity entity) {
      return entity.state.bufferSize * 43544377;
   }

   /**
    * Places the entity at its spawn point: endOffset is the ref, rowCount and rangeLimit the world
    * coordinates, and cursorX the height level. The constructor calls it last.
    */
   void initPosition(EntryList list, int guard) {
      try {
         Vector3 position = this.computeTilePosition(-819116007 * this.state.endOffset, this.state.rowCount * -212202065, 264070925 * this.state.cursorX, this.state.rangeLimit * -178421715, list, 150623303);
         // Offsets are applied after the height lookup, with X and Z added and Y subtracted, so
         // they are not re-sampled against the terrain.
         position.x += (float)(this.state.cursorY * 870654719);
         position.y -= (float)(this.state.mask * -656889031);
         position.z += (float)(this.state.pendingCount * 645704545);
         // prev and current are set equal, so the first step's leg starts exactly where the entity
         // stands.
         this.prevX = position.x;
         this.currentX = position.x;
         this.prevY = position.y;
         this.currentY = position.y;
         this.prevZ = position.z;
         this.currentZ = position.z;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.af(").append(')').toString());
      }
   }

   Vector3 computeTilePosition(int ref, int worldX, int heightLevel, int worldY, EntryList list, int guard) {
      // Resolves a position the same way computeOffsetPosition does, with y set to the scene tile
      // height plus any overlay height. A guard at or below -620999211 throws at each checked
      // branch, and RuntimeExceptions are rethrown wrapped.
      try {
         Scene scene = null;
         Vector3 position = Vector3.obtain(0.0F, 0.0F, 0.0F);
         if (ref != 0) {
            if (guard <= -620999211) {
               throw new IllegalStateException();
            }

            Entity target;
            if (ref > 0) {
               if (guard <= -620999211) {
                  throw new IllegalStateException();
               }

               int index = ref - 1;
               scene = ConfigEntry.lookupConfig(index, list, -1880563498);
               target = (Entity)scene.players.get(index);
            } else {
               int index = -ref - 1;
               scene = NamedDef.lookupNamed(index, list, -481029454);
               target = scene.findEntity(index, (byte)1);
            }

            if (target != null) {
               if (guard <= -620999211) {
                  throw new IllegalStateException();
               }

               Coordinate coord = target.locate(scene, (short)22956);
               position.x = (float)(coord.tileX * 1870919123);
               position.z = (float)(coord.tileY * 819227381);
            }
         }

         // no entity position was resolved, so fall back to the tile centre
         if (Vector3.isNearZeroOf(position, (byte)-74)) {
            scene = list.sceneAt(worldX, worldY, -1524972910);
            int localX = worldX - -1444178379 * scene.baseX;
            int localY = worldY - -351145363 * scene.baseY;
            CacheKey cacheKey = EntryList.stateOf(list, -511366864).table.get(2140889407 * scene.id);
            if (cacheKey != null) {
               if (guard <= -620999211) {
                  throw new IllegalStateException();
               }

               position = cacheKey.positionAt(Coordinate.toCentre(localX, 1833314124), Coordinate.toCentre(localY, 1377715964), (byte)40);
            } else {
               position = PositionSync.obtainVector(Coordinate.toCentre(localX, -572404848), 0.0F, Coordinate.toCentre(localY, -1665325163), (byte)-14);
            }
         }

         Vector3 result = position;
         int height = ByteUtil.getTileHeight(scene, (int)position.x, (int)position.z, heightLevel, (byte)122);
         CacheKey overlayKey = AbstractEntry.sharedCache.table.get(scene.id * 2140889407);
         if (overlayKey != null) {
            if (guard <= -620999211) {
               throw new IllegalStateException();
            }

            height += ByteUtil.getTileHeight(AbstractEntry.sharedCache, overlayKey.getBaseX(311606126), overlayKey.getBaseY(-804507138), overlayKey.getPlane((byte)-5), (byte)122);
         }

         result.y = (float)height;
         return position;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.as(").append(')').toString());
      }
   }

   void advanceMovement(EntryList list, int cycle, int delta, byte guard) {
      // Advances the effect by one tick. A guard of 8 returns at once while pathStep holds and
      // throws on the loop-reset path. Otherwise the method moves along the leg from prev* toward
      // the resolved target and then applies any queued move.
      try {
         if (this.pathStep * 2092693847 > 0) {
            if (guard == 8) {
               return;
            }

            // For example, a decoded pathStep of 100 at cycle 90 leaves 10, so the stored times
            // move; at cycle 100 the hold ends and pathStep is cleared.
            if (this.pathStep * 2092693847 - cycle > 0) {
               // Both stored times are moved by delta while the hold lasts, instead of the entity
               // moving.
               this.state.bufferSize += delta * 928894729;
               this.state.sampleRate += delta * -1585926007;
            } else {
               this.pathStep = 0;
               if (this.pathLoop) {
                  if (guard == 8) {
                     throw new IllegalStateException();
                  }

                  this.state.sampleRate = 0;
               }
            }
         } else {
            // The leg's end is resolved from queueIndex, startOffset, damage and stepSize, which
            // startPendingMove overwrites when a new leg starts.
            Vector3 target = this.computeTilePosition(this.state.queueIndex * -1669737097, 2055754807 * this.state.startOffset, this.state.damage * 1668309685, this.state.stepSize * 1850322099, list, 1699319227);
            target.x += (float)(-23682121 * this.state.volume);
            target.y -= (float)(this.state.timerTicks * 1315550293);
            target.z += (float)(-1486956067 * this.state.gain);
            // The decoded sampleRate is the end cycle and bufferSize the start; for example a
            // start of 100, an end of 150 and cycle 125 give progress 25 / 50 = 0.5.
            int duration = this.state.sampleRate * -826817095 - 43544377 * this.state.bufferSize;
            float progress = (float)(cycle - this.state.bufferSize * 43544377) / (float)duration;
            // Remaps progress through the blend window and converts it to 16.16 fixed point, so
            // 0.5 becomes 32768.
            int progressFixed = Math.round(this.blendClamp(progress, 1523443443) * 65536.0F);
            // Samples three curves at the same point, taken from phase, elapsed and lastIndex: the
            // sideways offset, the upward offset and the fraction of the distance covered.
            float sideAmount = this.sampleCurveX(-853437357 * this.state.phase, progressFixed, (byte)2);
            float upAmount = this.sampleCurveX(-1088443213 * this.state.elapsed, progressFixed, (byte)2);
            float forwardScale = this.sampleCurveX(this.state.lastIndex * -342173729, progressFixed, (byte)2);
            Vector3 origin = PositionSync.obtainVector(this.prevX, this.prevY, this.prevZ, (byte)9);
            Vector3 direction = Vector3.minus(target, origin);
            // Distance is taken before normalising, because the forward term scales by the full
            // leg length.
            float distance = direction.length(-1808401369);
            direction.normalize(806863921);
            Vector3 side = Vector3.crossNew(Vector3.UP, direction);
            // If direction is nearly vertical, the cross product with UP is near zero, so RIGHT is
            // used to keep a usable side axis.
            if (side.length(-1808401369) < 1.0E-6F) {
               side = Vector3.crossNew(Vector3.RIGHT, direction);
            }

            side.normalize(27671172);
            // Crossing direction with side gives the third axis, making the three unit vectors
            // mutually perpendicular.
            Vector3 up = Vector3.crossNew(direction, side);
            up.normalize(-1302149521);
            Vector3 offset = PositionSync.obtainVector(0.0F, 0.0F, 0.0F, (byte)-75);
            // The sideways and upward curves are in 128-unit steps and the forward curve is a
            // fraction of the distance; for example forwardScale 0.5 over a distance of 200 moves
            // 100 along direction, and sideAmount 0.25 adds 32 sideways.
            offset.addScaled(side, sideAmount * 128.0F, (byte)44);
            offset.addScaled(up, upAmount * 128.0F, (byte)-75);
            offset.addScaled(direction, distance * forwardScale, (byte)-37);
            offset.addInPlace(origin, -1017519437);
            // Keeps the old position so the heading and pitch below come from this step's
            // movement.
            Vector3 previous = PositionSync.obtainVector(this.currentX, this.currentY, this.currentZ, (byte)-45);
            this.currentX = offset.x;
            this.currentY = offset.y;
            this.currentZ = offset.z;
            float dx = this.currentX - previous.x;
            float dy = this.currentY - previous.y;
            float dz = this.currentZ - previous.z;
            float horizontal = (float)Math.sqrt((double)(dz * dz + dx * dx));
            // With no horizontal movement the old heading and pitch are kept, which also avoids
            // the undefined angle of a purely vertical or zero move.
            if (horizontal > 0.0F) {
               // radians to angle units, 2048 per full turn
               this.heading = ((int)(Math.atan2((double)dx, (double)dz) * 325.9493103027344D) + 1024 & 2047) * 802136627;
               // A downward move with dy equal to -horizontal gives -256, which the & 2047 wraps
               // to 1792.
               this.pitch = ((int)(Math.atan2((double)dy, (double)horizontal) * 325.9493103027344D) & 2047) * -1840616041;
            }

            // Registers the new truncated x, z, then advances the animator by delta and refreshes
            // the registry, in that order.
            RequestWorker.registry.placeEntity(AbstractEntry.sharedCache, (int)this.currentX, (int)this.currentZ, false, -1166926534);
            Dialog.applyTo(this.animator, delta, RequestWorker.registry, -1355366987);
            LinkedListUtil.refresh(RequestWorker.registry, -314926901);
            // Runs after the new position is written, so a queued move starts its leg here and
            // this step's progress becomes its blendStart.
            this.startPendingMove(progress, (byte)8);
            // Returns every pooled vector from this step, including the target from
            // computeTilePosition; none of them is used afterwards.
            Vector3.recycleChecked(side, 1731791938);
            Vector3.recycleChecked(up, 2094073456);
            Vector3.recycleChecked(offset, 2063958900);
            Vector3.recycleChecked(previous, 1908396922);
            Vector3.recycleChecked(direction, 2030111515);
            Vector3.recycleChecked(origin, 1815549213);
            Vector3.recycleChecked(target, 1844890691);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ax(").append(')').toString());
      }
   }

   // runs script 86 with the two arguments and reads its 16.16 fixed-point result
   float sampleCurveX(int curve, int progress, byte guard) {
      // The guard byte is unchecked here; any RuntimeException from building or running the script
      // call is rethrown wrapped.
      try {
         // Arguments go through the shared scratch array, and the result is read from
         // IntStack.ints[0] straight after dispatch. A raw result of 98304 reads as 1.5.
         this.scratchArgs[0] = curve;
         this.scratchArgs[1] = progress;
         BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(86, -1915095011).setArgumentsChecked(this.scratchArgs, (byte)2), (byte)76), -1175922600);
         return (float)IntStack.ints[0] / 65536.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ac(").append(')').toString());
      }
   }

   @Override
   protected int getIdleFrame() {
      // Decoded value of animator entry 41 once the animator is ready, else 0.
      return this.animator.isReady(374233424) ? this.animator.getEntry((byte)41).value * -152042183 : 0;
   }

   void startPendingMove(float start, byte guard) {
      // Starts the queued leg, if any: the current position becomes the new leg start, progress is
      // remapped from start, and the PendingMove fields replace the state's target fields.
      try {
         if (null != this.pendingMove) {
            // Without rebasing prev* to current*, the next step would interpolate from the old
            // leg's start and jump.
            this.prevX = this.currentX;
            this.prevY = this.currentY;
            this.prevZ = this.currentZ;
            // For example, a start of 0.4 means the later progress 0.7 remaps to (0.7 - 0.4) / 0.6
            // = 0.5 in blendClamp.
            this.blendStart = start;
            this.blending = true;
            this.state.startOffset = 55373099 * this.pendingMove.id;
            this.state.damage = this.pendingMove.damage * 1435548701;
            this.state.stepSize = this.pendingMove.stepSize * 1047513907;
            this.state.volume = this.pendingMove.volume * -1473560751;
            this.state.timerTicks = this.pendingMove.timerTicks * -817499283;
            this.state.gain = this.pendingMove.gain * 4884061;
            this.state.queueIndex = this.pendingMove.queueIndex * -13412519;
            // Cleared so the move is applied only once.
            this.pendingMove = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ao(").append(')').toString());
      }
   }

   void applyDelta(int dx, int dy, int guard) {
      // Shifts the tile coordinates in state and the current x and z by a tile delta; prevX and
      // prevZ are left unchanged.
      try {
         this.state.rowCount += dx * 691497295;
         this.state.rangeLimit += -1216819291 * dy;
         this.state.startOffset += 1535353223 * dx;
         this.state.stepSize += dy * 21815931;
         // Coordinate.toLocal turns the tile delta into local position units before it is added.
         this.currentX += (float)Coordinate.toLocal(dx, 377757096);
         this.currentZ += (float)Coordinate.toLocal(dy, -213377151);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.al(").append(')').toString());
      }
   }

   int getMoveId(short guard) {
      try {
         // Decoded sampleRate, the leg end cycle used in advanceMovement; the guard is unused.
         return this.state.sampleRate * -826817095;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ay(").append(')').toString());
      }
   }

   int getBaseX() {
      // Same decoding as getTileX.
      return this.state.bufferSize * 43544377;
   }

   int getPosXInt(int guard) {
      try {
         // The cast truncates toward zero, so -3.7 gives -3.
         return (int)this.currentX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.am(").append(')').toString());
      }
   }

   int getPosYInt(byte guard) {
      try {
         return (int)this.currentY;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ah(").append(')').toString());
      }
   }

   int getPosZInt(byte guard) {
      try {
         return (int)this.currentZ;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.bn(").append(')').toString());
      }
   }

   int getHeading(byte guard) {
      try {
         // Decodes the stored heading field.
         return this.heading * -845403909;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.bx(").append(')').toString());
      }
   }

   /**
    * Static counterpart of setPendingDest; move must be non-null.
    */
   public static void setPending(MovingEntity entity, PendingMove move, int step, boolean loop) {
      if (entity == null) {
         entity.evalCurveW(step, step);
      }

      // A move whose decoded id is -1 leaves any already queued move in place.
      if (-1 != -640123209 * move.id) {
         entity.pendingMove = move;
      }

      // A step of -1 leaves pathStep and pathLoop untouched.
      if (-1 != step) {
         entity.pathStep = step * -28000336;
         entity.pathLoop = loop;
      }

   }

   @Override
   protected ModelData getSecondaryModel() {
      if (CachedTexture.isFlagged(this.animator, 30, -358027484)) {
         return null;
      } else {
         ModelData model = SpotAnimation.getDefinition(1369348907 * this.state.retryCount).getModelWithFrame(this.animator.getKey(2070897939), 2115114581);
         if (null == model) {
            return null;
         } else {
            model.rotateY(this.pitch * -559488473);
            return model;
         }
      }
   }

   @Override
   protected ModelData getAlternateModel() {
      if (CachedTexture.isFlagged(this.animator, 30, -1665523617)) {
         return null;
      } else {
         ModelData model = SpotAnimation.getDefinition(this.state.retryCount * 1369348907).getModelWithFrame(this.animator.getKey(1685883776), 986120572);
         if (null == model) {
            return null;
         } else {
            model.rotateY(2031021872 * this.pitch);
            return model;
         }
      }
   }

   /**
    * Same rebase-and-copy as startPendingMove, but damage, timerTicks and gain are stored with
    * different multipliers.
    */
   void beginMove(float start) {
      if (null != this.pendingMove) {
         this.prevX = this.currentX;
         this.prevY = this.currentY;
         this.prevZ = this.currentZ;
         this.blendStart = start;
         this.blending = true;
         this.state.startOffset = 55373099 * this.pendingMove.id;
         this.state.damage = this.pendingMove.damage * 349251615;
         this.state.stepSize = this.pendingMove.stepSize * 1047513907;
         this.state.volume = this.pendingMove.volume * -1473560751;
         this.state.timerTicks = this.pendingMove.timerTicks * -1828429676;
         this.state.gain = this.pendingMove.gain * -1613231876;
         this.state.queueIndex = this.pendingMove.queueIndex * -13412519;
         this.pendingMove = null;
      }
   }

   @Override
   protected boolean isInteractive() {
      if (this.animator.isReady(374233424) && this.animator.getEntry((byte)117).matches(this.animator.getKey(1842855393), 1284412146)) {
         return true;
      } else {
         ModelData model = SpotAnimation.getDefinition(-199475691 * this.state.retryCount).getCachedModel(-1288479329);
         return model != null && null != model.faceAlphas4;
      }
   }

   @Override
   protected boolean isEnabled() {
      if (this.animator.isReady(374233424) && this.animator.getEntry((byte)121).matches(this.animator.getKey(1794646517), 1284412146)) {
         return true;
      } else {
         ModelData model = SpotAnimation.getDefinition(this.state.retryCount * 248927602).getCachedModel(635083275);
         return model != null && null != model.faceAlphas4;
      }
   }

   /**
    * Reads bufferSize with a different multiplier from getTileX.
    */
   int getTargetX() {
      return this.state.bufferSize * -1099425379;
   }

   @Override
   protected int getLoopCount() {
      return this.animator.isReady(374233424) ? this.animator.getEntry((byte)75).value * -687960895 : 0;
   }

   @Override
   protected int getRenderFlags() {
      return this.animator.isReady(374233424) ? this.animator.getEntry((byte)38).value * -687960895 : 0;
   }

   @Override
   protected int getBaseOffset() {
      return this.animator.isReady(374233424) ? this.animator.getEntry((byte)121).value * -687960895 : 0;
   }

   /**
    * Same decoding as getMoveId.
    */
   int getMoveIdValue() {
      return this.state.sampleRate * -826817095;
   }

   public static String getDefinitionName(Definition definition) {
      return definition.name;
   }

   /**
    * Passes the tile delta to applyDelta.
    */
   public void shift(int dx, int dy) {
      this.applyDelta(dx, dy, -1092366021);
   }

   /**
    * Same rules as setPending, with a different multiplier for reading the id and storing the
    * step.
    */
   void setPendingDest(PendingMove move, int step, boolean loop) {
      if (-1 != -1542389725 * move.id) {
         this.pendingMove = move;
      }

      if (-1 != step) {
         this.pathStep = step * -1520181269;
         this.pathLoop = loop;
      }

   }

   /**
    * Same rules as setPending, with the multipliers used by setPendingState but without its guard.
    */
   void setPendingPath(PendingMove move, int step, boolean loop) {
      if (-1 != 1882263613 * move.id) {
         this.pendingMove = move;
      }

      if (-1 != step) {
         this.pathStep = step * 1802764903;
         this.pathLoop = loop;
      }

   }

   /**
    * Re-places the entity like initPosition; prev and current are both reset, which discards any
    * leg in progress. The height level and mask use different multipliers.
    */
   void snapToTarget(EntryList list) {
      Vector3 position = this.computeTilePosition(-819116007 * this.state.endOffset, this.state.rowCount * -212202065, 1395929055 * this.state.cursorX, this.state.rangeLimit * -178421715, list, 2104982356);
      position.x += (float)(this.state.cursorY * 870654719);
      position.y -= (float)(this.state.mask * 1302688881);
      position.z += (float)(this.state.pendingCount * 645704545);
      this.prevX = position.x;
      this.currentX = position.x;
      this.prevY = position.y;
      this.currentY = position.y;
      this.prevZ = position.z;
      this.currentZ = position.z;
   }

   /**
    * Same as snapToTarget with different multipliers on endOffset, cursorX and mask.
    */
   void resetPosition(EntryList list) {
      Vector3 position = this.computeTilePosition(-1159045401 * this.state.endOffset, this.state.rowCount * -212202065, 112069096 * this.state.cursorX, this.state.rangeLimit * -178421715, list, -77101865);
      position.x += (float)(this.state.cursorY * 870654719);
      position.y -= (float)(this.state.mask * 59218765);
      position.z += (float)(this.state.pendingCount * 645704545);
      this.prevX = position.x;
      this.currentX = position.x;
      this.prevY = position.y;
      this.currentY = position.y;
      this.prevZ = position.z;
      this.currentZ = position.z;
   }

   /**
    * Same clamp as blendClamp, without the guard.
    */
   float blendProgress(float progress) {
      if (!this.blending) {
         return progress;
      } else {
         float remaining = 1.0F - this.blendStart;
         if (remaining <= 1.0E-6F) {
            return 1.0F;
         } else {
            float blended = (progress - this.blendStart) / remaining;
            if (blended < 0.0F) {
               return 0.0F;
            } else {
               return blended > 1.0F ? 1.0F : blended;
            }
         }
      }
   }

   public static int getPackedX(MovingEntity entity, byte guard) {
      // Decoded bufferSize, as in getTileX; RuntimeExceptions are rethrown wrapped.
      if (entity == null) {
         entity.getWidthScaled(guard);
      }

      try {
         return entity.state.bufferSize * 43544377;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.aj(").append(')').toString());
      }
   }

   /**
    * Same decoding as getMoveId.
    */
   int getMoveIdSecond() {
      return this.state.sampleRate * -826817095;
   }

   /**
    * Same two-branch step as advanceMovement without a guard; the hold check and several state
    * reads and writes use different multipliers, so results can differ from advanceMovement for
    * the same state.
    */
   void stepMovement(EntryList list, int cycle, int delta) {
      if (this.pathStep * 2092693847 > 0) {
         if (this.pathStep * -821737551 - cycle > 0) {
            this.state.bufferSize += delta * 234658007;
            this.state.sampleRate += delta * -1227079592;
         } else {
            this.pathStep = 0;
            if (this.pathLoop) {
               this.state.sampleRate = 0;
            }
         }
      } else {
         Vector3 target = this.computeTilePosition(this.state.queueIndex * 1975245927, -463394519 * this.state.startOffset, this.state.damage * 1161561653, this.state.stepSize * 1850322099, list, 1770443196);
         target.x += (float)(2143977367 * this.state.volume);
         target.y -= (float)(-329087273 * this.state.timerTicks);
         target.z += (float)(-1526034810 * this.state.gain);
         int duration = this.state.sampleRate * 1641677243 - -1239308437 * this.state.bufferSize;
         float progress = (float)(cycle - this.state.bufferSize * -70570036) / (float)duration;
         int progressFixed = Math.round(this.blendClamp(progress, -834699808) * 65536.0F);
         float sideAmount = this.sampleCurveX(1331129832 * this.state.phase, progressFixed, (byte)2);
         float upAmount = this.sampleCurveX(-1088443213 * this.state.elapsed, progressFixed, (byte)2);
         float forwardScale = this.sampleCurveX(this.state.lastIndex * -342173729, progressFixed, (byte)2);
         Vector3 origin = PositionSync.obtainVector(this.prevX, this.prevY, this.prevZ, (byte)10);
         Vector3 direction = Vector3.minus(target, origin);
         float distance = direction.length(-1808401369);
         direction.normalize(1420099219);
         Vector3 side = Vector3.crossNew(Vector3.UP, direction);
         if (side.length(-1808401369) < 1.0E-6F) {
            side = Vector3.crossNew(Vector3.RIGHT, direction);
         }

         side.normalize(2138284508);
         Vector3 up = Vector3.crossNew(direction, side);
         up.normalize(1499855215);
         Vector3 offset = PositionSync.obtainVector(0.0F, 0.0F, 0.0F, (byte)-95);
         offset.addScaled(side, sideAmount * 128.0F, (byte)70);
         offset.addScaled(up, upAmount * 128.0F, (byte)-6);
         offset.addScaled(direction, distance * forwardScale, (byte)63);
         offset.addInPlace(origin, -372877673);
         Vector3 previous = PositionSync.obtainVector(this.currentX, this.currentY, this.currentZ, (byte)39);
         this.currentX = offset.x;
         this.currentY = offset.y;
         this.currentZ = offset.z;
         float dx = this.currentX - previous.x;
         float dy = this.currentY - previous.y;
         float dz = this.currentZ - previous.z;
         float horizontal = (float)Math.sqrt((double)(dz * dz + dx * dx));
         if (horizontal > 0.0F) {
            // radians to angle units, 2048 per full turn
            this.heading = ((int)(Math.atan2((double)dx, (double)dz) * 325.9493103027344D) + 1024 & 2047) * 802136627;
            this.pitch = ((int)(Math.atan2((double)dy, (double)horizontal) * 325.9493103027344D) & 2047) * -1840616041;
         }

         RequestWorker.registry.placeEntity(AbstractEntry.sharedCache, (int)this.currentX, (int)this.currentZ, false, -1677535013);
         Dialog.applyTo(this.animator, delta, RequestWorker.registry, -1553684687);
         LinkedListUtil.refresh(RequestWorker.registry, 226196260);
         this.startPendingMove(progress, (byte)8);
         Vector3.recycleChecked(side, 1714304823);
         Vector3.recycleChecked(up, 1918825869);
         Vector3.recycleChecked(offset, 1885310858);
         Vector3.recycleChecked(previous, 1826379117);
         Vector3.recycleChecked(direction, 2053377248);
         Vector3.recycleChecked(origin, 1801046381);
         Vector3.recycleChecked(target, 1811016548);
      }
   }

   /**
    * Same script call and 16.16 decoding as sampleCurveX, without exception wrapping; it shares
    * scratchArgs with the other curve methods.
    */
   float evalCurveX(int curve, int progress) {
      this.scratchArgs[0] = curve;
      this.scratchArgs[1] = progress;
      BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(86, -1211743857).setArgumentsChecked(this.scratchArgs, (byte)2), (byte)17), -148148357);
      return (float)IntStack.ints[0] / 65536.0F;
   }

   /**
    * Same as evalCurveX.
    */
   float evalCurveY(int curve, int progress) {
      this.scratchArgs[0] = curve;
      this.scratchArgs[1] = progress;
      BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(86, -1318195149).setArgumentsChecked(this.scratchArgs, (byte)2), (byte)8), -1658721213);
      return (float)IntStack.ints[0] / 65536.0F;
   }

   /**
    * Same as evalCurveX.
    */
   float evalCurveZ(int curve, int progress) {
      this.scratchArgs[0] = curve;
      this.scratchArgs[1] = progress;
      BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(86, -1827146925).setArgumentsChecked(this.scratchArgs, (byte)2), (byte)72), -989446825);
      return (float)IntStack.ints[0] / 65536.0F;
   }

   int getScaledX(byte guard) {
      // Decodes cursorX with the multiplier initPosition uses for the height level.
      try {
         return this.state.cursorX * 264070925;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.aq(").append(')').toString());
      }
   }

   /**
    * Static form of evalCurveX working on the given entity's scratchArgs.
    */
   public static float evalCurveStatic(MovingEntity entity, int curve, int progress) {
      entity.scratchArgs[0] = curve;
      entity.scratchArgs[1] = progress;
      BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(86, -1128929206).setArgumentsChecked(entity.scratchArgs, (byte)2), (byte)94), -957583011);
      return (float)IntStack.ints[0] / 65536.0F;
   }

   /**
    * Same linear clamp as blendClamp, without the guard.
    */
   float blendEased(float progress) {
      if (!this.blending) {
         return progress;
      } else {
         float remaining = 1.0F - this.blendStart;
         if (remaining <= 1.0E-6F) {
            return 1.0F;
         } else {
            float blended = (progress - this.blendStart) / remaining;
            if (blended < 0.0F) {
               return 0.0F;
            } else {
               return blended > 1.0F ? 1.0F : blended;
            }
         }
      }
   }

   public static boolean isPrintableChar(char c, int guard) {
      // True for printable ASCII, for U+00A0 through U+00FF, and for five extra characters. Any
      // guard at or above -1527999514 throws at the first check it reaches.
      try {
         // Covers ' ' through '~'; control characters below the space fail here and fall to the
         // later tests.
         if (c >= ' ') {
            if (guard >= -1527999514) {
               throw new IllegalStateException();
            }

            if (c <= '~') {
               if (guard >= -1527999514) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         // Covers the Latin-1 range from the no-break space up to ÿ.
         if (c >= '\u00a0') {
            if (guard >= -1527999514) {
               throw new IllegalStateException();
            }

            if (c <= '\u00ff') {
               if (guard >= -1527999514) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         // Accepts only €, Œ, the em dash, œ and Ÿ; reaching the inner test without a match
         // returns false.
         if ('\u20ac' != c) {
            if (guard >= -1527999514) {
               throw new IllegalStateException();
            }

            if ('\u0152' != c) {
               if (guard >= -1527999514) {
                  throw new IllegalStateException();
               }

               if ('\u2014' != c) {
                  if (guard >= -1527999514) {
                     throw new IllegalStateException();
                  }

                  if ('\u0153' != c) {
                     if (guard >= -1527999514) {
                        throw new IllegalStateException();
                     }

                     if (c != '\u0178') {
                        return false;
                     }

                     if (guard >= -1527999514) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ar(").append(')').toString());
      }
   }

   float blendLinear(float progress) {
      // Same linear clamp as blendClamp, without the guard.
      if (!this.blending) {
         return progress;
      } else {
         float remaining = 1.0F - this.blendStart;
         if (remaining <= 1.0E-6F) {
            return 1.0F;
         } else {
            float blended = (progress - this.blendStart) / remaining;
            if (blended < 0.0F) {
               return 0.0F;
            } else {
               return blended > 1.0F ? 1.0F : blended;
            }
         }
      }
   }

   void snapToStart(EntryList list) {
      // Same fields and multipliers as initPosition, without exception wrapping.
      Vector3 position = this.computeTilePosition(-819116007 * this.state.endOffset, this.state.rowCount * -212202065, 264070925 * this.state.cursorX, this.state.rangeLimit * -178421715, list, -587131224);
      position.x += (float)(this.state.cursorY * 870654719);
      position.y -= (float)(this.state.mask * -656889031);
      position.z += (float)(this.state.pendingCount * 645704545);
      this.prevX = position.x;
      this.currentX = position.x;
      this.prevY = position.y;
      this.currentY = position.y;
      this.prevZ = position.z;
      this.currentZ = position.z;
   }

   @Override
   protected int getStartFrame() {
      // Decoded value of animator entry 37 once ready, else 0.
      return this.animator.isReady(374233424) ? this.animator.getEntry((byte)37).value * -687960895 : 0;
   }

   /**
    * Static rebase-and-copy like startPendingMove, storing every field but gain with different
    * multipliers.
    */
   public static void beginBlend(MovingEntity entity, float start) {
      if (null != entity.pendingMove) {
         entity.prevX = entity.currentX;
         entity.prevY = entity.currentY;
         entity.prevZ = entity.currentZ;
         entity.blendStart = start;
         entity.blending = true;
         entity.state.startOffset = entity.pendingMove.id * 1214257159;
         entity.state.damage = entity.pendingMove.damage * 1897102753;
         entity.state.stepSize = entity.pendingMove.stepSize * 524830703;
         entity.state.volume = entity.pendingMove.volume * 785049232;
         entity.state.timerTicks = entity.pendingMove.timerTicks * -2084908326;
         entity.state.gain = entity.pendingMove.gain * 4884061;
         entity.state.queueIndex = entity.pendingMove.queueIndex * -2141744883;
         entity.pendingMove = null;
      }
   }

   /**
    * Same multipliers as startPendingMove, without exception wrapping.
    */
   void beginMoveAlt(float start) {
      if (null != this.pendingMove) {
         this.prevX = this.currentX;
         this.prevY = this.currentY;
         this.prevZ = this.currentZ;
         this.blendStart = start;
         this.blending = true;
         this.state.startOffset = 55373099 * this.pendingMove.id;
         this.state.damage = this.pendingMove.damage * 1435548701;
         this.state.stepSize = this.pendingMove.stepSize * 1047513907;
         this.state.volume = this.pendingMove.volume * -1473560751;
         this.state.timerTicks = this.pendingMove.timerTicks * -817499283;
         this.state.gain = this.pendingMove.gain * 4884061;
         this.state.queueIndex = this.pendingMove.queueIndex * -13412519;
         this.pendingMove = null;
      }
   }

   /**
    * Rebase-and-copy that shares only the queueIndex multiplier with startPendingMove.
    */
   void beginMoveSlow(float start) {
      if (null != this.pendingMove) {
         this.prevX = this.currentX;
         this.prevY = this.currentY;
         this.prevZ = this.currentZ;
         this.blendStart = start;
         this.blending = true;
         this.state.startOffset = -1970619257 * this.pendingMove.id;
         this.state.damage = this.pendingMove.damage * -1627432381;
         this.state.stepSize = this.pendingMove.stepSize * 2049477672;
         this.state.volume = this.pendingMove.volume * 2013515665;
         this.state.timerTicks = this.pendingMove.timerTicks * -596988233;
         this.state.gain = this.pendingMove.gain * -109089395;
         this.state.queueIndex = this.pendingMove.queueIndex * -13412519;
         this.pendingMove = null;
      }
   }

   void applyOffset(int dx, int dy) {
      // Like applyDelta but rowCount, rangeLimit and startOffset take different multipliers; prev*
      // is again left unchanged.
      this.state.rowCount += dx * -28627362;
      this.state.rangeLimit += -260670610 * dy;
      this.state.startOffset += -292314493 * dx;
      this.state.stepSize += dy * 21815931;
      this.currentX += (float)Coordinate.toLocal(dx, 1815169363);
      this.currentZ += (float)Coordinate.toLocal(dy, 463866929);
   }

   int getPosXFloor() {
      // Returns currentY truncated toward zero, not an X value.
      return (int)this.currentY;
   }

   void setPendingState(PendingMove move, int step, boolean loop, int guard) {
      // Same rules as setPendingPath, but each branch taken throws unless the guard equals
      // 306770163, and RuntimeExceptions are rethrown wrapped.
      try {
         if (-1 != 1882263613 * move.id) {
            if (guard != 306770163) {
               throw new IllegalStateException();
            }

            this.pendingMove = move;
         }

         if (-1 != step) {
            if (guard != 306770163) {
               throw new IllegalStateException();
            }

            this.pathStep = step * 1802764903;
            this.pathLoop = loop;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.az(").append(')').toString());
      }
   }

   @Override
   protected boolean hasOverlay() {
      if (this.animator.isReady(374233424) && this.animator.getEntry((byte)66).matches(this.animator.getKey(1911726146), 1284412146)) {
         return true;
      } else {
         ModelData model = SpotAnimation.getDefinition(this.state.retryCount * -1176385453).getCachedModel(-149157205);
         return model != null && null != model.faceAlphas4;
      }
   }

   /**
    * Instance form of computeOffsetPosition, with the same ref rules, fallback and height sum and
    * no guard.
    */
   Vector3 computeViewPosition(int ref, int worldX, int heightLevel, int worldY, EntryList list) {
      Scene scene = null;
      Vector3 position = Vector3.obtain(0.0F, 0.0F, 0.0F);
      if (ref != 0) {
         Entity target;
         if (ref > 0) {
            int index = ref - 1;
            scene = ConfigEntry.lookupConfig(index, list, -1133595850);
            target = (Entity)scene.players.get(index);
         } else {
            int index = -ref - 1;
            scene = NamedDef.lookupNamed(index, list, 99847313);
            target = scene.findEntity(index, (byte)1);
         }

         if (target != null) {
            Coordinate coord = target.locate(scene, (short)21769);
            position.x = (float)(coord.tileX * 1870919123);
            position.z = (float)(coord.tileY * 819227381);
         }
      }

      // no entity position was resolved, so fall back to the tile centre
      if (Vector3.isNearZeroOf(position, (byte)-76)) {
         scene = list.sceneAt(worldX, worldY, -1166456350);
         int localX = worldX - -1444178379 * scene.baseX;
         int localY = worldY - -351145363 * scene.baseY;
         CacheKey cacheKey = EntryList.stateOf(list, -864240403).table.get(2140889407 * scene.id);
         if (cacheKey != null) {
            position = cacheKey.positionAt(Coordinate.toCentre(localX, 1394073379), Coordinate.toCentre(localY, -241731174), (byte)-43);
         } else {
            position = PositionSync.obtainVector(Coordinate.toCentre(localX, 1450354291), 0.0F, Coordinate.toCentre(localY, -1001615522), (byte)-28);
         }
      }

      Vector3 result = position;
      int height = ByteUtil.getTileHeight(scene, (int)position.x, (int)position.z, heightLevel, (byte)122);
      CacheKey overlayKey = AbstractEntry.sharedCache.table.get(2140889407 * scene.id);
      if (overlayKey != null) {
         height += ByteUtil.getTileHeight(AbstractEntry.sharedCache, overlayKey.getBaseX(311606126), overlayKey.getBaseY(-1017509937), overlayKey.getPlane((byte)-27), (byte)122);
      }

      result.y = (float)height;
      return position;
   }

   /**
    * Same as evalCurveX.
    */
   float evalCurveW(int curve, int progress) {
      this.scratchArgs[0] = curve;
      this.scratchArgs[1] = progress;
      BoundsMath.applyLayout(ScriptEventBuilderImpl.createEvent(CallFactory.create(86, -1322829539).setArgumentsChecked(this.scratchArgs, (byte)2), (byte)19), -1415785063);
      return (float)IntStack.ints[0] / 65536.0F;
   }

   int getMoveIdRaw() {
      // Reads sampleRate with a different multiplier from getMoveId.
      return this.state.sampleRate * 506326138;
   }

   int getPosXRound() {
      // Truncates toward zero like getPosXInt; no rounding takes place.
      return (int)this.currentX;
   }

   float blendClamp(float progress, int guard) {
      // Maps progress into the blend window: with no blend the input passes through, otherwise
      // (progress - blendStart) / (1 - blendStart) is clamped to 0..1. A guard of -1895772977
      // throws on every path except an in-range blend.
      try {
         if (!this.blending) {
            if (guard == -1895772977) {
               throw new IllegalStateException();
            }

            return progress;
         } else {
            float remaining = 1.0F - this.blendStart;
            // A window that has shrunk to nothing, for example blendStart 1.0, reports the leg as
            // finished instead of dividing by zero.
            if (remaining <= 1.0E-6F) {
               if (guard == -1895772977) {
                  throw new IllegalStateException();
               }

               return 1.0F;
            } else {
               // For example blendStart 0.2 and progress 0.6 give 0.4 / 0.8 = 0.5, while progress
               // 0.1 gives a negative value and clamps to 0.
               float blended = (progress - this.blendStart) / remaining;
               if (blended < 0.0F) {
                  if (guard == -1895772977) {
                     throw new IllegalStateException();
                  }

                  return 0.0F;
               } else if (blended > 1.0F) {
                  if (guard == -1895772977) {
                     throw new IllegalStateException();
                  }

                  return 1.0F;
               } else {
                  return blended;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.aa(").append(')').toString());
      }
   }

   int getPosYFloor() {
      // Truncates currentY toward zero.
      return (int)this.currentY;
   }

   int getPosYTrunc() {
      // Same as getPosYFloor.
      return (int)this.currentY;
   }

   int getPosZFloor() {
      // Truncates currentZ toward zero.
      return (int)this.currentZ;
   }

   int getTimeOffset() {
      // Reads the heading field with its own multiplier.
      return this.heading * 1172186498;
   }

   static boolean isValidData(byte[] data, int guard) {
      // Delegates to AnimationFrame.isValidBounds with fixed bounds 0, 0, 63, 63; the guard is
      // unused.
      try {
         return AnimationFrame.isValidBounds(data, 0, 0, 63, 63, (short)-18383);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.ao(").append(')').toString());
      }
   }

   /**
    * Fields are reset before use; state must be set before the animator assignment and
    * initPosition, since both read it.
    */
   MovingEntity(InterfaceActions state, EntryList list) {
      this.prevX = 0.0F;
      this.prevY = 0.0F;
      this.prevZ = 0.0F;
      this.pathStep = 0;
      this.pathLoop = false;
      this.currentX = 0.0F;
      this.currentY = 0.0F;
      this.currentZ = 0.0F;
      this.heading = 0;
      this.pitch = 0;
      this.animator = new CachedTexture();
      this.scratchArgs = new Object[2];
      // blendStart stays -1 until a leg is re-targeted; blending false makes the blend methods
      // ignore it.
      this.blendStart = -1.0F;
      this.blending = false;
      this.state = state;
      // Gives the animator the transform id from the definition picked by retryCount, before any
      // model or frame getter can run.
      CachedTexture.assign(this.animator, SpotAnimation.getDefinition(state.retryCount * 1369348907).transformId * 696329207, -2024121467);
      // Runs last because it reads state and writes both the prev and current positions.
      this.initPosition(list, -473820696);
   }

   int getWidthScaled(byte guard) {
      // Decodes timerTicks rather than a width; RuntimeExceptions are rethrown wrapped.
      try {
         return this.state.timerTicks * 43544377;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("cj.aj(").append(')').toString());
      }
   }

   int getRange() {
      // Decodes cursorY, the X offset that initPosition adds.
      return -1099425379 * this.state.cursorY;
   }
}
