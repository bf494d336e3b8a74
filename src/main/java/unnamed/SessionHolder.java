package unnamed;

/**
 * The SessionHolder that SectorStore names.
 */
public class SessionHolder {
}
