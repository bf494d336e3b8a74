package unnamed;

/**
 * The LabelAlign that MapRegionRenderer names.
 */
public class LabelAlign {
}
