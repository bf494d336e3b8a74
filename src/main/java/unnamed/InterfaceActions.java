/*
 * Turns a clicked interface action into an outgoing packet and exposes small accessors for model
 * rows, scene groups and a route-bounds check. sendInterfaceOpcode splits the packed widget word
 * into a component id and a hash. It looks the component up, and only when it exists does it
 * record the cross marker and destination on client. It then builds an opcode-specific packet on
 * client.packetWriter and queues it. matchesRouteBounds rejects a point early with a circle test
 * before running the exact four-corner test.
 */
package unnamed;

public class InterfaceActions {

	public int timerTicks,
			rowCount,
			lastIndex,
			cursorX,
			cursorY,
			mask,
			pendingCount,
			queueIndex,
			startOffset,
			endOffset,
			stepSize,
			retryCount,
			damage,
			gain,
			rangeLimit,
			bufferSize,
			sampleRate,
			volume,
			elapsed,
			phase;

	public static float[] getRow(ModelBuffer buffer, int row) {
		// Returns the row array held in buffer.positions itself, so writes through the result
		// change the buffer.
		return buffer.positions[row];
	}

	public static Scene getGroup(EntryList entryList, int id) {
		// Resolves the id in the table of entryList.scene and returns the scene held by the found
		// entry.
		return entryList.scene.table.get(id).scene;
	}

