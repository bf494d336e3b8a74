/*
 * Sorts ObjectNode values by subtracting their ObjectNode.getSortKey results, and also holds three
 * static routines that work on shared global client state. executeScriptOp runs widget-tree script
 * instructions. It pops arguments from IntStack.ints through ScriptState.stackPointer, then
 * creates, copies, links or searches Widget2 entries in the flat children arrays that
 * GroupCache.lookupGroupStatic returns, and ends by pushing an int, handing a widget to
 * client.setScriptResult, or only changing the tree. The current widget it reads and replaces
 * lives in DefaultWidget.viewState or DefaultWidget.activeWidget, so an op that creates a widget
 * changes what the following ops act on. renderSceneEntities walks the npcs listed in
 * client.playerUpdater, drawing minimap markers or setting CameraOffset, while getSortTypes
 * returns a new SortType array; several methods rethrow a RuntimeException through
 * ErrorWrapper.wrap with a short label.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.util.Comparator;

/**
 * Orders ObjectNode values by the difference of their sort keys, so a negative result puts first
 * before second; because it implements the raw Comparator, callers pass untyped objects and each
 * one is cast to ObjectNode when used.
 */
public class WidgetComparator implements Comparator {
   public static final int DEFAULT_CAPACITY = 16;
   static final String arrayValuesKey = "arrayValues";
   static final int SPECIAL_MARKER = 13;

   /**
    * Subtracts the second key from the first: keys 3 and 7 give -4, so first sorts earlier, and
    * equal keys give 0. The body is the same as compareByRank and compareWithSeed.
    */
   int compareByOrder(ObjectNode first, ObjectNode second) {
      int firstKey = ObjectNode.getSortKey(first, 1727743530);
      int secondKey = ObjectNode.getSortKey(second, 1727743530);
      return firstKey - secondKey;
   }

   public static boolean safeEquals(WidgetComparator comparator, Object other) {
      if (null == comparator) {
         return comparator.defaultEquals(other);
      } else {
         // Reaches Object.equals through the private helper, so the answer is reference identity:
         // true only when other is this same comparator instance.
         return comparator.superEquals(other);
      }
   }

   /**
    * Keeps Object's identity equality; a RuntimeException from the call is rethrown through
    * ErrorWrapper.wrap with the label gd.equals() attached.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gd.equals(" + ')');
      }
   }

   /**
    * Both arguments are cast to ObjectNode, so any other type raises ClassCastException, which as
    * a RuntimeException is caught and rethrown through ErrorWrapper.wrap with the gd.compare()
    * label.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareWithSeed((ObjectNode)first, (ObjectNode)second, -1506650830);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gd.compare(" + ')');
      }
   }

   /**
    * Plain identity check, and unlike equals it does not wrap exceptions.
    */
   public boolean objectEquals(Object other) {
      return super.equals(other);
   }

   /**
    * compareWithSeed does not read its third argument, so this gives the same ordering as compare
    * and compareDescending: ascending by sort key.
    */
   public int compareAscending(Object first, Object second) {
      return this.compareWithSeed((ObjectNode)first, (ObjectNode)second, -566270256);
   }

   /**
    * Returns the same value as compareAscending, since compareWithSeed ignores the seed; a smaller
    * first key still gives a negative result.
    */
   public int compareDescending(Object first, Object second) {
      return this.compareWithSeed((ObjectNode)first, (ObjectNode)second, -858395083);
   }

   /**
    * Package-private and empty, so only code in package unnamed can create instances; the class
    * holds no per-instance state.
    */
   WidgetComparator() {
   }

   /**
    * Same body as compareByOrder: keys 10 and 4 give 6, which places second before first.
    */
   int compareByRank(ObjectNode first, ObjectNode second) {
      int firstKey = ObjectNode.getSortKey(first, 1727743530);
      int secondKey = ObjectNode.getSortKey(second, 1727743530);
      return firstKey - secondKey;
   }

   public static void handleWindowEvent(Component2 component, WindowEvent event) {
      if (null == component) {
         component.close();
      }

   }

