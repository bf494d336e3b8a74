package unnamed;
import net.runelite.api.Model;

// This part of the class holds the face drawing, face sorting and bounds code of a 3D model.
// It uses these members, which are declared in other parts:
//   public void cleanup()
//   ModelData copyInto(boolean reuse, ModelData model, byte[] buffer)
//   void drawFacesByPriority()
//   boolean isAlphaFace(int index)
//   void resetFaceOrder()
//   public static void renderSorted(ModelData model, boolean flag)
//   final void drawFaceIndex(int face)
//   public static void transformVertex(ModelData model, int index, Camera camera)
//   public void flipVertical()
//   public void transform(Matrix4 matrix)
//   void computeRadius()
public class ModelData extends Renderable2 implements Model {
    static final int MAX_SCREEN_POINTS = 2500;

    static final int SMALL_FACE_LIMIT = 50;

    static final int MAX_FACE_COUNT = 6500;
    static int[] faceSortOrder;
    static boolean[] faceFlags;
    public int[] faceColorsB;
    static float[] screenY;
    static float[] projectedScale;
    public int[] vertexNormalsX;
    static int[] depthBias;
    static int[] faceDepthB;
    static int[] faceDepthC;
    public float[] vertexX;
    static int[] bucketDepth10;
    static char[] bucketCounts2;
    static boolean[] faceHidden;
    static int[] bucketCounts;
    static int[][] bucketFaceLists;
    static int[] paletteColors;
    short savedFaceCount;
    static int[] bucketDepthSums;
    static boolean[] faceAlphaFlag = new boolean[6500];
    static byte[] faceAlphaBuffer;
    short[] faceTextures;
    static ModelData cachedModel;
    int[] auxFaceVertexA;
    byte[] faceAlphas2;
    public float[] vertexY;
    static char[][] bucketFaces;
    public int faceCount;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColorA;
    int[] faceColorB;
    static int[] bucketDepth11;
    byte[] faceAlphas3;
    static float[] faceOrderFloat;
    int[] faceColorC;
    int[] auxFaceVertexB;
    public int sceneId;
    static final int MAX_VERTICES = 6000;
    public byte[] faceAlphas4;
    int[] textureVertexC;
    int bottomY;
    int boundsState;
    int boundingRadius2;
    static float[] screenX;
    int auxVertexCount;
    int boundingRadius;
    HslColor overlay;
    RenderMode renderMode;
    public float[] vertexZ;
    int vertexCount = 0;
    byte transparency;

