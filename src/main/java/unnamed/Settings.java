package unnamed;

/**
 * The client's saved settings; current is the set in use. storedDay is the day (counted from
 * the epoch, shifted as RegionHelper.checkDailyRefresh counts it) of the last daily refresh.
 */
public class Settings {
	static Settings current = new Settings();
	int storedDay;

	int getStoredDay(int guard) {
		return this.storedDay;
	}

	void setStoredDay(int day, byte guard) {
		this.storedDay = day;
	}

	/*
	 * The options the option scripts read and set (see Renderable2.executeScriptOp). Flags are
	 * plain booleans; brightness and the three volumes are 0 to 100, the field of view 25 to 90,
	 * and the interface scale a factor (1.0 is unscaled) that the scripts see as a percentage.
	 */
	boolean roofsHidden;
	boolean titleMusicDisabled;
	boolean fpsDisplayed;
	int frameLimit;
	int brightness = 50;
	int fieldOfView = 50;
	float interfaceScale = 1.0F;
	boolean cursorHidden;
	boolean soundMuted;
	int musicVolume = 100;
	int soundEffectVolume = 100;
	int areaSoundVolume = 100;
	/** Option flags by index (isEnabled). */
	int optionFlags;
	/** The username the login screen starts with (the last one logged in with); null for none. */
	String rememberedUsername;

	boolean isEnabled(int index, short guard) {
		return (this.optionFlags & 1 << index) != 0;
	}

	static boolean isRoofsHidden(Settings settings, short guard) {
		return settings.roofsHidden;
	}

	void setRoofsHidden(boolean hidden, int guard) {
		this.roofsHidden = hidden;
	}

	boolean isTitleMusicDisabled(byte guard) {
		return this.titleMusicDisabled;
	}

	static void setTitleMusicDisabled(Settings settings, boolean disabled, byte guard) {
		settings.titleMusicDisabled = disabled;
	}

	boolean isFpsDisplayed(int guard) {
		return this.fpsDisplayed;
	}

	void setFpsDisplayed(boolean displayed, byte guard) {
		this.fpsDisplayed = displayed;
	}

	/**
	 * Frames per second to hold to; 0 sets no limit.
	 */
	int getFrameLimit(int guard) {
		return this.frameLimit;
	}

	static void setFrameLimit(Settings settings, int limit, byte guard) {
		settings.frameLimit = limit;
	}

	int getFieldOfView(byte guard) {
		return this.fieldOfView;
	}

	void setFieldOfView(int degrees, int guard) {
		this.fieldOfView = degrees;
	}

	float getInterfaceScale(int guard) {
		return this.interfaceScale;
	}

	/**
	 * Takes the scale as a percentage: 125 stores 1.25.
	 */
	void setInterfaceScale(int percent, int guard) {
		this.interfaceScale = (float) percent / 100.0F;
	}

	static boolean isCursorHidden(Settings settings, int guard) {
		return settings.cursorHidden;
	}

	static void setCursorHidden(Settings settings, boolean hidden, int guard) {
		settings.cursorHidden = hidden;
	}

	static boolean isSoundMuted(Settings settings, int guard) {
		return settings.soundMuted;
	}

	void setSoundMuted(boolean muted, int guard) {
		this.soundMuted = muted;
	}

	static void setMusicVolume(Settings settings, int volume, int guard) {
		settings.musicVolume = volume;
	}

	static void setSoundEffectVolume(Settings settings, int volume, int guard) {
		settings.soundEffectVolume = volume;
	}

	void setAreaSoundVolume(int volume, byte guard) {
		this.areaSoundVolume = volume;
	}

	/** The mode sub-scenes are built in (SceneList.create); 0 unless set. */
	int mode;

	int getMode(byte guard) {
		return this.mode;
	}
}
