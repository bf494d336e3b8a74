/*
 * Builds the outgoing chat message packet and maps palette indices to RGB ints. createMessage
 * writes a zero byte, records the position, then writes the type byte. It strips an optional
 * colour prefix and then an optional effect tag from the text, and writes the colour code, the
 * effect code, any pattern digits, the remaining text and an optional extra byte. It ends with a
 * byte holding how many bytes followed the recorded position. The toPaletteColors methods turn
 * such pattern digits into RGB values from PALETTE_RGB. The constructor throws, so the class is
 * used only through its static members.
 */
package unnamed;

public class ColorPalette {
	public static final int maxPaletteIndex = 128;
	/**
	 * Has 36 entries, one for each base-36 digit value 0 to 35 that createMessage can parse, so
	 * any parsed digit is a valid index here.
	 */
	static final int[] PALETTE_RGB = new int[]{16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472};
	public static final int sixteenBitLimit = 13;
	static final int defaultIndex = 8;

	/**
	 * Throws unconditionally, so no instance can ever be created.
	 */
	ColorPalette() throws Throwable {
		throw new Error();
	}

	public static OutPacket createMessage(int type, String message, LabelHolder holder, int extraValue) {
		OutPacket packet = SceneLayer.createBuffer(PacketType.MESSAGE, client.packetWriter.handler, (byte)67);
		ByteBuffer.writeByteStatic(packet.buffer, 0, (byte)-92);
		// Recorded after the leading zero byte, so the final difference counts from the type byte
		// onward.
		int startPosition = packet.buffer.position * 702114061;
		ByteBuffer.writeByteStatic(packet.buffer, type, (byte)-76);
		String lowerMessage = message.toLowerCase();
		int colorCode = 0;
		byte[] colorPattern = null;
		// Prefixes are matched on the lowercase copy but cut from the original message, so the
		// rest keeps its case; these give codes 0 to 12.
		if(lowerMessage.startsWith(StringConstants.PREFIX_0)) {
			colorCode = 0;
			message = message.substring(StringConstants.PREFIX_0.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_1)) {
			colorCode = 1;
			message = message.substring(StringConstants.PREFIX_1.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_2)) {
			colorCode = 2;
			message = message.substring(StringConstants.PREFIX_2.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_3)) {
			colorCode = 3;
			message = message.substring(StringConstants.PREFIX_3.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_4)) {
			colorCode = 4;
			message = message.substring(StringConstants.PREFIX_4.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_5)) {
			colorCode = 5;
			message = message.substring(StringConstants.PREFIX_5.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_6)) {
			colorCode = 6;
			message = message.substring(StringConstants.PREFIX_6.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_7)) {
			colorCode = 7;
			message = message.substring(StringConstants.PREFIX_7.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_8)) {
			colorCode = 8;
			message = message.substring(StringConstants.PREFIX_8.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_9)) {
			colorCode = 9;
			message = message.substring(StringConstants.PREFIX_9.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_10)) {
			colorCode = 10;
			message = message.substring(StringConstants.PREFIX_10.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_11)) {
			colorCode = 11;
			message = message.substring(StringConstants.PREFIX_11.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_12)) {
			colorCode = 12;
			message = message.substring(StringConstants.PREFIX_12.length());
		} else if(lowerMessage.startsWith(StringConstants.PREFIX_HEX)) {
			int digitBase = 48;
			int letterBase = 87;
			int count = 0;
			byte[] digits = new byte[8];

			// Reads up to 8 base-36 digits terminated by ':'
			while(true) {
				int charIndex = count + StringConstants.PREFIX_HEX.length();
				if(charIndex >= lowerMessage.length()) {
					break;
				}

				char ch = lowerMessage.charAt(charIndex);
				if(':' == ch) {
					if(0 == count) {
						colorPattern = null;
					} else {
						byte[] trimmed = new byte[count];
						System.arraycopy(digits, 0, trimmed, 0, count);
						colorPattern = trimmed;
					}
					break;
				}

				// Eight digits already read and this character is not ':', so the pattern is
				// rejected; exactly eight digits before ':' are still accepted.
				if(digits.length == count) {
					colorPattern = null;
					break;
				}

				char digit;
				if(ch >= digitBase && ch <= 57) {
					digit = (char)(ch - digitBase);
				} else {
					if(ch < 97 || ch > 122) {
						colorPattern = null;
						break;
					}

					digit = (char)(ch - letterBase);
				}

				digits[count++] = (byte)digit;
			}

			if(null != colorPattern) {
				// One to eight digits give codes 13 to 20. For example, the prefix then "a1:"
				// yields pattern {10, 1}, colorCode 14, and the message is cut after the prefix
				// plus 3 characters.
				colorCode = colorPattern.length + 12;
				message = message.substring(StringConstants.PREFIX_HEX.length() + colorPattern.length + 1);
			}
		}

		// Effect tags are checked only after any colour prefix is removed, so a colour must come
		// before the effect; codes are 1 to 5, or 0 if no tag matches.
		String lowerRest = message.toLowerCase();
		int effectCode = 0;
		if(lowerRest.startsWith(StringConstants.TAG_1)) {
			effectCode = 1;
			message = message.substring(StringConstants.TAG_1.length());
		} else if(lowerRest.startsWith(StringConstants.TAG_2)) {
			effectCode = 2;
			message = message.substring(StringConstants.TAG_2.length());
		} else if(lowerRest.startsWith(StringConstants.TAG_3)) {
			effectCode = 3;
			message = message.substring(StringConstants.TAG_3.length());
		} else if(lowerRest.startsWith(StringConstants.TAG_4)) {
			effectCode = 4;
			message = message.substring(StringConstants.TAG_4.length());
		} else if(lowerRest.startsWith(StringConstants.TAG_5)) {
			effectCode = 5;
			message = message.substring(StringConstants.TAG_5.length());
		}

		ByteBuffer.writeByteStatic(packet.buffer, colorCode, (byte)-10);
		ByteBuffer.writeByteStatic(packet.buffer, effectCode, (byte)-59);
		// The number of pattern bytes is not written separately; it equals colorCode minus 12.
		if(colorPattern != null) {
			for(int i = 0; i < colorPattern.length; ++i)
				ByteBuffer.writeByteStatic(packet.buffer, colorPattern[i], (byte)-13);
		}

		Codec.writeString(packet.buffer, message, 1584111025);
		// extraValue is written only when type equals the value read from Flags2.settings.
		if(type == Flags2.settings.readValue((byte) 1)) {
			ByteBuffer.writeByteStatic(packet.buffer, extraValue, (byte)-59);
		}

		// Writes the byte count since startPosition, covering type, codes, pattern, text and any
		// extra byte.
		ByteBuffer.writeUByteStatic2(packet.buffer, packet.buffer.position * 702114061 - startPosition, 2121161360);
		return packet;
	}

