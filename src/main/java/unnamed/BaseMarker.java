package unnamed;

/**
 * The BaseMarker that Marker names.
 */
public interface BaseMarker {
}
