/*
 * Applies scene updates read from a byte stream and switches the current id on a cached texture.
 * decodeSceneFull and decodeSceneCompact walk the existing ids in scene.activeIds, removing,
 * moving or re-placing each entity in scene.entityTable, then create new entities until the packet
 * payload runs out, so activeIds ends up holding the surviving ids followed by the new ones. The
 * three applyState methods share one rule for when a new id replaces the current one and when
 * startTick restarts. The remaining helpers compare two samples, run a pending hitmark update and
 * search a list of scenes for an NPC.
 */
package unnamed;

import java.util.Iterator;

public class SceneUtil {

    public static final int NONE = 0;
	static final int MAX_LEVEL = 100;
	static final String MODE_WRITE = "w";
	static final float SCALE_FACTOR = 0.4F;

    public static int dispatch(CameraPosY camera, Object a, Object b) {
        if (camera == null) {
            return camera.compareValues(a, a);
        }
        // Both objects are cast to SamplePlayback, so any other type throws ClassCastException.
        return CameraPosY.compareSamples(camera, (SamplePlayback) a, (SamplePlayback) b, 415080863);
    }

	/**
	 * The value 65535 drops the current id and restarts the tick. A value equal to the current id
	 * keeps it, and the cache's replayMode decides the rest: 1 resets and sets startTick, 2
	 * restarts the texture, anything else does nothing. A different id is skipped when its
	 * LookupTable priority is lower than the current cache's; otherwise it is assigned, reset and
	 * startTick is set from delta.
	 */
	static void applyState(CacheKey key, int value, int delta) {
		// 65535 clears the current id
		if (value == 65535) {
			CachedTexture.assign(key.texture, -1, -2089730688);
			CachedTexture.reset(key.texture, -347513559);
			key.startTick = delta * -1033857357;
		} else {
			Cache cache = key.texture.getCurrent((byte) 87);
			if (cache != null) {
				if (value == key.currentId((byte) -32)) {
					int read = cache.replayMode * 1697446663;
					if (1 == read) {
						CachedTexture.reset(key.texture, 740937106);
						key.startTick = delta * -1033857357;
					}
					if (2 == read) {
						CachedTexture.restart(key.texture, -79098024);
					}
					return;
				}
				// Both priorities go through the same multiplier before comparing; an equal
				// priority still replaces the current id.
				if (LookupTable.forId(value, 834036259).priority * -1968168817 < cache.priority * -1968168817) {
					return;
				}
			}
			CachedTexture.assign(key.texture, value, -1985435851);
			CachedTexture.reset(key.texture, 82004239);
			key.startTick = delta * -1033857357;
		}
	}

