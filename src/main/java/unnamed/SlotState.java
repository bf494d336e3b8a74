/*
 * Holds one decoded slot record: a mode, a kind and a flag unpacked from a header int, plus fields
 * that only some kinds use. Those fields are an amount, four offsets, or a target with a key and a
 * base. readFrom, decode and decodeInto fill a record from a header and a BitBuffer, and the copy
 * methods transfer only the fields the source's kind uses. The reset methods restore fixed
 * defaults, either for every field or just for the target group. Numeric fields are kept
 * multiplied by fixed constants on every read and write. Static helpers cover radix strings,
 * powers of two and writing a 24-byte header block.
 */
package unnamed;

public class SlotState {

   /**
    * Kinds come from this fixed four-entry table, while MODES and TARGETS are filled in the static
    * initializer; DefinitionLoader.forId is handed the table and the decoded index.
    */
   static final Interpolation[] KINDS = new Interpolation[]{Interpolation.PRIMARY, Interpolation.DEFAULT, Interpolation.SECONDARY, Interpolation.TERTIARY};
   EntityType mode;
   Interpolation kind;
   boolean flag;
   static final EntityType[] MODES;
   int offsetC;
   ActionType target;
   static final ActionType[] TARGETS;
   static final int SENTINEL_VALUE = 147;
   int amount;
   int offsetA;
   int offsetB;
   int targetBase;
   int targetKey;
   int offsetD;


