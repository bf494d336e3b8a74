package unnamed;

/**
 * A change to how one NPC looks, sent in the NPC update packet: other models (null keeps the
 * definition's), colours and textures to put in place of the definition's recolour targets (null
 * keeps them), whether the definition's look stays under it (keepBase), and for a model override
 * an extra list of values of a given type. id tells overrides apart (read as id *
 * -4980301671096129853L, NpcDefinition keys its model cache with it).
 */
public class ModelAnimator {
	long id;
	int[] models;
	short[] recolors;
	short[] retextures;
	boolean keepBase;
	boolean hasExtra;
	int extraType;
	int[] extraValues;

	ModelAnimator(long id, int[] models, short[] recolors, short[] retextures, boolean keepBase) {
		// Kept encoded. Read it back as the class comment gives, since NpcDefinition keys its
		// model cache by the read value.
		this.id = id * 1448637320550906347L;
		this.models = models;
		this.recolors = recolors;
		this.retextures = retextures;
		this.keepBase = keepBase;
	}

	ModelAnimator(long id, int[] models, short[] recolors, short[] retextures, boolean keepBase, boolean hasExtra, int extraType, int[] extraValues) {
		// Only this constructor sets the extra list. The short one leaves hasExtra false and
		// extraValues null.
		this(id, models, recolors, retextures, keepBase);
		this.hasExtra = hasExtra;
		this.extraType = extraType;
		this.extraValues = extraValues;
	}
}
