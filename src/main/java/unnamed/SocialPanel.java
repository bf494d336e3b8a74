package unnamed;

import java.awt.event.KeyEvent;

/**
 * The friends and ignore panels while logged in, and their name prompt: F1 adds a friend, F2
 * removes one, F3 adds a name to the ignore list and F4 takes one off; the name is typed, Enter
 * acts on it and Escape drops it.
 */
public class SocialPanel {
	static final String[] PROMPTS = {"Add friend", "Remove friend", "Add ignore", "Remove ignore"};
	/** The open prompt (0 to 3), -1 when none. */
	static int prompt = -1;
	static final StringBuilder name = new StringBuilder();
	/**
	 * The friends' order: those on a world by world (RecordSortComparator), then the rest, online
	 * before offline (EntryComparator, descending); ties keep the list's order.
	 */
	static final Dialog FRIEND_ORDER = friendOrder();

	static Dialog friendOrder() {
		RecordSortComparator order = new RecordSortComparator(true);
		order.next = new EntryComparator(false);
		return order;
	}

	/** The friends list's entries in FRIEND_ORDER. */
	static Node4[] sortedFriends(ObjectCacheBase friends) {
		Node4[] entries = friends.toArray();
		java.util.Arrays.sort(entries, FRIEND_ORDER);
		return entries;
	}

	/** Takes a key press when it opens or is typed into a prompt; false when it is not the panels'. */
	static boolean typeKey(int code, char c) {
		if (code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F4) {
			prompt = code - KeyEvent.VK_F1;
			name.setLength(0);
			return true;
		}
		if (prompt == -1) {
			return false;
		}
		if (code == KeyEvent.VK_ENTER) {
			act(prompt, name.toString());
			prompt = -1;
		} else if (code == KeyEvent.VK_BACK_SPACE) {
			if (name.length() > 0) {
				name.setLength(name.length() - 1);
			}
		} else if (c >= ' ' && c != 127 && name.length() < 12) {
			name.append(c);
		}
		return true;
	}

	static void act(int action, String text) {
		FriendManager manager = client.friendManager;
		if (action == 0) {
			manager.addFriend(text, 0);
		} else if (action == 1) {
			manager.removeFriend(text, (byte) 0);
		} else if (action == 2) {
			manager.addIgnore(text);
		} else {
			manager.addFriendName(text, true, 998486119);
		}
	}

	/** Draws the friends (with their world or offline) and the ignores at the right. */
	static void draw(FontMetrics font) {
		draw(font, RasterBase.width - 200, 70);
	}

	/** Draws the friends (with their world or offline) and the ignores in a panel at x, top. */
	static void draw(FontMetrics font, int x, int top) {
		Node4[] friends = client.friendManager.ignores.toArray();
		Node4[] ignores = client.friendManager.friends.toArray();
		// As tall as its lines, so the 3D view under it stays in sight.
		RasterBase.fillRect(x - 6, top, 200, 51 + 15 * (friends.length + ignores.length), 0x3b3326);
		int y = top + 18;
		font.draw("Friends", x, y, 0xff9040, 0);
		for (Node4 entry : sortedFriends(client.friendManager.ignores)) {
			NameRecord friend = (NameRecord) entry;
			y += 15;
			font.draw(friend.getName() + (friend.world > 0 ? "  world " + friend.world : "  offline"), x, y, friend.world > 0 ? 0x00ff00 : 0xff0000, 0);
		}
		y += 25;
		font.draw("Ignores", x, y, 0xff9040, 0);
		for (Node4 entry : ignores) {
			y += 15;
			font.draw(entry.getName(), x, y, 0xffffff, 0);
		}
		if (prompt != -1) {
			font.draw(PROMPTS[prompt] + ": " + name + "*", x, top + 345, 0xffffff, 0);
		}
	}
}
