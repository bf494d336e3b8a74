package unnamed;

/**
 * The Bitmap that Bzip2State, MapElement, MapRegionRenderer, MapShape and others name.
 */
public class Bitmap {
}
