package unnamed;
import net.runelite.api.Model;

public class ModelData extends Renderable2 implements Model {

	static final int PRIORITY_FACE_LIMIT = 2500;

	static final int PRIORITY_LEVELS = 50;

	int[][] faceGroups2;

	static final int MAX_FACES = 6500;

	static final int PICK_MARGIN = 5;

	static int[] faceSortOrder;

	static boolean[] faceFlags;

	static int animZ;

	public short[] faceColorsC;

	static float[] screenY;

	static float[] projectedScale;

	static int[] depthBias;

	static int[] faceDepthB;

	static int[] faceDepthC;

	public float[] vertexX;

	static int[] sortedFaceIndices;

	static char[] bucketCounts2;

	static boolean[] faceHidden;

	static int[] depthBuckets;

	short savedFaceCount;

	static int[] sineTable;

	static int[] cosineTable;

	static boolean[] faceAlphaFlag = new boolean[6500];

	static float[] faceLightness;

	int auxFaceCount;

	static byte[] faceAlphaBuffer;

	short[] faceTextures;

	static ModelData cachedModel;

	int[] auxFaceVertexA;

	byte[] faceAlphas2;

	public ModelData sourceModel;

	static ModelData scratchModel;

	static int animX;

	static int animY;

	static byte[] scratchBuffer;

	public float[] vertexY;

	byte defaultAlpha;

	public int faceCount;

	int[] faceVertexA;

	int[] faceVertexB;

	int[] faceVertexC;

	int[] faceColorA;

	int[] faceColorB;

	static int[] priorityBuckets;

	byte[] faceAlphas3;

	int[] faceColorC;

	int[] auxFaceVertexB;

	byte[] faceDepthBias;

	static RenderScratch renderScratch;

	static final int MAX_DIAMETER = 6000;

	public byte[] faceAlphas4;

	int[] textureVertexC;

	int bottomY;

	int[][] faceVertices;

	public boolean hasLegacyBounds;

	int boundsState;

	int boundingRadius2;

	static float[] screenX;

	int auxVertexCount;

	int boundingRadius;

	int[][] vertexGroups;

	int[][] faceGroups;

	AnimationFrame animationFrame;

	HslColor overlay;

	RenderMode renderMode;

	public float[] vertexZ;

	int vertexCount = 0;

	byte transparency;

