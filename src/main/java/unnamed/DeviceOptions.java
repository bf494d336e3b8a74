package unnamed;

/**
 * The device option table that the option scripts search by id.
 */
public class DeviceOptions {
	/**
	 * Every device option, NONE first; a new array on each call.
	 */
	static DeviceOption[] values(byte guard) {
		// A fresh copy, so callers may change it without touching the enum.
		return DeviceOption.values();
	}
}