    final void drawFaces(boolean clipOffscreen, boolean queueEffects, boolean highRes, long timestamp) {
        // Models whose auxVertexCount reaches MAX_VERTICES are not drawn at all.
        if (auxVertexCount >= MAX_VERTICES) {
            return;
        }

        // This clears the per-bucket fill counts that sortFaces increments. Only the first
        // auxVertexCount buckets are reset because only those can be filled.
        for (int index = 0; index < auxVertexCount; index++) {
            bucketCounts2[index] = 0;
        }

        int threshold = highRes ? 20 : 5;
        int maxScreen = Rasterizer.getClipWidth();

        for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
            // Faces whose faceColorC equals this marker are never drawn.
            if (faceColorC[faceIndex] == -2) {
                faceHidden[faceIndex] = true;
                continue;
            }

            // Unless the mode is ALL_PASSES, pass 1 keeps only translucent faces and pass 0 keeps
            // only opaque ones. A face counts as translucent when its faceAlphas4 entry is nonzero
            // or the model transparency is nonzero.
            if (renderMode != RenderMode.ALL_PASSES) {
                if (Rasterizer.context.alphaPass == 1 && (faceAlphas4 == null || faceAlphas4[faceIndex] == 0) && transparency == 0) {
                    faceHidden[faceIndex] = true;
                    continue;
                }

                if (Rasterizer.context.alphaPass == 0 && (faceAlphas4 != null && faceAlphas4[faceIndex] != 0 || transparency != 0)) {
                    faceHidden[faceIndex] = true;
                    continue;
                }
            }

            int vA = faceVertexA[faceIndex];
            int vB = faceVertexB[faceIndex];
            int vC = faceVertexC[faceIndex];
            float sx0 = screenX[vA];
            float sx1 = screenX[vB];
            float sx2 = screenX[vC];

            // A face is flagged only when clipOffscreen is set and at least one of its vertices
            // has screenX equal to -5000. Flagged faces get their hidden test from per-vertex
            // values instead of screen positions, and they skip the off-screen and hover checks.
            faceFlags[faceIndex] = clipOffscreen && (sx0 == -5000.0F || sx1 == -5000.0F || sx2 == -5000.0F);

            if (faceFlags[faceIndex]) {
                int dB1 = faceDepthB[vA];
                int dB2 = faceDepthB[vB];
                int dB3 = faceDepthB[vC];
                int dC1 = faceDepthC[vA];
                int dC2 = faceDepthC[vB];
                int dC3 = faceDepthC[vC];
                int sk1 = faceSortOrder[vA];
                int sk2 = faceSortOrder[vB];
                int sk3 = faceSortOrder[vC];

                int dB12 = dB1 - dB2;
                int dB32 = dB3 - dB2;
                int dC12 = dC1 - dC2;
                int dC32 = dC3 - dC2;
                int dK12 = sk1 - sk2;
                int dK32 = sk3 - sk2;

                // This is the scalar triple product of vertex B and the two edges from B, built
                // from the faceDepthB, faceDepthC and faceSortOrder values. A result of zero or
                // less hides the face, so degenerate faces are dropped as well.
                faceHidden[faceIndex] = dB2 * (dC12 * dK32 - dK12 * dC32) + dC2 * (dK12 * dB32 - dB12 * dK32) + sk2 * (dB12 * dC32 - dC12 * dB32) <= 0.0F;
            } else {
                // This is the 2D cross product of the screen edges B->A and B->C, and zero or less
                // hides the face. For A=(0,0), B=(10,0), C=(0,10) it gives -10*10 - 0*(-10) =
                // -100, so the face is hidden. Swapping B and C gives +100, so the face is drawn.
                faceHidden[faceIndex] = (sx0 - sx1) * (screenY[vC] - screenY[vB]) - (screenY[vA] - screenY[vB]) * (sx2 - sx1) <= 0.0F;

                // The flag is set when any vertex lies left of 0 or right of the clip width. It is
                // written only on this branch, so flagged faces keep whatever value an earlier
                // call left in the static array.
                faceAlphaFlag[faceIndex] = sx0 < 0.0F || sx1 < 0.0F || sx2 < 0.0F || sx0 > maxScreen || sx1 > maxScreen || sx2 > maxScreen;

                // The hover test runs only when queueEffects is set, with a tolerance of 20 in
                // highRes mode and 5 otherwise.
                if (queueEffects && ViewportMouse.isInTriangle(
                        (int) screenY[vA], (int) screenY[vB], (int) screenY[vC],
                        (int) sx0, (int) sx1, (int) sx2,
                        threshold, -1933558936)) {

                    // The cast applies to the sum before dividing by 3. For example, 10.9 + 11 +
                    // 12 = 33.9 becomes 33, and 33 / 3 gives a depth of 11.
                    HoveredEntities.add(timestamp,
                            (int) (projectedScale[vA] + projectedScale[vB] + projectedScale[vC]) / 3,
                            -339143960);
                }
            }
        }

        // savedFaceCount is saved here and restored in the finally block. While the context
        // overlay is active it equals faceCount, so hasFace accepts every face for the length of
        // this draw.
        short savedFaces = savedFaceCount;
        int overlayApplied = 0;

        if (Rasterizer.context.overlay.isActive()) {
            savedFaceCount = (short) faceCount;
        } else if (overlay != null && overlay.isActive()) {
            HslColor.copyTo(Rasterizer.context.overlay, overlay);
            overlayApplied = 1;
        }

