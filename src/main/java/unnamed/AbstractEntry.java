package unnamed;

/**
 * Base for entries read from a ByteBuffer in three variants and sent to a Container in four.
 */
public abstract class AbstractEntry extends LinkedEntry {
   public static Scene sharedCache;
   public static final int MODE = 1;
   static LookupTable lookup;

   abstract void readCompact(ByteBuffer buffer);

   abstract void readChecked(ByteBuffer buffer, int guard);

   // Returns the index below count of the smallest value greater than values[count], or -1.
   public static int nextGreaterIndex(IndexFinder finder, int[] values, int count) {
      if(finder == null) {
         return finder.nextGreaterIndex(values, count);
      } else {
         // values must have more than count elements, since values[count] is the pivot. Ties keep
         // the lowest index because the comparison is strict: {5, 9, 5, 4} with count 3 returns 0.
         // A count of 0 returns -1.
         int pivot = values[count];
         int bestIndex = -1;
         int bestValue = Integer.MAX_VALUE;

         for(int i = 0; i < count; ++i) {
            if(values[i] > pivot && values[i] < bestValue) {
               bestIndex = i;
               bestValue = values[i];
            }
         }

         return bestIndex;
      }
   }

   AbstractEntry() {
   }

   abstract void send(Container container, int guard);

   abstract void sendNow(Container container);

   abstract void sendDelayed(Container container);

   abstract void readFull(ByteBuffer buffer);

   abstract void sendQueued(Container container);
}
