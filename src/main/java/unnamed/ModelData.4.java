package unnamed;
import net.runelite.api.Model;

public class ModelData extends Renderable2 implements Model {

	/**
	 * Depth used as the near limit in drawFlatFace. Vertices below it are clipped.
	 */
	static final int SMALL_FACE_LIMIT = 50;
	static final int DEFAULT_PRIORITY = 5;
	static final int MAX_FACE_COUNT = 6500;

	byte[] faceAlphas2;
	public byte[] faceAlphas4;
	byte[] faceDepthBias;
	static char[][] bucketFaces;
	static char[] bucketCounts2;
	short[] faceTextures;
	byte[] faceAlphas3;
	static boolean[] faceFlags;
	/**
	 * Holds one flag per face, up to MAX_FACE_COUNT faces.
	 */
	static boolean[] faceAlphaFlagArray = new boolean[MAX_FACE_COUNT];
	static Buffer2 modelCacheB;
	static ModelData cachedModel;
	static int[] faceDepthB;
	static int[] faceDepthC;
	static int[] projected_vertex_x;
	static int[] projected_vertex_y;
	static int animX;
	static int animY;
	static int animZ;
	static int[] bucketDepth10;
	static int[] bucketDepth11;
	static int[] bucketCounts;
	static int[][] bucketFaceLists;
	static int[] bucketDepthSums;
	static float[] screenX;
	static float[] screenY;
	static float[] screenZ;
	static float[] projectedScale;
	static int[] depthBias;
	static int[] faceSortOrder;
	static int[] faceAlphaFlag;
	static int[] tempVertexData;
	static float[] tempFloats;
	static int[] faceAlphas;
	static int[] paletteColors;
	static int[] interpolationTable;
	public int faceCount;
	public float[] vertexX;
	int vertexCount = 0;
	public float[] vertexY;
	public float[] vertexZ;
	int auxVertexCount;
	int[] faceVertexA;
	int boundsState;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColorA;
	int[] faceColorB;
	int[] faceColorC;
	int[][] vertexGroups;
	int[][] faceGroups2;
	int[] auxFaceVertexA;
	int[] auxFaceVertexB;
	int[] textureVertexC;
	short savedFaceCount;
	int boundingRadius;
	int boundingRadius2;
	ColorOverride overlay;

	@Override
	public int[] getFaceIndices1() {
		return faceVertexA;
	}

