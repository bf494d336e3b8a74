/* Stand-in for the game's server: its sounds. */
package server;

/**
 * Sends sounds: the console command "song USERNAME" plays song 0 (SoundFiles) to that player,
 * fading in over a second, and "sound USERNAME" plays effect 0, at once and once (so does an
 * attack: Players' "hit USERNAME"). The song is not sent at login yet: the client's instruments
 * hold their samples in LazyHolders, and until LazyHolder joins the full build a song would stop
 * the client.
 */
public final class SoundFeature implements Feature {
	static final int PLAY_SOUND = 120;
	static final int PLAY_SONG = 121;

	@Override
	public boolean command(String[] words, Session target) {
		if (words[0].equals("song")) {
			// Song 0; fade out at once over 0 cycles, fade in at once over 50 (a second).
			target.send(PLAY_SONG, new byte[] {0, (byte) SoundFiles.SONG, 0, 0, 0, 0, 0, 0, 0, 50});
			World.log("song " + SoundFiles.SONG + " to " + target.username);
			return true;
		}
		if (!words[0].equals("sound")) {
			return false;
		}
		playSound(target, SoundFiles.TONE, 1, 0);
		World.log("sound " + SoundFiles.TONE + " to " + target.username);
		return true;
	}

	/** The play-sound packet: effect id, loop count and delay in client cycles. */
	static void playSound(Session session, int id, int loops, int delay) {
		session.send(PLAY_SOUND, new byte[] {(byte) (id >> 8), (byte) id, (byte) loops, (byte) (delay >> 8), (byte) delay});
	}
}
