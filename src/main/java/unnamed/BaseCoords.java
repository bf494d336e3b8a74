package unnamed;

/**
 * The BaseCoords that PooledVertex and SlotType name. baseX is the first tile x of the loaded map
 * area (read as baseX * 115065451; MapCoords.baseY is its y).
 */
public class BaseCoords {
	/**
	 * The value is held scaled; multiply it by 115065451 before using it as a tile x.
	 */
	static int baseX;
}
