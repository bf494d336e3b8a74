/*
 * Drives the loading of one world map area through two stages on an Archive2 handler. First it
 * asks for the area's composite map overlay by region index, then for its composite texture, and
 * after both it marks itself finished. The stage is kept in stateCode in encoded form and read
 * back by multiplying with a fixed factor. Assigning an area with a different region resets the
 * stage and runs one step at once. Callers then keep calling a step method until the finished flag
 * is set, because a stage whose handler call returns false is simply retried on the next call.
 */
package unnamed;

public class StateMachine {

	WorldMapArea node;
	/**
	 * Set when both stages have completed, or when a step runs with no area assigned.
	 */
	boolean finished;
	// kept multiplied by a constant factor
	int stateCode;
	Archive2 handler;

	static final int STATE_IDLE = 0;
	static final int RETRY_LIMIT = 100;
	public static final int STATE_ACTIVE = 9;
	public static final int STATE_DONE = 12;

	{
		// Zero multiplied by any factor is still zero, so the reset writes of 0 elsewhere need no
		// encoding.
		this.stateCode = STATE_IDLE;
	}

	/**
	 * A null area is ignored, so the previous area and its progress stay in place.
	 */
	void setNode(WorldMapArea node) {
		if (null == node) {
			return;
		}

		// Areas are compared by region index, so handing over another object for the same region
		// does not restart a load that is in progress.
		if (this.node != null && node.getRegionIndex(-608589044) == this.node.getRegionIndex(-608589044)) {
			return;
		}

		this.node = node;
		this.stateCode = 0;
		this.finished = false;
		// Runs one step right away, so an area whose overlay and texture are already available can
		// finish during this call.
		this.step(1747005689);
	}

	/**
	 * Performs the same stage logic as step, as a static call that takes no guard.
	 */
	public static int advance(StateMachine machine) {
		if (machine.node == null) {
			// With no area there is nothing to load, so the machine is marked finished at once.
			machine.stateCode = 645629804;
			machine.finished = true;
		} else {
			// Any code below 33 counts as the map stage, which covers the freshly reset zero.
			if (machine.stateCode * -1390089701 < 33) {
				if (!machine.handler.be(-1013526269 * MapOverlayType.COMPOSITE_MAP.id, machine.node.getRegionIndex(-608589044), (byte) -46)) {
					return machine.stateCode * -1390089701;
				}

				machine.stateCode = 556655219;
			}

			// These checks are separate ifs, not else-ifs. For example, when both handler calls
			// succeed, one call goes from zero straight to finished.
			if (33 == machine.stateCode * -1390089701) {
				if (!machine.handler.be(-1013526269 * MapOverlayType.COMPOSITE_TEXTURE.id, machine.node.getRegionIndex(-608589044), (byte) -3)) {
					return -1390089701 * machine.stateCode;
				}

				machine.stateCode = 1113310438;
			}

			// Reaching this code means both handler calls have returned true.
			if (66 == -1390089701 * machine.stateCode) {
				machine.stateCode = 645629804;
				machine.finished = true;
			}
		}

		return machine.stateCode * -1390089701;
	}

	StateMachine(Archive2 handler) {
		this.finished = false;
		this.handler = handler;
	}

	/**
	 * A guard at or below 1312733671 throws IllegalStateException. Each caller in this class
	 * passes a larger guard, so for them the checks never fire.
	 */
	int step(int guard) {
		try {
			if (node == null) {
				if (guard <= 1312733671) {
					throw new IllegalStateException();
				}

				stateCode = 645629804;
				finished = true;
			} else {
				if (stateCode * -1390089701 < 33) {
					if (guard <= 1312733671) {
						throw new IllegalStateException();
					}

					if (!handler.be(-1013526269 * MapOverlayType.COMPOSITE_MAP.id, node.getRegionIndex(-608589044), (byte) 33)) {
						if (guard <= 1312733671) {
							throw new IllegalStateException();
						}

						return stateCode * -1390089701;
					}

					stateCode = 556655219;
				}

				if (33 == stateCode * -1390089701) {
					if (!handler.be(-1013526269 * MapOverlayType.COMPOSITE_TEXTURE.id, node.getRegionIndex(-608589044), (byte) -3)) {
						return -1390089701 * stateCode;
					}

					stateCode = 1113310438;
				}

				if (66 == -1390089701 * stateCode) {
					stateCode = 645629804;
					finished = true;
				}
			}

			return stateCode * -1390089701;
		} catch (RuntimeException e) {
			// The exception is rewrapped with this method's label, which includes the one raised
			// for a low guard.
			throw ErrorWrapper.wrap(e, "wh.af(" + ')');
		}
	}

