/*
 * Holds a rotation matrix, a position vector and a scale vector, with value-style equals, hashCode
 * and toString built from those three. Instances are recycled through one static array guarded by
 * synchronizing on that array. The acquire methods pop the most recently pushed instance and reset
 * it, or allocate a new one when the pool is empty, and pushToPool and recycle push while there is
 * room. The pool count lives only in encoded form. Unrelated static helpers reset other objects'
 * fields, and loadModel caches loaded models by id.
 */
package unnamed;

public class ModelTransform {
	public Vector3 position;
	public Matrix4 rotation = new Matrix4();
	public Vector3 scale;
	static final int DEFAULT_LIMIT = 111;
	static final int poolCapacity;
	// poolSize is kept in an encoded form; multiplying by 492103913 gives the real count
	static int poolSize = 0;
	/**
	 * poolCapacity is assigned inside the length expression, and the same product 980706635 *
	 * poolCapacity is the capacity limit in pushToPool and recycle.
	 */
	static final ModelTransform[] pool = new ModelTransform[980706635 * (poolCapacity = 660588080)];

	public static String toDebugString(ModelTransform transform) {
		if (transform == null) {
			transform.resetDefaults();
		}

		return "[" + transform.rotation.toString() + "|" + transform.position.toString() + "|" + transform.scale.toString() + "]";
	}

	public static int hashOf(ModelTransform transform) {
		if (transform == null) {
			transform.returnToPool();
		}

		int hash = 1;
		hash = 31 * hash + transform.rotation.hashCode();
		hash = 1138499505 * hash + transform.position.hashCode();
		hash = 31 * hash + transform.scale.hashCode();
		return hash;
	}

