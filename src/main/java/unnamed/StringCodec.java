/*
 * Maps the KeyedHandler callbacks onto ByteBuffer string calls: the three fetch methods read with
 * readString, while applyTo and dispatchRemove cast the value to String and write it through
 * writeChecked. Failures in the wrapped methods are rethrown through ErrorWrapper.wrap with a
 * method tag.
 */
package unnamed;

/**
 * Reads and writes values as strings through ByteBuffer; every write path ends in
 * ByteBuffer.writeStringStatic, each method passing its own short argument.
 */
final class StringCodec implements KeyedHandler {
   static final int MAX_LENGTH = 200;

   @Override
   public void applyTo(Object value, ByteBuffer buffer, int check) {
      try {
         // A non-String value fails this cast with ClassCastException, which the catch rewraps.
         writeChecked(this, (String)value, buffer, 601017928);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zb.ae(" + ')');
      }
   }

   void writeText(String text, ByteBuffer buffer) {
      ByteBuffer.writeStringStatic(buffer, text, (short)21261);
   }

   @Override
   public Object fetchByMode(ByteBuffer buffer, byte check) {
      try {
         // Reads the same way as fetchPrimary and fetchSecondary; only the int argument differs.
         return buffer.readString(793584546);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zb.af(" + ')');
      }
   }

   @Override
   public Object fetchPrimary(ByteBuffer buffer) {
      return buffer.readString(-413073463);
   }

   static final int DEFAULT_MODE = 1;

   @Override
   public Object fetchSecondary(ByteBuffer buffer) {
      return buffer.readString(1201931987);
   }

   void writeName(String text, ByteBuffer buffer) {
      ByteBuffer.writeStringStatic(buffer, text, (short)9466);
   }

   void writeLabel(String text, ByteBuffer buffer) {
      ByteBuffer.writeStringStatic(buffer, text, (short)23706);
   }

   /**
    * With a non-null codec, the codec itself takes no part in the write; only text and buffer are
    * used.
    */
   public static void writeChecked(StringCodec codec, String text, ByteBuffer buffer, int check) {
      if(codec == null) {
         codec.writeUnchecked(text, buffer, check);
      } else {
         try {
            // Writes with the same short argument as writeUnchecked.
            ByteBuffer.writeStringStatic(buffer, text, (short)2569);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "zb.az(" + ')');
         }
      }

   }

   @Override
   public void dispatchRemove(Object value, ByteBuffer buffer) {
      // Unlike applyTo, a failed cast here propagates unwrapped.
      writeChecked(this, (String)value, buffer, 601017928);
   }

   void writeTitle(String text, ByteBuffer buffer) {
      ByteBuffer.writeStringStatic(buffer, text, (short)13128);
   }

   void writeUnchecked(String text, ByteBuffer buffer, int check) {
      try {
         ByteBuffer.writeStringStatic(buffer, text, (short)2569);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "zb.az(" + ')');
      }
   }
}
