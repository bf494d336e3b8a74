/*
 * Holds a fixed set of per-vertex matrices read from a ByteBuffer and derives combined, inverted
 * and flattened forms of them on demand. A buffer may have a parent, and several lazy caches fold
 * the parent's values in: slots holds a vertex combined with the parent's cached vertex,
 * localVertices holds the inverse of that, and rootCache holds the root combined up the parent
 * chain. Setting the root marks rootCache and outputVertex dirty, so the next read rebuilds them.
 * Per-layer results live in the RenderSlot of a LayerSet picked by renderIndex, and they are
 * resolved recursively through the parents.
 */
package unnamed;

public class ModelBuffer {
	public final int flags;
	public ModelBuffer parent;
	public int renderIndex;
	Matrix42 root = new Matrix42();
	/**
	 * Read once in the constructor, and its length fixes the size of every per-vertex array.
	 */
	final Matrix42[] vertices;
	/**
	 * Lazy inverses of combined vertices, filled by getOwnVertex, getLocalVertex and getLocalCopy.
	 */
	Matrix42[] localVertices;
	/**
	 * Lazy cache shared by getCachedVertex and the multiply-based getters, so an entry filled by
	 * one of them is returned by all the others until clearVertex replaces the array.
	 */
	Matrix42[] slots;
	/**
	 * Rebuilt together with positions and normals from vertices: transforms rows come from
	 * inverted copies and positions from the translation column.
	 */
	float[][] transforms;
	float[][] positions;
	float[][] normals;
	/**
	 * Set by applyRoot and copyRoot, and cleared once getOutput or getLazyVertex has rebuilt
	 * outputVertex.
	 */
	boolean outputDirty = true;
	Matrix42 outputVertex = new Matrix42();
	/**
	 * Starts true from the constructor, so the first root read fills rootCache.
	 */
	boolean rootDirty;
	Matrix42 rootCache = new Matrix42();

	public float[] getNormal(int idx) {
		return normalOf(this, idx, -16766288);
	}

	float[] normalAt(int idx) {
		return normals[idx];
	}

	/**
	 * Recomputes the slot's output only while modified is set, from the vertex of getVertexFor
	 * combined with resolveRoot's layer root. It then clears the flag, so later calls with any idx
	 * return the same buffer.
	 */
	public Matrix42 resolveRendered(LayerSet layers, int idx) {
		RenderSlot slot = layers.slots[renderIndex];
		if (slot.modified) {
			slot.outputBuffer.copyFrom(getVertexFor(idx));
			slot.outputBuffer.combine(resolveRoot(layers));
			slot.modified = false;
		}
		return slot.outputBuffer;
	}

