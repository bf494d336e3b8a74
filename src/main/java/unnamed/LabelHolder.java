package unnamed;

/**
 * The LabelHolder that ActionMenuHandler, ArchiveCache, BitReader, ColorPalette and others name.
 */
public class LabelHolder {
}
