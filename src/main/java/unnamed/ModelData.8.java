package unnamed;

import java.awt.Shape;
import java.util.Arrays;
import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;

/**
 * Model with vertex, face and colour data; implements the RuneLite {@link Model} API.
 */
public class ModelData extends Renderable2 implements Model {

    // ── Constants ─────────────────────────────────────────────────────

    static final int MAX_SCREEN_POINTS = 2500;
    static final int SMALL_FACE_LIMIT = 50;
    static final int MAX_FACE_COUNT = 6500;
    static final int DEFAULT_PRIORITY = 5;
    static final int MAX_VERTICES = 6000;

    // ── Static fields ────────────────────────────────────────────────

    static int[] faceSortOrder;
    static boolean[] faceFlags;
    static int sortedFaceCount;
    static float[] screenY;
    static float[] projectedScale;
    static int[] depthBias;
    static int[] faceDepthB;
    static int[] faceDepthC;
    static int[] priorityFaceCounts;
    static char[] bucketCounts2;
    static boolean[] faceHidden;
    static int[][] priorityFaceLists;
    static boolean hasTextureTransform;
    static int[] sinTable;
    static int[] cosTable;
    static boolean[] faceAlphaFlag = new boolean[6500];
    static float[] sortDepths;
    static byte[] facePriorityBuffer;
    static ModelData scratchModel;
    static int[] depthFaceIndices;
    static int sortMinDepth;
    static int sortMaxDepth;
    static byte[] alphaBuffer;
    static char[][] depthBucketFaces;
    static int[] faceSortKeys;
    static float[] vertexDepths;
    static float[] screenX;

    // ── Instance fields ──────────────────────────────────────────────

    int auxVertexCount;
    int vertexCount = 0;
    int[] textureVertexC;
    public int faceCount;
    int boundsState;
    int bottomY;
    int boundingRadius2;
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;
    public int[] vertexNormalsX;
    public int[] vertexNormalsY;
    int[] faceColorA;
    public int[] vertexNormalsZ;
    int[] auxFaceVertexA;
    int[] auxFaceVertexB;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int auxFaceCount;
    short[] faceTextures;
    byte[] faceDepthBias;
    byte defaultAlpha;
    int[] faceColorB;
    int[] faceColorC;
    short savedFaceCount;
    byte transparency;
    byte[] faceAlphas2;
    byte[] faceAlphas3;
    public byte[] faceAlphas4;
    public boolean hasLegacyBounds;
    HslColor overlay;
    RenderMode renderMode;

    int[][] vertexGroups;
    int[][] faceGroups;
    int[][] faceGroups2;
    int[][] faceVertices;

    /** Sums the face normals into per-vertex normals, once, when render flag 4 is set. */
    public void calculateVertexNormals() {
        // This runs once: after the arrays exist, later vertex moves do not refresh them.
        if (vertexNormalsX == null && (client.renderFlags & 4) == 4) {
            int verticesCount = getVerticesCount();
            vertexNormalsX = new int[verticesCount];
            vertexNormalsY = new int[verticesCount];
            vertexNormalsZ = new int[verticesCount];
            int[] faceIndices1 = getFaceIndices1();
            int[] faceIndices2 = getFaceIndices2();
            int[] faceIndices3 = getFaceIndices3();
            float[] verticesX = getVerticesX();
            float[] verticesY = getVerticesY();
            float[] verticesZ = getVerticesZ();
            for (int i = 0; i < getFaceCount(); i++) {
                int a = faceIndices1[i];
                int b = faceIndices2[i];
                int c = faceIndices3[i];
                int abX = (int) (verticesX[b] - verticesX[a]);
                int abY = (int) (verticesY[b] - verticesY[a]);
                int abZ = (int) (verticesZ[b] - verticesZ[a]);
                int acX = (int) (verticesX[c] - verticesX[a]);
                int acY = (int) (verticesY[c] - verticesY[a]);
                int acZ = (int) (verticesZ[c] - verticesZ[a]);
                int nx = abY * acZ - acY * abZ;
                int ny = abZ * acX - acZ * abX;
                int nz = abX * acY - acX * abY;
                // Scale the cross product down so its squared length fits in an int
                while (nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192) {
                    nx >>= 1;
                    ny >>= 1;
                    nz >>= 1;
                }
                // The halving loop keeps each component within ±8192, so the squared sum is at
                // most 3 × 8192² = 201,326,592, which fits in an int; a right shift rounds
                // negative components down, not toward zero.
                int length = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
                // Only a degenerate face (collinear or repeated vertices) reaches zero here, and
                // then all three components are zero, so it adds nothing and avoids a division by
                // zero.
                if (length <= 0) {
                    length = 1;
                }
                // Each face normal is scaled to length 256. For example, a cross product of (0, 0,
                // 100) gives length 100 and a normal of (0, 0, 256).
                int normalX = nx * 256 / length;
                int normalY = ny * 256 / length;
                int normalZ = nz * 256 / length;
                // Normals are summed and not normalised, so a vertex shared by several faces gets
                // the sum of their unit normals.
                vertexNormalsX[a] += normalX;
                vertexNormalsY[a] += normalY;
                vertexNormalsZ[a] += normalZ;
                vertexNormalsX[b] += normalX;
                vertexNormalsY[b] += normalY;
                vertexNormalsZ[b] += normalZ;
                vertexNormalsX[c] += normalX;
                vertexNormalsY[c] += normalY;
                vertexNormalsZ[c] += normalZ;
            }
        }
    }

