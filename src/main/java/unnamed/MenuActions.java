package unnamed;

/**
 * Runs a menu entry by its opcode (MenuState.run). The opcode groups are IdRanges': 1 to 6 and
 * 1001 a loc (walked to, then the loc's option packet: PositionSync.applySpawnPacket, whose
 * parameters are the loc's scene tile and its id), 7 to 13 an NPC and 14, 15 and 44 to 51 a
 * player (walked to, then NPC_OPTION or PLAYER_OPTION), 23 the ground (walked to: the point in the
 * 3D view is param0, param1), 1002 to 1004 examine (EXAMINE), 57 and 1007 a component's option
 * (RecordComparator.sendSettingPacket: its script run, then WIDGET_EVENT or, for a sub-option,
 * WIDGET_EVENT_INDEXED) and 26 a modal's close.
 * isFinished and takeNext are helpers of their own (a promise done, an iterator's first entry).
 */
class MenuActions
{
	public static boolean isFinished(Promise promise) {
		if (promise == null) {
			return promise.isComplete();
		}
		else if (Promise.isResolved(promise, -1640283079)) {
			return true;
		}
		else {
			return promise.future.isDone();
		}
	}

	public static LinkedEntry takeNext(NodeIterator2 iterator) {
		if (iterator == null) {
			return iterator.current;
		}
		else {
			// Rewinds first, so this returns the first entry.
			iterator.rewind();
			return (LinkedEntry)iterator.next();
		}
	}

	/** The examine opcodes: a loc's, an NPC's and a ground item's. */
	static final int EXAMINE_LOC = 1002;
	static final int EXAMINE_NPC = 1003;
	static final int EXAMINE_ITEM = 1004;

	static void run(int opcode, int identifier, int param0, int param1, int itemId, int worldView, String option,
			String target) {
		if (client.packetWriter == null) {
			return;
		}
		Scene scene = Constants.currentScene;
		if (opcode == 23) {
			if (scene != null && scene.world != null) {
				int x = param0 + SceneView.VIEW_X;
				int y = param1 + SceneView.VIEW_Y;
				int[] tile = ActorView.groundTile(scene.world, scene.plane * -483624883, x, y);
				if (tile != null && RouteFinder.walk(scene, tile[0], tile[1])) {
					ActorView.showCross(x, y);
				}
			}
		} else if (IdRanges.isSpecialCode(opcode)) {
			if (scene != null) {
				RouteFinder.walk(scene, param0, param1);
				PositionSync.applySpawnPacket(param0, param1, opcode, identifier, opcode, identifier, scene.baseX * -1444178379,
						scene.baseY * -351145363, 0);
			}
		} else if (IdRanges.isLowBand(opcode)) {
			if (opcode >= 9) {
				walkTo(scene, param0, param1);
				InterfaceActions.sendInterfaceOpcode(scene.npcs, param0, param1, opcode, identifier, 773246731 * FrameFactory.mouseX,
						CursorState.mouseY * 8379747, (short) 0);
			}
		} else if (IdRanges.isNarrowRange(opcode)) {
			if (opcode >= 44) {
				walkTo(scene, param0, param1);
				sendOption(PacketType.PLAYER_OPTION, opcode - 44, identifier);
			}
		} else if (opcode >= EXAMINE_LOC && opcode <= EXAMINE_ITEM) {
			OutPacket packet = SceneLayer.createBuffer(PacketType.EXAMINE, client.packetWriter.handler, (byte) 0);
			ByteBuffer.writeByteStatic(packet.buffer, opcode - EXAMINE_LOC, (byte) 0);
			packet.buffer.writeInt(identifier, 0);
			client.packetWriter.addPending(packet, 0);
		} else if (opcode == 57 || opcode == 1007) {
			RecordComparator.sendSettingPacket(identifier, param1, param0, itemId, target, 0);
		} else if (opcode == 26) {
			if (GameState.instance != null) {
				WidgetInput.closeModal(GameState.instance);
				client.packetWriter.addPending(SceneLayer.createBuffer(PacketType.CLOSE_MODAL, client.packetWriter.handler, (byte) 0), 0);
			}
		}
	}

	/** Walks the local player toward scene tile (x, y), when there is a scene. */
	static void walkTo(Scene scene, int x, int y) {
		if (scene != null) {
			RouteFinder.walk(scene, x, y);
		}
	}

	/** Sends an NPC's or player's option: the option (a byte) and the index (a short). */
	static void sendOption(PacketType type, int option, int index) {
		OutPacket packet = SceneLayer.createBuffer(type, client.packetWriter.handler, (byte) 0);
		ByteBuffer.writeByteStatic(packet.buffer, option, (byte) 0);
		packet.buffer.writeShort(index, 0);
		client.packetWriter.addPending(packet, 0);
	}
}
