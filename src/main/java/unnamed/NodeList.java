package unnamed;

/**
 * The NodeList that BufferedOutput, ConfigBlock, EventGroup, EventQueue2 and others name.
 */
public class NodeList {
}
