/* Stand-in for the game's server: its sounds. */
package server;

/**
 * Sends sounds: song 0 (SoundFiles) at login, and again on the console command "song USERNAME",
 * fading in over a second; "sound USERNAME" plays effect 0, at once and once (so does an attack:
 * Players' "hit USERNAME"); "jingle USERNAME" plays jingle 0 (SoundFiles) at once, in the
 * song's place.
 */
public final class SoundFeature implements Feature {
	static final int PLAY_SOUND = 120;
	static final int PLAY_SONG = 121;
	static final int PLAY_JINGLE = 122;

	@Override
	public void login(Session session) {
		playSong(session);
	}

	@Override
	public boolean command(String[] words, Session target) {
		if (words[0].equals("song")) {
			playSong(target);
			return true;
		}
		if (words[0].equals("jingle")) {
			target.send(PLAY_JINGLE, new byte[] {0, (byte) SoundFiles.JINGLE, 0, 0});
			World.log("jingle " + SoundFiles.JINGLE + " to " + target.username);
			return true;
		}
		if (!words[0].equals("sound")) {
			return false;
		}
		playSound(target, SoundFiles.TONE, 1, 0);
		World.log("sound " + SoundFiles.TONE + " to " + target.username);
		return true;
	}

	/** Song 0; fade out at once over 0 cycles, fade in at once over 50 (a second). */
	static void playSong(Session session) {
		session.send(PLAY_SONG, new byte[] {0, (byte) SoundFiles.SONG, 0, 0, 0, 0, 0, 0, 0, 50});
		World.log("song " + SoundFiles.SONG + " to " + session.username);
	}

	/** The play-sound packet: effect id, loop count and delay in client cycles. */
	static void playSound(Session session, int id, int loops, int delay) {
		session.send(PLAY_SOUND, new byte[] {(byte) (id >> 8), (byte) id, (byte) loops, (byte) (delay >> 8), (byte) delay});
	}
}
