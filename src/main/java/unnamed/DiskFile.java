package unnamed;

/**
 * The DiskFile that BufferedFile names.
 */
public class DiskFile {
}
