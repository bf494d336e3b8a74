package unnamed;

/**
 * The Renderer2 that Identity, RecordComparator and ResourceTable name.
 */
public class Renderer2 {
}
