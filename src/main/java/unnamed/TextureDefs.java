package unnamed;

/**
 * Static helpers the files reach through this name: the outgoing packet pool.
 */
public class TextureDefs {
	/** A packet from the pool, or a new one when the pool is empty. */
	static OutPacket newPacket(int guard) {
		return OutPacket.poolSize == 0 ? new OutPacket() : OutPacket.pool[--OutPacket.poolSize];
	}

	static OutPacket createPacket(int guard) {
		return newPacket(guard);
	}
}
