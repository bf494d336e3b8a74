/*
 * A config entry holding an int slot and one flags byte. It is read as an int then a byte and
 * written through writeByteSetting, with the slot scaled back by a fixed constant. Static helpers
 * beside it draw an effect from a ClientState2, build a 256-entry gradient table from five stops,
 * and look up the index of a CurveState's parent.
 */
package unnamed;

public class PercentSetting extends ConfigEntry {
   final ConfigBlock owner;
   byte flags;
   static final int CODE_4 = 4;
   static final int CODE_6 = 6;
   static final int CODE_116 = 116;
   static final String PERCENT_PREFIX = "percent_";
   /**
    * Stored scaled: every reader multiplies by one constant and every writer by another before
    * use.
    */
   int slot = 547647313;
   public static final int CODE_35 = 35;
   public static final int CODE_2 = 2;
   static final int CODE_1076101378 = 1076101378;
   static final int CODE_1076101507 = 1076101507;

   /**
    * A null state draws nothing. Otherwise its bounds, start, end, source and target go to
    * RenderPass.drawEffect together with offsetX and offsetY.
    */
   static final void applyEffect(ClientState2 state, int offsetX, int offsetY, int guard) {
      try {
         if (null != state) {
            if(guard>=278366) { throw new IllegalStateException(); }
            RenderPass.drawEffect(state.x * -1898447825, 1064501843 * state.y, 568212409 * state.width, state.height * -675640733, state.start * -93349349, state.end * -522427581, state.source, state.target, offsetX, offsetY, (byte)-55);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iw.eu(" + ')');
      }
   }

   /**
    * Gives the same output as writeData, writeTo and writeCompact.
    */
   @Override
   void writeWithFlag(OutputBuffer out, byte guard) {
      try {
         out.writeByteSetting(1280951887 * this.slot, this.flags, (byte)-45);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iw.af(" + ')');
      }
   }

   PercentSetting(ConfigBlock owner) {
      this.owner = owner;
   }

   @Override
   void readState(ByteBuffer buffer) {
      this.slot = ByteBuffer.readInt(buffer, 3034607) * -547647313;
      this.flags = ByteBuffer.readByte(buffer, (byte)17);
   }

   @Override
   void readSnapshot(ByteBuffer buffer) {
      this.slot = ByteBuffer.readInt(buffer, -1461109209) * -547647313;
      this.flags = ByteBuffer.readByte(buffer, (byte)17);
   }

   @Override
   void writeData(OutputBuffer out) {
      out.writeByteSetting(1280951887 * this.slot, this.flags, (byte)-121);
   }

   @Override
   void writeTo(OutputBuffer out) {
      out.writeByteSetting(1280951887 * this.slot, this.flags, (byte)-8);
   }

   @Override
   void writeCompact(OutputBuffer out) {
      out.writeByteSetting(1280951887 * this.slot, this.flags, (byte)-90);
   }

   /**
    * Reads an int then a byte, the same order as readState and readSnapshot, so all three must
    * change together.
    */
   @Override
   void readFields(ByteBuffer buffer, int guard) {
      try {
         this.slot = ByteBuffer.readInt(buffer, -103951534) * -547647313;
         this.flags = ByteBuffer.readByte(buffer, (byte)17);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iw.az(" + ')');
      }
   }

   /**
    * Fills four 64-entry bands: 0 to 63 blend first into second, 64 to 127 second into third, 128
    * to 191 third into fourth, and 192 to 255 fourth into fifth. Each band passes steps 0 to 63 to
    * ColorGradient.blend; for example, index 130 holds blend(third, fourth, 2).
    */
   static int[] buildCurveTable(int first, int second, int third, int fourth, int fifth, byte guard) {
      try {
         int[] table = new int[256];

         for (int step = 0; step < 64; step++) {
            if(guard<=1) { throw new IllegalStateException(); }
            table[step] = ColorGradient.blend(first, second, step, -2051091202);
         }

         for (int step = 0; step < 64; step++) {
            table[64 + step] = ColorGradient.blend(second, third, step, -1874606988);
         }

         for (int step = 0; step < 64; step++) {
            if(guard<=1) { throw new IllegalStateException(); }
            table[128 + step] = ColorGradient.blend(third, fourth, step, -1697785566);
         }

         for (int step = 0; step < 64; step++) {
            table[step + 192] = ColorGradient.blend(fourth, fifth, step, -2057552385);
         }

         return table;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iw.az(" + ')');
      }
   }

   /**
    * Returns -1 when id has no entry or when its parent is Hash.defaultEntry.node. Otherwise it
    * returns the parent's scaled index, which requires that parent to be a CurveState.
    */
   static int lookupIndex(int id, byte flag) {
      try {
         CurveState cached = (CurveState) Hash.entries.get(id);
         if (cached == null) {
            if(flag==96) { throw new IllegalStateException(); }
            return -1;
         } else if (cached.parent == Hash.defaultEntry.node) {
            if(flag==96) { throw new IllegalStateException(); }
            return -1;
         } else {
            return 707758669 * ((CurveState)cached.parent).index;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iw.ax(" + ')');
      }
   }
}
