/*
 * Holds two groups of slot state for Widget2 references and offers setters, readers and
 * identity-matched claims over them. The first group (primary, secondary, originX, originY,
 * offset, dirty) is filled by the assign, init and reset methods and emptied by the clear methods.
 * The second group (pending, ready, spanStart, spanEnd, locked, rowOffset, colOffset) is written
 * by the claim and accept methods and returned to its start values by resetPending,
 * clearAllInstance, clearAll and resetAll. Claims compare a widget with primary or secondary by
 * reference, so the slots must be assigned before any claim can succeed. Many methods take a guard
 * argument; a few of them throw IllegalStateException on certain values, and each try-wrapped
 * method passes any RuntimeException to ErrorWrapper.wrap and throws the result.
 */
package unnamed;

// Int fields are stored multiplied by odd constants; readers multiply them back.
public class SlotState2 {

   /**
    * First group: primary and secondary are the references that the claim and accept methods
    * compare against with ==, and both start null.
    */
   Widget2 primary = null;
   Widget2 secondary = null;
   /**
    * originX and originY are written as value times 897114003 and -1777112801 and read back times
    * -314698085 and -542846241, so writers and readers must keep using the same pair.
    */
   int originX = 0;
   int originY = 0;
   /**
    * offset is read as the stored value times 42513585 and moved by adding or subtracting
    * 1963912111.
    */
   int offset = 0;
   /**
    * Set only by markDirty and cleared by each assign, init or reset of the first group and by the
    * constructor.
    */
   boolean dirty = false;


   /**
    * Second group; resetPending, clearAllInstance, clearAll, resetAll and the constructor restore
    * these exact start values, so changing one initializer means changing every copy.
    */
   Widget2 pending = null;
   boolean ready = false;
   /**
    * spanStart and spanEnd are written as value times -680827073 and -1948998721 and read back
    * times -279181121 and -2119087041.
    */
   int spanStart = 680827073;
   int spanEnd = 1948998721;
   boolean locked = false;
   /**
    * rowOffset is written times -1238415985 and read times 985413999; colOffset is written times
    * -1575374693 and read times 1430697363.
    */
   int rowOffset = 1238415985;
   int colOffset = 1575374693;

   static final int DEFAULT_SLOTS = 33;

   /**
    * readSpanEnd, getSpanEndValue, getSpanEndC, getSpanEndScaled, spanEndOf and spanEndStatic
    * compute the same product, so a change to this multiplier must be made in all of them.
    */
   public int getSpanEnd() {
      return this.spanEnd * -2119087041;
   }

   /**
    * Loads the first group and sets offset to 0, so a checkOffsetZero call straight after it
    * clears primary and secondary again. x and y are stored multiplied, and overflow wraps as Java
    * int arithmetic does.
    */
   void assignSlots(Widget2 primary, Widget2 secondary, int x, int y, byte guard) {
      try {
         this.primary = primary;
         this.secondary = secondary;
         this.originX = x * 897114003;
         this.originY = y * -1777112801;
         this.offset = 0;
         this.dirty = false;
      } catch (RuntimeException e) {
         // The same tagged ErrorWrapper.wrap pattern is used by each try-wrapped method below.
         throw ErrorWrapper.wrap(e, "vw.az(" + ')');
      }
   }

