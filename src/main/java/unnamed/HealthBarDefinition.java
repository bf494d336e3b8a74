package unnamed;

/**
 * The HealthBarDefinition that LazyHolder names.
 */
public class HealthBarDefinition {
}
