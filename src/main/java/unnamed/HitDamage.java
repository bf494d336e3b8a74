package unnamed;

/**
 * The HitDamage that LazyHolder names.
 */
public class HitDamage {
}
