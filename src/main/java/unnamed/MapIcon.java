package unnamed;

/**
 * The MapIcon that MapRegionRenderer and SkinHolder name.
 */
public class MapIcon {
}
