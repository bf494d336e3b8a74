/*
 * Five fixed instances each pair an index with a value, and every ValueReader method returns that
 * one value. ZERO's initializer and the static block create all five during class initialization,
 * so they exist before any method runs. The file also holds static helpers: setting an Npc's
 * animation under priority and replay rules, removing a world view together with its players,
 * filling a PathStep with the id, shape and rotation found in a collision map, and loading a
 * ModelArchive from an index archive and a data archive.
 */
package unnamed;

public class Priority implements ValueReader {

	static final Priority THIRD;
	final int index;
	static final Priority FIRST;
	static final Priority FOURTH;
	static final Priority ZERO = new Priority(0, -1);
	final int value;
	static final int LIMIT = 11;

	static {
		FIRST = new Priority(1, 1);
		SECOND = new Priority(2, 7);
		THIRD = new Priority(3, 8);
		FOURTH = new Priority(4, 9);
	}

	/**
	 * The four array methods each build a new array in the order ZERO, FOURTH, SECOND, THIRD,
	 * FIRST, which is not index order; a caller may change its copy without affecting others.
	 */
	static Priority[] copyValues() {
		return new Priority[] {
			ZERO, FOURTH, SECOND, THIRD, FIRST
		};
	}
	
	
	static Priority[] values() {
		return new Priority[] {
			ZERO, FOURTH, SECOND, THIRD, FIRST
		};
	}
	static Priority[] allValues() {
		return new Priority[] {
			ZERO, FOURTH, SECOND, THIRD, FIRST
		};
	}
	
	static Priority[] valuesCopy() {
		return new Priority[] {
			ZERO, FOURTH, SECOND, THIRD, FIRST
		};
	}
	/**
	 * getMinValue, getMaxValue, getCount and readValue all return the same value, so min and max
	 * never differ.
	 */
	@Override
	public int getMinValue() {
		return this.value * -1686243597;
	}
	
	
	@Override
	public int getMaxValue() {
		return this.value * -1686243597;
	}
	@Override
	public int getCount() {
		return this.value * -1686243597;
	}
	/**
	 * Although it is declared after the static block, it is assigned there, because a blank static
	 * final may be assigned before its declaration.
	 */
	static final Priority SECOND;

	Priority(int index, int value) {
		this.index = index * 929275599;
		this.value = value * 62460475;
	}
	
