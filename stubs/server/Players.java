/* Stand-in for the game's server: the players, their walking and the player update. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FlagGrid;
import unnamed.RouteFinder;

/**
 * Each session's player: where it walks to (a tile a tick, straight there), the update blocks it
 * has waiting, and what its client knows of the others; a step the map's walls block (walls) ends
 * the walk. At login it sends the client its tile
 * (PLAYER_INIT); every tick each client gets the player update (PLAYER_UPDATE): four passes over
 * the slots the client holds active and idle, then the update blocks. Players within VIEW tiles
 * are in view. Console: "walk NAME X Y", "anim NAME [ID]", "gfx NAME [ID]", "tint NAME", "hit NAME
 * [DAMAGE]" (a hitsplat and the health bar, of 30, with sound effect 0).
 */
public final class Players implements Feature {
	static final int PLAYER_UPDATE = 20;
	static final int PLAYER_INIT = 21;
	/** The client's walk packet: a size byte, then the route's turning points (x, y as shorts). */
	static final int WALK = 20;
	static final int VIEW = 15;

	static final int APPEARANCE = 4;
	static final int HIT = 0x20;
	static final int HEALTH_BAR = 0x20000;
	static final int ANIMATION = 0x40000;
	static final int SPOT_ANIMATION = 0x100000;
	static final int TINT = 0x8000;
	/** Public chat (ChatFeature): the colour and effect, the chat type, the text's bytes reversed, the colour digits. */
	static final int CHAT = 0x1000;

	/** What a client knows of the slots: active (in its view) or idle, and each slot's mode bits. */
	static final class View {
		final boolean[] active = new boolean[2048];
		final int[] mode = new int[2048];
		/** Where the client last placed each slot's player. */
		final int[] knownX = new int[2048];
		final int[] knownY = new int[2048];
	}

	/** One player's route (turning points, each {x, y}), its step this tick (-1 none) and waiting blocks. */
	static final class State {
		final java.util.Deque<int[]> route = new java.util.concurrent.ConcurrentLinkedDeque<>();
		int step = -1;
		int flags;
		int animation;
		int spotAnimation;
		int damage;
		int health = 30;
		ChatFeature.Chat chat;
		final View view = new View();
	}

	final Map<Session, State> states = new ConcurrentHashMap<>();

	/**
	 * The walls and solid locs of the map MapFiles serves (its 3 by 3 regions from BASE_X, BASE_Y),
	 * flagged with the client's FlagGrid as the client flags its scene; a step they block ends the
	 * walk.
	 */
	static final int BASE_X = (World.START_X / 64 - 1) * 64;
	static final int BASE_Y = (World.START_Y / 64 - 1) * 64;
	static final FlagGrid walls = walls();

	static FlagGrid walls() {
		FlagGrid grid = new FlagGrid(192, 192, true);
		for (int x = 0; x < 192; x++) {
			for (int y = 0; y < 192; y++) {
				grid.clearFlags(x, y, FlagGrid.FLAG_SOLID, 0);
			}
		}
		for (int rx = BASE_X / 64; rx < BASE_X / 64 + 3; rx++) {
			for (int ry = BASE_Y / 64; ry < BASE_Y / 64 + 3; ry++) {
				java.nio.ByteBuffer locs = java.nio.ByteBuffer.wrap(MapFiles.locs(rx, ry));
				for (int count = locs.getShort(); count > 0; count--) {
					int id = locs.getShort();
					locs.get();
					int x = rx * 64 + (locs.get() & 0xff) - BASE_X;
					int y = ry * 64 + (locs.get() & 0xff) - BASE_Y;
					int placement = locs.get() & 0xff;
					int type = placement >> 2;
					int rotation = placement & 3;
					if (id == MapFiles.FLOWERS) {
						continue;
					}
					if (type <= 3) {
						grid.addWall(x, y, type, rotation, false);
					} else if (type <= 21) {
						int width = id == MapFiles.TABLE && (rotation & 1) == 0 ? 2 : 1;
						int length = id == MapFiles.TABLE && (rotation & 1) == 1 ? 2 : 1;
						grid.addRectFlags(x, y, width, length, false);
					}
				}
			}
		}
		return grid;
	}

