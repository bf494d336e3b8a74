package unnamed;

/**
 * The Version that RequestGroup and SizedKey name.
 */
public class Version {
}