   /**
    * Empties only primary and secondary; the origins, offset and dirty flag keep their values.
    */
   public void clearSlots(int guard) {
      try {
         this.primary = null;
         this.secondary = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.af(" + ')');
      }
   }

   /**
    * Static form of tryClaimPrimary. Because the match uses ==, a null widget matches when primary
    * is also null, so an empty slot can be claimed with null.
    */
   public static boolean tryClaimPrimaryOf(SlotState2 state, Widget2 widget, int row, int col) {

      if(state.primary == widget) {
         state.locked = true;
         state.rowOffset = -1238415985 * row;
         state.colOffset = col * -1575374693;
         return true;
      } else {
         return false;
      }
   }

   public static void initSlots(SlotState2 state, Widget2 primary, Widget2 secondary, int x, int y) {

      if(state == null){
         state.advanceOffset();
      }

         // Same stores as assignSlots, done from outside the instance.
         state.primary = primary;
         state.secondary = secondary;
         state.originX = x * 897114003;
         state.originY = y * -1777112801;
         state.offset = 0;
         state.dirty = false;
      } 


   public int readSpanEnd() {
      return this.spanEnd * -2119087041;
   }

   /**
    * Returns the decoded originY, the stored value times -542846241.
    */
   public static int originYOf(SlotState2 state, byte guard) {
      if(state == null){
         return state.getRowOffsetC(guard);
      }

         try {
            return -542846241 * state.originY;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.ay(" + ')');
         }
      }
      
   

   public static void resetSlots(SlotState2 state, Widget2 primary, Widget2 secondary, int x, int y) {

      if(state == null){
         state.retreatOffsetAlt();
         return;
      }

         // Same stores as initSlots and assignSlots.
         state.primary = primary;
         state.secondary = secondary;
         state.originX = x * 897114003;
         state.originY = y * -1777112801;
         state.offset = 0;
         state.dirty = false;
      } 


   /**
    * Like tryAcceptSecondary but guarded: when the widget matches and guard is 222 or more it
    * throws IllegalStateException before any field changes. A widget that does not match returns
    * false for any guard.
    */
   public boolean trySetSecondary(Widget2 widget, int start, int end, short guard) {
      try {
         if(this.secondary == widget) {
            if(guard >= 222) {
               throw new IllegalStateException();
            }

            this.ready = true;
            this.spanStart = start * -680827073;
            this.spanEnd = end * -1948998721;
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ag(" + ')');
      }
   }

   /**
    * Each call adds the same constant that retreatOffset subtracts, so n advances followed by n
    * retreats bring offset back to its prior stored value, even across wrap-around.
    */
   public void advanceOffset() {
      this.offset += -1963912111;
   }

   /**
    * Claims only when widget is the same reference as primary; a distinct but equal widget fails.
    * On failure no field changes.
    */
   public boolean tryClaimPrimary(Widget2 widget, int row, int col) {

      if(this.primary == widget) {
         this.locked = true;
         this.rowOffset = -1238415985 * row;
         this.colOffset = col * -1575374693;
         return true;
      } else {
         return false;
      }
   }

   public Widget2 getPrimary(int guard) {
      try {
         return this.primary;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.aa(" + ')');
      }
   }

   public Widget2 getSecondary(int guard) {
      try {
         return this.secondary;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ao(" + ')');
      }
   }

   public int getSpanEndValue() {
      return this.spanEnd * -2119087041;
   }

   /**
    * hasPrimaryOf, primaryPresentOf and hasPrimaryFlag give the same answer.
    */
   public boolean hasPrimary() {
      return null != this.primary;
   }

   /**
    * Throws IllegalStateException when primary is set and guard is 1375698635 or less. With
    * primary null it returns false for any guard. Example: guard 2000000000 with a primary set
    * returns true.
    */
   public boolean hasPrimaryChecked(int guard) {
      try {
         boolean present;
         if(null != this.primary) {
            if(guard <= 1375698635) {
               throw new IllegalStateException();
            }

            present = true;
         } else {
            present = false;
         }

         return present;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ac(" + ')');
      }
   }

   /**
    * Decodes spanStart by multiplying with -279181121.
    */
   public int getSpanStart(int guard) {
      try {
         return -279181121 * this.spanStart;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ap(" + ')');
      }
   }

   /**
    * Decodes colOffset by multiplying with 1430697363.
    */
   public static int colOffsetOf(SlotState2 state, int guard) {
      if(state == null){
         state.getColOffsetScaled(guard);
         
      }

         try {
            return state.colOffset * 1430697363;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.ad(" + ')');
         }
      }
      
   

   /**
    * Because 42513585 is odd, this product is zero exactly when the stored offset is zero, which
    * the offset-zero checks rely on.
    */
   public int getOffset(byte guard) {
      try {
         return 42513585 * this.offset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ai(" + ')');
      }
   }

   /**
    * Returns the second group to its start values and leaves the first group alone.
    */
   public static void clearAll(SlotState2 state, int guard) {

      if(state == null){
         state.clearAllInstance(guard);
         
      }
      
         try {
            state.pending = null;
            state.ready = false;
            state.spanStart = 680827073;
            state.spanEnd = 1948998721;
            state.locked = false;
            state.rowOffset = 1238415985;
            state.colOffset = 1575374693;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.ae(" + ')');
         }
      }
      
   

   public static boolean hasPrimaryOf(SlotState2 state) {
      return null != state.primary;
   }

   public void clearIfOffsetZero(byte guard) {
      try {
         // Example: right after assignSlots the stored offset is 0, so the slots are cleared;
         // after one advanceOffset the stored offset is nonzero, the product is nonzero and the
         // slots stay.
         if(this.offset * 42513585 == 0) {
            this.clearSlots(2140549221);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ar(" + ')');
      }
   }

   /**
    * Only assign, init and reset of the first group or the constructor clear this flag again.
    */
   public void markDirty(int guard) {
      try {
         this.dirty = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.aw(" + ')');
      }
   }

   public boolean isDirty(short guard) {
      try {
         return this.dirty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ak(" + ')');
      }
   }

   /**
    * Decodes rowOffset by multiplying with 985413999.
    */
   public int getRowOffset(byte guard) {
      try {
         return 985413999 * this.rowOffset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.aq(" + ')');
      }
   }

   public boolean isReady(int guard) {
      try {
         return this.ready;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.at(" + ')');
      }
   }

   /**
    * Static form of tryAcceptSecondary. It sets ready and the span only, leaving locked, rowOffset
    * and colOffset untouched.
    */
   public static boolean tryAcceptSecondaryOf(SlotState2 state, Widget2 widget, int start, int end) {
      if(widget == state.secondary) {
         state.ready = true;
         state.spanStart = start * -680827073;
         state.spanEnd = end * -1948998721;
         return true;
      } else {
         return false;
      }
   }

   public static boolean primaryPresentOf(SlotState2 state) {
      return null != state.primary;
   }

   /**
    * Undoes one advanceOffset step.
    */
   public void retreatOffset(byte guard) {
      try {
         this.offset -= 1963912111;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ax(" + ')');
      }
   }

   /**
    * Same stores as assignSlots, without the exception wrapper.
    */
   void assignSlotsAlt(Widget2 primary, Widget2 secondary, int x, int y) {
      this.primary = primary;
      this.secondary = secondary;
      this.originX = x * 897114003;
      this.originY = y * -1777112801;
      this.offset = 0;
      this.dirty = false;
   }

   public int rowOffsetValue() {
      return 985413999 * this.rowOffset;
   }

   public void clearPrimarySecondary() {
      this.primary = null;
      this.secondary = null;
   }

   /**
    * Touches only the second group; primary, secondary and offset keep their values.
    */
   public void resetPending() {
      this.pending = null;
      this.ready = false;
      this.spanStart = 680827073;
      this.spanEnd = 1948998721;
      this.locked = false;
      this.rowOffset = 1238415985;
      this.colOffset = 1575374693;
   }

   public boolean isLocked(int guard) {
      try {
         return this.locked;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.av(" + ')');
      }
   }

   /**
    * tryAcceptSecondaryAlt, tryAcceptSecondaryLite and the two static forms do the same stores, so
    * a change to the span encoding has to be repeated in each.
    */
   public boolean tryAcceptSecondary(Widget2 widget, int start, int end) {
      if(widget == this.secondary) {
         this.ready = true;
         this.spanStart = start * -680827073;
         this.spanEnd = end * -1948998721;
         return true;
      } else {
         return false;
      }
   }

   public boolean tryAcceptSecondaryAlt(Widget2 widget, int start, int end) {
      if(widget == this.secondary) {
         this.ready = true;
         this.spanStart = start * -680827073;
         this.spanEnd = end * -1948998721;
         return true;
      } else {
         return false;
      }
   }

   public boolean readyFlag() {
      return this.ready;
   }

   public boolean tryAcceptSecondaryLite(Widget2 widget, int start, int end) {
      if(widget == this.secondary) {
         this.ready = true;
         this.spanStart = start * -680827073;
         this.spanEnd = end * -1948998721;
         return true;
      } else {
         return false;
      }
   }

   void assignSlotsLite(Widget2 primary, Widget2 secondary, int x, int y) {
      this.primary = primary;
      this.secondary = secondary;
      this.originX = x * 897114003;
      this.originY = y * -1777112801;
      this.offset = 0;
      this.dirty = false;
   }

   /**
    * Decodes spanEnd with the same multiplier as getSpanEnd.
    */
   public static int spanEndOf(SlotState2 state, byte guard) {
      if(state == null){
         return state.getSpanEndScaled(guard);
      }
     
         try {
            return state.spanEnd * -2119087041;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.au(" + ')');
         }
      }
      
   

   /**
    * Stores without any check; pending returns to null only through the second-group reset
    * methods.
    */
   public void setPending(Widget2 pending) {
      this.pending = pending;
   }

   public void setPendingAlt(Widget2 pending) {
      this.pending = pending;
   }

   /**
    * Leaves primary and offset at their field initializer values, null and 0; the other fields are
    * set again to the same values as their initializers.
    */
   SlotState2() {
      this.secondary = null;
      this.originX = 0;
      this.originY = 0;
      this.dirty = false;
      this.pending = null;
      this.ready = false;
      this.spanStart = 680827073;
      this.spanEnd = 1948998721;
      this.locked = false;
      this.rowOffset = 1238415985;
      this.colOffset = 1575374693;
   }

   public int getOffsetValue() {
      return 42513585 * this.offset;
   }

   public void retreatOffsetAlt() {
      this.offset -= 1963912111;
   }

   public boolean hasPrimaryFlag() {
      return null != this.primary;
   }

   /**
    * Returns the reference last stored by any setPending variant, or null after a reset.
    */
   public Widget2 getPending(int guard) {
      try {
         return this.pending;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.al(" + ')');
      }
   }

   public Widget2 getPrimaryAlt() {
      return this.primary;
   }

   /**
    * Decodes originX by multiplying with -314698085.
    */
   public int getOriginXValue(byte guard) {
      try {
         return -314698085 * this.originX;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.aj(" + ')');
      }
   }

   public Widget2 getPendingA() {
      return this.pending;
   }

   public Widget2 getPendingB() {
      return this.pending;
   }

   public Widget2 getPendingC() {
      return this.pending;
   }

   /**
    * Same rule as clearIfOffsetZero, without the exception wrapper.
    */
   public void checkOffsetZero() {
      if(this.offset * 42513585 == 0) {
         this.clearSlots(2142530390);
      }
   }

   public int getOriginXRaw() {
      return -314698085 * this.originX;
   }

   public static int spanEndStatic(SlotState2 state) {
      return state.spanEnd * -2119087041;
   }

   public int getOriginYValue() {
      return -542846241 * this.originY;
   }

   public void clearPrimarySecondaryAlt() {
      this.primary = null;
      this.secondary = null;
   }

   public static boolean tryAcceptSecondaryStatic(SlotState2 state, Widget2 widget, int start, int end) {
      if(widget == state.secondary) {
         state.ready = true;
         state.spanStart = start * -680827073;
         state.spanEnd = end * -1948998721;
         return true;
      } else {
         return false;
      }
   }

   public void setPendingB(Widget2 pending) {
      this.pending = pending;
   }

   public int getSpanStartA() {
      return -279181121 * this.spanStart;
   }

   public int getSpanStartB() {
      return -279181121 * this.spanStart;
   }

   /**
    * Static form of resetPending; the first group is left unchanged.
    */
   public static void resetAll(SlotState2 state) {

      if(state == null){
         state.hasPrimaryFlag();
      }
         state.pending = null;
         state.ready = false;
         state.spanStart = 680827073;
         state.spanEnd = 1948998721;
         state.locked = false;
         state.rowOffset = 1238415985;
         state.colOffset = 1575374693;
      } 


   public void setPendingC(Widget2 pending, byte guard) {
      try {
         this.pending = pending;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.as(" + ')');
      }
   }

   public void clearPrimarySecondaryB() {
      this.primary = null;
      this.secondary = null;
   }

   void assignSlotsB(Widget2 primary, Widget2 secondary, int x, int y) {
      this.primary = primary;
      this.secondary = secondary;
      this.originX = x * 897114003;
      this.originY = y * -1777112801;
      this.offset = 0;
      this.dirty = false;
   }

   /**
    * Returns secondary.
    */
   public static Widget2 getSecondaryOf(SlotState2 state) {       
    if(state == null ){
     return  state.getPrimaryB();
    }
     return state.secondary;
   }

   public int getOffsetA() {
      return 42513585 * this.offset;
   }

   public int getOffsetB() {
      return 42513585 * this.offset;
   }

   /**
    * Checked variant of tryClaimPrimary: a matching widget with guard -903373568 throws
    * IllegalStateException, and any other guard behaves like tryClaimPrimary.
    */
   public static boolean tryClaimPrimaryChecked(SlotState2 state, Widget2 widget, int row, int col, int guard) {

      if(state == null){
         return state.tryClaimSecondary(widget, row, row, row);
      }

         try {
            if(state.primary == widget) {
               if(guard == -903373568) {
                  throw new IllegalStateException();
               }

               state.locked = true;
               state.rowOffset = -1238415985 * row;
               state.colOffset = col * -1575374693;
               return true;
            } else {
               return false;
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vw.ab(" + ')');
         }
      }
      
   

   public void retreatOffsetB() {
      this.offset -= 1963912111;
   }

   public Widget2 getPendingD() {
      return this.pending;
   }

   public static Widget2 getSecondaryStatic(SlotState2 state) {
      return state.secondary;
   }

   public boolean isDirtyAlt() {
      return this.dirty;
   }

   public boolean isLockedA() {
      return this.locked;
   }

   public boolean isLockedB() {
      return this.locked;
   }

   public boolean isReadyAlt() {
      return this.ready;
   }

   public int getRowOffsetB() {
      return 985413999 * this.rowOffset;
   }

   public int getColOffsetScaled(int guard) {
      try {
         return this.colOffset * 1430697363;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ad(" + ')');
      }
   }

   public int getSpanEndScaled(byte guard) {
      try {
         return this.spanEnd * -2119087041;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.au(" + ')');
      }
   }

   public Widget2 getPrimaryB() {
      return this.primary;
   }

   /**
    * Static form of checkOffsetZero; the argument passed to clearSlots is ignored there.
    */
   public static void checkOffsetZeroStatic(SlotState2 state) {
      if(state.offset * 42513585 == 0) {
         state.clearSlots(2147319392);
      }

   }

   /**
    * Matches against secondary but writes the same fields as tryClaimPrimary: locked, rowOffset
    * from x and colOffset from step. A match with guard -903373568 throws instead of storing.
    */
   public boolean tryClaimSecondary(Widget2 widget, int x, int step, int guard) {
      try {
         if(this.secondary == widget) {
            if(guard == -903373568) {
               throw new IllegalStateException();
            }

            this.locked = true;
            this.rowOffset = -1238415985 * x;
            this.colOffset = step * -1575374693;
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ab(" + ')');
      }
   }

   public int getSpanEndC() {
      return this.spanEnd * -2119087041;
   }

   /**
    * Instance form of clearAll with identical start values.
    */
   public void clearAllInstance(int guard) {
      try {
         this.pending = null;
         this.ready = false;
         this.spanStart = 680827073;
         this.spanEnd = 1948998721;
         this.locked = false;
         this.rowOffset = 1238415985;
         this.colOffset = 1575374693;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.ae(" + ')');
      }
   }

   public int getRowOffsetD() {
      return 985413999 * this.rowOffset;
   }

   /**
    * Same product as getRowOffset.
    */
   public int getRowOffsetC(byte guard) {
      try {
         return 985413999 * this.rowOffset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "vw.aq(" + ')');
      }
   }

   /**
    * Nulls primary only; secondary and the rest of the first group keep their values.
    */
   public void clearPrimaryOnly() {
      this.primary = null;
      this.primary = null;
   }
}
