package unnamed;

/**
 * The six kinds of value slot an ArchiveCache's records have; id tells them apart.
 */
public class SlotKind {
	static final SlotKind KIND_ONE = new SlotKind(0);
	static final SlotKind KIND_TWO = new SlotKind(1);
	static final SlotKind KIND_THREE = new SlotKind(2);
	static final SlotKind KIND_FOUR = new SlotKind(3);
	static final SlotKind KIND_FIVE = new SlotKind(4);
	static final SlotKind KIND_SIX = new SlotKind(5);

	final int id;

	SlotKind(int id) {
		this.id = id;
	}
}
