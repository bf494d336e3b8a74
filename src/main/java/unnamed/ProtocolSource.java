package unnamed;

/**
 * The ProtocolSource that LabelWidget names.
 */
public class ProtocolSource {
}
