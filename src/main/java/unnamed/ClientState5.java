/*
 * Names an entry that holds four integers, each scaled by a fixed multiplier, and derives the
 * local player's tile coordinate. createLocation gets the current scene and its local player and
 * takes the player's world position, or a fallback origin. It turns that position into chunk
 * indices with Coordinate.toChunk, then makes them relative to the shared cache's base. Both
 * static methods rethrow runtime failures wrapped by ErrorWrapper with a short label.
 */
package unnamed;

public class ClientState5 extends NamedEntry2 {

	int stateA;

	int stateB;

	int stateC;

	static final int MASK = 65535;

	static final int SHIFT = 32;

	int stateD;

	public static int readVersion(byte flag) {
		try {
			// Returns the global version times a fixed constant; the flag argument is never read.
			return ClientGlobals.version * -1529735849;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.ac(" + ')');
		}
	}

	/**
	 * Passes the name to NamedEntry2 and stores each argument multiplied by its own constant, so
	 * no field holds its raw input.
	 */
	ClientState5(String name, int dValue, int bValue, int cValue, int aValue) {
		super(name);
		this.stateD = dValue * 425793223;
		this.stateB = bValue * -1293835387;
		this.stateC = cValue * 1339993387;
		this.stateA = aValue * 2110327357;
	}

	static Coordinate createLocation(int tag) {
		try {
			Scene scene = client.scenes.getScene(client.sceneIndex * -2034209657, (short) 542);
			Npc localPlayer = scene.getNpc(client.localPlayerIndex * -2130951373, (byte) 1);
			Vector3 pos;
			if (localPlayer != null) {
				// On this path and the two others like it, a tag other than 1544651080 throws
				// IllegalStateException, which the catch below wraps.
				if(tag != 1544651080) throw new IllegalStateException();
				Vector3 position = ArrayKind.toWorldPosition(scene, localPlayer.getX(311606126), localPlayer.getZ(-1909982160), (byte) 107);
				position.y = localPlayer.getPlane((byte) -91);
				pos = position;
			} else {
				// Without a local player, the position comes from LocationData.origin.
				pos = LocationData.origin(16777216);
			}

			Vector3 position = pos;
			Coordinate tileCoords;
			// A position near zero gives a default Coordinate instead of a converted one.
			if (Vector3.isNearZeroOf(position, (byte) -71)) {
				if(tag != 1544651080) throw new IllegalStateException();
				tileCoords = new Coordinate();
			} else {
				int tileX = Coordinate.toChunk((int) position.x, (byte) -67);
				int tileY = Coordinate.toChunk((int) position.z, (byte) -80);
				// The plane comes from y, and the two chunk indices come from x and z.
				tileCoords = new Coordinate((int) position.y, tileX, tileY);
			}

			Coordinate tileCoordinate = tileCoords;
			if (Coordinate.isValid(tileCoordinate, -1912810292)) {
				if(tag != 1544651080) throw new IllegalStateException();
				tileCoordinate.tileX -= 1982338775 * AbstractEntry.sharedCache.baseX;
				tileCoordinate.tileY -= AbstractEntry.sharedCache.baseY * 697183897;
			}

			return tileCoordinate;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oa.eh(" + ')');
		}
	}

}
