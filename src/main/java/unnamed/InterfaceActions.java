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
		return buffer.positions[row];
	}

	public static Scene getGroup(EntryList entryList, int id) {
		return entryList.getEntry(id).scene;
	}

	/**
	 * Sends one component-action packet for instructions 9 through 13. Any other instruction sends
	 * nothing, and nothing is queued when no listener is stored under the component id.
	 */
	static void sendInterfaceOpcode(EntityTable hashUtil, int mouseScreenRawX, int mouseScreenRawY, int instruction, int wnRaw, int wCrsX2, int wCrsY2, short step) {
		try {
			if (9 == instruction) {
				if (step == 765)
					throw new IllegalStateException();
				// The low 16 bits of wnRaw pick the component and the bits above go out as the
				// parent field. For example, wnRaw 196624 (3 << 16 | 16) gives componentId 16 and
				// hash 3.
				int componentId = wnRaw & 65535;
				NpcEntity componentListener = (NpcEntity) hashUtil.get(componentId);
				if (null != componentListener) {
					if (step == 765)
						throw new IllegalStateException();
					// The cross marker and the action position are recorded before the packet is
					// built. All five branches make the same assignments.
					client.crossX = wCrsX2 * -727473855;
					client.crossY = wCrsY2 * 527203475;
					client.crossState = -921463806;
					client.crossCycle = 0;
					client.actionX = mouseScreenRawX * -1254957895;
					client.actionY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_9, client.packetWriter.handler, (byte) 88);
					ByteBuffer.writeShortLe(setInterfaceListenerPacket.buffer, componentId, (byte) 65);
					ByteBuffer.writeShortBeStatic(setInterfaceListenerPacket.buffer, hash, (byte) -86);
					// The modifier flag (key state 82) is sent as 1 or 0. Each instruction writes
					// its fields in its own order and width, so the write order within a branch
					// must not be changed.
					setInterfaceListenerPacket.buffer.writeShort(client.keyState[82] ? 1 : 0, -1910538783);
					client.packetWriter.addPending(setInterfaceListenerPacket, 0);
				}
			}
			if (instruction == 10) {
				int componentId = wnRaw & 65535;
				NpcEntity componentListener = (NpcEntity) hashUtil.get(componentId);
				if (componentListener != null) {
					// In 10, 12 and 13 this check returns without sending anything, while 9 and 11
					// throw instead.
					if (step == 765)
						return;
					client.crossX = wCrsX2 * -727473855;
					client.crossY = wCrsY2 * 527203475;
					client.crossState = -921463806;
					client.crossCycle = 0;
					client.actionX = mouseScreenRawX * -1254957895;
					client.actionY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_10, client.packetWriter.handler, (byte) 52);
					ByteBuffer.writeShortLe(setInterfaceListenerPacket.buffer, componentId, (byte) 11);
					setInterfaceListenerPacket.buffer.writeShort(hash, -1910538783);
					setInterfaceListenerPacket.buffer.writeByteBare(client.keyState[82] ? 1 : 0, (byte) -8);
					client.packetWriter.addPending(setInterfaceListenerPacket, 0);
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
					client.actionX = mouseScreenRawX * -1254957895;
					client.actionY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_11, client.packetWriter.handler, (byte) -45);
					ByteBuffer.writeShortLe(setInterfaceListenerPacket.buffer, componentId, (byte) -114);
					setInterfaceListenerPacket.buffer.writeByteBare(client.keyState[82] ? 1 : 0, (byte) 107);
					setInterfaceListenerPacket.buffer.writeShortLE4(hash, (byte) 86);
					client.packetWriter.addPending(setInterfaceListenerPacket, 0);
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
					client.actionX = mouseScreenRawX * -1254957895;
					client.actionY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_12, client.packetWriter.handler, (byte) 14);
					int flag;
					// Here the step check only runs when the modifier flag is set.
					if (client.keyState[82]) {
						if (step == 765)
							throw new IllegalStateException();
						flag = 1;
					} else {
						flag = 0;
					}
					setInterfaceListenerPacket.buffer.writeByteBare(flag, (byte) -15);
					ByteBuffer.writeShortBeStatic(setInterfaceListenerPacket.buffer, hash, (byte) -6);
					setInterfaceListenerPacket.buffer.writeShortLE4(componentId, (byte) 16);
					client.packetWriter.addPending(setInterfaceListenerPacket, 0);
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
					client.actionX = mouseScreenRawX * -1254957895;
					client.actionY = mouseScreenRawY * -877699493;
					int hash = wnRaw >> 16;
					OutPacket setInterfaceListenerPacket = SceneLayer.createBuffer(PacketType.COMPONENT_ACTION_13, client.packetWriter.handler, (byte) 108);
					ByteBuffer.writeShortBeStatic(setInterfaceListenerPacket.buffer, hash, (byte) -23);
					int flag;
					if (client.keyState[82]) {
						if (step == 765)
							throw new IllegalStateException();
						flag = 1;
					} else {
						flag = 0;
					}
					// Unlike 12, the flag here is written after the parent field and as a short.
					setInterfaceListenerPacket.buffer.writeShortLE4(flag, (byte) 59);
					setInterfaceListenerPacket.buffer.writeShort(componentId, -1542382992);
					client.packetWriter.addPending(setInterfaceListenerPacket, 0);
				}
			}
		} catch (RuntimeException runtimeException) {
			// Any runtime failure reaches the caller wrapped with this tag, never as the original
			// exception type.
			throw ErrorWrapper.wrap(runtimeException, "sw.ei(" + ')');
		}
	}

	/**
	 * The cheap circle test runs first, so the four corners are only read for candidates that pass
	 * it.
	 */
	public static boolean matchesRouteBounds(PooledVertex pooledVertex, int sceneX, int sceneZ, int cosFine, int sinFine, int flags) {
		try {
			if (!InputModifierSet.intersectsCircle(pooledVertex, sceneX, sceneZ, cosFine, sinFine, 1345844916)) {
				return false;
			}
			// The corners are passed to quadContains in index order 0 to 3, x then z.
			int x0 = pooledVertex.getXAt(0);
			int z0 = pooledVertex.getYAt(0);
			int x1 = pooledVertex.getXAt(1);
			int z1 = pooledVertex.getYAt(1);
			int x2 = pooledVertex.getXAt(2);
			int z2 = pooledVertex.getYAt(2);
			int x3 = pooledVertex.getXAt(3);
			int z3 = pooledVertex.getYAt(3);
			return CameraPosY.quadContains(x0, z0, x1, z1, x2, z2, x3, z3, sceneX, sceneZ, cosFine, sinFine, 1417269648);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "sw.as(" + ')');
		}
	}
}
