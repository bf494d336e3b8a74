package unnamed;

/**
 * The RenderMode that LinkedQueue2, ModelData and Renderable2 name.
 */
public class RenderMode {
}
