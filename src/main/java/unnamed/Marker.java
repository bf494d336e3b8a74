/*
 * Declares Marker as a BaseMarker subtype that adds no members of its own.
 */
package unnamed;

public interface Marker extends BaseMarker {

}
