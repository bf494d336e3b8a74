package unnamed;

/**
 * A player in a world view. A player seen in several views has one of these in each, which its
 * EntityManager keeps alike; index is the player's index in the player update.
 */
public class Npc extends Entity {
	/** Where it stands: x and z in 128 units per tile within its scene. */
	int x;
	int z;
	/** Its level, read as plane * -426380455 (EntityManager stores location.plane * 294971065). */
	int plane;

	/**
	 * A loc's model it carries for a span of cycles (LocRenderer.computeTile): the model, the
	 * cycles it starts and ends (read as sceneX * 1411153905 and sceneY * -1847262755), the
	 * model's centre in 128 units per tile (offsetX * 146708007, offsetY * -2019536507), its
	 * ground height (height * -1732124529) and the tiles it covers (minX * -633555803, maxX *
	 * -1556408309, minY * 752753039, maxY * 2015178417).
	 */
	ModelData model;
	int sceneX;
	int sceneY;
	int offsetX;
	int offsetY;
	int height;
	int minX;
	int maxX;
	int minY;
	int maxY;

	/**
	 * The animation it plays and the cycles before it starts (read as animationDelay *
	 * -211489501); pathLength is the number of path steps still to walk (read as pathLength *
	 * -574940415), pathLengthAtAnimation its value when the animation was set.
	 */
	final CachedTexture animation = new CachedTexture();
	int animationDelay;
	int pathLength;
	int pathLengthAtAnimation;

	/**
	 * The tiles of its path within its scene, newest first (pathX/pathY[0] is where it is going),
	 * and the speed of each step; moveTypes[0] is also the speed it walks with next.
	 */
	final int[] pathX = new int[10];
	final int[] pathY = new int[10];
	final HitType[] moveTypes = new HitType[10];

	/** The player's name; null until one is known. Chat is shown only over a named player. */
	Definition definition;
	/** Its appearance block as the player update sent it; null until one arrives. */
	ByteBuffer appearance;
	/** Its looks, from the appearance block; null until one arrives. */
	PlayerComposition composition;
	/** A look that its chathead in an interface is built with instead of its own (ComponentFactory); null for none. */
	SettingsPanel settings;
	/** Set while the player is hidden: no chat is shown over it. */
	boolean hidden;
	/**
	 * The icons over its head, read as headIcon * 1605395471 (an index into IconTable.headIcons) and
	 * skullIcon * -325171935 (into OverlayRenderer.skullSprites); -1 for none.
	 */
	int headIcon = -1626737391;
	int skullIcon = -1744797409;
	/** Whether it is in the local player's clan, as the clan lists last said. */
	boolean clanMember;
	/** The options of its menu. */
	String[] options = {"", "", ""};

	/** A tint over its model from tintStartCycle to tintEndCycle (-1 for none), set by Entity.applyColors. */
	final HslColor tint = new HslColor();
	int tintStartCycle = -1;
	int tintEndCycle = -1;

	Npc(int index) {
		// index is written with this multiplier and read back through getId's. Changing one
		// without the other changes the id that is read.
		this.index = index * 216854347;
	}

	/** A player is drawn once its appearance has arrived. */
	@Override
	boolean isReady(byte guard) {
		// Until the appearance arrives, the player is not drawn.
		return this.appearance != null;
	}

	/** Whether its name is on the local player's friend list (which FriendManager keeps in ignores). */
	boolean isFriend(int guard) {
		// definition is still null before a name is known, and it is passed on as it is.
		return client.friendManager.ignores.isListed(this.definition, false, 0);
	}

	static boolean isClanMember(Npc player, int guard) {
		return player.clanMember;
	}

	/**
	 * Throws IllegalStateException while no name is known for the player.
	 */
	void validate() {
		if (this.definition == null) {
			throw new IllegalStateException();
		}
	}

	/** Its index in the player update. */
	int getId() {
		return this.index * -1315528093;
	}

	int getX(int guard) {
		return x;
	}

	int getZ(int guard) {
		return z;
	}

	int getPlane(byte guard) {
		return plane * -426380455;
	}

