/*
 * A LinkedEntry holding arrays of reflected Field and Method objects alongside int and byte data.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache extends LinkedEntry {
	int[] intIndices;
	int count;
	int[] offsets;
	int[] widths;
	Method[] methods;
	int index;
	Field[] fields;
	byte[][][] frames;

	ReflectionCache() {
	}
}
