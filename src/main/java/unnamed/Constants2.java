package unnamed;

/**
 * An identity kit, a definition of group 3 as DefinitionLoader.loadDefinition loads it, kept in
 * cache by id. Its file is opcodes, each followed by its values, up to a 0: 1 the body part it
 * dresses (a byte); 2 its models (a count byte, then big-endian shorts); 40 its recolours (a count
 * byte, then pairs of shorts, from and to). A kit the group does not hold (no bytes) dresses
 * nothing. CollisionUtil, MapElement, NpcDefinition and others
 * name the type too.
 */
public class Constants2 {

	/**
	 * The definitions DefinitionLoader.loadDefinition has decoded, by id.
	 */
	static final LruCache cache = new LruCache(64);

	/** The definition's bytes as file id of group 3 holds them (DefinitionLoader). */
	byte[] data;
	int bodyPart = -1;
	int[] models = new int[0];
	short[] recolorFrom = new short[0];
	short[] recolorTo = new short[0];

	Constants2(ByteBuffer buffer) {
		// Keeps the same array that buffer reads from, not a copy.
		this.data = buffer.data;
		// Null or empty data reads no opcode, so the kit keeps bodyPart -1 and no models or
		// recolours.
		for (int opcode; buffer.data != null && buffer.data.length > 0 && (opcode = ByteBuffer.readUByteStatic2(buffer, 0)) != 0;) {
			if (opcode == 1) {
				this.bodyPart = ByteBuffer.readUByteStatic2(buffer, 0);
			} else if (opcode == 2) {
				// A count byte, so at most 255 models.
				this.models = new int[ByteBuffer.readUByteStatic2(buffer, 0)];
				for (int i = 0; i < this.models.length; i++) {
					this.models[i] = ByteBuffer.readUShortStaticC(buffer, 0);
				}
			} else if (opcode == 40) {
				int count = ByteBuffer.readUByteStatic2(buffer, 0);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];
				for (int i = 0; i < count; i++) {
					// The short cast keeps 16 bits; 65535 becomes -1.
					this.recolorFrom[i] = (short) ByteBuffer.readUShortStaticC(buffer, 0);
					this.recolorTo[i] = (short) ByteBuffer.readUShortStaticC(buffer, 0);
				}
			}
		}
	}

	/** The entry id of index, or null (-1 is none). */
	static Object resolve(java.util.Map<Integer, ?> index, int id, int guard) {
		// An id the map does not hold gives null.
		return index.get(id);
	}
}
