/*
 * Checks varbits and varp packets: a LookupEntry names a varp and a bit range, and Varps.setBits
 * changes only that range of the varp's value. Packets from the server store varp values, record
 * the change, and apply the client setting tied to the definition's code, such as brightness or
 * music volume.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class VarpsTest {
	/** A varp definition with client code code, cached under id as the files load it. */
	static void varp(int id, int code) {
		ScriptDefinition.cache.put(new ScriptDefinition(new ByteBuffer(new byte[] { 5, 0, (byte) code, 0 })), id);
	}

	@Test
	void varbitsReadAndWriteOnlyTheirBits() {
		LookupEntries.put(900, new LookupEntry(300, 4, 7));
		varp(300, 0);
		// Bits 4 to 7 start at zero, so 0xa << 4 = 0xa0 ORed into 0xf00f gives the expected
		// 0xf0af.
		VarTable.values[300] = 0xf00f;
		Varps.setBits(900, 0x1a);
		// 0x1a is cut to the four bits of the range; the bits around it stay.
		assertEquals(0xf0af, client.varValues[300]);
		assertEquals(0xa, AnimationSet.lookupFlag(900, 0));
		// A range of bit 31 alone is the sign bit; writing 1 there gives 0x8000f0af and leaves the
		// lower bits as they were.
		LookupEntries.put(901, new LookupEntry(300, 31, 31));
		Varps.setBits(901, 1);
		assertEquals(0x8000f0af, VarTable.values[300]);
		assertEquals(1, AnimationSet.lookupFlag(901, 0));
	}

	@Test
	void varpPacketsReachTheirOptions() {
		varp(301, 1);
		varp(302, 3);
		varp(303, 18);
		GameSession session = new GameSession(null, 0, null, null);
		BitBuffer packet = new BitBuffer(16);
		// Three payloads read in turn from one buffer: small 301 (0x012d) = 4, large 302 = int 2,
		// small 303 = 3.
		byte[] payloads = { 1, 45, 4, 1, 46, 0, 0, 0, 2, 1, 47, 3 };
		System.arraycopy(payloads, 0, packet.data, 0, payloads.length);
		session.dispatch(GameSession.VARP_SMALL, packet);
		assertEquals(4, client.varValues[301]);
		assertEquals(0.6, Rasterizer.brightness, 1e-9);
		// Changes go into a ring of 32 slots; changeCount - 1 & 31 is the most recent one.
		assertEquals(301, Varps.changed[Varps.changeCount - 1 & 31]);
		session.dispatch(GameSession.VARP_LARGE, packet);
		assertEquals(128, MusicMixer.volume);
		session.dispatch(GameSession.VARP_SMALL, packet);
		assertSame(SortKey.PRIORITY_CRITICAL, client.priority);
	}
}
