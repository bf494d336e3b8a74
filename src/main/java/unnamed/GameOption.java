package unnamed;

/**
 * An option kept with the player's game settings, which the option scripts read and set by id:
 * sound muted, then the music, sound effect and area sound volumes (0 to 100). NONE (id 0) names
 * no option. id is read as id * 321038383.
 */
public enum GameOption implements ValueReader {
	NONE(0),
	SOUND_MUTED(1),
	MUSIC_VOLUME(2),
	SOUND_EFFECT_VOLUME(3),
	AREA_SOUND_VOLUME(4);

	final int id;

	GameOption(int id) {
		// id holds the number multiplied by 929275599, and the methods read it back through
		// 321038383. Read it through them rather than the field.
		this.id = id * 929275599;
	}

	@Override
	public int readValue(byte guard) {
		return this.id * 321038383;
	}

	@Override
	public int getMinValue() {
		// Minimum and maximum both return the id, so each option's range is a single value.
		return this.id * 321038383;
	}

	@Override
	public int getMaxValue() {
		return this.id * 321038383;
	}

	@Override
	public int getCount() {
		// Five, counting NONE.
		return values().length;
	}
}
