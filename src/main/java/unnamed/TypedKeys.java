package unnamed;

/**
 * A typed key of a struct table value (RecordTable): the struct id from bit 20, the kind of
 * value array in bits 18 and 19 (KindDecoder), the value's base type in bits 16 and 17
 * (FriendManager.getBaseType), the slot in the low 16 bits.
 */
public class TypedKeys {
	/**
	 * Unsigned shift, so a key with bit 31 set still gives a non-negative struct id.
	 */
	static int structIdOf(int typedKey, byte guard) {
		return typedKey >>> 20;
	}
}