	/**
	 * Type 0 only computes the pivot that types 2 and 3 rotate and scale around, so it must come
	 * before them in a frame. Group numbers at or beyond the group table length are skipped.
	 */
	public void applyTransform(RenderContext ctx, int transformType, int[] groups, float dx, float dy, float dz) {
		if (transformType == 0) {
			int count = 0;
			// scaleY, scaleZ and scaleX hold the pivot for x, y and z respectively.
			ctx.scaleX = 0.0F;
			ctx.scaleZ = 0.0F;
			ctx.scaleY = 0.0F;

			for (int markerIndex = 0; markerIndex < groups.length; ++markerIndex) {
				int group = groups[markerIndex];
				if (group < this.vertexGroups.length) {
					int[] vertices = this.vertexGroups[group];

					for (int vIndex = 0; vIndex < vertices.length; ++vIndex) {
						int vi = vertices[vIndex];
						ctx.scaleY += this.vertexX[vi];
						ctx.scaleZ += this.vertexY[vi];
						ctx.scaleX += this.vertexZ[vi];
						++count;
					}
				}
			}

			// The pivot is the mean of all listed vertices plus the offset. With no vertices, the
			// pivot is the offset alone.
			if (count > 0) {
				ctx.scaleY = (float)dx + ctx.scaleY / (float)count;
				ctx.scaleZ = (float)dy + ctx.scaleZ / (float)count;
				ctx.scaleX = (float)dz + ctx.scaleX / (float)count;
			} else {
				ctx.scaleY = dx;
				ctx.scaleZ = dy;
				ctx.scaleX = dz;
			}

		}
		else if (transformType == 1) {
			for (int markerIndex = 0; markerIndex < groups.length; ++markerIndex) {
				int group = groups[markerIndex];
				if (group < this.vertexGroups.length) {
					int[] vertices = this.vertexGroups[group];

					for (int vIndex = 0; vIndex < vertices.length; ++vIndex) {
						int vi = vertices[vIndex];
						this.vertexX[vi] += (float)dx;
						this.vertexY[vi] += (float)dy;
						this.vertexZ[vi] += (float)dz;
					}
				}
			}

		}
		else if (transformType == 2) {
			// Each unit becomes 8 * 0.0030679617 radians. For example, 64 gives about 1.571.
			float pitch = dx * 8.0F * 0.0030679617F;
			float roll = dy * 8.0F * 0.0030679617F;
			float yaw = dz * 8.0F * 0.0030679617F;

			float sinPitch = 0.0F;
			float cosPitch = 0.0F;
			float sinRoll = 0.0F;
			float cosRoll = 0.0F;
			float sinYaw = 0.0F;
			float cosYaw = 0.0F;
			// sin and cos are only computed for non-zero angles. A zero angle skips its rotation
			// below, so the 0 placeholders are never used.
			if (pitch != 0.0F) {
				sinPitch = (float)Math.sin(pitch);
				cosPitch = (float)Math.cos(pitch);
			}

			if (roll != 0.0F) {
				sinRoll = (float)Math.sin(roll);
				cosRoll = (float)Math.cos(roll);
			}

			if (yaw != 0.0F) {
				sinYaw = (float)Math.sin(yaw);
				cosYaw = (float)Math.cos(yaw);
			}

			for (int markerIndex = 0; markerIndex < groups.length; ++markerIndex) {
				int group = groups[markerIndex];
				if (group < this.vertexGroups.length) {
					int[] vertices = this.vertexGroups[group];

					for (int vIndex = 0; vIndex < vertices.length; ++vIndex) {
						int vi = vertices[vIndex];
						this.vertexX[vi] -= ctx.scaleY;
						this.vertexY[vi] -= ctx.scaleZ;
						this.vertexZ[vi] -= ctx.scaleX;
						float temp;
						// Rotations are applied yaw, then pitch, then roll, about the pivot.
						// Changing the order changes the result.
						if (yaw != 0.0F) {
							temp = sinYaw * this.vertexY[vi] + cosYaw * this.vertexX[vi];
							this.vertexY[vi] = cosYaw * this.vertexY[vi] - sinYaw * this.vertexX[vi];
							this.vertexX[vi] = temp;
						}

						if (pitch != 0.0F) {
							temp = cosPitch * this.vertexY[vi] - sinPitch * this.vertexZ[vi];
							this.vertexZ[vi] = sinPitch * this.vertexY[vi] + cosPitch * this.vertexZ[vi];
							this.vertexY[vi] = temp;
						}

						if (roll != 0.0F) {
							temp = sinRoll * this.vertexZ[vi] + cosRoll * this.vertexX[vi];
							this.vertexZ[vi] = cosRoll * this.vertexZ[vi] - sinRoll * this.vertexX[vi];
							this.vertexX[vi] = temp;
						}

						this.vertexX[vi] += ctx.scaleY;
						this.vertexY[vi] += ctx.scaleZ;
						this.vertexZ[vi] += ctx.scaleX;
					}
				}
			}

		}
		else if (transformType == 3) {
			for (int markerIndex = 0; markerIndex < groups.length; ++markerIndex) {
				int group = groups[markerIndex];
				if (group < this.vertexGroups.length) {
					int[] vertices = this.vertexGroups[group];

					for (int vIndex = 0; vIndex < vertices.length; ++vIndex) {
						int vi = vertices[vIndex];
						this.vertexX[vi] -= ctx.scaleY;
						this.vertexY[vi] -= ctx.scaleZ;
						this.vertexZ[vi] -= ctx.scaleX;
						// 128 means unchanged size. For example, 256 doubles the distance from the
						// pivot and 64 halves it.
						this.vertexX[vi] = (float)dx * this.vertexX[vi] / 128.0F;
						this.vertexY[vi] = (float)dy * this.vertexY[vi] / 128.0F;
						this.vertexZ[vi] = (float)dz * this.vertexZ[vi] / 128.0F;
						this.vertexX[vi] += ctx.scaleY;
						this.vertexY[vi] += ctx.scaleZ;
						this.vertexZ[vi] += ctx.scaleX;
					}
				}
			}

		}
		else if (transformType == 5 && null != this.faceGroups2 && null != this.faceAlphas4) {
			for (int markerIndex = 0; markerIndex < groups.length; ++markerIndex) {
				int group = groups[markerIndex];
				if (group < this.faceGroups2.length) {
					int[] faces = this.faceGroups2[group];

					for (int fIndex = 0; fIndex < faces.length; ++fIndex) {
						int fi = faces[fIndex];
						// The delta is multiplied by 8 and the result clamped to 0..255. For
						// example, 200 + 10 * 8 = 280 is stored as 255.
						int alpha = (this.faceAlphas4[fi] & 255) + (int)dx * 8;
						if (alpha < 0) {
							alpha = 0;
						} else if (alpha > 255) {
							alpha = 255;
						}

						this.faceAlphas4[fi] = (byte)alpha;
					}
				}
			}

		}
	}

