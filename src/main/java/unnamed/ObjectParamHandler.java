/*
 * Keeps one int parameter: all four write variants emit it with OutputBuffer.writeInt, and all
 * three read variants load it with readInt. The value is held multiplied by a constant and is
 * decoded with another constant on each write. The owner block is fixed at construction. A
 * separate static handler runs script opcodes 2500 to 2506, each of which pops a widget id and
 * pushes one property of that widget onto the shared int stack.
 */
package unnamed;

public class ObjectParamHandler extends ConfigEntry {
   final ConfigBlock owner;
   /**
    * The initial value is already in the scaled stored form that the writers decode.
    */
   int value = 124079825;
   static final int TYPE_ID = 103;

   @Override
   void writeData(OutputBuffer out) {
      out.writeInt(-393988657 * this.value, -1083013539);
   }

   @Override
   void readFields(ByteBuffer buffer, int guard) {
      try {
         // Reads one int and stores it scaled; the guard parameter is not used.
         this.value = buffer.readInt((byte) 1) * -124079825;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.az(" + ')');
      }
   }

   @Override
   void writeWithFlag(OutputBuffer out, byte guard) {
      try {
         out.writeInt(-393988657 * this.value, -1083013539);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.af(" + ')');
      }
   }

   @Override
   void readState(ByteBuffer buffer) {
      this.value = buffer.readInt((byte) 1) * -124079825;
   }

   @Override
   void readSnapshot(ByteBuffer buffer) {
      this.value = buffer.readInt((byte) 1) * -124079825;
   }

   @Override
   void writeTo(OutputBuffer out) {
      out.writeInt(-393988657 * this.value, -1083013539);
   }

   @Override
   void writeCompact(OutputBuffer out) {
      out.writeInt(-393988657 * this.value, -1083013539);
   }

   ObjectParamHandler(ConfigBlock owner) {
      this.owner = owner;
   }

   // Pops a widget id and pushes one of its properties; returns 2 for unhandled opcodes.
   static int executeOpcode(int opcode, ScriptContext context, boolean isScript, int guard) {
      try {
         // The widget id is popped before the opcode is tested, so an unhandled opcode that
         // returns 2 has still used up one stack entry.
         Widget2 widget = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], (byte)89);
         if(opcode == 2500) {
            if (guard != 1804259678) {
               throw new IllegalStateException();
            }
            // Each handled opcode advances the pointer, writes one int into the slot just below it
            // and returns 1. Opcodes 2500 and 2501 push x and y, and 2502 and 2503 push width and
            // height.
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = widget.x * 744286069;
            return 1;
         } else if(2501 == opcode) {
            if (guard != 1804259678) {
               throw new IllegalStateException();
            }
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 1570844829 * widget.y;
            return 1;
         } else if(opcode == 2502) {
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = widget.width * 1115597881;
            return 1;
         } else if(2503 == opcode) {
            if (guard != 1804259678) {
               throw new IllegalStateException();
            }
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 293773697 * widget.height;
            return 1;
         } else if(opcode == 2504) {
            int[] stack = IntStack.ints;
            int slot = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
            int hiddenFlag;
            // The hidden boolean is pushed as 1 or 0.
            if (widget.hidden) {
               if (guard != 1804259678) {
                  throw new IllegalStateException();
               }
               hiddenFlag = 1;
            } else {
               hiddenFlag = 0;
            }
            stack[slot] = hiddenFlag;
            return 1;
         } else if(2505 == opcode) {
            if (guard != 1804259678) {
               throw new IllegalStateException();
            }
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = widget.groupId * -1502647899;
            return 1;
         } else if(2506 == opcode) {
            if (guard != 1804259678) {
               throw new IllegalStateException();
            }
            int result = widget.groupId * -1502647899;
            // When the group id decodes to -1, the pending table is scanned for an entry whose
            // widget id equals the upper 16 bits of this widget's id, and that entry's hash is
            // pushed instead. For example, an id of 786437 gives 786437 >> 16 = 12. If no entry
            // matches, -1 is pushed.
            if(-1 == result) {
               if (guard != 1804259678) {
                  throw new IllegalStateException();
               }
               Node5 access = GameState.instance;

               for(WidgetNodeEntry entry = (WidgetNodeEntry)access.pending.headFirst(); null != entry; entry = (WidgetNodeEntry)NodeHashTable.nextNode(access.pending)) {
                  if (guard != 1804259678) {
                     throw new IllegalStateException();
                  }
                  if(-1163656551 * widget.id >> 16 == entry.widgetId * 2023647411) {
                     result = (int)entry.hash;
                     break;
                  }
               }
            }

            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = result;
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ip.bx(" + ')');
      }
   }
}
