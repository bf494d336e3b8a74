package unnamed;
import net.runelite.api.Model;

public class ModelData extends Renderable2 implements Model {

	static final int MAX_SCREEN_POINTS = 2500;
	/** Minimum camera-space depth at which a vertex is still projected. */
	static final int NEAR_PLANE = 50;
	static final int MAX_VERTICES = 6000;

	// --- Mesh geometry --------------------------------------------------------
	int vertexCount = 0;
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	public int faceCount;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColorA;
	int[] faceColorB;
	int[] faceColorC;
	public int[] faceColors1;
	public int[] faceColors2;
	public int[] faceColors3;
	public short[] unlitFaceColors;
	int[] faceOrder;
	byte[] faceAlphas2;
	byte[] faceAlphas3;
	public byte[] faceAlphas4;
	byte[] faceDepthBias;
	byte defaultAlpha;
	short[] faceTextures;
	int auxFaceCount;
	int[] auxFaceVertexA;
	int[] auxFaceVertexB;
	int[] textureVertexC;
	short savedFaceCount;
	byte transparency;
	public int bufferOffset;

	// --- Animation -----------------------------------------------------------
	int[][] vertexGroups;
	int[][] faceGroups;
	int[][] faceGroups2;
	int[][] faceVertices;
	static int animX;
	static int animY;
	static int animZ;

	// --- Bounds and render state ---------------------------------------------
	/** 0 when the bounds are stale; the draw paths check for 1 and 2. */
	int boundsState;
	int boundingRadius;
	int boundingRadius2;
	int boundsHeight;
	AnimationFrame animationFrame;
	public boolean hasLegacyBounds;
	HslColor overlay;
	RenderMode renderMode;

	// --- Shared projection scratch -------------------------------------------
	static int[] sinTable;
	static int[] cosTable;
	/** Projected screen X per vertex; -5000 marks a vertex behind the near plane. */
	static float[] screenX;
	static float[] screenY;
	static float[] projectedScale;
	static int[] depthBias;
	/** Camera-space x, y and z per vertex, filled only for textured models. */
	static int[] faceDepthB;
	static int[] faceDepthC;
	static int[] faceDepthA;
	static float[] pointScratch;
	static boolean[] faceHidden;
	static boolean[] isHudObject;
	static boolean[] faceAlphaFlag = new boolean[6500];
	static boolean usesAlternateCullMode;
	static int[] vertexScratch;
	static int[] faceScratch;
	static int[] depthScratch;
	static int[][] depthBuckets;
	static float[] faceLightness;
	static Camera modelCacheA;
	static Camera modelCacheB;
	static ModelData cachedModel;
	static ModelData applyTexture;
	static byte[] alphaScratch;
	static byte[] scratchBuffer;

	/** Draws every face that is not flagged as hidden. */
	void resetFaceOrder() {
		// faceHidden is shared scratch and must hold at least faceCount entries from the last
		// culling pass.
		for (int i = 0; i < this.faceCount; ++i) {
			if (!faceHidden[i]) {
				this.drawFaceIndex(i);
			}
		}

	}

	/** Transforms a single vertex in place by the given matrix. */
	void applyTransform(int idx, Camera camera) {
		// Y and Z are negated going in and again coming out, and are cut to whole units before and
		// after. Vertex (10, 20, 30) enters the matrix as (10, -20, -30).
		float x = (float) ((int) this.vertexX[idx]);
		float y = (float) (-(int) this.vertexY[idx]);
		float z = (float) (-(int) this.vertexZ[idx]);
		float w = 1.0f;
		this.vertexX[idx] = camera.m00 * x + camera.m01 * y + camera.m02 * z + camera.m03 * w;
		this.vertexY[idx] = (float) (-(int) (camera.m10 * x + camera.m11 * y + camera.m12 * z + camera.m13 * w));
		this.vertexZ[idx] = (float) (-(int) (camera.m20 * x + camera.m21 * y + camera.m22 * z + camera.m23 * w));
	}

