package unnamed;

/**
 * The Widget that IirFilter and ScriptEventBuilderImpl name.
 */
public class Widget {
}