	/** Whether the walls let a player step from (x, y) by (dx, dy). */
	static boolean canStep(int x, int y, int dx, int dy) {
		for (int direction = 0; direction < 8; direction++) {
			if (RouteFinder.STEP_X[direction] == dx && RouteFinder.STEP_Y[direction] == dy) {
				return RouteFinder.canStep(walls, x - BASE_X, y - BASE_Y, direction);
			}
		}
		return false;
	}

	@Override
	public void login(Session session) {
		State state = new State();
		// The first update gives the player its own appearance (its looks and name) too.
		state.flags = APPEARANCE;
		state.view.active[session.index] = true;
		state.view.knownX[session.index] = session.x;
		state.view.knownY[session.index] = session.y;
		// The player's own appearance goes with its first update.
		state.flags = APPEARANCE;
		Bits bits = new Bits();
		bits.put(30, session.plane << 28 | session.x << 14 | session.y);
		for (int slot = 1; slot < 2048; slot++) {
			if (slot != session.index) {
				bits.put(18, 0);
			}
		}
		session.send(PLAYER_INIT, bits.bytes());
		states.put(session, state);
	}

	@Override
	public void logout(Session session) {
		states.remove(session);
	}

	@Override
	public boolean packet(Session session, int opcode, DataInputStream in) throws IOException {
		if (opcode != WALK) {
			return false;
		}
		int points = in.readUnsignedByte() / 4;
		List<int[]> route = new ArrayList<>();
		for (int i = 0; i < points; i++) {
			route.add(new int[] {in.readUnsignedShort(), in.readUnsignedShort()});
		}
		walk(session, route);
		return true;
	}

	void walk(Session session, List<int[]> route) {
		State state = states.get(session);
		if (state != null && !route.isEmpty()) {
			state.route.clear();
			state.route.addAll(route);
			int[] end = route.get(route.size() - 1);
			World.log(session.username + " walks to " + end[0] + ", " + end[1] + " (" + route.size() + " turning points)");
		}
	}

	@Override
	public boolean command(String[] words, Session target) {
		State state = states.get(target);
		if (state == null) {
			return false;
		}
		int argument = words.length > 2 ? Integer.parseInt(words[2]) : 0;
		switch (words[0]) {
		case "walk":
			walk(target, List.of(new int[] {argument, Integer.parseInt(words[3])}));
			return true;
		case "anim":
			state.animation = argument;
			state.flags |= ANIMATION;
			return true;
		case "gfx":
			state.spotAnimation = argument;
			state.flags |= SPOT_ANIMATION;
			return true;
		case "tint":
			state.flags |= TINT;
			return true;
		case "hit":
			state.damage = words.length > 2 ? argument : 3;
			state.health = Math.max(0, state.health - state.damage);
			state.flags |= HIT | HEALTH_BAR;
			// The attack's sound (SoundFeature).
			SoundFeature.playSound(target, SoundFiles.TONE, 1, 0);
			return true;
		default:
			return false;
		}
	}

	/** The 3-bit walk directions the client reads, by step (dx + 1) + 3 * (dy + 1). */
	static final int[] DIRECTIONS = {0, 1, 2, 3, -1, 4, 5, 6, 7};

	@Override
	public void tick() {
		for (Map.Entry<Session, State> entry : states.entrySet()) {
			Session session = entry.getKey();
			State state = entry.getValue();
			state.step = -1;
			int[] point = state.route.peekFirst();
			if (point != null && point[0] == session.x && point[1] == session.y) {
				state.route.pollFirst();
				point = state.route.peekFirst();
			}
			if (point != null) {
				int dx = Integer.signum(point[0] - session.x);
				int dy = Integer.signum(point[1] - session.y);
				if (!canStep(session.x, session.y, dx, dy)) {
					World.log(session.username + " stopped by a wall at " + session.x + ", " + session.y);
					state.route.clear();
					continue;
				}
				session.x += dx;
				session.y += dy;
				state.step = DIRECTIONS[dx + 1 + 3 * (dy + 1)];
			}
			state.chat = ChatFeature.take(session);
			if (state.chat != null) {
				state.flags |= CHAT;
			}
		}
		for (Map.Entry<Session, State> entry : states.entrySet()) {
			List<Integer> keyed = new ArrayList<>();
			byte[] update = update(entry.getKey(), entry.getValue().view, keyed);
			entry.getKey().send(PLAYER_UPDATE, update, keyed.stream().mapToInt(Integer::intValue).toArray());
		}
		for (State state : states.values()) {
			state.flags = 0;
		}
	}