   static boolean toBoolean(int value, byte dummy) {
      try {
         return value != 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.az(" + ')');
      }
   }

   void reset(byte dummy) {
      try {
         // Restores every field to the same defaults resetAll uses.
         this.mode = EntityType.DEFAULT;
         this.kind = Interpolation.DEFAULT;
         this.flag = false;
         this.target = ActionType.DEFAULT;
         this.targetKey = -2126001287;
         this.targetBase = 1502303207;
         this.offsetA = -1858000903;
         this.offsetB = 366774729;
         this.offsetC = -1256957799;
         this.offsetD = 156281219;
         this.amount = 689558257;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.az(" + ')');
      }
   }

   void copyFrom(SlotState other, int dummy) {
      try {
         if(other == this) {
            if(dummy >= -652197050) {
               throw new IllegalStateException();
            }

         } else {
            // Mode, kind and flag are always copied. The switch then runs on the newly copied
            // kind, so only that kind's fields come over and the rest keep this object's earlier
            // values.
            this.mode = other.mode;
            this.kind = other.kind;
            this.flag = other.flag;
            switch(-1494362127 * this.kind.id) {
            case 0:
               this.amount = other.amount * 1;
               break;
            case 1:
            default:
               break;
            case 2:
               this.offsetA = other.offsetA * 1;
               this.offsetB = other.offsetB * 1;
               this.offsetC = other.offsetC * 1;
               this.offsetD = other.offsetD * 1;
               break;
            case 3:
               this.target = other.target;
               this.targetKey = other.targetKey * 1;
               this.targetBase = other.targetBase * 1;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.af(" + ')');
      }
   }

   void decode(int header, BitBuffer buffer, byte dummy) {
      try {
         // bits 0-2 select the mode, bits 3-5 the kind, bit 6 the flag
         this.mode = (EntityType)DefinitionLoader.forId(MODES, header & 7, 1332157492);
         this.kind = (Interpolation)DefinitionLoader.forId(KINDS, header >> 3 & 7, -31616315);
         boolean hasFlag;
         if((header >> 6 & 1) == 1) {
            if(dummy != 2) {
               return;
            }

            hasFlag = true;
         } else {
            hasFlag = false;
         }

         this.flag = hasFlag;
         // Cases 0, 2 and 3 of the switch read one byte, three bytes, or a byte, a packed value
         // and a byte. Case 1 and any other value read nothing, so the header decides how much of
         // the buffer is consumed.
         switch(-1494362127 * this.kind.id) {
         case 0:
            this.amount = buffer.readUnsignedByte((short)2340) * -689558257;
            break;
         case 1:
         default:
            break;
         case 2:
            this.offsetA = buffer.readUnsignedByte((short)26208) * 1858000903;
            this.offsetB = buffer.readUnsignedByte((short)4087) * -366774729;
            // One byte holds two 4-bit values: for 0x5A, offsetC comes from the low nibble 10 and
            // offsetD from the high nibble 5, each then multiplied by its constant.
            int packed = buffer.readUnsignedByte((short)3941);
            this.offsetC = (packed & 15) * 1256957799;
            this.offsetD = (packed >> 4 & 15) * -156281219;
            break;
         case 3:
            // The target is picked from TARGETS by one byte, the key is read with
            // ByteBuffer.readPacked, and a final byte gives the base.
            this.target = (ActionType)DefinitionLoader.forId(TARGETS, buffer.readUnsignedByte((short)28779), -1210266373);
            this.targetKey = ByteBuffer.readPacked(buffer, -324749371) * 2126001287;
            this.targetBase = buffer.readUnsignedByte((short)17673) * -1502303207;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.ae(" + ')');
      }
   }

   void resetTarget(int dummy) {
      try {
         // Only the target group returns to defaults; mode, kind, flag, amount and offsets keep
         // their values. clearTarget, resetTargetKey and resetInstance assign the same three
         // fields.
         this.target = ActionType.DEFAULT;
         this.targetKey = -2126001287;
         this.targetBase = 1502303207;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.ab(" + ')');
      }
   }

   void clearTarget() {
      this.target = ActionType.DEFAULT;
      this.targetKey = -2126001287;
      this.targetBase = 1502303207;
   }

   void resetAll() {
      this.mode = EntityType.DEFAULT;
      this.kind = Interpolation.DEFAULT;
      this.flag = false;
      this.target = ActionType.DEFAULT;
      this.targetKey = -2126001287;
      this.targetBase = 1502303207;
      this.offsetA = -1858000903;
      this.offsetB = 366774729;
      this.offsetC = -1256957799;
      this.offsetD = 156281219;
      this.amount = 689558257;
   }

   void copyValues(SlotState other) {
      // Copying a record onto itself changes nothing; otherwise this follows the same kind-driven
      // rule as copyFrom, as does copyState.
      if(other == this) {
         ;
      } else {
         this.mode = other.mode;
         this.kind = other.kind;
         this.flag = other.flag;
         switch(-1494362127 * this.kind.id) {
         case 0:
            this.amount = other.amount * 1;
            break;
         case 1:
         default:
            break;
         case 2:
            this.offsetA = other.offsetA * 1;
            this.offsetB = other.offsetB * 1;
            this.offsetC = other.offsetC * 1;
            this.offsetD = other.offsetD * 1;
            break;
         case 3:
            this.target = other.target;
            this.targetKey = other.targetKey * 1;
            this.targetBase = other.targetBase * 1;
         }

      }
   }

   void copyState(SlotState other) {
      if(other == this) {
         ;
      } else {
         this.mode = other.mode;
         this.kind = other.kind;
         this.flag = other.flag;
         switch(-1494362127 * this.kind.id) {
         case 0:
            this.amount = other.amount * 1;
            break;
         case 1:
         default:
            break;
         case 2:
            this.offsetA = other.offsetA * 1;
            this.offsetB = other.offsetB * 1;
            this.offsetC = other.offsetC * 1;
            this.offsetD = other.offsetD * 1;
            break;
         case 3:
            this.target = other.target;
            this.targetKey = other.targetKey * 1;
            this.targetBase = other.targetBase * 1;
         }

      }
   }

   void readFrom(int header, BitBuffer buffer) {
      // Uses the same header layout and per-kind reads as decode, with bit 6 setting the flag
      // directly. Header 83 (binary 1010011) gives mode index 3, kind index 2 and flag true.
      this.mode = (EntityType)DefinitionLoader.forId(MODES, header & 7, -809198840);
      this.kind = (Interpolation)DefinitionLoader.forId(KINDS, header >> 3 & 7, -511391138);
      this.flag = (header >> 6 & 1) == 1;
      switch(-1494362127 * this.kind.id) {
      case 0:
         this.amount = buffer.readUnsignedByte((short)8946) * -689558257;
         break;
      case 1:
      default:
         break;
      case 2:
         this.offsetA = buffer.readUnsignedByte((short)20946) * 1858000903;
         this.offsetB = buffer.readUnsignedByte((short)23772) * -366774729;
         int packed = buffer.readUnsignedByte((short)32221);
         this.offsetC = (packed & 15) * 1256957799;
         this.offsetD = (packed >> 4 & 15) * -156281219;
         break;
      case 3:
         this.target = (ActionType)DefinitionLoader.forId(TARGETS, buffer.readUnsignedByte((short)3798), 1500962346);
         this.targetKey = ByteBuffer.readPacked(buffer, -324749371) * 2126001287;
         this.targetBase = buffer.readUnsignedByte((short)19978) * -1502303207;
      }

   }

   void resetTargetKey() {
      this.target = ActionType.DEFAULT;
      this.targetKey = -2126001287;
      this.targetBase = 1502303207;
   }

   public static void resetInstance(SlotState state) {
      if(state == null) {
         state.resetAll();
      }

      state.target = ActionType.DEFAULT;
      state.targetKey = -2126001287;
      state.targetBase = 1502303207;
   }

   SlotState() {
      // Only these fields get defaults here. flag, offsetB, offsetC, offsetD, targetKey and
      // targetBase stay at Java's zero or false until a reset or a copy sets them.
      this.mode = EntityType.DEFAULT;
      this.kind = Interpolation.DEFAULT;
      this.target = ActionType.DEFAULT;
      this.offsetA = -1858000903;
      this.amount = 689558257;
   }

   // with forceSign, non-negative values are written with a leading '+'
   static String toRadixString(int value, int radix, boolean forceSign, int dummy) {
      try {
         // A radix outside 2 to 36 raises IllegalArgumentException carrying the radix, which the
         // catch below wraps like any other runtime error.
         if(radix >= 2 && radix <= 36) {
            if(forceSign) {
               if(dummy >= -1875058743) {
                  throw new IllegalStateException();
               }

               // Only non-negative values with forceSign are built by hand; negatives and calls
               // without forceSign go to Integer.toString, which prefixes '-' for negatives.
               if(value >= 0) {
                  // length starts at 2, one for the '+' and one for the lowest digit, and grows by
                  // one for each further division. For 255 in radix 16 the loop runs once, giving
                  // 3.
                  int length = 2;
                  int remaining = value / radix;

                  while(remaining != 0) {
                     if(dummy >= -1875058743) {
                        throw new IllegalStateException();
                     }

                     remaining /= radix;
                     ++length;
                  }

                  char[] chars = new char[length];
                  chars[0] = 43;

                  // Digits fill from the end backwards, and digit values of 10 and up become
                  // lowercase letters. For 255 in radix 16 this writes 'f' at position 2 and 'f'
                  // at position 1, so the result is "+ff".
                  for(int pos = length - 1; pos > 0; --pos) {
                     int previous = value;
                     value /= radix;
                     int digit = previous - value * radix;
                     if(digit >= 10) {
                        chars[pos] = (char)(digit + 87);
                     } else {
                        chars[pos] = (char)(48 + digit);
                     }
                  }

                  return new String(chars);
               }

               if(dummy >= -1875058743) {
                  throw new IllegalStateException();
               }
            }

            return Integer.toString(value, radix);
         } else {
            if(radix >= 2 && dummy >= -1875058743) {
               throw new IllegalStateException();
            }

            throw new IllegalArgumentException("" + radix);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.aa(" + ')');
      }
   }

   public static void decodeInto(SlotState state, int header, BitBuffer buffer) {
      if(state == null) {
         state.clearTarget();
      } else {
         state.mode = (EntityType)DefinitionLoader.forId(MODES, header & 7, 1381179409);
         state.kind = (Interpolation)DefinitionLoader.forId(KINDS, header >> 3 & 7, 175731456);
         state.flag = (header >> 6 & 1) == 1;
         switch(-1494362127 * state.kind.id) {
         case 0:
            state.amount = buffer.readUnsignedByte((short)11487) * -689558257;
            break;
         case 1:
         default:
            break;
         case 2:
            state.offsetA = buffer.readUnsignedByte((short)17080) * 1858000903;
            state.offsetB = buffer.readUnsignedByte((short)1342) * -366774729;
            int packed = buffer.readUnsignedByte((short)19436);
            state.offsetC = (packed & 15) * 1256957799;
            state.offsetD = (packed >> 4 & 15) * -156281219;
            break;
         case 3:
            state.target = (ActionType)DefinitionLoader.forId(TARGETS, buffer.readUnsignedByte((short)29938), -2137650693);
            state.targetKey = ByteBuffer.readPacked(buffer, -324749371) * 2126001287;
            state.targetBase = buffer.readUnsignedByte((short)11308) * -1502303207;
         }

      }
   }

   public static void sendPacket(ByteBuffer buffer, int offset, int dummy) {
      try {
         // With no header file open this does nothing. Otherwise it overwrites the file's first 24
         // bytes from buffer.data starting at offset and drops any exception from seeking or
         // writing, so the caller gets no sign of failure.
         if(Settings2.headerFile != null) {
            if(dummy != -1038651980) {
               return;
            }

            try {
               Settings2.headerFile.seek(0L);
               Settings2.headerFile.write(buffer.data, offset, 24, -1523322060);
            } catch (Exception ignored) {
               ;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.ag(" + ')');
      }
   }

   // rounds up to the next power of two
   public static int nextPowerOfTwo(int value, int dummy) {
      try {
         // Decrementing first keeps exact powers unchanged: 8 becomes 7, stays 7 after the fill,
         // and returns 8, while 5 becomes 4, fills to 7 and returns 8. Zero and every negative
         // input except Integer.MIN_VALUE return 0, and inputs above 2^30 return
         // Integer.MIN_VALUE.
         --value;
         value |= value >>> 1;
         value |= value >>> 2;
         value |= value >>> 4;
         value |= value >>> 8;
         value |= value >>> 16;
         return value + 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bz.aa(" + ')');
      }
   }

   static {
      // MODES and TARGETS are fetched once, from client.entityTypes and ActionTypeList.all, when
      // the class is first initialized.
      MODES = client.entityTypes(-158713787);
      TARGETS = ActionTypeList.all(-1511394908);
   }
}
