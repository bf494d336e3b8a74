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

	static void add(CacheBuilder cache) {
		cache.group(ArtFiles.CONFIG, 72).file(DEFINITION, new byte[] {0});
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
