package unnamed;

/**
 * The RegionKeys that ScaleCalculator names.
 */
public class RegionKeys {
}