	ModelData copyInto2(boolean flag, ModelData target, byte[] scratchAlphas) {
		target.vertexCount = this.vertexCount;
		target.faceCount = this.faceCount;
		target.auxFaceCount = this.auxFaceCount;
		// Target arrays get 100 spare slots, so slightly larger models that follow can reuse them
		// without reallocating.
		if (target.vertexX == null || target.vertexX.length < this.vertexCount) {
			target.vertexX = new float[this.vertexCount + 100];
			target.vertexY = new float[this.vertexCount + 100];
			target.vertexZ = new float[this.vertexCount + 100];
		}

		int i;
		for (i = 0; i < this.vertexCount; ++i) {
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexY[i];
			target.vertexZ[i] = this.vertexZ[i];
		}

		// With flag set, target shares this model's alpha array. Otherwise alphas are copied into
		// scratchAlphas, which must hold faceCount entries, and a missing array is copied as all
		// zeros.
		if (flag) {
			target.faceAlphas4 = this.faceAlphas4;
		} else {
			target.faceAlphas4 = scratchAlphas;
			if (this.faceAlphas4 == null) {
				for (i = 0; i < this.faceCount; ++i) {
					target.faceAlphas4[i] = 0;
				}
			} else {
				for (i = 0; i < this.faceCount; ++i) {
					target.faceAlphas4[i] = this.faceAlphas4[i];
				}
			}
		}

		// Face, texture and animation arrays are shared by reference, not copied. Only vertex
		// positions and, without flag, alphas belong to target.
		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;
		target.faceColorA = this.faceColorA;
		target.faceColorB = this.faceColorB;
		target.faceColorC = this.faceColorC;
		target.faceAlphas3 = this.faceAlphas3;
		target.faceAlphas2 = this.faceAlphas2;
		target.faceTextures = this.faceTextures;
		target.faceDepthBias = this.faceDepthBias;
		target.defaultAlpha = this.defaultAlpha;
		target.auxFaceVertexB = this.auxFaceVertexB;
		target.auxFaceVertexA = this.auxFaceVertexA;
		target.textureVertexC = this.textureVertexC;
		target.vertexGroups = this.vertexGroups;
		target.faceGroups = this.faceGroups;
		target.faceGroups2 = this.faceGroups2;
		target.faceVertices = this.faceVertices;
		target.hasLegacyBounds = this.hasLegacyBounds;
		target.overlay = this.overlay;
		target.savedFaceCount = this.savedFaceCount;
		target.transparency = this.transparency;
		ModelHooks.reset(target);
		return target;
	}

	@Override
	public int[] getFaceIndices3() {
		return this.faceVertexC;
	}

	public void shiftY(int delta) {
		if (!(delta == 0)) {
			for (int i = 0; i < this.vertexCount; ++i) {
				this.vertexY[i] += (float) delta;
			}

		}
	}

