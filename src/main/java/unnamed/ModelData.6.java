package unnamed;
import java.util.Arrays;
import net.runelite.api.Model;

public class ModelData extends Renderable2 implements Model {
  static final int DEFAULT_PRIORITY = 5;
  static final int MAX_DEPTH = 6000;

  private static final boolean assertionsDisabled = !ModelData.class.desiredAssertionStatus();
  static ModelData cachedModel;
  static RenderState renderState;
  /**
   * These static arrays are shared scratch space for every model, so only one model can use them
   * at a time.
   */
  static boolean[] faceHidden;
  static int[] cosTable;
  static int[] sinTable;
  static boolean[] faceFlags;
  static int[] depthBuckets;
  static char[][] bucketFaces;
  static char[] bucketCounts2;
  static float[] faceLightness;
  static boolean[] faceAlphaFlag = new boolean[6500];
  public short[] faceColorsC;
  public int faceCount;
  int[] faceColorA;
  byte[] faceAlphas3;
  public byte[] faceAlphas4;
  short[] faceTextures;
  byte[] faceDepthBias;
  byte[] faceAlphas2;
  public int[] vertexNormalsX;
  public float[] vertexX;
  public float[] vertexY;
  public float[] vertexZ;
  int vertexCount = 0;
  int[] faceVertexA;
  int[] faceVertexB;
  int[] faceVertexC;
  int bottomY;
  int auxVertexCount;
  int boundingRadius2;
  int boundsState;
  int boundingRadius;
  public int sceneId;
  byte defaultAlpha;
  static int[] levelTable;
  public int flags;
  HslColor overlay;
  AnimationFrame animationFrame;
  int[][] faceGroups2;
  int[][] vertexGroups;
  static int[] paletteColors;
  static float[] floatScratch;
  static byte[] faceAlphaBuffer;
  static int animX;
  static int animY;
  static int animZ;
  static byte[] scratchBuffer;
  static float[] screenY;

  /**
   * Walks the linked list and returns the first entry whose id matches, or null if there is none.
   */
  AnimationFrame findLabel(int labelHash) {
    AnimationFrame current = this.animationFrame;
    while (current != null) {
      if ((current.id * 1384390485) == labelHash) return current;
      current = current.next;
    }
    return null;
  }

  public static String getLabelName(Definition def) {
    return def.name;
  }

  public void applyFrameWithSkin(
      AnimFrameSet animSet, int frameIndex, int[] skinningMatrix, boolean invert) {
    if (skinningMatrix == null) {
      applyAnimationFrame(animSet, frameIndex);
      return;
    } else {
      ShapeIndex ti = animSet.frames[frameIndex];
      AnimationSet types = ti.typeTable;
      int matIdx = 0;
      // The skin list must be sorted ascending and end with an entry at least as large as every
      // label index in the frame. The walk below only moves forward, so a missing upper entry runs
      // past the array.
      int skinnedBoneIdx = skinningMatrix[matIdx++];
      animX = 0;
      animY = 0;
      animZ = 0;
      resetTempState(-1);

      for (int i = 0; i < ti.count; i++) {
        int labelIdx = ti.indices[i];

        while (labelIdx > skinnedBoneIdx) {
          skinnedBoneIdx = skinningMatrix[matIdx++];
        }

        // With invert set, only labels found in the skin list are applied; otherwise only labels
        // absent from it are. Type 0 entries always run so that either pass gets its pivot.
        if (invert) {
          if ((labelIdx == skinnedBoneIdx) || (types.entryIds[labelIdx] == 0)) {
            drawPart(
                types.entryIds[labelIdx],
                types.entryData[labelIdx],
                ti.firstValues[i],
                ti.secondValues[i],
                ti.thirdValues[i]);
          }
        } else if ((labelIdx != skinnedBoneIdx) || (types.entryIds[labelIdx] == 0)) {
          drawPart(
              types.entryIds[labelIdx],
              types.entryData[labelIdx],
              ti.firstValues[i],
              ti.secondValues[i],
              ti.thirdValues[i]);
        }
      }

      return;
    }
  }

