package unnamed;

/**
 * A field of a date, with its index (DateFormatProvider.fieldIndex).
 */
public class DateField {
	/** The field's index, read as index * -412733521. */
	int index;
}
