package unnamed;
import net.runelite.api.Model;

public class ModelData extends Renderable2 implements Model {

    static final int SORT_BUCKET_SIZE = 50;

    static final int SORT_PRIORITY_LEVELS = 5;

    static final int MAX_DEPTH = 6000;

    public float[] vertexX;

    public float[] vertexY;

    public float[] vertexZ;

    int vertexCount = 0;

    public int faceCount;

    int[] faceVertexA;

    int[] faceVertexB;

    int[] faceVertexC;

    int[] faceColorA;

    int[] faceColorB;

    int[] faceColorC;

    byte[] faceAlphas3;

    byte[] faceAlphas2;

    short[] faceTextures;

    byte[] faceDepthBias;

    byte defaultAlpha;

    int auxFaceCount;

    int[] textureVertexA;

    int[] textureVertexB;

    int[] textureVertexC;

    int[][] vertexBoneIds;

    int[][] vertexBoneWeights;

    int[][] vertexGroups;

    public boolean hasLegacyBounds;

    int[][] faceGroups2;

    public byte[] faceAlphas4;

    HslColor overlay;

    short overlayAmount;

    AnimationFrame animationFrame;

    byte transparency;

    public int uvBufferOffset;

    RenderMode renderMode;

    int boundsState;

    static int[] faceSortOrder;

    static boolean[] faceClipped;

    /**
     * This is indexed by face number, so a drawn face index must stay below 6500.
     */
    static boolean[] faceAlphaFlag = new boolean[6500];

    static float[] screenX;

    static float[] screenY;

    static float[] screenDepth;

    static int[] screenX2;

    static int[] screenY2;

    static int[] sinTable;

    static int[] cosTable;

    static int[] faceDepthA;

    static int[] faceDepthB;

    static int[] depthBias;

    static Matrix4 tempMatrixA;

    static Matrix4 tempMatrixB;

    static int animX;

    static int animY;

    static int animZ;

    ModelData() {
        faceCount = 0;
        defaultAlpha = 0;
        auxFaceCount = 0;
        hasLegacyBounds = false;
        overlay = null;
        renderMode = RenderMode.DEFAULT;
        transparency = 0;
    }

    /**
     * Vertex positions are copied into target, reusing its arrays when they are long enough. Face
     * and skinning arrays are shared by reference, so editing them in one model changes the other.
     * When reused arrays are longer than vertexCount, their tail keeps old values.
     */
    public static ModelData copyData(ModelData source, boolean shareAlphas, ModelData target, byte[] faceAlphas) {
        target.vertexCount = source.vertexCount;
        target.faceCount = source.faceCount;
        target.auxFaceCount = source.auxFaceCount;
        // Only vertexX is checked, so vertexY and vertexZ must always have been allocated at the
        // same length.
        if (target.vertexX == null || target.vertexX.length < source.vertexCount) {
            target.vertexX = new float[source.vertexCount];
            target.vertexY = new float[source.vertexCount];
            target.vertexZ = new float[source.vertexCount];
        }
        for (int v = 0; v < source.vertexCount; v++) {
            target.vertexX[v] = source.vertexX[v];
            target.vertexY[v] = source.vertexY[v];
            target.vertexZ[v] = source.vertexZ[v];
        }
        // Shared alphas mean alpha edits on target, such as applyTransform mode 5, also change
        // source. Otherwise faceAlphas must hold at least faceCount entries.
        if (shareAlphas) {
            target.faceAlphas4 = source.faceAlphas4;
        } else {
            target.faceAlphas4 = faceAlphas;
            // With no source alphas, every face gets alpha 0.
            if (source.faceAlphas4 == null) {
                for (int face = 0; face < source.faceCount; face++) {
                    target.faceAlphas4[face] = 0;
                }
            } else {
                for (int face = 0; face < source.faceCount; face++) {
                    target.faceAlphas4[face] = source.faceAlphas4[face];
                }
            }
        }
        target.faceVertexA = source.faceVertexA;
        target.faceVertexB = source.faceVertexB;
        target.faceVertexC = source.faceVertexC;
        target.faceColorA = source.faceColorA;
        target.faceColorB = source.faceColorB;
        target.faceColorC = source.faceColorC;
        target.faceAlphas3 = source.faceAlphas3;
        target.faceAlphas2 = source.faceAlphas2;
        target.faceTextures = source.faceTextures;
        target.faceDepthBias = source.faceDepthBias;
        target.defaultAlpha = source.defaultAlpha;
        target.textureVertexA = source.textureVertexA;
        target.textureVertexB = source.textureVertexB;
        target.textureVertexC = source.textureVertexC;
        target.vertexGroups = source.vertexGroups;
        target.faceGroups2 = source.faceGroups2;
        target.vertexBoneIds = source.vertexBoneIds;
        target.vertexBoneWeights = source.vertexBoneWeights;
        target.hasLegacyBounds = source.hasLegacyBounds;
        target.overlay = source.overlay;
        target.overlayAmount = source.overlayAmount;
        target.transparency = source.transparency;
        ModelHooks.verticesChanged(target);
        return target;
    }

