/*
 * Keeps a fixed-capacity int stack whose count lives in top in scaled form: pushes advance top and
 * write into values, the count accessors decode top by multiplying by one factor, and clearing
 * sets top to 0, which decodes to a count of 0. Two static helpers set focus flags and read a
 * map's loaded flag.
 */
package unnamed;

import java.awt.event.FocusEvent;

public class IntStack2 {
   /**
    * Sized once by the constructor and never reassigned, so its length bounds how many pushes fit.
    */
   final int[] values;

   public int size() {
      return depth(this, (byte)10);
   }

   public void clear() {
      this.top = 0;
   }

   /**
    * Sets the shared static focusPending flag as well as the given component's own focused flag.
    */
   public static void handleFocus(Component2 component, FocusEvent event) {
      if(component == null) {
         component.prepareFocus();
      }

      Component2.focusPending = true;
      component.focused = true;
   }

   public void push(int value, byte check) {
      try {
         // Advances top first, then writes at the decoded count minus one; an index past the array
         // throws ArrayIndexOutOfBoundsException, which the catch rewraps.
         this.values[(this.top += 1397954045) * -1078628523 - 1] = value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zh.az(" + ')');
      }
   }

   static final int CAPACITY_HINT = 75;

   // stored scaled; the real count is top * -1078628523
   int top;

   public IntStack2(int capacity) {
      this.values = new int[capacity];
   }

   public static void pushTo(IntStack2 stack, int value) {
      // Same write as push but with no catch, so a full array's index exception propagates
      // unchanged.
      stack.values[(stack.top += 1397954045) * -1078628523 - 1] = value;
   }

   public int get(int index, int check) {
      try {
         // Reads the slot directly, so slots left by earlier pushes still return their old values
         // after a clear.
         return this.values[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zh.af(" + ')');
      }
   }

   public void truncate(int check) {
      try {
         this.top = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zh.ab(" + ')');
      }
   }

   public int length() {
      return -1078628523 * this.top;
   }

   public static int depth(IntStack2 stack, byte check) {
      if (stack == null) {
         stack.peekCount(check);
      }

      try {
         return -1078628523 * stack.top;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zh.ae(" + ')');
      }
   }

   public int getAt(int index) {
      return this.get(index, 2011977896);
   }

   public void rewind() {
      this.top = 0;
   }

   public int position() {
      return -1078628523 * this.top;
   }

   public static boolean isEnabled(RegionMap map) {
      return map.loaded;
   }

   public int peekCount(byte check) {
      try {
         return -1078628523 * this.top;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zh.ae(" + ')');
      }
   }

   /** The forms the world-entity update (SceneUtil) uses: get, push and truncate. */
   public int valueAt(int index, int check) {
      return this.get(index, check);
   }

   public void append(int value, byte check) {
      this.push(value, check);
   }

   public void clear(int check) {
      this.truncate(check);
   }
}
