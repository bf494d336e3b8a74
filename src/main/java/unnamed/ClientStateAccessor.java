/*
 * Implements DragState by answering every query straight from shared static state: client fields,
 * CameraOffset.state, MenuState.hidden, Component2.queueCount and the settings panel, with stored
 * integers multiplied by fixed constants before they are returned. Many interface methods return
 * the same value under different names, so changing one source field changes several answers at
 * once. Some methods catch RuntimeException and rethrow it through ErrorWrapper.wrap with a short
 * tag string. Static helpers mask integers and queue an outgoing command packet.
 */
package unnamed;

public class ClientStateAccessor implements DragState {
   /**
    * Matches one or more ASCII letters, digits or underscores, and nothing else.
    */
   public static final String IDENTIFIER_PATTERN = "[a-zA-Z0-9_]+";
   public static final int DEFAULT_LIMIT = 8;
   public static final int WORD_BITS = 32;
   static EntryData[] slots;
   static final int MAX_LEVEL = 69;
   static final int MAX_PLAYERS = 50;

   ClientStateAccessor() {
   }

   @Override
   public boolean isSessionReady() {
      return client.networkActive;
   }

   // clears bit 19 of the flags
   static long clearFlagBit(long flags) {
      try {
         // For example, flags 0xFFFFF become 0x7FFFF, while flags without that bit are returned
         // unchanged.
         flags &= -524289L;
         return flags;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ax(" + ')');
      }
   }

   /**
    * Returns true only when the scaled CameraOffset.state is below 3, and in that branch throws
    * IllegalStateException if level is at or below the constant; when the state is 3 or more,
    * level is never checked and the result is false.
    */
   @Override
   public boolean isBelowLimit(int level) {
      try {
         boolean result;
         if(CameraOffset.state * -782895767 < 3) {
            if(level <= -1231316179) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ae(" + ')');
      }
   }

   /**
    * Ignores index and returns the scaled menu entry count, the same value as getNoIndex,
    * getSecondaryIndex, getTertiaryIndex and getQuaternaryIndex.
    */
   @Override
   public int getPrimaryIndex(int index) {
      try {
         return client.menu.entryCount * -1927903443;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.af(" + ')');
      }
   }

   /**
    * Passes only widget and x to CubicRootSolver.resolve; lookupRegion, lookupBlock and
    * lookupChunk differ from it only in the constant they pass as the third argument.
    */
   @Override
   public int lookupCell(Widget2 widget, int x, int y) {
      try {
         return CubicRootSolver.resolve(widget, x, -352598277);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.aa(" + ')');
      }
   }

   @Override
   public int getQueueLimit(int index) {
      try {
         return Component2.queueCount * -380757181;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.as(" + ')');
      }
   }

   @Override
   public boolean isMuted(byte value) {
      try {
         return client.muted;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ab(" + ')');
      }
   }

   @Override
   public int getSlotIndex(int index) {
      try {
         return client.settingsPanel.mode * 1705409403;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ac(" + ')');
      }
   }

   /**
    * Each read method calls commandReader.readValue and differs from the others only in the short
    * constant it passes.
    */
   @Override
   public int readLength() {
      return client.commandReader.readValue((short) -26951);
   }

   @Override
   public int readPayload(int index) {
      try {
         return client.commandReader.readValue((short) -18022);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ao(" + ')');
      }
   }

   @Override
   public boolean isVisible(int index) {
      try {
         return MenuState.hidden;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ag(" + ')');
      }
   }

   /**
    * Same test as isStarting and the first branch of isBelowLimit, so a change to the threshold
    * must be made in all three.
    */
   @Override
   public boolean isIdle() {
      return CameraOffset.state * -782895767 < 3;
   }

   @Override
   public boolean isNetworkActive() {
      return client.networkActive;
   }

   @Override
   public boolean isNetworkOnline() {
      return client.networkActive;
   }

   @Override
   public boolean isNetworkConnected() {
      return client.networkActive;
   }

   @Override
   public boolean isHidden() {
      return MenuState.hidden;
   }

   @Override
   public int getNoIndex() {
      return client.menu.entryCount * -1927903443;
   }

   /**
    * The product is computed in int arithmetic, so it wraps on overflow rather than failing.
    */
   public static int getRegionIndex(Counter counter) {
      return 2013328175 * counter.value;
   }

   @Override
   public int getSecondaryIndex() {
      return client.menu.entryCount * -1927903443;
   }

   @Override
   public int getQueueCount() {
      return Component2.queueCount * -380757181;
   }

   @Override
   public boolean isAutoSave() {
      return client.autoMode;
   }

   @Override
   public boolean isStarting() {
      return CameraOffset.state * -782895767 < 3;
   }

   @Override
   public boolean isMutedFlag() {
      return client.muted;
   }

   @Override
   public boolean isConcealed() {
      return MenuState.hidden;
   }

   @Override
   public boolean isCovered() {
      return MenuState.hidden;
   }

   @Override
   public int getQuaternaryIndex() {
      return client.menu.entryCount * -1927903443;
   }

   @Override
   public int getQueueDepth() {
      return Component2.queueCount * -380757181;
   }

   @Override
   public boolean isNetworkLinked(byte value) {
      try {
         return client.networkActive;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.az(" + ')');
      }
   }

   @Override
   public boolean isAutoLoad() {
      return client.autoMode;
   }

   @Override
   public boolean isNetworkSecure() {
      return client.networkActive;
   }

   @Override
   public int getSlotTotal() {
      return client.settingsPanel.slot * -1016111219;
   }

   @Override
   public int getSlotOffset() {
      return client.settingsPanel.mode * 1705409403;
   }

   @Override
   public int lookupRegion(Widget2 widget, int index) {
      return CubicRootSolver.resolve(widget, index, -315464401);
   }

   @Override
   public int lookupBlock(Widget2 widget, int index) {
      return CubicRootSolver.resolve(widget, index, 1068669056);
   }

   @Override
   public int lookupChunk(Widget2 widget, int index) {
      return CubicRootSolver.resolve(widget, index, -1214519160);
   }

   @Override
   public int getTertiaryIndex() {
      return client.menu.entryCount * -1927903443;
   }

   @Override
   public int readCommand() {
      return client.commandReader.readValue((short) -30843);
   }

   @Override
   public int readFlags() {
      return client.commandReader.readValue((short) -16655);
   }

   @Override
   public boolean isAutoMode(int index) {
      try {
         return client.autoMode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ax(" + ')');
      }
   }

   /**
    * Builds an OutPacket of the command type for the writer's handler, writes command into its
    * buffer as a single byte through writeByteNeg, then queues it with addPending, so nothing is
    * sent until the packet writer flushes its pending packets.
    */
   static void sendCommand(int command, int value) {
      try {
         OutPacket packet = SceneLayer.createBuffer(PacketType.command, client.packetWriter.handler, (byte) 103);
         packet.buffer.writeByteNeg(command, -1910538783);
         client.packetWriter.addPending(packet, -1301097035);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.bg(" + ')');
      }
   }

   /**
    * Keeps only the low 16 bits, so -1 becomes 65535 and 70000 becomes 4464; mode has no effect on
    * the result.
    */
   public static int toUnsignedShort(int value, byte mode) {
      try {
         return value & 65535;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ab(" + ')');
      }
   }
}
