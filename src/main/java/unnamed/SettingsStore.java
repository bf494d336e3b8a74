package unnamed;

import java.util.HashMap;

public class SettingsStore {

    final HashMap longValues;
    final HashMap booleanValues;
    final HashMap stringValues;
    final HashMap intValues = new HashMap();
    static final int BASE_OFFSET = 1000;
    static FixedPoint sharedHolder;

    void clearAll() {
        this.intValues.clear();
        this.longValues.clear();
        this.booleanValues.clear();
        this.stringValues.clear();
    }

    void putLongFromText(String key, String text, int guard) {
      try {
         long parsed = 0L;

         try {
            parsed = Long.parseLong(text);
         } catch (NumberFormatException e) {
            ;
         }

         this.longValues.put(key, Long.valueOf(parsed));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ae(" + ')');
      }
   }

    public static Boolean findBoolean(SettingsStore store, String key, int guard) {
      if(store == null) {
         store.getBooleanChecked(key, guard);
      }

      try {
         return (Boolean)store.booleanValues.get(key);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aa(" + ')');
      }
   }

    void putIntValue(String key, int value, int guard) {
      try {
         this.intValues.put(key, Integer.valueOf(value));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.af(" + ')');
      }
   }

    long getLongOrDefault(String key) {
      Long value = (Long)this.longValues.get(key);
      return value == null?-1L:value.longValue();
   }

    void storeBooleanFlagged(String key, String textValue, short guard) {
      try {
         int intFlag = -1;

         try {
            intFlag = Integer.parseInt(textValue);
         } catch (NumberFormatException e) {
            ;
         }

         switch(intFlag) {
         case 0:
            this.booleanValues.put(key, Boolean.valueOf(false));
            return;
         case 1:
            this.booleanValues.put(key, Boolean.valueOf(true));
            return;
         default:
            this.booleanValues.put(key, (Object)null);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ab(" + ')');
      }
   }

    void putStringValue(String key, String value, int guard) {
      try {
         this.stringValues.put(key, value);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ag(" + ')');
      }
   }

    int getIntValueChecked(String key, int guard) {
      try {
         Integer value = (Integer)this.intValues.get(key);
         int result;
         if(value == null) {
            if(guard <= 578907746) {
               throw new IllegalStateException();
            }

            result = -1;
         } else {
            result = value.intValue();
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.as(" + ')');
      }
   }

    void storeBoolean(String key, String textValue) {
      int intFlag = -1;

      try {
         intFlag = Integer.parseInt(textValue);
      } catch (NumberFormatException e) {
         ;
      }

      switch(intFlag) {
      case 0:
         this.booleanValues.put(key, Boolean.valueOf(false));
         break;
      case 1:
         this.booleanValues.put(key, Boolean.valueOf(true));
         break;
      default:
         this.booleanValues.put(key, (Object)null);
      }

   }

    public SettingsStore() {
      this.longValues = new HashMap();
      this.booleanValues = new HashMap();
      this.stringValues = new HashMap();
   }

    void clearAllStores(int guard) {
      try {
         this.intValues.clear();
         this.longValues.clear();
         this.booleanValues.clear();
         this.stringValues.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ao(" + ')');
      }
   }

    void setIntValue(String key, int value) {
      this.intValues.put(key, Integer.valueOf(value));
   }

    void setIntEntry(String key, int value) {
      this.intValues.put(key, Integer.valueOf(value));
   }

    void putLongValue(String key, String textValue) {
      long longValue = 0L;

      try {
         longValue = Long.parseLong(textValue);
      } catch (NumberFormatException e) {
         ;
      }

      this.longValues.put(key, Long.valueOf(longValue));
   }

    void setLongValue(String key, String textValue) {
      long longValue = 0L;

      try {
         longValue = Long.parseLong(textValue);
      } catch (NumberFormatException e) {
         ;
      }

      this.longValues.put(key, Long.valueOf(longValue));
   }

    void clearEverything() {
      this.intValues.clear();
      this.longValues.clear();
      this.booleanValues.clear();
      this.stringValues.clear();
   }

    public static int computeHash(CharSequence text, int guard) {
      try {
         int length = text.length();
         int hash = '\u0000';

         for(int index = 0; index < length; ++index) {
            hash = hash * 31 + RegistryKey.encodeChar(text.charAt(index), (byte)-41);
         }

         return hash;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ao(" + ')');
      }
   }

    void storeBooleanText(String key, String textValue) {
      int intFlag = -1;

      try {
         intFlag = Integer.parseInt(textValue);
      } catch (NumberFormatException e) {
         ;
      }

      switch(intFlag) {
      case 0:
         this.booleanValues.put(key, Boolean.valueOf(false));
         break;
      case 1:
         this.booleanValues.put(key, Boolean.valueOf(true));
         break;
      default:
         this.booleanValues.put(key, (Object)null);
      }

   }

    void setStringValue(String key, String value) {
      this.stringValues.put(key, value);
   }

    void setStringEntry(String key, String value) {
      this.stringValues.put(key, value);
   }

    public static long getLongStatic(SettingsStore store, String key, byte guard) {
      if(store == null) {
         return store.getLongChecked(key, guard);
      }

      try {
         Long value = (Long)store.longValues.get(key);
         return value == null?-1L:value.longValue();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ax(" + ')');
      }
   }

    void putIntFromText(String key, String textValue) {
      int parsedValue = 0;

      try {
         parsedValue = Integer.parseInt(textValue);
      } catch (NumberFormatException e) {
         ;
      }

      this.intValues.put(key, Integer.valueOf(parsedValue));
   }

    public static void storeBooleanOn(SettingsStore store, String key, String textValue) {
      if(store == null) {
         store.setStringValue(key, key);
      } else {
         int intFlag = -1;

         try {
            intFlag = Integer.parseInt(textValue);
         } catch (NumberFormatException e) {
            ;
         }

         switch(intFlag) {
         case 0:
            store.booleanValues.put(key, Boolean.valueOf(false));
            return;
         case 1:
            store.booleanValues.put(key, Boolean.valueOf(true));
            return;
         default:
            store.booleanValues.put(key, (Object)null);
         }
      }
   }

    void setStringCopy(String key, String value) {
      this.stringValues.put(key, value);
   }

    int getIntOrMinusOne(String key) {
      Integer value = (Integer)this.intValues.get(key);
      return value == null?-1:value.intValue();
   }

    long readLong(String key) {
      Long value = (Long)this.longValues.get(key);
      return value == null?-1L:value.longValue();
   }

    long fetchLong(String key) {
      Long value = (Long)this.longValues.get(key);
      return value == null?-1L:value.longValue();
   }

    long peekLong(String key) {
      Long value = (Long)this.longValues.get(key);
      return value == null?-1L:value.longValue();
   }

    long lookupLong(String key) {
      Long value = (Long)this.longValues.get(key);
      return value == null?-1L:value.longValue();
   }

    String getString(String key) {
      return (String)this.stringValues.get(key);
   }

    String fetchString(String key) {
      return (String)this.stringValues.get(key);
   }

    String readString(String key) {
      return (String)this.stringValues.get(key);
   }

    public static void storeBooleanIn(SettingsStore store, String key, String textValue) {
      if(store == null) {
         store.setStringEntry(key, key);
      } else {
         int intFlag = -1;

         try {
            intFlag = Integer.parseInt(textValue);
         } catch (NumberFormatException e) {
            ;
         }

         switch(intFlag) {
         case 0:
            store.booleanValues.put(key, Boolean.valueOf(false));
            return;
         case 1:
            store.booleanValues.put(key, Boolean.valueOf(true));
            return;
         default:
            store.booleanValues.put(key, (Object)null);
         }
      }
   }

    Boolean getBoolean(String key) {
      return (Boolean)this.booleanValues.get(key);
   }

    void setIntDirect(String key, int value) {
      this.intValues.put(key, Integer.valueOf(value));
   }

    String getStringChecked(String key, int guard) {
      try {
         return (String)this.stringValues.get(key);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ac(" + ')');
      }
   }

    void clearAllMaps() {
      this.intValues.clear();
      this.longValues.clear();
      this.booleanValues.clear();
      this.stringValues.clear();
   }

    public static void clearStoresOf(SettingsStore store) {
      store.intValues.clear();
      store.longValues.clear();
      store.booleanValues.clear();
      store.stringValues.clear();
   }

    void putIntFromTextChecked(String key, String textValue, int guard) {
      try {
         int parsed = 0;

         try {
            parsed = Integer.parseInt(textValue);
         } catch (NumberFormatException e) {
            ;
         }

         this.intValues.put(key, Integer.valueOf(parsed));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.az(" + ')');
      }
   }

    // Runs widget opcodes 1300-1355; opcodes from 2000 up act on a widget whose id is popped from the int stack.
    static int executeInstruction(int intParam, ScriptContext scriptContext, boolean primary, byte guard) {
      try {
         boolean hasTarget = true;
         Widget2 widget;
         if(intParam >= 2000) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            intParam -= BASE_OFFSET;
            widget = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371], (byte)80);
            hasTarget = false;
         } else {
            if(primary) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               widget = DefaultWidget.viewState;
            } else {
               widget = DefaultWidget.activeWidget;
            }
         }

         if(intParam == 1300) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            int bufferedValue = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] - 1;
            if(bufferedValue >= 0) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               if(bufferedValue < 32) {
                  widget.setOption(bufferedValue, Camera.resolveText((String)IntStack.objects[(IntStack.stringCount -= 1222866659) * 1375698635], Node4.textMode(-2032868552), FontRegistry.textContext, FontRegistry.textSettings, (byte)0), (byte)-94);
                  return 1;
               }

               if(guard == 2) {
                  throw new IllegalStateException();
               }
            }

            IntStack.stringCount -= 1222866659;
            return 1;
         } else if(1301 == intParam) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            ScriptState.stackPointer -= 240082458;
            int groupId = IntStack.ints[ScriptState.stackPointer * -324749371];
            int childId = IntStack.ints[-324749371 * ScriptState.stackPointer + 1];
            widget.parent = GroupCache.findEntryStatic(GameState.instance, groupId, childId, (byte)-4);
            return 1;
         } else if(intParam == 1302) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            boolean flipFlag;
            Widget2 flagTarget;
            label238: {
               flagTarget = widget;

               if(IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  flipFlag = true;
                  break label238;
               }

               flipFlag = false;
            }

            flagTarget.primaryFlag = flipFlag;
            return 1;
         } else if(intParam == 1303) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            widget.primaryValue = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] * 230129403;
            return 1;
         } else if(intParam == 1304) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            widget.secondaryValue = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] * -2074329479;
            return 1;
         } else if(intParam == 1305) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            widget.opBase = Camera.resolveText((String)IntStack.objects[(IntStack.stringCount -= 1222866659) * 1375698635], Node4.textMode(-1357449656), FontRegistry.textContext, FontRegistry.textSettings, (byte)0);
            return 1;
         } else if(intParam == 1306) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            widget.targetText = Camera.resolveText((String)IntStack.objects[(IntStack.stringCount -= 1222866659) * 1375698635], Node4.textMode(-860122174), FontRegistry.textContext, FontRegistry.textSettings, (byte)0);
            return 1;
         } else if(1307 == intParam) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            widget.actions = null;
            widget.subActions = (String[][])null;
            return 1;
         } else if(1308 == intParam) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            boolean shouldFlag;
            Widget2 flagTarget;
            label200: {
               flagTarget = widget;

               if(IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] == 1) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  shouldFlag = true;
                  break label200;
               }

               shouldFlag = false;
            }

            flagTarget.secondaryFlag = shouldFlag;
            return 1;
         } else if(1309 == intParam) {
            ScriptState.stackPointer -= 120041229;
            return 1;
         } else if(intParam == 1310) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            int buffered = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] - 1;
            if(buffered >= 0) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               if(buffered <= 9) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }
                  
                  if(widget.subActions != null) {
                     widget.subActions[buffered] = null;
                     return 1;
                  }
               }
            }

            return 1;
         } else if(intParam == 1311) {
            int subIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] - 1;
            int optionIndex = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] - 1;
            if(optionIndex >= 0) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               if(optionIndex <= 9) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  if(subIndex >= 0) {
                     widget.setSubOption(optionIndex, subIndex, Camera.resolveText((String)IntStack.objects[(IntStack.stringCount -= 1222866659) * 1375698635], Node4.textMode(-77610910), FontRegistry.textContext, FontRegistry.textSettings, (byte)0), -512976453);
                     return 1;
                  }
               }
            }

            throw new RuntimeException();
         } else if(intParam == 1312) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            int slot = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            if(slot == -1) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               widget.targetOptionIndex = 695305012;
            } else if(slot >= 1) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               if(slot <= 32) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  widget.targetOptionIndex = 173826253 * (slot - 1);
               }
            }

            return 1;
         } else if(1350 == intParam) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            byte[] keys = null;
            byte[] values = null;
            int pairIndex;
            if(hasTarget) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               ScriptState.stackPointer -= 1200412290;

               // Up to five key/value pairs; a negative entry ends the list.
               for(pairIndex = 0; pairIndex < 10; pairIndex += 2) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  if(IntStack.ints[ScriptState.stackPointer * -324749371 + pairIndex] < 0) {
                     if(guard == 2) {
                        throw new IllegalStateException();
                     }

                     break;
                  }
               }

               if(pairIndex > 0) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  keys = new byte[pairIndex / 2];
                  values = new byte[pairIndex / 2];

                  for(pairIndex -= 2; pairIndex >= 0; pairIndex -= 2) {
                     keys[pairIndex / 2] = (byte)IntStack.ints[ScriptState.stackPointer * -324749371 + pairIndex];
                     values[pairIndex / 2] = (byte)IntStack.ints[1 + (ScriptState.stackPointer * -324749371 + pairIndex)];
                  }
               }
            } else {
               ScriptState.stackPointer -= 240082458;
               keys = new byte[]{(byte)IntStack.ints[ScriptState.stackPointer * -324749371]};
               values = new byte[]{(byte)IntStack.ints[ScriptState.stackPointer * -324749371 + 1]};
            }

            int slot = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371] - 1;
            if(slot >= 0) {
               if(slot <= 9) {
                  WorkerHolder.setKeys(widget, slot, keys, values, (byte)-74);
                  return 1;
               }

               if(guard == 2) {
                  throw new IllegalStateException();
               }
            }

            throw new RuntimeException();
         } else if(intParam == 1351) {
            ScriptState.stackPointer -= 240082458;
            int slotIndex = 10;
            byte[] keyCodes = new byte[]{(byte)IntStack.ints[-324749371 * ScriptState.stackPointer]};
            byte[] keyValues = new byte[]{(byte)IntStack.ints[ScriptState.stackPointer * -324749371 + 1]};
            WorkerHolder.setKeys(widget, slotIndex, keyCodes, keyValues, (byte)-7);
            return 1;
         } else if(1352 == intParam) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            ScriptState.stackPointer -= 360123687;
            int colorIndex = IntStack.ints[ScriptState.stackPointer * -324749371] - 1;
            int xCoord = IntStack.ints[1 + ScriptState.stackPointer * -324749371];
            int yCoord = IntStack.ints[-324749371 * ScriptState.stackPointer + 2];
            if(colorIndex >= 0) {
               if(colorIndex <= 9) {
                  FlagGrid.storeLocation(widget, colorIndex, xCoord, yCoord, 2090793764);
                  return 1;
               }

               if(guard == 2) {
                  throw new IllegalStateException();
               }
            }

            throw new RuntimeException();
         } else if(1353 == intParam) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            int slotIndex = 10;
            int xCoord = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            int yCoord = IntStack.ints[(ScriptState.stackPointer -= 120041229) * -324749371];
            FlagGrid.storeLocation(widget, slotIndex, xCoord, yCoord, 1253285194);
            return 1;
         } else if(intParam == 1354) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            ScriptState.stackPointer -= 120041229;
            int slot = IntStack.ints[ScriptState.stackPointer * -324749371] - 1;
            if(slot >= 0) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               if(slot <= 9) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  WidgetSlots.clearSlot(widget, slot, 2052530156);
                  return 1;
               }

               if(guard == 2) {
                  throw new IllegalStateException();
               }
            }

            throw new RuntimeException();
         } else if(intParam == 1355) {
            WidgetSlots.clearSlot(widget, 10, 2105626186);
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ad(" + ')');
      }
   }

    long getLongChecked(String key, byte guard) {
      try {
         Long value = (Long)this.longValues.get(key);
         return value == null?-1L:value.longValue();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.ax(" + ')');
      }
   }

    Boolean getBooleanChecked(String key, int guard) {
      try {
         return (Boolean)this.booleanValues.get(key);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qi.aa(" + ')');
      }
   }

    String readBoolean(String key) {
      return (String)this.stringValues.get(key);
   }
}
