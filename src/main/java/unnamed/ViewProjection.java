package unnamed;

/**
 * The ViewProjection that Renderable2 names.
 */
public class ViewProjection {
}