	/* Decodes a scene update: existing entries first, then newly added ones. */
	static void decodeSceneFull(Scene scene, BitBuffer buffer) {
		// The first byte is the number of existing slots this update covers; it may shrink the
		// list but never grow it.
		int list = ByteBuffer.readUnsignedByte(buffer, -346779531);
		// Slots from list up to the current depth are dropped: their scene buffers are removed and
		// their entities unlinked.
		if (list < IntStack2.depth(scene.activeIds, (byte) 10)) {
			for (int i = list; i < IntStack2.depth(scene.activeIds, (byte) 10); i++) {
				int id = scene.activeIds.valueAt(i, 1685103733);
				Priority.removeSceneBuffers(id, 580200972);
				CacheKey proxy = scene.entityTable.get(id);
				if (proxy != null) {
					proxy.unlink();
				}
			}
		}

		// A count larger than the current depth throws before activeIds is cleared; in that case
		// the removal loop above has not run, so nothing has changed.
		if (list > IntStack2.depth(scene.activeIds, (byte) 10)) {
			throw new RuntimeException("");
		}

		// After the clear, each of the first list slots is still read by index and re-appended
		// only when its entity survives, keeping surviving ids in their old order.
		scene.activeIds.clear(2081841631);
		EntityPosition out = new EntityPosition();

		for (int i = 0; i < list; i++) {
			int id = scene.activeIds.valueAt(i, 1595056641);
			CacheKey entry = scene.entityTable.get(id);
			// Per-entry mode byte: 0 removes the entity, 1 keeps it where it is, 2 re-places it at
			// the decoded position, and any other value moves it there.
			int removal = ByteBuffer.readUnsignedByte(buffer, -346779531);
			int count;

			if (0 == removal) {
				Priority.removeSceneBuffers(id, 772961001);
				if (null != entry) {
					entry.unlink();
				}
			} else {
				scene.activeIds.append(id, (byte) 44);
				if (removal != 1) {
					// Starts from the entity's current position; a flag of 0 leaves it unchanged,
					// otherwise all four components are replaced by values decoded from the stream
					// using flag with bit offsets 0, 2, 4 and 6.
					out.copyFrom(entry.currentBuffer(-1645514239), 84495761);
					byte flag = ByteBuffer.readSignedByte(buffer, (byte) 17);
					if (0 != flag) {
						out.setComponents(DeltaDecoder.decode(buffer, flag, 0, (byte) 27), DeltaDecoder.decode(buffer, flag, 2, (byte) 113),
						       DeltaDecoder.decode(buffer, flag, 4, (byte) 43), DeltaDecoder.decode(buffer, flag, 6, (byte) 50), 1240479628);
					}

					if (removal == 2) {
						CacheKey.placeWith(entry, scene, out, (byte) 0);
					} else {
						entry.moveWith(out, (byte) -93);
					}
				}

				// Bit 1 of this byte adds an unsigned short and a short for applySlot, bit 2 adds
				// a short for setParam, read in that order; a value of 3 reads both.
				count = ByteBuffer.readUnsignedByte(buffer, -346779531);
				if ((count & 1) != 0) {
					EventGroup.applySlot(entry, ByteBuffer.readUnsignedShort(buffer, -907540070), buffer.readShort((byte) -117), 1356281982);
				}
				if (0 != (count & 2)) {
					entry.setParam(buffer.readShort((byte) -94), -1619453940);
				}
			}
		}

		// New entities follow until the read position reaches the payload length taken from
		// client.packetWriter.
		while (buffer.remainingFrom(1265354011 * client.packetWriter.payloadLength, 761810155) > 0) {
			// Header fields are read in this fixed order: unsigned short id, flags byte, packed
			// byte, short sound index, medium asset id.
			int id = ByteBuffer.readUnsignedShort(buffer, -388693601);
			int flags = buffer.readUnsignedByteAlt(-809192981);
			int packed = buffer.readUnsignedByteAlt(-895142115);
			int sound = buffer.readShort((byte) -87);
			int asset = buffer.readMedium((byte) 76);

			scene.activeIds.append(id, (byte) 44);

			// The high nibble is the local x and the low nibble the local y, each scaled by 8;
			// packed 0x35 gives 24 and 40.
			int localX = packed >> 4 & 0xf;
			int localY = packed & 0xf;
			Scene spawnScene = client.sceneManager.create(id, localX * 8, localY * 8, Settings.current.getMode((byte) 0), Direction.BACKWARD, -1393038213);

			// The entity is registered in entityTable and given its ids and definition first, and
			// its initial position is decoded into initialBuffer before placeWith reads it.
			CacheKey created = new CacheKey(id, spawnScene);
			scene.entityTable.put(id, created);
			created.entityId = id * -662280981;
			created.parentId = scene.id * -1758428471;
			CacheKey.setDefinition(created, NamedEntry.loadCachedObject(asset, -340342746), -927574133);

			Alphabet.decodeInto(buffer, created.initialBuffer, 0, 0, -482046160);
			CacheKey.placeWith(created, scene, created.initialBuffer, (byte) 0);

			// The sound index is resolved against the resource index that Alphabet supplies.
			CacheKey.setSound(created, (SoundResource) Constants2.resolve(Alphabet.resourceIndex((byte) -39), sound, 1309193695), -1459513721);

			// Same optional trailer bits as for existing entries: 1 for applySlot, 2 for setParam.
			if ((flags & 1) != 0) {
				EventGroup.applySlot(created, ByteBuffer.readUnsignedShort(buffer, 650928042), buffer.readShort((byte) -82), 2058455401);
			}
			if (0 != (flags & 2)) {
				created.setParam(buffer.readShort((byte) -92), -1619453940);
			}
		}
	}