	/**
	 * Returns null for null input, an empty array, more than 8 entries, or any index outside 0 to
	 * 35. For example, {10, 1} gives {PALETTE_RGB[10], PALETTE_RGB[1]}.
	 */
	public static int[] toPaletteColors(byte[] indices) {
		if(null != indices && indices.length != 0 && indices.length <= 8) {
			int[] colors = new int[indices.length];

			for(int i = 0; i < indices.length; ++i) {
				if(indices[i] < 0 || indices[i] >= PALETTE_RGB.length) {
					return null;
				}

				colors[i] = PALETTE_RGB[indices[i]];
			}

			return colors;
		} else {
			return null;
		}
	}

	/**
	 * Same checks and mapping as toPaletteColors.
	 */
	public static int[] toPaletteColorsCopy(byte[] indices) {
		if(null != indices && indices.length != 0 && indices.length <= 8) {
			int[] colors = new int[indices.length];

			for(int i = 0; i < indices.length; ++i) {
				if(indices[i] < 0 || indices[i] >= PALETTE_RGB.length) {
					return null;
				}

				colors[i] = PALETTE_RGB[indices[i]];
			}

			return colors;
		} else {
			return null;
		}
	}

	/**
	 * Same checks and mapping as toPaletteColors.
	 */
	public static int[] toPaletteColorsAlt(byte[] indices) {
		if(null != indices && indices.length != 0 && indices.length <= 8) {
			int[] colors = new int[indices.length];

			for(int i = 0; i < indices.length; ++i) {
				if(indices[i] < 0 || indices[i] >= PALETTE_RGB.length) {
					return null;
				}

				colors[i] = PALETTE_RGB[indices[i]];
			}

			return colors;
		} else {
			return null;
		}
	}
}
