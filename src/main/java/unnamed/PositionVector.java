/*
 * Holds a position as three coordinates plus a plane, storing each value multiplied by a fixed
 * constant; getOriginZ multiplies the stored value by a different constant before returning it.
 * The four setters and the constructor write the same four fields in the same way. Static helpers
 * pull a three-bit plane out of a packed long, queue an outgoing request that carries a name, and
 * checksum a prefix of a byte array.
 */
package unnamed;

public class PositionVector extends LinkedEntry {
	int originY;
	int originX;
	static String[] stringTable;
	static int counter;
	int plane;
	static final int DEFAULT_HEIGHT = 47;
	static final int DEFAULT_WIDTH = 19;
	static final long MASK = 4095L;
	int originZ;

	public int getOriginZ() {
		return this.originZ * -808970489;
	}

	void setPosition(int x, int y, int z, int p) {
		this.originX = -6191587 * x;
		this.originY = y * 1027400933;
		this.originZ = z * 460302007;
		this.plane = p * 1157610687;
	}

	void setPositionChecked(int x, int y, int z, int p, int unused) {
		try {
			this.originX = -6191587 * x;
			this.originY = y * 1027400933;
			this.originZ = z * 460302007;
			this.plane = p * 1157610687;
		} catch (RuntimeException runtimeException1) {
			throw ErrorWrapper.wrap(runtimeException1, "cv.az(" + ')');
		}
	}

	void setPositionRaw(int x, int y, int z, int p) {
		this.originX = -6191587 * x;
		this.originY = y * 1027400933;
		this.originZ = z * 460302007;
		this.plane = p * 1157610687;
	}

	void setPositionScaled(int x, int y, int z, int p) {
		this.originX = -6191587 * x;
		this.originY = y * 1027400933;
		this.originZ = z * 460302007;
		this.plane = p * 1157610687;
	}

	PositionVector(int x, int y, int z, int p) {
		this.originX = x * -6191587;
		this.originY = y * 1027400933;
		this.originZ = z * 460302007;
		this.plane = p * 1157610687;
	}

	/**
	 * Takes bits 16 to 18 of packed, so the result is always 0 to 7; for example 0x30000 gives 3.
	 */
	public static int extractPlane(long packed) {
		try {
			return (int) (packed >>> 16 & 7L);
		} catch (RuntimeException runtimeException1) {
			throw ErrorWrapper.wrap(runtimeException1, "cv.ab(" + ')');
		}
	}

	/**
	 * With no packet writer, a level of 1 or less throws IllegalStateException and any higher
	 * level sends nothing. Otherwise the packet holds one byte derived from the name's length,
	 * then the name itself, and is queued on the writer.
	 */
	static final void sendNamedRequest(String name, byte level) {
		try {
			if (null == client.packetWriter) {
				if (level <= 1) {
					throw new IllegalStateException();
				}
			} else {
				OutPacket pkt = SceneLayer.createBuffer(PacketType.NAMED_REQUEST, client.packetWriter.handler, (byte) -69);
				ByteBuffer.writeByteStatic(pkt.buffer, LazyHolder.lengthPlusOne(name, (byte) 77), (byte) -96);
				ByteBuffer.writeStringStatic(pkt.buffer, name, (short) 7263);
				client.packetWriter.addPending(pkt, -1301097035);
			}
		} catch (RuntimeException runtimeException3) {
			throw ErrorWrapper.wrap(runtimeException3, "cv.gn(" + ')');
		}
	}

	/**
	 * Checksums data from index 0 up to length through HashUtil2.
	 */
	public static int computeHash(byte[] data, int length, byte flags) {
		try {
			return HashUtil2.checksum(data, 0, length, -1206335529);
		} catch (RuntimeException runtimeException2) {
			throw ErrorWrapper.wrap(runtimeException2, "cv.bs(" + ')');
		}
	}
}
