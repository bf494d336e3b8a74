/*
 * Draws whatever model a subclass supplies, and also hosts a static script-opcode handler for
 * sound, music, client messages and client options. Every draw variant takes one path. It first
 * applies an optional canDraw veto when Rasterizer.state.mode is 1, then fetches the model with
 * loadModel and shifts y by getHeightOffset. It records the model's height in modelHeight, tags
 * the model with getTransformFor through LinkedQueue2.assignEntry, draws it, then tags it back to
 * NORMAL. The base hooks return neutral values (no model, zero offset, NORMAL mode), so nothing
 * appears until a subclass overrides loadModel. executeScriptOp works only on the shared IntStack
 * arrays and ScriptState.stackPointer, taking its arguments from the stack and leaving results
 * there or in Settings.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.Renderable;

/**
 * Abstract base that extends LinkedNode and implements the Renderable interface from
 * net.runelite.api. Those interface getters (getModel, getModelHeight, getRenderMode,
 * getAnimationHeightOffset) are answered through the same protected hooks the draw methods use, so
 * overriding a hook changes both the drawing and what the interface reports.
 */
public abstract class Renderable2 extends LinkedNode implements Renderable {
   /**
    * Height of the most recently drawn model. Every draw that finds a model overwrites it with
    * that model's height, while getModelHeight and setModelHeight pass it through fixed
    * multipliers rather than using it as stored.
    */
   public int modelHeight = 1715874840;

   protected boolean isInteractive() {
      return true;
   }

   /**
    * One of five Camera draw bodies with identical steps. It returns without drawing when the
    * rasterizer mode is 1 and canDraw refuses, or when loadModel yields null, which is always so
    * for the base class.
    */
   void drawProjectedModel(int orientation, Camera projection, Camera secondaryProjection, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int level, int clipDistance, boolean forceDraw) {
      // The canDraw veto is only consulted in rasterizer mode 1. In any other mode the model is
      // drawn whatever canDraw would answer.
      if(1 == Rasterizer.state.mode && !this.canDraw(-6876261)) {
         return;
      }
      // The model is fetched afresh on each draw, so a subclass may hand back a different model
      // per frame; null simply means nothing is drawn this time.
      ModelData model = this.loadModel(1316629443);
      if(model != null) {
         // The offset is subtracted from y: an offset of 40 with y = 500 draws at 460, and the
         // base offset of 0 leaves y unchanged.
         int drawY = y - this.getHeightOffset(-100665075);
         // Stored on every draw, so modelHeight tracks whichever model loadModel returned last
         // rather than a fixed value.
         this.modelHeight = 1 * model.modelHeight;
         // The subclass's render mode is attached to the model only for the length of this one
         // draw call.
         LinkedQueue2.assignEntry(model, this.getTransformFor((byte)64));
         // Coordinates are made camera-relative here. The Matrix42 variants pass x, drawY and
         // z without subtracting the camera.
         model.drawBounded(orientation, projection, secondaryProjection, x - cameraX, drawY - cameraY, z - cameraZ, tag);
         // Resetting to NORMAL after drawing keeps a later user of the same ModelData from
         // inheriting this object's mode.
         LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
      }
   }