	Session bySlot(int slot) {
		for (Session session : states.keySet()) {
			if (session.index == slot) {
				return session;
			}
		}
		return null;
	}

	/**
	 * Writes viewer's player update and moves its view on as the client's will; keyed gets the
	 * offsets of the bytes the client reads through the key stream.
	 */
	byte[] update(Session viewer, View view, List<Integer> keyed) {
		Session[] players = new Session[2048];
		for (int slot = 1; slot < 2048; slot++) {
			Session other = bySlot(slot);
			if (other != null && (other == viewer || other.plane == viewer.plane && Math.abs(other.x - viewer.x) <= VIEW && Math.abs(other.y - viewer.y) <= VIEW)) {
				players[slot] = other;
			}
		}
		Bits bits = new Bits();
		List<Integer> blocks = new ArrayList<>();
		List<Integer> added = new ArrayList<>();
		List<Integer> removed = new ArrayList<>();
		for (int pass = 0; pass < 4; pass++) {
			List<Integer> slots = new ArrayList<>();
			for (int slot = 1; slot < 2048; slot++) {
				if (view.active[slot] == pass < 2 && ((view.mode[slot] & 1) != 0) == (pass == 1 || pass == 2)) {
					slots.add(slot);
				}
			}
			for (int at = 0; at < slots.size();) {
				int slot = slots.get(at);
				if (view.active[slot]) {
					Session player = players[slot];
					if (player == null) {
						// The removal carries a region update (opcode 3) that takes the slot's
						// region back to 0, 0: the client keeps the tile's low bits there.
						int dx = -view.knownX[slot] & 255;
						int dy = -view.knownY[slot] & 255;
						bits.put(1, 1).put(1, 0).put(2, 0).put(1, 1).put(2, 3).put(18, dx << 8 | dy);
						removed.add(slot);
						at++;
						continue;
					}
					State state = states.get(player);
					if (state.step >= 0 || state.flags != 0) {
						bits.put(1, 1).put(1, state.flags != 0 ? 1 : 0);
						if (state.flags != 0) {
							blocks.add(slot);
						}
						if (state.step >= 0) {
							bits.put(2, 1).put(3, state.step);
							view.knownX[slot] = player.x;
							view.knownY[slot] = player.y;
						} else {
							bits.put(2, 0);
						}
						at++;
						continue;
					}
				} else if (players[slot] != null) {
					Session player = players[slot];
					bits.put(1, 1).put(2, 0).put(1, 0).put(13, player.x).put(13, player.y).put(1, 1);
					blocks.add(-slot);
					added.add(slot);
					view.knownX[slot] = player.x;
					view.knownY[slot] = player.y;
					view.mode[slot] |= 2;
					at++;
					continue;
				}
				int run = 0;
				while (at + 1 + run < slots.size() && quiet(view, players, slots.get(at + 1 + run))) {
					run++;
				}
				bits.put(1, 0);
				if (run == 0) {
					bits.put(2, 0);
				} else if (run < 32) {
					bits.put(2, 1).put(5, run);
				} else if (run < 256) {
					bits.put(2, 2).put(8, run);
				} else {
					bits.put(2, 3).put(11, run);
				}
				for (int i = 0; i <= run; i++) {
					view.mode[slots.get(at + i)] |= 2;
				}
				at += run + 1;
			}
			bits.align();
		}
		for (int slot = 1; slot < 2048; slot++) {
			view.mode[slot] >>= 1;
		}
		for (int slot : added) {
			view.active[slot] = true;
		}
		for (int slot : removed) {
			view.active[slot] = false;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(bits.bytes());
		for (int block : blocks) {
			Session player = players[Math.abs(block)];
			State state = states.get(player);
			writeBlock(out, player, state.flags | (block < 0 ? APPEARANCE : 0), state, keyed);
		}
		return out.toByteArray();
	}

	/** Whether slot has nothing to send this tick: it would be skipped in its pass. */
	boolean quiet(View view, Session[] players, int slot) {
		if (!view.active[slot]) {
			return players[slot] == null;
		}
		Session player = players[slot];
		if (player == null) {
			return false;
		}
		State state = states.get(player);
		return state.step < 0 && state.flags == 0;
	}

	/**
	 * An update block: the flags (a second byte when 0x80 is set, a third when 0x2000 is), then
	 * each block in the order the client reads them, in the byte forms it reads them in.
	 */
	static void writeBlock(ByteArrayOutputStream out, Session player, int flags, State state, List<Integer> keyed) {
		if (flags > 0xff) {
			flags |= 0x80;
		}
		if (flags > 0xffff) {
			flags |= 0x2000;
		}
		out.write(flags);
		if ((flags & 0x80) != 0) {
			out.write(flags >> 8);
		}
		if ((flags & 0x2000) != 0) {
			out.write(flags >> 16);
		}
		if ((flags & HIT) != 0) {
			// The count goes through the key stream; then the type (plus 128), the amount (low
			// byte first), the delay and duration (an int, low byte first) and the flag (negated).
			keyed.add(out.size());
			out.write(1);
			out.write(1 + 128);
			out.write(state.damage);
			out.write(state.damage >> 8);
			out.write(70);
			out.write(0);
			out.write(0);
			out.write(0);
			out.write(0);
		}
		if ((flags & CHAT) != 0) {
			ChatFeature.Chat chat = state.chat;
			out.write(chat.effect() + 128);
			out.write(chat.colour());
			out.write(0);
			out.write(128);
			out.write(chat.text().length);
			for (int i = chat.text().length - 1; i >= 0; i--) {
				out.write(chat.text()[i]);
			}
			out.writeBytes(chat.pattern());
		}
		if ((flags & HEALTH_BAR) != 0) {
			// One bar (0): from the health before the hit down to the health now over 30 cycles,
			// with no delay.
			out.write(-1 & 0xff);
			out.write(0);
			out.write(30);
			out.write(0);
			out.write(Math.min(30, state.health + state.damage));
			out.write(state.health + 128);
		}
		if ((flags & APPEARANCE) != 0) {
			ByteArrayOutputStream block = new ByteArrayOutputStream();
			KitFiles.writeLooks(block, player.username);
			block.writeBytes(player.username.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			byte[] name = block.toByteArray();
			out.write(-name.length & 0xff);
			for (byte b : name) {
				out.write(b + 128);
			}
		}
		if ((flags & ANIMATION) != 0) {
			out.write(state.animation >> 8);
			out.write(state.animation + 128);
			out.write(0);
			out.write(0);
			out.write(128);
		}
		if ((flags & SPOT_ANIMATION) != 0) {
			out.write(1);
			smart(out, state.spotAnimation);
			smart(out, 0);
			smart(out, 0);
			smart(out, 0);
		}
		if ((flags & TINT) != 0) {
			// Hue, saturation, lightness and amount, then the start and end (cycles from now).
			out.write(10);
			out.write(-7 & 0xff);
			out.write(64);
			out.write(100);
			out.write(0);
			out.write(0);
			out.write(0);
			out.write(60);
			out.write(0);
			out.write(0);
		}
	}

	static void smart(ByteArrayOutputStream out, int value) {
		if (value < 128) {
			out.write(value);
		} else {
			out.write(value + 32768 >> 8);
			out.write(value + 32768);
		}
	}

	/** Bits written high bit first. */
	static final class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int count;

		Bits put(int width, int value) {
			for (int i = width - 1; i >= 0; i--) {
				current = current << 1 | value >> i & 1;
				if (++count == 8) {
					out.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		void align() {
			while (count != 0) {
				put(1, 0);
			}
		}

		byte[] bytes() {
			align();
			return out.toByteArray();
		}
	}
}