	/** Transforms and projects the model at the given position and yaw, then rasterises it. */
	@Override
	void drawFrameAlt(int yaw, Camera camera, int x, int y, int z, long hash) {
		// The model draws unless the mixer is in mode 1 and it has no faceAlphas4.
		if (Viewport.mixer.mode != 1 || this.faceAlphas4 != null) {
			if (this.boundsState != 1)
				this.computeBounds();

			this.computeBounds(yaw);
			ModelTransform tx = TransformPool.acquire(-1972315157);
			// The scale is 2π/2048, so yaw counts 2048 steps per turn. Yaw 512 gives about 1.5708
			// rad, a quarter turn.
			float radians = (float) yaw * 0.0030679614F;
			tx.rotation.rotateXyz(radians, 0.0F, 0.0F, -730815713);
			tx.scale.set(1.0F, 1.0F, 1.0F, 1856106547);
			tx.position.set(x, y, z, 2083064542);
			Camera work = CameraPool.acquire(1778071523);
			work.apply(tx, 1339616684);
			Camera.multiply(work, camera, -444615886);
			int depth = (int) work.depthOf(0.0F, 0.0F, 0.0F, -1706408908);
			// True when the bounding sphere may reach within 50 of the camera (the same limit as
			// NEAR_PLANE) or the model is textured. FaceFilter gets this flag for every vertex.
			boolean visible = depth - this.boundingRadius <= 50 || this.faceTextures != null;

			// flagBit ends up 1 only for a non-zero hash whose bit 19 is clear. For example, hash
			// 1 gives 1, hash 1L << 19 gives 0, and hash 0 gives 0.
			int flagBit = hash != 0L ? 1 : 0;
			if (flagBit != 0) {
				flagBit = (int) (hash >>> 19 & 1L) == 1 ? 1 : 0;
				flagBit = flagBit == 0 ? 1 : 0;
			}

			boolean overlayMode = flagBit != 0;
			boolean overlayFill = false;
			if (overlayMode && SizedKey.isReady(1964944400)) {
				if (PickingState.active) {
					PooledVertex.drawShaded(camera, Viewport.getCenterX(), Viewport.getCenterY(), Viewport.getFocalLength(), -2041222024);
					if (ModelPicker.checkHit(this, yaw, x - -1365423377 * CameraStateX.shiftX, y - CameraStateY.shiftY * 1448483213,
							z - -417087201 * CameraStateZ.sharedState, (byte) -34)) {
						if (this.hasLegacyBounds) {
							PooledVertex.drawShaded(camera, Viewport.getCenterX(), Viewport.getCenterY(),
									Viewport.getFocalLength(), -1851788954);
							int info = ClickDepth.compute(x - CameraStateX.shiftX * -1365423377, y - CameraStateY.shiftY * 1448483213,
									z - -417087201 * CameraStateZ.sharedState, client.clientWidth * -1163968665,
									TagState.endTag * -639123865, ZoomState.zoomLevel * -1674330987, db.pageCount * 1788691143,
									BoundsInfo.boundsCode * 1768347607, QueueState.queueIndex * -1569185711,
									this.getAnimationFrame(yaw), 1622140609);
							int priority = info + 32;
							EntityQueue.enqueue(hash, priority, -688236266);
						} else {
							overlayFill = true;
						}
					}
				}
			}

			int centerX = Viewport.getCenterX();
			int centerY = Viewport.getCenterY();
			boolean spinable = false;
			// spinable becomes true if FaceFilter returns true for any vertex.
			for (int i = 0; i < this.vertexCount; ++i) {
				work.transformPoint((int) this.vertexX[i], (int) this.vertexY[i], (int) this.vertexZ[i],
						pointScratch, 1634822735);
				spinable |= FaceFilter.filterFace(this, i, pointScratch[0], pointScratch[1],
						pointScratch[2], depth, centerX, centerY, visible);
			}

			// The pooled transform and camera go back before rasterising, so an exception from
			// cullAndRasterize cannot keep them out of their pools.
			tx.pushToPool(-1504735407);
			work.restore(1546527942);
			try {
				this.cullAndRasterize(spinable, overlayFill, this.hasLegacyBounds, hash);
			} catch (Exception e) {
				return;
			}

		}
	}

	/** Draws the model relative to the given centre. */
	@Override
	void drawFourthPass(int yaw, Camera pitch, Camera roll, int x, int y, int z, int centerX, int centerY, int centerZ, long hash, int isAlpha, int ctx, boolean hidden) {
		// The position is made relative to the centre before drawing. The three pass methods do
		// the same thing.
		x -= centerX;
		y -= centerY;
		z -= centerZ;
		this.drawEntityPart(yaw, pitch, roll, x, y, z, hash);
	}

	/** Draws the model relative to the given centre. */
	@Override
	void drawFifthPass(int yaw, Camera pitch, Camera roll, int x, int y, int z, int centerX, int centerY, int centerZ, long hash, int isAlpha, int ctx, boolean hidden) {
		x -= centerX;
		y -= centerY;
		z -= centerZ;
		this.drawEntityPart(yaw, pitch, roll, x, y, z, hash);
	}

	/** Draws the model relative to the given centre. */
	@Override
	void drawFirstPass(int yaw, Camera pitch, Camera roll, int x, int y, int z, int centerX, int centerY, int centerZ, long hash, int isAlpha, int ctx, boolean hidden) {
		x -= centerX;
		y -= centerY;
		z -= centerZ;
		this.drawEntityPart(yaw, pitch, roll, x, y, z, hash);
	}

	/** Shares the other model's face colour arrays. */
	public void copyFaceArrays(ModelData other) {
		this.faceColors1 = other.faceColors1;
		this.faceColors2 = other.faceColors2;
		this.faceColors3 = other.faceColors3;
		this.unlitFaceColors = other.unlitFaceColors;
	}

	/**
	 * Rotates the model 180 degrees around the y-axis.
	 */
	@Override
	public ModelData rotateY180Ccw() {
		this.mirrorXZ();
		return this;
	}

	@Override
	public short[] getUnlitFaceColors() {
		return this.unlitFaceColors;
	}

