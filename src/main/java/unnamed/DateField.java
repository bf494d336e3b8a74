package unnamed;

/**
 * The DateField that DateFormatProvider and ScriptOpcodes name.
 */
public class DateField {
}
