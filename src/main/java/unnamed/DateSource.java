package unnamed;

/**
 * The DateSource that DateFormatProvider names.
 */
public interface DateSource {
}
