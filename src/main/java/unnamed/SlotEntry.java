package unnamed;

/**
 * The SlotEntry that SectorStore names.
 */
public class SlotEntry {
}
