package unnamed;

/**
 * One member of a clan channel (Container.entries): the name, the world (index, read as
 * index * -906550845) and the rank (type).
 */
public class Slot {
	Definition definition;
	int index;
	byte type;
}