    public static void applySkeletonTo(ModelData model, Skeleton skeleton, int frame) {
        if (model == null) {
            model.applySkeleton(skeleton, frame);
        }
        SkeletonAnimator.apply(model, skeleton, frame);
    }

    @Override
    public float[] getVerticesX() {
        return vertexX;
    }

    public static void scale(ModelData model, int scaleX, int scaleY, int scaleZ) {
        if (model == null) {
            model.resize(scaleX, scaleX, scaleX);
        }
        for (int v = 0; v < model.vertexCount; v++) {
            // 128 is the unit scale. For example, a scale of 256 turns x = 10 into 20. The
            // fractional part is dropped before multiplying.
            model.vertexX[v] = (int) model.vertexX[v] * scaleX / 128;
            model.vertexY[v] = (int) model.vertexY[v] * scaleY / 128;
            model.vertexZ[v] = (int) model.vertexZ[v] * scaleZ / 128;
        }
        ModelHooks.verticesChanged(model);
    }

    /**
     * A null colour clears the overlay. Otherwise the colour is copied into this model's own
     * instance, so later changes to the caller's object have no effect here.
     */
    public void setOverlay(HslColor color, short overlayAmount) {
        if (color == null) {
            OverlayHelper.clearOverlay(this);
            return;
        }
        if (overlay == null) {
            overlay = new HslColor();
        }
        HslColor.copy(overlay, color);
        this.overlayAmount = overlayAmount;
    }

    /**
     * Moves the vertices by the specified coordinates.
     */
    public void shiftVertices(int x, int y, int z) {
        int i;
        for (i = 0; i < vertexCount; i++) {
            this.vertexX[i] = (int) this.vertexX[i] + x;
            this.vertexY[i] = (int) this.vertexY[i] + y;
            this.vertexZ[i] = (int) this.vertexZ[i] + z;
        }

        ModelHooks.verticesChanged(this);
    }

