package unnamed;

import net.runelite.api.Model;

public class StaticModel extends Renderable2 implements Model
{

	static final int DEFAULT_PRIORITY = 5;
	/**
	 * Indexed by vertex: view-space depth, compared with the near plane at 50 when drawing clipped
	 * faces.
	 */
	static int[] faceSortOrder;
	static boolean[] faceFlags;
	/**
	 * Scratch output of near-plane clipping, holding up to 4 screen x values; it is static, so all
	 * models share it.
	 */
	static int[] screenX2;
	static float[] screenY;
	static float[] projectedScale;
	static int[] depthBias;
	/**
	 * Indexed by vertex: view-space x, used to place near-plane crossing points and as texture
	 * space.
	 */
	static int[] faceDepthB;
	/**
	 * Indexed by vertex: view-space y, used like faceDepthB.
	 */
	static int[] faceDepthC;
	public float[] vertexX;

    static int[] bucketDepth10;

    /**
     * Indexed by faceColorA for flat faces, where faceColorC is -1.
     */
    static int[] paletteColors;

    static int[] bucketDepth11;

	static int[] sinTable;

    static int[] cosTable;

	static boolean[] faceAlphaFlag = new boolean[6500];

	public int bufferOffset;

	/**
	 * Indexed by the depth difference between two vertices. Multiplied by a depth distance, it
	 * gives a 16.16 edge fraction.
	 */
	static int[] interpolationTable;

    short[] faceTextures;

    int[] auxFaceVertexA;

    byte[] faceAlphas2;

	static int[] screenY2;

	static int[] faceAlphas;

	static StaticModel scratchModel;

	static byte[] scratchBuffer;

	public float[] vertexY;

	public int faceCount;

	int[] faceVertexA;

	int[] faceVertexB;

	int[] faceVertexC;

	int[] faceColorA;

	int[] faceColorB;

    static int[] bucketDepthSums;

	byte[] faceAlphas3;

	static float[] faceOrderFloat;

	int[] faceColorC;

	int[] auxFaceVertexB;

	byte[] faceDepthBias;

	int[] textureVertexC;

	int boundsState;

	static float[] screenX;

	int boundingRadius;

	int[][] vertexGroups;

	HslColor overlay;

	public float[] vertexZ;

	int vertexCount = 0;

    byte transparency;

