package unnamed;

/**
 * The RenderContext2 that PacketSender2 names.
 */
public class RenderContext2 {
}