	static void sendInterfaceOpcode(EntityTable hashUtil, int mouseScreenRawX, int mouseScreenRawY, int instruction, int wnRaw, int wCrsX2, int wCrsY2, short step) {
		try {
			// Only instructions 9 to 13 do anything. Each branch takes the low 16 bits of wnRaw as
			// the component id and the bits above as the hash. For example, wnRaw 327683 gives
			// component 3 and hash 5. The shift keeps the sign, so a high bit set in wnRaw gives a
			// negative hash.
			if (9 == instruction) {
				if (step == 765)
					throw new IllegalStateException();
				int componentId = wnRaw & 65535;
				// An id missing from hashUtil leaves client state untouched and sends nothing.
				NpcEntity componentListener = (NpcEntity) hashUtil.get(componentId);
				if (null != componentListener) {
					if (step == 765)
						throw new IllegalStateException();
					// The cross position, state and destination are stored scaled by constants,
					// and crossCycle restarts at 0 so the marker animation begins again for this
					// click.
					client.crossX = wCrsX2 * -727473855;
					client.crossY = wCrsY2 * 527203475;
					client.crossState = -921463806;
					client.crossCycle = 0;
					client.destinationX = mouseScreenRawX * -1254957895;
					client.destinationY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_9, client.packetWriter.handler, (byte) 88);
					// Opcode 9 layout: component id as a short, hash little-endian, then the
					// key-82 state as a full short.
					setInterfaceListenerPacket.buffer.writeShort(componentId, 0);
					setInterfaceListenerPacket.buffer.writeShortLE(hash);
					// The flag is 1 when keyState[82] is held at click time and 0 otherwise. Each
					// opcode places and encodes it differently.
					setInterfaceListenerPacket.buffer.writeShort(client.keyState[82] ? 1 : 0, 0);
					client.packetWriter.addPending(setInterfaceListenerPacket, -1301097035);
				}
			}
			if (instruction == 10) {
				int componentId = wnRaw & 65535;
				NpcEntity componentListener = (NpcEntity) hashUtil.get(componentId);
				if (componentListener != null) {
					// For opcodes 10, 12 and 13 a step of 765 returns quietly after the lookup,
					// while 9 and 11 throw instead. Any other step value has no effect.
					if (step == 765)
						return;
					client.crossX = wCrsX2 * -727473855;
					client.crossY = wCrsY2 * 527203475;
					client.crossState = -921463806;
					client.crossCycle = 0;
					client.destinationX = mouseScreenRawX * -1254957895;
					client.destinationY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_10, client.packetWriter.handler, (byte) 52);
					// Opcode 10 layout: component id short, hash short, then the flag as a single
					// byte.
					setInterfaceListenerPacket.buffer.writeShort(componentId, 0);
					setInterfaceListenerPacket.buffer.writeShort(hash, 0);
					setInterfaceListenerPacket.buffer.writeByteBare(client.keyState[82] ? 1 : 0, (byte) -8);
					client.packetWriter.addPending(setInterfaceListenerPacket, -1301097035);
				}
			}
			if (11 == instruction) {
				if (step == 765)
					throw new IllegalStateException();
				int componentId = wnRaw & 65535;
				NpcEntity componentListener = (NpcEntity) hashUtil.get(componentId);
				if (componentListener != null) {
					if (step == 765)
						throw new IllegalStateException();
					client.crossX = wCrsX2 * -727473855;
					client.crossY = wCrsY2 * 527203475;
					client.crossState = -921463806;
					client.crossCycle = 0;
					client.destinationX = mouseScreenRawX * -1254957895;
					client.destinationY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_11, client.packetWriter.handler, (byte) -45);
					// Opcode 11 layout: component id, flag byte, then the hash in the second
					// little-endian encoding.
					setInterfaceListenerPacket.buffer.writeShort(componentId, 0);
					setInterfaceListenerPacket.buffer.writeByteBare(client.keyState[82] ? 1 : 0, (byte) 107);
					setInterfaceListenerPacket.buffer.writeShortLE2(hash);
					client.packetWriter.addPending(setInterfaceListenerPacket, -1301097035);
				}
			}
			if (instruction == 12) {
				int componentId = wnRaw & 65535;
				NpcEntity componentListener = (NpcEntity) hashUtil.get(componentId);
				if (null != componentListener) {
					if (step == 765)
						return;
					client.crossX = wCrsX2 * -727473855;
					client.crossY = wCrsY2 * 527203475;
					client.crossState = -921463806;
					client.crossCycle = 0;
					client.destinationX = mouseScreenRawX * -1254957895;
					client.destinationY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_12, client.packetWriter.handler, (byte) 14);
					int flag;
					if (client.keyState[82]) {
						if (step == 765)
							throw new IllegalStateException();
						flag = 1;
					} else {
						flag = 0;
					}
					// Opcode 12 reverses the order: flag byte first, hash little-endian, and the
					// component id last with the add-128 encoding.
					setInterfaceListenerPacket.buffer.writeByteBare(flag, (byte) -15);
					setInterfaceListenerPacket.buffer.writeShortLE(hash);
					setInterfaceListenerPacket.buffer.writeShortAdd128(componentId);
					client.packetWriter.addPending(setInterfaceListenerPacket, -1301097035);
				}
			}
			if (instruction == 13) {
				int componentId = wnRaw & 65535;
				NpcEntity componentListener = (NpcEntity) hashUtil.get(componentId);
				if (componentListener != null) {
					if (step == 765)
						return;
					client.crossX = wCrsX2 * -727473855;
					client.crossY = wCrsY2 * 527203475;
					client.crossState = -921463806;
					client.crossCycle = 0;
					client.destinationX = mouseScreenRawX * -1254957895;
					client.destinationY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_13, client.packetWriter.handler, (byte) 108);
					// Opcode 13 layout: hash little-endian, then the flag widened to a short, then
					// the component id.
					setInterfaceListenerPacket.buffer.writeShortLE(hash);
					int flag;
					if (client.keyState[82]) {
						if (step == 765)
							throw new IllegalStateException();
						flag = 1;
					} else {
						flag = 0;
					}
					setInterfaceListenerPacket.buffer.writeShortLE2(flag);
					setInterfaceListenerPacket.buffer.writeShort(componentId, 0);
					client.packetWriter.addPending(setInterfaceListenerPacket, -1301097035);
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "sw.ei(" + ')');
		}
	}

	public static boolean matchesRouteBounds(PooledVertex pooledVertex, int sceneX, int sceneZ, int cosFine, int sinFine, int flags) {
		try {
			// The circle check runs first, so a point outside the circle returns false without
			// reading the four corners.
			if (!InputModifierSet.intersectsCircle(pooledVertex, sceneX, sceneZ, cosFine, sinFine, 1345844916)) {
				return false;
			}
			// Corners 0 to 3 are read in index order and passed in that order, so quadContains
			// sees them as one ordered outline.
			int x0 = pooledVertex.getXChecked(0, -1811283006);
			int z0 = pooledVertex.getY(0, (byte) -91);
			int x1 = pooledVertex.getXChecked(1, 647057276);
			int z1 = pooledVertex.getY(1, (byte) -14);
			int x2 = pooledVertex.getXChecked(2, -1900315998);
			int z2 = pooledVertex.getY(2, (byte) 6);
			int x3 = pooledVertex.getXChecked(3, -1969765473);
			int z3 = pooledVertex.getY(3, (byte) -11);
			return CameraPosY.quadContains(x0, z0, x1, z1, x2, z2, x3, z3, sceneX, sceneZ, cosFine, sinFine, 1417269648);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "sw.as(" + ')');
		}
	}
}
