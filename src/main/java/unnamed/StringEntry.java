/*
 * Holds one text value. Each read variant takes a string and then discards one unsigned byte. Each
 * write variant assigns the text to OutputBuffer.text instead of writing bytes. A static helper
 * maps an angle in radians to a 14-bit index.
 */
package unnamed;

public class StringEntry extends ConfigEntry {
   static int pendingCount;
   final ConfigBlock owner;
   String text;
   static final int KEY = 1076101384;
   public static final int TYPE_TEXT = 1;
   static final int MAX_LENGTH = 30;

   // Converts radians to a 14-bit angle index.
   public static int toAngleIndex(double angle) {
      try {
         // The factor is 16384 divided by 2π, and masking with 16383 wraps the result into 0 to
         // 16383. For example, π/2 gives 4096, and -π/2 gives -4096, which wraps to 12288.
         return (int)(2607.5945876176133D * angle) & 16383;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ag(" + ')');
      }
   }

   @Override
   void readFields(ByteBuffer buffer, int guard) {
      try {
         this.text = buffer.readString(-329009483);
         // The byte after the string is read and dropped, so the buffer position moves past it
         // before the next read.
         buffer.readUnsignedByte((byte)1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.az(" + ')');
      }
   }

   @Override
   void writeWithFlag(OutputBuffer out, byte guard) {
      try {
         out.text = this.text;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.af(" + ')');
      }
   }

   @Override
   void readState(ByteBuffer buffer) {
      this.text = buffer.readString(593986710);
      buffer.readUnsignedByte((byte)1);
   }

   @Override
   void readSnapshot(ByteBuffer buffer) {
      this.text = buffer.readString(113709177);
      buffer.readUnsignedByte((byte)1);
   }

   StringEntry(ConfigBlock owner) {
      this.owner = owner;
   }

   @Override
   void writeData(OutputBuffer out) {
      out.text = this.text;
   }

   @Override
   void writeTo(OutputBuffer out) {
      out.text = this.text;
   }

   @Override
   void writeCompact(OutputBuffer out) {
      out.text = this.text;
   }
}