  public static void renderSorted(ModelData model, boolean usePriorities) {
    if (model == null) {
      model.sortFaces2(usePriorities);
      return;
    }

    char bucketIdx = 0;

    for (char i = 0; i < model.faceCount; i++) {
      if (!faceHidden[i]) {
        // Vertex depths are offset by boundingRadius so the bucket index cannot go negative.
        // Buckets range over 0..auxVertexCount-1.
        int avgDepth =
            (levelTable[model.faceVertexA[i]]
                    + levelTable[model.faceVertexB[i]]
                    + levelTable[model.faceVertexC[i]])
                / 3
                + model.boundingRadius;
        bucketFaces[avgDepth][bucketCounts2[avgDepth]++] = i;
      }
    }

    if ((model.faceAlphas3 == null) || (!usePriorities)) {
      // Buckets are drawn from the highest index down, so deeper faces are drawn before nearer
      // ones.
      for (int depth = model.auxVertexCount - 1; depth >= 0; depth--) {
        bucketIdx = bucketCounts2[depth];
        if (bucketIdx > 0) {
          char[] faceList = bucketFaces[depth];

          for (int i = 0; i < bucketIdx; i++) {
            model.drawFaceIndex(faceList[i]);
          }
        }
      }
    } else {
      model.drawFacesByPriority();
    }
  }

  public ModelData shadeToTerrain(
      int[][] heightMap, int posX, int posY, int posZ, boolean inPlace, int colorIndex) {
    computeBounds();

    int startX = posX - boundingRadius2;
    int endX = posX + boundingRadius2;
    int startZ = posZ - boundingRadius2;
    int endZ = posZ + boundingRadius2;
    // Heightmap tiles are 128 units wide. The +128 test keeps fullX+1 and fullZ+1 inside the map
    // for every vertex in the radius.
    if ((startX < 0) || ((endX + 128) >> 7 >= heightMap.length)) return this;
    if ((startZ < 0) || ((endZ + 128) >> 7 >= heightMap[0].length)) return this;

    int lowX = startX >> 7;
    int highX = (endX + 127) >> 7;
    int lowZ = startZ >> 7;
    int highZ = (endZ + 127) >> 7;
    // If all four corner heights equal posY the ground is flat under the model, so it is returned
    // unchanged.
    if (heightMap[lowX][lowZ] == posY
        && heightMap[highX][lowZ] == posY
        && heightMap[lowX][highZ] == posY
        && heightMap[highX][highZ] == posY) {
      return this;
    } else {
      ModelData model;
      // When inPlace is true a copy with its own vertexY is shaded and this model is left
      // untouched. When it is false this model's vertexY is overwritten.
      if (inPlace) {
        model = new ModelData(this);
        model.vertexY = new float[model.vertexCount];
      } else {
        model = this;
      }

      if (colorIndex == 0)
        for (int i = 0; i < model.vertexCount; i++) {
          int verX = (int) vertexX[i] + posX;
          int verZ = (int) vertexZ[i] + posZ;
          int remX = verX & 0x7F;
          int remZ = verZ & 0x7F;
          int fullX = verX >> 7;
          int fullZ = verZ >> 7;
          int l6 = heightMap[fullX][fullZ];
          // Bilinear blend of the four surrounding heights. For example, verX=200 gives tile 1 and
          // remX=72, so the weights are (128-72)/128 for tile 1 and 72/128 for tile 2.
          int weightLow1 = (l6 * (128 - remX) + heightMap[(fullX + 1)][fullZ] * remX) >> 7;
          int weightHigh2 = heightMap[fullX][(fullZ + 1)];
          int weightHigh1 = (weightHigh2 * (128 - remX) + heightMap[(fullX + 1)][(fullZ + 1)] * remX)
              >> 7;
          model.vertexY[i] = ((int) vertexY[i] + ((weightLow1 * (128 - remZ) + weightHigh1 * remZ)
                  >> 7)
              - posY);
        }
      else {
        // Only vertices below the given height fraction follow the terrain, fading out towards it
        for (int i = 0; i < model.vertexCount; i++) {
          int scaledHeight = (-(int) vertexY[i] << 16) / (modelHeight * -1256242689);
          // Only vertices whose scaledHeight is below colorIndex move, by the terrain offset times
          // (colorIndex-scaledHeight)/colorIndex. With colorIndex 100 and scaledHeight 25, a
          // vertex moves 75% of the offset.
          if (scaledHeight < colorIndex) {
            int l10 = (int) vertexX[i] + posX;
            int l12 = (int) vertexZ[i] + posZ;
            int i16 = l10 & 0x7F;
            int i18 = l12 & 0x7F;
            int j19 = l10 >> 7;
            int k19 = l12 >> 7;
            int j5 = heightMap[j19][k19];
            int weightLow2 = (j5 * (128 - i16) + heightMap[(j19 + 1)][k19] * i16) >> 7;
            int l14 = heightMap[j19][(k19 + 1)];
            int weightHigh3 =
                (l14 * (128 - i16) + heightMap[(j19 + 1)][(k19 + 1)] * i16) >> 7;
            int worldY3 = ((weightLow2 * (128 - i18) + weightHigh3 * i18) >> 7) - posY;
            model.vertexY[i] = ((int) vertexY[i] + worldY3 * (colorIndex - scaledHeight) / colorIndex);
          } else {
            model.vertexY[i] = vertexY[i];
          }
        }
      }

      SlotUtil.reset(model);
      return model;
    }
  }

