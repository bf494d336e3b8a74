package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;

class ClanTest {
	final GameSession session = new GameSession("", 0, null, null);
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	void receive(int opcode, byte[] payload) {
		BitBuffer packet = new BitBuffer(payload.length + 1);
		System.arraycopy(payload, 0, packet.data, 0, payload.length);
		session.size = payload.length;
		session.dispatch(opcode, packet);
	}

	ClanTest putInt(int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
		return this;
	}

	ClanTest put(int... bytes) {
		for (int b : bytes) {
			out.write(b);
		}
		return this;
	}

	ClanTest string(String text) {
		out.writeBytes(text.getBytes());
		out.write(0);
		return this;
	}

	byte[] take() {
		byte[] bytes = out.toByteArray();
		out.reset();
		return bytes;
	}

	/** Settings with key 7, version 3, members alice (rank 1, day 100) and bob (rank 0, day 200). */
	void receiveSettings() {
		putInt(7).put(3).string("Clan").put(0, 2).string("alice").put(1, 0, 100).string("bob").put(0, 0, 200);
		receive(GameSession.CLAN_SETTINGS, take());
	}

	@Test
	void settingsChangesReachTheApi() {
		receiveSettings();
		putInt(7).put(3).put(3, 255).string("carol").put(2).putInt(0).put(4).put(5, 0, 1).put(0);
		receive(GameSession.CLAN_SETTINGS_DELTA, take());

		List<ClanMember> members = new client().getClanMembers();
		assertEquals(2, members.size());
		assertEquals("alice", members.get(0).getName());
		assertEquals(new ClanRank(4), members.get(0).getRank());
		assertEquals(java.time.LocalDate.ofEpochDay(11845), members.get(0).getJoinDate());
		assertEquals("carol", members.get(1).getName());

		// The version stepped on to 4, so a second change numbered 3 is refused.
		putInt(7).put(3).put(5, 0, 0).put(0);
		assertThrows(RuntimeException.class, () -> receive(GameSession.CLAN_SETTINGS_DELTA, take()));
		putInt(8).put(4).put(5, 0, 0).put(0);
		assertThrows(RuntimeException.class, () -> receive(GameSession.CLAN_SETTINGS_DELTA, take()));
		assertEquals(2, client.clanSettings.memberNames.length);
	}

	@Test
	void eachSettingsRecordApplies() {
		receiveSettings();
		putInt(7).put(3);
		put(1).putInt(11).putInt(-5);
		put(4).putInt(12).put(0x12, 0x34);
		put(6).putInt(13).put(1);
		put(7).put(0x81, 0x01).putInt(20).put(0, 30, 0, 40);
		put(8).putInt(50).putInt(60);
		put(9).putInt(14).putInt(0).putInt(99);
		put(10).putInt(15).string("motto");
		put(11).put(1, 2, 3, 4);
		put(12).string("Renamed").put(0);
		put(13).put(255).string("bobby").putInt(1);
		put(14).putInt(16).put('x');
		put(15).putInt(77);
		put(0);
		receive(GameSession.CLAN_SETTINGS_DELTA, take());

		OutputBuffer clan = client.clanSettings;
		assertEquals(-5, clan.settings.get(11));
		assertEquals(0x1234, clan.settings.get(12));
		assertEquals(true, clan.settings.get(13));
		assertEquals(99L, clan.settings.get(14));
		assertEquals("motto", clan.settings.get(15));
		assertEquals('x', clan.settings.get(16));
		assertArrayEquals(new int[] {129, 20, 30, 40}, clan.bounds);
		assertArrayEquals(new int[] {50, 60}, clan.position);
		assertArrayEquals(new int[] {1, 2, 3, 4}, clan.region);
		assertEquals("Renamed", clan.text);
		assertEquals("bobby", clan.memberNames[1]);
		assertEquals(77, clan.intSetting);
	}

	ClanTest putLong(long v) {
		return putInt((int) (v >>> 32)).putInt((int) v);
	}

	/** Channel version 1 at sequence 5: alice (world 1, rank 1) and bob (world 2, rank 0). */
	void receiveChannel() {
		putLong(1).putLong(5).string("Chan").put(0, 2).string("alice").put(0, 1, 1).string("bob").put(0, 2, 0);
		receive(GameSession.CLAN_CHANNEL, take());
	}

	String[] channelNames() {
		return client.clanChannel.entries.stream().map(slot -> slot.definition.name).toArray(String[]::new);
	}

	@Test
	void channelChangesApply() {
		receiveChannel();
		putLong(1).putLong(5);
		put(1, 255).string("carol").putInt(3).put(2).putLong(0);
		put(1).putLong(0x0102030405060708L).string("dave").putInt(4).put(0).putLong(0);
		put(2).putInt(1).put(7).putInt(9).putLong(0).string("bobby");
		put(3, 0, 0);
		put(4).string("Renamed");
		put(5).putInt(6).putInt(-2);
		put(0);
		receive(GameSession.CLAN_CHANNEL_DELTA, take());

		Container channel = client.clanChannel;
		assertArrayEquals(new String[] {"bobby", "carol", "dave"}, channelNames());
		assertEquals(7, channel.entries.get(0).type);
		assertEquals(9, channel.entries.get(0).index * -906550845);
		assertEquals(3, channel.entries.get(1).index * -906550845);
		assertEquals("Renamed", channel.name);
		assertEquals(-2, channel.options.get(6));

		// The sequence stepped on to 6: a change numbered 5 again, or of another version, is refused.
		putLong(1).putLong(5).put(3, 0, 0).put(0);
		assertThrows(RuntimeException.class, () -> receive(GameSession.CLAN_CHANNEL_DELTA, take()));
		putLong(2).putLong(6).put(3, 0, 0).put(0);
		assertThrows(RuntimeException.class, () -> receive(GameSession.CLAN_CHANNEL_DELTA, take()));
		assertEquals(3, channel.entries.size());
	}
}