    @Override
    public byte getOverrideAmount() {
        // Without an overlay, this reports 0.
        return overlay != null ? overlay.opacity : 0;
    }

    // ── Overrides: Model ─────────────────────────────────────────────

    @Override
    public byte[] getFaceTransparencies() {
        return this.faceAlphas4;
    }

    @Override
    public int[] getFaceColors2() {
        return this.faceColorB;
    }

    // ── Animation system ─────────────────────────────────────────────

    public void loadFromStream(AnimationSet animationSet, ByteStream stream, int frameIndex, boolean[] write, boolean skipFaceAlpha, boolean animate) {
        SceneLayer layer = animationSet.getAuxDataFor((byte) -24);
        if (layer != null) {
            layer.sendInternal(stream, frameIndex, write, skipFaceAlpha, (byte) 69);
            if (animate) {
                this.animateWith(layer, stream.readPacked(1853881563));
            }
        }
        // Face alpha animation runs whether or not an aux layer exists, unless skipFaceAlpha is
        // set.
        if (!skipFaceAlpha && ByteStream.isEnabledFor(stream, 1617374318)) {
            this.applyFaceAlphaAnim(stream, frameIndex);
        }
    }

    // ── Animation system (alternate path) ────────────────────────────

    public void applyAnimationStream(ByteStream stream, int frameIndex) {
        SceneLayer layer = stream.animationSet.getAuxDataFor((byte) 27);
        if (layer != null) {
            layer.send(stream, frameIndex, -1468766705);
            this.animateWith(layer, stream.readPacked(1641569409));
        }
        if (ByteStream.isEnabledFor(stream, 1651933478)) {
            this.applyFaceAlphaAnim(stream, frameIndex);
        }
        slotUtil.reset(this);
    }

    // ── Rendering and animation ──────────────────────────────────────

    public void renderFrame(LayerSet layerSet, AnimFrameSet frameSet, int frameIndex) {
        // A model without vertex groups, or frame -1, is left untouched.
        if (vertexGroups != null && frameIndex != -1) {
            ShapeIndex anim = frameSet.frames[frameIndex];
            AnimationSet typeTable = anim.typeTable;
            // The layer counters are reset before this frame's entries are applied.
            layerSet.flags = 0;
            layerSet.offset = 0;
            layerSet.count = 0;

            for (int j = 0; j < anim.count; ++j) {
                int entry = anim.indices[j];

                this.drawFaces(layerSet, typeTable.entryIds[entry],
                    typeTable.entryData[entry],
                    anim.firstValues[j],
                    anim.secondValues[j],
                    anim.thirdValues[j]);
            }

            this.cleanup();
        }
    }