  public void transformVertices(int type, int[] codes, int x, int y, int z) {
    drawPart(type, codes, x, y, z);
  }

  /**
   * boundsState caches which bounds are current: 1 for this method, 2 for the radius-only methods.
   * reset() sets it to 0 to force a recompute after vertices change.
   */
  public void computeBounds2() {
    if (boundsState == 1) return;
    boundsState = 1;
    modelHeight = 0;
    bottomY = 0;
    boundingRadius2 = 0;

    for (int i = 0; i < vertexCount; i++) {
      int verX = (int) vertexX[i];
      int y = (int) vertexY[i];
      int z = (int) vertexZ[i];
      if (-y > -1256242689 * modelHeight) {
        modelHeight = -y * 903659007;
      }
      if (y > bottomY) {
        bottomY = y;
      }
      // boundingRadius2 first holds the largest squared XZ distance and is replaced by its root
      // below.
      int radSq = verX * verX + z * z;
      if (radSq > boundingRadius2) {
        boundingRadius2 = radSq;
      }
    }

    // Adding 0.99 before truncating rounds the root up, so sqrt(50)=7.07 becomes 8 and the radius
    // never undercuts a vertex.
    boundingRadius2 = (int) (Math.sqrt(boundingRadius2) + 0.99D);
    boundingRadius =
        (int) (Math.sqrt(boundingRadius2 * boundingRadius2 + modelHeight * -1256242689 * (modelHeight * -1256242689))
            + 0.99D);
    // auxVertexCount is the depth span from the top-corner radius to the bottom-corner distance,
    // which is the bucket count renderSorted walks.
    auxVertexCount = boundingRadius
        + (int) (Math.sqrt(boundingRadius2 * boundingRadius2 + bottomY * bottomY) + 0.99D);
  }

  /**
   * Spherical radius over all three axes. auxVertexCount becomes the diameter, so the depth range
   * is symmetric around the centre.
   */
  void computeRadius2() {
    if (boundsState == 2) return;
    boundsState = 2;
    boundingRadius2 = 0;

    for (int i = 0; i < vertexCount; i++) {
      int verX = (int) vertexX[i];
      int y = (int) vertexY[i];
      int z = (int) vertexZ[i];
      int radSq = verX * verX + z * z + y * y;
      if (radSq > boundingRadius2) {
        boundingRadius2 = radSq;
      }
    }

    boundingRadius2 = (int) (Math.sqrt(boundingRadius2) + 0.99D);
    boundingRadius = boundingRadius2;
    auxVertexCount = boundingRadius2 + boundingRadius2;
  }

  public static void applyFrame(ModelData model, AnimFrameSet animSet, int frame) {
    if (model.vertexGroups == null) return;
    if (frame == -1) return;
    ShapeIndex ti = animSet.frames[frame];
    AnimationSet types = ti.typeTable;
    animX = 0;
    animY = 0;
    animZ = 0;

    for (int i = 0; i < ti.count; i++) {
      int labelIdx = ti.indices[i];
      model.drawPart(
          types.entryIds[labelIdx],
          types.entryData[labelIdx],
          ti.firstValues[i],
          ti.secondValues[i],
          ti.thirdValues[i]);
    }

    SlotUtil.reset(model);
  }

