/*
 * Keeps a short list of PositionVector entries ordered by the time each one holds, so a caller can
 * post a position for a time and later fetch the one that applies at a given time. insert, add and
 * insertInto write to the list: an entry with the same time is updated in place; otherwise a new
 * one goes after the last entry at or before that time, and the head is dropped once four or more
 * entries were present. pollUpTo, peekAt, takeAt and findAt read from it: they discard every entry
 * superseded by a later one still at or before the time, then discard the survivor too once the
 * owning scene's fadeTime has passed. Walks start at first() and advance with nextOf on the list
 * itself, not on an entry.
 */
package unnamed;

public class EventQueue2 extends LinkedEntry {

	final static int DEFAULT_SIZE = 30;
	Scene2 scene;
	/**
	 * Ordered by entry time with the earliest first; the read methods consume it from the front.
	 */
	NodeList nodes = new NodeList();

	
	public static final int SHIFT_C = 8;
	static final int SHIFT_B = 8;
	static final int SHIFT_A = 9;
	static short[][][] levelTable;
	
	/**
	 * guard must be above 1. At or below it, the method throws or, on some paths, returns without
	 * changing anything.
	 */
	void insert(int time, int localX, int localY, int plane, byte guard) {
		try {
			PositionVector current = null;
			int skipped = 0;

			// Because a same-time match returns early, skipped otherwise ends as the full entry
			// count.
			for (PositionVector entry = (PositionVector) this.nodes.first(); entry != null; entry = (PositionVector) LinkedListUtil.nextOf(this.nodes)) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				++skipped;

				if (1576496181 * entry.originX == time) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					entry.setPositionChecked(time, localX, localY, plane, -1187795306);
					return;
				}

				// This is updated on every pass, so current ends as the last entry at or before
				// time; for times 10, 20, 30 and time 25 that is 20.
				if (1576496181 * entry.originX <= time) {
					if (guard <= 1) {
						return;
					}
					current = entry;
				}

			}