	/**
	 * The world view it is in (worldViewId), among client.scenes; null when there is none.
	 */
	Scene getScene(byte guard) {
		for (Scene scene : client.scenes) {
			// Both ids are compared as read through their multipliers, not as stored.
			if (scene.id * 2140889407 == this.worldViewId * -1105444433) {
				return scene;
			}
		}
		return null;
	}

	/**
	 * Takes the appearance block the player update sent for it: its looks (PlayerComposition), then
	 * the player's name (windows-1252), which becomes its definition.
	 */
	void setTarget(ByteBuffer appearance, int guard) {
		this.appearance = appearance;
		this.composition = PlayerComposition.decode(appearance);
		int offset = this.composition.nameOffset;
		// The name is the slice from nameOffset to the end of the block. An offset equal to the
		// length gives a zero-length slice.
		this.definition = new Definition(Cursor.decodeBytes(appearance.data, offset, appearance.data.length - offset, (byte) 0), null);
	}

	/**
	 * Puts it on tile (x, y) of its scene at once: the path is dropped and it stands in the middle
	 * of the tile.
	 */
	void teleport(int x, int y, int guard) {
		this.pathLength = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
		// This is the centre of the tile, before scaling: tile 3 gives 3 * 128 + 64 = 448.
		this.localX = (x * 128 + 64) * -1997246491;
		this.localY = (y * 128 + 64) * 302278725;
	}

	/**
	 * Walks it to tile (x, y) of scene at the given speed: the tile goes to the front of its path;
	 * the oldest falls off once the path is full.
	 */
	void walkTo(Scene scene, int x, int y, HitType speed, int guard) {
		// The arrays hold 10 entries, so at most 9 steps are kept. With 9 steps left, length stays
		// 9 and the entry at 9 is overwritten. With none left, length is 1 and the old [0] moves
		// to [1].
		int length = Math.min(this.pathLength * -574940415 + 1, this.pathX.length - 1);
		for (int i = length; i > 0; i--) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.moveTypes[i] = this.moveTypes[i - 1];
		}
		this.pathX[0] = x;
		this.pathY[0] = y;
		this.moveTypes[0] = speed;
		// Written scaled, as the other writes of pathLength are. Reads go through pathLength *
		// -574940415.
		this.pathLength = length * -1273109247;
	}

	/**
	 * Makes tile (x, y) where its path ends, with no steps left to walk: a move along a line
	 * (moveStartX to moveEndX) brings it there.
	 */
	void setDestination(int x, int y, int guard) {
		// moveTypes and the position are left as they are.
		this.pathLength = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
	}

	/** Nothing of a player is kept from one player update to the next that needs rebuilding. */
	void refresh() {
	}

	/** Takes it out of its scene's players as well as out of the list it is linked in. */
	@Override
	public void unlink() {
		Scene scene = this.getScene((byte) 0);
		// Only an entry that is this very object is removed, so another player stored under the
		// same id stays.
		if (scene != null && scene.players.get(this.getId()) == this) {
			scene.players.entries.remove(this.getId());
		}
		// Runs even when no scene is found.
		super.unlink();
	}

	/** Drops the players' models, so that each is built again when next drawn. */
	static void reset(int guard) {
		PlayerComposition.models.clear();
	}

	/**
	 * The model it is drawn with: its looks' (PlayerComposition.getModel), posed at the frame of
	 * the animation it plays once its delay is over; null until they load.
	 */
	@Override
	protected ModelData loadModel(int guard) {
		ModelData model = this.composition == null ? null : this.composition.getModel();
		// While the delay runs, the model is returned unposed.
		AnimationSequence action = this.animationDelay == 0 ? NpcEntity.playing(this.animation) : null;
		return model == null || action == null ? model : AnimationSequence.animate(action, model, this.animation.frame, (byte) 0);
	}
	/** The player's team (0 for none), read as tier * 532975721; the minimap marks team mates. */
	int tier;

	/** Whether the player is in the local player's chat channel. */
	boolean channelMember;

	static boolean isPet(Npc player, int guard) {
		return player.channelMember;
	}
}
