package unnamed;

/**
 * The Handle that Accessors and WorldMapArea name.
 */
public class Handle {
}