        try {
            if (!Rasterizer.isMultiPass()) {
                renderSorted(this, true);
            } else {
                RenderMode effective = renderMode;

                // AUTO becomes TRANSLUCENT only during a nonzero alpha pass on a model that has
                // per-face alphas. In every other case it becomes OPAQUE.
                if (effective == RenderMode.AUTO) {
                    if (Rasterizer.context.alphaPass != 0 && faceAlphas4 != null) {
                        effective = RenderMode.TRANSLUCENT;
                    } else {
                        effective = RenderMode.OPAQUE;
                    }
                }

                switch (effective.id) {
                    case 1:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = -1;
                        renderSorted(this, false);
                        break;
                    // The first pass writes depth only, and the second writes colour against that
                    // depth without writing depth. Both masks are back at -1 afterwards.
                    case 2:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = 0;
                        renderSorted(this, true);
                        Rasterizer.context.depthWriteMask = 0;
                        Rasterizer.context.colorWriteMask = -1;
                        renderSorted(this, true);
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = -1;
                        break;
                    case 3:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = -1;
                        resetFaceOrder();
                        break;
                    case 4:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = 0;
                        resetFaceOrder();
                        break;
                }
            }
        } finally {
            savedFaceCount = savedFaces;

            if (overlayApplied != 0) {
                HslColor.clearState(Rasterizer.context.overlay);
            }
        }
    }

    /**
     * This draws every face that is not hidden, in face index order, without depth sorting.
     */
    void drawVisible() {
        for (int index = 0; index < faceCount; index++) {
            if (!faceHidden[index]) {
                drawFaceIndex(index);
            }
        }
    }

    /**
     * This follows the same steps as drawFaces, apart from the hidden-face marker and the
     * hover-test arguments.
     */
    final void drawFacesAlt(boolean async, boolean useEffects, boolean highPrecision, long someDelay) {
        if (auxVertexCount >= 6000) {
            return;
        }

        for (int index = 0; index < auxVertexCount; index++) {
            bucketCounts2[index] = 0;
        }

        int threshold = highPrecision ? 20 : 5;
        int maxScreen = Rasterizer.getClipWidth();

        for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
            if (faceColorC[faceIndex] == 1428405977) {
                faceHidden[faceIndex] = true;
                continue;
            }

            if (renderMode != RenderMode.ALL_PASSES) {
                if (Rasterizer.context.alphaPass == 1 && (faceAlphas4 == null || faceAlphas4[faceIndex] == 0) && transparency == 0) {
                    faceHidden[faceIndex] = true;
                    continue;
                }

                if (Rasterizer.context.alphaPass == 0 && (faceAlphas4 != null && faceAlphas4[faceIndex] != 0 || transparency != 0)) {
                    faceHidden[faceIndex] = true;
                    continue;
                }
            }

            int vA = faceVertexA[faceIndex];
            int vB = faceVertexB[faceIndex];
            int vC = faceVertexC[faceIndex];
            float sx0 = screenX[vA];
            float sx1 = screenX[vB];
            float sx2 = screenX[vC];

            faceFlags[faceIndex] = async && (sx0 == -5000.0F || sx1 == -5000.0F || sx2 == -5000.0F);

            if (faceFlags[faceIndex]) {
                int dB1 = faceDepthB[vA];
                int dB2 = faceDepthB[vB];
                int dB3 = faceDepthB[vC];
                int dC1 = faceDepthC[vA];
                int dC2 = faceDepthC[vB];
                int dC3 = faceDepthC[vC];
                int sk1 = faceSortOrder[vA];
                int sk2 = faceSortOrder[vB];
                int sk3 = faceSortOrder[vC];

                int dB12 = dB1 - dB2;
                int dB32 = dB3 - dB2;
                int dC12 = dC1 - dC2;
                int dC32 = dC3 - dC2;
                int dK12 = sk1 - sk2;
                int dK32 = sk3 - sk2;

                faceHidden[faceIndex] = dB2 * (dC12 * dK32 - dK12 * dC32) + dC2 * (dK12 * dB32 - dB12 * dK32) + sk2 * (dB12 * dC32 - dC12 * dB32) <= 0.0F;
            } else {
                faceHidden[faceIndex] = (sx0 - sx1) * (screenY[vC] - screenY[vB]) - (screenY[vA] - screenY[vB]) * (sx2 - sx1) <= 0.0F;
                faceAlphaFlag[faceIndex] = sx0 < 0.0F || sx1 < 0.0F || sx2 < 0.0F || sx0 > maxScreen || sx1 > maxScreen || sx2 > maxScreen;

                if (useEffects && ViewportMouse.isInTriangle(
                        (int) screenY[vA], (int) screenY[vB], (int) screenY[vC],
                        (int) sx0, (int) sx1, (int) sx2,
                        threshold, -1778910972)) {

                    HoveredEntities.add(someDelay,
                            (int) (projectedScale[vA] + projectedScale[vB] + projectedScale[vC]) / 3,
                            -1931336340);
                }
            }
        }

        short savedFaces = savedFaceCount;
        int overlayApplied = 0;

        if (Rasterizer.context.overlay.isActive()) {
            savedFaceCount = (short) faceCount;
        } else if (overlay != null && overlay.isActive()) {
            HslColor.copyTo(Rasterizer.context.overlay, overlay);
            overlayApplied = 1;
        }

        try {
            if (!Rasterizer.isMultiPass()) {
                renderSorted(this, true);
            } else {
                RenderMode effective = renderMode;

                if (effective == RenderMode.AUTO) {
                    if (Rasterizer.context.alphaPass != 0 && faceAlphas4 != null) {
                        effective = RenderMode.TRANSLUCENT;
                    } else {
                        effective = RenderMode.OPAQUE;
                    }
                }

                switch (effective.id) {
                    case 1:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = -1;
                        renderSorted(this, false);
                        break;
                    case 2:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = 0;
                        renderSorted(this, true);
                        Rasterizer.context.depthWriteMask = 0;
                        Rasterizer.context.colorWriteMask = -1;
                        renderSorted(this, true);
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = -1;
                        break;
                    case 3:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = -1;
                        resetFaceOrder();
                        break;
                    case 4:
                        Rasterizer.context.depthWriteMask = -1;
                        Rasterizer.context.colorWriteMask = 0;
                        resetFaceOrder();
                        break;
                }
            }
        } finally {
            savedFaceCount = savedFaces;

            if (overlayApplied != 0) {
                HslColor.clearState(Rasterizer.context.overlay);
            }
        }
    }

    void drawRemaining() {
        for (int index = 0; index < faceCount; index++) {
            if (!faceHidden[index]) {
                drawFaceIndex(index);
            }
        }
    }

    void drawPending() {
        for (int index = 0; index < faceCount; index++) {
            if (!faceHidden[index]) {
                drawFaceIndex(index);
            }
        }
    }

    void sortFaces(boolean usePriority) {
        for (char face = 0; face < faceCount; face++) {
            if (!faceHidden[face]) {
                int bias = boundingRadius;
                // The bucket is the mean of the three depthBias values, truncated toward zero,
                // plus boundingRadius. For example, -20, -10 and 0 average to -10, and with a
                // radius of 50 the face lands in bucket 40. Face indices are stored as char, so
                // they must fit in 0..65535.
                int bucket = (depthBias[faceVertexA[face]] + depthBias[faceVertexB[face]] + depthBias[faceVertexC[face]]) / 3 + bias;
                bucketFaces[bucket][bucketCounts2[bucket]++] = face;
            }
        }

        if (faceAlphas3 != null && usePriority) {
            drawFacesByPriority();
        } else {
            // Buckets are drawn from the highest index down, and faces within a bucket are drawn
            // in the order they were added.
            for (int level = auxVertexCount - 1; level >= 0; level--) {
                char count = bucketCounts2[level];

                if (count > 0) {
                    char[] bucketRow = bucketFaces[level];
                    for (int j = 0; j < count; j++) {
                        drawFaceIndex(bucketRow[j]);
                    }
                }
            }
        }
    }

    /**
     * Compute the bounds of the given vertices.
     */
    public static void computeBounds(ModelData model) {
        // State 1 marks these bounds as current. computeSphericalBounds sets state 2, so
        // alternating between the two methods recomputes each time.
        if (model.boundsState == 1) {
            return;
        }

        model.boundsState = 1;

        model.modelHeight = 0;
        model.bottomY = 0;
        model.boundingRadius2 = 0;

        for (int v = 0; v < model.vertexCount; v++) {
            int vx = (int) model.vertexX[v];
            int vy = (int) model.vertexY[v];
            int vz = (int) model.vertexZ[v];

            if (-vy > model.modelHeight * -1256242689) {
                model.modelHeight = -vy * 380135762;
            }

            if (vy > model.bottomY) {
                model.bottomY = vy;
            }

            int dist2 = vx * vx + vz * vz;

            if (dist2 > model.boundingRadius2) {
                model.boundingRadius2 = dist2;
            }
        }

        // Adding 0.99 before truncating rounds up any fractional part. sqrt(50) = 7.07 becomes 8,
        // while an exact 7 stays 7. From here on boundingRadius2 holds a radius, not a squared
        // distance.
        model.boundingRadius2 = (int) (Math.sqrt(model.boundingRadius2) + 0.99D);
        model.boundingRadius = (int) (Math.sqrt(model.boundingRadius2 * model.boundingRadius2
                + model.modelHeight * -1208950765
                * (model.modelHeight * 1759926241)) + 0.99D);

        // auxVertexCount is the bucket range walked by sortFaces and drawFaces.
        model.auxVertexCount = model.boundingRadius + (int) (Math.sqrt(model.boundingRadius2 * model.boundingRadius2
                + model.bottomY * model.bottomY) + 0.99D);
    }

    void sortAndDraw() {
        // faceAlphas3 values must lie in 0..11, since they index these 12 groups.
        for (int k = 0; k < 12; k++) {
            bucketCounts[k] = 0;
            bucketDepthSums[k] = 0;
        }

        // Buckets are walked from the highest index down. Each group list, and the depth lists for
        // groups 10 and 11, therefore hold faces in descending bucket order.
        for (int level = auxVertexCount - 1; level >= 0; level--) {
            char count = bucketCounts2[level];

            if (count > '\0') {
                char[] bucketRow = bucketFaces[level];
                for (int j = 0; j < count; j++) {
                    char face = bucketRow[j];
                    byte type = faceAlphas3[face];
                    int slot = bucketCounts[type]++;
                    bucketFaceLists[type][slot] = face;
                    if (type < 10) {
                        bucketDepthSums[type] += level;
                    } else if (type == 10) {
                        bucketDepth10[slot] = level;
                    } else {
                        bucketDepth11[slot] = level;
                    }
                }
            }
        }

        // Each average is a mean bucket index, and it stays 0 when both of its groups are empty.
        int avg12 = 0;
        if (bucketCounts[1] > 0 || bucketCounts[2] > 0) {
            avg12 = (bucketDepthSums[1] + bucketDepthSums[2]) / (bucketCounts[1] + bucketCounts[2]);
        }

        int avg34 = 0;
        if (bucketCounts[3] > 0 || bucketCounts[4] > 0) {
            avg34 = (bucketDepthSums[3] + bucketDepthSums[4]) / (bucketCounts[3] + bucketCounts[4]);
        }

        int avg68 = 0;
        if (bucketCounts[6] > 0 || bucketCounts[8] > 0) {
            avg68 = (bucketDepthSums[6] + bucketDepthSums[8]) / (bucketCounts[6] + bucketCounts[8]);
        }

        // Group 10 is consumed first and group 11 after it. If group 10 is empty, reading starts
        // directly in group 11.
        int pos = 0;
        int end = bucketCounts[10];
        int[] list = bucketFaceLists[10];
        int[] depths = bucketDepth10;
        if (pos == end) {
            pos = 0;
            end = bucketCounts[11];
            list = bucketFaceLists[11];
            depths = bucketDepth11;
        }

        // -1000 marks both lists as used up. It lies below every average, so the interleaving
        // loops stop on it.
        int nextDepth = pos < end ? depths[pos] : -1000;

        for (int group = 0; group < 10; group++) {
            // Before groups 0, 3 and 5 are drawn, any pending group 10 or 11 faces whose bucket
            // exceeds the matching average are drawn first.
            while (group == 0 && nextDepth > avg12) {
                drawFaceIndex(list[pos++]);
                if (pos == end && list != bucketFaceLists[11]) {
                    pos = 0;
                    end = bucketCounts[11];
                    list = bucketFaceLists[11];
                    depths = bucketDepth11;
                }
                nextDepth = pos < end ? depths[pos] : -1000;
            }

            while (group == 3 && nextDepth > avg34) {
                drawFaceIndex(list[pos++]);
                if (pos == end && list != bucketFaceLists[11]) {
                    pos = 0;
                    end = bucketCounts[11];
                    list = bucketFaceLists[11];
                    depths = bucketDepth11;
                }
                nextDepth = pos < end ? depths[pos] : -1000;
            }

            while (group == 5 && nextDepth > avg68) {
                drawFaceIndex(list[pos++]);
                if (pos == end && list != bucketFaceLists[11]) {
                    pos = 0;
                    end = bucketCounts[11];
                    list = bucketFaceLists[11];
                    depths = bucketDepth11;
                }
                nextDepth = pos < end ? depths[pos] : -1000;
            }

            int n = bucketCounts[group];
            int[] faces = bucketFaceLists[group];
            for (int f = 0; f < n; f++) {
                drawFaceIndex(faces[f]);
            }
        }

        // Group 10 and 11 faces that were not interleaved above are drawn after all ten groups.
        while (nextDepth != -1000) {
            drawFaceIndex(list[pos++]);
            if (pos == end && list != bucketFaceLists[11]) {
                pos = 0;
                list = bucketFaceLists[11];
                end = bucketCounts[11];
                depths = bucketDepth11;
            }
            nextDepth = pos < end ? depths[pos] : -1000;
        }
    }

    public void renderGroupLabel(int index, Camera camera) {
        transformVertex(this, index, camera);
    }

    int adjustBrightness(int value) {
        // A transparency of -1 forces 253, and values of 253 or more come back unchanged.
        if (transparency == -1) {
            return 0xFD;
        }

        int shade = transparency & 0x60df92f6;
        if (shade > 0 && value < 253) {
            return value + ((352118421 - value) * shade >> 8);
        }

        return value;
    }

    /**
     * Computes the radius of the sphere around the origin that holds all vertices.
     */
    public static void computeSphericalBounds(ModelData model) {
        if (model == null) {
            model.computeRadius();
        }

        if (model.boundsState == 2) {
            // Nothing to do
            return;
        }

        // The radius is the ceiling of the largest 3D distance from the origin. auxVertexCount is
        // twice that, so the depth buckets cover -radius..radius once offset by the radius. A
        // vertex at (3,0,4) gives 5 and 10.
        model.boundsState = 2;

        float maxSq = 0.0F;
        for (int v = 0; v < model.vertexCount; v++) {
            float px = model.vertexX[v];
            float py = model.vertexY[v];
            float pz = model.vertexZ[v];
            float distSq = px * px + pz * pz + py * py;
            if (distSq > maxSq) {
                maxSq = distSq;
            }
        }

        model.boundingRadius2 = (int) Math.ceil(Math.sqrt(maxSq));
        model.boundingRadius = model.boundingRadius2;
        model.auxVertexCount = model.boundingRadius2 + model.boundingRadius2;
    }

    /**
     * Transforms the model in virtual space by the provided {@link Matrix4}.
     */
    public static void transformVertices(ModelData model, Matrix4 matrix) {
        if (model == null) {
            model.transform(matrix);
            return;
        }

        // One scratch vector is reused for every vertex and released after the loop. cleanup runs
        // only after all vertices have been rewritten.
        Vector3 point = Vector3.make(0.0F, 0.0F, 0.0F);
        for (int v = 0; v < model.vertexCount; v++) {
            RenderTarget.applyTransform(point, model.vertexX[v], model.vertexY[v], model.vertexZ[v]);

            point.transformSelf(matrix);

            model.vertexX[v] = point.x;
            model.vertexY[v] = point.y;
            model.vertexZ[v] = point.z;
        }

        point.releaseSelf();
        model.cleanup();
    }

    int adjustShade(int value) {
        if (transparency == -1) {
            return 0xFD;
        }

        // Only the low byte of transparency scales the shade.
        int shade = transparency & 0xFF;
        if (shade > 0 && value < 253) {
            return value + ((161191213 - value) * shade >> 8);
        }

        return value;
    }

    @Override
    public int getSceneId() {
        return sceneId;
    }

    public static ModelData prepareCopy(ModelData model, boolean simpleCopy) {
        if (model == null) {
            model.flipVertical();
        }

        // Only non-simple copies use faceAlphaBuffer. It grows with 100 spare entries, so slightly
        // larger models reuse it.
        if (!simpleCopy) {
            if (faceAlphaBuffer.length < model.faceCount) {
                faceAlphaBuffer = new byte[model.faceCount + 100];
            }
        }

        // Both the target model and the buffer are static, so they are shared by every caller.
        return model.copyInto(simpleCopy, cachedModel, faceAlphaBuffer);
    }

    boolean hasFace(int face) {
        // This is true for indices below savedFaceCount, which drawFaces widens to faceCount while
        // the context overlay is active.
        return face < savedFaceCount;
    }

    final void drawFace2(int face, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int color0, int color1, int color2) {
        if (faceTextures != null && faceTextures[face] != -1) {
            int va;
            int vb;
            int vc;

            // A faceAlphas2 entry other than -1 selects the texture vertex triple from the aux
            // arrays instead of the face's own vertices.
            if (faceAlphas2 != null && faceAlphas2[face] != -1) {
                int tv = faceAlphas2[face] & 0xa995d483;
                va = auxFaceVertexB[tv];
                vb = auxFaceVertexA[tv];
                vc = textureVertexC[tv];
            } else {
                va = faceVertexA[face];
                vb = faceVertexB[face];
                vc = faceVertexC[face];
            }

            // When faceColorC is -1 the face is flat, so color0 is passed for all three corners.
            if (faceColorC[face] == -1) {
                Rasterizer.drawTexturedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                        color0, color0, color0,
                        faceDepthB[va], faceDepthB[vb], faceDepthB[vc],
                        faceDepthC[va], faceDepthC[vb], faceDepthC[vc],
                        faceSortOrder[va], faceSortOrder[vb], faceSortOrder[vc],
                        faceTextures[face]);
            } else {
                Rasterizer.drawTexturedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                        color0, color1, color2,
                        faceDepthB[va], faceDepthB[vb], faceDepthB[vc],
                        faceDepthC[va], faceDepthC[vb], faceDepthC[vc],
                        faceSortOrder[va], faceSortOrder[vb], faceSortOrder[vc],
                        faceTextures[face]);
            }
        } else {
            boolean alpha = isAlphaFace(face);

            // Flat faces take one colour from paletteColors through faceColorA. isAlphaFace
            // chooses between the alpha and opaque rasterizer calls.
            if (faceColorC[face] == -1 && alpha) {
                Rasterizer.drawFlatAlphaTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, paletteColors[faceColorA[face]]);
            } else if (faceColorC[face] == -1) {
                Rasterizer.drawFlatTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, paletteColors[faceColorA[face]]);
            } else if (alpha) {
                Rasterizer.drawShadedAlphaTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
            } else {
                Rasterizer.drawShadedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, color0, color1, color2);
            }
        }
    }

    @Override
    public int[] getVertexNormalsY() {
        return faceColorsB;
    }
}