	boolean isFinished() {
		return finished;
	}

	/**
	 * Does the same as setNode: null or same-region areas are ignored, otherwise the stage is
	 * reset and one step runs.
	 */
	void replaceNode(WorldMapArea node) {
		if (null == node) {
			return;
		}

		if (this.node != null && node.getRegionIndex(-608589044) == this.node.getRegionIndex(-608589044)) {
			return;
		}

		this.node = node;
		this.stateCode = 0;
		this.finished = false;
		this.step(1413072693);
	}

	/**
	 * Returns the decoded stage code, with a RuntimeException rewrapped.
	 */
	public static int stateOf(StateMachine machine, int guard) {
		if (machine == null) {
			return machine.currentState(guard);
		}

		try {
			return -1390089701 * machine.stateCode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.ab(" + ')');
		}
	}

	/**
	 * stepOne and stepTwo repeat the stage logic of step, but without the guard checks or
	 * exception wrapping.
	 */
	int stepOne() {
		if (node == null) {
			stateCode = 645629804;
			finished = true;
		} else {
			if (stateCode * -1390089701 < 33) {
				if (!handler.be(-1013526269 * MapOverlayType.COMPOSITE_MAP.id, node.getRegionIndex(-608589044), (byte) 113)) {
					return stateCode * -1390089701;
				}

				stateCode = 556655219;
			}

			if (33 == stateCode * -1390089701) {
				if (!handler.be(-1013526269 * MapOverlayType.COMPOSITE_TEXTURE.id, node.getRegionIndex(-608589044), (byte) -22)) {
					return -1390089701 * stateCode;
				}

				stateCode = 1113310438;
			}

			if (66 == -1390089701 * stateCode) {
				stateCode = 645629804;
				finished = true;
			}
		}

		return stateCode * -1390089701;
	}

	int stepTwo() {
		if (node == null) {
			stateCode = 645629804;
			finished = true;
		} else {
			if (stateCode * -1390089701 < 33) {
				if (!handler.be(-1013526269 * MapOverlayType.COMPOSITE_MAP.id, node.getRegionIndex(-608589044), (byte) -16)) {
					return stateCode * -1390089701;
				}

				stateCode = 556655219;
			}

			if (33 == stateCode * -1390089701) {
				if (!handler.be(-1013526269 * MapOverlayType.COMPOSITE_TEXTURE.id, node.getRegionIndex(-608589044), (byte) 8)) {
					return -1390089701 * stateCode;
				}

				stateCode = 1113310438;
			}

			if (66 == -1390089701 * stateCode) {
				stateCode = 645629804;
				finished = true;
			}
		}

		return stateCode * -1390089701;
	}

	/**
	 * Static form of replaceNode for the given machine.
	 */
	public static void replaceNodeStatic(StateMachine machine, WorldMapArea node) {
		if (machine == null) {
			machine.isFinished();
		}

		if (null == node) {
			return;
		}

		if (machine.node != null && node.getRegionIndex(-608589044) == machine.node.getRegionIndex(-608589044)) {
			return;
		}

		machine.node = node;
		machine.stateCode = 0;
		machine.finished = false;
		machine.step(1719483020);
	}

	boolean isFinishedShort(short guard) {
		try {
			return finished;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.ae(" + ')');
		}
	}

	/**
	 * Same reset as replaceNode, but a guard of 1 turns a null area into an IllegalStateException.
	 */
	public static void updateNode(StateMachine machine, WorldMapArea node, byte guard) {
		if (machine == null) {
			machine.assignNode(node, guard);
		}

		try {
			if (null == node) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				return;
			}

			if (machine.node != null && node.getRegionIndex(-608589044) == machine.node.getRegionIndex(-608589044)) {
				if (guard == 1) {
					return;
				}

				return;
			}

			machine.node = node;
			machine.stateCode = 0;
			machine.finished = false;
			machine.step(1566102928);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.az(" + ')');
		}
	}

	boolean isDone() {
		return finished;
	}

	int currentState(int guard) {
		try {
			return -1390089701 * stateCode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.ab(" + ')');
		}
	}

	/**
	 * Resets the machine for a new area by the same rules as updateNode. After resetting it only
	 * reads the state, so no stage runs until a step method is called.
	 */
	void assignNode(WorldMapArea area, byte guard) {
		try {
			if (null == area) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				return;
			}

			if (node != null && area.getRegionIndex(-608589044) == node.getRegionIndex(-608589044)) {
				if (guard == 1) {
					return;
				}

				return;
			}

			node = area;
			stateCode = 0;
			finished = false;
			currentState(1566102928);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.az(" + ')');
		}
	}
}
