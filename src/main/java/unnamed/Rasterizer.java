package unnamed;

/**
 * The Rasterizer that LazyHolder and ModelRenderer name.
 */
public class Rasterizer {
}
