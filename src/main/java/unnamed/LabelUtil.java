/*
 * Returns whatever label a Definition reports when getLabel is called with a fixed argument.
 */
package unnamed;

public interface LabelUtil extends Identifiable {
	static String labelOf(Definition definition) {
		if (definition == null) {
			definition.release();
		}

		return definition.getLabel(1900267168);
	}
}