  // Transform types: 0 sets the origin, 1 translates, 2 rotates, 3 scales, 5 shifts face alpha
  void applyTransform(int labelIdx, int[] vertexLabels, int x, int z, int scaleY) {
    int labelLen = vertexLabels.length;
    int scale;
    int j1;
    int j2;
    int k2;
    int l2;
    if (labelIdx == 0) {
      scale = 0;
      animX = 0;
      animY = 0;
      animZ = 0;

      for (j1 = 0; j1 < labelLen; j1++) {
        j2 = vertexLabels[j1];
        if (j2 < this.vertexGroups.length) {
          int[] verts = this.vertexGroups[j2];

          for (l2 = 0; l2 < verts.length; l2++) {
            k2 = verts[l2];
            animX += (int) this.vertexX[k2];
            animY += (int) this.vertexY[k2];
            animZ += (int) this.vertexZ[k2];
            scale++;
          }
        }
      }

      if (scale > 0) {
        // The pivot is the integer mean of the listed vertices plus the offset; the z argument
        // goes to Y and scaleY goes to Z. If no vertices are listed, the offset alone becomes the
        // pivot.
        animX = animX / scale + x;
        animY = animY / scale + z;
        animZ = animZ / scale + scaleY;
      } else {
        animX = x;
        animY = z;
        animZ = scaleY;
      }

    } else if (labelIdx == 1) {
      for (scale = 0; scale < labelLen; scale++) {
        j1 = vertexLabels[scale];
        if (j1 < this.vertexGroups.length) {
          int[] verts = this.vertexGroups[j1];

          for (j2 = 0; j2 < verts.length; j2++) {
            k2 = verts[j2];
            this.vertexX[k2] = (int) this.vertexX[k2] + x;
            this.vertexY[k2] = (int) this.vertexY[k2] + z;
            this.vertexZ[k2] = (int) this.vertexZ[k2] + scaleY;
          }
        }
      }

    } else {
      int i3;
      int i4;
      if (labelIdx == 2) {
        for (scale = 0; scale < labelLen; scale++) {
          j1 = vertexLabels[scale];
          if (j1 < this.vertexGroups.length) {
            int[] verts = this.vertexGroups[j1];

            for (j2 = 0; j2 < verts.length; j2++) {
              k2 = verts[j2];
              this.vertexX[k2] = (int) this.vertexX[k2] - animX;
              this.vertexY[k2] = (int) this.vertexY[k2] - animY;
              this.vertexZ[k2] = (int) this.vertexZ[k2] - animZ;
              // Each angle is its low byte times 8, so 64 gives table index 512. The tables need
              // more than 2040 entries. Products are 16.16 fixed point, hence the >>16.
              i3 = (x & 0xFF) * 8;
              i4 = (z & 0xFF) * 8;
              l2 = (scaleY & 0xFF) * 8;
              // Rotation order is about Z first (scaleY), then X (x), then Y (z); changing the
              // order changes the result.
              if (l2 != 0) {
                int sin = sinTable[l2];
                int cos = cosTable[l2];
                int i5 = ((int) this.vertexY[k2] * sin + (int) this.vertexX[k2] * cos) >> 16;
                this.vertexY[k2] = ((int) this.vertexY[k2] * cos - (int) this.vertexX[k2] * sin) >> 16;
                this.vertexX[k2] = i5;
              }

              if (i3 != 0) {
                int sin = sinTable[i3];
                int cos = cosTable[i3];
                int l5 = ((int) this.vertexY[k2] * cos - (int) this.vertexZ[k2] * sin) >> 16;
                this.vertexZ[k2] =
                    ((int) this.vertexY[k2] * sin + (int) this.vertexZ[k2] * cos) >> 16;
                this.vertexY[k2] = l5;
              }

              if (i4 != 0) {
                int sin = sinTable[i4];
                int cos = cosTable[i4];
                int i6 = ((int) this.vertexZ[k2] * sin + (int) this.vertexX[k2] * cos) >> 16;
                this.vertexZ[k2] = ((int) this.vertexZ[k2] * cos - (int) this.vertexX[k2] * sin) >> 16;
                this.vertexX[k2] = i6;
              }

              this.vertexX[k2] = (int) this.vertexX[k2] + animX;
              this.vertexY[k2] = (int) this.vertexY[k2] + animY;
              this.vertexZ[k2] = (int) this.vertexZ[k2] + animZ;
            }
          }
        }
      } else if (labelIdx == 3) {
        for (scale = 0; scale < labelLen; scale++) {
          j1 = vertexLabels[scale];
          if (j1 < this.vertexGroups.length) {
            int[] verts = this.vertexGroups[j1];

            for (j2 = 0; j2 < verts.length; j2++) {
              k2 = verts[j2];
              this.vertexX[k2] = (int) this.vertexX[k2] - animX;
              this.vertexY[k2] = (int) this.vertexY[k2] - animY;
              this.vertexZ[k2] = (int) this.vertexZ[k2] - animZ;
              // A factor of 128 leaves the axis unchanged, so 64 halves it and 256 doubles it,
              // measured from the pivot.
              this.vertexX[k2] = (int) this.vertexX[k2] * x / 128;
              this.vertexY[k2] = (int) this.vertexY[k2] * z / 128;
              this.vertexZ[k2] = (int) this.vertexZ[k2] * scaleY / 128;
              this.vertexX[k2] = (int) this.vertexX[k2] + animX;
              this.vertexY[k2] = (int) this.vertexY[k2] + animY;
              this.vertexZ[k2] = (int) this.vertexZ[k2] + animZ;
            }
          }
        }
      } else if (labelIdx == 5
          && this.faceGroups2 != null
          && this.faceAlphas4 != null) {
        for (scale = 0; scale < labelLen; scale++) {
          j1 = vertexLabels[scale];
          if (j1 < this.faceGroups2.length) {
            int[] faces = this.faceGroups2[j1];

            for (j2 = 0; j2 < faces.length; j2++) {
              k2 = faces[j2];
              // Adds x*8 to the face alpha, clamped to 0..255. For example, alpha 250 with x=2
              // gives 255, not a wrapped byte.
              i3 = (this.faceAlphas4[k2] & 0xFF) + x * 8;
              if (i3 < 0) {
                i3 = 0;
              } else if (i3 > 255) {
                i3 = 255;
              }

              this.faceAlphas4[k2] = (byte) i3;
            }
          }
        }
      }
    }
  }