   /**
    * Same steps as the projected draw, but aimed at a Matrix42. Runtime exceptions are
    * rethrown wrapped with this method's tag.
    */
   void renderToTarget(int orientation, Matrix42 target, int x, int y, int z, long tag) {
      try {
         // Same mode-1 veto as the Camera variants, checked before any model is loaded.
         if(1 == Rasterizer.state.mode && !this.canDraw(409103606)) {
            return;
         }
         ModelData model = this.loadModel(284128743);
         if(null != model) {
            int drawY = y - this.getHeightOffset(-799269367);
            this.modelHeight = model.modelHeight * 1;
            // The mode is attached before the draw and cleared right after it, exactly as in the
            // Camera path.
            LinkedQueue2.assignEntry(model, this.getTransformFor((byte)56));
            model.renderToTarget(orientation, target, x, drawY, z, tag);
            LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.mu(").append(')').toString());
      }
   }

   protected int getBaseOffset() {
      return 0;
   }

   /**
    * Default veto hook: true means draw. It is only asked in rasterizer mode 1, and the base
    * ignores its int argument.
    */
   protected boolean canDraw(int guard) {
      try {
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.ab(").append(')').toString());
      }
   }

   /**
    * Mode attached to the model during each draw and reported by getActiveRenderMode and
    * getRenderMode. The byte argument does not change the base result.
    */
   protected RenderMode getTransformFor(byte guard) {
      try {
         return RenderMode.NORMAL;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.bg(").append(')').toString());
      }
   }

   protected boolean isEnabled() {
      return true;
   }

   /**
    * Body behind the public drawProjected. It has the same steps as the other Camera variants, but
    * rethrows any RuntimeException wrapped by ErrorWrapper with its own fixed tag, so a failure
    * from this path can be told apart.
    */
   void renderProjected(int orientation, Camera projection, Camera secondaryProjection, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int level, int clipDistance, boolean forceDraw) {
      try {
         if(1 == Rasterizer.state.mode && !this.canDraw(-785834226)) {
            return;
         }
         ModelData model = this.loadModel(-1455788262);
         if(model != null) {
            int drawY = y - this.getHeightOffset(-244425845);
            this.modelHeight = 1 * model.modelHeight;
            LinkedQueue2.assignEntry(model, this.getTransformFor((byte)42));
            model.drawBounded(orientation, projection, secondaryProjection, x - cameraX, drawY - cameraY, z - cameraZ, tag);
            LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.lx(").append(')').toString());
      }
   }

   protected ModelData getAlternateModel() {
      return null;
   }

   /**
    * Same steps as drawProjectedModel, with no error wrapping.
    */
   void renderProjectedModel(int orientation, Camera projection, Camera secondaryProjection, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int level, int clipDistance, boolean forceDraw) {
      if(1 == Rasterizer.state.mode && !this.canDraw(1957067718)) {
         return;
      }
      ModelData model = this.loadModel(-1642790657);
      if(model != null) {
         int drawY = y - this.getHeightOffset(-50511978);
         this.modelHeight = 1 * model.modelHeight;
         LinkedQueue2.assignEntry(model, this.getTransformFor((byte)25));
         model.drawBounded(orientation, projection, secondaryProjection, x - cameraX, drawY - cameraY, z - cameraZ, tag);
         LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
      }
   }

   /**
    * Returns the stored value scaled by a fixed multiplier. Read it together with setModelHeight,
    * which stores its argument scaled by a different constant; the draw paths write
    * model.modelHeight in directly.
    */
   @Override
   public int getModelHeight() {
      return this.modelHeight * -1256242689;
   }

   protected boolean hasOverlay() {
      return true;
   }

   /**
    * Vertical shift subtracted from y in every draw and exposed through getAnimationHeightOffset.
    * The base returns 0, so base draws use y as given.
    */
   protected int getHeightOffset(int guard) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.ag(").append(')').toString());
      }
   }

   protected int getIdleFrame() {
      return 0;
   }

   protected int getStartFrame() {
      return 0;
   }

   @Override
   public void setModelHeight(int height) {
      this.modelHeight = height * 903659007;
   }

   protected int getLoopCount() {
      return 0;
   }

   /**
    * Protected and empty: subclasses do their own setup, and modelHeight starts from its field
    * initialiser.
    */
   protected Renderable2() {
   }

   @Override
   public int getAnimationHeightOffset() {
      // Exposes the same offset that every draw subtracts from y, so the reported value and the
      // drawn shift always agree.
      return this.getHeightOffset(106143449);
   }

   public void drawToTarget(int orientation, Matrix42 target, int x, int y, int z, long tag) {
      // Public entry for drawing into a Matrix42. It forwards to renderToTarget, so runtime
      // failures come back wrapped by ErrorWrapper.
      this.renderToTarget(orientation, target, x, y, z, tag);
   }

   public RenderMode getActiveRenderMode() {
      // Gives the mode each draw attaches to the model, not the NORMAL mode restored afterwards.
      return this.getTransformFor((byte)106);
   }

   protected int getRenderFlags() {
      return 0;
   }

   protected RenderMode getDefaultTransform() {
      return RenderMode.NORMAL;
   }

   /**
    * Looks up the entry for the client's current scene index in entityInfo.entries and, when one
    * exists, passes the entity and entry to FileIds.update. A missing entry is a silent no-op
    * whatever the guard is, because both branches of the null check just return.
    */
   static void updateEntityState(EntityInfo entityInfo, byte guard) {
      try {
         // The key comes from client.sceneIndex through a fixed multiplier, so the lookup follows
         // whichever scene is current at call time.
         ObjectEntry entry = (ObjectEntry)entityInfo.entries.get(-2034209657 * client.sceneIndex);
         if(entry == null) {
            if(guard != 0) {
               return;
            }
            return;
         }
         FileIds.update(entityInfo, entry, false, 940794824);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.co(").append(')').toString());
      }
   }

   @Override
   public int getRenderMode() {
      // Exposes the numeric value of the active mode, so overriding getTransformFor changes this
      // result as well.
      return this.getActiveRenderMode().value;
   }

   public void drawProjected(int orientation, Camera projection, Camera secondaryProjection, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int level, int clipDistance,
         boolean forceDraw) {
      // Public Camera entry. It forwards every argument unchanged to renderProjected, the Camera
      // variant that wraps runtime failures.
      this.renderProjected(orientation, projection, secondaryProjection, x, y, z, cameraX, cameraY, cameraZ, tag, level, clipDistance, forceDraw);
   }

   /**
    * Same steps as drawProjectedModel, with no error wrapping.
    */
   void paintProjectedModel(int orientation, Camera projection, Camera secondaryProjection, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int level, int clipDistance, boolean forceDraw) {
      if(1 == Rasterizer.state.mode && !this.canDraw(960025440)) {
         return;
      }
      ModelData model = this.loadModel(-1421815584);
      if(model != null) {
         int drawY = y - this.getHeightOffset(1870273107);
         this.modelHeight = 1 * model.modelHeight;
         LinkedQueue2.assignEntry(model, this.getTransformFor((byte)36));
         model.drawBounded(orientation, projection, secondaryProjection, x - cameraX, drawY - cameraY, z - cameraZ, tag);
         LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
      }
   }

   @Override
   public ModelData getModel() {
      // Calls loadModel afresh instead of caching, so it returns whatever the subclass would draw
      // right now, or null.
      return this.loadModel(-891174633);
   }

   /**
    * Same steps as drawProjectedModel, with no error wrapping.
    */
   void submitProjectedModel(int orientation, Camera projection, Camera secondaryProjection, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int level, int clipDistance, boolean forceDraw) {
      if(1 == Rasterizer.state.mode && !this.canDraw(-428553131)) {
         return;
      }
      ModelData model = this.loadModel(1119298836);
      if(model != null) {
         int drawY = y - this.getHeightOffset(-809662443);
         this.modelHeight = 1 * model.modelHeight;
         LinkedQueue2.assignEntry(model, this.getTransformFor((byte)123));
         model.drawBounded(orientation, projection, secondaryProjection, x - cameraX, drawY - cameraY, z - cameraZ, tag);
         LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
      }
   }

   protected ModelData getSecondaryModel() {
      return null;
   }

   /**
    * Same as renderToTarget, without the ErrorWrapper rethrow.
    */
   void paintToTarget(int orientation, Matrix42 target, int x, int y, int z, long tag) {
      if(1 == Rasterizer.state.mode && !this.canDraw(561642254)) {
         return;
      }
      ModelData model = this.loadModel(-1414331705);
      if(null != model) {
         int drawY = y - this.getHeightOffset(-191918719);
         this.modelHeight = model.modelHeight * 1;
         LinkedQueue2.assignEntry(model, this.getTransformFor((byte)77));
         model.renderToTarget(orientation, target, x, drawY, z, tag);
         LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
      }
   }

   /**
    * Same as renderToTarget, without the ErrorWrapper rethrow.
    */
   void submitToTarget(int orientation, Matrix42 target, int x, int y, int z, long tag) {
      if(1 == Rasterizer.state.mode && !this.canDraw(-764973486)) {
         return;
      }
      ModelData model = this.loadModel(-394479590);
      if(null != model) {
         int drawY = y - this.getHeightOffset(1553042247);
         this.modelHeight = model.modelHeight * 1;
         LinkedQueue2.assignEntry(model, this.getTransformFor((byte)68));
         model.renderToTarget(orientation, target, x, drawY, z, tag);
         LinkedQueue2.assignEntry(model, RenderMode.NORMAL);
      }
   }

   /**
    * Model source for every draw variant and for getModel. The base returns null, which turns
    * every draw into a no-op until a subclass overrides it.
    */
   protected ModelData loadModel(int guard) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.ae(").append(')').toString());
      }
   }

   // Handles the sound and client option script opcodes; returns 2 for opcodes it does not know.
   static int executeScriptOp(int opcode, Script script, boolean fromScript, byte guard) {
      // Returns 1 for each handled opcode. Callers must keep guard below 6, because many branches
      // throw IllegalStateException otherwise. Any RuntimeException, including the
      // unrecognised-option errors below, leaves through the ErrorWrapper at the end of the
      // method.
      try {
         // 3200 passes three consecutive stack ints, in stack order, to
         // ObjectBuilder.soundPlayer.play.
         if(opcode == 3200) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            // The pointer is lowered first and the arguments are read upward from it. Because
            // pushes write just below the raised pointer, the earliest-pushed value becomes the
            // first argument.
            ScriptState.stackPointer -= 360123687;
            ObjectBuilder.soundPlayer.play(IntStack.ints[ScriptState.stackPointer * -324749371], IntStack.ints[-324749371 * ScriptState.stackPointer + 1], IntStack.ints[ScriptState.stackPointer * -324749371 + 2],
                  (byte)0);
            return 1;
         }
         // 3201 plays one song. It reads the song id and then four fade timings (out delay, out
         // duration, in delay, in duration), and wraps the id in a one-element list for
         // MusicPlayer.playSongs.
         if(opcode == 3201) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            ScriptState.stackPointer -= 600206145;
            int songId = IntStack.ints[ScriptState.stackPointer * -324749371];
            int outDelay = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
            int outDuration = IntStack.ints[2 + -324749371 * ScriptState.stackPointer];
            int inDelay = IntStack.ints[-324749371 * ScriptState.stackPointer + 3];
            int inDuration = IntStack.ints[4 + -324749371 * ScriptState.stackPointer];
            ArrayList list = new ArrayList<>();
            list.add(Integer.valueOf(songId));
            MusicPlayer.playSongs(list, outDelay, outDuration, inDelay, inDuration, (byte)53);
            return 1;
         }
         // 3202 hands two stack ints to Script.playJingle.
         if(opcode == 3202) {
            ScriptState.stackPointer -= 240082458;
            Script.playJingle(IntStack.ints[-324749371 * ScriptState.stackPointer], IntStack.ints[-324749371 * ScriptState.stackPointer + 1], 1433612772);
            return 1;
         }
         // The remaining opcodes fall into four groups. Setters (3212, 3213, 3209, 3181, 3203,
         // 3205, 3207) fall through to the write block at the end, and getters (3214, 3215, 3210,
         // 3182, 3204, 3206, 3208) reach the read block. Range queries (3217, 3219) reach the
         // min/max block, and the rest are handled inline.
         if(3212 != opcode && 3213 != opcode) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            if(3209 != opcode) {
               if(guard >= 6) {
                  throw new IllegalStateException();
               }
               if(3181 != opcode && 3203 != opcode) {
                  if(guard >= 6) {
                     throw new IllegalStateException();
                  }
                  if(opcode != 3205) {
                     if(guard >= 6) {
                        throw new IllegalStateException();
                     }
                     // 3207 skips this branch and, after the guard check at its closing brace,
                     // drops through to the setter block.
                     if(opcode != 3207) {
                        if(opcode != 3214) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           if(3215 != opcode && opcode != 3210) {
                              if(guard >= 6) {
                                 throw new IllegalStateException();
                              }
                              if(opcode != 3182 && (3204 != opcode && opcode != 3206)) {
                                 if(guard >= 6) {
                                    throw new IllegalStateException();
                                 }
                                 // 3208 is the only getter opcode that leaves this branch.
                                 // Everything inside it either returns on its own or reaches the
                                 // range block.
                                 if(opcode != 3208) {
                                    if(3211 == opcode) {
                                       if(guard >= 6) {
                                          throw new IllegalStateException();
                                       }
                                       // 3211 is accepted and does nothing else.
                                       return 1;
                                    }
                                    // 3216 replaces the option id on the stack with 1 when it
                                    // names a device option other than NONE. It leaves 0 when the
                                    // lookup fails or finds NONE.
                                    if(3216 == opcode) {
                                       if(guard >= 6) {
                                          throw new IllegalStateException();
                                       }
                                       // The pop of the option id here is paired with the matching
                                       // add in the write below, so the answer lands in the slot
                                       // the id came from.
                                       int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                                       int result = 0;
                                       // A null lookup leaves result at 0. The getter and setter
                                       // paths instead throw on an unrecognised id.
                                       DeviceOption option = (DeviceOption)ItemLookup.findById(DeviceOptions.values((byte)93), optionId);
                                       if(null != option) {
                                          if(guard >= 6) {
                                             throw new IllegalStateException();
                                          }
                                          result = DeviceOption.NONE != option ? 1 : 0;
                                       }
                                       IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = result;
                                       return 1;
                                    }
                                    // 3218 is the same existence test, run over GameOptions
                                    // instead of DeviceOptions.
                                    if(opcode == 3218) {
                                       if(guard >= 6) {
                                          throw new IllegalStateException();
                                       }
                                       int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                                       int result = 0;
                                       GameOption option = (GameOption)ItemLookup.findById(GameOptions.values((byte)-96), optionId);
                                       if(option != null) {
                                          if(guard >= 6) {
                                             throw new IllegalStateException();
                                          }
                                          int flag;
                                          if(GameOption.NONE != option) {
                                             if(guard >= 6) {
                                                throw new IllegalStateException();
                                             }
                                             flag = 1;
                                          } else {
                                             flag = 0;
                                          }
                                          result = flag;
                                       }
                                       IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = result;
                                       return 1;
                                    }
                                    // 3217 and 3219 leave this branch for the range block below;
                                    // the remaining inline opcodes are handled inside it.
                                    if(3217 != opcode) {
                                       if(guard >= 6) {
                                          throw new IllegalStateException();
                                       }
                                       if(3219 != opcode) {
                                          // 3220 passes two stack ints to JingleQueue.enqueue.
                                          if(opcode == 3220) {
                                             if(guard >= 6) {
                                                throw new IllegalStateException();
                                             }
                                             ScriptState.stackPointer -= 240082458;
                                             JingleQueue.enqueue(IntStack.ints[-324749371 * ScriptState.stackPointer],
                                                   IntStack.ints[ScriptState.stackPointer * -324749371 + 1], (byte)64);
                                             return 1;
                                          }
                                          // 3221 is the two-song form of 3201. Both song ids go
                                          // into the list, followed by the same four fade timings,
                                          // so six ints are read.
                                          if(3221 == opcode) {
                                             if(guard >= 6) {
                                                throw new IllegalStateException();
                                             }
                                             ScriptState.stackPointer -= 720247374;
                                             int firstSongId = IntStack.ints[ScriptState.stackPointer * -324749371];
                                             int secondSongId = IntStack.ints[1 + ScriptState.stackPointer * -324749371];
                                             int outDelay = IntStack.ints[2 + ScriptState.stackPointer * -324749371];
                                             int outDuration = IntStack.ints[3 + ScriptState.stackPointer * -324749371];
                                             int inDelay = IntStack.ints[4 + ScriptState.stackPointer * -324749371];
                                             int inDuration = IntStack.ints[5 + -324749371 * ScriptState.stackPointer];
                                             ArrayList list = new ArrayList<>();
                                             list.add(Integer.valueOf(firstSongId));
                                             list.add(Integer.valueOf(secondSongId));
                                             MusicPlayer.playSongs(list, outDelay, outDuration, inDelay, inDuration, (byte)-47);
                                             return 1;
                                          }
                                          // 3222 forwards four consecutive stack ints to
                                          // MusicFader.fade.
                                          if(opcode == 3222) {
                                             ScriptState.stackPointer -= 480164916;
                                             MusicFader.fade(IntStack.ints[-324749371 * ScriptState.stackPointer],
                                                   IntStack.ints[ScriptState.stackPointer * -324749371 + 1],
                                                   IntStack.ints[2 + ScriptState.stackPointer * -324749371],
                                                   IntStack.ints[3 + ScriptState.stackPointer * -324749371], -911761661);
                                             return 1;
                                          }
                                          // 3228 takes two strings from the object stack. The
                                          // first taken is the top one and becomes the second
                                          // argument, so the earlier-pushed string is the first
                                          // argument to ClientMessages.post.
                                          if(opcode == 3228) {
                                             if(guard >= 6) {
                                                throw new IllegalStateException();
                                             }
                                             String second = (String)IntStack.objects[(IntStack.stringCount -= 1222866659)
                                                   * 1375698635];
                                             ClientMessages.post((String)IntStack.objects[(IntStack.stringCount -= 1222866659) * 1375698635],
                                                   second, -1880754552);
                                             return 1;
                                          }
                                          // 3229 stops every sound through SoundSystem and takes
                                          // no stack input.
                                          if(3229 == opcode) {
                                             SoundSystem.stopAll((byte)-110);
                                             return 1;
                                          }
                                          // Opcodes reaching this point have not touched either
                                          // stack pointer, so an unknown opcode leaves the script
                                          // stack exactly as it was.
                                          return 2;
                                       }
                                       if(guard >= 6) {
                                          throw new IllegalStateException();
                                       }
                                    }
                                    // Range block for 3217 (device option) and 3219 (game option).
                                    // It pushes the option's minimum and then its maximum, so the
                                    // maximum ends up on top.
                                    DeviceOption deviceOption = DeviceOption.NONE;
                                    GameOption gameOption = GameOption.NONE;
                                    int minDefault = -1;
                                    int maxDefault = -1;
                                    if(3217 == opcode) {
                                       if(guard >= 6) {
                                          throw new IllegalStateException();
                                       }
                                       // Here an unknown id is an error, unlike the 0 result that
                                       // 3216 gives.
                                       int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                                       deviceOption = (DeviceOption)ItemLookup.findById(DeviceOptions.values((byte)84), optionId);
                                       if(null == deviceOption) {
                                          if(guard >= 6) {
                                             throw new IllegalStateException();
                                          }
                                          throw new RuntimeException(String.format("Unrecognized device option %d",
                                                Integer.valueOf(optionId)));
                                       }
                                    }
                                    if(3219 == opcode) {
                                       if(guard >= 6) {
                                          throw new IllegalStateException();
                                       }
                                       int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                                       gameOption = (GameOption)ItemLookup.findById(GameOptions.values((byte)-26), optionId);
                                       if(null == gameOption) {
                                          if(guard >= 6) {
                                             throw new IllegalStateException();
                                          }
                                          throw new RuntimeException(String.format("Unrecognized game option %d",
                                                Integer.valueOf(optionId)));
                                       }
                                    }
                                    int max;
                                    int min;
                                    // Device ranges are used only when no game option was
                                    // resolved, which is always so for 3217.
                                    if(GameOption.NONE == gameOption) {
                                       // Ranges by device key: keys 1 to 3 are 0/1 flags, 4 runs
                                       // from 0 to Integer.MAX_VALUE, 5 is 0 to 100 and 6 is 25 to
                                       // 90. Any other key, 7 and 8 included, throws.
                                       switch(deviceOption.id * 611340289) {
                                       case 1:
                                       case 2:
                                       case 3:
                                          min = 0;
                                          max = 1;
                                          break;
                                       case 4:
                                          min = 0;
                                          max = Integer.MAX_VALUE;
                                          break;
                                       case 5:
                                          min = 0;
                                          max = 100;
                                          break;
                                       case 6:
                                          min = 25;
                                          max = 90;
                                          break;
                                       default:
                                          {
                                             String message = String.format("Unkown device option: %s.",
                                                   deviceOption);
                                             throw new RuntimeException(message);
                                          }
                                       }
                                    } else {
                                       // Game key 1 is a 0/1 flag and keys 2 to 4 are 0 to 100
                                       // volumes; any other key throws.
                                       switch(321038383 * gameOption.id) {
                                       case 1:
                                          min = 0;
                                          max = 1;
                                          break;
                                       case 2:
                                       case 3:
                                       case 4:
                                          min = 0;
                                          max = 100;
                                          break;
                                       default:
                                          {
                                             String message = String.format("Unkown game option: %s.", gameOption);
                                             throw new RuntimeException(message);
                                          }
                                       }
                                    }
                                    // Example: device key 6 writes 25 and then 90, leaving 90 on
                                    // top for the script to take first.
                                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = min;
                                    IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = max;
                                    return 1;
                                 }
                              }
                           }
                        }
                        // Getter block: resolves which option is meant, reads its current value
                        // from Settings or the volume holders, and pushes that single int.
                        DeviceOption deviceOption = DeviceOption.NONE;
                        GameOption gameOption = GameOption.NONE;
                        int initialValue = 0;
                        // 3214 takes a device option id, 3215 a game option id, and 3210 either
                        // kind.
                        if(opcode == 3214) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                           deviceOption = (DeviceOption)ItemLookup.findById(DeviceOptions.values((byte)100), optionId);
                           if(null == deviceOption) {
                              if(guard >= 6) {
                                 throw new IllegalStateException();
                              }
                              throw new RuntimeException(String.format("Unrecognized device option %d",
                                    Integer.valueOf(optionId)));
                           }
                        }
                        if(3215 == opcode) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                           gameOption = (GameOption)ItemLookup.findById(GameOptions.values((byte)-10), optionId);
                           if(gameOption == null) {
                              throw new RuntimeException(String.format("Unrecognized game option %d",
                                    Integer.valueOf(optionId)));
                           }
                        }
                        // For 3210 a device match wins; the id is tried among game options only
                        // when it is not a device option, and failing both throws. 3182, 3204,
                        // 3206 and 3208 need no stack input and read brightness and the music,
                        // sound-effect and area-sound volumes.
                        if(3210 == opcode) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
                           deviceOption = (DeviceOption)ItemLookup.findById(DeviceOptions.values((byte)37), optionId);
                           if(deviceOption == null) {
                              if(guard >= 6) {
                                 throw new IllegalStateException();
                              }
                              gameOption = (GameOption)ItemLookup.findById(GameOptions.values((byte)-73), optionId);
                              if(null == gameOption) {
                                 if(guard >= 6) {
                                    throw new IllegalStateException();
                                 }
                                 throw new RuntimeException(String.format("Unrecognized client option %d",
                                       Integer.valueOf(optionId)));
                              }
                           }
                        } else if(opcode == 3182) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           deviceOption = DeviceOption.BRIGHTNESS;
                        } else if(opcode == 3204) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           gameOption = GameOption.MUSIC_VOLUME;
                        } else if(3206 == opcode) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           gameOption = GameOption.SOUND_EFFECT_VOLUME;
                        } else if(3208 == opcode) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           gameOption = GameOption.AREA_SOUND_VOLUME;
                        }
                        int value;
                        // Device keys are read only when no game option was resolved.
                        if(gameOption == GameOption.NONE) {
                           if(guard >= 6) {
                              throw new IllegalStateException();
                           }
                           // Device keys 1, 2, 3 and 8 report booleans as 1 or 0. Key 4 is the
                           // frame limit, 5 the brightness and 6 the field of view.
                           switch(deviceOption.id * 611340289) {
                           case 1:
                              {
                                 int flag;
                                 if(Settings.isRoofsHidden(Settings.current, (short)3944)) {
                                    if(guard >= 6) {
                                       throw new IllegalStateException();
                                    }
                                    flag = 1;
                                 } else {
                                    flag = 0;
                                 }
                                 value = flag;
                                 break;
                              }
                           case 2:
                              {
                                 int flag;
                                 if(Settings.current.isTitleMusicDisabled((byte)28)) {
                                    if(guard >= 6) {
                                       throw new IllegalStateException();
                                    }
                                    flag = 1;
                                 } else {
                                    flag = 0;
                                 }
                                 value = flag;
                                 break;
                              }
                           case 3:
                              {
                                 int flag;
                                 if(Settings.current.isFpsDisplayed(1218899916)) {
                                    if(guard >= 6) {
                                       throw new IllegalStateException();
                                    }
                                    flag = 1;
                                 } else {
                                    flag = 0;
                                 }
                                 value = flag;
                                 break;
                              }
                           case 4:
                              value = Settings.current.getFrameLimit(1229551124);
                              break;
                           case 5:
                              value = BrightnessReader.getBrightness(-576800219);
                              break;
                           case 6:
                              value = Settings.current.getFieldOfView((byte)0);
                              break;
                           case 7:
                              // Scale is reported as a truncated percentage: 1.25 becomes 125, and
                              // 1.333 becomes 133.
                              value = (int)(Settings.current.getInterfaceScale(-1273549063) * 100.0F);
                              break;
                           case 8:
                              {
                                 int flag;
                                 if(Settings.isCursorHidden(Settings.current, -1980786523)) {
                                    if(guard >= 6) {
                                       throw new IllegalStateException();
                                    }
                                    flag = 1;
                                 } else {
                                    flag = 0;
                                 }
                                 value = flag;
                                 break;
                              }
                           default:
                              {
                                 String message = String.format("Unkown device option: %s.", deviceOption);
                                 throw new RuntimeException(message);
                              }
                           }
                        } else {
                           // Game key 1 reports the mute flag as 1 or 0. Keys 2 to 4 read the
                           // current music, sound-effect and area-sound volumes.
                           switch(gameOption.id * 321038383) {
                           case 1:
                              {
                                 int flag;
                                 if(Settings.isSoundMuted(Settings.current, -1315528093)) {
                                    if(guard >= 6) {
                                       throw new IllegalStateException();
                                    }
                                    flag = 1;
                                 } else {
                                    flag = 0;
                                 }
                                 value = flag;
                                 break;
                              }
                           case 2:
                              value = MusicVolume.get((byte)11);
                              break;
                           case 3:
                              value = SoundEffectVolume.get(-1161877045);
                              break;
                           case 4:
                              value = AreaSoundVolume.get((byte)-94);
                              break;
                           default:
                              {
                                 String message = String.format("Unkown game option: %s.", gameOption);
                                 throw new RuntimeException(message);
                              }
                           }
                        }
                        // After this push the stack height matches its start for the id-taking
                        // getters, and sits one higher for the fixed-option ones.
                        IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = value;
                        return 1;
                     }
                     if(guard >= 6) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }
         }
         // Setter block: the new value is taken before any option id, so scripts push the option
         // id first and the value last.
         DeviceOption deviceOption = DeviceOption.NONE;
         GameOption gameOption = GameOption.NONE;
         int value = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
         if(3212 == opcode) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            deviceOption = (DeviceOption)ItemLookup.findById(DeviceOptions.values((byte)30), optionId);
            if(deviceOption == null) {
               if(guard >= 6) {
                  throw new IllegalStateException();
               }
               throw new RuntimeException(String.format("Unrecognized device option %d", Integer.valueOf(optionId)));
            }
         }
         if(opcode == 3213) {
            int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            gameOption = (GameOption)ItemLookup.findById(GameOptions.values((byte)-92), optionId);
            if(gameOption == null) {
               if(guard >= 6) {
                  throw new IllegalStateException();
               }
               throw new RuntimeException(String.format("Unrecognized game option %d", Integer.valueOf(optionId)));
            }
         }
         // 3209 accepts either kind, trying device options first. 3181, 3203, 3205 and 3207 set
         // brightness and the music, sound-effect and area-sound volumes with only the value on
         // the stack.
         if(3209 == opcode) {
            int optionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            deviceOption = (DeviceOption)ItemLookup.findById(DeviceOptions.values((byte)15), optionId);
            if(deviceOption == null) {
               gameOption = (GameOption)ItemLookup.findById(GameOptions.values((byte)11), optionId);
               if(gameOption == null) {
                  if(guard >= 6) {
                     throw new IllegalStateException();
                  }
                  throw new RuntimeException(String.format("Unrecognized client option %d", Integer.valueOf(optionId)));
               }
            }
         } else if(opcode == 3181) {
            deviceOption = DeviceOption.BRIGHTNESS;
         } else if(3203 == opcode) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            gameOption = GameOption.MUSIC_VOLUME;
         } else if(opcode == 3205) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            gameOption = GameOption.SOUND_EFFECT_VOLUME;
         } else if(3207 == opcode) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            gameOption = GameOption.AREA_SOUND_VOLUME;
         }
         // The device switch applies when no game option was resolved; otherwise the game switch
         // below handles the value.
         if(GameOption.NONE == gameOption) {
            if(guard >= 6) {
               throw new IllegalStateException();
            }
            switch(deviceOption.id * 611340289) {
            case 1:
               {
                  Settings preferences = Settings.current;
                  boolean enabled;
                  // Only exactly 1 enables a flag here and in the other boolean cases; 0, 2 or -1
                  // all disable it.
                  if(1 == value) {
                     if(guard >= 6) {
                        throw new IllegalStateException();
                     }
                     enabled = true;
                  } else {
                     enabled = false;
                  }
                  preferences.setRoofsHidden(enabled, -1640111913);
                  break;
               }
            case 2:
               {
                  Settings preferences = Settings.current;
                  boolean enabled;
                  if(value == 1) {
                     if(guard >= 6) {
                        throw new IllegalStateException();
                     }
                     enabled = true;
                  } else {
                     enabled = false;
                  }
                  Settings.setTitleMusicDisabled(preferences, enabled, (byte)16);
                  break;
               }
            case 3:
               {
                  Settings preferences = Settings.current;
                  boolean enabled;
                  if(value == 1) {
                     if(guard >= 6) {
                        throw new IllegalStateException();
                     }
                     enabled = true;
                  } else {
                     enabled = false;
                  }
                  preferences.setFpsDisplayed(enabled, (byte)3);
                  break;
               }
            case 4:
               // Negative frame limits are raised to 0, so -5 is stored as 0. The upper end is
               // passed through as given.
               if(value < 0) {
                  if(guard >= 6) {
                     throw new IllegalStateException();
                  }
                  value = 0;
               }
               Settings.setFrameLimit(Settings.current, value, (byte)12);
               break;
            case 5:
               // The raw stack value goes straight to BrightnessControl.setBrightness.
               BrightnessControl.setBrightness(value, (byte)0);
               break;
            case 6:
               Settings.current.setFieldOfView(value, 1476941209);
               break;
            case 7:
               // The script value is a percentage, as the getter reports it.
               Settings.current.setInterfaceScale(value, 2044651245);
               // The refresh runs after the new scale has been stored, so InterfaceScaler works
               // from the updated setting.
               InterfaceScaler.refresh((byte)-1);
               break;
            case 8:
               {
                  Settings preferences = Settings.current;
                  boolean enabled;
                  if(value == 1) {
                     if(guard >= 6) {
                        throw new IllegalStateException();
                     }
                     enabled = true;
                  } else {
                     enabled = false;
                  }
                  Settings.setCursorHidden(preferences, enabled, -1353457148);
                  break;
               }
            default:
               {
                  String message = String.format("Unkown device option: %s.", deviceOption);
                  throw new RuntimeException(message);
               }
            }
         } else {
            // Each volume setter stores the value in Settings and then calls the matching mixer's
            // applyVolume, so the mixer sees the new setting. The mute flag only updates Settings.
            switch(321038383 * gameOption.id) {
            case 1:
               {
                  Settings preferences = Settings.current;
                  boolean enabled;
                  if(1 == value) {
                     if(guard >= 6) {
                        throw new IllegalStateException();
                     }
                     enabled = true;
                  } else {
                     enabled = false;
                  }
                  preferences.setSoundMuted(enabled, 2137048680);
                  break;
               }
            case 2:
               Settings.setMusicVolume(Settings.current, value, 1222866659);
               MusicMixer.applyVolume(-1698036639);
               break;
            case 3:
               Settings.setSoundEffectVolume(Settings.current, value, -1335837787);
               SoundEffectMixer.applyVolume(-1877463965);
               break;
            case 4:
               Settings.current.setAreaSoundVolume(value, (byte)34);
               AreaSoundMixer.applyVolume((byte)117);
               break;
            default:
               {
                  String message = String.format("Unkown game option: %s.", gameOption);
                  throw new RuntimeException(message);
               }
            }
         }
         // Every setter path reports 1. Its effect goes into Settings, and nothing is pushed back
         // onto the stack.
         return 1;
      } catch (RuntimeException e) {
         // Wrapping happens once at this level, so a RuntimeException from any branch, including
         // the unknown-option errors, reaches the caller carrying this method's fixed tag.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("ee.bt(").append(')').toString());
      }
   }
}