   // Runs one widget script instruction; returns 1 when it was handled here, 2 otherwise.
   static int executeScriptOp(int instruction, ScriptContext scriptContext, boolean useViewState, byte guard) {
      // A guard of 12 makes each guarded path throw IllegalStateException, and in 100 that happens
      // before any stack change. Any other guard value lets the instruction run. useViewState
      // picks which static holds the current widget, for reads and writes alike:
      // DefaultWidget.viewState when true, DefaultWidget.activeWidget when false.
      try {
         // Several branches reuse this as the looked-up group in the create ops, or as the widget
         // finally handed to client.setScriptResult by the search ops.
         Widget2 group;
         // Set from the fourth value popped by op 100 and passed on to ActionType.apply; any
         // nonzero value counts as true.
         boolean storeAsSecondaryFlag;
         if (instruction == 100) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            // Pops four ints at once. The step is four times the -120041229 single-pop step used
            // by op 102, and the four values are read upward from the lowered pointer, so groupId
            // was pushed first and the flag last.
            ScriptState.stackPointer += -480164916;
            int groupId = IntStack.ints[-324749371 * ScriptState.stackPointer];
            int widgetType = IntStack.ints[-324749371 * ScriptState.stackPointer + 1];
            int targetSlot = IntStack.ints[ScriptState.stackPointer * -324749371 + 2];
            if (IntStack.ints[ScriptState.stackPointer * -324749371 + 3] != 0) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               storeAsSecondaryFlag = true;
            } else {
               storeAsSecondaryFlag = false;
            }

            // A negative slot is refused before the group is even fetched, so the tree is left
            // unchanged.
            if (targetSlot < 0) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            group = GroupCache.lookupGroupStatic(GameState.instance, groupId, (byte) 69);
            // The group must be a container; any other kind throws before ActionType.apply runs or
            // children is touched.
            if (-1510882375 * group.kind != Widget2.KIND_CONTAINER) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            // Runs before the new widget exists, using the slot and flag from the script. The
            // store into group.children comes afterwards, so a slot past the end of the array as
            // it stands after this call throws ArrayIndexOutOfBoundsException there, and the outer
            // catch wraps it.
            ActionType.apply(group, targetSlot, storeAsSecondaryFlag, scriptContext, -638889179);
            Widget2 newWidget = new Widget2();
            // The popped type is stored through the 685068937 multiplier, the same one ops 106 and
            // 107 use for kind; every kind test in this method reads it back times -1510882375.
            newWidget.kind = widgetType * 685068937;
            // One expression sets both fields from group.id: id takes it unchanged, and groupId
            // stores that value times 498391781. Later lookups read groupId times -1502647899.
            newWidget.groupId = (newWidget.id = 1 * group.id) * 498391781;
            // childKey records the slot the widget occupies, which the sibling and child searches
            // in ops 206 to 221 start from or compare against.
            newWidget.childKey = -1612510305 * targetSlot;
            // Every widget built from scratch here, in ops 100, 106 and 107, is flagged cloned.
            // The copy in op 105 keeps whatever Widget2's copy constructor sets.
            newWidget.cloned = true;
            // A popped type of 12 gets listeners registered through LocRenderer before the widget
            // is placed in the tree.
            if (12 == widgetType) {
               LocRenderer.registerListeners(newWidget, 1913412174);
            }

            // Overwrites whatever sat in that slot; the new widget then becomes the current widget
            // for the ops that follow.
            group.children[targetSlot] = newWidget;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               DefaultWidget.viewState = newWidget;
            } else {
               DefaultWidget.activeWidget = newWidget;
            }

