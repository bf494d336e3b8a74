package unnamed;

/**
 * A marker type: Marker extends it, and nothing implements either or calls a member on
 * one, so it declares none.
 */
public interface BaseMarker {
}
