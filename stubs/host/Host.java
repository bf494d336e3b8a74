/*
 * Stand-in for the program that loads the client: it makes the frame, hands the client its
 * settings and its callbacks (which print each event with what it carries, and every 500 frames
 * of the 3D view what the client hands out), and starts it. The README's start command.
 */
package host;

import java.awt.Frame;
import java.io.File;
import java.util.Properties;

import net.runelite.api.BufferProvider;
import net.runelite.api.CollisionData;
import net.runelite.api.IndexedObjectSet;
import net.runelite.api.Model;
import net.runelite.api.RenderOverview;
import net.runelite.api.Renderable;
import net.runelite.api.ScriptEventBuilder;
import net.runelite.api.TextureProvider;
import net.runelite.api.WidgetNode;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.events.RemovedFriend;
import server.LoginService;
import unnamed.Callbacks;
import unnamed.client;

/**
 * Starts the client in a frame of its own. Settings come from "name=value" arguments, with these
 * defaults: the server on this machine (127.0.0.1), the update service on port 40001, the game
 * server on 40002, the disk cache in ~/.unnamed-client/cache, and the stand-in server's public
 * RSA key (rsaModulus in hex, rsaExponent). With soundFile set, the sound goes to that WAV file
 * (WavFileDevice) instead of the machine's device.
 */
public final class Host {
	/** An event with what it carries: the player (a Renderable), the friend's name. */
	static String describe(Object event) {
		String name = event.getClass().getSimpleName();
		Object player = null;
		if (event instanceof PlayerSpawned) {
			player = ((PlayerSpawned) event).getPlayer();
		} else if (event instanceof PlayerDespawned) {
			player = ((PlayerDespawned) event).getPlayer();
		} else if (event instanceof RemovedFriend) {
			return name + " " + ((RemovedFriend) event).getNameable().getName();
		}
		if (player instanceof Renderable) {
			Renderable renderable = (Renderable) player;
			Model model = renderable.getModel();
			return name + " (model height " + renderable.getModelHeight() + ", render mode " + renderable.getRenderMode()
					+ (model == null ? "" : ", " + model.getVerticesCount() + " vertices, " + model.getFaceCount() + " faces") + ")";
		}
		return name;
	}

	/**
	 * What the client hands out, once every 500 frames of the 3D view: the buffer drawn into, the
	 * textures, the current level's flagged tiles, the world views, the NPCs' definitions, the world
	 * map's area and the interfaces open in components.
	 */
	static String status(client game) {
		StringBuilder text = new StringBuilder();
		BufferProvider buffer = game.getBufferProvider();
		text.append("buffer ").append(buffer.getWidth()).append('x').append(buffer.getHeight());
		TextureProvider textures = game.getTextureProvider();
		text.append(", ").append(textures.getTextures().length).append(" textures at brightness ").append(textures.getBrightness());
		CollisionData[] maps = game.getCollisionMaps();
		if (maps != null && maps[0] != null) {
			int blocked = 0;
			for (int[] column : maps[0].getFlags()) {
				for (int flags : column) {
					if (flags != 0) {
						blocked++;
					}
				}
			}
			text.append(", ").append(blocked).append(" flagged tiles on level 0");
		}
		IndexedObjectSet views = game.getWorldViews();
		if (views != null) {
			int count = 0;
			for (Object view : views) {
				count++;
			}
			text.append(", ").append(count).append(" world views");
		}
		text.append(", NPCs:");
		for (net.runelite.api.NPCComposition npc : game.getNpcCompositions()) {
			text.append(' ').append(npc.getName()).append(" (size ").append(npc.getSize()).append(')');
		}
		RenderOverview map = game.getRenderOverview();
		if (map != null) {
			text.append(map.getWorldMapData() == null ? ", the world map on no area" : ", the world map on an area");
		}
		text.append(", interfaces open:");
		for (Object node : game.getComponentTable()) {
			if (node instanceof WidgetNode) {
				WidgetNode open = (WidgetNode) node;
				text.append(' ').append(open.getId()).append(open.getModalMode() == 0 ? " (modal)" : "");
			}
		}
		return text.toString();
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		settings.setProperty("address", "127.0.0.1");
		settings.setProperty("updatePort", "40001");
		settings.setProperty("gamePort", "40002");
		settings.setProperty("cacheDir", new File(System.getProperty("user.home"), ".unnamed-client/cache").getPath());
		settings.setProperty("rsaModulus", LoginService.MODULUS.toString(16));
		settings.setProperty("rsaExponent", LoginService.PUBLIC_EXPONENT.toString());
		for (String arg : args) {
			int equals = arg.indexOf('=');
			if (equals <= 0) {
				throw new IllegalArgumentException("expected name=value: " + arg);
			}
			settings.setProperty(arg.substring(0, equals), arg.substring(equals + 1));
		}

		client game = new client();
		game.setSettings(settings);
		if (settings.getProperty("soundFile") != null) {
			game.setSoundDevice(new WavFileDevice(settings.getProperty("soundFile")));
		}
		game.setCallbacks(new Callbacks() {
			int frames;
			/** The script events posted (the interfaces' listeners), counted, not printed: one a frame. */
			int scriptEvents;
			ScriptEventBuilder lastScriptEvent;

			@Override
			public void post(Object event) {
				if (event instanceof ScriptEventBuilder) {
					scriptEvents++;
					lastScriptEvent = (ScriptEventBuilder) event;
					return;
				}
				System.out.println("event: " + describe(event));
			}

			@Override
			public void postDeferred(Object event) {
				System.out.println("event (deferred): " + describe(event));
			}

			@Override
			public void error(String message, Throwable error) {
				System.out.println("error: " + (message == null ? "" : message));
				if (error != null) {
					error.printStackTrace(System.out);
				}
			}

			@Override
			public void drawAboveOverheads() {
				if (frames++ % 500 == 0) {
					ScriptEventBuilder last = lastScriptEvent;
					System.out.println("host: " + status(game) + ", " + scriptEvents + " script events"
							+ (last == null ? "" : ", the last script " + last.getArguments()[0] + " (op " + last.getOp()
									+ (last.getSource() == null ? "" : ", from a component") + ")"));
				}
			}
		});

		Frame frame = new Frame("client");
		frame.setResizable(true);
		game.start(frame, client.WIDTH, client.HEIGHT);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		game.startThread();
		watchClan(game);
		game.join();
		System.out.println("client stopped");
	}

	/**
	 * Reads the clan's members through the API once a second and prints them when they change
	 * (their names, ranks and join dates).
	 */
	static void watchClan(client game) {
		Thread watcher = new Thread(() -> {
			String last = "";
			while (true) {
				StringBuilder line = new StringBuilder();
				try {
					for (net.runelite.api.clan.ClanMember member : game.getClanMembers()) {
						line.append(line.length() == 0 ? "clan members: " : ", ").append(member.getName()).append(" rank ")
								.append(member.getRank().hashCode()).append(" joined ").append(member.getJoinDate());
					}
				} catch (ArrayIndexOutOfBoundsException changing) {
					line.append(last); // read while the game session changed the rows: read again later
				}
				if (!line.toString().equals(last)) {
					last = line.toString();
					System.out.println(last.isEmpty() ? "clan members: none" : last);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "clan watcher");
		watcher.setDaemon(true);
		watcher.start();
	}
}