	/* Decodes a scene update: existing entries first, then newly added ones. */
	static void decodeSceneCompact(Scene scene, BitBuffer buffer) {
		// Reads the same layout and runs the same steps as decodeSceneFull, differing only in the
		// constant trailing arguments passed to the helpers.
		int list = ByteBuffer.readUnsignedByte(buffer, -346779531);
		if (list < IntStack2.depth(scene.activeIds, (byte) 10)) {
			for (int i = list; i < IntStack2.depth(scene.activeIds, (byte) 10); i++) {
				int id = scene.activeIds.valueAt(i, 2106087467);
				Priority.removeSceneBuffers(id, 470218129);
				CacheKey proxy = scene.entityTable.get(id);
				if (proxy != null) {
					proxy.unlink();
				}
			}
		}

		if (list > IntStack2.depth(scene.activeIds, (byte) 10)) {
			throw new RuntimeException("");
		}

		scene.activeIds.clear(2136204948);
		EntityPosition out = new EntityPosition();

		for (int i = 0; i < list; i++) {
			int id = scene.activeIds.valueAt(i, 1926791976);
			CacheKey entry = scene.entityTable.get(id);
			int removal = ByteBuffer.readUnsignedByte(buffer, -346779531);
			int count;

			if (0 == removal) {
				Priority.removeSceneBuffers(id, 172076819);
				if (null != entry) {
					entry.unlink();
				}
			} else {
				scene.activeIds.append(id, (byte) 44);
				if (removal != 1) {
					out.copyFrom(entry.currentBuffer(-923752616), 698076929);
					byte flag = ByteBuffer.readSignedByte(buffer, (byte) 17);
					if (0 != flag) {
						out.setComponents(DeltaDecoder.decode(buffer, flag, 0, (byte) 32), DeltaDecoder.decode(buffer, flag, 2, (byte) 28),
						       DeltaDecoder.decode(buffer, flag, 4, (byte) 46), DeltaDecoder.decode(buffer, flag, 6, (byte) 36), -275726068);
					}

					if (removal == 2) {
						CacheKey.placeWith(entry, scene, out, (byte) 0);
					} else {
						entry.moveWith(out, (byte) -23);
					}
				}

				count = ByteBuffer.readUnsignedByte(buffer, -346779531);
				if ((count & 1) != 0) {
					EventGroup.applySlot(entry, ByteBuffer.readUnsignedShort(buffer, -293815640), buffer.readShort((byte) -95), 1359054509);
				}
				if (0 != (count & 2)) {
					entry.setParam(buffer.readShort((byte) -22), -1619453940);
				}
			}
		}

		// The creation loop ends once no payload bytes remain, exactly as in the full decoder.
		while (buffer.remainingFrom(1265354011 * client.packetWriter.payloadLength, 528001785) > 0) {
			int id = ByteBuffer.readUnsignedShort(buffer, 282124653);
			int flags = buffer.readUnsignedByteAlt(-1413020339);
			int packed = buffer.readUnsignedByteAlt(-1813826168);
			int sound = buffer.readShort((byte) -58);
			int asset = buffer.readMedium((byte) 31);

			scene.activeIds.append(id, (byte) 44);

			int localX = packed >> 4 & 0xf;
			int localY = packed & 0xf;
			Scene spawnScene = client.sceneManager.create(id, localX * 8, localY * 8, Settings.current.getMode((byte) 0), Direction.BACKWARD, -1393038213);

			CacheKey created = new CacheKey(id, spawnScene);
			scene.entityTable.put(id, created);
			created.entityId = id * -662280981;
			created.parentId = scene.id * -1758428471;
			CacheKey.setDefinition(created, NamedEntry.loadCachedObject(asset, 1345348057), -1433354147);

			Alphabet.decodeInto(buffer, created.initialBuffer, 0, 0, -482046160);
			CacheKey.placeWith(created, scene, created.initialBuffer, (byte) 0);

			CacheKey.setSound(created, (SoundResource) Constants2.resolve(Alphabet.resourceIndex((byte) -14), sound, 1067148466), -819973393);

			if ((flags & 1) != 0) {
				EventGroup.applySlot(created, ByteBuffer.readUnsignedShort(buffer, 1304730707), buffer.readShort((byte) -96), 1119365624);
			}
			if (0 != (flags & 2)) {
				created.setParam(buffer.readShort((byte) -54), -1619453940);
			}
		}
	}