	@Override
	public int hashCode() {
		try {
			byte seed = 1;
			int hash = 31 * seed + this.rotation.hashCode();
			hash = 31 * hash + this.position.hashCode();
			hash = 31 * hash + this.scale.hashCode();
			return hash;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ug.hashCode(" + ')');
		}
	}

	public void pushToPool(int check) {
		try {
			synchronized (pool) {
				// Compares the decoded count with the decoded capacity, so a push into a full pool
				// simply drops the instance.
				if (492103913 * poolSize < poolCapacity * 980706635) {
					// returnToPool passes a value below this threshold, so it never reaches the
					// throw.
					if (check >= 1618312660) {
						throw new IllegalStateException();
					}

					// The code treats each addition of 1775136601 as one step up in the decoded
					// count, and subtracting one gives the slot being filled: an empty pool stores
					// the first instance in slot 0.
					pool[(poolSize += 1775136601) * 492103913 - 1] = this;
				}
			}
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ug.af(" + ')');
		}
	}

	/**
	 * Restores the state the constructor creates: rotation through Matrix4.reset, position through
	 * its own reset, and scale to 1 on every axis.
	 */
	void resetState(int check) {
		try {
			Matrix4.reset(this.rotation, 561192176);
			this.position.reset(-1974382800);
			this.scale.x = 1.0F;
			this.scale.y = 1.0F;
			this.scale.z = 1.0F;
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ug.ae(" + ')');
		}
	}

	public static void resetCursor(BufferedOutput output) {
		output.queue.clear();
		output.pendingBytes = 0;
	}

	public String toDisplayString() {
		return "[" + this.rotation.toString() + "|" + this.position.toString() + "|" + this.scale.toString() + "]";
	}

	/**
	 * Pops last-in-first-out: the count is decremented first, then that slot is reset and
	 * returned. The slot is not cleared, so the array keeps a reference until a later push
	 * overwrites it.
	 */
	public static ModelTransform acquire() {
		synchronized (pool) {
			if (0 == poolSize * 492103913) {
				return new ModelTransform();
			} else {
				pool[(poolSize -= 1775136601) * 492103913].resetState(968854401);
				return pool[poolSize * 492103913];
			}
		}
	}

	public static void clearEntity(CollisionMap map) {
		if (map == null) {
			map.release();
		}

		map.selectedId = -1;
		map.selection = null;
	}

	ModelTransform() {
		this.position = new Vector3();
		this.scale = new Vector3(1.0F, 1.0F, 1.0F);
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (other == null) {
				return false;
			} else if (this == other) {
				return true;
			} else if (other instanceof ModelTransform) {
				ModelTransform transform = (ModelTransform) other;
				// Short-circuits: position is compared only when rotations are equal, and scale
				// only when positions are equal too.
				return !this.rotation.equals(transform.rotation) ? false : (!Vector3.equalsVec(this.position, transform.position, (byte) 36) ? false : Vector3.equalsVec(this.scale, transform.scale, (byte) -69));
			} else {
				return false;
			}
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ug.equals(" + ')');
		}
	}

	public static boolean isEqualTo(ModelTransform transform, Object other) {
		if (transform == null) {
			transform.matches(other);
		}

		if (other == null) {
			return false;
		} else if (transform == other) {
			return true;
		} else if (other instanceof ModelTransform) {
			ModelTransform otherTransform = (ModelTransform) other;
			return !transform.rotation.equals(otherTransform.rotation) ? false : (!Vector3.equalsVec(transform.position, otherTransform.position, (byte) 27) ? false : Vector3.equalsVec(transform.scale, otherTransform.scale, (byte) 10));
		} else {
			return false;
		}
	}

	public boolean matches(Object other) {
		if (other == null) {
			return false;
		} else if (this == other) {
			return true;
		} else if (other instanceof ModelTransform) {
			ModelTransform transform = (ModelTransform) other;
			return !this.rotation.equals(transform.rotation) ? false : (!Vector3.equalsVec(this.position, transform.position, (byte) 64) ? false : Vector3.equalsVec(this.scale, transform.scale, (byte) -88));
		} else {
			return false;
		}
	}

	/**
	 * Pushes under the same capacity check as pushToPool but without its check argument.
	 */
	public static void recycle(ModelTransform transform) {
		if (transform == null) {
			transform.returnToPool();
		} else {
			synchronized (pool) {
				if (492103913 * poolSize < poolCapacity * 980706635) {
					pool[(poolSize += 1775136601) * 492103913 - 1] = transform;
				}
			}

		}
	}

	/**
	 * Mixes the three hashes with different multipliers, so the result generally differs from
	 * hashCode. Int overflow wraps silently.
	 */
	public int hashWithSeed() {
		int hash = 1;
		hash = -582685269 * hash + this.rotation.hashCode();
		hash = 26118768 * hash + this.position.hashCode();
		hash = hash * -1449515366 + this.scale.hashCode();
		return hash;
	}

	/**
	 * Uses the same formula as hashCode: with hashes r, p and s the result is 31 * (31 * (31 + r)
	 * + p) + s.
	 */
	public int hashFields() {
		int hash = 1;
		hash = 31 * hash + this.rotation.hashCode();
		hash = 31 * hash + this.position.hashCode();
		hash = 31 * hash + this.scale.hashCode();
		return hash;
	}

	/**
	 * Tries the cache first and loads only on a miss. A null load is not cached, so the next call
	 * for that id tries the load again.
	 */
	public static ByteStream loadModel(int id, int check) {
		try {
			ByteStream model = (ByteStream) Cache.modelCache.get(id);
			if (null != model) {
				return model;
			} else {
				model = ModelLoader.load(Archive.modelIndex, LevelEntry.loader, id, -1929466463);
				if (model != null) {
					Cache.modelCache.put(model, id);
				}

				return model;
			}
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ug.ab(" + ')');
		}
	}

	public static void bumpCounter(Counter counter) {
		if (counter == null) {
			counter.reset();
		}

		counter.value += 638451616;
	}

	public static String toDescriptiveString(ModelTransform transform) {
		if (transform == null) {
			transform.hashFieldsChecked();
		}

		return "[" + transform.rotation.toString() + "|" + transform.position.toString() + "|" + transform.scale.toString() + "]";
	}

	public static void setStyle(BitBuffer buffer, SeededRandom cipher) {
		if (buffer == null) {
			buffer.clearKeys();
		}

		buffer.cipher = cipher;
	}

	public static ModelTransform acquireFromPool() {
		synchronized (pool) {
			if (0 == poolSize * -716979174) {
				return new ModelTransform();
			} else {
				pool[(poolSize -= 1775136601) * 492103913].resetState(1115923696);
				return pool[poolSize * 492103913];
			}
		}
	}

	/**
	 * Same pop-and-reset logic as acquire.
	 */
	public static ModelTransform acquireNew() {
		synchronized (pool) {
			if (0 == poolSize * 492103913) {
				return new ModelTransform();
			} else {
				pool[(poolSize -= 1775136601) * 492103913].resetState(1949189705);
				return pool[poolSize * 492103913];
			}
		}
	}

	public static ModelTransform acquireAlt() {
		synchronized (pool) {
			if (0 == poolSize * 933579665) {
				return new ModelTransform();
			} else {
				pool[(poolSize -= 1775136601) * 492103913].resetState(1422225741);
				return pool[poolSize * 492103913];
			}
		}
	}

	/**
	 * Delegates to acquire, so it either reuses a reset pooled instance or allocates a new one.
	 */
	public static ModelTransform fetchModel() {
		return acquire();
	}

	@Override
	public String toString() {
		try {
			return "[" + this.rotation.toString() + "|" + this.position.toString() + "|" + this.scale.toString() + "]";
		} catch (RuntimeException error) {
			throw ErrorWrapper.wrap(error, "ug.toString(" + ')');
		}
	}

	void resetDefaults() {
		Matrix4.reset(this.rotation, -1306624059);
		this.position.reset(-151411178);
		this.scale.x = 1.0F;
		this.scale.y = 1.0F;
		this.scale.z = 1.0F;
	}

	public void returnToPool() {
		this.pushToPool(-428825938);
	}

	public int hashFieldsChecked() {
		int hash = 1;
		hash = 31 * hash + this.rotation.hashCode();
		hash = 31 * hash + this.position.hashCode();
		hash = 31 * hash + this.scale.hashCode();
		return hash;
	}
}
