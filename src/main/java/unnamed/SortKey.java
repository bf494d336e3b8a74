/*
 * Holds one int as a ValueReader whose four accessors all return that same value, with fixed
 * shared instances from 0 to 4 used as priority levels. Static helpers order CompareKeys by
 * startTime, pull a 6-bit field out of an int, and copy 24 key bytes into a lazily created client
 * buffer.
 */
package unnamed;

public class SortKey implements ValueReader {
	 static final SortKey PRIORITY_HIGH = new SortKey(4);
	 static final SortKey PRIORITY_CRITICAL = new SortKey(3);
	/**
	 * Stored multiplied by a fixed constant in the constructor and multiplied again on every read.
	 */
	final int value;
	 static final int CAPACITY = 100;
	 static int sequence;
	 static final SortKey PRIORITY_MEDIUM = new SortKey(2);
	 public static final int DEFAULT_WEIGHT = 25;
	 static final int BUFFER_SIZE = 8192;
	 static final int LIMIT = 55;

	 /**
	  * Orders a by b using their startTime fields, each multiplied by the same long constant, and
	  * returns -1, 0 or 1.
	  */
	 public static int compareByKey(ArrayCopy someCopy, CompareKey a, CompareKey b) {
	      if(someCopy == null) {
	         someCopy.copy(a, a);
	      }

	      return a.startTime * 4044309507405125089L < 4044309507405125089L * b.startTime?-1:(4044309507405125089L * a.startTime == 4044309507405125089L * b.startTime?0:1);
	   }

	@Override
	public int getMinValue() {
		return -1776113227 * this.value;
	}

	@Override
	public int getMaxValue() {
		return -1776113227 * this.value;
	}

	@Override
	public int getCount() {
		return this.value * -1776113227;
	}

	@Override
	public int readValue(byte dummy) {
		try {
			return this.value * -1776113227;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ck.az(" + ')');
		}
	}

	/**
	 * Returns bits 11 to 16 as a value from 0 to 63; for example, 129024 shifted right by 11 is
	 * 63.
	 */
	public static int extractBits(int value, int flags) {
		try {
			return value >> 11 & 63;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ck.az(" + ')');
		}
	}

	/**
	 * Creates client.keyBuffer with 24 bytes on first use, then overwrites it with source bytes
	 * from offset through offset+23, so source must hold at least offset+24 bytes.
	 */
	static void copyKeyBytes(byte[] source, int offset, int dummy) {
		try {
			if(null == client.keyBuffer) {
				if (dummy == -6840416) {
					throw new IllegalStateException();
				}

				client.keyBuffer = new byte[24];
			}

			ArrayUtil.copy(source, offset, client.keyBuffer, 0, 24);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ck.gu(" + ')');
		}
	}

	 static final SortKey PRIORITY_LOW = new SortKey(1);
	 static final SortKey PRIORITY_NONE = new SortKey(0);
	public static final int MAX_LEVEL = 18;
	static int counter;

	SortKey(int value) {
		this.value = -171328355 * value;
	}
}
