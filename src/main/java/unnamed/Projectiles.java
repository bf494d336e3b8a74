package unnamed;

/**
 * The projectile packet: it fills a projectile's state (InterfaceActions, each field stored as
 * MovingEntity reads it) and adds the MovingEntity to client.projectiles, which
 * TileShape.processProjectiles advances and draws each frame from its start cycle and drops after
 * its end cycle.
 */
final class Projectiles {
	/**
	 * This class has no instances and offers only the static reader.
	 */
	private Projectiles() {
	}

	/**
	 * Reads the projectile packet: its spot animation (a short); its start, a world tile x and y
	 * (shorts), a level (a byte) and the actor it leaves (a signed short: 0 none, above 0 the
	 * player of index - 1, below 0 the NPC of index -value - 1); its end, a world tile x and y and
	 * the actor it flies to in the same forms; the heights above the ground it starts and ends at
	 * (shorts); the cycles from now to its start and to its end (shorts); and the curves of
	 * curve script 86 for its sideways, upward and forward travel (a byte each).
	 */
	static void read(BitBuffer packet) {
		// Each read advances the buffer, so these reads must keep the packet's order.
		int spotId = ByteBuffer.readUShortStaticC(packet, 0);
		int startX = ByteBuffer.readUShortStaticC(packet, 0);
		int startY = ByteBuffer.readUShortStaticC(packet, 0);
		int level = ByteBuffer.readUByteStatic2(packet, -346779531);
		// The cast makes the value signed: 0xFFFF becomes -1, which is NPC 0. Without the cast it
		// would read 65535, a player.
		int source = (short) ByteBuffer.readUShortStaticC(packet, 0);
		int endX = ByteBuffer.readUShortStaticC(packet, 0);
		int endY = ByteBuffer.readUShortStaticC(packet, 0);
		int target = (short) ByteBuffer.readUShortStaticC(packet, 0);
		int startHeight = ByteBuffer.readUShortStaticC(packet, 0);
		int endHeight = ByteBuffer.readUShortStaticC(packet, 0);
		// Cycles are absolute: the current cycle plus the delay sent, so cycle 1000 with a delay
		// of 30 gives 1030.
		int startCycle = client.cycle * 1612595797 + ByteBuffer.readUShortStaticC(packet, 0);
		int endCycle = client.cycle * 1612595797 + ByteBuffer.readUShortStaticC(packet, 0);
		int side = ByteBuffer.readUByteStatic2(packet, -346779531);
		int up = ByteBuffer.readUByteStatic2(packet, -346779531);
		int forward = ByteBuffer.readUByteStatic2(packet, -346779531);
		InterfaceActions state = new InterfaceActions();
		// What each field holds comes from this order, not from the field's name.
		state.retryCount = spotId * -391951485;
		state.rowCount = startX * 691497295;
		state.rangeLimit = startY * -1216819291;
		state.cursorX = level * -913195067;
		state.endOffset = source * 448369705;
		state.mask = startHeight * -1957506295;
		state.startOffset = endX * 1535353223;
		state.stepSize = endY * 21815931;
		state.damage = level * 429718429;
		state.queueIndex = target * 1658557511;
		state.timerTicks = endHeight * -278025987;
		state.bufferSize = startCycle * 928894729;
		state.sampleRate = endCycle * -1585926007;
		state.phase = side * 846057435;
		state.elapsed = up * 40297083;
		state.lastIndex = forward * 1823187999;
		client.projectiles.addLast(new MovingEntity(state, client.worldView));
	}
}