  public void reset() {
    this.boundsState = 0;
    this.animationFrame = null;
  }

  /**
   * Gives this model every optional per-face array that the other model has, so per-face data can
   * be copied across. Fill values: defaultAlpha for faceAlphas3, -1 for faceTextures and
   * faceAlphas2, and 0 otherwise. Lengths follow the faceVertexA array, not faceCount.
   */
  void ensureFaceArrays(ModelData other) {
    int len = this.faceVertexA.length;
    if ((this.faceAlphas3 == null)
        && ((other.faceAlphas3 != null) || (this.defaultAlpha != other.defaultAlpha))) {
      this.faceAlphas3 = new byte[len];
      Arrays.fill(this.faceAlphas3, this.defaultAlpha);
    }

    if ((this.faceAlphas4 == null) && (other.faceAlphas4 != null)) {
      this.faceAlphas4 = new byte[len];
      Arrays.fill(this.faceAlphas4, (byte) 0);
    }

    if ((this.faceTextures == null) && (other.faceTextures != null)) {
      this.faceTextures = new short[len];
      Arrays.fill(this.faceTextures, (short) -1);
    }

    if ((this.faceAlphas2 == null) && (other.faceAlphas2 != null)) {
      this.faceAlphas2 = new byte[len];
      Arrays.fill(this.faceAlphas2, (byte) -1);
    }

    if ((this.faceDepthBias == null) && (other.faceDepthBias != null)) {
      this.faceDepthBias = new byte[len];
      Arrays.fill(this.faceDepthBias, (byte) 0);
    }
  }

  void computeRadiusAlt() {
    if (boundsState == 2) return;
    boundsState = 2;
    boundingRadius2 = 0;

    for (int i = 0; i < vertexCount; i++) {
      int verX = (int) vertexX[i];
      int y = (int) vertexY[i];
      int z = (int) vertexZ[i];
      int radSq = verX * verX + z * z + y * y;
      if (radSq > boundingRadius2) {
        boundingRadius2 = radSq;
      }
    }

    boundingRadius2 = (int) (Math.sqrt(boundingRadius2) + 0.99D);
    boundingRadius = boundingRadius2;
    auxVertexCount = boundingRadius2 + boundingRadius2;
  }

