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
		index = ByteBuffer.readShort(buffer, -346779531) & 0xffff;
	}

	@Override
	void readState(ByteBuffer buffer) {
		readFields(buffer, 0);
	}

	@Override
	void readSnapshot(ByteBuffer buffer) {
		readFields(buffer, 0);
	}

	@Override
	void writeWithFlag(OutputBuffer out, byte guard) {
		out.removeMember(index);
	}

	@Override
	void writeData(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}

	@Override
	void writeTo(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}

	@Override
	void writeCompact(OutputBuffer out) {
		writeWithFlag(out, (byte) 0);
	}
}
