package unnamed;

/**
 * The ClientState2 that BitReader, PercentSetting and PixelBuffer name.
 */
public class ClientState2 {
}
