/* Stand-in for the game's server: the world entities (moving sub-scenes) it keeps. */
package server;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server's world entities. Each player sees one world entity (ENTITY_ID),
 * placed at login three tiles north of its tile and 8 by 8 tiles in size; each tick it sails a
 * quarter tile east or west, turning about at RANGE tiles from where it started. The update
 * (WORLD_ENTITIES, unnamed.SceneUtil.decodeSceneCompact) carries the whole entity on the first tick
 * and its move after. Its data part (add, in CacheParts.PARTS) puts in its definition, file
 * DEFINITION of group 72 of the config archive.
 */
public final class WorldEntities implements Feature {
	static final int WORLD_ENTITIES = 42;
	static final int ENTITY_ID = 1;
	static final int DEFINITION = 0;
	static final int RANGE = 8;
	static final int STEP = 32;

	/** Per player: the entity's start and offset (in 128 units per tile), heading and whether sent. */
	static final class State {
		int startX;
		int startY;
		int offset;
		int step = STEP;
		boolean sent;
	}

	final Map<Session, State> states = new ConcurrentHashMap<>();

	/** The map region the entity's sub-scene is built from (its definition names it). */
	static final int DECK_X = 60, DECK_Y = 60;

	static void add(CacheBuilder cache) {
		cache.group(ArtFiles.CONFIG, 72).file(DEFINITION, new byte[] {DECK_X, DECK_Y});
		cache.group(MapFiles.MAPS, 200).name("m" + DECK_X + "_" + DECK_Y).file(0, deckTerrain());
		cache.group(MapFiles.MAPS, 201).name("l" + DECK_X + "_" + DECK_Y).file(0, deckLocs());
	}

	/**
	 * The sub-scene's terrain (format as MapFiles.terrain): its south-west 8 by 8 tiles a stone
	 * deck raised 112 units, nothing elsewhere.
	 */
	static byte[] deckTerrain() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int level = 0; level < 4; level++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					if (level != 0 || x >= 8 || y >= 8) {
						out.write(0);
						continue;
					}
					out.write(1 | 2 | 8);
					out.write(14);
					out.write(MapFiles.STONE);
					out.write(0);
					out.write(MapFiles.GRASS);
				}
			}
		}
		return out.toByteArray();
	}

	/** The sub-scene's locs (format as MapFiles.locs): walls on its west and east edges, a table, a tree. */
	static byte[] deckLocs() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Effects.shorts(out, 18);
		for (int y = 0; y < 8; y++) {
			loc(out, MapFiles.WALL, 0, y, 0);
			loc(out, MapFiles.WALL, 7, y, 2);
		}
		loc(out, MapFiles.TABLE, 3, 2, 10 << 2);
		loc(out, MapFiles.TREE, 4, 5, 10 << 2);
		return out.toByteArray();
	}

	static void loc(ByteArrayOutputStream out, int type, int x, int y, int placement) {
		Effects.shorts(out, type);
		out.write(0);
		out.write(x);
		out.write(y);
		out.write(placement);
	}

	@Override
	public void login(Session session) {
		State state = new State();
		state.startX = (session.x - ((session.x >> 3) - 6) * 8) * 128;
		state.startY = (session.y + 3 - ((session.y >> 3) - 6) * 8) * 128;
		states.put(session, state);
	}

	@Override
	public void logout(Session session) {
		states.remove(session);
	}

	@Override
	public void tick() {
		for (Map.Entry<Session, State> entry : states.entrySet()) {
			State state = entry.getValue();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (!state.sent) {
				out.write(0);
				Effects.shorts(out, ENTITY_ID);
				out.write(0);
				out.write(0x11);
				Effects.shorts(out, -1);
				out.write(DEFINITION >> 16);
				Effects.shorts(out, DEFINITION);
				Effects.shorts(out, state.startX, state.startY, 512, 0);
				state.sent = true;
			} else {
				int turn = 0;
				if (state.offset + state.step < 0 || state.offset + state.step > RANGE * 128) {
					state.step = -state.step;
					turn = 1024;
				}
				state.offset += state.step;
				out.write(1);
				out.write(3);
				// x and orientation each a signed short (bits 2 at shifts 0 and 4)
				out.write(2 | 2 << 4);
				Effects.shorts(out, state.step, turn);
				out.write(0);
			}
			entry.getKey().send(WORLD_ENTITIES, out.toByteArray());
		}
	}
}
