package unnamed;

/**
 * The ModelLoader that ComponentFactory, FlagGrid, LinkedNodeIterator, ModelTransform and others name.
 */
public class ModelLoader {
}