            return 1;
         }

         // Links the current widget with its own group through Node2.link; the group is found from
         // the widget's id field, and nothing is popped or pushed.
         if (instruction == 101) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = target;
            group = GroupCache.lookupGroupStatic(GameState.instance, targetWidget.id * -1163656551, (byte) 38);
            Node2.link(targetWidget, group, (byte) -121);
            return 1;
         }

         // Pops one group id and drops all of that group's children by nulling the array; ops 208
         // and 218 to 221 test for a null array and push 0 instead of scanning.
         if (102 == instruction) {
            ScriptState.stackPointer += -120041229;
            int groupId = IntStack.ints[-324749371 * ScriptState.stackPointer];
            group = GroupCache.lookupGroupStatic(GameState.instance, groupId, (byte) 36);
            group.children = null;
            return 1;
         }

         if (105 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            // Pops three ints, three single-pop steps at once: groupId was pushed first, then the
            // source slot, then the target slot.
            ScriptState.stackPointer += -360123687;
            int groupId = IntStack.ints[-324749371 * ScriptState.stackPointer];
            int sourceSlot = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
            int targetSlot = IntStack.ints[2 + -324749371 * ScriptState.stackPointer];
            group = GroupCache.lookupGroupStatic(GameState.instance, groupId, (byte) 82);
            // Both lookups run before any validation. The checks after them throw, in this order,
            // for a null group, a negative source slot, a missing source, or a source that is
            // itself a container.
            Widget2 sourceWidget = GroupCache.findEntryStatic(GameState.instance, groupId, sourceSlot, (byte) -111);
            if (null == group) {
               throw new RuntimeException("");
            }

            if (sourceSlot < 0) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            if (null == sourceWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            if (Widget2.KIND_CONTAINER == -1510882375 * sourceWidget.kind) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            // Always passes true as the flag, unlike op 100, which takes the flag from the stack.
            ActionType.apply(group, targetSlot, true, scriptContext, -2009486689);
            // When the source has a parent (parentFile not -1), that parent gets a child inserted
            // at the target slot before the copy is made.
            if (653784551*sourceWidget.parentFile != -1) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               Widget2 parentWidget = GroupCache.findEntryStatic(GameState.instance, groupId, 653784551 * sourceWidget.parentFile, (byte) -55);
               Alphabet.insertChild(parentWidget, targetSlot, 427421377);
            }

            // Built by Widget2's copy constructor from the source widget; only childKey is
            // reassigned here, to the target slot.
            Widget2 newWidget = new Widget2(sourceWidget);
            newWidget.childKey = -1612510305 * targetSlot;
            // Registration depends on the source's kind being KIND_TEXT_INPUT, not on a popped
            // type as in ops 100, 106 and 107.
            if (-1510882375 * sourceWidget.kind == Widget2.KIND_TEXT_INPUT) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               LocRenderer.registerListeners(newWidget, 2035816772);
            }

            // The copy goes into the group that the popped groupId named, at the target slot, and
            // then becomes the current widget.
            group.children[targetSlot] = newWidget;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               DefaultWidget.viewState = newWidget;
            } else {
               DefaultWidget.activeWidget = newWidget;
            }

            return 1;
         }

         if (106 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            // Pops two ints: the widget type, pushed first, and the target slot.
            ScriptState.stackPointer += -240082458;
            int widgetType = IntStack.ints[-324749371 * ScriptState.stackPointer];
            int targetSlot = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            // Needs a current widget; without one the op throws and nothing changes.
            if (null == sourceWidget) {
               throw new RuntimeException("");
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, sourceWidget.groupId * -1502647899, (byte) 81);
            // Both the current widget and its group must be containers; if either is not, the op
            // throws before any change.
            if (-1510882375 * sourceWidget.kind != Widget2.KIND_CONTAINER) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            if (Widget2.KIND_CONTAINER != -1510882375 * parentGroup.kind) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            ActionType.apply(parentGroup, targetSlot, true, scriptContext, -1208316653);
            // The current widget becomes the parent: it gets a child inserted at the target slot,
            // and the new widget's parentFile is derived from its childKey below.
            Alphabet.insertChild(sourceWidget, targetSlot, 427421377);
            Widget2 newWidget = new Widget2();
            newWidget.kind = 685068937 * widgetType;
            newWidget.groupId = (newWidget.id = 1 * parentGroup.id) * 498391781;
            // parentFile is set from the parent's childKey through -355527991. Ops 208, 220 and
            // 221 find children by comparing parentFile times 653784551 with childKey times
            // 63131743.
            newWidget.parentFile = -355527991 * sourceWidget.childKey;
            newWidget.childKey = targetSlot * -1612510305;
            newWidget.cloned = true;
            if (12 == widgetType) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               LocRenderer.registerListeners(newWidget, 2036539711);
            }

            // Stored in the group's flat children array, not inside the parent widget; the parent
            // link lives only in parentFile.
            parentGroup.children[targetSlot] = newWidget;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               DefaultWidget.viewState = newWidget;
            } else {
               DefaultWidget.activeWidget = newWidget;
            }

            return 1;
         }

         // Like op 106, except the new widget goes under the current widget's parent, so it ends
         // up as a sibling of the current widget.
         if (107 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            ScriptState.stackPointer += -240082458;
            int widgetType = IntStack.ints[-324749371 * ScriptState.stackPointer];
            int targetSlot = IntStack.ints[1 + ScriptState.stackPointer * -324749371];
            Widget2 target;
            if (useViewState) {
               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = target;
            if (null == targetWidget) {
               throw new RuntimeException("");
            }

            // The parent is looked up from the current widget's groupId and parentFile, and its
            // group from the parent's groupId; both must be containers.
            Widget2 parentWidget = GroupCache.findEntryStatic(GameState.instance, targetWidget.groupId * -1502647899, targetWidget.parentFile * 653784551, (byte) -43);
            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * parentWidget.groupId, (byte) 87);
            if (parentWidget.kind * -1510882375 != Widget2.KIND_CONTAINER) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            if (Widget2.KIND_CONTAINER != -1510882375 * parentGroup.kind) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            ActionType.apply(parentGroup, targetSlot, true, scriptContext, -928596172);
            Alphabet.insertChild(parentWidget, targetSlot, 427421377);
            Widget2 newWidget = new Widget2();
            newWidget.kind = widgetType * 685068937;
            newWidget.groupId = (newWidget.id = 1 * parentGroup.id) * 498391781;
            newWidget.parentFile = -355527991 * parentWidget.childKey;
            newWidget.childKey = -1612510305 * targetSlot;
            newWidget.cloned = true;
            if (widgetType == 12) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               LocRenderer.registerListeners(newWidget, 1934338583);
            }

            parentGroup.children[targetSlot] = newWidget;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               DefaultWidget.viewState = newWidget;
            } else {
               DefaultWidget.activeWidget = newWidget;
            }

            return 1;
         }

         // Pops a group id and a child id. A child id of -1 skips the lookup and gives a null
         // result.
         if (instruction == 200) {
            ScriptState.stackPointer += -240082458;
            int groupId = IntStack.ints[-324749371 * ScriptState.stackPointer];
            int widgetType = IntStack.ints[ScriptState.stackPointer * -324749371 + 1];
            Widget2 entry;
            if (widgetType != -1) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               entry = GroupCache.findEntryStatic(GameState.instance, groupId, widgetType, (byte) -95);
            } else {
               entry = null;
            }

            Widget2 result = entry;
            // The widget is handed to client.setScriptResult along with the same useViewState
            // flag, rather than pushed on the int stack.
            client.setScriptResult(result, useViewState, 2004250802);
            return 1;
         }

         // Pops one group id; the group widget itself becomes the result.
         if (instruction == 201) {
            ScriptState.stackPointer += -120041229;
            int groupId = IntStack.ints[-324749371 * ScriptState.stackPointer];
            Widget2 targetGroup = GroupCache.lookupGroupStatic(GameState.instance, groupId, (byte) 127);
            client.setScriptResult(targetGroup, useViewState, 2040822688);
            return 1;
         }

         // The result is the current widget's parent, found through its groupId and parentFile, or
         // null when there is no current widget; nothing is popped.
         if (instruction == 204) {
            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = target;
            Widget2 parent;
            if (null != targetWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               parent = GroupCache.findEntryStatic(GameState.instance, targetWidget.groupId * -1502647899, 653784551 * targetWidget.parentFile, (byte) -84);
            } else {
               parent = null;
            }

            Widget2 result = parent;
            client.setScriptResult(result, useViewState, 432407076);
            return 1;
         }

         // The result is the group the current widget belongs to, or null when there is no current
         // widget.
         if (205 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            Widget2 parentGroup;
            if (sourceWidget != null) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               parentGroup = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * sourceWidget.groupId, (byte) 61);
            } else {
               parentGroup = null;
            }

            Widget2 result = parentGroup;
            client.setScriptResult(result, useViewState, -388685280);
            return 1;
         }

         // Finds the next sibling: the first non-null child after the current one in array order
         // that has the same parentFile.
         if (206 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = target;
            if (null == targetWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               // Pushes 0. The pointer moves up by the reverse of the single-pop step and the
               // value goes into the slot just below the new top; no widget result is set on this
               // path.
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            // A childKey of -1 gives no position to scan from, so 0 is pushed the same way.
            if (63131743 * targetWidget.childKey == -1) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, targetWidget.groupId * -1502647899, (byte) 120);
            group = null;

            // Example: when childKey times 63131743 is 3 and there are eight children, indexes 4
            // to 7 are checked. Candidates with a different parentFile are skipped, and if none
            // matches, the result stays null.
            for (int index = 1 + targetWidget.childKey * 63131743; index < parentGroup.children.length; ++index) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               Widget2 candidate = parentGroup.children[index];
               if (null == candidate) {
                  if (guard == 12) {
                     throw new IllegalStateException();
                  }
               } else if (653784551*candidate.parentFile == 653784551 * targetWidget.parentFile) {
                  if (guard == 12) {
                     throw new IllegalStateException();
                  }

                  group = candidate;
                  break;
               }
            }

            // When the scan finds nothing, a null result goes to setScriptResult, unlike the early
            // exits above, which push 0.
            client.setScriptResult(group, useViewState, 2135693016);
            return 1;
         }

         // Finds the previous sibling, scanning downward from the slot just before the current
         // one.
         if (207 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = target;
            if (targetWidget == null) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            if (targetWidget.childKey*63131743 == -1) {
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            Widget2 sourceGroup = GroupCache.lookupGroupStatic(GameState.instance, targetWidget.groupId * -1502647899, (byte) 90);
            group = null;

            // Example: a childKey of 3 checks indexes 2, 1 and 0, so the nearest earlier sibling
            // wins; a childKey of 0 checks nothing and gives null.
            for (int index = targetWidget.childKey*63131743 - 1; index >= 0; --index) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               Widget2 candidate = sourceGroup.children[index];
               if (candidate == null) {
                  if (guard == 12) {
                     throw new IllegalStateException();
                  }
               } else if (653784551*targetWidget.parentFile == candidate.parentFile * 653784551) {
                  if (guard == 12) {
                     throw new IllegalStateException();
                  }

                  group = candidate;
                  break;
               }
            }

            client.setScriptResult(group, useViewState, 243307377);
            return 1;
         }

         // Counts the current container's children: the entries of its group whose parentFile
         // matches the container's childKey.
         if (208 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            if (null == sourceWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            // A missing widget, a non-container, or a group with no children array each push 0.
            if (sourceWidget.kind * -1510882375 != Widget2.KIND_CONTAINER) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * sourceWidget.groupId, (byte) 57);
            if (parentGroup.children == null) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            int childCount = 0;

            // The whole array is scanned and every match is counted, so the pushed value is the
            // number of direct children, not a position.
            for (int index = 0; index < parentGroup.children.length; ++index) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               Widget2 candidate = parentGroup.children[index];
               if (null == candidate) {
                  if (guard == 12) {
                     throw new IllegalStateException();
                  }
               } else if (653784551*candidate.parentFile == sourceWidget.childKey*63131743) {
                  if (guard == 12) {
                     throw new IllegalStateException();
                  }

                  ++childCount;
               }
            }

            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = childCount;
            return 1;
         }

         // Pushes the current widget's parentFile value, or -1 when there is no current widget.
         if (instruction == 209) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            int[] ints = IntStack.ints;
            // The pointer is advanced and the index saved before the value is chosen, so the write
            // below lands in the newly pushed slot.
            int resultIndex = (ScriptState.stackPointer += 120041229) * -324749371 - 1;
            int parentSlot;
            if (sourceWidget != null) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               parentSlot = sourceWidget.parentFile*653784551;
            } else {
               parentSlot = -1;
            }

            ints[resultIndex] = parentSlot;
            return 1;
         }

         // Searches a group for the first child whose param values match. It pops, in order, the
         // second value, the first value, the second param id, the first param id and finally the
         // group id, so the script pushes them in the reverse order.
         if (instruction == 210) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            int secondValueRaw = IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371];
            int firstValueRaw = IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371];
            // Raw ints are boxed by ValueBoxer so they can be compared with equals against
            // getParamValue results.
            Object secondValue = ValueBoxer.boxValue(secondValueRaw, -198268369);
            int secondParamId = IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371];
            Object firstValue = ValueBoxer.boxValue(firstValueRaw, 1661529524);
            int firstParamId = IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371];
            // Each param id's type supplies a decoded default, which is passed to getParamValue
            // along with the id.
            Object firstDefault = ObjectFactory.typeFor(firstParamId, (byte) -53).decode((byte) 5);
            Object secondDefault = null;
            // A negative second param id turns off the second test, and its default stays null.
            if (secondParamId >= 0) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               secondDefault = ObjectFactory.typeFor(secondParamId, (byte) 12).decode((byte) 17);
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371], (byte) 113);
            group = null;
            if (parentGroup != null && parentGroup.children != null) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               for (int index = 0; index < parentGroup.children.length; ++index) {
                  if (guard == 12) {
                     throw new IllegalStateException();
                  }

                  Widget2 candidate = parentGroup.children[index];
                  if (null != candidate) {
                     // A negative first param id makes the first test pass for every non-null
                     // child. Example: a first id of 5 and a second id of -1 picks the first child
                     // whose param 5 equals firstValue.
                     if (firstParamId < 0 || candidate.getParamValue(firstParamId, firstDefault, 1388088313).equals(firstValue)) {
                        if (secondParamId >= 0) {
                           if (guard == 12) {
                              throw new IllegalStateException();
                           }

                           if (!candidate.getParamValue(secondParamId, secondDefault, 1698311703).equals(secondValue)) {
                              if (guard == 12) {
                                 throw new IllegalStateException();
                              }
                              // A failed second test moves on to the next child.
                              continue;
                           }
                        }

                        group = candidate;
                        break;
                     }

                     if (guard == 12) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // The result is null when the group or its children array is missing, or when no child
            // matches.
            client.setScriptResult(group, useViewState, 2090224159);
            return 1;
         }

         // Pops three ints (sourceLinkId pushed first, then groupId and targetLinkId), puts the
         // group with both ids into IntStack.store, then pushes StreamCounter.count of the store.
         if (211 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            ScriptState.stackPointer += -360123687;
            int sourceLinkId = IntStack.ints[-324749371 * ScriptState.stackPointer];
            int groupId = IntStack.ints[1 + -324749371 * ScriptState.stackPointer];
            // The group is fetched between reads of the popped slots; the pointer is already
            // lowered, so every read uses the same base index.
            group = GroupCache.lookupGroupStatic(GameState.instance, groupId, (byte) 25);
            int targetLinkId = IntStack.ints[2 + -324749371 * ScriptState.stackPointer];
            IntStack.store.put(sourceLinkId, group, targetLinkId, 1453250184);
            // One push after three pops leaves the stack two slots lower than before the op.
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = StreamCounter.count(IntStack.store, 1466660338);
            return 1;
         }

         // Pops one link id and stores a reference to the current widget. A widget whose childKey
         // is -1 is stored itself with -1; any other is stored through its group together with its
         // childKey.
         if (instruction == 212) {
            int linkId = IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371];
            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            if (sourceWidget.childKey*63131743 == -1) {
               IntStack.store.put(linkId, sourceWidget, -1, 1453250184);
            } else {
               Widget2 linkedGroup = GroupCache.lookupGroupStatic(GameState.instance, sourceWidget.groupId * -1502647899, (byte) 120);
               IntStack.store.put(linkId, linkedGroup, sourceWidget.childKey*63131743, 1453250184);
            }

            // Pushes the store's count, as op 211 does.
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = StreamCounter.count(IntStack.store, 2114277572);
            return 1;
         }

         // The widget reference held in IntStack.store becomes the result; nothing is popped.
         if (213 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 storedWidget = IntStack.store.getRef(-1992217275);
            client.setScriptResult(storedWidget, useViewState, 1437696948);
            return 1;
         }

         // Pushes the store's getCount value; nothing is popped.
         if (214 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = IntStack.store.getCount(-1442930153);
            return 1;
         }

         // Pushes onto the object stack, so IntStack.stringCount moves rather than stackPointer.
         if (215 == instruction) {
            // The store's value goes through ValueConverter before it is pushed.
            IntStack.objects[(IntStack.stringCount += 1222866659) * 1375698635 - 1] = ValueConverter.convert(IntStack.store.getValue(-1713040332), (byte) 67);
            return 1;
         }

         // Pops a value and then a param id, stores the boxed value with that param's decoded
         // default into IntStack.store, and pushes the store's count afterwards.
         if (instruction == 216) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Object value = ValueBoxer.boxValue(IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371], -547534697);
            int paramId = IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371];
            Object defaultValue = ObjectFactory.typeFor(paramId, (byte) 96).decode((byte) 89);
            IntStack.store.setValue(paramId, value, defaultValue, (byte) -114);
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = StreamCounter.count(IntStack.store, 1097202174);
            return 1;
         }

         // Pops an opcode and passes it, with the current container and its group, to
         // Tables.resolve; whatever that returns becomes the result.
         if (217 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            int opcode = IntStack.ints[(ScriptState.stackPointer += -120041229) * -324749371];
            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = target;
            if (null == targetWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            // Both the widget and its group must be containers; unlike most checks in this method,
            // these two throw without a guard test first.
            if (targetWidget.kind * -1510882375 != Widget2.KIND_CONTAINER) {
               throw new RuntimeException("");
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * targetWidget.groupId, (byte) 82);
            if (-1510882375 * parentGroup.kind != Widget2.KIND_CONTAINER) {
               throw new RuntimeException();
            }

            Widget2 result = Tables.resolve(opcode, parentGroup, targetWidget, (byte) 0);
            client.setScriptResult(result, useViewState, -121555812);
            return 1;
         }

         // Finds the first child in the group, scanning from index 0, whose parentFile matches the
         // current widget's; that can be the current widget itself if it comes first.
         if (instruction == 218) {
            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            if (sourceWidget == null) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * sourceWidget.groupId, (byte) 58);
            if (null != parentGroup) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               if (null != parentGroup.children) {
                  group = null;

                  for (int index = 0; index < parentGroup.children.length; ++index) {
                     Widget2 candidate = parentGroup.children[index];
                     if (null == candidate) {
                        if (guard == 12) {
                           throw new IllegalStateException();
                        }
                     } else if (sourceWidget.parentFile*653784551 == candidate.parentFile * 653784551) {
                        if (guard == 12) {
                           throw new IllegalStateException();
                        }

                        group = candidate;
                        break;
                     }
                  }

                  client.setScriptResult(group, useViewState, -882290401);
                  return 1;
               }
            }

            // Reached when the group or its children array is null: 0 is pushed and no result is
            // set.
            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
            return 1;
         }

         // Same as op 218 but scans from the end, so the last matching child becomes the result.
         if (219 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            if (null == sourceWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, sourceWidget.groupId * -1502647899, (byte) 52);
            if (null != parentGroup) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               if (null != parentGroup.children) {
                  group = null;

                  for (int index = -1 + parentGroup.children.length; index >= 0; --index) {
                     if (guard == 12) {
                        throw new IllegalStateException();
                     }

                     Widget2 candidate = parentGroup.children[index];
                     if (null == candidate) {
                        if (guard == 12) {
                           throw new IllegalStateException();
                        }
                     } else if (653784551*sourceWidget.parentFile == 653784551 * candidate.parentFile) {
                        if (guard == 12) {
                           throw new IllegalStateException();
                        }

                        group = candidate;
                        break;
                     }
                  }

                  client.setScriptResult(group, useViewState, -73000935);
                  return 1;
               }

               if (guard == 12) {
                  throw new IllegalStateException();
               }
            }

            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
            return 1;
         }

         // First child of the current container: the first entry of its group whose parentFile
         // matches the container's childKey. A non-container pushes 0.
         if (220 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 sourceWidget = target;
            if (null == sourceWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            if (sourceWidget.kind * -1510882375 != Widget2.KIND_CONTAINER) {
               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * sourceWidget.groupId, (byte) 71);
            if (null != parentGroup) {
               if (null != parentGroup.children) {
                  group = null;

                  for (int index = 0; index < parentGroup.children.length; ++index) {
                     if (guard == 12) {
                        throw new IllegalStateException();
                     }

                     Widget2 candidate = parentGroup.children[index];
                     if (null == candidate) {
                        if (guard == 12) {
                           throw new IllegalStateException();
                        }
                     } else if (sourceWidget.childKey*63131743 == candidate.parentFile*653784551) {
                        if (guard == 12) {
                           throw new IllegalStateException();
                        }

                        group = candidate;
                        break;
                     }
                  }

                  client.setScriptResult(group, useViewState, -861489028);
                  return 1;
               }

               if (guard == 12) {
                  throw new IllegalStateException();
               }
            }

            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
            return 1;
         }

         // Last child of the current container, found by scanning the group's children from the
         // end.
         if (instruction == 221) {
            Widget2 sourceWidget;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               sourceWidget = DefaultWidget.viewState;
            } else {
               sourceWidget = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = sourceWidget;
            if (null == targetWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            if (Widget2.KIND_CONTAINER != targetWidget.kind * -1510882375) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
               return 1;
            }

            Widget2 parentGroup = GroupCache.lookupGroupStatic(GameState.instance, -1502647899 * targetWidget.groupId, (byte) 79);
            if (null != parentGroup) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               if (null != parentGroup.children) {
                  group = null;

                  for (int index = -1 + parentGroup.children.length; index >= 0; --index) {
                     if (guard == 12) {
                        throw new IllegalStateException();
                     }

                     Widget2 candidate = parentGroup.children[index];
                     if (null != candidate && targetWidget.childKey*63131743 == candidate.parentFile*653784551) {
                        if (guard == 12) {
                           throw new IllegalStateException();
                        }

                        group = candidate;
                        break;
                     }
                  }

                  client.setScriptResult(group, useViewState, 1592748732);
                  return 1;
               }

               if (guard == 12) {
                  throw new IllegalStateException();
               }
            }

            IntStack.ints[(ScriptState.stackPointer += 120041229) * -324749371 - 1] = 0;
            return 1;
         }

         // Only checks that a current widget exists and throws if it does not; otherwise it
         // touches neither the stacks nor the tree.
         if (222 == instruction) {
            if (guard == 12) {
               throw new IllegalStateException();
            }

            Widget2 target;
            if (useViewState) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               target = DefaultWidget.viewState;
            } else {
               target = DefaultWidget.activeWidget;
            }

            Widget2 targetWidget = target;
            if (null == targetWidget) {
               if (guard == 12) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            }

            return 1;
         }

         // Any other instruction returns 2 and leaves both stacks and the widget tree as they
         // were.
         return 2;
      } catch (RuntimeException e) {
         // Any RuntimeException from the branches, including the guard's IllegalStateException and
         // the ones with empty messages, is rethrown through ErrorWrapper.wrap with the gd.aa()
         // label.
         throw ErrorWrapper.wrap(e, "gd.aa(" + ')');
      }
   }

   /**
    * The seed is never read. Both keys come from ObjectNode.getSortKey with the same fixed
    * argument, and the result is their difference, so keys 12 and 5 give 7.
    */
   int compareWithSeed(ObjectNode first, ObjectNode second, int seed) {
      try {
         int firstKey = ObjectNode.getSortKey(first, 1727743530);
         int secondKey = ObjectNode.getSortKey(second, 1727743530);
         return firstKey - secondKey;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gd.az(" + ')');
      }
   }

   /**
    * Builds a new 15-element array on each call, so one caller can change its copy without
    * affecting another; the order runs from FIRST to FIFTEENTH, and seed is not read.
    */
   public static SortType[] getSortTypes(int seed) {
      try {
         return new SortType[]{SortType.FIRST, SortType.SECOND, SortType.THIRD, SortType.FOURTH, SortType.FIFTH, SortType.SIXTH, SortType.SEVENTH, SortType.EIGHTH, SortType.NINTH, SortType.TENTH, SortType.ELEVENTH, SortType.TWELFTH, SortType.THIRTEENTH, SortType.FOURTEENTH, SortType.FIFTEENTH};
      } catch (RuntimeException e) {
         // Uses the gd.az() label, the same as compareWithSeed, so the label alone does not tell
         // which of the two threw.
         throw ErrorWrapper.wrap(e, "gd.az(" + ')');
      }
   }

   /**
    * Draws a minimap marker for each visible, non-hidden npc listed in client.playerUpdater. The npc
    * matching client.followTarget moves CameraOffset instead. Markers are chosen in this order:
    * special, same nonzero tier as the local player, boss, pet, otherwise types[2].
    */
   static void renderSceneEntities(Scene scene, int baseX, int baseY, Camera angle, ValueConverter converter, int token) {
      try {
         // Only the first npcCount entries of activeList are read, each one an id looked up in
         // scene.players.
         int npcCount = -2087374717 * client.playerUpdater.activeCount;
         int[] npcIds = client.playerUpdater.activeList;
         // Stays 0 without a local player, and a tier of 0 turns off the same-tier marker below.
         int localTier = 0;
         Npc localPlayer = ModelLoader.getLocalPlayer(-1218173231);
         if (null != localPlayer) {
            // Any token other than 1115597881 stops the method, here by throwing and at the top of
            // the loop by a plain return. So with a wrong token and no local player, the loop
            // exits on its first pass.
            if (token != 1115597881) {
               throw new IllegalStateException();
            }

            localTier = 532975721 * localPlayer.tier;
         }

         int playerTier = localTier;

         for (int index = 0; index < npcCount; ++index) {
            if (token != 1115597881) {
               return;
            }

            // An id with no entry, or an npc whose isReady returns false, is skipped without
            // drawing anything.
            Npc npc = (Npc)scene.players.get(npcIds[index]);
            if (null != npc && npc.isReady((byte) 55)) {
               if (token != 1115597881) {
                  throw new IllegalStateException();
               }

               if (!npc.hidden) {
                  // Converts the npc's local coordinates to a world position. x and z are copied
                  // out before the vector goes to recycleChecked, so pos is not read afterwards.
                  Vector3 pos = ArrayKind.toWorldPosition(scene, -1547553299 * npc.localX, -1272026483 * npc.localY, (byte) 121);
                  int worldX = (int) pos.x;
                  int worldZ = (int) pos.z;
                  Vector3.recycleChecked(pos, 1980690964);
                  // Each term is divided by 32 on its own, truncating toward zero: a world x of
                  // 6400 and a view x reading 6336 give 200 - 198 = 2.
                  worldX = worldX / 32 - client.viewX * 2106329293 / 32;
                  worldZ = worldZ / 32 - client.viewY * -2126074583 / 32;
                  // The followed npc gets no marker; its offset, rotated by the camera, goes into
                  // CameraOffset instead.
                  if (-2130951373 * client.followTarget == -1315528093 * npc.index) {
                     int sinIndex = angle.getSineIndex(1082044662);
                     int normalized = Camera.normalizedOf(angle, (byte) 20);
                     // rotate the offset by the camera angle (16.16 fixed point)
                     int rotatedX = worldZ * sinIndex + worldX * normalized >> 16;
                     // Example: with sinIndex 0 and normalized 65536, rotatedX equals worldX and
                     // rotatedZ equals worldZ; with sinIndex 65536 and normalized 0, rotatedX is
                     // worldZ and rotatedZ is -worldX.
                     int rotatedZ = normalized * worldZ - worldX * sinIndex >> 16;
                     CameraOffset.x = 273083463 * rotatedX;
                     CameraOffset.y = 1831011619 * rotatedZ;
                  } else if (npc.isFriend(-1742844410)) {
                     if (token != 1115597881) {
                        throw new IllegalStateException();
                     }

                     ComponentFactory.drawMinimapMarker(baseX, baseY, worldX, worldZ, angle, ElementType2.elements[3], converter, (byte) 54);
                  } else {
                     // The same-tier marker needs both tiers nonzero and equal. A player tier of 2
                     // and an npc tier of 2 draws elements[4], and continue skips the remaining
                     // tests; an npc tier of 3 falls through to the clan and pet tests.
                     if (playerTier != 0) {
                        if (token != 1115597881) {
                           throw new IllegalStateException();
                        }

                        if (0 != npc.tier * 532975721) {
                           if (token != 1115597881) {
                              throw new IllegalStateException();
                           }

                           if (playerTier == 532975721 * npc.tier) {
                              if (token != 1115597881) {
                                 throw new IllegalStateException();
                              }

                              ComponentFactory.drawMinimapMarker(baseX, baseY, worldX, worldZ, angle, ElementType2.elements[4], converter, (byte) 34);
                              continue;
                           }
                        }
                     }

                     // Clan members use elements[5], pets use elements[6], and any other npc uses
                     // elements[2].
                     if (Npc.isClanMember(npc, 95785063)) {
                        if (token != 1115597881) {
                           throw new IllegalStateException();
                        }

                        ComponentFactory.drawMinimapMarker(baseX, baseY, worldX, worldZ, angle, ElementType2.elements[5], converter, (byte) 82);
                     } else if (Npc.isPet(npc, -1839033503)) {
                        if (token != 1115597881) {
                           throw new IllegalStateException();
                        }

                        ComponentFactory.drawMinimapMarker(baseX, baseY, worldX, worldZ, angle, ElementType2.elements[6], converter, (byte) 126);
                     } else {
                        ComponentFactory.drawMinimapMarker(baseX, baseY, worldX, worldZ, angle, ElementType2.elements[2], converter, (byte) 80);
                     }
                  }
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gd.ab(" + ')');
      }
   }

   /**
    * Identity equality, the same as objectEquals and superEquals.
    */
   public boolean defaultEquals(Object other) {
      return super.equals(other);
   }

   /**
    * The private path that safeEquals uses; it gives Object identity.
    */
   private boolean superEquals(Object other) {
      return super.equals(other);
   }
}