	/**
	 * Replaces all three arrays, so rows handed out earlier keep their old values. Each vertex is
	 * copied into the pooled temp before it is inverted, which leaves vertices[i] itself unchanged.
	 */
	void buildArrays(byte b) {
		try {
			transforms = new float[vertices.length][3];
			positions = new float[vertices.length][3];
			normals = new float[vertices.length][3];
			Matrix42 temp = Matrix42.acquire();
			for (int i = 0; i < vertices.length; i++) {
				Matrix42 vertex = getVertex(i, (byte) 10);
				temp.copyFrom(vertex);
				temp.invert(-56392464);
				transforms[i] = temp.toArray(966942861);
				// Positions take the translation column (m03, m13, m23) of the uninverted vertex.
				positions[i][0] = vertex.m03;
				positions[i][1] = vertex.m13;
				positions[i][2] = vertex.m23;
				normals[i] = vertex.toRow(986444461);
			}
			// Hands the pooled temp back, and it is not touched after this.
			temp.release(1707831254);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.az(" + ')'));
		}
	}

	Matrix42 getVertex(int i, byte b) {
		try {
			return vertices[i];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.af(" + ')'));
		}
	}

	// Lazily caches the vertex combined with the parent's effective vertex.
	Matrix42 getCachedVertex(int i, int check) {
		// A child copies its own vertex before combining so that vertices[i] stays unchanged,
		// while a buffer with no parent stores its own vertex object directly.
		if (slots[i] == null) {
			Matrix42 vertex = getBaseVertex(i);
			if (parent != null) {
				vertex = new Matrix42(vertex);
				vertex.combine(parent.getEffective(i));
			}
			slots[i] = vertex;
		}
		return slots[i];
	}

	Matrix42 peekVertex(int i) {
		return vertices[i];
	}

	public void setRoot(Matrix42 vertex) {
		applyRoot(vertex, 1262310232);
	}

	void applyRoot(Matrix42 vertex, int i) {
		try {
			root.copyFrom(vertex);
			rootDirty = true;
			outputDirty = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.as(" + ')'));
		}
	}

	Matrix42 getMergedVertex(int i) {
		if (slots[i] == null) {
			Matrix42 vertex = getVertex(i, (byte) 52);
			if (parent != null) {
				vertex = new Matrix42(vertex);
				// This getter uses multiply where getCachedVertex uses combine, and whichever
				// getter fills slots[i] first decides the entry the other one returns.
				Matrix42.multiply(vertex, parent.getCachedVertex(i, -1226312150),
						-479714307);
			}
			slots[i] = vertex;
		}
		return slots[i];
	}

	public Matrix42 getOutput(int idx, int sentinel) {
		try {
			// While dirty, sentinel must equal 131168747 or an IllegalStateException is thrown and
			// wrapped. The idx asked for first while dirty is the one cached, and later calls
			// return that matrix for any idx until the root is set again.
			if (outputDirty) {
				if (sentinel != 131168747)
					throw new IllegalStateException();
				// Starts from the inverse combined vertex, then multiplies in the root combined up
				// the parent chain.
				outputVertex.copyFrom(getOwnVertex(idx, (byte) -3));
				Matrix42.multiply(outputVertex, getOwnRoot(-1065936393), -204408522);
				outputDirty = false;
			}
			return outputVertex;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.ac(" + ')'));
		}
	}

	float[] transformAt(int idx) {
		return transforms[idx];
	}

	public Matrix42 getVertexFor(int idx) {
		return getOwnVertex(idx, (byte) -3);
	}

	public static float[] normalOf(ModelBuffer obj, int idx, int count) {
		if (obj == null) {
			obj.transformsFor(idx, idx);
		}
		try {
			return obj.normals[idx];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.al(" + ')'));
		}
	}

	/**
	 * Repeats buildArrays without the exception wrapping, and row arrays handed out before keep
	 * their old values.
	 */
	void rebuildArrays() {
		transforms = new float[vertices.length][3];
		positions = new float[vertices.length][3];
		normals = new float[vertices.length][3];
		Matrix42 temp = Matrix42.acquire();
		for (int i = 0; i < vertices.length; i++) {
			Matrix42 vertex = getVertex(i, (byte) 90);
			temp.copyFrom(vertex);
			temp.invert(-1298350421);
			transforms[i] = temp.toArray(1615612734);
			positions[i][0] = vertex.m03;
			positions[i][1] = vertex.m13;
			positions[i][2] = vertex.m23;
			normals[i] = vertex.toRow(986444461);
		}
		temp.release(1961003628);
	}

	public void clearVertex(int i) {
		// Drops every cached entry at once whatever i is, so the next getter call recomputes from
		// vertices and the parent.
		slots = new Matrix42[vertices.length];
	}

	/**
	 * The copy is inverted after being taken from the cache, so the cached combined vertex is not
	 * altered.
	 */
	Matrix42 getLocalVertex(int idx) {
		if (null == localVertices[idx]) {
			localVertices[idx] = new Matrix42(getCachedVertex(idx, -1630528307));
			localVertices[idx].invert(-575747350);
		}
		return localVertices[idx];
	}

	Matrix42 getRawVertex(int i) {
		return vertices[i];
	}

	Matrix42 getSkinnedVertex(int i) {
		if (slots[i] == null) {
			Matrix42 vertex = getVertex(i, (byte) 88);
			if (parent != null) {
				vertex = new Matrix42(vertex);
				Matrix42.multiply(vertex, parent.getCachedVertex(i, 884608822),
						1084677221);
			}
			slots[i] = vertex;
		}
		return slots[i];
	}

	Matrix42 getShadedVertex(int i) {
		if (slots[i] == null) {
			Matrix42 vertex = getVertex(i, (byte) 87);
			if (parent != null) {
				vertex = new Matrix42(vertex);
				Matrix42.multiply(vertex, parent.getCachedVertex(i, 413405924), -1208372749);
			}
			slots[i] = vertex;
		}
		return slots[i];
	}

	Matrix42 getLitVertex(int i) {
		if (slots[i] == null) {
			Matrix42 vertex = getVertex(i, (byte) 111);
			if (parent != null) {
				vertex = new Matrix42(vertex);
				Matrix42.multiply(vertex, parent.getCachedVertex(i, 585432322),
						-1742291172);
			}
			slots[i] = vertex;
		}
		return slots[i];
	}

	/**
	 * Repeats the rebuild of buildArrays step for step.
	 */
	void refreshArrays() {
		transforms = new float[vertices.length][3];
		positions = new float[vertices.length][3];
		normals = new float[vertices.length][3];
		Matrix42 temp = Matrix42.acquire();
		for (int i = 0; i < vertices.length; i++) {
			Matrix42 vertex = getVertex(i, (byte) 49);
			temp.copyFrom(vertex);
			temp.invert(-1455755593);
			transforms[i] = temp.toArray(-1493867438);
			positions[i][0] = vertex.m03;
			positions[i][1] = vertex.m13;
			positions[i][2] = vertex.m23;
			normals[i] = vertex.toRow(986444461);
		}
		temp.release(1543161437);
	}

	/**
	 * Static form of the multiply-based getters that fills obj.slots[idx] the same way.
	 */
	public static Matrix42 mergeVertex(ModelBuffer obj, int idx) {
		if (obj.slots[idx] == null) {
			Matrix42 vertex = obj.getVertex(idx, (byte) 72);
			if (obj.parent != null) {
				vertex = new Matrix42(vertex);
				Matrix42.multiply(vertex,
						obj.parent.getCachedVertex(idx, -1652078851), -717763018);
			}
			obj.slots[idx] = vertex;
		}
		return obj.slots[idx];
	}

	/**
	 * Shares localVertices with getLocalVertex and getLocalCopy; each fills an entry with the
	 * inverse of the combined vertex.
	 */
	Matrix42 getOwnVertex(int i, byte b) {
		if (localVertices[i] == null) {
			// The copy is taken first because invert works in place and getEffective returns the
			// cached slots entry itself.
			Matrix42 vertex = new Matrix42(getEffective(i));
			vertex.invert(0);
			localVertices[i] = vertex;
		}
		return localVertices[i];
	}

	Matrix42 getLocalCopy(int i) {
		if (null == localVertices[i]) {
			localVertices[i] = new Matrix42(getCachedVertex(i, -1635901835));
			localVertices[i].invert(-1314355848);
		}
		return localVertices[i];
	}

	public Matrix42 getRoot() {
		return root;
	}

	public Matrix42 getRootRef() {
		return root;
	}

	void copyRoot(Matrix42 vertex) {
		root.copyFrom(vertex);
		rootDirty = true;
		outputDirty = true;
	}

	/**
	 * Each pending slot copies its data and combines it with the parent's resolved input buffer,
	 * and the recursion resolves every pending ancestor once on the way up. Clearing pending makes
	 * later calls return the stored buffer.
	 */
	public Matrix42 resolveRoot(LayerSet layers) {
		RenderSlot slot = layers.slots[renderIndex];
		if (slot.pending) {
			slot.inputBuffer.copyFrom(slot.data);
			if (parent != null) {
				slot.inputBuffer.combine(parent.resolveRoot(layers));
			}
			slot.pending = false;
		}
		return slot.inputBuffer;
	}

	public Matrix42 getBaseVertex(int i) {
		return getVertex(i, (byte) 10);
	}

	public Matrix42 getEffective(int i) {
		return getCachedVertex(i, 55397094);
	}

	Matrix42 getOwnRoot(int i) {
		try {
			// Rebuilds only when dirty, and the parent's root comes through the same method, so a
			// dirty parent is rebuilt first. Passing 1870919123 while dirty throws an
			// IllegalStateException, which is wrapped.
			if (rootDirty) {
				if (i == 1870919123)
					throw new IllegalStateException();
				rootCache.copyFrom(WidgetLayout.getTileDefinition(this, -2034392768));
				if (null != parent) {
					if (i == 1870919123)
						throw new IllegalStateException();
					Matrix42.multiply(rootCache, parent.getOwnRoot(-304311430), -365415784);
				}
				rootDirty = false;
			}
			return rootCache;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.ax(" + ')'));
		}
	}

	/**
	 * Same rebuild as getOwnRoot without the argument check or the wrapping, and refreshRoot and
	 * syncRoot repeat it.
	 */
	Matrix42 updateRoot() {
		if (rootDirty) {
			rootCache.copyFrom(WidgetLayout.getTileDefinition(this, -2133598912));
			if (null != parent) {
				Matrix42.multiply(rootCache, parent.getOwnRoot(404339773), -388573751);
			}
			rootDirty = false;
		}
		return rootCache;
	}

	Matrix42 refreshRoot() {
		if (rootDirty) {
			rootCache.copyFrom(WidgetLayout.getTileDefinition(this, -2057048639));
			if (null != parent) {
				Matrix42.multiply(rootCache, parent.getOwnRoot(-1520100119), 584151555);
			}
			rootDirty = false;
		}
		return rootCache;
	}

	public static float[] positionOfStatic(ModelBuffer obj, int idx, int count) {
		if (obj == null) {
			return obj.positionsFor(idx, idx);
		}
		try {
			return obj.positions[idx];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.aa(" + ')'));
		}
	}

	Matrix42 syncRoot() {
		if (rootDirty) {
			rootCache.copyFrom(WidgetLayout.getTileDefinition(this, -1960989982));
			if (null != parent) {
				Matrix42.multiply(rootCache, parent.getOwnRoot(-1483142212), -1173551112);
			}
			rootDirty = false;
		}
		return rootCache;
	}

	/**
	 * Returns the difference of the two scaled order values, so equal orders give zero.
	 */
	public static int compareRecords(ObjectNode2 first, ObjectNode2 second) {
		return -847650061 * first.order - second.order * -847650061;
	}

	float[] cachedTransform(int idx) {
		return transforms[idx];
	}

	Matrix42 getRawVertexAt(int idx) {
		return vertices[idx];
	}

	float[] positionAt(int idx) {
		return positions[idx];
	}

	public float[] positionOf(int idx) {
		return positionSlot(idx, -316051969);
	}

	public ModelBuffer(int count, ByteBuffer buf, boolean flag) {
		// Set before anything is read so the first root request builds rootCache.
		rootDirty = true;
		flags = buf.readByte2() * 172778659;
		vertices = new Matrix42[count];
		slots = new Matrix42[count];
		localVertices = new Matrix42[count];
		// Each vertex is followed by three floats that are read and not kept, and reading them
		// moves the buffer on to the next vertex.
		for (int i = 0; i < count; i++) {
			vertices[i] = new Matrix42(buf, flag);
			buf.readFloat2();
			buf.readFloat2();
			buf.readFloat2();
		}
		// Fills transforms, positions and normals, so the row getters work right after
		// construction.
		initialize();
	}

	public float[] getPosition(int idx) {
		return positionOfStatic(this, idx, -2034173247);
	}

	float[] positionRow(int idx) {
		return positions[idx];
	}

	float[] normalRow(int idx) {
		return normals[idx];
	}

	float[] positionSlot(int idx, int count) {
		try {
			return positions[idx];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.ao(" + ')'));
		}
	}

	// Swaps two elements in place, using the backing array that matches the list's kind.
	public static void swapElements(IntArrayList list, int i, int j, byte b) {
		// Every check on b makes a non-negative b either throw or return without swapping, so only
		// a negative b reaches a swap.
		try {
			ArrayChecks.validate(list, 1327640383);
			if (i >= 0) {
				if (b >= 0)
					throw new IllegalStateException();
				if (j >= 0) {
					if (b >= 0)
						throw new IllegalStateException();
					if (i < list.size(-1023280051)) {
						if (b >= 0)
							return;
						if (j < list.size(-767501679)) {
							if (j != i) {
								if (b >= 0)
									return;
								// For example, an INT list [5, 7, 9] with i 0, j 2 and b -1
								// becomes [9, 7, 5] and is marked dirty. When i equals j the
								// method returns with no change and the dirty flag is not set.
								if (list.kind == ArrayKind.INT) {
									if (b >= 0)
										throw new IllegalStateException();
									int[] array = list.intArray(1384288442);
									int tmp = array[i];
									array[i] = array[j];
									array[j] = tmp;
								} else if (ArrayKind.LONG == list.kind) {
									long[] array = list.longArray(-1063134522);
									long l = array[i];
									array[i] = array[j];
									array[j] = l;
								} else {
									Object[] array = IntArrayList.objectArray(list, 246853485);
									Object object = array[i];
									array[i] = array[j];
									array[j] = object;
								}
								list.dirty = true;
							}
							return;
						}
						if (b >= 0)
							return;
					}
				}
			}
			// Reached for a negative i or j, or for either index at or past size, and the
			// exception is wrapped like the others.
			throw new RuntimeException();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.al(" + ')'));
		}
	}

	/**
	 * Static twin of getOutput without the sentinel check, sharing outputDirty and outputVertex
	 * with it.
	 */
	public static Matrix42 getLazyVertex(ModelBuffer obj, int idx) {
		if (obj.outputDirty) {
			obj.outputVertex.copyFrom(obj.getOwnVertex(idx, (byte) -63));
			Matrix42.multiply(obj.outputVertex, obj.getOwnRoot(-1819297163), -2078213200);
			obj.outputDirty = false;
		}
		return obj.outputVertex;
	}

	/**
	 * True only when i is below 3 and bit 2 is set in tileFlags[1][x][y]: a flag of 6 gives true
	 * and a flag of 5 gives false. On those paths check must be above 718661024, or an
	 * IllegalStateException is thrown and wrapped.
	 */
	static boolean isFlagged(Scene scene, int i, int x, int y, int check) {
		try {
			if (i < 3) {
				if (check <= 718661024)
					throw new IllegalStateException();
				if (2 == (scene.tileFlags[1][x][y] & 2)) {
					if (check <= 718661024)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.ci(" + ')'));
		}
	}

	/**
	 * Ignores i and reads from the shared LayerSet.EMPTY rather than from a passed set.
	 */
	public Matrix42 getRenderNode(int i) {
		return LayerSet.EMPTY.slots[renderIndex].inputBuffer;
	}

	public void initialize() {
		buildArrays((byte) -65);
	}

	float[] positionsFor(int idx, int count) {
		try {
			return transforms[idx];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.ao(" + ')'));
		}
	}

	float[] transformsFor(int idx, int count) {
		try {
			return transforms[idx];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					("sg.ao(" + ')'));
		}
	}

	float[] transformRow(int idx) {
		return transforms[idx];
	}
}
