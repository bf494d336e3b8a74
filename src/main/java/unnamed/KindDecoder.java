package unnamed;

/**
 * Which of a struct table entry's value arrays a typed key names (TypedKeys): 0 the extra values,
 * 1 the primary, 2 the secondary. kind is read as kind * 33726487.
 */
public class KindDecoder {
	static final KindDecoder[] KINDS = {new KindDecoder(0), new KindDecoder(1), new KindDecoder(2), new KindDecoder(3)};

	final int kind;

	KindDecoder(int kind) {
		this.kind = kind * 679778215;
	}

	static KindDecoder decode(int typedKey, byte guard) {
		// Bits 18 and 19 of the key pick the kind, so key 0x40000 gives 1. Two bits always fall
		// within the four entries.
		return KINDS[typedKey >>> 18 & 3];
	}
}
