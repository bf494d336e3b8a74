package unnamed;

/**
 * The EditResult that TextDocument names.
 */
public class EditResult {
}
