package unnamed;

/**
 * The FormatUtil that ScriptOpcodes names.
 */
public class FormatUtil {
}
