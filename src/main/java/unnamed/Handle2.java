package unnamed;

/**
 * The Handle2 that NpcDefinition and RenderTarget name.
 */
public class Handle2 {
}