	@Override
	public void calculateBoundsCylinder() {
		this.computeBounds();
	}

	public void translate2(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; i++) {
			this.vertexX[i] = (int) this.vertexX[i] + x;
			this.vertexY[i] = (int) this.vertexY[i] + y;
			this.vertexZ[i] = (int) this.vertexZ[i] + z;
		}
		ModelHooks.reset(this);
	}

	/**
	 * Applies {@code fromFrame} blended towards {@code toFrame} by
	 * {@code progress / duration}; without a target frame or progress only
	 * {@code fromFrame} is applied. Type 2 groups blend along the shorter way
	 * round a 256-step circle.
	 */
	public void applyFrameBlend(TransformContext context, AnimationSet bones, ShapeIndex fromFrame, ShapeIndex toFrame, float progress, int duration) {
		// With no target frame, or zero progress, only fromFrame is applied. Otherwise duration
		// must be non-zero, because it divides every blend.
		if (toFrame != null && progress != 0.0F) {
			int fromPart = 0;
			int toPart = 0;
			// Both frames' index lists are walked by one cursor each while group counts up, so
			// each list must be sorted ascending by group.
			for (int group = 0; group < bones.entryCount * 1690200285; group++) {
				boolean inFrom = false;
				if (fromPart < fromFrame.count && fromFrame.indices[fromPart] == group) {
					inFrom = true;
				}
				boolean inTo = false;
				if (toPart < toFrame.count && toFrame.indices[toPart] == group) {
					inTo = true;
				}
				if (inFrom || inTo) {
					int defaultValue = 0;
					int type = bones.entryIds[group];
					// A group present in only one frame blends against this default: 128 for type
					// 3 and 0 for every other type.
					if (type == 3) {
						defaultValue = 128;
					}
					int fromX = defaultValue;
					int fromY = defaultValue;
					int fromZ = defaultValue;
					if (inFrom) {
						fromX = fromFrame.firstValues[fromPart];
						fromY = fromFrame.firstBuffer[fromPart];
						fromZ = fromFrame.thirdValues[fromPart];
						fromPart++;
					}
					int toX = defaultValue;
					int toY = defaultValue;
					int toZ = defaultValue;
					if (inTo) {
						toX = toFrame.firstValues[toPart];
						toY = toFrame.firstBuffer[toPart];
						toZ = toFrame.thirdValues[toPart];
						toPart++;
					}
					float x;
					float y;
					float z;
					if (type == 2) {
						// The delta is wrapped into -128..127 so the blend takes the shorter way
						// round the 256-step circle. From 250 to 5: (5 - 250) & 0xff = 11, so the
						// value moves +11 rather than -245.
						int deltaX = toX - fromX & 0xff;
						int deltaY = toY - fromY & 0xff;
						int deltaZ = toZ - fromZ & 0xff;
						if (deltaX >= 128) {
							deltaX -= 256;
						}
						if (deltaY >= 128) {
							deltaY -= 256;
						}
						if (deltaZ >= 128) {
							deltaZ -= 256;
						}
						x = fromX + deltaX * progress / duration;
						y = fromY + deltaY * progress / duration;
						z = fromZ + deltaZ * progress / duration;
					} else if (type == 5) {
						x = fromX;
						y = 0.0F;
						z = 0.0F;
					} else {
						x = fromX + (toX - fromX) * progress / duration;
						y = fromY + (toY - fromY) * progress / duration;
						z = fromZ + (toZ - fromZ) * progress / duration;
					}
					this.applyGroupTransform(context, type, bones.entryData[group], x, y, z);
				}
			}
		} else {
			for (int part = 0; part < fromFrame.count; part++) {
				int index = fromFrame.indices[part];
				this.applyGroupTransform(context, bones.entryIds[index], bones.entryData[index], fromFrame.firstValues[part],
						fromFrame.firstBuffer[part], fromFrame.thirdValues[part]);
			}
		}
	}

	public void rotateY2(int yaw) {
		int sinAngle = sinTable[yaw];
		int cosAngle = cosTable[yaw];
		for (int i = 0; i < this.vertexCount; i++) {
			// The sin and cos tables are 16.16 fixed point, and yaw must be a valid index into
			// them. Only Y and Z change, and vx holds the new Y until Z has been computed from the
			// old Y.
			int vx = (int) this.vertexY[i] * cosAngle - (int) this.vertexZ[i] * sinAngle >> 16;
			this.vertexZ[i] = (int) this.vertexY[i] * sinAngle + (int) this.vertexZ[i] * cosAngle >> 16;
			this.vertexY[i] = vx;
		}
		ModelHooks.reset(this);
	}

	@Override
	public int[] getTexIndices3() {
		return this.textureVertexC;
	}

	void allocateVertices(int vertexCount, int faceCount, int noFrames) {
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		this.faceColorA = new int[faceCount];
		this.faceColorB = new int[faceCount];
		this.faceColorC = new int[faceCount];
		// Texture triangle arrays are allocated only when the third count is positive. Otherwise
		// they keep whatever they held before.
		if (noFrames > 0) {
			this.auxFaceVertexB = new int[noFrames];
			this.auxFaceVertexA = new int[noFrames];
			this.textureVertexC = new int[noFrames];
		}

	}

	@Override
	public float[] getVerticesZ() {
		return this.vertexZ;
	}

	void allocateFaces(int vertexCount, int vertexAlphaLength, int faceCount) {
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.faceVertexA = new int[vertexAlphaLength];
		this.faceVertexB = new int[vertexAlphaLength];
		this.faceVertexC = new int[vertexAlphaLength];
		this.faceColorA = new int[vertexAlphaLength];
		this.faceColorB = new int[vertexAlphaLength];
		this.faceColorC = new int[vertexAlphaLength];
		if (faceCount > 0) {
			this.auxFaceVertexB = new int[faceCount];
			this.auxFaceVertexA = new int[faceCount];
			this.textureVertexC = new int[faceCount];
		}

	}

	void allocateBuffers(int vertexCount, int faceCount, int texTriangleCount) {
		this.vertexX = new float[vertexCount];
		this.vertexY = new float[vertexCount];
		this.vertexZ = new float[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		this.faceColorA = new int[faceCount];
		this.faceColorB = new int[faceCount];
		this.faceColorC = new int[faceCount];
		if (texTriangleCount > 0) {
			this.auxFaceVertexB = new int[texTriangleCount];
			this.auxFaceVertexA = new int[texTriangleCount];
			this.textureVertexC = new int[texTriangleCount];
		}

	}

	/** Projects one camera-space vertex; returns true when it lies in front of the near plane limit. */
	boolean projectVertex2(int index, float worldX, float worldY, float worldZ, int farPlane, int x, int y, boolean near) {
		// Every vertex gets its depth relative to farPlane, even one that fails the near-plane
		// test below.
		this.depthBias[index] = (int) worldZ - farPlane;
		if (near) {
			// Camera-space coordinates are stored only when near is set. Otherwise these slots
			// keep values from an earlier model.
			this.faceDepthB[index] = (int) worldX;
			this.faceDepthC[index] = (int) worldY;
			this.faceDepthA[index] = (int) worldZ;
		}

		// This returns true only for a vertex closer than 50. That vertex gets only the -5000
		// screenX marker, so its screenY and projectedScale are left stale.
		if (worldZ >= 50.0F) {
			// With focal length 512, x 100, worldX 200 and worldZ 400, screenX is 100 + 200 * 512
			// / 400 = 356.
			this.screenX[index] = (float) x + worldX * (float) Viewport.getFocalLength() / worldZ;
			this.screenY[index] = (float) y + worldY * (float) Viewport.getFocalLength() / worldZ;
			this.projectedScale[index] = worldZ;
			return false;
		} else {
			this.screenX[index] = -5000.0F;
			return true;
		}
	}

	public void shiftX(int delta) {
		if (!(delta == 0)) {
			for (int i = 0; i < this.vertexCount; ++i) {
				this.vertexY[i] = (int) this.vertexY[i] + delta;
			}

		}
	}

	/**
	 * Faces and texture triangles are appended before the vertices, so this.vertexCount and
	 * this.auxFaceCount still hold the base offsets for the incoming indices. The target arrays
	 * must already have room for the combined counts. A null mdl leaves the model unchanged.
	 */
	void mergeModel(ModelData mdl) {
		if (mdl != null) {
			this.allocateMissingArrays(mdl);

			for (int i = 0; i < mdl.faceCount; ++i) {
				this.faceVertexA[this.faceCount] = mdl.faceVertexA[i] + this.vertexCount;
				this.faceVertexB[this.faceCount] = mdl.faceVertexB[i] + this.vertexCount;
				this.faceVertexC[this.faceCount] = mdl.faceVertexC[i] + this.vertexCount;
				this.faceColorA[this.faceCount] = mdl.faceColorA[i];
				this.faceColorB[this.faceCount] = mdl.faceColorB[i];
				this.faceColorC[this.faceCount] = mdl.faceColorC[i];
				if (this.faceAlphas3 != null) {
					this.faceAlphas3[this.faceCount] = mdl.faceAlphas3 != null ? mdl.faceAlphas3[i] : mdl.defaultAlpha;
				}

				if (this.faceAlphas4 != null && mdl.faceAlphas4 != null) {
					this.faceAlphas4[this.faceCount] = mdl.faceAlphas4[i];
				}

				if (this.faceTextures != null) {
					this.faceTextures[this.faceCount] = mdl.faceTextures != null ? mdl.faceTextures[i] : -1;
				}

				if (this.faceAlphas2 != null) {
					// -1 marks a face with no entry and is kept as -1. Any other value is shifted
					// by the current auxFaceCount and cast to byte, so a sum above 127 wraps.
					if (mdl.faceAlphas2 != null && mdl.faceAlphas2[i] != -1) {
						this.faceAlphas2[this.faceCount] = (byte) (mdl.faceAlphas2[i] + this.auxFaceCount);
					} else {
						this.faceAlphas2[this.faceCount] = -1;
					}
				}

				if (this.faceDepthBias != null && mdl.faceDepthBias != null) {
					this.faceDepthBias[this.faceCount] = mdl.faceDepthBias[i];
				}

				++this.faceCount;
			}

			for (int i = 0; i < mdl.auxFaceCount; ++i) {
				this.auxFaceVertexB[this.auxFaceCount] = mdl.auxFaceVertexB[i] + this.vertexCount;
				this.auxFaceVertexA[this.auxFaceCount] = mdl.auxFaceVertexA[i] + this.vertexCount;
				this.textureVertexC[this.auxFaceCount] = mdl.textureVertexC[i] + this.vertexCount;
				++this.auxFaceCount;
			}

			for (int i = 0; i < mdl.vertexCount; ++i) {
				this.vertexX[this.vertexCount] = mdl.vertexX[i];
				this.vertexY[this.vertexCount] = mdl.vertexY[i];
				this.vertexZ[this.vertexCount] = mdl.vertexZ[i];
				++this.vertexCount;
			}

		}
	}

	@Override
	public void drawOrtho(int yaw, int pitch, int roll, int curve, int centerX, int centerY, int centerZ, int z) {
		transformAndProject2(yaw, pitch, roll, curve, centerX, centerY, centerZ, z);
	}

	/**
	 * Fits the model's vertices to the terrain heights around it. Returns the
	 * model unchanged when it leaves the height map or the ground under it is
	 * flat at {@code y}.
	 */
	public ModelData applyHeightShading(int[][] heightMap, int x, int y, int z, boolean copy, int shadeFactor) {
		this.computeBounds();
		int leftEdgeX = x - this.boundingRadius2;
		int rightEdgeX = x + this.boundingRadius2;
		int bottomEdgeZ = z - this.boundingRadius2;
		int topEdgeZ = z + this.boundingRadius2;
		// The +128 on the far edges leaves room for the gridX + 1 and gridZ + 1 reads below. A
		// model whose bounds leave the map on any side is returned untouched.
		if (leftEdgeX >= 0 && rightEdgeX + 128 >> 7 < heightMap.length && bottomEdgeZ >= 0) {
			if (topEdgeZ + 128 >> 7 >= heightMap[0].length) {
				return this;
			} else {
				int heightSWGrid = leftEdgeX >> 7;
				int heightSEGrid = rightEdgeX + 127 >> 7;
				int heightNWGrid = bottomEdgeZ >> 7;
				int heightNEGrid = topEdgeZ + 127 >> 7;
				// Only the four corner cells are compared. If all of them equal y, the ground
				// counts as flat and no vertex moves.
				if (heightMap[heightSWGrid][heightNWGrid] == y && heightMap[heightSEGrid][heightNWGrid] == y && heightMap[heightSWGrid][heightNEGrid] == y && heightMap[heightSEGrid][heightNEGrid] == y) {
					return this;
				} else {
					ModelData ret;
					if (copy) {
						// The copy gets its own vertexY, so the writes below leave this model's
						// heights unchanged.
						ret = new ModelData(this);
						ret.vertexY = new float[ret.vertexCount];
					} else {
						ret = this;
					}

					if (shadeFactor == 0) {
						for (int i = 0; i < ret.vertexCount; ++i) {
							int vertexWorldX = (int) this.vertexX[i] + x;
							int vertexWorldZ = (int) this.vertexZ[i] + z;
							// Tiles are 128 units wide. The low 7 bits give the position inside a
							// tile and the rest give the tile index.
							int fracX = vertexWorldX & 127;
							int fracZ = vertexWorldZ & 127;
							int gridX = vertexWorldX >> 7;
							int gridZ = vertexWorldZ >> 7;
							int heightSW = heightMap[gridX][gridZ];
							int heightSE = heightMap[gridX + 1][gridZ];
							// This is bilinear interpolation in 1/128 steps. With SW 0, SE 128 and
							// fracX 32, the result is (0 * 96 + 128 * 32) >> 7 = 32.
							int heightSWLerped = (heightSW * (128 - fracX) + heightSE * fracX) >> 7;
							int heightNW = heightMap[gridX][gridZ + 1];
							int heightNE = heightMap[gridX + 1][gridZ + 1];
							int heightNWLerped = (heightNW * (128 - fracX) + heightNE * fracX) >> 7;
							int interpolatedHeight = (heightSWLerped * (128 - fracZ) + heightNWLerped * fracZ) >> 7;
							ret.vertexY[i] = (int) this.vertexY[i] + interpolatedHeight - y;
						}
					} else {
						for (int i = 0; i < ret.vertexCount; ++i) {
							// yDiff is the vertex's height, -vertexY, as a 16-bit fixed-point
							// fraction of the scaled modelHeight. Only vertices below shadeFactor
							// follow the ground, weighted by (shadeFactor - yDiff) / shadeFactor.
							// At yDiff 0 the vertex follows fully, and at shadeFactor it does not
							// move at all.
							int yDiff = (-(int) this.vertexY[i] << 16) / (modelHeight * -1256242689);
							if (yDiff < shadeFactor) {
								int vertexWorldX = (int) this.vertexX[i] + x;
								int vertexWorldZ = (int) this.vertexZ[i] + z;
								int fracX = vertexWorldX & 127;
								int fracZ = vertexWorldZ & 127;
								int gridX = vertexWorldX >> 7;
								int gridZ = vertexWorldZ >> 7;
								int heightSW = heightMap[gridX][gridZ];
								int heightSE = heightMap[gridX + 1][gridZ];
								int heightSWLerped = (heightSW * (128 - fracX) + heightSE * fracX) >> 7;
								int heightNW = heightMap[gridX][gridZ + 1];
								int heightNE = heightMap[gridX + 1][gridZ + 1];
								int heightNWLerped = (heightNW * (128 - fracX) + heightNE * fracX) >> 7;
								int interpolatedHeight = (heightSWLerped * (128 - fracZ) + heightNWLerped * fracZ) >> 7;
								ret.vertexY[i] = (int) this.vertexY[i] + (interpolatedHeight - y) * (shadeFactor - yDiff) / shadeFactor;
							} else {
								ret.vertexY[i] = this.vertexY[i];
							}
						}
					}

					ModelHooks.reset(ret);
					return ret;
				}
			}
		} else {
			return this;
		}
	}

	public void resetState() {
		this.boundsState = 0;
		this.animationFrame = null;
	}

	public ModelData cloneScratchA(boolean flag) {
		// The scratch buffer grows with 100 spare slots. The result is the shared cachedModel, so
		// the next call overwrites the model returned here.
		if (!flag && alphaScratch.length < this.faceCount) {
			alphaScratch = new byte[this.faceCount + 100];
		}
		return this.copyInto(flag, cachedModel, alphaScratch);
	}

	public void shiftZ(int offset) {
		if (!(offset == 0)) {
			for (int i = 0; i < this.vertexCount; ++i) {
				this.vertexY[i] = (int) this.vertexY[i] + offset;
			}

		}
	}

	@Override
	public void setBufferOffset(int offset) {
		this.bufferOffset = offset;
	}

	public ModelData cloneScratchB(boolean flag) {
		// This works like cloneScratchA but uses scratchBuffer and the shared applyTexture model.
		if (!flag && scratchBuffer.length < this.faceCount) {
			scratchBuffer = new byte[this.faceCount + 100];
		}
		return this.copyInto(flag, applyTexture, scratchBuffer);
	}

	public void applyBoneAnimation(AnimFrameSet frames, int frame) {
		if (this.vertexGroups == null) {
			return;
		}
		if (frame == -1) {
			return;
		}
		ShapeIndex frameTransforms = frames.entryIndices[frame];
		AnimationSet bones = frameTransforms.entryIndices;
		animX = 0;
		animY = 0;
		animZ = 0;

		for (int part = 0; part < frameTransforms.count; part++) {
			int index = frameTransforms.indices[part];
			int animType = bones.entryIds[index];
			int[] boneMap = bones.entryData[index];
			this.drawPart(animType, boneMap, frameTransforms.firstValues[part], frameTransforms.firstBuffer[part],
					frameTransforms.thirdValues[part]);
		}
		ModelHooks.reset(this);
	}

	public void rotateY90() {
		for (int i = 0; i < this.vertexCount; i++) {
			// temp keeps the old X so that (x, z) becomes (z, -x).
			int temp = (int) this.vertexX[i];
			this.vertexX[i] = this.vertexZ[i];
			this.vertexZ[i] = -temp;
		}
		ModelHooks.reset(this);
	}

	/**
	 * Rotates every vertex by roll, pitch and yaw, moves it by the centre,
	 * tilts it by the curve angle, projects it and rasterises the model.
	 */
	public final void drawRotated(int pitch, int yaw, int roll, int curve, int centerX, int centerY, int centerZ) {
		// The radius is recomputed unless boundsState already shows 2.
		if (this.boundsState != 2) {
			computeRadius(this);
		}
		int depthCentre = Viewport.getCenterX();
		int y = Viewport.getCenterY();
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int sinYaw = sinTable[yaw];
		int cosYaw = cosTable[yaw];
		int sinRoll = sinTable[roll];
		int cosRoll = cosTable[roll];
		int sinCurve = sinTable[curve];
		int cosCurve = cosTable[curve];
		// offsetZ is the model centre's depth after the curve tilt, so each depthBias below is
		// measured from that centre.
		int offsetZ = centerY * sinCurve + centerZ * cosCurve >> 16;

		for (int i = 0; i < this.vertexCount; ++i) {
			int x = (int) this.vertexX[i];
			int y2 = (int) this.vertexY[i];
			int z = (int) this.vertexZ[i];
			int phase;
			// Rotations apply in the order roll (x-y), pitch (y-z), yaw (x-z), then the centre
			// offset, then the curve tilt. A zero angle skips its step.
			if (roll != 0) {
				phase = y2 * sinRoll + x * cosRoll >> 16;
				y2 = y2 * cosRoll - x * sinRoll >> 16;
				x = phase;
			}

			if (pitch != 0) {
				phase = y2 * cosPitch - z * sinPitch >> 16;
				z = y2 * sinPitch + z * cosPitch >> 16;
				y2 = phase;
			}

			if (yaw != 0) {
				phase = z * sinYaw + x * cosYaw >> 16;
				z = z * cosYaw - x * sinYaw >> 16;
				x = phase;
			}

			x += centerX;
			y2 += centerY;
			z += centerZ;
			phase = y2 * cosCurve - z * sinCurve >> 16;
			z = y2 * sinCurve + z * cosCurve >> 16;
			y2 = phase;
			this.depthBias[i] = z - offsetZ;
			// Projection here uses integer division, unlike projectVertex2, and no near-plane test
			// is made, so z must be non-zero.
			this.screenX[i] = (float) (depthCentre + x * Viewport.getFocalLength() / z);
			this.screenY[i] = (float) (y + y2 * Viewport.getFocalLength() / z);
			this.projectedScale[i] = (float) z;
			if (this.faceTextures != null) {
				this.faceDepthB[i] = x;
				this.faceDepthC[i] = y2;
				this.faceDepthA[i] = z;
			}
		}

		// Rasterisation errors are swallowed and the model is simply not drawn.
		try {
			this.cullAndRasterize(false, false, false, 0L);
		} catch (Exception e) {
		}

	}
}