	public ModelData snapToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copy, int limit) {
		ModelData self = this;
		computeBounds();
		int minX = x - boundingRadius2;
		int maxX = x + boundingRadius2;
		int minZ = z - boundingRadius2;
		int maxZ = z + boundingRadius2;
		ModelData result;
		// The footprint must fit inside the height grid. A tile is 128 units (>>7), and the +128
		// makes sure that gx + 1 and gz + 1 stay in range. For example, x=1000 and radius 100 give
		// tiles 7 to 9, so heights.length must be above 9.
		if (minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
			int tileX0 = minX >> 7;
			int tileX1 = maxX + 127 >> 7;
			int tileZ0 = minZ >> 7;
			int tileZ1 = maxZ + 127 >> 7;
			// Only the four corner tiles are compared. If all of them equal baseHeight, the model
			// is returned untouched, even if inner tiles differ.
			if (heights[tileX0][tileZ0] == baseHeight && heights[tileX1][tileZ0] == baseHeight && heights[tileX0][tileZ1] == baseHeight && heights[tileX1][tileZ1] == baseHeight) {
				result = self;
			} else {
				ModelData target;
				// The copy constructor shares every array with this model. Only vertexY is
				// replaced, so snapping the copy never moves this model's heights.
				if (copy) {
					target = new ModelData(self);
					target.vertexY = new float[target.vertexCount];
				} else {
					target = self;
				}

				if (limit == 0) {
					for (int v = 0; v < target.vertexCount; ++v) {
						int wx = (int) self.vertexX[v] + x;
						int wz = (int) self.vertexZ[v] + z;
						// Splits the world position into a tile index and an offset within the
						// tile (0..127). For example, wx=300 gives gx=2 and fracX=44.
						int fracX = wx & 127;
						int fracZ = wz & 127;
						int gx = wx >> 7;
						int gz = wz >> 7;
						// bilinear terrain height under the vertex
						int h = (heights[gx][gz] * (128 - fracX) + heights[gx + 1][gz] * fracX >> 7) * (128 - fracZ) + (heights[gx][gz + 1] * (128 - fracX) + heights[gx + 1][gz + 1] * fracX >> 7) * fracZ >> 7;
						target.vertexY[v] = (int) self.vertexY[v] + h - baseHeight;
					}
				} else {
					for (int v = 0; v < target.vertexCount; ++v) {
						int height = (int) self.vertexY[v];
						int scale = (-height << 16) / (self.modelHeight * -1256242689);
						// A vertex at or above the limit keeps its Y. Below it, the terrain offset
						// is scaled by (limit-scale)/limit, so limit=100 and scale=25 apply 75% of
						// the offset.
						if (scale < limit) {
							int wx = (int) self.vertexX[v] + x;
							int wz = (int) self.vertexZ[v] + z;
							int fracX = wx & 127;
							int fracZ = wz & 127;
							int gx = wx >> 7;
							int gz = wz >> 7;
							int h = (heights[gx][gz] * (128 - fracX) + heights[gx + 1][gz] * fracX >> 7) * (128 - fracZ) + (heights[gx][gz + 1] * (128 - fracX) + heights[gx + 1][gz + 1] * fracX >> 7) * fracZ >> 7;
							target.vertexY[v] = (int) self.vertexY[v] + (h - baseHeight) * (limit - scale) / limit;
						} else {
							target.vertexY[v] = self.vertexY[v];
						}
					}
				}

				SlotUtil.reset(target);
				result = target;
			}
		} else {
			result = self;
		}

		ModelData out = result;
		// The back-link is set only when a different model came out, flag bit 2 is set and the
		// full snap (limit 0) was used.
		if (out != this && (client.modelFlags & 2) == 2 && limit == 0) {
			out.sourceModel = this;
		}

		return out;
	}

	/**
	 * The result is the shared static cachedModel, and the next call overwrites it. The alpha
	 * buffer grows with 100 spare slots only when alphas are copied rather than shared.
	 */
	public ModelData copyPrimary(boolean z) {
		if (!z && faceAlphaBuffer.length < faceCount) {
			faceAlphaBuffer = new byte[faceCount + 100];
		}

		return copyInto(z, cachedModel, faceAlphaBuffer);
	}

	@Override
	public int[] getTexIndices1() {
		return auxFaceVertexB;
	}

	public ModelData copySecondary(boolean z) {
		if (!z && scratchBuffer.length < faceCount) {
			scratchBuffer = new byte[faceCount + 100];
		}

		return copyInto(z, scratchModel, scratchBuffer);
	}

	/**
	 * Vertices are copied value by value into target arrays, which grow with 100 spare slots, so
	 * only the first vertexCount entries are valid. Face data is shared by reference. alphas must
	 * hold at least faceCount entries when z is false.
	 */
	ModelData copyInto(boolean z, ModelData target, byte[] alphas) {
		copyTo(z, target, alphas);
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.auxFaceCount = auxFaceCount;
		if (target.vertexX == null || target.vertexX.length < vertexCount) {
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; ++i) {
			target.vertexX[i] = vertexX[i];
			target.vertexY[i] = vertexY[i];
			target.vertexZ[i] = vertexZ[i];
		}

		if (z) {
			target.faceAlphas4 = faceAlphas4;
		} else {
			target.faceAlphas4 = alphas;
			// With no per-face alphas, the reused buffer is zeroed so values from a previous model
			// do not leak in.
			if (faceAlphas4 == null) {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlphas4[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlphas4[i] = faceAlphas4[i];
				}
			}
		}

		target.faceVertexA = faceVertexA;
		target.faceVertexB = faceVertexB;
		target.faceVertexC = faceVertexC;
		target.faceColorA = faceColorA;
		target.faceColorB = faceColorB;
		target.faceColorC = faceColorC;
		target.faceAlphas3 = faceAlphas3;
		target.faceAlphas2 = faceAlphas2;
		target.faceTextures = faceTextures;
		target.faceDepthBias = faceDepthBias;
		target.defaultAlpha = defaultAlpha;
		target.auxFaceVertexB = auxFaceVertexB;
		target.auxFaceVertexA = auxFaceVertexA;
		target.textureVertexC = textureVertexC;
		target.vertexGroups = vertexGroups;
		target.faceGroups = faceGroups;
		target.faceGroups2 = faceGroups2;
		target.faceVertices = faceVertices;
		target.hasLegacyBounds = hasLegacyBounds;
		target.overlay = overlay;
		target.savedFaceCount = savedFaceCount;
		target.transparency = transparency;
		SlotUtil.reset(target);
		return target;
	}

	/**
	 * Shares the source's arrays rather than copying them. Changing elements through either model
	 * affects both.
	 */
	ModelData(ModelData source) {
		faceCount = 0;
		defaultAlpha = 0;
		auxFaceCount = 0;
		hasLegacyBounds = false;
		overlay = null;
		renderMode = RenderMode.AUTO;
		transparency = 0;
		vertexCount = source.vertexCount;
		faceCount = source.faceCount;
		auxFaceCount = source.auxFaceCount;
		vertexX = source.vertexX;
		vertexY = source.vertexY;
		vertexZ = source.vertexZ;
		faceVertexA = source.faceVertexA;
		faceVertexB = source.faceVertexB;
		faceVertexC = source.faceVertexC;
		faceColorA = source.faceColorA;
		faceColorB = source.faceColorB;
		faceColorC = source.faceColorC;
		faceAlphas3 = source.faceAlphas3;
		faceAlphas4 = source.faceAlphas4;
		faceAlphas2 = source.faceAlphas2;
		faceTextures = source.faceTextures;
		faceDepthBias = source.faceDepthBias;
		defaultAlpha = source.defaultAlpha;
		auxFaceVertexB = source.auxFaceVertexB;
		auxFaceVertexA = source.auxFaceVertexA;
		textureVertexC = source.textureVertexC;
		vertexGroups = source.vertexGroups;
		faceGroups = source.faceGroups;
		hasLegacyBounds = source.hasLegacyBounds;
		copyFaceArrays(source);
	}

	AnimationFrame getAABBChild(int i) {
		for (AnimationFrame box = this.animationFrame; box != null; box = box.next) {
			if (box.orientation * 1384390485 == i) {
				return box;
			}
		}
		return null;
	}

	@Override
	public short[] getFaceTextures() {
		return faceTextures;
	}

	/**
	 * A null color clears the override. Otherwise the color is copied into this model's own
	 * overlay, which is created on first use.
	 */
	public static void applyOverride(ModelData model, HslColor color, short overrideValue) {
		if (model == null) {
			model.getBottomY();
		}

		if (color == null) {
			ModelHelper.clearOverride(model);
		} else {
			if (model.overlay == null) {
				model.overlay = new HslColor();
			}

			HslColor.copyTo(model.overlay, color);
			model.savedFaceCount = overrideValue;
		}
	}

	@Override
	public AnimationFrame getAABB(int i) {
		calculateExtreme(i);

		AnimationFrame box = getBoundingBox(i);
		assert box != null;
		return box;
	}

	/**
	 * The face color overlay array is created only when client flag bit 64 is set.
	 */
	public void allocateFaceOverlays(int vertexCount, int faceCount, int auxFaceCount) {
		if ((client.modelFlags & 64) != 0) {
			faceColorsC = new short[faceCount];
		}
	}

	/**
	 * The results are cached while boundsState is 1. Any other state forces a recompute from the
	 * current vertices.
	 */
	public void computeBounds() {
		if (boundsState != 1) {
			boundsState = 1;
			float maxNegY = 0.0F;
			float maxY = 0.0F;
			float maxRadiusSq = 0.0F;

			for (int v = 0; v < vertexCount; ++v) {
				float vx = vertexX[v];
				float vy = vertexY[v];
				float vz = vertexZ[v];
				// Y grows downward, so the most negative Y is the height above the origin and the
				// largest Y is bottomY.
				if (-vy > maxNegY) {
					maxNegY = -vy;
				}

				if (vy > maxY) {
					maxY = vy;
				}

				float dist2 = vx * vx + vz * vz;
				if (dist2 > maxRadiusSq) {
					maxRadiusSq = dist2;
				}
			}

			bottomY = (int) Math.ceil(maxY);
			modelHeight = (int) Math.ceil(maxNegY) * 903659007;
			// This is the horizontal radius in X/Z. A vertex at (3, -4, 0) alone gives 3.
			boundingRadius2 = (int) Math.ceil(Math.sqrt(maxRadiusSq));
			boundingRadius = (int) Math.ceil(Math.sqrt(boundingRadius2 * boundingRadius2 + modelHeight * -1256242689 * (modelHeight * -1256242689)));
			auxVertexCount = boundingRadius + (int) Math.ceil(Math.sqrt(boundingRadius2 * boundingRadius2 + bottomY * bottomY));
		}
	}

	public AnimationFrame getBoundingBox(int i) {
		return getAABBChild(i);
	}

	/**
	 * frame1 == -1 leaves the model unchanged. With groups, frame1 applies the parts that are not
	 * listed and frame2 applies the listed ones. Entries with id 0 are applied in both passes.
	 */
	public void animateFrames(AnimFrameSet frameSet1, int frame1, AnimFrameSet frameSet2, int frame2, int[] groups) {
		if (frame1 == -1) {
			return;
		}

		if (groups != null && frame2 != -1) {
			ShapeIndex shape1 = frameSet1.frames[frame1];
			ShapeIndex shape2 = frameSet2.frames[frame2];
			AnimationSet animSet = shape1.typeTable;
			animX = 0;
			animY = 0;
			animZ = 0;
			resetTempState(-1);

			int groupPos = 0;
			// groups must be ascending and must end in a value at least as large as every part
			// index. Without that, the scan below runs off the end of the array.
			int groupValue = groups[groupPos++];

			for (int k = 0; k < shape1.count; ++k) {
				int index = shape1.indices[k];

				for (; index > groupValue; groupValue = groups[groupPos++]) {
				}

				if (index != groupValue || animSet.entryIds[index] == 0) {
					drawPart(animSet.entryIds[index], animSet.entryData[index], shape1.firstValues[k], shape1.secondValues[k], shape1.thirdValues[k]);
				}
			}

			// The transform state is cleared again so the second frame does not build on the first
			// frame's accumulated offsets.
			animX = 0;
			animY = 0;
			animZ = 0;
			resetTempState(-1);

			int groupPos2 = 0;
			int groupValue2 = groups[groupPos2++];

			for (int k = 0; k < shape2.count; ++k) {
				int index = shape2.indices[k];

				for (; index > groupValue2; groupValue2 = groups[groupPos2++]) {
				}

				if (index == groupValue2 || animSet.entryIds[index] == 0) {
					drawPart(animSet.entryIds[index], animSet.entryData[index], shape2.firstValues[k], shape2.secondValues[k], shape2.thirdValues[k]);
				}
			}

			SlotUtil.reset(this);
		} else {
			applyAnimationFrame(frameSet1, frame1);
		}
	}

	public int getRadius2() {
		computeBounds();
		return boundingRadius2;
	}

	public void shiftY2(int delta) {
		if (delta != 0) {
			for (int v = 0; v < vertexCount; ++v) {
				// Each Y is truncated to an integer before the shift, so fractional heights are
				// lost even when delta is small.
				vertexY[v] = (int) vertexY[v] + delta;
			}
		}
	}

	/**
	 * Only entries with id 5 change transparency. Face groups beyond faceGroups.length are
	 * skipped.
	 */
	void applyFaceAlphaAnim(Animation anim, int index) {
		AnimationSet animSet = anim.animSet;
		byte[] faceTransparencies = getFaceTransparencies();

		for (int t = 0; t < animSet.entryCount * 1690200285; ++t) {
			if (animSet.entryIds[t] == 5 && anim.faceWeights != null && anim.faceWeights[t * 1 + 0] != 0 && faceGroups != null && faceTransparencies != null) {
				int weightIndex = anim.faceWeights[t * 1 + 0];

				for (int face : animSet.entryData[t]) {
					if (face < faceGroups.length) {
						int[] faceList = faceGroups[face];

						for (int k = 0; k < faceList.length; ++k) {
							int fi = faceList[k];
							// The weight is scaled to 0..255 and added, then the sum is clamped.
							// For example, 200 + 0.3*255 = 276 after truncation, which is clamped
							// to 255.
							int alpha = (int) ((faceTransparencies[fi] & 255) + anim.weight(weightIndex, index) * 255.0F);
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}

							faceTransparencies[fi] = (byte) alpha;
						}
					}
				}
			}
		}
	}

	void animateWith(SceneLayer layer, int frame) {
		CurveExtrapolator.animate(this, layer, frame);
	}

	/**
	 * Vertices are rotated in the order roll, pitch, yaw, then offset, then turned by the camera
	 * angle. Table values are fixed-point, so each product is shifted right by 16.
	 */
	public static void projectModel(ModelData model, int pitch, int yaw, int roll, int cameraAngle, int offsetX, int offsetY, int offsetZ) {
		if (model.boundsState != 2) {
			computeRadius(model);
		}

		int centerX = Rasterizer.getViewX();
		int centerY = Rasterizer.getViewY();
		int sinPitch = sineTable[pitch];
		int cosPitch = cosineTable[pitch];
		int sinYaw = sineTable[yaw];
		int cosYaw = cosineTable[yaw];
		int sinRoll = sineTable[roll];
		int cosRoll = cosineTable[roll];
		int sinCam = sineTable[cameraAngle];
		int cosCam = cosineTable[cameraAngle];
		int depthOffset = offsetY * sinCam + offsetZ * cosCam >> 16;

		for (int v = 0; v < model.vertexCount; ++v) {
			int x = (int) model.vertexX[v];
			int y = (int) model.vertexY[v];
			int z = (int) model.vertexZ[v];
			int tmp;
			if (roll != 0) {
				tmp = y * sinRoll + x * cosRoll >> 16;
				y = y * cosRoll - x * sinRoll >> 16;
				x = tmp;
			}

			if (pitch != 0) {
				tmp = y * cosPitch - z * sinPitch >> 16;
				z = y * sinPitch + z * cosPitch >> 16;
				y = tmp;
			}

			if (yaw != 0) {
				tmp = z * sinYaw + x * cosYaw >> 16;
				z = z * cosYaw - x * sinYaw >> 16;
				x = tmp;
			}

			int tx = x + offsetX;
			int ty = y + offsetY;
			int tz = z + offsetZ;
			int camX = ty * cosCam - tz * sinCam >> 16;
			int depth = ty * sinCam + tz * cosCam >> 16;
			int px = camX;
			depthBias[v] = depth - depthOffset;
			screenX[v] = centerX + tx * Rasterizer.getScale() / depth;
			screenY[v] = centerY + px * Rasterizer.getScale() / depth;
			projectedScale[v] = depth;
			// The camera-space coordinates are kept only for textured models.
			if (model.faceTextures != null) {
				faceDepthB[v] = tx;
				faceDepthC[v] = px;
				faceSortOrder[v] = depth;
			}
		}

		// Exceptions thrown while rasterizing are swallowed, so a failed projection draws nothing
		// and does not propagate.
		try {
			model.cullAndRasterize(false, false, false, 0L);
		} catch (Exception ignored) {
		}
	}

	void allocate(int vertices, int faces, int auxFaces) {
		allocateFaceOverlays(vertices, faces, auxFaces);
		vertexX = new float[vertices];
		vertexY = new float[vertices];
		vertexZ = new float[vertices];
		faceVertexA = new int[faces];
		faceVertexB = new int[faces];
		faceVertexC = new int[faces];
		faceColorA = new int[faces];
		faceColorB = new int[faces];
		faceColorC = new int[faces];
		// Texture-mapping arrays are allocated only when there are aux faces. Otherwise they keep
		// their previous value.
		if (auxFaces > 0) {
			auxFaceVertexB = new int[auxFaces];
			auxFaceVertexA = new int[auxFaces];
			textureVertexC = new int[auxFaces];
		}
	}

	@Override
	public int getXYZMag() {
		return boundingRadius2;
	}

	final void draw(boolean flag, boolean flag2, boolean flag3, long l) {
		// Bucket counts are sized by the bounds sum. Models whose sum reaches 6000 (MAX_DIAMETER)
		// are not drawn at all.
		if (auxVertexCount >= 6000) {
			return;
		}

		int v;
		for (v = 0; v < auxVertexCount; ++v) {
			bucketCounts2[v] = 0;
		}

		// The margin starts at PICK_MARGIN (5) and becomes 20 when flag3 is set.
		v = 5;
		if (flag3) {
			v *= 4;
		}

		int maxCoord = Rasterizer.getViewLimit();

		for (int face = 0; face < faceCount; ++face) {
			// A third color of -2 always hides the face, whatever the layout mode.
			if (faceColorC[face] == -2) {
				faceHidden[face] = true;
			} else {
				if (renderMode != RenderMode.NONE) {
					// Layout mode 1 draws only translucent faces and mode 0 only opaque ones. A
					// non-zero model transparency counts every face as translucent.
					if (Rasterizer.state.layoutMode == 1 && (faceAlphas4 == null || faceAlphas4[face] == 0) && transparency == 0) {
						faceHidden[face] = true;
						continue;
					}

					if (Rasterizer.state.layoutMode == 0 && ((faceAlphas4 != null && faceAlphas4[face] != 0) || transparency != 0)) {
						faceHidden[face] = true;
						continue;
					}
				}

				int a = faceVertexA[face];
				int b = faceVertexB[face];
				int c = faceVertexC[face];
				float xA = screenX[a];
				float xB = screenX[b];
				float xC = screenX[c];
				// -5000 in screenX marks a vertex that could not be projected. The check is made
				// only when flag is set.
				faceFlags[face] = flag && (xA == -5000.0F || xB == -5000.0F || xC == -5000.0F);
				if (faceFlags[face]) {
					// back-face test in camera space for faces with a vertex behind the camera
					int dA = faceDepthB[a];
					int dB = faceDepthB[b];
					int dC = faceDepthB[c];
					int eA = faceDepthC[a];
					int eB = faceDepthC[b];
					int eC = faceDepthC[c];
					int fA = faceSortOrder[a];
					int fB = faceSortOrder[b];
					int fC = faceSortOrder[c];
					int dx1 = dA - dB;
					int dx2 = dC - dB;
					int dy1 = eA - eB;
					int dy2 = eC - eB;
					int dz1 = fA - fB;
					int dz2 = fC - fB;
					faceHidden[face] = dB * (dy1 * dz2 - dz1 * dy2) + eB * (dz1 * dx2 - dx1 * dz2) + fB * (dx1 * dy2 - dy1 * dx2) <= 0.0F;
				} else {
					// This is the sign of the screen-space cross product. Clockwise or zero-area
					// triangles are hidden.
					faceHidden[face] = (xA - xB) * (screenY[c] - screenY[b]) - (screenY[a] - screenY[b]) * (xC - xB) <= 0.0F;
					faceAlphaFlag[face] = xA < 0.0F || xB < 0.0F || xC < 0.0F || xA > maxCoord || xB > maxCoord || xC > maxCoord;
					if (flag2 && Clipper.clipTriangle((int) screenY[a], (int) screenY[b], (int) screenY[c], (int) xA, (int) xB, (int) xC, v, -2043306261)) {
						EffectQueue.addEffect(l, (int) (projectedScale[a] + projectedScale[b] + projectedScale[c]) / 3, -1325273292);
					}
				}
			}
		}

		// savedFaceCount and the tint may be overwritten for this draw. The finally block restores
		// them even if rendering throws.
		short savedOverride = savedFaceCount;
		v = 0;
		if (Rasterizer.state.tint.isOpaque()) {
			savedFaceCount = (short) faceCount;
		} else if (overlay != null && overlay.isOpaque()) {
			HslColor.copyTo(Rasterizer.state.tint, overlay);
			// Records that the overlay was copied into the shared tint, so only then is the tint
			// cleared afterwards.
			v = 1;
		}

		try {
			if (!Rasterizer.isEnabled()) {
				renderSorted(this, true);
			} else {
				RenderMode mode = renderMode;
				if (mode == RenderMode.AUTO) {
					if (Rasterizer.state.layoutMode != 0 && faceAlphas4 != null) {
						mode = RenderMode.TEXTURED;
					} else {
						mode = RenderMode.PLAIN;
					}
				}

				switch (mode.passMode) {
					case 1:
						Rasterizer.state.pass1 = -1;
						Rasterizer.state.pass2 = -1;
						renderSorted(this, false);
						break;
					case 2:
						Rasterizer.state.pass1 = -1;
						Rasterizer.state.pass2 = 0;
						renderSorted(this, true);
						Rasterizer.state.pass1 = 0;
						Rasterizer.state.pass2 = -1;
						renderSorted(this, true);
						Rasterizer.state.pass1 = -1;
						Rasterizer.state.pass2 = -1;
						break;
					case 3:
						Rasterizer.state.pass1 = -1;
						Rasterizer.state.pass2 = -1;
						resetFaceOrder();
						break;
					case 4:
						Rasterizer.state.pass1 = -1;
						Rasterizer.state.pass2 = 0;
						resetFaceOrder();
						break;
					default:
						break;
				}
			}
		} finally {
			savedFaceCount = savedOverride;
			if (v != 0) {
				HslColor.clearState(Rasterizer.state.tint);
			}

		}
	}

	/**
	 * Performs the same copy as copyInto without calling copyTo first.
	 */
	ModelData copyForRender(boolean z, ModelData target, byte[] alphas) {
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.auxFaceCount = auxFaceCount;
		if (target.vertexX == null || target.vertexX.length < vertexCount) {
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; ++i) {
			target.vertexX[i] = vertexX[i];
			target.vertexY[i] = vertexY[i];
			target.vertexZ[i] = vertexZ[i];
		}

		if (z) {
			target.faceAlphas4 = faceAlphas4;
		} else {
			target.faceAlphas4 = alphas;
			if (faceAlphas4 == null) {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlphas4[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlphas4[i] = faceAlphas4[i];
				}
			}
		}

		target.faceVertexA = faceVertexA;
		target.faceVertexB = faceVertexB;
		target.faceVertexC = faceVertexC;
		target.faceColorA = faceColorA;
		target.faceColorB = faceColorB;
		target.faceColorC = faceColorC;
		target.faceAlphas3 = faceAlphas3;
		target.faceAlphas2 = faceAlphas2;
		target.faceTextures = faceTextures;
		target.faceDepthBias = faceDepthBias;
		target.defaultAlpha = defaultAlpha;
		target.auxFaceVertexB = auxFaceVertexB;
		target.auxFaceVertexA = auxFaceVertexA;
		target.textureVertexC = textureVertexC;
		target.vertexGroups = vertexGroups;
		target.faceGroups = faceGroups;
		target.faceGroups2 = faceGroups2;
		target.faceVertices = faceVertices;
		target.hasLegacyBounds = hasLegacyBounds;
		target.overlay = overlay;
		target.savedFaceCount = savedFaceCount;
		target.transparency = transparency;
		SlotUtil.reset(target);
		return target;
	}

	public void resetAnimation(ModelData[] models, int frame) {
		computeVertexNormals();
	}

	void drawPart(int id, int[] groups, int a, int b, int c) {
		assert GameHost.threadCheck.isClientThread();
		drawFaces(LayerSet.EMPTY, id, groups, a, b, c);
	}

	@Override
	public int getFaceCount() {
		return faceCount;
	}

	/**
	 * The other model's colors are written after this model's current faces. faceColorsC must hold
	 * faceCount + other.faceCount entries.
	 */
	public void copyFaceOverlays(ModelData other) {
		if (other != null && faceColorsC != null && other.faceColorsC != null) {
			for (int i = 0; i < other.faceCount; ++i) {
				faceColorsC[faceCount + i] = other.faceColorsC[i];
			}
		}
	}
}
