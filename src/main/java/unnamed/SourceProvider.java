/*
 * Supplies sources under four fixed roles, plus getChannel for lookup by index.
 */
package unnamed;

public interface SourceProvider {

	Source getPrimary();

	Source getSecondary();

	Source getTertiary();

	Source getQuaternary();

	Source getChannel(int index);

}
