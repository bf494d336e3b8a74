package unnamed;

/**
 * The Producer that LazyHolder names.
 */
public class Producer {
}
