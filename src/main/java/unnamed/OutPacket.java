package unnamed;

/**
 * One packet the client sends: its type, the payload written after the keyed opcode, and the
 * payload's size once it is queued on the packet writer. Spent packets go back to a small pool
 * that TextureDefs.newPacket takes from.
 */
public class OutPacket extends LinkedEntry {
	static OutPacket[] pool = new OutPacket[300];
	static int poolSize = 0;

	PacketType type;
	int length;
	BitBuffer buffer;
	int index;
	int size;

	/**
	 * Gives the payload's array back and puts the packet in the pool, if the pool has room.
	 */
	public void release(int guard) {
		// Once 300 packets are pooled, a further one is left for the collector. Nothing here
		// resets fields, so a pooled packet keeps its old values. Releasing one packet twice pools
		// it twice.
		if (poolSize < pool.length) {
			pool[poolSize++] = this;
		}
	}
}
