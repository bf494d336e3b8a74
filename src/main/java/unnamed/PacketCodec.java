/*
 * Reads a variable-length set of area parameters from one buffer and applies them to another. The
 * output gets its position from the local coordinates of x and y, a 0 to 255 range and a zero
 * offset, and then an optional flags byte sets the width of each of four following fields.
 */
package unnamed;

import java.awt.event.WindowEvent;

public class PacketCodec {
	static final int DEFAULT_MODE = 1;

	public static void encodeArea(ByteBuffer buffer, ByteBuffer out, int x, int y) {
		ByteBuffer.setPosition(out, Coordinate.toLocal(x, 254158521), Coordinate.toLocal(y, 1629084526), (byte) 5);
		ByteBuffer.setRange(out, 0, (short) 255);

		out.setOffset(0, 598729790);
		// A flags byte of 0 leaves the parameters unchanged and reads nothing more.
		byte flags = ByteBuffer.readByte(buffer, (byte) 17);
		if (flags != 0) {
			// Java evaluates arguments left to right, so the fields are read in bit-pair order 0,
			// 2, 4, 6.
			out.setParameters(
				readBitField(buffer, flags, 0),
				readBitField(buffer, flags, 2),
				readBitField(buffer, flags, 4),
				readBitField(buffer, flags, 6),
				-1896731343
			);
		}
	}
	/**
	 * Each 2-bit field picks a width: 3 reads an int, 2 a short, 1 a byte, and 0 reads nothing and
	 * yields 0. The & 3 removes the sign extension of a negative byte, so flags 0x1B gives int,
	 * short, byte, then 0.
	 */
	public static int readBitField(ByteBuffer buffer, byte packed, int shift) {
		int mode = packed >> shift & 3;
		if (mode == 3) {
			return buffer.readInt((byte) 1);
		} else if (2 == mode) {
			return buffer.readShort((byte) 16);
		} else if (1 == mode) {
			return ByteBuffer.readByte(buffer, (byte) 17);
		} else {
			return 0;
		}
	}
	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	PacketCodec() throws Throwable {
		throw new Error();
	}

	public static int readBitFieldAlt(ByteBuffer buffer, byte packed, int shift) {
		int mode = packed >> shift & 3;
		if (mode == 3) {
			return buffer.readInt((byte) 1);
		} else if (2 == mode) {
			return buffer.readShort((byte) 16);
		} else if (1 == mode) {
			return ByteBuffer.readByte(buffer, (byte) 17);
		} else {
			return 0;
		}
	}

	public static void notifyActivated(Component2 component, WindowEvent event) {
		if (component == null) {
			component.windowActivated(event);
		}
	}
	public static void encodeAreaAlt(ByteBuffer buffer, ByteBuffer out, int x, int y) {
		ByteBuffer.setPosition(out, Coordinate.toLocal(x, 427595868), Coordinate.toLocal(y, 347163338), (byte) 5);
		ByteBuffer.setRange(out, 0, (short) 255);

		out.setOffset(0, -868268101);
		byte flags = ByteBuffer.readByte(buffer, (byte) 17);
		if (flags != 0) {
			out.setParameters(
				readBitField(buffer, flags, 0),
				readBitField(buffer, flags, 2),
				readBitField(buffer, flags, 4),
				readBitField(buffer, flags, 6),
				2006765241
			);
		}
	}
	public static int readBitFieldAlt2(ByteBuffer buffer, byte packed, int shift) {
		int mode = packed >> shift & 3;
		if (mode == 3) {
			return buffer.readInt((byte) 1);
		} else if (2 == mode) {
			return buffer.readShort((byte) 16);
		} else if (1 == mode) {
			return ByteBuffer.readByte(buffer, (byte) 17);
		} else {
			return 0;
		}
	}
}