	public static final int FLAG_ONE = 1536;
	public static final int FLAG_TWO = 1048576;
	static final int THRESHOLD = 1076101432;
	@Override
	public int readValue(byte b) {
		try {
			return this.value * -1686243597;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cu.az(").append(')').toString());
		}
	}
	
	/**
	 * Sets the animation targetId (-1 for none) with a delay of moveValue cycles. A repeat of the
	 * animation playing (not -1) is not set again: replayMode 1 restarts it with the new delay, 2
	 * rewinds it. priority 1659085546 throws on most paths.
	 */
	static void updateMove(Npc npc, int targetId, int moveValue, int priority) {
	    try {
	        if (npc == null) {
	            if (priority == 1659085546) {
	                throw new IllegalStateException();
	            }
	            return;
	        }

	        // The header is read before any reassignment, so the replay and priority checks below
	        // refer to the animation already playing.
	        Cache cached = npc.animation.getHeader((byte) 44);

	        if (targetId == npc.animation.getId(500216846)) {
	            if (priority == 1659085546) {
	                throw new IllegalStateException();
	            }
	            if (-1 != targetId) {
	                if (priority == 1659085546) {
	                    throw new IllegalStateException();
	                }
	                int kind = 1697446663 * cached.replayMode;

	                if (1 == kind) {
	                    if (priority == 1659085546) {
	                        throw new IllegalStateException();
	                    }
	                    CachedTexture.restart(npc.animation, -15344493);
	                    npc.animationDelay = moveValue * -285300085;
	                }

	                if (2 == kind) {
	                    if (priority == 1659085546) {
	                        throw new IllegalStateException();
	                    }
	                    CachedTexture.rewind(npc.animation, -216097173);
	                }

	                return;
	            }
	        }

	        // The priority test applies only when a real animation is requested and the current
	        // one reports ready; otherwise the new one is assigned directly.
	        if (targetId != -1 && npc.animation.isReady(374233424)) {
	            if (priority == 1659085546) {
	                throw new IllegalStateException();
	            }
	            // A new animation of lower priority than the one playing is ignored, so the
	            // playing one keeps going.
	            if (LookupTable.lookup(targetId, -1755248303).priority * -1968168817 < cached.priority * -1968168817) {
	                return;
	            }
	            if (priority == 1659085546) {
	                throw new IllegalStateException();
	            }
	        }

	        // Assign, restart and delay always run together on this path, so a newly set animation
	        // starts from its beginning.
	        CachedTexture.assign(npc.animation, targetId, -2141639215);
	        CachedTexture.restart(npc.animation, 650004181);
	        npc.animationDelay = -285300085 * moveValue;
	        // The path length at this moment is remembered with the new animation.
	        npc.pathLengthAtAnimation = -574940415 * npc.pathLength;
	    } catch (RuntimeException e) {
	        throw ErrorWrapper.wrap(e, new StringBuilder().append("cu.bl(").append(')').toString());
	    }
	}
	
	/**
	 * The players in view are dropped from the world view with that id before the view is removed.
	 * With no view for the id, nothing is touched.
	 */
	static void removeSceneBuffers(int regionId, int guard) {
		try {
			Scene scene = client.scenes.getScene(regionId, (short)-6788);
			if (scene == null) {
				if (guard == -1615596217) {
					throw new IllegalStateException();
				}
				return;
			}
			// Each active index from the player updater is looked up in this view's player table,
			// and that player is removed from the updater.
			for (int n = 0; n < -2087374717*client.playerUpdater.activeCount; n++) {
				int i = client.playerUpdater.activeList[n];
				PlayerUpdater.removePlayerStatic(client.playerUpdater,(Npc) scene.players.get(i), -406854399);
			}
			PathLookup.clearRegion(client.scenes, regionId, (byte)-1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cu.ej(").append(')').toString());
		}
	}
	
	
	/**
	 * step.slot 0 to 3 selects one of four collision lookups, and any other slot leaves key at 0.
	 * guard must be -324749371; otherwise slots 0 and 3 throw, while slots 1 and 2 return with
	 * step untouched.
	 */
	static final void updateLocation(Scene scene, PathStep step, int guard) {
		try {
			CollisionMap collision = scene.world;
			
			long key = 0;
			
			int slot = -1;
			int rotation = 0; 
			int shape = 0;
			
			if (0 == step.slot * 2125153617) { 
				if (guard != -324749371) {
					throw new IllegalStateException();
				}
				key = collision.lookupA(step.type * -1436432311, step.id * -1779660971, step.subId * -522576623); 
			} 
			if (step.slot * 2125153617 == 1) {
				if (guard != -324749371) {
					return;
				}  
				key = collision.lookupB(step.type * -1436432311, step.id * -1779660971, step.subId * -522576623);
			}  
			if (2125153617 * step.slot == 2) {
				if (guard != -324749371) {
					return;
				}  
				key = collision.lookupC(step.type * -1436432311, step.id * -1779660971, step.subId * -522576623);
			}  
			if (3 == 2125153617 * step.slot) {
				if (guard != -324749371) {
					throw new IllegalStateException();
				}  
				key = collision.lookupD(step.type * -1436432311, step.id * -1779660971, step.subId * -522576623);
			}  
			// From the decoded flags, shape is the low 5 bits and rotation is bits 6 and 7, so
			// flags 90 give shape 26 and rotation 1.
			if (key != 0L) {
				if (guard != -324749371) {
					throw new IllegalStateException();
				} 
				int lookup = CollisionMap.decodeFlags(collision, step.type * -1436432311, step.id * -1779660971, step.subId * -522576623, key);
				slot = Hash.extractId(key);
				shape = lookup & 31; 
				rotation = lookup >> 6 & 3; 
			} 
			// With no match, the step gets locId -1, shape 0 and rotation 0.
			step.locId = slot * 1523159321; 
			step.shape = -1022331799 * shape;
			step.rotation = -519869943 * rotation; 
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cu.da(").append(')').toString());
		}
	}
	
	/**
	 * Returns null when the names are absent from indexArchive, when processBytes fails for the
	 * resolved group and file, or when dataArchive has no bytes for them. guard 896511757 makes
	 * each of those paths throw instead.
	 */
	public static ModelArchive loadSprite(Archive2 indexArchive, Archive2 dataArchive, String groupName, String fileName, int guard) {
		try {
			if (!Archive2.hasEntry(indexArchive, groupName, fileName, 2038265183)) {
				if (guard == 896511757) {
					throw new IllegalStateException();
				}
				return null;
			}
			int groupId = indexArchive.getGroupId(groupName, 31481744);
			int fileId = indexArchive.getFileId(groupId, fileName, (byte)-5);
			ModelArchive result;
			if (!ModelLoader2.processBytes(indexArchive, groupId, fileId)) {
				if (guard == 896511757) {
					throw new IllegalStateException();
				}
				result = null;
			} else {
				// Ids are resolved and checked in indexArchive but the bytes come from
				// dataArchive, so both must share the same group and file numbering.
				byte[] data = dataArchive.readFile(groupId, fileId, -1447675577);
				if (data == null) {
					if (guard == 896511757) {
						throw new IllegalStateException();
					}
					result = null;
				} else {
					ModelArchive content = new ModelArchive(data, ModelLoader2.spriteIds, ModelLoader2.indexKeys, ColorTable.widths, RegionHelper.sharedBuffer, Codes.palette, ModelLoader2.pixelData);
					// SpriteBounds caches are cleared only after the new archive has been built
					// successfully.
					SpriteBounds.clearCaches((byte)-70);
					result = content;
				} 
			} 
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cu.as(").append(')').toString());
		}
	}
}
