package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SocialListsTest {
	final List<Object> events = new ArrayList<>();
	client host;
	GameSession session = new GameSession("", 0, null, null);

	@BeforeEach
	void setUp() {
		host = GameHost.instance;
		client game = PlayerSpawnTest.posting(event -> events.add(event), event -> {});
		GameHost.instance = game;
		client.packetWriter = new BufferedOutput();
		client.packetWriter.handler = new SeededRandom(new int[4]);
		client.friendManager.reset(0);
	}

	@AfterEach
	void tearDown() {
		GameHost.instance = host;
		client.packetWriter = null;
		client.friendManager.reset(0);
	}

	/** The name the last queued packet carries, or null when none is queued; empties the queue. */
	String sentName() {
		OutPacket packet = (OutPacket) client.packetWriter.queue.first();
		if (packet == null) {
			return null;
		}
		client.packetWriter.queue.clear();
		return new String(packet.buffer.data, 2, (packet.buffer.data[1] & 0xff) - 1);
	}

	void receive(int opcode, byte[] payload) {
		BitBuffer packet = new BitBuffer(payload.length + 1);
		System.arraycopy(payload, 0, packet.data, 0, payload.length);
		session.size = payload.length;
		session.dispatch(opcode, packet);
	}

	static byte[] friend(int flags, String name, int world) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		server.SocialFeature.friend(out, flags, name, world);
		return out.toByteArray();
	}

	String lastMessage() {
		return ((ActionEvent) ActionEvent.messages.sentinel.prev).text;
	}

	@Test
	void namesCleanToTheirComparedForm() {
		assertEquals("al_ice", FriendManager.cleanName(" _Al Ice- ", null, -1000000000));
		assertEquals("eve", FriendManager.cleanName("\u00c9v\u0001e", null, -1000000000));
		assertNull(FriendManager.cleanName("abcdefghijklm", null, -1000000000));
		assertNull(FriendManager.cleanName(" _- ", null, -1000000000));
		assertTrue(new Definition("Bob Smith", null).equals(new Definition("bob_smith", null)));
	}

	@Test
	void addingAFriendSendsTheNameAndTheListPacketShowsItOnline() {
		client.friendManager.addFriend("Bob", 0);
		assertEquals("Bob", sentName());
		receive(GameSession.FRIENDS, friend(0, "Bob", 1));
		NameRecord bob = (NameRecord) client.friendManager.ignores.getByName(new Definition("bob", null), 0);
		assertEquals(1, bob.world);

		receive(GameSession.FRIENDS, friend(1, "Bob", 0));
		assertEquals(0, bob.world);
		assertTrue(client.friendManager.ignores.loginUpdates.first() instanceof PendingLoginEntry);

		client.friendManager.removeFriend("bob", (byte) 0);
		assertEquals("bob", sentName());
		assertEquals(0, client.friendManager.ignores.size(0));
		assertEquals(List.of(bob), events.stream().map(e -> ((net.runelite.api.events.RemovedFriend) e).getNameable()).toList());
	}

	@Test
	void thePanelShowsFriendsOnAWorldByWorldThenTheOfflineOnes() {
		receive(GameSession.FRIENDS, friend(0, "Ann", 0));
		receive(GameSession.FRIENDS, friend(0, "Bob", 3));
		receive(GameSession.FRIENDS, friend(0, "Cal", 1));
		receive(GameSession.FRIENDS, friend(0, "Dan", 0));
		List<String> shown = java.util.Arrays.stream(SocialPanel.sortedFriends(client.friendManager.ignores)).map(Node4::getName).toList();
		assertEquals(List.of("Cal", "Bob", "Ann", "Dan"), shown);
	}

	@Test
	void alreadyListedAndFullListsSendNothing() {
		receive(GameSession.FRIENDS, friend(0, "Bob", 1));
		client.friendManager.addFriend("bob", 0);
		assertNull(sentName());
		assertEquals("bob" + StringConstants.alreadyFriendSuffix, lastMessage());
		client.friendManager.addIgnore("bob");
		assertNull(sentName());

		for (int i = 0; i < 199; i++) {
			receive(GameSession.FRIENDS, friend(0, "friend" + i, 0));
		}
		client.friendManager.addFriend("carol", 0);
		assertNull(sentName());
		assertEquals(StringConstants.friendListFull, lastMessage());
	}

	@Test
	void anIgnoredNameHidesItsChat() {
		client.friendManager.addIgnore("Eve");
		assertEquals("Eve", sentName());
		receive(GameSession.IGNORES, new byte[] {0, 'E', 'v', 'e', 0, 0, 0});
		assertTrue(GameEnums.ignoreList.contains(new Definition("eve", null), -1181618808));
		client.friendManager.addFriend("eve", 0);
		assertNull(sentName());

		receive(GameSession.IGNORES, new byte[] {4, 'e', 'v', 'e', 0});
		assertFalse(GameEnums.ignoreList.contains(new Definition("eve", null), -1181618808));
	}
}
