/*
 * Reports a minimum, maximum and count and reads values; readDefault calls readValue with 1.
 */
package unnamed;

public interface ValueReader {
   int getMinValue();

   int getMaxValue();

   int getCount();

   int readValue(byte check);

   default int readDefault() {
      return readValue((byte) 1);
   }
}
