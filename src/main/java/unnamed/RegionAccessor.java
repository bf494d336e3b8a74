/*
 * Declares lookups from an int id to a ColourDefinition, plus static helpers that forward a key
 * comparison to a ComparatorSource and set a buffer limit on a ControlState.
 */
package unnamed;

public interface RegionAccessor {

   ColourDefinition getRecord(int id, byte guard);

   static int compareRecords(ComparatorSource source, Object first, Object second) {
      if(source == null) {
         source.compareRaw(first, first);
      }

      return source.compareKeys((CompareKey)first, (CompareKey)second, 1823600506);
   }

   ColourDefinition findRecord(int id);

   static void setBufferLimit(ControlState state, int limit) {
      if(state == null) {
         state.reset();
      }

      // A limit of zero or below leaves the previous bufferLimit unchanged.
      if(limit >= 1) {
         state.bufferLimit = -1724580097 * limit;
      }

   }

   ColourDefinition lookupRecord(int id);
}