	/**
	 * Same rule as applyState, with an early return in place of the else branch.
	 */
	static void applyStateChecked(CacheKey key, int value, int delta) {
		// 65535 clears the current id
		if (value == 65535) {
			CachedTexture.assign(key.texture, -1, -2007363398);
			CachedTexture.reset(key.texture, 638185673);
			key.startTick = delta * -1033857357;
			return;
		}

		Cache cache = key.texture.getCurrent((byte) 81);
		if (cache != null) {
			if (value == key.currentId((byte) -61)) {
				int read = cache.replayMode * 1697446663;
				if (1 == read) {
					CachedTexture.reset(key.texture, 745148570);
					key.startTick = delta * -1033857357;
				}
				if (2 == read) {
					CachedTexture.restart(key.texture, 1517735591);
				}
				return;
			}
			if (LookupTable.forId(value, 907932233).priority * -1968168817 < cache.priority * -1968168817) {
				return;
			}
		}

		CachedTexture.assign(key.texture, value, -2014443293);
		CachedTexture.reset(key.texture, -996301059);
		key.startTick = delta * -1033857357;
	}

	/**
	 * Same rule and steps as applyState.
	 */
	static void applyStateQueued(CacheKey key, int value, int delta) {
		// 65535 clears the current id
		if (value == 65535) {
			CachedTexture.assign(key.texture, -1, -2010624485);
			CachedTexture.reset(key.texture, -1327692625);
			key.startTick = delta * -1033857357;
		} else {
			Cache cache = key.texture.getCurrent((byte) 21);
			if (cache != null) {
				if (value == key.currentId((byte) -75)) {
					int read = cache.replayMode * 1697446663;
					if (1 == read) {
						CachedTexture.reset(key.texture, -1148056682);
						key.startTick = delta * -1033857357;
					}
					if (2 == read) {
						CachedTexture.restart(key.texture, -1110812996);
					}
					return;
				}
				if (LookupTable.forId(value, -248512127).priority * -1968168817 < cache.priority * -1968168817) {
					return;
				}
			}
			CachedTexture.assign(key.texture, value, -2066956043);
			CachedTexture.reset(key.texture, -1206820994);
			key.startTick = delta * -1033857357;
		}
	}

	/**
	 * Any attempt to construct throws Error, so the class is only used through its static methods.
	 */
	SceneUtil() throws Throwable {
		throw new Error();
	}

	/* Updates the scene when the client flag is set. */
	static void flushPending(Scene scene, int seed) {
		try {
			// When pendingFlush is set, a seed of 2004704828 or less throws IllegalStateException,
			// and larger seeds pass the scaled client cycle to Hitmark.update; with the flag clear
			// nothing happens.
			if (client.pendingFlush) {
				if (seed <= 2004704828) {
					throw new IllegalStateException();
				}
				Hitmark.update(scene, client.cycle * 1612595797, false, 1418883661);
			}
		} catch (RuntimeException runtimeException3) {
			throw ErrorWrapper.wrap(runtimeException3, "cw.cq(" + ')');
		}
	}

	/* Finds the {@link NpcEntity} stored under the key in any of the scenes. */
	public static NpcEntity findByKey(int key, EntryList entries, int token) {
		// Scenes are searched in iteration order and the first match wins; a match with token at
		// or above 2038139370 throws IllegalStateException instead, and null is returned when no
		// scene holds the key.
		try {
			Iterator iterator = entries.iterator();
			while (iterator.hasNext()) {
				Scene scene = (Scene) iterator.next();
				NpcEntity npcEntity = (NpcEntity) scene.npcTable.get(key);
				if (npcEntity != null) {
					if (token >= 2038139370) {
						throw new IllegalStateException();
					}
					return npcEntity;
				}
			}
			return null;
		} catch (RuntimeException runtimeException3) {
			throw ErrorWrapper.wrap(runtimeException3, "cw.af(" + ')');
		}
	}
}
