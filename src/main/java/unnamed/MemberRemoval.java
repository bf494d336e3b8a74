package unnamed;

/**
 * Clan-settings record opcode 5: the member at an index (an unsigned short) leaves the clan.
 */
public class MemberRemoval extends ConfigEntry {
	final ConfigBlock owner;
	int index;

	MemberRemoval(ConfigBlock owner) {
		this.owner = owner;
	}

	@Override
	void readFields(ByteBuffer buffer, int guard) {
		// The mask reads the short as unsigned, so indices 32768 to 65535 stay positive.
		index = ByteBuffer.readShort(buffer, -346779531) & 0xffff;
	}

	@Override
	void writeWithFlag(OutputBuffer out, byte guard) {
		out.removeMember(index);
	}
}
