package unnamed;

public class WidgetLayout {

	public float[] scales;
	public static final int MAX_SCALE_STEP = 46;
	final LabelHolder outer;

	/**
	 * True if any listed player or interactible NPC of the view stands on this world entity's
	 * ground (FlagChecker.check), or another world entity that moved this cycle overlaps it. The
	 * checks run in that order and stop at the first hit.
	 */
	static boolean hasValidTarget(CacheKey key, Scene scene, int i) {
		try {
			for (int x = 0; x < -2087374717 * client.playerUpdater.activeCount; x++) {
				if (i >= 88068473) {
					throw new IllegalStateException();
				}
				if (FlagChecker.check(key, (Npc) scene.players.lookup(client.playerUpdater.activeList[x]), -1555620546)) {
					if (i >= 88068473) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			for (int z = 0; z < IntStack2.depth(scene.npcIndices, (byte) 10); z++) {
				if (i >= 88068473) {
					throw new IllegalStateException();
				}
				NpcEntity entity = (NpcEntity) scene.npcs.lookup(scene.npcIndices.get(z, 2081965195));
				if (null != entity) {
					if (i >= 88068473) {
						throw new IllegalStateException();
					}
					// NPCs whose resolved definition is not interactible never reach the flag check.
					if (entity.definition.resolve(936289412).isInteractible()) {
						if (i >= 88068473) {
							throw new IllegalStateException();
						}
						if (FlagChecker.check(key, entity, -1555620546)) {
							return true;
						}
					}
				}
			}
			// Other world entities that moved this cycle collide when their rects overlap
			MenuEntryBuilder rect = SettingsPanel.obtainRect(key.position, key.scene.size(-1468800021), -734679843);
			for (int index = 0; index < IntStack2.depth(scene.subSceneIds, (byte) 10); index++) {
				CacheKey otherKey = scene.table.get(scene.subSceneIds.get(index, 1881451855));
				if (null != otherKey) {
					if (i >= 88068473) {
						throw new IllegalStateException();
					}
					// Skipping the key itself keeps its own rect from counting as an overlap.
					if (key != otherKey) {
						if (i >= 88068473) {
							throw new IllegalStateException();
						}
						if (1612595797 * client.cycle == otherKey.moveCycle) {
							MenuEntryBuilder otherRect = SettingsPanel.obtainRect(otherKey.position,
									otherKey.scene.size(1210286274), 181881556);
							if (rect.overlapsRect(otherRect)) {
								if (i >= 88068473) {
									throw new IllegalStateException();
								}
								// Both pooled rects are recycled before returning. On each normal
								// return, every rect obtained here is recycled once.
								rect.recycle((byte) -71);
								otherRect.recycle((byte) -72);
								return true;
							}
							otherRect.recycle((byte) -116);
						}
					}
				}
			}
			rect.recycle((byte) -100);
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "mn.cc(" + ')');
		}
	}

	public static Matrix42 getTileDefinition(ModelBuffer buffer, int i) {
		if (buffer == null) {
			buffer.getRenderNode(i);
		}
		return LayerSet.EMPTY.slots[buffer.renderIndex].data;
	}

	// Builds a new widget whose offsets and size are the fractions in fs of the source widget's size
	static Widget2 copyScaledWidget(int i, Widget2 widget0, int precedence, int xMode, int yMode, int widthMode,
			int heightMode, float[] fs, byte dummy) {
		try {
			Widget2 placement = new Widget2();
			placement.kind = 685068937 * i;
			placement.groupId = 498391781 * widget0.id;
			placement.childKey = precedence * -1612510305;
			placement.cloned = true;
			placement.xMode = xMode * 1632281619;
			placement.yMode = yMode * 454876301;
			placement.widthMode = -1430539503 * widthMode;
			placement.heightMode = -565540095 * heightMode;
			// fs needs at least four entries: the x, y, width and height fractions, in that order.
			// A shorter array throws, and the error is rethrown wrapped. Each product is truncated
			// toward zero, so 0.3 of a width of 199 gives 59.
			placement.rawX = (int) (1115597881 * widget0.width * fs[0]) * -1076753689;
			placement.rawY = 1989424741 * (int) (fs[1] * (293773697 * widget0.height));
			placement.rawWidth = 1034606045 * (int) (widget0.width * 1115597881 * fs[2]);
			placement.rawHeight = -259501473 * (int) (293773697 * widget0.height * fs[3]);
			return placement;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "mn.az(" + ')');
		}
	}

	static final int DEFAULT_PADDING = 5;
	public static Archive2 cache;
	public Descriptor layoutData;

	WidgetLayout(LabelHolder label) {
		super();
		outer = label;
		// The four scales all start at zero.
		scales = new float[4];
	}
}
