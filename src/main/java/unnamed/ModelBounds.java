package unnamed;

/**
 * The ModelBounds that ModelData names.
 */
public class ModelBounds {
}
