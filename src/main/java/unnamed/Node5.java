/*
 * Node5 answers per-widget questions from an override table (cache), keyed first by widget id and
 * then by childKey, and falls back to the widget's own flags field when no entry exists. Several
 * lookups share that path: size, cost, depth and a 0..1023 mask, with the mask deciding which
 * action texts exist. advance derives a step count from the size value and follows groupId links
 * that many times. moveTo, and the peek and fallback helpers, fall back to widget.parent when that
 * walk yields null. A single current widget, a shared SlotState2 and a pending table hold the
 * mutable state, and the reset methods clear all three together while leaving cache intact.
 */
package unnamed;

public class Node5 extends GroupCache {
   /**
    * Small table of Config entries. Each reset replaces it with a fresh table of capacity 8, and
    * purgePending unlinks entries from it by group.
    */
   public NodeHashTable pending;
   public Widget2 selected;
   public int level;
   public int count;
   public boolean active;
   /**
    * Final, so every reset clears this same SlotState2 instead of replacing it. Its primary and
    * secondary slots back getHead, getRootNode, moveTo and the isFrozen, isHeld and isBusy checks.
    */
   final SlotState2 containerState;
   /**
    * Each reset restores this same starting value, so a reset object matches a newly built one
    * here.
    */
   public int mode = -1130371137;
   /**
    * The widget tracked by the setCurrent, setSelection and clear methods. A null value is what
    * the hasNo and isEmpty checks report.
    */
   Widget2 current;
   /**
    * Override entries, 512 buckets, looked up by widget id. The reset methods never clear it, so
    * overrides survive a reset and leave only through the remove methods.
    */
   public NodeHashTable cache = new NodeHashTable(512);
   /** The component the 3D view is drawn in (content type 1337), as the last layout found it; null for none. */
   Widget2 focus;
   /**
    * One final StateNode created in the constructor, returned unchanged by getLookup, getRoot,
    * getRootView and getTable.
    */
   final StateNode element;

   /**
    * Passes a negative check to advance, so no IllegalStateException can come from it. The result
    * is the step target or else the parent, which can itself be null.
    */
   Widget2 peekNext(Widget2 widget) {
      Widget2 next = this.advance(widget, (byte)-42);
      if(next == null) {
         next = widget.parent;
      }

      return next;
   }

   /**
    * True when no widget is current.
    */
   public boolean hasNoCurrent() {
      boolean empty = null == this.current;
      return empty;
   }

   /**
    * A null current with check 0 or below throws instead of returning true, so callers that expect
    * true must pass a positive check. A non-null current returns false for any check.
    */
   public boolean isEmptyState(byte check) {
      try {
         boolean empty;
         if(null == this.current) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            empty = true;
         } else {
            empty = false;
         }

         return empty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bt(" + ')');
      }
   }

   /**
    * Returns the action string at index only when the mask bit for that index is set or the widget
    * has an actionHandler, and only when that string is not blank.
    */
   public String findTextAt(Widget2 widget, int index) {
      // Tests bit index of the mask. With mask 5 (binary 101), index 0 and index 2 pass, while
      // index 1 passes only if actionHandler is non-null.
      if((this.getFlags(widget, (short)255) >> index & 1) == 0 && null == widget.actionHandler) {
         return null;
      }

      // Covers a short or null actions array, a null slot, and whitespace-only text, all of which
      // return null.
      if(null != widget.actions && widget.actions.length > index && (widget.actions[index] != null && !widget.actions[index].trim().isEmpty())) {
         return widget.actions[index];
      }

      return null;
   }

   /**
    * Same walk as advance without the check argument. Null means zero steps or a broken link.
    */
   public Widget2 advanceFrom(Widget2 widget) {
      int steps = PathStep.count(this.getSize(widget, (byte)0), (short)256);
      if(steps == 0) {
         return null;
      }

      for(int i = 0; i < steps; ++i) {
         widget = GroupCache.lookupGroupStatic(this, widget.groupId * -1502647899, (byte)51);
         if(null == widget) {
            return null;
         }
      }

      return widget;
   }

