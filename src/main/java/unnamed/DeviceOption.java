package unnamed;

/**
 * An option kept for this machine, which the option scripts read and set by id: roofs hidden,
 * title music off, frame rate shown, frame limit, brightness, field of view, interface scale and
 * cursor hidden. NONE (id 0) names no option. id is read as id * 611340289.
 */
public enum DeviceOption implements ValueReader {
	NONE(0),
	ROOFS_HIDDEN(1),
	TITLE_MUSIC_DISABLED(2),
	FPS_DISPLAYED(3),
	FRAME_LIMIT(4),
	BRIGHTNESS(5),
	FIELD_OF_VIEW(6),
	INTERFACE_SCALE(7),
	CURSOR_HIDDEN(8);

	final int id;

	DeviceOption(int id) {
		this.id = id * -191909887;
	}

	@Override
	public int readValue(byte guard) {
		return this.id * 611340289;
	}

	@Override
	public int getMinValue() {
		return this.id * 611340289;
	}

	@Override
	public int getMaxValue() {
		return this.id * 611340289;
	}

	@Override
	public int getCount() {
		// values() copies the array on each call.
		return values().length;
	}
}