    /**
     * Maps (x, z) to (z, -x) while keeping float precision. For example, (3, 5) becomes (5, -3).
     * rotateY90 does the same turn but truncates x.
     */
    public void rotateY90Precise() {
        for (int i = 0; i < vertexCount; i++) {
            float x = vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        onVerticesMoved();
    }

    public void offsetY(int dy) {
        if (dy != 0) {
            for (int i = 0; i < vertexCount; i++) {
                vertexY[i] = (int) vertexY[i] + dy;
            }
        }
    }

    public void rotateY90() {
        for (int i = 0; i < vertexCount; i++) {
            // x is truncated to int before it is negated, while z moves across unchanged.
            int x = (int) vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        ModelHooks.verticesChanged(this);
    }

    @Override
    public void setUvBufferOffset(int uvBufferOffset) {
        this.uvBufferOffset = uvBufferOffset;
    }

    /**
     * Bounds are cached per axis in the animationFrame list, and an existing entry is reused as
     * is. resetBounds is the only way shown here to force recomputation after the vertices move.
     */
    void computeBounds(int axis) {
        if (findBoundingBox(axis) != null) {
            return;
        }

        // The limits start at 0, so the box always contains the model origin.
        int minX = 0;
        int minY = 0;
        int minZ = 0;
        int maxX = 0;
        int maxY = 0;
        int maxZ = 0;

        int cos = cosTable[axis];
        int sin = sinTable[axis];

        for (int v = 0; v < vertexCount; ++v) {
            int x = RotationX.compute((int) vertexX[v], (int) vertexZ[v], cos, sin, -1_418_703_602);
            int y = (int) vertexY[v];
            int z = RotationZ.compute((int) vertexX[v], (int) vertexZ[v], cos, sin, 1_397_515_973);

            if (x < minX) {
                minX = x;
            }
            if (x > maxX) {
                maxX = x;
            }

            if (y < minY) {
                minY = y;
            }
            if (y > maxY) {
                maxY = y;
            }

            if (z < minZ) {
                minZ = z;
            }
            if (z > maxZ) {
                maxZ = z;
            }
        }

        // Centre and half-extents, rounded up. For example, x from -10 to 30 gives centre 10 and
        // half-extent (30 + 10 + 1) / 2 = 20.
        AnimationFrame frame = new AnimationFrame(axis, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);

        int minSize = 32;
        if (frame.radiusX * 1_301_855_055 < 32) {
            frame.radiusX = 854_554_080;
        }

        if (frame.radiusY * 2_105_673_973 < 32) {
            frame.radiusY = -1_282_643_040;
        }

        if (hasLegacyBounds) {
            int unused = 8;

            frame.radiusX -= 860_103_304;
            frame.radiusY += 753_081_064;
        }

        // The new frame is pushed onto the head of the list.
        frame.next = animationFrame;
        animationFrame = frame;
    }

    public void rotateClockwise() {
        for (int i = 0; i < vertexCount; i++) {
            int x = (int) vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        ModelHooks.verticesChanged(this);
    }

    /**
     * Each skinned vertex gets the sum of its bones' transforms, each weighted by weight / 255, so
     * 255 means full weight. vertexBoneWeights must parallel vertexBoneIds. Unknown bones are
     * skipped, and vertices with no bones are left as they are.
     */
    public void applySkinning(LayerSet layer, Skeleton skeleton, int frame) {
        if (vertexBoneIds != null) {
            for (int v = 0; v < vertexCount; v++) {
                int[] bones = vertexBoneIds[v];
                if (bones != null && bones.length != 0) {
                    int[] weights = vertexBoneWeights[v];
                    // The reset is needed per vertex, or one vertex's sum would carry into the
                    // next.
                    layer.skinMatrix.reset();
                    // Sum the bone transforms, each scaled by its weight
                    for (int b = 0; b < bones.length; b++) {
                        Bone bone = skeleton.getBone(bones[b]);
                        if (bone != null) {
                            float weight = weights[b] / 255.0F;
                            layer.weightScale.set(weight, weight, weight);
                            layer.boneMatrix.copyFrom(bone.getTransform(layer, frame));
                            layer.boneMatrix.scale(layer.weightScale);
                            layer.skinMatrix.add(layer.boneMatrix);
                        }
                    }
                    setVertexSkin(v, layer.skinMatrix);
                }
            }
        }
    }

    public ModelData copyWith(boolean shareAlphas, ModelData target, byte[] faceAlphas) {
        return copyToTarget(shareAlphas, target, faceAlphas);
    }

    /**
     * Maps (x, z) to (-x, -z) and truncates both to int.
     */
    public void rotateY180() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -(int) vertexX[i];
            vertexZ[i] = -(int) vertexZ[i];
        }
        ModelHooks.verticesChanged(this);
    }

    public void rotateHalfTurn() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -(int) vertexX[i];
            vertexZ[i] = -(int) vertexZ[i];
        }
        ModelHooks.verticesChanged(this);
    }

    public void flipHorizontal() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -(int) vertexX[i];
            vertexZ[i] = -(int) vertexZ[i];
        }
        ModelHooks.verticesChanged(this);
    }

    /**
     * Maps (x, z) to (-z, x). For example, (3, 5) becomes (-5, 3).
     */
    public void rotateY270() {
        for (int i = 0; i < vertexCount; i++) {
            int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        ModelHooks.verticesChanged(this);
    }

    public ModelData getCopy(boolean shareAlphas) {
        return copyShared(shareAlphas);
    }

    public void rotateCounterClockwise() {
        for (int i = 0; i < vertexCount; i++) {
            int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        ModelHooks.verticesChanged(this);
    }

    public void rotateThreeQuarters() {
        for (int i = 0; i < vertexCount; i++) {
            int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        ModelHooks.verticesChanged(this);
    }

    /**
     * The table values are fixed point scaled by 65536, hence the shift by 16. The new y is held
     * in a local because the z update needs the old y. angle must lie within the table range.
     */
    public void rotateX(int angle) {
        int sin = sinTable[angle];
        int cos = cosTable[angle];
        for (int v = 0; v < vertexCount; v++) {
            int y = (int) vertexY[v] * cos - (int) vertexZ[v] * sin >> 16;
            vertexZ[v] = (int) vertexY[v] * sin + (int) vertexZ[v] * cos >> 16;
            vertexY[v] = y;
        }
        ModelHooks.verticesChanged(this);
    }

    /**
     * Drops every cached bounds frame, so computeBounds recomputes them from the current vertices.
     */
    public void resetBounds() {
        boundsState = 0;
        animationFrame = null;
    }

    @Override
    public void drawFrustum(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int roll, int zoom) {
        renderFrustum(cameraX, cameraY, cameraZ, pitch, yaw, roll, zoom);
    }

    public static void clearBounds(ModelData model) {
        if (model == null) {
            model.getVertexNormalsZ();
        }
        model.boundsState = 0;
        model.animationFrame = null;
    }

    public void pitch(int angle) {
        int sin = sinTable[angle];
        int cos = cosTable[angle];
        for (int v = 0; v < vertexCount; v++) {
            int y = (int) vertexY[v] * cos - (int) vertexZ[v] * sin >> 16;
            vertexZ[v] = (int) vertexY[v] * sin + (int) vertexZ[v] * cos >> 16;
            vertexY[v] = y;
        }
        ModelHooks.verticesChanged(this);
    }

    /**
     * Draws one face for the current render pass. It reads the shared static screenX, screenY,
     * screenDepth, faceClipped and faceAlphaFlag arrays, so these must hold this model's
     * projection when it is called. A transparency of -1 hides the whole model.
     */
    final void drawFace(int face) {
        if (transparency == -1) {
            return;
        }
        if (faceAlphas4 == null) {
            Rasterizer.state.alpha = 0;
        } else {
            // A stored alpha of -1 is drawn as 253 rather than 255. Other values are read
            // unsigned, so a byte of -128 gives 128.
            Rasterizer.state.alpha = (faceAlphas4[face] == -1 ? 253 : (int) faceAlphas4[face]) & 0xff;
        }
        if (transparency != 0) {
            Rasterizer.state.alpha = AlphaBlend.adjust(this, Rasterizer.state.alpha);
        }
        // Opaque faces are drawn in pass 0, translucent ones in pass 1
        if (Rasterizer.state.renderPass == 1 && Rasterizer.state.alpha == 0 && transparency == 0) {
            return;
        }
        if (Rasterizer.state.renderPass == 0 && Rasterizer.state.alpha != 0) {
            return;
        }
        if (faceClipped[face]) {
            drawClippedFace(face);
            return;
        }
        int a = faceVertexA[face];
        int b = faceVertexB[face];
        int c = faceVertexC[face];
        Rasterizer.state.alphaFlag = faceAlphaFlag[face];
        // The per-face bias is doubled and subtracted from each corner's depth. For example, a
        // bias of 3 pulls every corner 6 units nearer.
        int bias = faceDepthBias == null ? 0 : faceDepthBias[face] * 2;
        float depthA = DepthMath.toDepth(screenDepth[a] - bias, 2098849775);
        float depthB = DepthMath.toDepth(screenDepth[b] - bias, 2113670730);
        float depthC = DepthMath.toDepth(screenDepth[c] - bias, 2103903816);
        rasterizeFace(face, screenX[a], screenX[b], screenX[c], screenY[a], screenY[b], screenY[c], depthA, depthB, depthC, faceColorA[face], faceColorB[face], faceColorC[face]);
    }

    public void rotate(Quaternion rotation) {
        Vector3 vector = VectorPool.obtain(16777216);
        for (int v = 0; v < vertexCount; v++) {
            vector.set((int) vertexX[v], (int) vertexY[v], (int) vertexZ[v], 1706466493);
            vector.rotate(rotation, 893551407);
            vertexX[v] = vector.x;
            vertexY[v] = vector.y;
            vertexZ[v] = vector.z;
        }
        Vector3.release(vector, 1758606309);
        ModelHooks.verticesChanged(this);
    }

    @Override
    public ModelData translate(int x, int y, int z) {
        moveBy(x, y, z);
        return this;
    }

    public void setTransparency(byte transparency) {
        this.transparency = transparency;
    }

    /**
     * Static twin of drawFace with the same pass and alpha rules. Keep both in step when changing
     * either.
     */
    public static void drawFaceOf(ModelData model, int face) {
        if (model.transparency == -1) {
            return;
        }
        if (model.faceAlphas4 == null) {
            Rasterizer.state.alpha = 0;
        } else {
            Rasterizer.state.alpha = (model.faceAlphas4[face] == -1 ? 253 : (int) model.faceAlphas4[face]) & 0xff;
        }
        if (model.transparency != 0) {
            Rasterizer.state.alpha = AlphaBlend.adjust(model, Rasterizer.state.alpha);
        }
        if (Rasterizer.state.renderPass == 1 && Rasterizer.state.alpha == 0 && model.transparency == 0) {
            return;
        }
        if (Rasterizer.state.renderPass == 0 && Rasterizer.state.alpha != 0) {
            return;
        }
        if (faceClipped[face]) {
            model.drawClippedFace(face);
            return;
        }
        int a = model.faceVertexA[face];
        int b = model.faceVertexB[face];
        int c = model.faceVertexC[face];
        Rasterizer.state.alphaFlag = faceAlphaFlag[face];
        int bias = model.faceDepthBias == null ? 0 : model.faceDepthBias[face] * 2;
        float depthA = DepthMath.toDepth(screenDepth[a] - bias, 2099878350);
        float depthB = DepthMath.toDepth(screenDepth[b] - bias, 2090890276);
        float depthC = DepthMath.toDepth(screenDepth[c] - bias, 2115871006);
        model.rasterizeFace(face, screenX[a], screenX[b], screenX[c], screenY[a], screenY[b], screenY[c], depthA, depthB, depthC, model.faceColorA[face], model.faceColorB[face], model.faceColorC[face]);
    }

    /**
     * With ids given, ids must be sorted ascending, hold at least one value, and end with a value
     * above every entry id. The inner loop advances through ids without a bound check. Entries
     * whose type is 0 are always applied. The others are applied when they match ids if exact is
     * set, and when they don't match if it is not.
     */
    public void animateFrame(AnimFrameSet frameSet1, int frameIndex, int[] ids, boolean exact) {
        if (ids == null) {
            applyAnimationFrame(frameSet1, frameIndex);
        } else {
            ShapeIndex shapes = frameSet1.shapes[frameIndex];
            AnimationSet baseSet = shapes.typeTable;
            int index = 0;
            int target = ids[index++];
            animX = 0;
            animY = 0;
            animZ = 0;
            for (int i = 0; i < shapes.count; i++) {
                int entryId = shapes.indices[i];
                for (; entryId > target; target = ids[index++]) {
                }

                if (exact) {
                    if (entryId == target || baseSet.entryIds[entryId] == 0) {
                        drawPart(baseSet.entryIds[entryId], baseSet.entryData[entryId], shapes.firstValues[i], shapes.secondValues[i], shapes.thirdValues[i]);
                    }
                } else if (entryId != target || baseSet.entryIds[entryId] == 0) {
                    drawPart(baseSet.entryIds[entryId], baseSet.entryData[entryId], shapes.firstValues[i], shapes.secondValues[i], shapes.thirdValues[i]);
                }
            }
        }
    }

    /**
     * Mode 0 stores a pivot in layer.flags, offset and count. Modes 2 and 3 work relative to that
     * pivot, so mode 0 must run first. Group indices at or past the table length are skipped.
     * Modes other than 0, 1, 2, 3 and 5 change nothing.
     */
    public void applyTransform(LayerSet layer, int mode, int[] indices, int shiftX, int shiftY, int shiftZ) {
        int counter;
        int index;
        int group;
        int j;
        if (mode == 0) {
            // Average position of vertices
            counter = 0;
            layer.flags = 0;
            layer.offset = 0;
            layer.count = 0;

            for (index = 0; index < indices.length; ++index) {
                group = indices[index];
                if (group < vertexGroups.length) {
                    int[] members = vertexGroups[group];

                    for (j = 0; j < members.length; ++j) {
                        int vertex = members[j];
                        // The sum is truncated to int on every addition, so fractional vertex
                        // positions are dropped one vertex at a time.
                        layer.flags = (int) ((float) layer.flags + vertexX[vertex]);
                        layer.offset = (int) ((float) layer.offset + vertexY[vertex]);
                        layer.count = (int) ((float) layer.count + vertexZ[vertex]);
                        ++counter;
                    }
                }
            }

            // With no matching vertices, the pivot is just the shift, which avoids a division by
            // zero.
            if (counter > 0) {
                layer.flags = shiftX + layer.flags / counter;
                layer.offset = shiftY + layer.offset / counter;
                layer.count = shiftZ + layer.count / counter;
            } else {
                layer.flags = shiftX;
                layer.offset = shiftY;
                layer.count = shiftZ;
            }

        } else if (mode == 1) {
            // Offset all vertices
            for (counter = 0; counter < indices.length; ++counter) {
                index = indices[counter];
                if (index < vertexGroups.length) {
                    int[] members = vertexGroups[index];

                    for (j = 0; j < members.length; ++j) {
                        index = members[j];
                        vertexX[index] += shiftX;
                        vertexY[index] += shiftY;
                        vertexZ[index] += shiftZ;
                    }
                }
            }

        } else if (mode == 2) {
            // Rotate vertices
            for (counter = 0; counter < indices.length; ++counter) {
                index = indices[counter];
                if (index < vertexGroups.length) {
                    int[] members = vertexGroups[index];

                    for (j = 0; j < members.length; ++j) {
                        index = members[j];
                        vertexX[index] -= layer.flags;
                        vertexY[index] -= layer.offset;
                        vertexZ[index] -= layer.count;
                        // Each shift byte maps to a table index from 0 to 2040 in steps of 8. For
                        // example, a shift of 64 gives index 512.
                        int angleX = (shiftX & 255) * 8;
                        int angleY = (shiftY & 255) * 8;
                        int angleZ = (shiftZ & 255) * 8;
                        int sin;
                        int cos;
                        int rotated;
                        // Rotations are applied in the order Z, X, Y. Reordering them changes the
                        // result.
                        if (angleZ != 0) {
                            sin = Rasterizer.sinTable[angleZ];
                            cos = Rasterizer.cosTable[angleZ];
                            rotated = sin * (int) vertexY[index] + cos * (int) vertexX[index] >> 16;
                            vertexY[index] = cos * (int) vertexY[index] - sin * (int) vertexX[index] >> 16;
                            vertexX[index] = rotated;
                        }

                        if (angleX != 0) {
                            sin = Rasterizer.sinTable[angleX];
                            cos = Rasterizer.cosTable[angleX];
                            rotated = cos * (int) vertexY[index] - sin * (int) vertexZ[index] >> 16;
                            vertexZ[index] = sin * (int) vertexY[index] + cos * (int) vertexZ[index] >> 16;
                            vertexY[index] = rotated;
                        }

                        if (angleY != 0) {
                            sin = Rasterizer.sinTable[angleY];
                            cos = Rasterizer.cosTable[angleY];
                            rotated = sin * (int) vertexZ[index] + cos * (int) vertexX[index] >> 16;
                            vertexZ[index] = cos * (int) vertexZ[index] - sin * (int) vertexX[index] >> 16;
                            vertexX[index] = rotated;
                        }

                        vertexX[index] += layer.flags;
                        vertexY[index] += layer.offset;
                        vertexZ[index] += layer.count;
                    }
                }
            }

        } else if (mode == 3) {
            // Scale vertices
            for (counter = 0; counter < indices.length; ++counter) {
                index = indices[counter];
                if (index < vertexGroups.length) {
                    int[] members = vertexGroups[index];

                    for (j = 0; j < members.length; ++j) {
                        index = members[j];
                        vertexX[index] -= layer.flags;
                        vertexY[index] -= layer.offset;
                        vertexZ[index] -= layer.count;
                        // 128 means unchanged. For example, 256 doubles the offset from the pivot
                        // and 64 halves it, with integer division truncating toward zero.
                        vertexX[index] = shiftX * (int) vertexX[index] / 128;
                        vertexY[index] = shiftY * (int) vertexY[index] / 128;
                        vertexZ[index] = shiftZ * (int) vertexZ[index] / 128;
                        vertexX[index] += layer.flags;
                        vertexY[index] += layer.offset;
                        vertexZ[index] += layer.count;
                    }
                }
            }

        } else if (mode == 5) {
            // Offset alpha
            if (faceGroups2 != null && faceAlphas4 != null) {
                for (counter = 0; counter < indices.length; ++counter) {
                    index = indices[counter];
                    if (index < faceGroups2.length) {
                        int[] members = faceGroups2[index];

                        for (j = 0; j < members.length; ++j) {
                            index = members[j];
                            // Each step of shiftX moves alpha by 8, clamped to 0..255. For
                            // example, 250 plus 2 steps gives 266, which is stored as 255.
                            int alpha = (faceAlphas4[index] & 255) + shiftX * 8;
                            if (alpha < 0) {
                                alpha = 0;
                            } else if (alpha > 255) {
                                alpha = 255;
                            }

                            faceAlphas4[index] = (byte) alpha;
                        }
                    }
                }
            }
        }
    }
}
