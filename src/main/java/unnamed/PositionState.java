/*
 * Holds a plane, a region x, a region y and a y offset. Every read variant takes two unsigned
 * bytes and then two smart values in that order. Every write variant hands all four values to
 * OutputBuffer.writeRegion. The fields are stored multiplied by constants and decoded with other
 * constants when written. Static helpers return the client's cache key, queue a zero-filled send
 * buffer packet and expose one shared ControlState.
 */
package unnamed;

/**
 * Region position entry holding plane, regionX, regionY and offsetY, read from a ByteBuffer and
 * written back through OutputBuffer.writeRegion.
 */
public class PositionState extends ConfigEntry {
   int regionX;
   int offsetY;
   int regionY;
   final ConfigBlock owner;
   int plane;
   static final int ENTRY_SIZE = 22;

   PositionState(ConfigBlock owner) {
      this.owner = owner;
   }

   @Override
   void readState(ByteBuffer buffer) {
      // The order matters: plane and regionX come from single unsigned bytes (0 to 255), then
      // regionY and offsetY come from smart values. Reordering these reads would misread the
      // stream.
      this.plane = buffer.readUnsignedByte((byte)1) * 642195729;
      this.regionX = buffer.readUnsignedByte((byte)1) * -902955675;
      this.regionY = ByteBuffer.readSmart(buffer, -346779531) * 870058123;
      this.offsetY = ByteBuffer.readSmart(buffer, -346779531) * -991622745;
   }

   @Override
   void writeWithFlag(OutputBuffer out, byte guard) {
      try {
         // All four write variants send the same four decoded values with short 16256, so they
         // produce the same output.
         out.writeRegion(this.plane * -327421967, this.regionX * 627764333, this.regionY * -1511645405, -1835856361 * this.offsetY, (short)16256);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "io.af(" + ')');
      }
   }

   static CacheKey getClientState(byte guard) {
      try {
         return client.cacheKey;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "io.ag(" + ')');
      }
   }

   /**
    * Same byte layout and constants as readFull.
    */
   @Override
   void readSnapshot(ByteBuffer buffer) {
      this.plane = buffer.readUnsignedByte((byte)1) * 642195729;
      this.regionX = buffer.readUnsignedByte((byte)1) * -902955675;
      this.regionY = ByteBuffer.readSmart(buffer, -346779531) * 870058123;
      this.offsetY = ByteBuffer.readSmart(buffer, -346779531) * -991622745;
   }

   @Override
   void writeTo(OutputBuffer out) {
      out.writeRegion(this.plane * -327421967, this.regionX * 627764333, this.regionY * -1511645405, -1835856361 * this.offsetY, (short)16256);
   }

   @Override
   void writeCompact(OutputBuffer out) {
      out.writeRegion(this.plane * -327421967, this.regionX * 627764333, this.regionY * -1511645405, -1835856361 * this.offsetY, (short)16256);
   }

   @Override
   void writeData(OutputBuffer out) {
      out.writeRegion(this.plane * -327421967, this.regionX * 627764333, this.regionY * -1511645405, -1835856361 * this.offsetY, (short)16256);
   }

   @Override
   void readFields(ByteBuffer buffer, int guard) {
      try {
         this.plane = buffer.readUnsignedByte((byte)1) * 642195729;
         this.regionX = buffer.readUnsignedByte((byte)1) * -902955675;
         this.regionY = ByteBuffer.readSmart(buffer, -346779531) * 870058123;
         this.offsetY = ByteBuffer.readSmart(buffer, -346779531) * -991622745;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "io.az(" + ')');
      }
   }

   static final void sendBuffer(byte guard) {
      try {
         // The packet is built for the writer's handler, its buffer is zero-filled from position
         // 0, and only then is it queued with addPending.
         OutPacket packet = SceneLayer.createBuffer(PacketType.SEND_BUFFER, client.packetWriter.handler, (byte)46);
         ByteBuffer.fillZero(packet.buffer, 0, (byte)-115);
         client.packetWriter.addPending(packet, 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "io.gm(" + ')');
      }
   }

   /** The control state StructDefinition.sendPacket works on; one for the client. */
   static final ControlState controlState = new ControlState();

   /**
    * Ignores guard and returns the single static instance.
    */
   static ControlState current(byte guard) {
      return controlState;
   }
}
