package unnamed;

/**
 * The slots of CollisionUtil's direction flag tables: an angle (2048 to a turn, in steps of 128)
 * takes slot angle / 128 + 1, slot 0 standing for no direction. initialize fills the table once,
 * as CollisionUtil's class is set up.
 */
public class IndexMapper {
	static int toIndex(int angle, byte guard) {
		// angle >> 7 is angle / 128: angle 384 gives slot 4.
		return (angle >> 7) + 1;
	}

	static void initialize(int guard) {
		CollisionUtil.initFlagTable1();
	}
}
