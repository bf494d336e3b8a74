package unnamed;

/**
 * The ArrayCopy that AmbientSoundEntity and SortKey name.
 */
public class ArrayCopy {
}