	boolean isAlphaFace(int faceIndex) {
		return faceIndex < this.savedFaceCount;
	}

	@Override
	public int[] getTexIndices2() {
		return this.auxFaceVertexA;
	}

	@Override
	public byte getOverrideLuminance() {
		// Without an overlay, the override luminance is 0.
		return this.overlay != null ? this.overlay.luminance : (byte) 0;
	}

	final void drawFace(int face, float x1, float y1, float z1, float x2, float y2, float z2, float directionX, float directionY, float directionZ, int lightness1, int lightness2, int lightness3) {
		if (null != faceTextures && -1 != faceTextures[face]) {
			int fa;
			int fb;
			int fc;
			// When faceAlphas2 holds an entry, texture coordinates come from that texture triangle
			// (read as unsigned 0..255). Otherwise they come from the face's own corners.
			if (null != faceAlphas2 && -1 != faceAlphas2[face]) {
				int texIndex = faceAlphas2[face] & 255;
				fa = auxFaceVertexB[texIndex];
				fb = auxFaceVertexA[texIndex];
				fc = textureVertexC[texIndex];
			} else {
				fa = faceVertexA[face];
				fb = faceVertexB[face];
				fc = faceVertexC[face];
			}

			// faceColorC of -1 marks a flat face, so one lightness is used for all three corners.
			if (faceColorC[face] == -1) {
				AudioEngine.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, directionX, directionY, directionZ, lightness1, lightness1, lightness1, faceDepthB[fa], faceDepthB[fb], faceDepthB[fc], faceDepthC[fa], faceDepthC[fb], faceDepthC[fc], faceSortOrder[fa], faceSortOrder[fb], faceSortOrder[fc], faceTextures[face]);
			} else {
				AudioEngine.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, directionX, directionY, directionZ, lightness1, lightness2, lightness3, faceDepthB[fa], faceDepthB[fb], faceDepthB[fc], faceDepthC[fa], faceDepthC[fb], faceDepthC[fc], faceSortOrder[fa], faceSortOrder[fb], faceSortOrder[fc], faceTextures[face]);
			}
		} else {
			// The alpha draw paths are chosen by index order only: faces below savedFaceCount
			// count as transparent.
			boolean transparent = isAlphaFace(face);
			if (faceColorC[face] == -1 && transparent) {
				AudioEngine.drawFlatAlphaTriangle(x1, y1, z1, x2, y2, z2, directionX, directionY, directionZ, paletteColors[faceColorA[face]]);
			} else if (faceColorC[face] == -1) {
				AudioEngine.drawFlatTriangle(x1, y1, z1, x2, y2, z2, directionX, directionY, directionZ, paletteColors[faceColorA[face]]);
			} else if (transparent) {
				AudioEngine.drawShadedAlphaTriangle(x1, y1, z1, x2, y2, z2, directionX, directionY, directionZ, lightness1, lightness2, lightness3);
			} else {
				AudioEngine.drawShadedTriangle(x1, y1, z1, x2, y2, z2, directionX, directionY, directionZ, lightness1, lightness2, lightness3);
			}
		}

	}

	/**
	 * The buffer is grown only when it is too small and not kept. The 100 extra entries let
	 * slightly larger models reuse it.
	 */
	public ModelData copyForRender(RenderContext renderContext, boolean keepBuffer) {
		if (!keepBuffer) {
			if (renderContext.dataBuffer.length < this.faceCount) {
				renderContext.dataBuffer = new byte[this.faceCount + 100];
			}
		}

		return copyModelData(keepBuffer, renderContext.model, renderContext.dataBuffer);
	}

	// Clips the face against the near plane, then draws it as one or two triangles
	final void drawFlatFace(int face) {
		int cameraX = AudioEngine.getCenterX();
		int cameraY = AudioEngine.getCenterY();
		int numberOfPoint = 0;
		int vi1 = faceVertexA[face];
		int vi2 = faceVertexB[face];
		int vi3 = faceVertexC[face];
		int vi1Sort = faceSortOrder[vi1];
		int vi2Sort = faceSortOrder[vi2];
		int vi3Sort = faceSortOrder[vi3];
		if (vi1Sort >= SMALL_FACE_LIMIT) {
			projected_vertex_x[numberOfPoint] = (int)screenX[vi1];
			projected_vertex_y[numberOfPoint] = (int)screenY[vi1];
			projectedScale[numberOfPoint] = screenZ[vi1];
			faceAlphas[numberOfPoint++] = faceColorA[face];
		} else {
			int viewX = faceDepthB[vi1];
			int viewY = faceDepthC[vi1];
			int color = faceColorA[face];
			if (vi3Sort >= SMALL_FACE_LIMIT) {
				// The product is shifted right by 16, so ratio is a fraction scaled by 65536. A
				// ratio of 32768 puts the point halfway along the edge. The same ratio
				// interpolates the colour.
				int ratio = (SMALL_FACE_LIMIT - vi1Sort) * interpolationTable[vi3Sort - vi1Sort];
				projected_vertex_x[numberOfPoint] = cameraX + (viewX + ((faceDepthB[vi3] - viewX) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projected_vertex_y[numberOfPoint] = cameraY + (viewY + ((faceDepthC[vi3] - viewY) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				// A point made by clipping lies on the limit plane, so its depth is fixed at 50.
				projectedScale[numberOfPoint] = 50.0F;
				faceAlphas[numberOfPoint++] = color + ((faceColorC[face] - color) * ratio >> 16);
			}

			if (vi2Sort >= SMALL_FACE_LIMIT) {
				int ratio = (SMALL_FACE_LIMIT - vi1Sort) * interpolationTable[vi2Sort - vi1Sort];
				projected_vertex_x[numberOfPoint] = cameraX + (viewX + ((faceDepthB[vi2] - viewX) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projected_vertex_y[numberOfPoint] = cameraY + (viewY + ((faceDepthC[vi2] - viewY) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projectedScale[numberOfPoint] = 50.0F;
				faceAlphas[numberOfPoint++] = color + ((faceColorB[face] - color) * ratio >> 16);
			}
		}

		if (vi2Sort >= SMALL_FACE_LIMIT) {
			projected_vertex_x[numberOfPoint] = (int)screenX[vi2];
			projected_vertex_y[numberOfPoint] = (int)screenY[vi2];
			projectedScale[numberOfPoint] = screenZ[vi2];
			faceAlphas[numberOfPoint++] = faceColorB[face];
		} else {
			int viewX = faceDepthB[vi2];
			int viewY = faceDepthC[vi2];
			int color = faceColorB[face];
			if (vi1Sort >= SMALL_FACE_LIMIT) {
				int ratio = (SMALL_FACE_LIMIT - vi2Sort) * interpolationTable[vi1Sort - vi2Sort];
				projected_vertex_x[numberOfPoint] = cameraX + (viewX + ((faceDepthB[vi1] - viewX) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projected_vertex_y[numberOfPoint] = cameraY + (viewY + ((faceDepthC[vi1] - viewY) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projectedScale[numberOfPoint] = 50.0F;
				faceAlphas[numberOfPoint++] = color + ((faceColorA[face] - color) * ratio >> 16);
			}

			if (vi3Sort >= SMALL_FACE_LIMIT) {
				int ratio = (SMALL_FACE_LIMIT - vi2Sort) * interpolationTable[vi3Sort - vi2Sort];
				projected_vertex_x[numberOfPoint] = cameraX + (viewX + ((faceDepthB[vi3] - viewX) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projected_vertex_y[numberOfPoint] = cameraY + (viewY + ((faceDepthC[vi3] - viewY) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projectedScale[numberOfPoint] = 50.0F;
				faceAlphas[numberOfPoint++] = color + ((faceColorC[face] - color) * ratio >> 16);
			}
		}

		if (vi3Sort >= SMALL_FACE_LIMIT) {
			projected_vertex_x[numberOfPoint] = (int)screenX[vi3];
			projected_vertex_y[numberOfPoint] = (int)screenY[vi3];
			projectedScale[numberOfPoint] = screenZ[vi3];
			faceAlphas[numberOfPoint++] = faceColorC[face];
		} else {
			int viewX = faceDepthB[vi3];
			int viewY = faceDepthC[vi3];
			int color = faceColorC[face];
			if (vi2Sort >= SMALL_FACE_LIMIT) {
				int ratio = (SMALL_FACE_LIMIT - vi3Sort) * interpolationTable[vi2Sort - vi3Sort];
				projected_vertex_x[numberOfPoint] = cameraX + (viewX + ((faceDepthB[vi2] - viewX) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projected_vertex_y[numberOfPoint] = cameraY + (viewY + ((faceDepthC[vi2] - viewY) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projectedScale[numberOfPoint] = 50.0F;
				faceAlphas[numberOfPoint++] = color + ((faceColorB[face] - color) * ratio >> 16);
			}

			if (vi1Sort >= SMALL_FACE_LIMIT) {
				int ratio = (SMALL_FACE_LIMIT - vi3Sort) * interpolationTable[vi1Sort - vi3Sort];
				projected_vertex_x[numberOfPoint] = cameraX + (viewX + ((faceDepthB[vi1] - viewX) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projected_vertex_y[numberOfPoint] = cameraY + (viewY + ((faceDepthC[vi1] - viewY) * ratio >> 16)) * AudioEngine.getZoom() / SMALL_FACE_LIMIT;
				projectedScale[numberOfPoint] = 50.0F;
				faceAlphas[numberOfPoint++] = color + ((faceColorA[face] - color) * ratio >> 16);
			}
		}

		int x0 = projected_vertex_x[0];
		int x1 = projected_vertex_x[1];
		int x2 = projected_vertex_x[2];
		int y0 = projected_vertex_y[0];
		int y1 = projected_vertex_y[1];
		int y2 = projected_vertex_y[2];
		// The per-face bias is doubled and subtracted from every corner depth. A null
		// faceDepthBias means no bias.
		int offset = faceDepthBias == null ? 0 : faceDepthBias[face] * 2;
		float d0 = DepthUtil.toDepth(projectedScale[0] - offset, 2136660051);
		float d1 = DepthUtil.toDepth(projectedScale[1] - offset, 2127606892);
		float d2 = DepthUtil.toDepth(projectedScale[2] - offset, 2086644271);
		// clipEdges is reset for each face and set only when some x lies outside 0..width.
		AudioEngine.state.clipEdges = false;
		int width = AudioEngine.getClipMaxX();
		if (numberOfPoint == 3) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > width || x1 > width || x2 > width) {
				AudioEngine.state.clipEdges = true;
			}

			drawFace(face, y0, y1, y2, x0, x1, x2, d0, d1, d2, faceAlphas[0], faceAlphas[1], faceAlphas[2]);
		}
		// The four points form a quad, drawn as the fan (0,1,2) and (0,2,3). Keep that order, or
		// the second triangle covers the wrong area.
		if (numberOfPoint == 4) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > width || x1 > width || x2 > width || projected_vertex_x[3] < 0 || projected_vertex_x[3] > width) {
				AudioEngine.state.clipEdges = true;
			}

			if (null != faceTextures && faceTextures[face] != -1) {
				int fa;
				int fb;
				int fc;
				if (null != faceAlphas2 && -1 != faceAlphas2[face]) {
					int texIndex = faceAlphas2[face] & 255;
					fa = auxFaceVertexB[texIndex];
					fb = auxFaceVertexA[texIndex];
					fc = textureVertexC[texIndex];
				} else {
					fa = vi1;
					fb = vi2;
					fc = vi3;
				}

				short texture = faceTextures[face];
				if (faceColorC[face] == -1) {
					AudioEngine.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, faceColorA[face], faceColorA[face], faceColorA[face], faceDepthB[fa], faceDepthB[fb], faceDepthB[fc], faceDepthC[fa], faceDepthC[fb], faceDepthC[fc], faceSortOrder[fa], faceSortOrder[fb], faceSortOrder[fc], texture);
					AudioEngine.drawTexturedTriangle(y0, y2, projected_vertex_y[3], x0, x2, projected_vertex_x[3], d0, d2, projectedScale[3], faceColorA[face], faceColorA[face], faceColorA[face], faceDepthB[fa], faceDepthB[fb], faceDepthB[fc], faceDepthC[fa], faceDepthC[fb], faceDepthC[fc], faceSortOrder[fa], faceSortOrder[fb], faceSortOrder[fc], texture);
				} else {
					AudioEngine.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, faceAlphas[0], faceAlphas[1], faceAlphas[2], faceDepthB[fa], faceDepthB[fb], faceDepthB[fc], faceDepthC[fa], faceDepthC[fb], faceDepthC[fc], faceSortOrder[fa], faceSortOrder[fb], faceSortOrder[fc], texture);
					AudioEngine.drawTexturedTriangle(y0, y2, projected_vertex_y[3], x0, x2, projected_vertex_x[3], d0, d2, projectedScale[3], faceAlphas[0], faceAlphas[2], faceAlphas[3], faceDepthB[fa], faceDepthB[fb], faceDepthB[fc], faceDepthC[fa], faceDepthC[fb], faceDepthC[fc], faceSortOrder[fa], faceSortOrder[fb], faceSortOrder[fc], texture);
				}
			} else {
				boolean transparent = isAlphaFace(face);
				if (faceColorC[face] == -1 && transparent) {
					int color = paletteColors[faceColorA[face]];
					AudioEngine.drawFlatAlphaTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, color);
					AudioEngine.drawFlatAlphaTriangle(y0, y2, projected_vertex_y[3], x0, x2, projected_vertex_x[3], d0, d2, projectedScale[3], color);
				} else if (faceColorC[face] == -1) {
					int color = paletteColors[faceColorA[face]];
					AudioEngine.drawFlatTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, color);
					AudioEngine.drawFlatTriangle(y0, y2, projected_vertex_y[3], x0, x2, projected_vertex_x[3], d0, d2, projectedScale[3], color);
				} else if (transparent) {
					AudioEngine.drawShadedAlphaTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, faceAlphas[0], faceAlphas[1], faceAlphas[2]);
					AudioEngine.drawShadedAlphaTriangle(y0, y2, projected_vertex_y[3], x0, x2, projected_vertex_x[3], d0, d2, projectedScale[3], faceAlphas[0], faceAlphas[2], faceAlphas[3]);
				} else {
					AudioEngine.drawShadedTriangle(y0, y1, y2, x0, x1, x2, d0, d1, d2, faceAlphas[0], faceAlphas[1], faceAlphas[2]);
					AudioEngine.drawShadedTriangle(y0, y2, projected_vertex_y[3], x0, x2, projected_vertex_x[3], d0, d2, projectedScale[3], faceAlphas[0], faceAlphas[2], faceAlphas[3]);
				}
			}
		}
	}

	public static void computeBounds2(ModelData model) {
		if (null == model) {
			model.getVerticesCount();
		}

		// State 2 means the radius is already computed, so repeat calls return at once.
		if (model.boundsState == 2) {
			return;
		}

		model.boundsState = 2;
		model.boundingRadius2 = 0;

		for (int v = 0; v < model.vertexCount; ++v) {
			int x = (int)model.vertexX[v];
			int y = (int)model.vertexY[v];
			int z = (int)model.vertexZ[v];
			int d = x * x + z * z + y * y;
			if (d > model.boundingRadius2) {
				model.boundingRadius2 = d;
			}
		}

		// Adding 0.99 before truncating rounds the square root up. A largest squared distance of
		// 50 gives 7.07, stored as 8.
		model.boundingRadius2 = (int)(Math.sqrt((double)model.boundingRadius2) + 0.99D);
		model.boundingRadius = model.boundingRadius2;
		// The diameter becomes the number of depth buckets that drawFacesByPriority walks.
		model.auxVertexCount = model.boundingRadius2 + model.boundingRadius2;
	}

	public static void readModel(ModelData modelData, Animation animation, int tick) {
		if (null == modelData) {
			modelData.animate(animation, tick);
		}

		AnimationState animationState = animation.states.first((byte) 90);
		if (null != animationState) {
			animationState.update(animation, tick, -1468766705);
			modelData.animateWith(animationState, animation.getFrameIndex(-1499030123));
		}

		// Face alpha animation runs after the vertex animation, and the pool reset comes last.
		if (Animation.hasAlphaFrames(animation, 1772783837)) {
			modelData.applyFaceAlphaAnim(animation, tick);
		}

		ModelPool.reset(modelData);
	}

	/**
	 * Returns without change when the model has no vertex groups or the frame id is -1.
	 */
	public void applyAnimationFrame(FrameSet frameSet, int frameId) {
		if (vertexGroups == null) {
			return;
		}

		if (frameId == -1) {
			return;
		}

		Frame frame = frameSet.frames[frameId];
		Skeleton skeleton = frame.skeleton;
		// The pivot and temp state are cleared before the frame, so earlier frames do not leak
		// into it.
		animX = 0;
		animY = 0;
		animZ = 0;
		resetTempState(-1);

		// Each entry applies the skeleton transform type and groups named by the frame, in frame
		// order. Type 0 entries must precede the rotations that use their pivot.
		for (int k = 0; k < frame.count; ++k) {
			int id = frame.groupIndices[k];
			drawPart(skeleton.types[id], skeleton.groups[id], frame.deltaX[k], frame.deltaY[k], frame.deltaZ[k]);
		}

		ModelPool.reset(this);
	}

	// Draws faces back to front by depth bucket and priority, interleaving priority 10 and 11 faces by depth
	void drawFacesByPriority() {
		for (int depth = 0; depth < 12; ++depth) {
			bucketCounts[depth] = 0;
			bucketDepthSums[depth] = 0;
		}

		// Buckets are walked from the deepest one down to 0, so each priority list fills in
		// far-to-near order. auxVertexCount is the bucket count set by computeBounds2.
		for (int depth = this.auxVertexCount - 1; depth >= 0; --depth) {
			int count = bucketCounts2[depth];
			if (count > 0) {
				char[] bucket = bucketFaces[depth];

				for (int f = 0; f < count; ++f) {
					char face = bucket[f];
					// Priorities must be 0 to 11, because the per-priority arrays hold 12 entries.
					byte priority = this.faceAlphas3[face];
					int index = bucketCounts[priority]++;
					bucketFaceLists[priority][index] = face;
					if (priority < 10) {
						bucketDepthSums[priority] += depth;
					} else if (priority == 10) {
						bucketDepth10[index] = depth;
					} else {
						bucketDepth11[index] = depth;
					}
				}
			}
		}

		int depth = 0;
		// The average is only taken when at least one face exists, which avoids a division by
		// zero. For example, sums 300 over 3 faces plus 100 over 1 face give 400 / 4 = 100.
		if (bucketCounts[1] > 0 || bucketCounts[2] > 0) {
			depth = (bucketDepthSums[1] + bucketDepthSums[2]) / (bucketCounts[1] + bucketCounts[2]);
		}

		int depth34 = 0;
		if (bucketCounts[3] > 0 || bucketCounts[4] > 0) {
			depth34 = (bucketDepthSums[3] + bucketDepthSums[4]) / (bucketCounts[3] + bucketCounts[4]);
		}

		int depth68 = 0;
		if (bucketCounts[6] > 0 || bucketCounts[8] > 0) {
			depth68 = (bucketDepthSums[6] + bucketDepthSums[8]) / (bucketCounts[6] + bucketCounts[8]);
		}

		// Interleaved faces come from list 10 first, then list 11. If list 10 is empty, start
		// straight on list 11.
		int nextFace = 0;
		int priorityCount = bucketCounts[10];
		int[] priorityFaces = bucketFaceLists[10];
		int[] priorityDepths = bucketDepth10;
		if (nextFace == priorityCount) {
			nextFace = 0;
			priorityCount = bucketCounts[11];
			priorityFaces = bucketFaceLists[11];
			priorityDepths = bucketDepth11;
		}

		int nextDepth;
		if (nextFace < priorityCount) {
			nextDepth = priorityDepths[nextFace];
		} else {
			// -1000 means no interleaved faces are left. Bucket depths are never negative, so
			// every "nextDepth > ..." test fails.
			nextDepth = -1000;
		}

		for (int priorityIndex = 0; priorityIndex < 10; ++priorityIndex) {
			// Priority 10/11 faces deeper than the average depth of priority 1 and 2 faces are
			// drawn before any priority 0 face, so they sit behind that layer. The same happens
			// before priority 3 (against priorities 3 and 4) and before priority 5 (against
			// priorities 6 and 8).
			while (priorityIndex == 0 && nextDepth > depth) {
				this.drawFaceIndex(priorityFaces[nextFace++]);
				// Switch to list 11 once list 10 runs out. The identity check stops the switch
				// from repeating after list 11 is itself used up.
				if (nextFace == priorityCount && priorityFaces != bucketFaceLists[11]) {
					nextFace = 0;
					priorityCount = bucketCounts[11];
					priorityFaces = bucketFaceLists[11];
					priorityDepths = bucketDepth11;
				}

				if (nextFace < priorityCount) {
					nextDepth = priorityDepths[nextFace];
				} else {
					nextDepth = -1000;
				}
			}

			while (priorityIndex == 3 && nextDepth > depth34) {
				this.drawFaceIndex(priorityFaces[nextFace++]);
				if (nextFace == priorityCount && priorityFaces != bucketFaceLists[11]) {
					nextFace = 0;
					priorityCount = bucketCounts[11];
					priorityFaces = bucketFaceLists[11];
					priorityDepths = bucketDepth11;
				}

				if (nextFace < priorityCount) {
					nextDepth = priorityDepths[nextFace];
				} else {
					nextDepth = -1000;
				}
			}

			while (priorityIndex == 5 && nextDepth > depth68) {
				this.drawFaceIndex(priorityFaces[nextFace++]);
				if (nextFace == priorityCount && priorityFaces != bucketFaceLists[11]) {
					nextFace = 0;
					priorityCount = bucketCounts[11];
					priorityFaces = bucketFaceLists[11];
					priorityDepths = bucketDepth11;
				}

				if (nextFace < priorityCount) {
					nextDepth = priorityDepths[nextFace];
				} else {
					nextDepth = -1000;
				}
			}

			int drawCount = bucketCounts[priorityIndex];
			int[] indicesToDraw = bucketFaceLists[priorityIndex];

			for (int f = 0; f < drawCount; ++f) {
				this.drawFaceIndex(indicesToDraw[f]);
			}
		}

		// Any interleaved faces nearer than every threshold are drawn last, on top of priorities 0
		// to 9.
		while (nextDepth != -1000) {
			this.drawFaceIndex(priorityFaces[nextFace++]);
			if (nextFace == priorityCount && priorityFaces != bucketFaceLists[11]) {
				nextFace = 0;
				priorityFaces = bucketFaceLists[11];
				priorityCount = bucketCounts[11];
				priorityDepths = bucketDepth11;
			}

			if (nextFace < priorityCount) {
				nextDepth = priorityDepths[nextFace];
			} else {
				nextDepth = -1000;
			}
		}

	}

}
