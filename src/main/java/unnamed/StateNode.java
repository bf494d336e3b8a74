/*
 * Tracks a current and a pending Widget2 together with a counter that the tick methods step once
 * per call. While current is set, count is moved by a fixed amount only while count times
 * -740803857 is below MAX_DEPTH. While current is null, it is moved by the opposite amount only
 * while that product is above zero. isCurrent answers true only when the subject is the current
 * widget and the product equals MAX_DEPTH exactly. The static helpers load an asset and count how
 * many listed names two archives contain.
 */
package unnamed;

public class StateNode {
	public void setPending(Widget2 pending) {
		this.pending = pending;
	}

	static final int MAX_DEPTH = 50;
	Widget2 current;

	public static AssetHandle createWidget(ContextHolder holder, boolean i) {
		return holder == null ? holder.loadAsset(i) : AssetLoader.load("2", ClientGlobals.settings.archiveIndex, i, (byte) 1);
	}

	/**
	 * Steps the counter like tick(). When current is set, a b of 4 or more throws
	 * IllegalStateException before any step. When current is null and the product is positive,
	 * such a b returns with count unchanged.
	 */
	public void updateCount(byte b) {
		try {
			if (this.current != null) {
				if (b >= 4) {
					throw new IllegalStateException();
				}

				if (-740803857 * this.count < MAX_DEPTH) {
					if (b >= 4) {
						throw new IllegalStateException();
					}

					this.count -= 1419496433;
				}
			} else if (-740803857 * this.count > 0) {
				if (b >= 4) {
					return;
				}

				this.count -= -1419496433;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.az(" + ')');
		}
	}

	/**
	 * The widget test compares references, not equals(). A b of 1 or less throws
	 * IllegalStateException as soon as subject is current, and ErrorWrapper rewraps it.
	 */
	public boolean isCurrent(Widget2 subject, byte b) {
		try {
			if (subject == this.current) {
				if (b <= 1) {
					throw new IllegalStateException();
				}

				if (MAX_DEPTH == this.count * -740803857) {
					if (b <= 1) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.ab(" + ')');
		}
	}

	Widget2 pending;
	// Stored in an encoded (multiplied) form.
	int count = 0;

	StateNode() {
	}

	/**
	 * Static form of tick() for the given node; it touches only that node's count.
	 */
	public static void tickStatic(StateNode node) {
		if (node.current != null) {
			if (-740803857 * node.count < MAX_DEPTH) {
				node.count -= 1419496433;
			}
		} else if (-740803857 * node.count > 0) {
			node.count -= -1419496433;
		}
	}

	public void storePending(Widget2 child) {
		this.pending = child;
	}

	public void setPendingChecked(Widget2 val, int a) {
		try {
			this.pending = val;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.ae(" + ')');
		}
	}

	public void setCurrent(Widget2 current_value, int salt) {
		try {
			this.current = current_value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.ag(" + ')');
		}
	}

	/**
	 * Each call moves count by at most one fixed step, so any change of current reaches
	 * isCurrent's threshold only over repeated calls.
	 */
	public void tick() {
		if (null != this.current) {
			if (-740803857 * this.count < MAX_DEPTH) {
				this.count -= 1419496433;
			}
		} else if (count * -740803857 > 0) {
			this.count -= -1419496433;
		}
	}

	/**
	 * Adds three tallies: primaryNames entries found in upper, secondaryNames entries found in
	 * lower, and groupNames entries that lower both maps to a group index other than -1 and holds
	 * an entry for. A name that appears in two lists is counted once per list, and an empty list
	 * adds zero. A salt of 2 or less throws IllegalStateException on the first iteration of the
	 * first two loops.
	 */
	static int countMatches(Archive2 upper, Archive2 lower, byte salt) {
		try {
			int matches = 0;
			String[] names = ClientState.primaryNames;

			for (int i = 0; i < names.length; ++i) {
				if (salt <= 2) {
					throw new IllegalStateException();
				}

				String name = names[i];
				if (upper.hasEntry(name, "", -1093961304)) {
					if (salt <= 2) {
						throw new IllegalStateException();
					}

					++matches;
				}
			}

			names = ClientState.secondaryNames;

			for (int i = 0; i < names.length; ++i) {
				if (salt <= 2) {
					throw new IllegalStateException();
				}

				String name = names[i];
				if (lower.hasEntry(name, "", -144849564)) {
					if (salt <= 2) {
						throw new IllegalStateException();
					}

					++matches;
				}
			}

			names = ClientState.groupNames;

			for (int i = 0; i < names.length; ++i) {
				String name = names[i];
				if (lower.groupIndex(name, 218437170) != -1) {
					if (salt <= 2) {
						throw new IllegalStateException();
					}

					if (lower.hasEntry(name, "", 825023448)) {
						if (salt <= 2) {
							throw new IllegalStateException();
						}

						++matches;
					}
				}
			}

			return matches;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.az(" + ')');
		}
	}

	/**
	 * Reference comparison, so a distinct but equal Widget2 does not count as pending.
	 */
	public boolean isPending(Widget2 widget, byte b) {
		try {
			return this.pending == widget;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vc.af(" + ')');
		}
	}

	public void assignPending(Widget2 widget) {
		this.pending = widget;
	}
}
