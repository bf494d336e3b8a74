/*
 * Abstract holder for byte arrays, with static helpers that box and unbox them. wrap and wrapAlt
 * put arrays longer than 136 bytes into a new SoftByteRef. Shorter arrays are returned as they
 * are, or passed through WidgetGroupHolder.store when convert is set. The asBytes variants undo
 * this: they accept a byte[] or a ByteSource and reject any other type. Subclasses supply the
 * storage through the abstract read, write and accessor methods.
 */
package unnamed;

import java.awt.Component;

public abstract class ByteSource {
	ByteSource() {
	}

	abstract byte[] readBytes(int check);

	abstract void writeBytes(byte[] data, int check);

	abstract byte[] toBytes();

	/**
	 * Null gives null, and 137 or more bytes go into a fresh SoftByteRef through writeBytes. A
	 * 100-byte array with convert false comes back as the same array object.
	 */
	public static Object wrap(byte[] data, boolean convert) {
		if(data == null) {
			return null;
		} else if(data.length > 136) {
			ByteSource source = new SoftByteRef();
			source.writeBytes(data, -2127650824);
			return source;
		} else {
			return convert?WidgetGroupHolder.store(data, -1399874615):data;
		}
	}

	/**
	 * Accepts what wrap returns: a byte[] takes wrap's short path, and a ByteSource is read back
	 * with readBytes. Any other type throws IllegalArgumentException.
	 */
	public static byte[] asBytes(Object value, boolean convert) {
		if(null == value) {
			return null;
		} else if(value instanceof byte[]) {
			byte[] bytes = (byte[])value;
			return convert?WidgetGroupHolder.store(bytes, 1628626068):bytes;
		} else if(value instanceof ByteSource) {
			return ((ByteSource)value).readBytes(-829968186);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public static void setComponent(ComponentHolder holder, Component component) {
		if(holder == null) {
			holder.attach(component);
		} else {
			holder.component = component;
		}
	}

	/**
	 * Same branches as asBytes, differing only in the int passed to store and readBytes.
	 */
	public static byte[] asBytesCopy(Object value, boolean convert) {
		if(null == value) {
			return null;
		} else if(value instanceof byte[]) {
			byte[] bytes = (byte[])value;
			return convert?WidgetGroupHolder.store(bytes, 1702708355):bytes;
		} else if(value instanceof ByteSource) {
			return ((ByteSource)value).readBytes(-1850790914);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Same branches as asBytes, differing only in the int passed to store and readBytes.
	 */
	public static byte[] asBytesAlt(Object value, boolean convert) {
		if(null == value) {
			return null;
		} else if(value instanceof byte[]) {
			byte[] bytes = (byte[])value;
			return convert?WidgetGroupHolder.store(bytes, -315706899):bytes;
		} else if(value instanceof ByteSource) {
			return ((ByteSource)value).readBytes(-1343966382);
		} else {
			throw new IllegalArgumentException();
		}
	}

	abstract byte[] getEncoded();

	abstract byte[] getRaw();

	abstract void setRaw(byte[] data);

	/**
	 * Same size split as wrap, differing only in the int passed to writeBytes and store.
	 */
	public static Object wrapAlt(byte[] data, boolean convert) {
		if(data == null) {
			return null;
		} else if(data.length > 136) {
			ByteSource source = new SoftByteRef();
			source.writeBytes(data, 1149834317);
			return source;
		} else {
			return convert?WidgetGroupHolder.store(data, 156286945):data;
		}
	}

	abstract void setEncoded(byte[] data);

	abstract void setPayload(byte[] data);

	abstract void setHeader(byte[] data);
}