    /**
     * New arrays are sized to faceVertexA.length, not faceCount, and filled with values that mean
     * "unset": -1 for textures and faceAlphas2, 0 for the others.
     */
    void allocateMissingArrays(ModelData other) {
        int len = this.faceVertexA.length;

        // A missing per-face alpha array is also needed when the two default alphas differ, since
        // one default cannot cover both models. It is filled with this model's default.
        if (this.faceAlphas3 == null && (other.faceAlphas3 != null || this.defaultAlpha != other.defaultAlpha)) {
            this.faceAlphas3 = new byte[len];
            Arrays.fill(this.faceAlphas3, this.defaultAlpha);
        }

        if (this.faceAlphas4 == null && (other.faceAlphas4 != null)) {
            this.faceAlphas4 = new byte[len];
            Arrays.fill(this.faceAlphas4, (byte) 0);
        }

        if (this.faceTextures == null && (other.faceTextures != null)) {
            this.faceTextures = new short[len];
            Arrays.fill(this.faceTextures, (short) -1);
        }

        if (this.faceAlphas2 == null && other.faceAlphas2 != null) {
            this.faceAlphas2 = new byte[len];
            Arrays.fill(this.faceAlphas2, (byte) -1);
        }

        if (this.faceDepthBias == null && (other.faceDepthBias != null)) {
            this.faceDepthBias = new byte[len];
            Arrays.fill(this.faceDepthBias, (byte) 0);
        }
    }

    /** Offsets the Y coordinate of every vertex of the model. */
    public static void offsetVerticesY(ModelData model, int offset) {
        if (model == null) {
            model.prepareVertices();
        }
        if (offset != 0) {
            for (int i = 0; i < model.vertexCount; i++) {
                // Each Y is truncated to a whole number before the offset is added, so a non-zero
                // offset drops fractional positions; an offset of 0 leaves them as they are.
                model.vertexY[i] = (int) model.vertexY[i] + offset;
            }
        }
    }

