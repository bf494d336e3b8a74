package unnamed;

/**
 * The SlotKind that ArchiveCache and ItemCounter name.
 */
public class SlotKind {
}
