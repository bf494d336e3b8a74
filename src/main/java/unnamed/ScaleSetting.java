/*
 * A config entry with an int index and a string name, read as an int then a string and written
 * through OutputBuffer.writeStringSetting. Static client helpers sit beside it. syncSessionState
 * picks a display mode from load and host status and decides whether stored text from settings is
 * used. swapSlots swaps two slots read from a BitBuffer, and createFrame resets the event count
 * before dequeuing a buffer.
 */
package unnamed;

public class ScaleSetting extends ConfigEntry {
   static boolean stateFlag;
   String name;
   int index;
   static final String SCALE_PREFIX = "scale_";
   static final int RETRY_LIMIT = 10;
   final ConfigBlock owner;

   ScaleSetting(ConfigBlock owner) {
      this.owner = owner;
   }

   /**
    * Passes the scaled flags and the three booleans unchanged to testMaskA.
    */
   public static boolean invokeWithFlags(InputModifierSet set, boolean a, boolean b, boolean c) {
      return set.testMaskA(set.flags * -1345601887, a, b, c, (byte)-125);
   }

   /**
    * The mode is 12 while the archive is not loaded and 10 once it is, except when the host is
    * neither ready nor connected and isHostValid is false, which leaves 0.
    */
   static void syncSessionState(boolean reset, byte guard) {
      try {
         int mode = 0;
         if (!Archive2.isLoaded(-2053271753)) {
            if(guard==1) { throw new IllegalStateException(); }
            mode = 12;
         } else if (!GameHost.instance.isReady(1985617997)) {
            if(guard==1) { return; }
            if (!GameHost.instance.isConnected((byte)80)) {
            if(guard==1) { throw new IllegalStateException(); }
               if(client.isHostValid(GameHost.instance, -956599779)) {
                  if(guard==1) { return; }
                  mode = 10;
               }
            } else {
               mode = 10;
            }
         } else {
            mode = 10;
         }

         DisplayManager.setMode(mode, 2129783208);
         // The reset runs before the stored-text check below. Cleared text therefore falls through
         // to reloading from Settings.current.
         if (reset) {
            if(guard==1) { throw new IllegalStateException(); }
            ClientState.storedText = "";
            client.refreshState(-1);
            ClientState.inputText = "";
            EntryComparator.tally = 0;
            RenderPass.message = "";
         }

         // Non-empty stored text skips the settings lookup and keeps usingStoredText as it was.
         // Null or empty text reloads from Settings.current and sets usingStoredText true only
         // when a value is found.
         storedCheck: {
            if (null != ClientState.storedText) {
               if(guard==1) { return; }
               if (!ClientState.storedText.isEmpty()) {
               if(guard==1) { throw new IllegalStateException(); }
                  break storedCheck;
               }
            }

            if (ConfigLookup.readSetting(Settings.current, (byte)8) != null) {
               if(guard==1) { throw new IllegalStateException(); }
               ClientState.storedText = ConfigLookup.readSetting(Settings.current, (byte)8);
               client.refreshState(-1);
               client.usingStoredText = true;
            } else {
               client.usingStoredText = false;
            }
         }

         // stateCode takes the nonzero constant only when stored text is in use and non-empty;
         // every other path ends at 0.
         if (client.usingStoredText) {
            if(guard==1) { throw new IllegalStateException(); }
            if (null != ClientState.storedText) {
            if(guard==1) { throw new IllegalStateException(); }
               if (!ClientState.storedText.isEmpty()) {
               if(guard==1) { throw new IllegalStateException(); }
                  ClientState.stateCode = -878854915;
                  return;
               }
            }
         }

         ClientState.stateCode = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.ap(" + ')');
      }
   }

   @Override
   void writeWithFlag(OutputBuffer out, byte guard) {
      try {
         OutputBuffer.writeStringSetting(out, 102865497 * this.index, this.name, (byte)-85);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.af(" + ')');
      }
   }

   public static boolean isEnabled(ConfigLookup lookup) {
      return lookup.enabled;
   }

   /**
    * Reads index then string, the same order as readSnapshot and readFields.
    */
   @Override
   void readState(ByteBuffer buffer) {
      this.index = buffer.readInt((byte)1) * -1330377239;
      this.name = buffer.readString(254767341);
   }

   @Override
   void readSnapshot(ByteBuffer buffer) {
      this.index = buffer.readInt((byte)1) * -1330377239;
      this.name = buffer.readString(1085918569);
   }

   @Override
   void writeData(OutputBuffer out) {
      OutputBuffer.writeStringSetting(out, 102865497 * this.index, this.name, (byte)-121);
   }

   @Override
   void writeTo(OutputBuffer out) {
      OutputBuffer.writeStringSetting(out, 102865497 * this.index, this.name, (byte)-124);
   }

   @Override
   void readFields(ByteBuffer buffer, int guard) {
      try {
         this.index = buffer.readInt((byte)1) * -1330377239;
         this.name = buffer.readString(-597738653);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.az(" + ')');
      }
   }

   /**
    * Reads the first field, skips one and reads the second; the swap and updateSlots receive them
    * as (second, first). If anything throws, endRead is not reached.
    */
   static final void swapSlots(BitBuffer buffer, int guard) {
      client.beginRead(buffer);

      try {
         int first = buffer.readField(-83822973);
         buffer.skipField(1891829759);
         int second = buffer.readField(221345550);
         client.slots.swap(second, first, -1379620371);
         StringConstants.updateSlots(client.slots, second, first, false, (byte)0);
         client.endRead(buffer);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.cm(" + ')');
      }
   }

   @Override
   void writeCompact(OutputBuffer out) {
      OutputBuffer.writeStringSetting(out, 102865497 * this.index, this.name, (byte)-121);
   }

   /**
    * The count is zeroed before the dequeue, so it is reset even when the dequeue throws.
    */
   static EventQueue createFrame(int guard) {
      try {
         EventQueue.count = 0;
         return WidgetLookup.dequeueBuffer(-1953402072);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.ax(" + ')');
      }
   }

   /** Whether locs offer no options (the loc menus' test). */
   static boolean objectOptionsHidden;
}