    /** Offset all vertices by an integer distance in X, Y, or Z. */
    public void translateVertices(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; ++i) {
            // The cast truncates fractional positions before the offset is added.
            vertexX[i] = (int) vertexX[i] + x;
            vertexY[i] = (int) vertexY[i] + y;
            vertexZ[i] = (int) vertexZ[i] + z;
        }
        slotUtil.reset(this);
    }

    public void drawFaces(LayerSet rl, int entryId, int[] entryData, int transformTx, int transformTy, int transformTz) {
        // Render flag 8 selects the float transform; otherwise the integer transform is used.
        if ((client.renderFlags & 8) != 0) {
            this.applyTransformFloat(rl, entryId, entryData, transformTx, transformTy, transformTz);
        } else {
            this.applyTransform(rl, entryId, entryData, transformTx, transformTy, transformTz);
        }
    }

    /** Projects the vertices to the canvas and returns their convex hull. */
    public Shape getConvexHull(SceneProjection projection, int localX, int localY, int orientation, int tileHeight) {
        // vertexCount bounds the projection, because the vertex arrays can be longer than the live
        // vertex count.
        int[] xs = new int[vertexCount];
        int[] ys = new int[vertexCount];
        Perspective.modelToCanvas(ClientHolder.instance, projection, vertexCount, localX, localY, tileHeight, orientation,
            vertexX, vertexZ, vertexY, xs, ys);
        return Jarvis.convexHull(xs, ys);
    }

    public void moveVertices(int dx, int dy, int dz) {
        for (int i = 0; i < vertexCount; ++i) {
            vertexX[i] = (int) vertexX[i] + dx;
            vertexY[i] = (int) vertexY[i] + dy;
            vertexZ[i] = (int) vertexZ[i] + dz;
        }
        slotUtil.reset(this);
    }

    public void scaleVertices(int sx, int sy, int sz) {
        for (int i = 0; i < vertexCount; ++i) {
            // 128 is unit scale: 128 keeps a size and 256 doubles it. For example, 100 with sx 192
            // gives 150. Integer division truncates toward zero, so -3 with sx 64 gives -1.
            vertexX[i] = (int) vertexX[i] * sx / 128;
            vertexY[i] = (int) vertexY[i] * sy / 128;
            vertexZ[i] = (int) vertexZ[i] * sz / 128;
        }
        slotUtil.reset(this);
    }

    /**
     * Copies the vertex positions into {@code other} and shares the face arrays with it.
     * Unless {@code requireAllocation} is set, face transparencies are copied into
     * {@code preferredStackSize} instead of being shared.
     */
    ModelData copyInto3(boolean requireAllocation, ModelData other, byte[] preferredStackSize) {
        other.vertexCount = vertexCount;
        other.faceCount = faceCount;
        other.auxFaceCount = auxFaceCount;

        // Buffers are reused when large enough, and otherwise regrown with 100 spare entries. For
        // example, copying 250 vertices into a 200-entry buffer allocates 350.
        if (other.vertexX == null || other.vertexX.length < vertexCount) {
            other.vertexX = new float[vertexCount + 100];
            other.vertexY = new float[vertexCount + 100];
            other.vertexZ = new float[vertexCount + 100];
        }

        // Only the first vertexCount entries are written; any entries past that keep older values.
        for (int i = 0; i < vertexCount; i++) {
            other.vertexX[i] = vertexX[i];
            other.vertexY[i] = vertexY[i];
            other.vertexZ[i] = vertexZ[i];
        }

        // When requireAllocation is true, the alphas array (possibly null) is shared. When it is
        // false, preferredStackSize must hold at least faceCount bytes and gets its own copy,
        // zeroed if this model has none.
        if (requireAllocation) {
            other.faceAlphas4 = this.faceAlphas4;
        } else {
            other.faceAlphas4 = preferredStackSize;
            if (this.faceAlphas4 == null) {
                for (int i = 0; i < faceCount; i++) {
                    other.faceAlphas4[i] = 0;
                }
            } else {
                for (int i = 0; i < faceCount; i++) {
                    other.faceAlphas4[i] = this.faceAlphas4[i];
                }
            }
        }

        // Shared arrays — no need to deep copy
        other.faceVertexA = this.faceVertexA;
        other.faceVertexB = this.faceVertexB;
        other.faceVertexC = this.faceVertexC;
        other.faceColorA = this.faceColorA;
        other.faceColorB = this.faceColorB;
        other.faceColorC = this.faceColorC;
        other.faceAlphas3 = this.faceAlphas3;
        other.faceAlphas2 = this.faceAlphas2;
        other.faceTextures = this.faceTextures;
        other.faceDepthBias = this.faceDepthBias;
        other.defaultAlpha = this.defaultAlpha;
        other.auxFaceVertexB = this.auxFaceVertexB;
        other.auxFaceVertexA = this.auxFaceVertexA;
        other.textureVertexC = this.textureVertexC;
        other.vertexGroups = this.vertexGroups;
        other.faceGroups2 = this.faceGroups2;
        other.faceVertices = this.faceVertices;
        other.faceGroups = this.faceGroups;
        other.hasLegacyBounds = this.hasLegacyBounds;
        other.overlay = this.overlay;
        other.savedFaceCount = this.savedFaceCount;
        other.transparency = this.transparency;

        slotUtil.reset(other);
        return other;
    }

    public final void transformAndProject(int yawVal, int pitchVal, int roll, int yaw,
                                            int x, int y, int z, int fov) {
        if (this.boundsState != 2) {
            computeRadius(this);
        }

        int centerX = audioEngine.getCenterX();
        int centerY = audioEngine.getCenterY();
        // Table entries are used as 16.16 fixed point: each product is shifted right by 16. For
        // example, 100 × 32768 >> 16 = 50.
        int yawValSin = ModelData.sinTable[yawVal];
        int yawValCos = ModelData.cosTable[yawVal];
        int pitchSin = ModelData.sinTable[pitchVal];
        int pitchCos = ModelData.cosTable[pitchVal];
        int rollSin = ModelData.sinTable[roll];
        int rollCos = ModelData.cosTable[roll];
        int yawSin = ModelData.sinTable[yaw];
        int yawCos = ModelData.cosTable[yaw];
        // This is the depth of the translation alone, so depthBias holds each vertex's depth
        // relative to the model's placed origin.
        int depthOffset = y * yawSin + z * yawCos >> 16;

        for (int v = 0; v < vertexCount; ++v) {
            int vx = (int) vertexX[v];
            int vy = (int) vertexY[v];
            int vz = (int) vertexZ[v];
            int rotated;

            // The rotations run in the order roll, yawVal, pitchVal, then translation, then the
            // yaw view rotation. They do not commute, so reordering changes the result. A zero
            // angle is skipped, which also avoids the truncation from the shift.
            if (roll != 0) {
                rotated = vy * rollSin + vx * rollCos >> 16;
                vy = vy * rollCos - vx * rollSin >> 16;
                vx = rotated;
            }

            if (yawVal != 0) {
                rotated = vy * yawValCos - vz * yawValSin >> 16;
                vz = vy * yawValSin + vz * yawValCos >> 16;
                vy = rotated;
            }

            if (pitchVal != 0) {
                rotated = vz * pitchSin + vx * pitchCos >> 16;
                vz = vz * pitchCos - vx * pitchSin >> 16;
                vx = rotated;
            }

            vx += x;
            vy += y;
            vz += z;
            rotated = vy * yawCos - vz * yawSin >> 16;
            int depth = vy * yawSin + vz * yawCos >> 16;

            vy = rotated;
            ModelData.depthBias[v] = depth - depthOffset;
            // The integer division means fov must be non-zero; it sits before the try, so an
            // ArithmeticException would propagate. projectedScale gets the same fov for every
            // vertex.
            ModelData.screenX[v] = centerX + vx * audioEngine.getZoom() / fov;
            ModelData.screenY[v] = centerY + vy * audioEngine.getZoom() / fov;
            ModelData.projectedScale[v] = fov;
            // View-space coordinates are stored only for textured models. The call below passes
            // clipped = false, so this path always uses the screen-space winding test and does no
            // hit testing.
            if (this.faceTextures != null) {
                ModelData.faceDepthB[v] = vx;
                ModelData.faceDepthC[v] = vy;
                ModelData.faceSortOrder[v] = depth;
            }
        }

        try {
            this.cullAndRasterize(false, false, false, 0L);
        } catch (Exception e) {
        }
    }

    final void cullAndRasterize(boolean clipped, boolean hitTest, boolean wide, long flags) {
        // With 6000 or more aux vertices nothing is culled or drawn. Below that, the first
        // auxVertexCount bucket counters are cleared.
        if (this.auxVertexCount >= 6000) {
            return;
        }

        for (int i = 0; i < this.auxVertexCount; ++i) {
            ModelData.bucketCounts2[i] = '\0';
        }

        int margin = wide ? 20 : 5;
        int w = audioEngine.getViewWidth();

        for (int f = 0; f < faceCount; ++f) {
            // A third colour of -2 always hides the face, before any mode or culling checks.
            if (this.faceColorC[f] == -2) {
                ModelData.faceHidden[f] = true;
                continue;
            }
            // Outside NORMAL mode, pass mode 1 draws only translucent faces and pass mode 0 only
            // opaque ones. A non-zero model-wide transparency counts for every face.
            if (this.renderMode != RenderMode.NORMAL) {
                if (audioEngine.state.mode == 1 && (
                    (this.faceAlphas4 == null || this.faceAlphas4[f] == 0) && this.transparency == 0)) {
                    ModelData.faceHidden[f] = true;
                    continue;
                }
                if (audioEngine.state.mode == 0 && (this.faceAlphas4 != null && this.faceAlphas4[f] != 0 || this.transparency != 0)) {
                    ModelData.faceHidden[f] = true;
                    continue;
                }
            }
            int a = this.faceVertexA[f];
            int b = this.faceVertexB[f];
            int c = this.faceVertexC[f];

            float ax = ModelData.screenX[a];
            float bx = ModelData.screenX[b];
            float cx = ModelData.screenX[c];

            // Only when clipped is passed can a face take the view-space test, and then only if
            // one of its vertices has the -5000 screen-X marker.
            ModelData.faceFlags[f] = clipped
                && (ax == -5000.0f || bx == -5000.0f || cx == -5000.0f);

            if (ModelData.faceFlags[f]) {
                int faceDepthBA = ModelData.faceDepthB[a] - ModelData.faceDepthB[b];
                int faceDepthBC = ModelData.faceDepthB[c] - ModelData.faceDepthB[b];
                int faceDepthCA = ModelData.faceDepthC[a] - ModelData.faceDepthC[b];
                int faceDepthCC = ModelData.faceDepthC[c] - ModelData.faceDepthC[b];
                int zBA = ModelData.faceSortOrder[a] - ModelData.faceSortOrder[b];
                int zBC = ModelData.faceSortOrder[c] - ModelData.faceSortOrder[b];

                // This is the triple product of vertex b with the two view-space edges; zero or
                // negative means the face is back-facing or edge-on.
                float cull = ModelData.faceDepthB[b]
                    * (faceDepthCA * zBC - zBA * faceDepthCC)
                    + ModelData.faceDepthC[b]
                    * (zBA * faceDepthBC - faceDepthBA * zBC)
                    + ModelData.faceSortOrder[b] * (faceDepthBA * faceDepthCC - faceDepthCA * faceDepthBC);

                ModelData.faceHidden[f] = cull <= 0.0F;
            } else {
                // This is the 2D cross product of the screen edges; zero-area faces are hidden as
                // well. Points (0,0), (10,0), (0,10) give -100 and are hidden; the same points in
                // reverse order give +100.
                ModelData.faceHidden[f] = (ax - bx) * (ModelData.screenY[c] - ModelData.screenY[b])
                    - (ModelData.screenY[a] - ModelData.screenY[b]) * (cx - bx) <= 0.0F;

                ModelData.faceAlphaFlag[f] = ax < 0.0F || bx < 0.0F || cx < 0.0F
                    || ax > w || bx > w || cx > w;

                if (hitTest && clipper.overlapsTriangle(
                    (int) ModelData.screenY[a], (int) ModelData.screenY[b],
                    (int) ModelData.screenY[c], (int) ax, (int) bx, (int) cx,
                    margin, -2043627994)) {
                    // The three projected scales are averaged by integer division after truncating
                    // their float sum.
                    effectQueue.queueEffect(flags, (int) (ModelData.projectedScale[a]
                        + ModelData.projectedScale[b] + ModelData.projectedScale[c]) / 3, -340158988);
                }
            }
        }

        // savedFaceCount and any copied overlay are restored in the finally block, even when
        // rendering throws.
        short savedFaceCount = this.savedFaceCount;
        int overlayApplied = 0;
        // An opaque global override wins. Only when it is not opaque is the model's own opaque
        // overlay copied into it, and then cleared afterwards.
        if (audioEngine.state.colorOverride.isOpaque()) {
            this.savedFaceCount = (short) this.faceCount;
        } else if (this.overlay != null && this.overlay.isOpaque()) {
            HslColor.copyTo(audioEngine.state.colorOverride, this.overlay);
            overlayApplied = 1;
        }

        try {
            if (!audioEngine.isAudioReady()) {
                renderSorted(this, true);
            } else {
                RenderMode mode = this.renderMode;
                // AUTO resolves per call: pass mode 0, or a model without face alphas, renders
                // FLAT; otherwise it renders TEXTURED.
                if (mode == RenderMode.AUTO) {
                    if (audioEngine.state.mode == 0 || this.faceAlphas4 == null) {
                        mode = RenderMode.FLAT;
                    } else {
                        mode = RenderMode.TEXTURED;
                    }
                }

                switch (mode.passType) {
                    case 1 -> {
                        audioEngine.state.fillMode = -1;
                        audioEngine.state.lineMode = -1;
                        renderSorted(this, false);
                    }
                    // Two sorted passes, lines then fill. Both modes are put back to -1
                    // afterwards, so later draws are not affected.
                    case 2 -> {
                        audioEngine.state.fillMode = -1;
                        audioEngine.state.lineMode = 0;
                        renderSorted(this, true);
                        audioEngine.state.fillMode = 0;
                        audioEngine.state.lineMode = -1;
                        renderSorted(this, true);
                        audioEngine.state.fillMode = -1;
                        audioEngine.state.lineMode = -1;
                    }
                    case 3 -> {
                        audioEngine.state.fillMode = -1;
                        audioEngine.state.lineMode = -1;
                        this.resetFaceOrder();
                    }
                    case 4 -> {
                        audioEngine.state.fillMode = -1;
                        audioEngine.state.lineMode = 0;
                        this.resetFaceOrder();
                    }
                }
            }
        } finally {
            this.savedFaceCount = savedFaceCount;
            if (overlayApplied != 0) {
                HslColor.clearState(audioEngine.state.colorOverride);
            }
        }
    }

    void renderWithEffects(int rotIndex, Camera angle1, Camera angle2, int x, int y, int z, long flags) {
        // In pass mode 1 a model with no translucency has nothing to draw, so it is skipped before
        // any projection work.
        if (audioEngine.state.mode == 1 && this.faceAlphas4 == null && this.transparency == 0) {
            return;
        }

        int cosValue1 = angle1.getSineIndex(2030397284);
        int sinValue1 = Camera.normalizedOf(angle1, (byte) -34);
        int cosValue2 = angle2.getSineIndex(843730827);
        int sinValue2 = Camera.normalizedOf(angle2, (byte) 16);
        float c1Cos = angle1.getCosValue(2122430262);
        float c1Sin = angle1.getSinValue((byte) 115);
        float c2Cos = angle2.getCosValue(2100578267);
        float c2Sin = angle2.getSinValue((byte) 118);

        if (this.boundsState != 1) {
            computeBounds();
        }

        computeRotatedBounds(rotIndex);

        int rotatedZ = z * sinValue2 - x * cosValue2 >> 16;
        int transformedZ = y * cosValue1 + rotatedZ * sinValue1 >> 16;
        int radiusZ = this.boundingRadius2 * sinValue1 >> 16;
        int cameraRelativeZ = transformedZ + radiusZ;

        // The bounding sphere's far edge must lie beyond depth 50, and its centre nearer than the
        // level limit; otherwise nothing is drawn. Because cameraRelativeZ exceeds 50 here, the
        // divisions below never divide by zero.
        if (cameraRelativeZ > 50 && transformedZ < ModelRenderer.getLevel()) {
            int cameraRelativeX = z * cosValue2 + x * sinValue2 >> 16;
            int leftXMax = (cameraRelativeX - this.boundingRadius2) * audioEngine.getZoom();

            // Each of these returns drops a model whose bounding sphere lies wholly off one side
            // of the view.
            if (leftXMax / cameraRelativeZ >= audioEngine.getNearClip()) {
                return;
            }

            int rightXMax = (cameraRelativeX + this.boundingRadius2) * audioEngine.getZoom();
            if (rightXMax / cameraRelativeZ <= audioEngine.getFarClip()) {
                return;
            }

            int yValue = y * sinValue1 - rotatedZ * cosValue1 >> 16;
            int bottomOffset = this.boundingRadius2 * cosValue1 >> 16;
            int bottomYMax = (yValue + (bottomOffset + (this.bottomY * sinValue1 >> 16))) * audioEngine.getZoom();

            if (bottomYMax / cameraRelativeZ <= audioEngine.getBottomLimit()) {
                return;
            }

            int topOffset = bottomOffset + (this.modelHeight * -1256242689 * sinValue1 >> 16);
            int topYMax = (yValue - topOffset) * audioEngine.getZoom();

            if (topYMax / cameraRelativeZ >= audioEngine.getTopLimit()) {
                return;
            }

            int nearZoneZ = radiusZ + (this.modelHeight * -1256242689 * cosValue1 >> 16);
            boolean clipped = false;
            boolean needsSlowCull = false;

            // A model whose nearest extent comes within 50 of the camera needs the slower cull.
            if (transformedZ - nearZoneZ <= 50) {
                needsSlowCull = true;
            }

            // Textured models always take the slower path, whatever their distance.
            boolean slowCull = needsSlowCull || this.faceTextures != null;

            int cursorX = rotationState.getRotationAngle(-290355318);
            int cursorY = 1170217135 * colorHelper.lightOffset;
            boolean playerNearby = sizedKey.isReady(2087470704);
            boolean flagged;

            // Only non-zero flags with bit 19 clear take part in hit testing
            flagged = 0L != flags
                && !(1 == (int) (flags >>> 19 & 1L));

            boolean hasMouseEffect = flagged;
            boolean queueEffect = false;

            if (hasMouseEffect && playerNearby) {
                boolean hitTest = false;

                if (hasTextureTransform) {
                    hitTest = bezierSplitter.splitTest(this, rotIndex, x, y, z, c1Cos, c1Sin, c2Cos, c2Sin,
                        audioEngine.getCenterX(), audioEngine.getCenterY(), audioEngine.getZoom(), -1756217321);
                } else {
                    // The nearest depth is clamped to at least 50, so the divisions below never
                    // use a zero, negative or tiny depth. For example, transformedZ 60 with
                    // radiusZ 30 gives 30, which is clamped to 50.
                    int farZ = transformedZ - radiusZ;
                    if (farZ <= 50) {
                        farZ = 50;
                    }

                    int hitLeftX;
                    int hitRightX;
                    int hitTopY;
                    int hitBottomY;

                    // Each edge is divided by whichever depth pushes it outward. For x > 0 the
                    // right edge uses the nearer depth and the left edge the farther one, so the
                    // box covers the sphere at any depth in between.
                    if (cameraRelativeX > 0) {
                        hitLeftX = leftXMax / cameraRelativeZ;
                        hitRightX = rightXMax / farZ;
                    } else {
                        hitRightX = rightXMax / cameraRelativeZ;
                        hitLeftX = leftXMax / farZ;
                    }

                    if (yValue > 0) {
                        hitTopY = topYMax / cameraRelativeZ;
                        hitBottomY = bottomYMax / farZ;
                    } else {
                        hitBottomY = bottomYMax / cameraRelativeZ;
                        hitTopY = topYMax / farZ;
                    }

                    int cx = cursorX - audioEngine.getCenterX();
                    int cy = cursorY - audioEngine.getCenterY();
                    // The comparisons are strict, so a cursor exactly on the box edge is not a
                    // hit.
                    if (cx > hitLeftX && cx < hitRightX && cy > hitTopY && cy < hitBottomY) {
                        hitTest = true;
                    }
                }

                if (hitTest) {
                    // With legacy bounds the effect is queued at once, at the ray-box distance
                    // plus 32. Otherwise the per-face test in cullAndRasterize decides, with the
                    // wider margin of 20.
                    if (this.hasLegacyBounds) {
                        entryComparator.drawSprite(c1Cos, c1Sin, c2Cos, c2Sin, audioEngine.getCenterX(), audioEngine.getCenterY(), audioEngine.getZoom(), (byte) -5);
                        int effectDist = 32 + boundsMath.rayBoxDistance(x, y, z,
                            client.frameCounter * -1163968665,
                            -639123865 * vertexBatch.endTag, -1674330987 * zoomState.zoomLevel,
                            1788691143 * clientState4.pageCount,
                            1768347607 * viewportBounds.viewportWidth,
                            -1569185711 * eventQueue.queueCount,
                            this.findBoundingBox(rotIndex), 1366188944);
                        effectQueue.queueEffect(flags, effectDist, -55367300);
                    } else {
                        queueEffect = true;
                    }
                }
            }

            int centerX = audioEngine.getCenterX();
            int centerY = audioEngine.getCenterY();
            float rotSinVal = 0.0F;
            float rotCosVal = 0.0F;

            if (rotIndex != 0) {
                rotSinVal = audioEngine.rotSin[rotIndex];
                rotCosVal = audioEngine.rotCos[rotIndex];
            }

            for (int v = 0; v < this.vertexCount; ++v) {
                float originalX = (int) this.vertexX[v];
                float originalY = (int) this.vertexY[v];
                float originalZ = (int) this.vertexZ[v];

                if (rotIndex != 0) {
                    float rotatedX = originalZ * rotSinVal + originalX * rotCosVal;
                    originalZ = originalZ * rotCosVal - originalX * rotSinVal;
                    originalX = rotatedX;
                }

                float shiftedX = originalX + x;
                float shiftedY = originalY + y;
                float shiftedZ = originalZ + z;

                float cameraX = shiftedZ * c2Cos + shiftedX * c2Sin;
                float cameraZ = shiftedZ * c2Sin - shiftedX * c2Cos;
                float cameraDepth = shiftedY * c1Cos + cameraZ * c1Sin;
                float cameraY = shiftedY * c1Sin - cameraZ * c1Cos;

                // clipped accumulates over all vertices; one true result sends every marked face
                // through the view-space test.
                clipped |= triangleFilter.testTriangle(this, v, cameraX, cameraY, cameraDepth, transformedZ,
                    centerX, centerY, slowCull);
            }

            try {
                this.cullAndRasterize(clipped, queueEffect, this.hasLegacyBounds, flags);
            } catch (Exception e) {
            }
        }
    }
}
