/*
 * Holds a profile, world and login time for a pending login, exposing them through the
 * PendingLogin interface.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class PendingLoginEntry extends LinkNode implements PendingLogin {
	public Definition profile;
	public int loginTime;
	public short world;

	static final int DEFAULT_STATE = 7;

	@Override
	public short getWorld() {
		return world;
	}

	@Override
	public String getName() {
		// Requires profile to be non-null.
		return getProfile().getName();
	}

	public Definition getProfile() {
		return profile;
	}

	public void initLoginTime(Definition userProfile, int world) {
		this.loginTime = (this.loginTime * 1669590409 + 5) * 866162873;
	}

	/**
	 * Stores Clock.now divided by 1000 in loginTime, narrows world to a short, then passes the
	 * value through initLoginTime.
	 */
	PendingLoginEntry(Definition profile, int world) {
		this.loginTime = (int) (Clock.now(16711680) / 1000L) * 866162873;
		this.profile = profile;
		this.world = (short) world;
		this.initLoginTime(profile, world);
	}

	public static int getPacketId(TextDocument buffer) {
		return 913897383 * buffer.lineHeight;
	}
}
