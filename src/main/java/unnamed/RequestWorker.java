package unnamed;

/**
 * The RequestWorker that LongKeyNode, MovingEntity and RequestGroup name.
 */
public class RequestWorker {
}