   /**
    * An override entry looked up by the widget's id, then by its childKey, takes precedence over
    * the widget's own flags.
    */
   public int getSize(Widget2 widget, byte check) {
      // With no cache entry, the value comes from the widget's own flags.
      int size;

      try {
         // Two-stage lookup: the id selects a bucket chain, and findEntry narrows it by childKey.
         // A miss at either stage gives null and the flags fallback.
         Config entry = (Config)this.cache.findNode(-1163656551 * widget.id);
         entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, 2074995174);
         if(null != entry) {
            size = entry.getValue((byte)37);
         } else {
            size = widget.flags * 1595830249;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.am(" + ')');
      }

      // Sets bit 21 (2097152) over either source. While the flag is on, getSize is therefore never
      // zero, so isSelectable, canSelect and isActionable all return true, and advance sees that
      // bit in its count.
      if(client.forceFlag) {
         size |= 2097152;
      }

      return size;
   }

   public static Widget2 resolveNext(Node5 node, Widget2 widget, byte check) {
      // a null node deliberately fails here with a NullPointerException
      if(node == null) {
         return node.nextOrFallback(widget, check);
      }

      try {
         // The check of -76 keeps advance from throwing. Only this method's own check decides
         // whether the parent fallback is allowed.
         Widget2 next = node.advance(widget, (byte)-76);
         if(next == null) {
            // A check of 1 or more forbids the parent fallback and throws when no step target
            // exists. moveTo passes negative values, so it always gets the parent.
            if(check >= 1) {
               throw new IllegalStateException();
            }

            next = widget.parent;
         }

         return next;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bx(" + ')');
      }
   }

   /**
    * Static copy of isEmptyState with the same throwing rule for a null current.
    */
   public static boolean isEmptyStateOf(Node5 node, byte check) {
      if(node == null) {
         return node.isEmptyState(check);
      }

      try {
         boolean empty;
         if(null == node.current) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            empty = true;
         } else {
            empty = false;
         }

         return empty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bt(" + ')');
      }
   }

   /**
    * Returns the override mask when an entry exists, otherwise bits 1 to 10 of the decoded flags.
    */
   public int getFlags(Widget2 widget, short check) {
      try {
         Config entry = (Config)this.cache.findNode(widget.id * -1163656551);
         entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, -414664663);
         if(entry != null) {
            // On an override hit, any check other than 255 throws. On a miss, check is ignored.
            // Every shown caller passes 255.
            if(check != 255) {
               throw new IllegalStateException();
            }

            return Config.getMask(entry, 120041229);
         }

         // Shift then mask keeps bits 1 to 10. A decoded value of 6 (binary 110) gives 3, and 2047
         // gives 1023.
         return widget.flags * 1595830249 >> 1 & 1023;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ah(" + ')');
      }
   }

   /**
    * Same result as findTextAt when check is -1760527185. Any other check throws on every path
    * except one: the bit is clear, actionHandler is set and actions is null, which returns null.
    */
   public String getTextAt(Widget2 widget, int index, int check) {
      try {
         int bit;
         if((this.getFlags(widget, (short)255) >> index & 1) != 0) {
            bit = 1;
            if(check != -1760527185) {
               throw new IllegalStateException();
            }
         } else {
            bit = 0;
         }

         // Without the mask bit, an actionHandler still allows the actions array to be consulted.
         if(bit == 0 && null == widget.actionHandler) {
            if(check != -1760527185) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            if(null != widget.actions) {
               if(check != -1760527185) {
                  throw new IllegalStateException();
               }

               if(widget.actions.length > index && null != widget.actions[index]) {
                  if(check != -1760527185) {
                     throw new IllegalStateException();
                  }

                  if(!widget.actions[index].trim().isEmpty()) {
                     return widget.actions[index];
                  }

                  if(check != -1760527185) {
                     throw new IllegalStateException();
                  }
               }
            }

            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.av(" + ')');
      }
   }

   /**
    * True if any one holds: the widget is interactive, its size is non-zero, its mask is non-zero,
    * or it is the container's secondary slot. The tests run in that order and stop at the first
    * true one.
    */
   public boolean isSelectable(Widget2 widget) {
      boolean selectable = widget.isInteractive(-947902929) || this.getSize(widget, (byte)0) != 0 || (this.getFlags(widget, (short)255) != 0 || widget == this.containerState.getSecondary(-412972097));
      return selectable;
   }

   /**
    * Same four tests as isSelectable, in the same order.
    */
   public boolean canSelect(Widget2 widget) {
      return widget.isInteractive(-947902929) || this.getSize(widget, (byte)0) != 0 || (this.getFlags(widget, (short)255) != 0 || widget == this.containerState.getSecondary(-1484005868));
   }

   /**
    * Same four tests as canSelect. A check of 6 throws as soon as the widget is not interactive,
    * before size is even read.
    */
   public boolean isActionable(Widget2 widget, byte check) {
      try {
         if(!widget.isInteractive(-947902929)) {
            if(check == 6) {
               throw new IllegalStateException();
            }

            if(this.getSize(widget, (byte)0) == 0) {
               if(check == 6) {
                  throw new IllegalStateException();
               }

               if(this.getFlags(widget, (short)255) == 0) {
                  if(check == 6) {
                     throw new IllegalStateException();
                  }

                  if(widget != this.containerState.getSecondary(-1276148624)) {
                     return false;
                  }

                  if(check == 6) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.aw(" + ')');
      }
   }

   /**
    * Same lookup as getFlags with no check argument, giving the override mask or bits 1 to 10 of
    * the flags.
    */
   public int getExtent(Widget2 widget) {
      Config entry = (Config)this.cache.findNode(widget.id * -1163656551);
      entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, -633324221);
      if(null != entry) {
         int mask = Config.getMask(entry, 120041229);
         return mask;
      } else {
         int mask = widget.flags * 1595830249 >> 1 & 1023;
         return mask;
      }
   }

   /**
    * Restores the starting mode, drops all pending entries by swapping in a new table, clears
    * current and empties both kinds of slot state. The override cache is untouched.
    */
   public void resetFully() {
      this.mode = -1130371137;
      this.pending = new NodeHashTable(8);
      this.current = null;
      // Both clearing calls run on the same final SlotState2 object.
      this.containerState.clearSlots(2129513656);
      SlotState2.clearAll(this.containerState, -624973020);
   }

   public StateNode getLookup() {
      return this.element;
   }

   public void resetAll() {
      this.mode = -1130371137;
      this.pending = new NodeHashTable(8);
      this.current = null;
      this.containerState.clearSlots(2137154234);
      SlotState2.clearAll(this.containerState, -624973020);
   }

   public void clearSelected() {
      this.current = null;
   }

   /**
    * Reads the primary slot of the container state.
    */
   public Widget2 getHead() {
      Widget2 head = this.containerState.getPrimary(-974097448);
      return head;
   }

   public SlotState2 getState() {
      return this.containerState;
   }

   /**
    * Returns the same object as getState. The check argument is unused.
    */
   public SlotState2 getSlotState(byte check) {
      try {
         return this.containerState;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bc(" + ')');
      }
   }

   public void setSelectedNode(Widget2 widget) {
      this.current = widget;
   }

   public boolean hasNoSelection() {
      boolean empty = null == this.current;
      return empty;
   }

   /**
    * Includes the forceFlag bit, unlike getDepth and getCost.
    */
   public int getSizeAt(Widget2 widget) {
      int size = this.getSize(widget, (byte)0);
      return size;
   }

   /**
    * Identical lookup to getExtent.
    */
   public int getMetric(Widget2 widget) {
      Config entry = (Config)this.cache.findNode(widget.id * -1163656551);
      entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, 1687174860);
      if(null != entry) {
         int mask = Config.getMask(entry, 120041229);
         return mask;
      } else {
         // Same 0..1023 mask as getExtent.
         int mask = widget.flags * 1595830249 >> 1 & 1023;
         return mask;
      }
   }

   public void clearSelection() {
      this.current = null;
   }

   public StateNode getRoot() {
      StateNode root = this.element;
      return root;
   }

   public StateNode getRootView() {
      return this.element;
   }

   /**
    * Same as peekNext. The check value passed to advance is negative, so no IllegalStateException
    * can arise.
    */
   Widget2 peekPrev(Widget2 widget) {
      Widget2 next = this.advance(widget, (byte)-120);
      if(next == null) {
         next = widget.parent;
      }

      return next;
   }

   /**
    * isFrozen, isHeld and isBusy all report the same container-state test. moveTo refuses to move
    * while it is true.
    */
   public boolean isFrozen() {
      boolean frozen = this.containerState.hasPrimaryChecked(1574293478);
      return frozen;
   }

   public boolean isHeld() {
      return this.containerState.hasPrimaryChecked(1500138385);
   }

   /**
    * Identity comparison, so an equal but distinct widget does not match.
    */
   public boolean isCurrentNode(Widget2 widget) {
      boolean same = this.current == widget;
      return same;
   }

   public boolean matchesCurrent(Widget2 widget) {
      return this.current == widget;
   }

   /**
    * Instance form of resolveNext, with the same rule: a check of 1 or more throws when the walk
    * gives null.
    */
   Widget2 nextOrFallback(Widget2 widget, byte check) {
      try {
         Widget2 next = this.advance(widget, (byte)-76);
         if(next == null) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            next = widget.parent;
         }

         return next;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bx(" + ')');
      }
   }

   /**
    * Walks from widget and falls back to its parent when the walk yields null.
    */
   public static Widget2 fallbackOf(Node5 node, Widget2 widget) {
      if(node == null) {
         node.getText(widget);
      }

      Widget2 next = node.advance(widget, (byte)-105);
      if(next == null) {
         next = widget.parent;
      }

      return next;
   }

   public void setCurrent(Widget2 widget) {
      this.current = widget;
   }

   /**
    * Same override-or-flags lookup as getSize but without the forceFlag bit, so the two differ by
    * bit 21 while that flag is on.
    */
   public int getDepth(Widget2 widget) {
      Config entry = (Config)this.cache.findNode(-1163656551 * widget.id);
      entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, 570299943);
      if(null != entry) {
         int value = entry.getValue((byte)104);
         return value;
      } else {
         int value = widget.flags * 1595830249;
         return value;
      }
   }

   /**
    * Static form of getDepth. A null node fails at the first field access.
    */
   public static int sizeOf(Node5 node, Widget2 widget) {
      Config entry = (Config)node.cache.findNode(-1163656551 * widget.id);
      entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, -322460111);
      if(entry != null) {
         return entry.getValue((byte)14);
      }

      return widget.flags * 1595830249;
   }

   /**
    * Also skips the forceFlag bit that getSize adds.
    */
   public static int costOf(Node5 node, Widget2 widget) {
      Config entry = (Config)node.cache.findNode(-1163656551 * widget.id);
      entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, -569178960);
      if(entry != null) {
         return entry.getValue((byte)42);
      }

      // The fallback uses the same multiplier as getSize, so the two agree for the same widget.
      return widget.flags * 1595830249;
   }

   /**
    * A match with check 100 or more throws instead of returning true. A mismatch returns false for
    * any check.
    */
   public boolean isCurrent(Widget2 widget, byte check) {
      try {
         boolean same;
         if(this.current == widget) {
            if(check >= 100) {
               throw new IllegalStateException();
            }

            same = true;
         } else {
            same = false;
         }

         return same;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bk(" + ')');
      }
   }

   /**
    * Same value as getDepth and costOf for the same widget.
    */
   public int getCost(Widget2 widget) {
      Config entry = (Config)this.cache.findNode(-1163656551 * widget.id);
      entry = GaussianWeights.findEntry(entry, widget.childKey * 63131743, 397306859);
      if(null != entry) {
         int value = entry.getValue((byte)63);
         return value;
      } else {
         int value = widget.flags * 1595830249;
         return value;
      }
   }

   /**
    * Ignores check and reports the primary-slot test, like isHeld.
    */
   public boolean isBusy(int check) {
      try {
         boolean busy = this.containerState.hasPrimaryChecked(2030554553);
         return busy;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.br(" + ')');
      }
   }

   /**
    * Returns true only after assigning slots for widget and its resolved target at x, y. A held
    * primary slot, a null widget or an unresolvable target returns false.
    */
   public boolean moveTo(Widget2 widget, int x, int y, int check) {
      try {
         // Checked before the widget, so a held state returns false even for a null widget.
         if(this.containerState.hasPrimaryChecked(1398626350)) {
            return false;
         }

         // Any check at or below -213201407 throws once the widget is non-null.
         if(null != widget) {
            if(check <= -213201407) {
               throw new IllegalStateException();
            }

            // resolveNext falls back to the parent, so null means neither a step target nor a
            // parent exists. The second call recomputes the same target to hand to assignSlots.
            if(resolveNext(this, widget, (byte)-16) != null) {
               this.containerState.assignSlots(widget, resolveNext(this, widget, (byte)-79), x, y, (byte)-60);
               return true;
            }

            if(check <= -213201407) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bm(" + ')');
      }
   }

   /**
    * Walks groupId links a counted number of times and returns the final widget, or null for zero
    * steps or a missing link. Any check of 1 or more throws on every path.
    */
   public Widget2 advance(Widget2 widget, byte check) {
      try {
         // The step count is derived from getSize, so both cache overrides and forceFlag affect
         // how far the walk goes.
         int steps = PathStep.count(this.getSize(widget, (byte)0), (short)256);
         if(steps == 0) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            return null;
         }

         for(int i = 0; i < steps; ++i) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            // Each step looks up the group of the previous result. With 2 steps, widget w goes to
            // lookup(w.groupId) = a, then to lookup(a.groupId) = b, and b is returned.
            widget = GroupCache.lookupGroupStatic(this, widget.groupId * -1502647899, (byte)43);
            if(null == widget) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }

               return null;
            }
         }

         return widget;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bn(" + ')');
      }
   }

   /**
    * Same walk as advance, with no check.
    */
   public Widget2 stepFrom(Widget2 widget) {
      int steps = PathStep.count(this.getSize(widget, (byte)0), (short)256);
      if(steps == 0) {
         return null;
      }

      for(int i = 0; i < steps; ++i) {
         widget = GroupCache.lookupGroupStatic(this, widget.groupId * -1502647899, (byte)121);
         if(null == widget) {
            return null;
         }
      }

      return widget;
   }

   /**
    * Same walk as advance, with no check.
    */
   public Widget2 walkFrom(Widget2 widget) {
      int steps = PathStep.count(this.getSize(widget, (byte)0), (short)256);
      if(steps == 0) {
         return null;
      }

      for(int i = 0; i < steps; ++i) {
         widget = GroupCache.lookupGroupStatic(this, widget.groupId * -1502647899, (byte)37);
         if(null == widget) {
            return null;
         }
      }

      return widget;
   }

   /**
    * Static form of the advance walk.
    */
   public static Widget2 advanceOf(Node5 node, Widget2 widget) {
      if(node == null) {
         node.setCurrent(widget);
      }

      int steps = PathStep.count(node.getSize(widget, (byte)0), (short)256);
      if(steps == 0) {
         return null;
      }

      for(int i = 0; i < steps; ++i) {
         widget = GroupCache.lookupGroupStatic(node, widget.groupId * -1502647899, (byte)114);
         if(null == widget) {
            return null;
         }
      }

      return widget;
   }

   /**
    * Field initializers for mode and cache run after super returns and before this body, so both
    * are already set when pending and the rest are assigned here.
    */
   public Node5(Archive2 first, Archive2 second, Archive2 third, Archive2 fourth, Archive2 fifth) {
      super(first, second, third, fourth, fifth);
      this.pending = new NodeHashTable(8);
      this.selected = null;
      this.count = 0;
      this.level = -1264941915;
      this.current = null;
      // The slot state and element are created once here and never replaced, since both fields are
      // final.
      this.containerState = new SlotState2();
      this.element = new StateNode();
      this.active = false;
   }

   /**
    * Reads the secondary slot, the same widget that isSelectable tests against.
    */
   public Widget2 getRootNode(byte check) {
      try {
         Widget2 root = this.containerState.getSecondary(-975656414);
         return root;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bp(" + ')');
      }
   }

   /**
    * Static counterpart of getRootNode.
    */
   public static Widget2 rootNodeOf(Node5 node, byte check) {
      if(node == null) {
         return node.getRootNode(check);
      }

      try {
         // Reads the primary slot, the one getHead returns.
         return node.containerState.getPrimary(-975656414);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bp(" + ')');
      }
   }

   /**
    * Returns targetText only when the bits SortKey.extractBits takes from the size are non-zero
    * and the text is not blank. Any check of 30 or more throws on the paths it reaches.
    */
   public String getNodeText(Widget2 widget, byte check) {
      try {
         if(SortKey.extractBits(this.getSize(widget, (byte)0), -2129730757) == 0) {
            if(check >= 30) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            if(widget.targetText != null) {
               if(check >= 30) {
                  throw new IllegalStateException();
               }

               // Whitespace-only text such as two spaces counts as absent and gives null.
               if(!widget.targetText.trim().isEmpty()) {
                  return widget.targetText;
               }

               if(check >= 30) {
                  throw new IllegalStateException();
               }
            }

            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.at(" + ')');
      }
   }

   /**
    * Static form of getNodeText with the same check rule.
    */
   public static String nodeTextOf(Node5 node, Widget2 widget, byte check) {
      if(node == null) {
         return node.getNodeText(widget, check);
      }

      try {
         if(SortKey.extractBits(node.getSize(widget, (byte)0), -2129730757) == 0) {
            if(check >= 30) {
               throw new IllegalStateException();
            }

            return null;
         }

         if(widget.targetText != null) {
            if(check >= 30) {
               throw new IllegalStateException();
            }

            if(!widget.targetText.trim().isEmpty()) {
               return widget.targetText;
            }

            if(check >= 30) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.at(" + ')');
      }
   }

   /**
    * Static form of getText.
    */
   public static String textOf(Node5 node, Widget2 widget) {
      if(node == null) {
         node.getHead();
      }

      if(SortKey.extractBits(node.getSize(widget, (byte)0), -2092177232) == 0) {
         return null;
      }

      if(widget.targetText != null && !widget.targetText.trim().isEmpty()) {
         return widget.targetText;
      }

      return null;
   }

   /**
    * Like getNodeText without the check argument. Blank or null targetText gives null.
    */
   public String getText(Widget2 widget) {
      if(SortKey.extractBits(this.getSize(widget, (byte)0), -2115348171) == 0) {
         return null;
      }

      if(widget.targetText != null && !widget.targetText.trim().isEmpty()) {
         return widget.targetText;
      }

      return null;
   }

   /**
    * Same steps as resetAll and resetFully, with failures wrapped and tagged.
    */
   public void reset(byte check) {
      try {
         this.mode = -1130371137;
         this.pending = new NodeHashTable(8);
         this.current = null;
         this.containerState.clearSlots(2130314559);
         SlotState2.clearAll(this.containerState, -624973020);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ai(" + ')');
      }
   }

   /**
    * Ignores check and sets current.
    */
   public void setSelection(Widget2 widget, int check) {
      try {
         this.current = widget;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bg(" + ')');
      }
   }

   /**
    * Static form of setSelection.
    */
   public static void setSelectionOf(Node5 node, Widget2 widget, int check) {
      if(node == null) {
         node.setSelection(widget, check);
      }

      try {
         node.current = widget;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bg(" + ')');
      }
   }

   /**
    * Ignores check and clears current.
    */
   public void clearCurrent(byte check) {
      try {
         this.current = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.bj(" + ')');
      }
   }

   /**
    * A non-null node returns true when it has no current widget.
    */
   public static boolean hasNoCurrentOf(Node5 node) {
      if(node == null) {
         return node.isHeld();
      }

      return null == node.current;
   }

   /**
    * isPinned, isClickable and isEnabled all return the widget's clickable field.
    */
   public boolean isPinned(Widget2 widget) {
      boolean pinned = widget.clickable;
      return pinned;
   }

   public boolean isClickable(Widget2 widget) {
      return widget.clickable;
   }

   /**
    * Returns the shared element. The check argument is unused.
    */
   public StateNode getTable(int check) {
      try {
         return this.element;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ar(" + ')');
      }
   }

   public boolean isEnabled(Widget2 widget, byte check) {
      try {
         boolean enabled = widget.clickable;
         return enabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.ak(" + ')');
      }
   }

   // removes every cached entry whose key carries the given group id in bits 16-31
   public void removeGroup(int groupId, int check) {
      try {
         // The next entry is taken from the table's own iteration, not from the entry just
         // unlinked, so removal during the walk does not break the loop.
         for(Config entry = (Config)this.cache.headFirst(); entry != null; entry = (Config)NodeHashTable.nextNode(this.cache)) {
            // Only bits 16-31 of hash are compared. For example, a key of 0x00030007 belongs to
            // group 3, and a groupId outside 0..65535 matches nothing.
            if((entry.hash >> 16 & 65535L) == groupId) {
               entry.unlinkSelf();
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vv.an(" + ')');
      }
   }

   /**
    * Same as removeGroup without the wrapping.
    */
   public void removeEntries(int groupId) {
      for(Config entry = (Config)this.cache.headFirst(); entry != null; entry = (Config)NodeHashTable.nextNode(this.cache)) {
         if((entry.hash >> 16 & 65535L) == groupId) {
            entry.unlinkSelf();
         }
      }
   }

   /**
    * Static form of removeEntries over node.cache.
    */
   public static void removeEntriesOf(Node5 node, int groupId) {
      if(node == null) {
         node.purgePending(groupId);
      }

      for(Config entry = (Config)node.cache.headFirst(); entry != null; entry = (Config)NodeHashTable.nextNode(node.cache)) {
         if((entry.hash >> 16 & 65535L) == groupId) {
            entry.unlinkSelf();
         }
      }
   }

   /**
    * Matching uses bits 16-31 of hash.
    */
   public void purgePending(int groupId) {
      // Walks pending, not cache, so override entries are left alone.
      for(Config entry = (Config)this.pending.headFirst(); entry != null; entry = (Config)NodeHashTable.nextNode(this.pending)) {
         if((entry.hash >> 16 & 65535L) == groupId) {
            // Pending entries use unlinkFromList, unlike the unlinkSelf used for cache entries.
            entry.unlinkFromList();
         }
      }
   }
}
