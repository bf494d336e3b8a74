/*
 * Orders Record objects by keyValue in the direction fixed at construction, and hands ties to
 * Dialog.compareDefault. Every compare variant casts its arguments to Record and applies that same
 * ordering. Several methods catch RuntimeException and rethrow it through ErrorWrapper.wrap with a
 * short tag string. drawSprite stands apart: it turns a focus offset into two points for
 * Rasterizer2.drawLine.
 */
package unnamed;

public class EntryComparator extends Dialog {
   public static final int DEFAULT_SIZE = 12;
   final boolean ascending;
   static String groupName;
   static String idPrefix;
   static final String DECIMAL_PREFIX = "decimal_";
   static int counter;
   static final int LIMIT_A = 46;
   static final int LIMIT_B = 150;
   static int tally;

   /**
    * When ColorHelper.disabled is set, nothing is drawn: a check of 0 or more throws
    * IllegalStateException, and a negative check returns quietly. Otherwise the offset of the
    * focus from originX/originY is divided by divisor and scaled by a fixed extent of 50 for the
    * first point and by ModelRenderer.getLevel() for the second.
    */
   public static final void drawSprite(float x, float y, float z, float w, int originX, int originY, int divisor, byte check) {
      try {
         if(ColorHelper.disabled) {
            if(check >= 0) {
               throw new IllegalStateException();
            }

         } else {
            float px = x;
            float py = y;
            float pz = z;
            float pw = w;
            float extent = 50.0F;
            float level = ModelRenderer.getLevel();
            float dxA = extent * (1376644555 * ColorHelper.focusX - originX) / (float)divisor;
            float dyA = extent * (1170217135 * ColorHelper.focusY - originY) / (float)divisor;
            // These equal dxA and dyA scaled by level/50, so a level of 100 gives twice the first
            // point's offsets.
            float dxB = level * (1376644555 * ColorHelper.focusX - originX) / (float)divisor;
            float dyB = level * (1170217135 * ColorHelper.focusY - originY) / (float)divisor;
            float base = px * extent + dyA * py;
            float crossA = FloatOps.crossDeterminant(dyA, extent, py, px, (byte)-3);
            float baseCopy = base;
            float tmpY = level * px + dyB * py;
            float crossB = FloatOps.crossDeterminant(dyB, level, py, px, (byte)-105);
            Rasterizer2.drawLine((int)FloatOps.combine(dxA, crossA, pw, pz, (byte)45), (int)baseCopy, (int)(pz * dxA + crossA * pw), (int)FloatOps.combine(dxB, crossB, pw, pz, (byte)64), (int)tmpY, (int)(pw * crossB + dxB * pz), -99698685);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ev.ad(" + ')');
      }
   }


   public EntryComparator(boolean ascending) {
      this.ascending = ascending;
   }

   /**
    * A non-Record argument raises ClassCastException, which is wrapped like any other
    * RuntimeException.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return compareEntries((Record)first, (Record)second, 1972356957);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ev.compare(" + ')');
      }
   }

   /**
    * Gives the same ordering as compare, but a ClassCastException from the casts propagates
    * unwrapped.
    */
   public int compareObjects(Object o1, Object o2){
      return compareEntries((Record)o1,(Record) o2, 1972356957);
   }

   /**
    * Orders by keyValue, ascending or descending as set at construction. Equal keys fall back to
    * Dialog.compareDefault.
    */
   int compareEntries(Record first, Record second, int key) {
      try {
         // Both keys are multiplied by the same constant before being compared and subtracted, and
         // the sign of the difference decides the order. Ascending with scaled keys 3 and 5 gives
         // 3 - 5 = -2, so first sorts ahead; descending gives 2.
         if(second.keyValue * -760305529 != first.keyValue*-760305529) {
            int result;
            if(this.ascending) {
               // key is checked only on the ascending path, where any value other than 1972356957
               // throws IllegalStateException.
               if(key != 1972356957) {
                  throw new IllegalStateException();
               }

               result = -760305529 * first.keyValue- second.keyValue * -760305529;
            } else {
               result = -760305529 * second.keyValue- first.keyValue*-760305529;
            }

            return result;
         } else {
            return Dialog.compareDefault(this, first, second, 1604251939);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ev.az(" + ')');
      }
   }

   /**
    * Same ordering as compareEntries but without the key check or error wrapping; it differs from
    * compareByIndex only in the number passed for ties.
    */
   int compareByPriority(Record first, Record second){
      if(second.keyValue * -760305529 != first.keyValue*-760305529) {
         return this.ascending?-760305529 * first.keyValue- second.keyValue * -760305529:-760305529 * second.keyValue- first.keyValue*-760305529;
      } else {
         return Dialog.compareDefault(this, first, second, 1329000402);
      }
   }

   int compareByIndex(Record first, Record second) {
      if(second.keyValue * -760305529 != first.keyValue*-760305529) {
         return this.ascending?-760305529 * first.keyValue- second.keyValue * -760305529:-760305529 * second.keyValue- first.keyValue*-760305529;
      } else {
         return Dialog.compareDefault(this, first, second, 1986026414);
      }

   }

   public int compareAlt(Object first, Object second) {
      try {
         return this.compareEntries((Record)first, (Record)second, 1972356957);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ev.compare(" + ')');
      }
   }
}
