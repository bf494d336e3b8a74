/* Stand-in for the game's server: its NPCs and the NPC update. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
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
 * Console, on the NPC nearest the player: "npcanim NAME [ID]", "npcgfx NAME [ID]", "npchit NAME
 * [DAMAGE]" (a hitsplat and the health bar going down), "npcsay NAME TEXT", "npcface NAME" (it
 * faces the player); an NPC option from a client (OPTION_1 to OPTION_5) is answered as an attack:
 * the NPC's animation, a hitsplat, its health bar going down and its overhead text. "transform
 * NAME" flips varp NpcFiles.TRANSFORM_VARP, which turns the
 * Changeling from a rat into a guard and back.
 */
public final class Npcs implements Feature {
	static final int NPC_UPDATE = 30;
	/** The client's NPC options 1 to 5 (InterfaceActions), each its fields in its own order. */
	static final int OPTION_1 = 30, OPTION_5 = 34;
	static final int VIEW = 15;
	static final int WANDER = 3;

	/** The update blocks, as the client's SizedKey reads them. */
	static final int HIT = 0x2, ANIMATION = 0x4, TEXT = 0x10, TARGET = 0x800, EFFECT = 0x20000, HEALTH_BAR = 0x1000000;
	static final int MAX_HEALTH = 30;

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
		/** The blocks waiting for this tick's update, and what they carry. */
		int flags;
		int animation;
		int effect;
		int damage;
		int health = MAX_HEALTH;
		int previousHealth = MAX_HEALTH;
		String text;
		int target;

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
	/** Each session's value of varp NpcFiles.TRANSFORM_VARP. */
	final Map<Session, Integer> transformed = new ConcurrentHashMap<>();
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
		transformed.remove(session);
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
		synchronized (npcs) {
			for (Map.Entry<Session, View> entry : views.entrySet()) {
				entry.getKey().send(NPC_UPDATE, update(entry.getKey(), entry.getValue()));
			}
			for (Npc npc : npcs) {
				npc.flags = 0;
			}
		}
	}

	@Override
	public boolean packet(Session session, int opcode, DataInputStream in) throws IOException {
		if (opcode < OPTION_1 || opcode > OPTION_5) {
			return false;
		}
		int index;
		switch (opcode) {
		case OPTION_1:
			index = in.readUnsignedShort();
			in.skipBytes(4);
			break;
		case OPTION_1 + 1:
		case OPTION_1 + 2:
			index = in.readUnsignedShort();
			in.skipBytes(3);
			break;
		case OPTION_1 + 3:
			in.skipBytes(3);
			index = in.readUnsignedByte() - 128 & 0xff | in.readUnsignedByte() << 8;
			break;
		default:
			in.skipBytes(4);
			index = in.readUnsignedShort();
		}
		World.log(session.username + " chose option " + (opcode - OPTION_1 + 1) + " on npc " + index);
		if (index < npcs.size()) {
			Npc npc = npcs.get(index);
			synchronized (npcs) {
				npc.animation = 0;
				npc.text = "Ouch!";
				npc.flags |= ANIMATION | TEXT;
				hit(npc, 1 + new Random().nextInt(6));
			}
		}
		return true;
	}

	@Override
	public boolean command(String[] words, Session target) {
		String word = words[0];
		if (word.equals("transform")) {
			int value = transformed.merge(target, 1, (old, one) -> 1 - old);
			ScriptVars.setVarp(target, NpcFiles.TRANSFORM_VARP, value);
			return true;
		}
		if (!word.startsWith("npc") || words.length < 2) {
			return false;
		}
		Npc npc = nearest(target);
		synchronized (npcs) {
			switch (word) {
			case "npcanim":
				npc.animation = words.length > 2 ? Integer.parseInt(words[2]) : 0;
				npc.flags |= ANIMATION;
				break;
			case "npcgfx":
				npc.effect = words.length > 2 ? Integer.parseInt(words[2]) : 0;
				npc.flags |= EFFECT;
				break;
			case "npchit":
				hit(npc, words.length > 2 ? Integer.parseInt(words[2]) : 3);
				break;
			case "npcsay":
				npc.text = words.length > 2 ? String.join(" ", java.util.Arrays.copyOfRange(words, 2, words.length)) : "Hello";
				npc.flags |= TEXT;
				break;
			case "npcface":
				npc.target = 32768 + target.index;
				npc.flags |= TARGET;
				break;
			default:
				return false;
			}
		}
		World.log("npc " + npc.index + ": " + word + " for " + target.username);
		return true;
	}

	/** A hit on npc: the hitsplat, and its health bar going down (back to full once it is 0). */
	static void hit(Npc npc, int damage) {
		npc.damage = damage;
		npc.previousHealth = npc.health;
		npc.health = npc.health - damage <= 0 ? MAX_HEALTH : npc.health - damage;
		npc.flags |= HIT | HEALTH_BAR;
	}

	/** The NPC nearest the session's player. */
	static Npc nearest(Session session) {
		Npc best = npcs.get(0);
		for (Npc npc : npcs) {
			if (Math.max(Math.abs(npc.x - session.x), Math.abs(npc.y - session.y)) < Math.max(Math.abs(best.x - session.x), Math.abs(best.y - session.y))) {
				best = npc;
			}
		}
		return best;
	}

	static boolean inView(Session session, Npc npc) {
		return Math.abs(npc.x - session.x) <= VIEW && Math.abs(npc.y - session.y) <= VIEW;
	}

	/** The NPC update for one client, which it then knows as sent. */
	static byte[] update(Session session, View view) {
		Players.Bits bits = new Players.Bits();
		List<Integer> known = new ArrayList<>();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		bits.put(8, view.known.size());
		for (int index : view.known) {
			Npc npc = npcs.get(index);
			if (!inView(session, npc)) {
				bits.put(1, 1).put(2, 3);
				continue;
			}
			known.add(index);
			if (npc.step != -1) {
				bits.put(1, 1).put(2, 1).put(3, npc.step).put(1, npc.flags != 0 ? 1 : 0);
			} else if (npc.flags != 0) {
				bits.put(1, 1).put(2, 0);
			} else {
				bits.put(1, 0);
			}
			if (npc.flags != 0) {
				writeBlock(blocks, npc);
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
		// The end marker, which the client reads only when 28 bits or more are left after the
		// NPCs; with fewer it reads no more NPCs without one.
		int left = 16 + (8 - (bits.count + 16) % 8) % 8 + blocks.size() * 8;
		if (left >= 28) {
			bits.put(16, 0xffff);
		}
		view.known.clear();
		view.known.addAll(known);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(bits.bytes());
		out.writeBytes(blocks.toByteArray());
		return out.toByteArray();
	}

	/**
	 * An NPC's update block: the mask (a second byte when 0x20 is set, a third when 0x1000 is, a
	 * fourth when 0x40000 is), then each block in the order and byte forms the client reads.
	 */
	static void writeBlock(ByteArrayOutputStream out, Npc npc) {
		int flags = npc.flags;
		if (flags > 0xffffff) {
			flags |= 0x40000;
		}
		if (flags > 0xffff) {
			flags |= 0x1000;
		}
		if (flags > 0xff) {
			flags |= 0x20;
		}
		out.write(flags);
		if ((flags & 0x20) != 0) {
			out.write(flags >> 8);
		}
		if ((flags & 0x1000) != 0) {
			out.write(flags >> 16);
		}
		if ((flags & 0x40000) != 0) {
			out.write(flags >> 24);
		}
		if ((flags & HIT) != 0) {
			// One hit (the count negated): type 0, the damage (a short), delay 0 and 70 cycles
			// shown (an int in the order 2, 3, 0, 1 of its bytes), no flag (plus 128).
			out.write(-1 & 0xff);
			out.write(0);
			out.write(npc.damage >> 8);
			out.write(npc.damage);
			out.write(0);
			out.write(70);
			out.write(0);
			out.write(0);
			out.write(128);
		}
		if ((flags & TEXT) != 0) {
			SocialFeature.string(out, npc.text);
		}
		if ((flags & TARGET) != 0) {
			out.write(npc.target >> 8);
			out.write(npc.target);
			out.write(npc.target >> 24);
			out.write(npc.target >> 16);
		}
		if ((flags & ANIMATION) != 0) {
			// The id (a short), the delay (plus 128).
			out.write(npc.animation >> 8);
			out.write(npc.animation);
			out.write(128);
		}
		if ((flags & EFFECT) != 0) {
			// One effect (plus 128): its id, height, delay and duration as smarts.
			out.write(1 + 128);
			Players.smart(out, npc.effect);
			Players.smart(out, 0);
			Players.smart(out, 0);
			Players.smart(out, 0);
		}
		if ((flags & HEALTH_BAR) != 0) {
			// One bar (plus 128): bar 0, over 20 cycles, no delay, from the health before (negated)
			// to the health now (128 minus it), each in the bar's units (OverheadFiles: 30 wide).
			out.write(1 + 128);
			Players.smart(out, 0);
			Players.smart(out, 20);
			Players.smart(out, 0);
			out.write(-npc.previousHealth & 0xff);
			out.write(128 - npc.health & 0xff);
		}
	}
}
