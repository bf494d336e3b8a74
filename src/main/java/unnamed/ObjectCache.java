package unnamed;

/**
 * The ObjectCache that InputModifierSet names.
 */
public class ObjectCache {
}