  public void animate2(ByteStream buf, int frame) {
    SceneLayer frameset = buf.set.getAuxDataFor((byte) 16);
    if (frameset != null) {
      frameset.send(buf, frame, -1468766705);
      int k = buf.readFlags(2107780364);
      animateWith(frameset, k);
    }

    if (ByteStream.isAnimating(buf, -397143478)) {
      applyFaceAlphaAnim(buf, frame);
    }

    SlotUtil.reset(this);
  }

  @Override
  public int[] getVertexNormalsX() {
    return this.vertexNormalsX;
  }

  AnimationFrame findLabelEntry(int labelHash) {
    AnimationFrame current = this.animationFrame;
    while (current != null) {
      if ((current.id * 1384390485) == labelHash) return current;
      current = current.next;
    }
    return null;
  }

  /**
   * Only type 5 entries with a first channel take part. The channel value is scaled by 255 and
   * added to the face alpha, clamped to 0..255, so a value of 1.0 drives alpha to full.
   */
  void addFaceTint(ByteStream buf, int frame) {
    AnimationSet types = buf.set;

    for (int j1 = 0;
        j1 < types.entryCount * 1690200285;
        j1++) {
      if ((types.entryIds[j1] == 5) && (buf.buffers != null) && (buf.buffers[j1] != null)) {
        CurveTrack[] channels = buf.buffers[j1];
        if ((channels[0] != null) && (this.faceGroups2 != null) && (this.faceAlphas4 != null)) {
          CurveTrack channel = channels[0];
          int[] labels = types.entryData[j1];

          for (int k2 : labels) {
            if (k2 < this.faceGroups2.length) {
              int[] faces = this.faceGroups2[k2];

              for (int face : faces) {
                int alpha = (int) ((this.faceAlphas4[face] & 0xFF) + channel.valueAt(frame, -792518208) * 255.0F);
                if (alpha < 0) {
                  alpha = 0;
                } else if (alpha > 255) {
                  alpha = 255;
                }

                this.faceAlphas4[face] = (byte) alpha;
              }
            }
          }
        }
      }
    }
  }

  void blendFaceTint(ByteStream buf, int frame) {
    AnimationSet types = buf.set;

    for (int j1 = 0;
        j1 < types.entryCount * 1690200285;
        j1++) {
      if ((types.entryIds[j1] == 5) && (buf.buffers != null) && (buf.buffers[j1] != null)) {
        CurveTrack[] channels = buf.buffers[j1];
        if ((channels[0] != null) && (this.faceGroups2 != null) && (this.faceAlphas4 != null)) {
          CurveTrack channel = channels[0];
          int[] labels = types.entryData[j1];

          for (int k2 : labels) {
            if (k2 >= this.faceGroups2.length) continue;
            int[] faces = this.faceGroups2[k2];

            for (int face : faces) {
              int alpha = (int) ((this.faceAlphas4[face] & 0xFF) + channel.valueAt(frame, -2135412554) * 255.0F);
              if (alpha < 0) {
                alpha = 0;
              } else if (alpha > 255) {
                alpha = 255;
              }

              this.faceAlphas4[face] = (byte) alpha;
            }
          }
        }
      }
    }
  }

  @Override
  public byte getOverrideHue() {
    // Returns 0 when no overlay is set.
    return this.overlay != null ? this.overlay.hue : 0;
  }

  void applyLabelEffect(SceneLayer frameset, int labelIdx) {
    CurveExtrapolator.render(this, frameset, labelIdx);
  }

  @Override
  public void calculateExtreme(int something) {
    computeBounds(something);
  }

  public static void resetTempState(int args) {
    // Runs only on the client thread because it overwrites the shared LayerSet.EMPTY instance.
    if (!assertionsDisabled && !GameHost.packetSender.isClientThread()) throw new AssertionError();

    LayerSet state = LayerSet.EMPTY;
    state.count = 0;
    state.offset = 0;
    state.flags = 0;
    state.scaleX = 0.0F;
    state.scaleZ = 0.0F;
    state.scaleY = 0.0F;
  }

  public void scaleVerticesY(float scale) {
    // A scale of 1 leaves every Y unchanged, so the loop is skipped.
    if (scale != 1.0F) {
      for (int i = 0; i < this.vertexCount; i++) {
        this.vertexY[i] *= scale;
      }
    }
  }

