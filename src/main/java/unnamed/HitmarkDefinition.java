package unnamed;

/**
 * The HitmarkDefinition that LazyHolder names.
 */
public class HitmarkDefinition {
}