	// Draws a face that crosses the near plane (z = 50), clipped into a triangle or a quad.
	final void drawClippedFaceA(int i) {
		int centerX = AudioEngine.centerX();
		int centerY = AudioEngine.centerY();

		int count = 0;
		int vertexA = this.faceVertexA[i];
		int vertexB = this.faceVertexB[i];
		int vertexC = this.faceVertexC[i];
		int depthA = this.faceSortOrder[vertexA];
		int depthB = this.faceSortOrder[vertexB];
		int depthC = this.faceSortOrder[vertexC];

		// Each vertex with depth 50 or more is kept as already projected. A vertex with depth
		// below 50 is replaced by the points where its two edges cross depth 50. Walking A, B, C
		// in turn keeps the output points in the face's order. One vertex below 50 yields 4
		// points; two yield 3.
		if (depthA >= 50) {
			this.screenX2[count] = (int)this.screenX[vertexA];
			this.screenY2[count] = (int)this.screenY[vertexA];
			this.faceOrderFloat[count] = this.projectedScale[vertexA];
			this.faceAlphas[count++] = this.faceColorA[i];
		} else {
			int viewX = this.faceDepthB[vertexA];
			int viewY = this.faceDepthC[vertexA];
			int color = this.faceColorA[i];
			if (depthC >= 50) {
				// t is a 16.16 fraction of the way from this vertex to the vertex at or beyond 50,
				// and the >> 16 applies it to each delta. For example, a view-x delta of 200 with
				// t = 32768 moves 100 units.
				int t = (50 - depthA) * this.interpolationTable[depthC - depthA];
				// The crossing point lies on depth 50, so it is projected with zoom / 50 instead
				// of reading the stored per-vertex screen position.
				this.screenX2[count] = centerX + (viewX + ((this.faceDepthB[vertexC] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
				this.screenY2[count] = centerY + (viewY + ((this.faceDepthC[vertexC] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
				// Crossing points carry depth 50, while kept vertices carry their stored
				// projectedScale.
				this.faceOrderFloat[count] = 50.0F;
				// The shade is interpolated with the same fraction as the position, so color and
				// position stay in step along the edge.
				this.faceAlphas[count++] = color + ((this.faceColorC[i] - color) * t >> 16);
			}
			if (depthB >= 50) {
				int t = (50 - depthA) * this.interpolationTable[depthB - depthA];
				this.screenX2[count] = centerX + (viewX + ((this.faceDepthB[vertexB] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
				this.screenY2[count] = centerY + (viewY + ((this.faceDepthC[vertexB] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
				this.faceOrderFloat[count] = 50.0F;
				this.faceAlphas[count++] = color + ((this.faceColorB[i] - color) * t >> 16);
			}
		}

		if (depthB >= 50) {
			this.screenX2[count] = (int)this.screenX[vertexB];
			this.screenY2[count] = (int)this.screenY[vertexB];
			this.faceOrderFloat[count] = this.projectedScale[vertexB];
			this.faceAlphas[count++] = this.faceColorB[i];
		} else {
			int viewX = this.faceDepthB[vertexB];
			int viewY = this.faceDepthC[vertexB];
			int color = this.faceColorB[i];
			if (depthA >= 50) {
				int t = (50 - depthB) * this.interpolationTable[depthA - depthB];
				this.screenX2[count] = centerX + (viewX + ((this.faceDepthB[vertexA] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
				this.screenY2[count] = centerY + (viewY + ((this.faceDepthC[vertexA] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
				this.faceOrderFloat[count] = 50.0F;
				this.faceAlphas[count++] = color + ((this.faceColorA[i] - color) * t >> 16);
			}
			if (depthC >= 50) {
				int t = (50 - depthB) * this.interpolationTable[depthC - depthB];
				this.screenX2[count] = centerX + (viewX + ((this.faceDepthB[vertexC] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
				this.screenY2[count] = centerY + (viewY + ((this.faceDepthC[vertexC] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
				this.faceOrderFloat[count] = 50.0F;
				this.faceAlphas[count++] = color + ((this.faceColorC[i] - color) * t >> 16);
			}
		}

		if (depthC >= 50) {
			this.screenX2[count] = (int)this.screenX[vertexC];
			this.screenY2[count] = (int)this.screenY[vertexC];
			this.faceOrderFloat[count] = this.projectedScale[vertexC];
			this.faceAlphas[count++] = this.faceColorC[i];
		} else {
			int viewX = this.faceDepthB[vertexC];
			int viewY = this.faceDepthC[vertexC];
			int color = this.faceColorC[i];
			if (depthB >= 50) {
				int t = (50 - depthC) * this.interpolationTable[depthB - depthC];
				this.screenX2[count] = centerX + (viewX + ((this.faceDepthB[vertexB] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
				this.screenY2[count] = centerY + (viewY + ((this.faceDepthC[vertexB] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
				this.faceOrderFloat[count] = 50.0F;
				this.faceAlphas[count++] = color + ((this.faceColorB[i] - color) * t >> 16);
			}
			if (depthA >= 50) {
				int t = (50 - depthC) * this.interpolationTable[depthA - depthC];
				this.screenX2[count] = centerX + (viewX + ((this.faceDepthB[vertexA] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
				this.screenY2[count] = centerY + (viewY + ((this.faceDepthC[vertexA] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
				this.faceOrderFloat[count] = 50.0F;
				this.faceAlphas[count++] = color + ((this.faceColorA[i] - color) * t >> 16);
			}
		}

		// With count 3 only the first three entries are meaningful. With count 4 the quad is drawn
		// as the fan (0,1,2) and (0,2,3). For any other count nothing is drawn.
		int x0 = this.screenX2[0];
		int x1 = this.screenX2[1];
		int x2 = this.screenX2[2];
		int y0 = this.screenY2[0];
		int y1 = this.screenY2[1];
		int y2 = this.screenY2[2];
		// faceDepthBias is optional, and null means no bias. Each unit subtracts 2 from every
		// point's depth before conversion.
		int bias = this.faceDepthBias == null ? 0 : this.faceDepthBias[i] * 2;
		float z0 = Codec.toDepth(this.faceOrderFloat[0] - bias, 2130938186);
		float z1 = Codec.toDepth(this.faceOrderFloat[1] - bias, 2139279569);
		float z2 = Codec.toDepth(this.faceOrderFloat[2] - bias, 2139204638);
		// clipEdges is cleared for every face and set only when some x lies outside 0..clipMaxX.
		// Only x is tested, not y.
		AudioEngine.rasterizer.clipEdges = false;
		int clipMax = AudioEngine.clipMaxX();

		if (count == 3) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipMax || x1 > clipMax || x2 > clipMax) {
				AudioEngine.rasterizer.clipEdges = true;
			}
			this.drawFace(i, y0, y1, y2, x0, x1, x2, z0, z1, z2, this.faceAlphas[0], this.faceAlphas[1], this.faceAlphas[2]);
		}
		if (count == 4) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipMax || x1 > clipMax || x2 > clipMax || this.screenX2[3] < 0 || this.screenX2[3] > clipMax) {
				AudioEngine.rasterizer.clipEdges = true;
			}
			// A face is untextured when faceTextures is null or its entry is -1. faceColorC of -1
			// marks a flat face, which uses one palette color from faceColorA instead of per-point
			// shades.
			if (this.faceTextures == null || this.faceTextures[i] == -1) {
				boolean alphaFace = this.isAlphaFace(i);
				if (this.faceColorC[i] == -1 && alphaFace) {
					int rgb = StaticModel.paletteColors[this.faceColorA[i]];
					AudioEngine.drawFlatTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
					AudioEngine.drawFlatTriangleAlpha(y0, y2, this.screenY2[3], x0, x2, this.screenX2[3], z0, z2, this.faceOrderFloat[3], rgb);
				} else if (this.faceColorC[i] == -1) {
					int rgb = StaticModel.paletteColors[this.faceColorA[i]];
					AudioEngine.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
					AudioEngine.drawFlatTriangle(y0, y2, this.screenY2[3], x0, x2, this.screenX2[3], z0, z2, this.faceOrderFloat[3], rgb);
				} else if (alphaFace) {
					AudioEngine.drawGouraudTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.faceAlphas[0], this.faceAlphas[1], this.faceAlphas[2]);
					AudioEngine.drawGouraudTriangleAlpha(y0, y2, this.screenY2[3], x0, x2, this.screenX2[3], z0, z2, this.faceOrderFloat[3], this.faceAlphas[0], this.faceAlphas[2], this.faceAlphas[3]);
				} else {
					AudioEngine.drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.faceAlphas[0], this.faceAlphas[1], this.faceAlphas[2]);
					AudioEngine.drawGouraudTriangle(y0, y2, this.screenY2[3], x0, x2, this.screenX2[3], z0, z2, this.faceOrderFloat[3], this.faceAlphas[0], this.faceAlphas[2], this.faceAlphas[3]);
				}
			} else {
				int texA;
				int texB;
				int texC;
				// Texture space comes from the face's own vertices unless faceAlphas2 holds an
				// index. That index is read unsigned (0..255) into the aux vertex arrays.
				if (this.faceAlphas2 == null || this.faceAlphas2[i] == -1) {
					texA = vertexA;
					texB = vertexB;
					texC = vertexC;
				} else {
					int index = this.faceAlphas2[i] & 0xFF;
					texA = this.auxFaceVertexB[index];
					texB = this.auxFaceVertexA[index];
					texC = this.textureVertexC[index];
				}
				short texture = this.faceTextures[i];
				// Both halves of the quad are mapped with the same three texture-space vertices in
				// view space (faceDepthB, faceDepthC, faceSortOrder), not with the clipped points.
				// A flat textured face passes faceColorA for all three shades.
				if (this.faceColorC[i] == -1) {
					AudioEngine.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.faceColorA[i], this.faceColorA[i], this.faceColorA[i], this.faceDepthB[texA], this.faceDepthB[texB], this.faceDepthB[texC], this.faceDepthC[texA], this.faceDepthC[texB], this.faceDepthC[texC], this.faceSortOrder[texA], this.faceSortOrder[texB], this.faceSortOrder[texC], texture);
					AudioEngine.drawTexturedTriangle(y0, y2, this.screenY2[3], x0, x2, this.screenX2[3], z0, z2, this.faceOrderFloat[3], this.faceColorA[i], this.faceColorA[i], this.faceColorA[i], this.faceDepthB[texA], this.faceDepthB[texB], this.faceDepthB[texC], this.faceDepthC[texA], this.faceDepthC[texB], this.faceDepthC[texC], this.faceSortOrder[texA], this.faceSortOrder[texB], this.faceSortOrder[texC], texture);
				} else {
					AudioEngine.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, this.faceAlphas[0], this.faceAlphas[1], this.faceAlphas[2], this.faceDepthB[texA], this.faceDepthB[texB], this.faceDepthB[texC], this.faceDepthC[texA], this.faceDepthC[texB], this.faceDepthC[texC], this.faceSortOrder[texA], this.faceSortOrder[texB], this.faceSortOrder[texC], texture);
					AudioEngine.drawTexturedTriangle(y0, y2, this.screenY2[3], x0, x2, this.screenX2[3], z0, z2, this.faceOrderFloat[3], this.faceAlphas[0], this.faceAlphas[2], this.faceAlphas[3], this.faceDepthB[texA], this.faceDepthB[texB], this.faceDepthB[texC], this.faceDepthC[texA], this.faceDepthC[texB], this.faceDepthC[texC], this.faceSortOrder[texA], this.faceSortOrder[texB], this.faceSortOrder[texC], texture);
				}
			}
		}
	}

    // Draws a face that crosses the near plane (z = 50), clipped into a triangle or a quad.
    final void drawClippedFaceB(int i) {
        int centerX = AudioEngine.centerX();

        int centerY = AudioEngine.centerY();

        int count = 0;
        int vertexA = faceVertexA[i];
        int vertexB = faceVertexB[i];
        int vertexC = faceVertexC[i];
        int depthA = faceSortOrder[vertexA];
        int depthB = faceSortOrder[vertexB];
        int depthC = faceSortOrder[vertexC];

        if (depthA >= 50) {
            screenX2[count] = (int)screenX[vertexA];
            screenY2[count] = (int)screenY[vertexA];
            faceOrderFloat[count] = projectedScale[vertexA];
            faceAlphas[count++] = faceColorA[i];
        } else {
            int viewX = faceDepthB[vertexA];
            int viewY = faceDepthC[vertexA];
            int color = faceColorA[i];
            if (depthC >= 50) {
                int t = (50 - depthA) * interpolationTable[depthC - depthA];

                screenX2[count] = centerX + (viewX + ((faceDepthB[vertexC] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
                screenY2[count] = centerY + (viewY + ((faceDepthC[vertexC] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
                faceOrderFloat[count] = 50.0F;
                faceAlphas[count++] = color + ((faceColorC[i] - color) * t >> 16);
            }

            if (depthB >= 50) {
                int t = (50 - depthA) * interpolationTable[depthB - depthA];
                screenX2[count] = centerX + (viewX + ((faceDepthB[vertexB] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
                screenY2[count] = centerY + (viewY + ((faceDepthC[vertexB] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
                faceOrderFloat[count] = 50.0F;
                faceAlphas[count++] = color + ((faceColorB[i] - color) * t >> 16);
            }
        }

        if (depthB >= 50) {
            screenX2[count] = (int)screenX[vertexB];
            screenY2[count] = (int)screenY[vertexB];
            faceOrderFloat[count] = projectedScale[vertexB];
            faceAlphas[count++] = faceColorB[i];
        } else {
            int viewX = faceDepthB[vertexB];
            int viewY = faceDepthC[vertexB];
            int color = faceColorB[i];
            if (depthA >= 50) {
                int t = (50 - depthB) * interpolationTable[depthA - depthB];
                screenX2[count] = centerX + (viewX + ((faceDepthB[vertexA] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
                screenY2[count] = centerY + (viewY + ((faceDepthC[vertexA] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
                faceOrderFloat[count] = 50.0F;
                faceAlphas[count++] = color + ((faceColorA[i] - color) * t >> 16);
            }

            if (depthC >= 50) {
                int t = (50 - depthB) * interpolationTable[depthC - depthB];
                screenX2[count] = centerX + (viewX + ((faceDepthB[vertexC] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
                screenY2[count] = centerY + (viewY + ((faceDepthC[vertexC] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
                faceOrderFloat[count] = 50.0F;
                faceAlphas[count++] = color + ((faceColorC[i] - color) * t >> 16);
            }
        }

        if (depthC >= 50) {
            screenX2[count] = (int)screenX[vertexC];
            screenY2[count] = (int)screenY[vertexC];
            faceOrderFloat[count] = projectedScale[vertexC];
            faceAlphas[count++] = faceColorC[i];
        } else {
            int viewX = faceDepthB[vertexC];
            int viewY = faceDepthC[vertexC];
            int color = faceColorC[i];
            if (depthB >= 50) {
                int t = (50 - depthC) * interpolationTable[depthB - depthC];

                screenX2[count] = centerX + (viewX + ((faceDepthB[vertexB] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
                screenY2[count] = centerY + (viewY + ((faceDepthC[vertexB] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
                faceOrderFloat[count] = 50.0F;
                faceAlphas[count++] = color + ((faceColorB[i] - color) * t >> 16);
            }

            if (depthA >= 50) {
                int t = (50 - depthC) * interpolationTable[depthA - depthC];
                screenX2[count] = centerX + (viewX + ((faceDepthB[vertexA] - viewX) * t >> 16)) * AudioEngine.zoom() / 50;
                screenY2[count] = centerY + (viewY + ((faceDepthC[vertexA] - viewY) * t >> 16)) * AudioEngine.zoom() / 50;
                faceOrderFloat[count] = 50.0F;
                faceAlphas[count++] = color + ((faceColorA[i] - color) * t >> 16);
            }
        }

        int x0 = screenX2[0];
        int x1 = screenX2[1];
        int x2 = screenX2[2];
        int y0 = screenY2[0];
        int y1 = screenY2[1];
        int y2 = screenY2[2];
        int bias = faceDepthBias == null ? 0 : faceDepthBias[i] * 2;
        float z0 = Codec.toDepth(faceOrderFloat[0] - bias, 2105000881);
        float z1 = Codec.toDepth(faceOrderFloat[1] - bias, 2108969058);
        float z2 = Codec.toDepth(faceOrderFloat[2] - bias, 2135725121);
        AudioEngine.rasterizer.clipEdges = false;
        int clipMax = AudioEngine.clipMaxX();

        if (count == 3) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipMax || x1 > clipMax || x2 > clipMax) {
                AudioEngine.rasterizer.clipEdges = true;
            }

            drawFace(i, y0, y1, y2, x0, x1, x2, z0, z1, z2, this.faceAlphas[0], this.faceAlphas[1], this.faceAlphas[2]);
        }

        if (count == 4) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipMax || x1 > clipMax || x2 > clipMax || screenX2[3] < 0 || screenX2[3] > clipMax) {
                AudioEngine.rasterizer.clipEdges = true;
            }

            if (faceTextures == null || faceTextures[i] == -1) {
                boolean alphaFace = this.isAlphaFace(i);
                if (faceColorC[i] == -1 && alphaFace) {
                    int rgb = paletteColors[faceColorA[i]];
                    AudioEngine.drawFlatTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
                    AudioEngine.drawFlatTriangleAlpha(y0, y2, screenY2[3], x0, x2, screenX2[3], z0, z2, faceOrderFloat[3], rgb);
                } else if (faceColorC[i] == -1) {
                    int rgb = paletteColors[faceColorA[i]];
                    AudioEngine.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
                    AudioEngine.drawFlatTriangle(y0, y2, screenY2[3], x0, x2, screenX2[3], z0, z2, faceOrderFloat[3], rgb);
                } else if (alphaFace) {
                    AudioEngine.drawGouraudTriangleAlpha(y0, y1, y2, x0, x1, x2, z0, z1, z2, faceAlphas[0], faceAlphas[1], faceAlphas[2]);
                    AudioEngine.drawGouraudTriangleAlpha(y0, y2, screenY2[3], x0, x2, screenX2[3], z0, z2, faceOrderFloat[3], faceAlphas[0], faceAlphas[2], faceAlphas[3]);
                } else {
                    AudioEngine.drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, faceAlphas[0], faceAlphas[1], faceAlphas[2]);
                    AudioEngine.drawGouraudTriangle(y0, y2, screenY2[3], x0, x2, screenX2[3], z0, z2, faceOrderFloat[3], faceAlphas[0], faceAlphas[2], faceAlphas[3]);
                }
            } else {
                int texA;
                int texB;
                int texC;
                if (faceAlphas2 == null || faceAlphas2[i] == -1) {
                    texA = vertexA;
                    texB = vertexB;
                    texC = vertexC;
                } else {
                    int index = faceAlphas2[i] & 0xFF;
                    texA = auxFaceVertexB[index];
                    texB = auxFaceVertexA[index];
                    texC = textureVertexC[index];
                }
                short texture = this.faceTextures[i];
                if (this.faceColorC[i] == -1) {
                    AudioEngine.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, faceColorA[i], faceColorA[i], faceColorA[i], faceDepthB[texA], faceDepthB[texB], faceDepthB[texC], faceDepthC[texA], faceDepthC[texB], faceDepthC[texC], faceSortOrder[texA], faceSortOrder[texB], faceSortOrder[texC], texture);
                    AudioEngine.drawTexturedTriangle(y0, y2, screenY2[3], x0, x2, screenX2[3], z0, z2, faceOrderFloat[3], faceColorA[i], faceColorA[i], faceColorA[i], faceDepthB[texA], faceDepthB[texB], faceDepthB[texC], faceDepthC[texA], faceDepthC[texB], faceDepthC[texC], faceSortOrder[texA], faceSortOrder[texB], faceSortOrder[texC], texture);
                } else {
                    AudioEngine.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, faceAlphas[0], faceAlphas[1], faceAlphas[2], faceDepthB[texA], faceDepthB[texB], faceDepthB[texC], faceDepthC[texA], faceDepthC[texB], faceDepthC[texC], faceSortOrder[texA], faceSortOrder[texB], faceSortOrder[texC], texture);
                    AudioEngine.drawTexturedTriangle(y0, y2, screenY2[3], x0, x2, screenX2[3], z0, z2, faceOrderFloat[3], faceAlphas[0], faceAlphas[2], faceAlphas[3], faceDepthB[texA], faceDepthB[texB], faceDepthB[texC], faceDepthC[texA], faceDepthC[texB], faceDepthC[texC], faceSortOrder[texA], faceSortOrder[texB], faceSortOrder[texC], texture);
                }
            }
        }

    }

	void submitTo(SceneLayer layer, int index) {
        CurveExtrapolator.renderFrame(this, layer, index);
    }

	@Override
	public int getBufferOffset() {
		return this.bufferOffset;
	}

    /**
     * Inputs are truncated to int. Y and Z are negated before the matrix and negated back after,
     * so the stored values keep the model's sign convention. w = 1 makes column 3 act as a
     * translation.
     */
    void transformVertex(int index, Camera camera) {
        float x = (int)this.vertexX[index];
        float y = -(int)this.vertexY[index];
        float z = -(int)this.vertexZ[index];
        float w = 1.0F;
        this.vertexX[index] = camera.m00 * x + camera.m01 * y + camera.m02 * z + camera.m03 * w;
        this.vertexY[index] = -(int)(camera.m10 * x + camera.m11 * y + camera.m12 * z + camera.m13 * w);
        this.vertexZ[index] = -(int)(camera.m20 * x + camera.m21 * y + camera.m22 * z + camera.m23 * w);
    }

    @Override
    public byte[] getFaceRenderPriorities() {
        return faceAlphas3;
    }

	/**
	 * When not replacing, the shared scratchBuffer is grown to faceCount + 100, which leaves
	 * headroom for slightly larger models before another reallocation. Both it and scratchModel
	 * are static, so every call works on the same objects.
	 */
	public StaticModel copy(boolean replaceOld) {
        if (!replaceOld && scratchBuffer.length < this.faceCount) {
            scratchBuffer = new byte[this.faceCount + 100];
        }

        return copyInto(replaceOld, scratchModel, scratchBuffer);
    }


    public void setRenderPriority(byte priority) {
        this.transparency = priority;
    }


    public StaticModel copyWithTransform(int[][] grid, int x, int z, int level, boolean flag, int bias) {
        return snapToTerrain(grid, x, z, level, flag, bias);
    }

    public void setPriority(byte priority) {
        this.transparency = priority;
    }

    public static void rotate90(StaticModel model) {
		if (model == null) {
			model.flipVertical();
			return;
		}

        // Rotates the vertices a quarter turn about the vertical axis
        for (int vertex = 0; vertex < model.vertexCount; vertex++) {
            // Maps (x, z) to (z, -x), so (10, y, 5) becomes (5, y, -10). x is truncated to int
            // before it is negated.
            int x = (int) model.vertexX[vertex];
            model.vertexX[vertex] = model.vertexZ[vertex];
            model.vertexZ[vertex] = -x;
        }

        SlotUtil.reset(model);
    }


    public void setFacePriority(byte priority) {
        this.transparency = priority;
    }


	/**
	 * Rotates every vertex by roll, then pitch, then yaw, adds the offsets and applies tilt. It
	 * then projects with the fixed divisor focal rather than each vertex's depth, so every vertex
	 * shares the scale zoom / focal. All four angles index sinTable and cosTable, so they must lie
	 * within those tables.
	 */
	public final void transformAndProject2(int pitch, int yaw, int roll, int tilt, int offsetX, int offsetY, int offsetZ, int focal) {

		// Bounds are recomputed unless boundsState is already 2.
		if (this.boundsState != 2)
			computeRadius(this);

		int centerX = AudioEngine.centerX();
		int centerY = AudioEngine.centerY();

		int sinPitch = StaticModel.sinTable[pitch];
		int cosPitch = StaticModel.cosTable[pitch];
		int sinYaw = StaticModel.sinTable[yaw];
		int cosYaw = StaticModel.cosTable[yaw];
		int sinRoll = StaticModel.sinTable[roll];
		int cosRoll = StaticModel.cosTable[roll];
		int sinTilt = StaticModel.sinTable[tilt];
		int cosTilt = StaticModel.cosTable[tilt];
		// This is the depth of the offset point after tilt. depthBias stores each vertex's depth
		// relative to it.
		int depthOffset = offsetY*sinTilt+offsetZ*cosTilt>>16;

        for (int v = 0; v < this.vertexCount; v++) {
            int x = (int)this.vertexX[v];
            int y = (int)this.vertexY[v];
            int z = (int)this.vertexZ[v];
            int tmp;
            // Table entries act as 16.16 fractions through the >> 16. With cos = 65536 and sin =
            // 0, the step leaves both coordinates unchanged. An angle of 0 skips its step, but
            // tilt is always applied.
            if (roll != 0) {
                tmp = y*sinRoll+x*cosRoll>>16;
                y = y*cosRoll-x*sinRoll>>16;
                x = tmp;
            }
            if (pitch != 0) {
                tmp = y*cosPitch-z*sinPitch>>16;
                z = y*sinPitch+z*cosPitch>>16;
                y = tmp;
            }
            if (yaw != 0) {
                tmp = z*sinYaw+x*cosYaw>>16;
                z = z*cosYaw-x*sinYaw>>16;
                x = tmp;
            }
            x += offsetX;
            y += offsetY;
            z += offsetZ;
            tmp = y*cosTilt-z*sinTilt>>16;
            z = y*sinTilt+z*cosTilt>>16;

            depthBias[v] = z-depthOffset;
            screenX[v] = centerX+x*AudioEngine.zoom()/focal;
            screenY[v] = centerY+tmp*AudioEngine.zoom()/focal;
            projectedScale[v] = focal;

            // Only textured models keep view-space x, y and depth here. The clipped-face paths
            // read these arrays for near-plane crossings and texture space.
            if (this.faceTextures != null) {
                this.faceDepthB[v] = x;
                this.faceDepthC[v] = tmp;
                this.faceSortOrder[v] = z;
            }
        }

		try {
		    this.cullAndRasterize(false, false, false, 0L);
		} catch (Exception e) {
        }
	}

	public void releaseCache() {
		this.overlay = null;
	}

}