  @Override
  public int getBottomY() {
    return this.bottomY;
  }

  public void applyBlendedFrames(
      AnimFrameSet animSet, int frame1, AnimFrameSet anim2, int frame2, int[] skins) {
    if (frame1 == -1) return;
    if ((skins == null) || (frame2 == -1)) {
      applyAnimationFrame(animSet, frame1);
      return;
    }
    int l2;

    ShapeIndex ti1 = animSet.frames[frame1];
    ShapeIndex ti2 = anim2.frames[frame2];
    AnimationSet types = ti1.typeTable;

    animX = 0;
    animY = 0;
    animZ = 0;
    int pos = 0;

    // The first pass applies frame1 to the labels outside the skin list, and the second applies
    // frame2 to the labels inside it. Type 0 entries run in both passes so that each pass sets its
    // own pivot.
    int label = skins[pos++];
    int ti1Idx;
    for ( ti1Idx = 0; ti1Idx < ti1.count; ti1Idx++) {
      l2 = ti1.indices[ti1Idx];
      for (; l2 > label; label = skins[pos++]) {}

      if ((l2 != label) || (types.entryIds[l2] == 0)) {
        drawPart(
            types.entryIds[l2],
            types.entryData[l2],
            ti1.firstValues[ti1Idx],
            ti1.secondValues[ti1Idx],
            ti1.thirdValues[ti1Idx]);
      }
    }

    // Clear the pivot so the second frame cannot rotate or scale around a pivot left over from the
    // first.
    animX = 0;
    animY = 0;
    animZ = 0;
    pos = 0;
    label = skins[pos++];

    for (ti1Idx = 0; ti1Idx < ti2.count; ti1Idx++) {
      l2 = ti2.indices[ti1Idx];
      for (; l2 > label; label = skins[pos++]) {}

      if ((l2 == label) || (types.entryIds[l2] == 0)) {
        drawPart(
            types.entryIds[l2],
            types.entryData[l2],
            ti2.firstValues[ti1Idx],
            ti2.secondValues[ti1Idx],
            ti2.thirdValues[ti1Idx]);
      }
    }

    SlotUtil.reset(this);
  }

  public void recycle() {
    computeRadius(this);
  }

  public void applyBlendedFramesCopy(
      AnimFrameSet animSet, int frame1, AnimFrameSet anim2, int frame2, int[] skins) {
    if (frame1 == -1) return;
    if ((skins == null) || (frame2 == -1)) {
      applyAnimationFrame(animSet, frame1);
      return;
    }
    int l2;

    ShapeIndex ti1 = animSet.frames[frame1];
    ShapeIndex ti2 = anim2.frames[frame2];
    AnimationSet types = ti1.typeTable;

    animX = 0;
    animY = 0;
    animZ = 0;
    int pos = 0;

    // The skin list must be sorted ascending and end with an entry at least as large as every
    // label index in either frame.
    int label = skins[pos++];
    int ti1Idx;
    for ( ti1Idx = 0; ti1Idx < ti1.count; ti1Idx++) {
      l2 = ti1.indices[ti1Idx];
      for (; l2 > label; label = skins[pos++]) {}

      if ((l2 != label) || (types.entryIds[l2] == 0)) {
        drawPart(
            types.entryIds[l2],
            types.entryData[l2],
            ti1.firstValues[ti1Idx],
            ti1.secondValues[ti1Idx],
            ti1.thirdValues[ti1Idx]);
      }
    }

    animX = 0;
    animY = 0;
    animZ = 0;
    pos = 0;
    label = skins[pos++];

    for (ti1Idx = 0; ti1Idx < ti2.count; ti1Idx++) {
      l2 = ti2.indices[ti1Idx];
      for (; l2 > label; label = skins[pos++]) {}

      if ((l2 == label) || (types.entryIds[l2] == 0)) {
        drawPart(
            types.entryIds[l2],
            types.entryData[l2],
            ti2.firstValues[ti1Idx],
            ti2.secondValues[ti1Idx],
            ti2.thirdValues[ti1Idx]);
      }
    }

    SlotUtil.reset(this);
  }

  @Override
  public float[] getVerticesY() {
    return this.vertexY;
  }

  @Override
  public void setSceneId(int id) {
    this.sceneId = id;
  }
}
