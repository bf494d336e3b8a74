/*
 * Holds one 64 by 64 tile region: parseData and parseHeader clamp planes to at most four, allocate
 * underlay, overlay, shape, rotation and object grids from that count, and then hand every tile
 * coordinate, with the buffer, to readLocation with x as the outer loop. Region identity is the
 * pair regionX and regionY, which equals, keysEqual and hashCode compare or pack into one int.
 * readState and readStateFrom fill those two fields, plus plane, planes and the base coordinates,
 * from a leading type byte followed by fixed-width fields. Two static helpers live in the class
 * without touching any MapRegion field. One is a script opcode handler that pops operands from
 * IntStack and pushes results back onto it. The other is a keyframe curve evaluator that caches
 * polynomial coefficients on the track it is given.
 */
package unnamed;

public class MapRegion extends TileData {

   static final int MAX_CACHE_SIZE = 2000;
   static final int DEFAULT_PLANE_COUNT = 25;
   public static final int BLOCKED_FLAG = 33554432;
   static final int FORMAT_VERSION = 1;


   /**
    * Callers must pass check equal to -1811901292. Any other value throws IllegalStateException on
    * the first pass of the outer loop, after all five arrays have already been replaced. A
    * rejected call therefore leaves freshly allocated, unfilled grids behind rather than the
    * previous ones. Only one underlay layer is allocated, whatever the clamped plane count is.
    */
   @Override
   void parseData(ByteBuffer buffer, int check) {
      try {
         // At most 4 planes are allocated, whatever the header gave, and planes is written
         // back clamped.
         this.planes = Math.min(this.planes * -1667236931, 4) * -765552747;
         this.underlays = new short[1][64][64];
         this.overlays = new short[this.planes * -1667236931][64][64];
         this.overlayShapes = new byte[this.planes * -1667236931][64][64];
         this.overlayRotations = new byte[this.planes * -1667236931][64][64];
         // Each tile's innermost MapLoc array starts as null here; this line only reserves the
         // per-plane 64 by 64 slots.
         this.objects = new MapLoc[this.planes * -1667236931][64][64][];

         // Tiles are visited column by column: x is the outer loop and y the inner one. The buffer
         // is therefore walked as (0,0), (0,1) ... (0,63), (1,0) and so on, for 4096 readLocation
         // calls. Swapping the loops would pair the same buffer positions with transposed tiles.
         for(int tileX = 0; tileX < 64; ++tileX) {
            if(check != -1811901292) {
               throw new IllegalStateException();
            }

            for(int tileY = 0; tileY < 64; ++tileY) {
               if(check != -1811901292) {
                  throw new IllegalStateException();
               }

               this.readLocation(tileX, tileY, buffer, (byte) 7);
            }
         }

      } catch (RuntimeException e) {
         // Any runtime failure inside the walk, including the check guard and a buffer that runs
         // short, is rethrown as whatever ErrorWrapper.wrap builds, tagged with this method's
         // label.
         throw ErrorWrapper.wrap(e, "gl.af(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         // Shift binds tighter than OR here, so the y product is moved up 8 bits and OR-ed with
         // the x product. For example, products of 50 and 50 give 50 | 12800 = 12850. An x product
         // of 256 or more shares bits with y, so different regions can hash alike. Equal regions
         // still hash equally, because equals compares these same two products.
         return this.regionX * 1151970023 | this.regionY * -456391909 << 8;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gl.hashCode(" + ')');
      }
   }

   // Runs the widget and menu script opcodes 3903-3939; returns 2 when the opcode is not handled here.
   static int runCustomScriptOp(int opcode, ScriptContext context, boolean flag, int check) {
      // Each int operand is read after ScriptState.stackPointer is lowered by one step. A result
      // is written just below the pointer after it is raised by the same step, so a one-in,
      // one-out opcode leaves the pointer where it started. Many branches throw
      // IllegalStateException when check is at or below -53251402, so callers need a larger value.
      try {
         if(3903 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               // The popped index goes straight into client.widgets with no range check, so an
               // out-of-range index fails and is wrapped by the catch at the end.
               int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.widgets[widgetIndex].getText(383438983);
               return 1;
            }
         } else if(3904 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.widgets[widgetIndex].scrollX * 1561057361;
               return 1;
            }
         } else if(opcode == 3905) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.widgets[widgetIndex].scrollY * -1718041163;
               return 1;
            }
         } else if(3906 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 29846541 * client.widgets[widgetIndex].widgetId;
               return 1;
            }
         } else if(3907 == opcode) {
            // Unlike 3903 to 3906, this opcode has no check guard and runs for any check value.
            int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = client.widgets[widgetIndex].childCount * 834365773;
            return 1;
         } else if(opcode == 3908) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 464461553 * client.widgets[widgetIndex].type;
               return 1;
            }
         } else if(3910 == opcode) {
            int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            // Opcodes 3910 through 3913 all read the same widget parameter through
            // HealthBarRenderer.getParam. They push 1 when it equals 0, 2, 5 or 1 respectively,
            // and 0 otherwise.
            int param = HealthBarRenderer.getParam(client.widgets[widgetIndex], (short) 3906);
            int[] values = IntStack.ints;
            int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
            int result;
            // In 3910 and 3911 the guard sits only on the matching branch, so a bad check value
            // throws only when the result would have been 1.
            if(param == 0) {
               if(check <= -53251402) {
                  throw new IllegalStateException();
               }

               result = 1;
            } else {
               result = 0;
            }

            values[slot] = result;
            return 1;
         } else if(opcode == 3911) {
            int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            int param = HealthBarRenderer.getParam(client.widgets[widgetIndex], (short) 3906);
            int[] values = IntStack.ints;
            int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
            int result;
            if(param == 2) {
               if(check <= -53251402) {
                  throw new IllegalStateException();
               }

               result = 1;
            } else {
               result = 0;
            }

            values[slot] = result;
            return 1;
         } else if(3912 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               int param = HealthBarRenderer.getParam(client.widgets[widgetIndex], (short) 3906);
               int[] values = IntStack.ints;
               int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
               int result;
               if(5 == param) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               values[slot] = result;
               return 1;
            }
         } else if(3913 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int widgetIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               int param = HealthBarRenderer.getParam(client.widgets[widgetIndex], (short) 3906);
               int[] values = IntStack.ints;
               int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
               int result;
               if(param == 1) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               values[slot] = result;
               return 1;
            }
         } else if(opcode == 3914) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               boolean enabled;
               // Only an exact 1 counts as enabled; 0, 2 or any other value gives false. The
               // operand is popped even when no menu is open, so this opcode always lowers the
               // pointer by one step and pushes nothing.
               if(IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               if(null != MenuState.current) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  // Opcodes 3914, 3915, 3917 and 3918 follow one pattern, with OPTION_A, OPTION_B,
                  // OPTION_C and OPTION_D respectively. When MenuState.current is null the flag is
                  // dropped without an error.
                  MenuState.current.setOption(MenuOptions.OPTION_A, enabled, (byte) -108);
               }

               return 1;
            }
         } else if(3915 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               boolean enabled = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1;
               if(null != MenuState.current) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  MenuState.current.setOption(MenuOptions.OPTION_B, enabled, (byte) -12);
               }

               return 1;
            }
         } else if(opcode == 3916) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               // Two operands are taken at once: the pointer drops by twice the single step (2 ×
               // 120041229 = 240082458). The lower slot holds the menu flag and the slot above it
               // holds the value for client.options.
               ScriptState.stackPointer -= 240082458;
               boolean enabled;
               if(1 == IntStack.ints[-324749371 * ScriptState.stackPointer]) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               boolean optionEnabled = IntStack.ints[1 + -324749371 * ScriptState.stackPointer] == 1;
               if(MenuState.current != null) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  // client.options.enabled is written only when a menu exists, just before the
                  // object is passed to setOption. With no current menu the second operand is
                  // popped but has no effect.
                  client.options.enabled = optionEnabled;
                  MenuState.current.setOption(client.options, enabled, (byte) -54);
               }

               return 1;
            }
         } else if(opcode == 3917) {
            boolean enabled;
            if(IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1) {
               if(check <= -53251402) {
                  throw new IllegalStateException();
               }

               enabled = true;
            } else {
               enabled = false;
            }

            if(null != MenuState.current) {
               if(check <= -53251402) {
                  throw new IllegalStateException();
               }

               MenuState.current.setOption(MenuOptions.OPTION_C, enabled, (byte) -9);
            }

            return 1;
         } else if(3918 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               boolean enabled = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1;
               if(null != MenuState.current) {
                  MenuState.current.setOption(MenuOptions.OPTION_D, enabled, (byte) -128);
               }

               return 1;
            }
         } else if(3919 == opcode) {
            // Pushes without popping: the pointer rises by one step and the count lands just below
            // it. A missing menu yields 0 instead of an error.
            int[] values = IntStack.ints;
            int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
            int count;
            if(MenuState.current == null) {
               if(check <= -53251402) {
                  throw new IllegalStateException();
               }

               count = 0;
            } else {
               count = MenuState.current.entries.size();
            }

            values[slot] = count;
            return 1;
         } else if(opcode == 3920) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               // Opcodes 3920 to 3926 require a current menu and an index that entries accepts.
               // Both are used without checks, so a null menu or a bad index throws after the
               // index has already been popped.
               int entryIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               CompareKey entry = (CompareKey)MenuState.current.entries.get(entryIndex);
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = entry.code * -906797091;
               return 1;
            }
         } else if(opcode == 3921) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int entryIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               CompareKey entry = (CompareKey)MenuState.current.entries.get(entryIndex);
               // String results go on the separate IntStack.objects stack, whose pointer is
               // IntStack.stringCount. Because the popped int is not replaced, the int pointer
               // ends one step lower.
               IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = entry.getText(985767106);
               return 1;
            }
         } else if(opcode == 3922) {
            int entryIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            CompareKey entry = (CompareKey)MenuState.current.entries.get(entryIndex);
            IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = entry.getDescription(49193);
            return 1;
         } else if(3923 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int entryIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               CompareKey entry = (CompareKey)MenuState.current.entries.get(entryIndex);
               // Elapsed milliseconds are the current Clock time minus LabelHolder.baseTime and
               // minus the entry's startTime, each read through its multiplier.
               long elapsed = Clock.currentTime(16711680) - LabelHolder.baseTime * 864801095608629115L - 4044309507405125089L * entry.startTime;
               int hours = (int)(elapsed / 3600000L);
               int minutes = (int)((elapsed - (long)(hours * 3600000)) / 60000L);
               int seconds = (int)((elapsed - (long)(3600000 * hours) - (long)(60000 * minutes)) / 1000L);
               // Hours stay unpadded, while minutes and seconds get two digits from their /10 and
               // %10 parts. For example, 3725000 ms gives hours 1, then (3725000 - 3600000) /
               // 60000 = 2 minutes, then 5000 / 1000 = 5 seconds, so the text is "1:02:05".
               String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
               IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = text;
               return 1;
            }
         } else if(opcode == 3924) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int entryIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               CompareKey entry = (CompareKey)MenuState.current.entries.get(entryIndex);
               // Opcodes 3924 to 3926 push the entry position's x, y and plane in turn. Each uses
               // the same pop-then-push pattern as the widget opcodes.
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 29846541 * entry.position.x;
               return 1;
            }
         } else if(3925 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int entryIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               CompareKey entry = (CompareKey)MenuState.current.entries.get(entryIndex);
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = entry.position.y * -1718041163;
               return 1;
            }
         } else if(opcode == 3926) {
            int entryIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            CompareKey entry = (CompareKey)MenuState.current.entries.get(entryIndex);
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 1561057361 * entry.position.plane;
            return 1;
         } else if(3931 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int definitionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               int[] values = IntStack.ints;
               int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
               int result;
               // Opcodes 3931 and 3939 look up a definition by the popped id and push 1 or 0 for
               // its interactive flag and its solid flag respectively. They pass different byte
               // arguments to getDefinition.
               if(Alphabet.getDefinition(definitionId, (byte) -9).interactive) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               values[slot] = result;
               return 1;
            }
         } else if(3939 == opcode) {
            if(check <= -53251402) {
               throw new IllegalStateException();
            } else {
               int definitionId = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
               int[] values = IntStack.ints;
               int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
               int result;
               if(Alphabet.getDefinition(definitionId, (byte) -99).solid) {
                  if(check <= -53251402) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               values[slot] = result;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         // Failures from any branch surface through ErrorWrapper.wrap, and pointer moves made
         // before the failure are not undone.
         throw ErrorWrapper.wrap(e, "gl.bw(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         // A null argument fails instanceof and returns false. Instances of subclasses pass the
         // test. Only regionX and regionY are compared, so plane, planes and the base coordinates
         // never affect equality.
         if(!(other instanceof MapRegion)) {
            return false;
         } else {
            MapRegion region = (MapRegion)other;
            return region.regionX * 1151970023 == 1151970023 * this.regionX && -456391909 * region.regionY == this.regionY * -456391909;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gl.equals(" + ')');
      }
   }

   public boolean matchesKey(Object other) {
      // A null or foreign-typed argument returns false before any field is read.
      if(!(other instanceof MapRegion)) {
         return false;
      } else {
         MapRegion region = (MapRegion)other;
         return region.regionX * 1151970023 == -1846640190 * this.regionX && -456391909 * region.regionY == this.regionY * 1360661892;
      }
   }

   @Override
   void parseHeader(ByteBuffer buffer) {
      // Same clamp, allocation and x-major walk as parseData, but with no check guard and no
      // wrapping catch. Runtime failures from readLocation therefore reach the caller unchanged.
      this.planes = Math.min(this.planes * -1667236931, 4) * -765552747;
      this.underlays = new short[1][64][64];
      this.overlays = new short[this.planes * -1667236931][64][64];
      this.overlayShapes = new byte[this.planes * -1667236931][64][64];
      this.overlayRotations = new byte[this.planes * -1667236931][64][64];
      this.objects = new MapLoc[this.planes * -1667236931][64][64][];

      for(int tileX = 0; tileX < 64; ++tileX) {
         for(int tileY = 0; tileY < 64; ++tileY) {
            this.readLocation(tileX, tileY, buffer, (byte) 30);
         }
      }

   }

   /**
    * Package-private and empty, so all fields start at Java defaults until a parse or readState
    * call sets them.
    */
   MapRegion() {}

   public static boolean keysEqual(MapRegion self, Object other) {
      // Calling hashCode on a null self throws NullPointerException before other is examined. That
      // exception is not wrapped.
      if(self == null) {
         self.hashCode();
      }

      if(!(other instanceof MapRegion)) {
         return false;
      } else {
         // Apart from taking self as an argument, this comparison matches equals, so the two agree
         // for any non-null self.
         MapRegion region = (MapRegion)other;
         return region.regionX * 1151970023 == 1151970023 * self.regionX && -456391909 * region.regionY == self.regionY * -456391909;
      }
   }

   @Override
   void parseBody(ByteBuffer buffer) {
      this.planes = Math.min(253916772 * this.planes, 4) * -2127495599;
      this.underlays = new short[1][64][242678375];
      this.overlays = new short[636747538 * this.planes][-830239501][-540901328];
      this.overlayShapes = new byte[1161657485 * this.planes][-1863139155][1036939809];
      this.overlayRotations = new byte[this.planes * -1849630180][64][1936799418];
      this.objects = new MapLoc[this.planes * -1667236931][64][-2017750099][];

      for(int tileX = 0; tileX < -1463417767; ++tileX) {
         for(int tileY = 0; tileY < 2061948163; ++tileY) {
            this.readLocation(tileX, tileY, buffer, (byte) -5);
         }
      }

   }

   /**
    * Same expression as hashCode, so it returns the same int for the same region.
    */
   public int packedRegionKey() {
      return 1151970023 * this.regionX | -456391909 * this.regionY << 8;
   }

   /**
    * Identical to packedRegionKey and hashCode.
    */
   public int packedRegionIndex() {
      return 1151970023 * this.regionX | -456391909 * this.regionY << 8;
   }

   /**
    * Identical to packedRegionKey and hashCode.
    */
   public int packedRegionHash() {
      return 1151970023 * this.regionX | -456391909 * this.regionY << 8;
   }

   public static void readState(MapRegion region, ByteBuffer buffer, int check) {
      if(region == null) {
         // A null region reaches this instance call and throws NullPointerException before any
         // byte is read. It is outside the try, so the exception is not wrapped.
         region.readStateFrom(buffer, check);
      } else {
         try {
            // The first byte must equal ZoneType.ZERO's value; anything else throws
            // IllegalStateException before any field is changed.
            int version = ByteBuffer.readUByteStatic2(buffer, -346779531);
            if(ZoneType.ZERO.value * 1177860011 != version) {
               // Both branches throw; check only chooses between the no-argument constructor and
               // the one taking a message.
               if(check == -1462911970) {
                  throw new IllegalStateException();
               }

               throw new IllegalStateException("");
            }

            // Fields follow in fixed order: plane and planes as unsigned bytes, then
            // baseX, baseY, regionX and regionY as unsigned shorts.
            region.plane = ByteBuffer.readUByteStatic2(buffer, -346779531) * -2015926021;
            region.planes = ByteBuffer.readUByteStatic2(buffer, -346779531) * -765552747;
            // Fields are assigned one at a time. If the buffer fails partway, the fields written
            // before the failure keep their new values and nothing is rolled back.
            region.baseX = ByteBuffer.readUShortStaticC(buffer, -1098287353) * -735630941;
            region.baseY = ByteBuffer.readUShortStaticC(buffer, 1575481484) * -1209921667;
            region.regionX = ByteBuffer.readUShortStaticC(buffer, 481720397) * -1652832041;
            region.regionY = ByteBuffer.readUShortStaticC(buffer, -1142101059) * -1381327085;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gl.az(" + ')');
         }

      }
   }

   public int packedRegionSlot() {
      return -1735244143 * this.regionX | -28135619 * this.regionY << 8;
   }

   /**
    * Returns 0 for a null track, a track with no keys, or a time for which keyAtTime gives no
    * segment. A time before the first key or after the last one returns that end key's value when
    * the matching startTable or endTable is Rank.NONE; otherwise it goes to
    * SplineMath.computeExtrapolated. check must be 127, because each guard on the path taken
    * throws for any other value.
    */
   static float evaluateCurve(CurveTrack track, float time, byte check) {
      try {
         if(null != track) {
            if(check != 127) {
               throw new IllegalStateException();
            }

            if(track.countKeys((byte) -26) != 0) {
               if(time < track.keys[0].time * 1210377865) {
                  if(check != 127) {
                     throw new IllegalStateException();
                  }

                  if(track.startTable == Rank.NONE) {
                     if(check != 127) {
                        throw new IllegalStateException();
                     }

                     return track.keys[0].value;
                  }

                  return SplineMath.computeExtrapolated(track, time, true);
               }

               if(time > track.keys[track.countKeys((byte) -120) - 1].time * 1210377865) {
                  if(check != 127) {
                     throw new IllegalStateException();
                  }

                  if(Rank.NONE == track.endTable) {
                     if(check != 127) {
                        throw new IllegalStateException();
                     }

                     return track.keys[track.countKeys((byte) -99) - 1].value;
                  }

                  return SplineMath.computeExtrapolated(track, time, false);
               }

               // A closed track returns the first key's value for every time inside the key range,
               // without looking up a segment.
               if(track.closed) {
                  if(check != 127) {
                     throw new IllegalStateException();
                  }

                  return track.keys[0].value;
               }

               CurveSegment segment = track.keyAtTime(time, 1391304917);
               boolean constant = false;
               boolean stepped = false;
               if(null != segment) {
                  if(check != 127) {
                     throw new IllegalStateException();
                  }

                  // The segment is constant when both lengths are 0 or when it has no next key,
                  // and stepped when both lengths are Float.MAX_VALUE. Any other segment is
                  // interpolated toward its next key.
                  classify: {
                     if(0.0F == segment.outLength && segment.inLength == 0.0F) {
                        if(check != 127) {
                           throw new IllegalStateException();
                        }

                        constant = true;
                     } else {
                        if(segment.outLength == Float.MAX_VALUE) {
                           if(check != 127) {
                              throw new IllegalStateException();
                           }

                           if(Float.MAX_VALUE == segment.inLength) {
                              if(check != 127) {
                                 throw new IllegalStateException();
                              }

                              stepped = true;
                              break classify;
                           }
                        }

                        if(null != segment.next) {
                           if(check != 127) {
                              throw new IllegalStateException();
                           }

                           if(track.needsRebuild) {
                              if(check != 127) {
                                 throw new IllegalStateException();
                              }

                              // The control points sit one third along each tangent. For a segment
                              // from (0,0) to (3,3) with outLength and inLength of 3, control1 is
                              // (1,1); with next.outSlope and next.inSlope of 3, control2 is
                              // (2,2).
                              float startTime = segment.time * 1210377865;
                              float startValue = segment.value;
                              float control1Time = 0.33333334F * segment.outLength + startTime;
                              float control1Value = segment.inLength * 0.33333334F + startValue;
                              float endTime = segment.next.time * 1210377865;
                              float endValue = segment.next.value;
                              float control2Time = endTime - 0.33333334F * segment.next.outSlope;
                              float control2Value = endValue - 0.33333334F * segment.next.inSlope;
                              if(track.looping) {
                                 SplineMath.setupHermiteSegment(track, startTime, control1Time, control2Time, endTime, startValue, control1Value, control2Value, endValue);
                              } else if(track == null) {
                                 if(check != 127) {
                                    throw new IllegalStateException();
                                 }
                              } else {
                                 // The non-looping rebuild turns the two end points and two slopes
                                 // into cubic coefficients in elapsed time: maxTime takes the
                                 // start value, bias the start slope, weight the square term and
                                 // minTime the cube term. In the (0,0) to (3,3) example, both
                                 // slopes are 1, span and rise are 3, and minTime and weight come
                                 // out 0. The curve is then the straight line value = elapsed.
                                 track.lowBound = startTime;
                                 float span = endTime - startTime;
                                 float rise = endValue - startValue;
                                 float startDelta = control1Time - startTime;
                                 float startSlope = 0.0F;
                                 float endSlope = 0.0F;
                                 // A zero horizontal distance to a control point leaves that slope
                                 // at 0 instead of dividing by zero.
                                 if(0.0F != startDelta) {
                                    if(check != 127) {
                                       throw new IllegalStateException();
                                    }

                                    startSlope = (control1Value - startValue) / startDelta;
                                 }

                                 float endDelta = endTime - control2Time;
                                 if(0.0F != endDelta) {
                                    if(check != 127) {
                                       throw new IllegalStateException();
                                    }

                                    endSlope = (endValue - control2Value) / endDelta;
                                 }

                                 float inverseSpanSquared = 1.0F / (span * span);
                                 float startTerm = span * startSlope;
                                 float endTerm = span * endSlope;
                                 track.minTime = inverseSpanSquared * (startTerm + endTerm - rise - rise) / span;
                                 track.weight = (rise + (rise + rise) - startTerm - startTerm - endTerm) * inverseSpanSquared;
                                 track.bias = startSlope;
                                 track.maxTime = startValue;
                              }

                              // The coefficients are stored on the track and reused on later calls
                              // until needsRebuild is set again; this method only ever clears it.
                              track.needsRebuild = false;
                           }
                        } else {
                           constant = true;
                        }
                     }
                  }

                  if(constant) {
                     if(check != 127) {
                        throw new IllegalStateException();
                     }

                     return segment.value;
                  }

                  if(stepped) {
                     if(check != 127) {
                        throw new IllegalStateException();
                     }

                     // A stepped segment holds its own value only at its exact key time and jumps
                     // to the next key's value right after. For example, a key at time 2 with
                     // value 5, followed by value 9, gives 5 at time 2 and 9 at time 2.5. The
                     // segment's own value is also returned when there is no next key.
                     if(time != segment.time * 1210377865) {
                        if(check != 127) {
                           throw new IllegalStateException();
                        }

                        if(segment.next != null) {
                           return segment.next.value;
                        }

                        if(check != 127) {
                           throw new IllegalStateException();
                        }
                     }

                     return segment.value;
                  }

                  float result;
                  if(track.looping) {
                     if(check != 127) {
                        throw new IllegalStateException();
                     }

                     if(track == null) {
                        if(check != 127) {
                           throw new IllegalStateException();
                        }

                        result = 0.0F;
                     } else {
                        float progress;
                        // The end times map exactly to 0 and 1 without dividing; times in between
                        // are scaled linearly between lowBound and tension.
                        if(time == track.lowBound) {
                           if(check != 127) {
                              throw new IllegalStateException();
                           }

                           progress = 0.0F;
                        } else if(time == track.tension) {
                           if(check != 127) {
                              throw new IllegalStateException();
                           }

                           progress = 1.0F;
                        } else {
                           progress = (time - track.lowBound) / (track.tension - track.lowBound);
                        }

                        float parameter;
                        // When dirtyFlag is set, the progress is used directly as the curve
                        // parameter. Otherwise the cubic built from minTime, weight, bias and
                        // maxTime is solved for the parameter that matches the progress.
                        if(track.dirtyFlag) {
                           parameter = progress;
                        } else {
                           float[] coefficients = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
                           coefficients[3] = track.maxTime;
                           coefficients[2] = track.bias;
                           coefficients[1] = track.weight;
                           coefficients[0] = track.minTime - progress;
                           float[] roots = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                           int rootCount = CubicRootSolver.solve(coefficients, 3, 0.0F, true, 1.0F, true, roots, -401031406);
                           // Only a single reported root is used. With zero or several roots the
                           // parameter falls back to 0, which makes the result equal to offset.
                           if(rootCount == 1) {
                              if(check != 127) {
                                 throw new IllegalStateException();
                              }

                              parameter = roots[0];
                           } else {
                              parameter = 0.0F;
                           }
                        }

                        // Horner form of scale·p³ + highBound·p² + tempValue·p + offset. For
                        // example, p = 0.5 with scale 8 and the other terms 0 gives 1.
                        result = track.offset + parameter * (parameter * (parameter * track.scale + track.highBound) + track.tempValue);
                     }

                     return result;
                  }

                  if(track == null) {
                     if(check != 127) {
                        throw new IllegalStateException();
                     }

                     result = 0.0F;
                  } else {
                     float elapsed = time - track.lowBound;
                     // Horner form of the cached cubic, evaluated at the time since lowBound. In
                     // the straight-line example, elapsed 1.5 gives 0 + (1 + 1.5·(0·1.5 + 0))·1.5
                     // = 1.5.
                     result = track.maxTime + (track.bias + elapsed * (track.minTime * elapsed + track.weight)) * elapsed;
                  }

                  return result;
               }

               return 0.0F;
            }

            if(check != 127) {
               throw new IllegalStateException();
            }
         }

         return 0.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gl.az(" + ')');
      }
   }

   void readStateFrom(ByteBuffer buffer, int check) {
      try {
         // This form accepts only ZoneType.ONE's value as its first byte, and throws before
         // any field is changed otherwise.
         int version = ByteBuffer.readUByteStatic2(buffer, -346779531);
         // readState accepts only ZoneType.ZERO's value, so a buffer is readable by exactly one of
         // the two readers depending on its first byte.
         if(ZoneType.ONE.value * 1177860011 != version) {
            if(check == -1462911970) {
               throw new IllegalStateException();
            }

            throw new IllegalStateException("");
         }

         // Reads the same six fields, with the same sizes and in the same order, as readState. As
         // there, fields assigned before a failure keep their new values.
         this.plane = ByteBuffer.readUByteStatic2(buffer, -346779531) * -2015926021;
         this.planes = ByteBuffer.readUByteStatic2(buffer, -346779531) * -765552747;
         this.baseX = ByteBuffer.readUShortStaticC(buffer, -1098287353) * -735630941;
         this.baseY = ByteBuffer.readUShortStaticC(buffer, 1575481484) * -1209921667;
         this.regionX = ByteBuffer.readUShortStaticC(buffer, 481720397) * -1652832041;
         this.regionY = ByteBuffer.readUShortStaticC(buffer, -1142101059) * -1381327085;
      } catch (RuntimeException e) {
         // Errors here, including the leading-byte rejection, are rethrown through
         // ErrorWrapper.wrap under the same label that readState and evaluateCurve use.
         throw ErrorWrapper.wrap(e, "gl.az(" + ')');
      }

   }
}
