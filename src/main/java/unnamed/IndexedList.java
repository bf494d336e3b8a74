/*
 * Declares an iterable list of objects with indexed put, insert, replace, remove and lookup
 * operations and a length query.
 */
package unnamed;

public interface IndexedList extends Iterable {

	void put(int index, Object value);

	void insertAt(int index, Object value, int guard);

	int indexOfByte(int value, byte guard);

	int removeAt(int index);

	int getAt(int index);

	void replaceAt(int index, Object value);

	int lengthOf(int guard);

	void addAt(int index, Object value);
}