			if (null == current) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				// With no earlier entry, the new one is appended only while the list holds fewer
				// than four entries; otherwise it is dropped.
				if (skipped < 4) {
					if (guard <= 1) {
						return;
					}
					this.nodes.addLast(new PositionVector(time, localX, localY, plane));
				}

			} else {
				LinkedListUtil.insertAfter(new PositionVector(time, localX, localY, plane), current);

				// The list held four or more entries before this insert, so removing the head
				// stops it growing: times 10, 20, 30, 40 plus 25 become 20, 25, 30, 40.
				if (skipped >= 4) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					this.nodes.first().removeAndNotify();
				}

			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a short method tag, so its origin shows
			// in the error.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("co.az(").append(')').toString());
		}
	}
	
	public Scene2 getOwner() {
		return this.scene;
	}
	
	/**
	 * On every non-empty path, queue must be below -750192613 or the method throws; getAt passes a
	 * value that meets this.
	 */
	PositionVector pollUpTo(int time, int queue) {
		try {
			PositionVector pending = (PositionVector) this.nodes.first();

			if (null != pending) {
				if (queue >= -750192613) {
					throw new IllegalStateException();
				}
				// A head later than time means nothing applies yet, so null is returned and
				// nothing is removed.
				if (1576496181 * pending.originX <= time) {
					for (PositionVector entry = (PositionVector) LinkedListUtil.nextOf(this.nodes); null != entry; entry = (PositionVector) LinkedListUtil.nextOf(this.nodes)) {
						if (queue >= -750192613) {
							throw new IllegalStateException();
						}
						if (1576496181 * entry.originX > time) {
							break;
						}
						if (queue >= -750192613) {
							throw new IllegalStateException();
						}
						// nextOf has already moved past pending, so removing it does not break the
						// walk; the loop ends with pending as the latest entry not after time.
						pending.removeAndNotify();
						pending = entry;
					}

					// Expiry is when the bar's fadeTime plus the entry's plane plus its tick reaches
					// time. For example, fadeTime 2, plane 5 and tick 10 expire at time 17. An
					// expired entry is removed, so null means nothing is current.
					if (this.scene.fadeTime * -1486866911 + (-425086145 * pending.plane + 1576496181 * pending.originX) <= time) {
						pending.removeAndNotify();
						return null;
					} else {
						if (queue >= -750192613) {
							throw new IllegalStateException();
						}
						return pending;
					}
				}
				if (queue >= -750192613) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("co.af(").append(')').toString());
		}
	}
	
	/**
	 * The flag is only set, never cleared, and only while client.state reads as 1. guard must be 12
	 * in that state.
	 */
	static void markReady(byte guard) {
		try {
			if (1 == client.state * -496203881) {
				if (guard != 12) {
					throw new IllegalStateException();
				}
				client.mapSceneReady = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("co.ht(").append(')').toString());
		}
	}
	
	/**
	 * Uses the same placement and four-entry cap as insert, without the guard checks or error
	 * wrapping.
	 */
	void add(int time, int localX, int localY, int plane) {
		PositionVector current = null;
		int skipped = 0;
		for(PositionVector entry = (PositionVector) this.nodes.first(); entry != null; entry = (PositionVector) LinkedListUtil.nextOf(this.nodes)) {
			skipped++;
			if (1576496181 * entry.originX == time) {
				entry.setPositionChecked(time, localX, localY, plane, -2070137717);
				return;
			}
			if (1576496181 * entry.originX <= time)
				current = entry;
		}
		if (null == current) {
			if (skipped < 4)
				this.nodes.addLast(new PositionVector(time, localX, localY, plane));
		} else {
			LinkedListUtil.insertAfter(new PositionVector(time, localX, localY, plane), current);
			if (skipped >= 4)
				this.nodes.first().removeAndNotify();
		}
	}
	
	
	EventQueue2 (Scene2 scene) {
		this.scene = scene;
	};
	
	boolean isEmpty(byte ignored) {
		try {
			return this.nodes.isEmpty();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("co.ae(").append(')').toString());
		}
	}
	
	/**
	 * Even though its name suggests a plain read, it removes superseded and expired entries
	 * exactly as pollUpTo does.
	 */
	PositionVector peekAt(int time) {
		PositionVector pending = (PositionVector) this.nodes.first();
		if(pending == null || 1576496181 * pending.originX > time)
			return null;
		
		PositionVector entry;
		
		for (entry = (PositionVector) LinkedListUtil.nextOf(this.nodes); null != entry && 1576496181 * entry.originX <= time; entry = (PositionVector) LinkedListUtil.nextOf(this.nodes)) {
			pending.removeAndNotify();
			pending = entry;
		}
		
		if (this.scene.fadeTime * -1486866911 + (-425086145 * pending.plane + 1576496181 * pending.originX) <= time) {
			pending.removeAndNotify();
			return null;
		}
		return pending;
	}
	
	/**
	 * Follows the same removal and expiry steps as peekAt.
	 */
	PositionVector takeAt(int time) {
		PositionVector current = (PositionVector) this.nodes.first();
		if (null == current)
			return null;
		
		if (1576496181 * current.originX > time)
			return null;
		
		PositionVector next;
		
		for (next = (PositionVector) LinkedListUtil.nextOf(this.nodes); null != next && 1576496181 * next.originX <= time; next = (PositionVector) LinkedListUtil.nextOf(this.nodes)) {
			current.removeAndNotify();
			current = next;
		} 
		if (this.scene.fadeTime * -1486866911 + (-425086145 * current.plane + 1576496181 * current.originX) <= time) {
			current.removeAndNotify();
			return null;
		}
		return current;
	}
	
	/**
	 * Follows the same removal and expiry steps as peekAt.
	 */
	PositionVector findAt(int time) {
	    PositionVector current = (PositionVector) this.nodes.first();

	    if (null == current) {
	        return null;
	    }

	    if (1576496181 * current.originX > time) {
	        return null;
	    }

	    PositionVector next;

	    for (next = (PositionVector) LinkedListUtil.nextOf(this.nodes); null != next && 1576496181 * next.originX <= time; next = (PositionVector) LinkedListUtil.nextOf(this.nodes)) {
	        current.removeAndNotify();
	        current = next;
	    }

	    if (this.scene.fadeTime * -1486866911 + (-425086145 * current.plane + 1576496181 * current.originX) <= time) {
	        current.removeAndNotify();
	        return null;
	    }
	    return current;
	}

	/**
	 * Static form of add that acts on the given queue's list.
	 */
	public static void insertInto(EventQueue2 queue, int time, int localX, int localY, int plane) {
	    if (queue == null) {
	        queue.takeAt(time);
	    }

	    PositionVector current = null;
	    int skipped = 0;

	    for (PositionVector entry = (PositionVector) queue.nodes.first(); entry != null; entry = (PositionVector) LinkedListUtil.nextOf(queue.nodes)) {
	        ++skipped;

	        if (1576496181 * entry.originX == time) {
	            entry.setPositionChecked(time, localX, localY, plane, -560476653);
	            return;
	        }

	        if (1576496181 * entry.originX <= time) {
	            current = entry;
	        }
	    }

	    if (null == current) {
	        if (skipped < 4) {
	            queue.nodes.addLast(new PositionVector(time, localX, localY, plane));
	        }
	    } else {
	        LinkedListUtil.insertAfter(new PositionVector(time, localX, localY, plane), current);

	        if (skipped >= 4) {
	            queue.nodes.first().removeAndNotify();
	        }
	    }
	}

	/**
	 * The result is x plus (-3 - level) shifted left by 8 bits, because subtraction binds tighter
	 * than the shift; level 0 and x 5 give 5 - 768 = -763.
	 */
	public static int packKey(int level, int x, int y) {
		try {
			return x + (-3 - level << 8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("co.az(").append(')').toString());
		}
	}

	/**
	 * Delegates to pollUpTo with a queue value below its threshold, so the guard never throws.
	 */
	public PositionVector getAt(int time) {
		return pollUpTo(time, -1606368617);
	}

	
}
