package unnamed;

/**
 * Makes the private copies of byte arrays that ByteSource hands out when asked to convert.
 */
public class WidgetGroupHolder {
	/**
	 * Each call returns a new array; changes to it do not reach data.
	 */
	static byte[] store(byte[] data, int guard) {
		return data.clone();
	}
}
