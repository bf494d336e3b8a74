/*
 * A config entry holding a key, a name and an index, written through OutputBuffer.writeLongSetting
 * with each field scaled back. Each read variant first reads one byte; unless it is 255, the
 * position is adjusted and a long key is read, otherwise the key keeps its current value. The name
 * and index always follow. Static helpers sit beside it: an integer segment intersection test, a
 * weighted blend into a RotationState, a level getter and a cached Logger loader.
 */
package unnamed;

public class LevelEntry extends ConfigEntry {
   static ModelData cache;
   String name;
   static final int CODE_148 = 148;
   static final int CODE_79 = 79;
   int index;
   static final int CODE_65 = 65;
   static final int CODE_97 = 97;
   public static Archive2 loader;
   /**
    * This default remains whenever the stream carries the 255 marker in place of a key.
    */
   long key = -5458781402499895515L;
   final ConfigBlock owner;
   static final int CODE_73 = 73;
   public static final int CODE_38 = 38;

   public static int levelOf(IntArrayList list) {
	  if(list == null) {
	      return list.computeLevel();
	  } else {
	      return list.level * -1240208595;
	  }
   }

   /**
    * All four write methods emit the same fields; only the trailing argument differs.
    */
   @Override
   void writeWithFlag(OutputBuffer out, byte guard) {
      try {
         out.writeLongSetting(5160432930263378771L * this.key, this.name, -1842148301 * this.index, -1833842941);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.af(" + ')');
      }
   }

   /**
    * Field order is optional key, text name, int index, the same as readState and readSnapshot, so
    * all three must change together.
    */
   @Override
   void readFields(ByteBuffer buffer, int guard) {
      try {
         // A first byte of 255 means no key is present. Any other value leads to a position
         // adjustment and then a long read.
         if (ByteBuffer.readUnsignedByte(buffer, -346779531) != 255) {
         if(guard>=-989877912) { throw new IllegalStateException(); }
            buffer.position -= -1095856699;
            this.key = buffer.readLong(-282488190) * 5458781402499895515L;
         }

         this.name = buffer.readText((byte)-19);
         this.index = ByteBuffer.readInt(buffer, 108447796) * -1722364165;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.az(" + ')');
      }
   }

   /**
    * Slopes come from LineMath.slope, and the offsets treat them as fixed point with 15 fractional
    * bits. Equal slopes always return false, so collinear overlapping segments do not count as
    * intersecting.
    */
   public static boolean segmentsIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int guard) {
      try {
         long firstSlope = LineMath.slope(x1, y1, x2, y2, 610873941);
         long secondSlope = LineMath.slope(x3, y3, x4, y4, 998262336);
         if (secondSlope == firstSlope) {
         if(guard>=-1530244505) { throw new IllegalStateException(); }
            return false;
         } else {
            // Each offset is y shifted left 15 bits minus slope times x, which is the line's
            // intercept in the same fixed point.
            long firstOffset = ((long)y1 << 15) - firstSlope * (long)x1;
            long secondOffset = ((long)y3 << 15) - secondSlope * (long)x3;
            // Solves s1*x + b1 = s2*x + b2 for x with truncating division. For example, slopes
            // 32768 and -32768 with offsets 0 and 65536 give -(-65536 / 65536) = 1.
            int crossX = -(int)((firstOffset - secondOffset) / (firstSlope - secondSlope));
            if (Math.min(x1, x2) <= crossX && Math.max(x1, x2) >= crossX) {
               if(guard>=-1530244505) { throw new IllegalStateException(); }
               if (Math.min(x3, x4) <= crossX) {
               if(guard>=-1530244505) { throw new IllegalStateException(); }
                  if (Math.max(x3, x4) >= crossX) {
               if(guard>=-1530244505) { throw new IllegalStateException(); }
                     long crossY;
                     // crossY is taken from the line with the smaller absolute slope, so the
                     // truncation in crossX is multiplied by the smaller factor.
                     if (Math.abs(firstSlope) < Math.abs(secondSlope)) {
               if(guard>=-1530244505) { throw new IllegalStateException(); }
                        crossY = firstOffset + (long)crossX * firstSlope >> 15;
                     } else {
                        crossY = secondSlope * (long)crossX + secondOffset >> 15;
                     }

                     // The crossing must also lie inside both segments' y ranges, not only their x
                     // ranges.
                     if (Math.min(y1, y2) <= crossY) {
               if(guard>=-1530244505) { throw new IllegalStateException(); }
                        if (Math.max(y1, y2) >= crossY && Math.min(y3, y4) <= crossY) {
               if(guard>=-1530244505) { throw new IllegalStateException(); }
                           if (Math.max(y3, y4) >= crossY) {
               if(guard>=-1530244505) { throw new IllegalStateException(); }
                              return true;
                           }
                        }
                     }

                     return false;
                  }
               }
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.as(" + ')');
      }
   }

   @Override
   void readState(ByteBuffer buffer) {
      if (ByteBuffer.readUnsignedByte(buffer, -346779531) != 255) {
         buffer.position -= -1095856699;
         this.key = buffer.readLong(1629690656) * 5458781402499895515L;
      }

      this.name = buffer.readText((byte)-54);
      this.index = ByteBuffer.readInt(buffer, 716605601) * -1722364165;
   }

   @Override
   void readSnapshot(ByteBuffer buffer) {
      if (ByteBuffer.readUnsignedByte(buffer, -346779531) != 255) {
         buffer.position -= -1095856699;
         this.key = buffer.readLong(441326194) * 5458781402499895515L;
      }

      this.name = buffer.readText((byte)41);
      this.index = ByteBuffer.readInt(buffer, -1017359589) * -1722364165;
   }

   @Override
   void writeData(OutputBuffer out) {
      out.writeLongSetting(5160432930263378771L * this.key, this.name, -1842148301 * this.index, 815496572);
   }

   @Override
   void writeTo(OutputBuffer out) {
      out.writeLongSetting(5160432930263378771L * this.key, this.name, -1842148301 * this.index, 1291311033);
   }

   @Override
   void writeCompact(OutputBuffer out) {
      out.writeLongSetting(5160432930263378771L * this.key, this.name, -1842148301 * this.index, -1242903228);
   }

   /**
    * For each element, a weight above 768 blends baseValues with samples using 1024 - weight, 257
    * to 768 copies samples, and 256 or less blends samples with baseValues using 256 - weight. For
    * example, weight 900 passes 124 and weight 100 passes 156. samples and baseValues must be at
    * least as long as values.
    */
   public static void blendSamples(RotationState state, int weight, int[] samples) {
      int count = state.values.length;

      for (int i = 0; i < count; i++) {
         if (weight > 768) {
            state.values[i] = RotationState.blend(state, state.baseValues[i], samples[i], 1024 - weight, 1979053932);
         } else if (weight > 256) {
            state.values[i] = samples[i];
         } else {
            state.values[i] = RotationState.blend(state, samples[i], state.baseValues[i], 256 - weight, 1979053932);
         }
      }
   }

   /**
    * The name starts null and the index 0, while the key keeps its field default until a read
    * replaces it.
    */
   LevelEntry(ConfigBlock owner) {
      this.owner = owner;
      this.name = null;
      this.index = 0;
   }

   /**
    * Returns the Logger cached under id. Otherwise it reads file id from group 1 of
    * Logger.archive, builds a Logger from those bytes and caches it, so later calls return that
    * same instance.
    */
   public static Logger loadDefinition(int id, int flag) {
      try {
         Logger cached = (Logger)Logger.cache.get(id);
         if (null != cached) {
         if(flag==-1289583353) { throw new IllegalStateException(); }
            return cached;
         } else {
            byte[] bytes = Logger.archive.readFile(1, id, -1819929317);
            Logger def = new Logger(new ByteBuffer(bytes));
            Logger.cache.put(def, id);
            return def;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iy.af(" + ')');
      }
   }
}
