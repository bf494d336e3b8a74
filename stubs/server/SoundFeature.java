/* Stand-in for the game's server: its sounds. */
package server;

/**
 * Sends sounds: the console command "sound USERNAME" plays effect 0 (SoundFiles) to that player,
 * at once and once.
 */
public final class SoundFeature implements Feature {
	static final int PLAY_SOUND = 120;

	@Override
	public boolean command(String[] words, Session target) {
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
