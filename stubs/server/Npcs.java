/* Stand-in for the game's server: its NPCs and the NPC update. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's NPCs: a few placed near the start tile (NpcFiles' definitions), each wandering
 * a step now and then within WANDER tiles of its home. Every tick each session gets the NPC update
 * (NPC_UPDATE, the client's SizedKey.readPlayerUpdates, large-scene form): the NPCs its client
 * knows, in the client's order (each stays, steps or leaves), then the NPCs come into view
 * (within VIEW tiles), each with its definition, facing and tile in the client's scene, then the
 * update blocks. Positions in the scene are tiles from the scene's base, which the client takes
 * from the region sent at login (MapLoader.readRegion).
 */
public final class Npcs implements Feature {
	static final int NPC_UPDATE = 30;
	static final int VIEW = 15;
	static final int WANDER = 3;

	/** The client's walk directions (client.directionDeltaX/Y), by 3-bit direction. */
	static final int[] DELTA_X = {-1, 0, 1, -1, 1, -1, 0, 1};
	static final int[] DELTA_Y = {1, 1, 1, 0, 0, -1, -1, -1};

	/** One NPC: its index, definition, tile, home, this tick's step (-1 none) and waiting blocks. */
	static final class Npc {
		final int index;
		final int id;
		final int homeX;
		final int homeY;
		volatile int x;
		volatile int y;
		int step = -1;
		int facing = 6;

		Npc(int index, int id, int x, int y) {
			this.index = index;
			this.id = id;
			this.homeX = this.x = x;
			this.homeY = this.y = y;
		}
	}

	/** What one client knows: the indices of the NPCs it holds, in its order, and its scene's base. */
	static final class View {
		final List<Integer> known = new ArrayList<>();
		int baseX;
		int baseY;
	}

	static final List<Npc> npcs = List.of(new Npc(0, NpcFiles.RAT, World.START_X + 3, World.START_Y + 2),
			new Npc(1, NpcFiles.GUARD, World.START_X - 4, World.START_Y + 1),
			new Npc(2, NpcFiles.RAT, World.START_X + 1, World.START_Y - 4),
			new Npc(3, NpcFiles.CHANGELING, World.START_X - 2, World.START_Y - 3));
	final Map<Session, View> views = new ConcurrentHashMap<>();
	final Random random = new Random();

	@Override
	public void login(Session session) {
		View view = new View();
		view.baseX = ((session.x >> 3) - 6) * 8;
		view.baseY = ((session.y >> 3) - 6) * 8;
		views.put(session, view);
	}

	@Override
	public void logout(Session session) {
		views.remove(session);
	}

	@Override
	public void tick() {
		for (Npc npc : npcs) {
			npc.step = -1;
			if (random.nextInt(4) != 0) {
				continue;
			}
			int direction = random.nextInt(8);
			int x = npc.x + DELTA_X[direction];
			int y = npc.y + DELTA_Y[direction];
			if (Math.abs(x - npc.homeX) <= WANDER && Math.abs(y - npc.homeY) <= WANDER
					&& Players.canStep(npc.x, npc.y, DELTA_X[direction], DELTA_Y[direction])) {
				npc.x = x;
				npc.y = y;
				npc.step = direction;
			}
		}
		for (Map.Entry<Session, View> entry : views.entrySet()) {
			entry.getKey().send(NPC_UPDATE, update(entry.getKey(), entry.getValue()));
		}
	}

	static boolean inView(Session session, Npc npc) {
		return Math.abs(npc.x - session.x) <= VIEW && Math.abs(npc.y - session.y) <= VIEW;
	}

	/** The NPC update for one client, which it then knows as sent. */
	static byte[] update(Session session, View view) {
		Players.Bits bits = new Players.Bits();
		List<Integer> known = new ArrayList<>();
		bits.put(8, view.known.size());
		for (int index : view.known) {
			Npc npc = npcs.get(index);
			if (!inView(session, npc)) {
				bits.put(1, 1).put(2, 3);
			} else if (npc.step != -1) {
				bits.put(1, 1).put(2, 1).put(3, npc.step).put(1, 0);
				known.add(index);
			} else {
				bits.put(1, 0);
				known.add(index);
			}
		}
		for (Npc npc : npcs) {
			if (known.contains(npc.index) || !inView(session, npc)) {
				continue;
			}
			bits.put(16, npc.index).put(1, 0).put(14, npc.id).put(3, npc.facing);
			bits.put(8, npc.x - view.baseX & 0xff).put(1, 1).put(8, npc.y - view.baseY & 0xff).put(1, 0);
			known.add(npc.index);
		}
		// No end marker: with fewer than 28 bits left the client reads no more NPCs.
		view.known.clear();
		view.known.addAll(known);
		return bits.bytes();
	}
}
