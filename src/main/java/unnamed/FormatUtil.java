/*
 * Four shared FormatUtil constants, which the class's empty body leaves distinguishable only by
 * identity.
 */
package unnamed;

/**
 * The FormatUtil that ScriptOpcodes names.
 */
public class FormatUtil {
	static final FormatUtil FORMAT_B = new FormatUtil();
	static final FormatUtil FORMAT_E = new FormatUtil();
	static final FormatUtil FORMAT_F = new FormatUtil();
	static final FormatUtil FORMAT_Z = new FormatUtil();
}
