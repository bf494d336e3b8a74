package unnamed;

import net.runelite.api.Model;

public class ModelData extends Renderable2 implements Model {
    static final int PRIORITY_BUCKET_SIZE = 2500;
    static final int NEAR_PLANE = 50;
    int[][] faceVertices;
    static final int MAX_VERTICES = 6500;
    static final int SMALL_MARGIN = 5;
    static final int LARGE_MARGIN = 20;
    /**
     * These scratch buffers are static, so every instance shares them, and two models cannot be
     * projected or sorted at the same time. The arrays sized 6500 match MAX_VERTICES.
     */
    static int[] faceSortOrder;
    static boolean[] clippedFaces;
    static int animZ;
    public short[] faceColorsC;
    static int[] screenX2;
    public int[] faceColors2;
    static float[] screenY;
    static float[] projectedScale;
    public int[] faceColors;
    static int[] depthBias;
    static int[] faceDepthB;
    static int[] faceDepthC;
    public float[] vertexX;
    static int[] bucketDepth10;
    static char[] bucketCounts2;
    static boolean[] visibleFaces;
    static int[] bucketCounts;
    static int[][] bucketFaceLists;
    static int[] paletteColors;
    short priority;
    static int[] bucketDepthSums;
    static boolean hasTextureTransform;
    static int[] sinTable;
    static int[] cosTable;
    static boolean[] faceFlags = new boolean[6500];
    public int bufferOffset;
    static int[] interpolationTable;
    static float[] faceLightness;
    int auxFaceCount;
    static byte[] faceAlphaBuffer;
    short[] faceTextures;
    static ModelData cachedModel;
    static Camera cameraA;
    int[] auxFaceVertexA;
    static Camera modelCacheA;
    byte[] faceAlphas2;
    static int[] screenY2;
    public ModelData unskewedModel;
    static int[] screenZ2;
    public int[] faceColors3;
    static ModelData spareModel;
    static int animX;
    static int animY;
    static byte[] scratchBuffer;
    public float[] vertexY;
    static char[][] bucketFaces;
    int[] faceTypes;
    byte defaultAlpha;
    int[] faceSortKey;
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
    byte[] faceDepthBias;
    int[] faceIndexA;
    public int uvBufferOffset;
    static Camera modelCacheB;
    static final int DEPTH_BUCKET_COUNT = 6000;
    public byte[] faceAlphas4;
    int[] textureVertexC;
    int bottomY;
    int[][] faceGroups;
    public boolean hasLegacyBounds;
    int boundsState;
    int boundingRadius2;
    public int sceneId;
    static float[] screenX;
    int auxVertexCount;
    int faceCount2;
    int[][] bones;
    int[][] facePermutations;
    ModelBounds bounds;
    HslColor overlay;
    RenderMode renderMode;
    public float[] vertexZ;
    int vertexCount = 0;
    byte transparency;

    static {
        clippedFaces = new boolean[6500];
        visibleFaces = new boolean[6500];
        screenX = new float[6500];
        screenY = new float[6500];
        projectedScale = new float[6500];
        depthBias = new int[6500];
        faceDepthB = new int[6500];
        faceDepthC = new int[6500];
        faceSortOrder = new int[6500];
        bucketCounts2 = new char[6000];
        // Each of the 6000 depth buckets holds up to 512 face indices. They are stored as char, so
        // an index can go up to 65535.
        bucketFaces = new char[6000][512];
        bucketCounts = new int[12];
        bucketFaceLists = new int[12][2500];
        bucketDepth10 = new int[2500];
        bucketDepth11 = new int[2500];
        bucketDepthSums = new int[12];
        hasTextureTransform = true;
        sinTable = FrameTimer.sinTable;
        cosTable = FrameTimer.cosTable;
        paletteColors = FrameTimer.paletteColors;
        interpolationTable = FrameTimer.interpolationTable;
        faceLightness = new float[3];
        // Static reusable instances. Callers that take one share it with every other caller.
        cachedModel = new ModelData();
        faceAlphaBuffer = new byte[1];
        spareModel = new ModelData();
        scratchBuffer = new byte[1];
        cameraA = new Camera();
        modelCacheB = new Camera();
        modelCacheA = new Camera();
        screenX2 = new int[10];
        screenY2 = new int[10];
        screenZ2 = new int[10];
        faceOrderFloat = new float[10];
    }

    public void renderModelCore(AnimationSet skeleton, Animation anim, int frame, boolean[] hidden, boolean skip, boolean layered) {
        SceneLayer layer = skeleton.getAuxDataFor((byte) 25);
        if (layer != null) {
            layer.sendInternal(anim, frame, hidden, skip, (byte) 11);
            if (layered) {
                animateWith(layer, anim.getFrame(1186942905));
            }
        }

        if (!skip && Animation.hasAlphaAnimation(anim, -155425021)) {
            applyFaceAlphaAnim(anim, frame);
        }
    }

    @Override
    public ModelData rotateY270Ccw() {
        this.swapXZ();
        return this;
    }

    @Override
    public ModelData getUnskewedModel() {
        return unskewedModel;
    }

    @Override
    public ModelData rotateY90Ccw() {
        this.rotateYQuarter();
        return this;
    }

    public void setFaceTransparency(RenderMode mode) {
        LinkedQueue2.assignEntry(this, mode);
    }

    @Override
    public ModelData scale(int x, int y, int z) {
        scale3(x, y, z);
        return this;
    }

    public void cleanup() {
        SlotUtil.reset(this);
    }

    @Override
    public byte[] getTextureFaces() {
        return this.faceAlphas2;
    }

    /**
     * Blends the transforms of the bones attached to each vertex, weighted by the stored weights.
     */
    public static void applyTexture(ModelData model, SceneLayer layer, int frame) {
        if (model.faceVertices == null) {
            return;
        }
        for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
            int[] boneIds = model.faceVertices[vertex];
            // Vertices with a null or empty bone list keep their current position.
            if (boneIds != null && boneIds.length != 0) {
                int[] weights = model.faceGroups[vertex];
                // cameraA collects the weighted sum for this vertex, so it must be cleared before
                // each vertex. The static modelCacheA/B/cameraA make this method non-reentrant.
                cameraA.reset(-1382204550);

                for (int j = 0; j < boneIds.length; ++j) {
                    ModelBuffer node = layer.getNodeOrThrow(boneIds[j], (byte) 32);
                    // A missing node adds nothing, so the weights that are applied may then sum to
                    // less than 255.
                    if (node != null) {
                        modelCacheB.setScale((float) weights[j] / 255.0F, -1290979281);
                        VectorOps.copy(modelCacheA, node.getOutput(frame, 131168747), (byte) 7);
                        Camera.multiply(modelCacheA, modelCacheB, -289464942);
                        cameraA.add(modelCacheA, (byte) -85);
                    }
                }
                transformVertex(model, vertex, cameraA);
            }
        }
    }

    /**
     * Merges the first {@code count} of the given models into one.
     */
    public ModelData(ModelData[] parts, int count) {
        this.faceCount = 0;
        this.defaultAlpha = 0;
        this.auxFaceCount = 0;
        this.hasLegacyBounds = false;
        this.overlay = null;
        this.renderMode = RenderMode.DEFAULT;
        this.transparency = 0;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;
        // -1 means no default alpha has been chosen yet. The first non-null part whose
        // defaultAlpha is not -1 sets it.
        this.defaultAlpha = -1;

        int index;
        for (int partIndex = 0; partIndex < count; ++partIndex) {
            ModelData part = parts[partIndex];
            if (part != null) {
                this.vertexCount += part.vertexCount;
                this.faceCount += part.faceCount;
                this.auxFaceCount += part.auxFaceCount;
                if (this.defaultAlpha == -1) {
                    this.defaultAlpha = part.defaultAlpha;
                }
            }
        }

        // First pass: total the counts so the arrays are sized once. The counters are then zeroed
        // because copyGeometryFrom uses them as write cursors and index offsets.
        this.allocate(this.vertexCount, this.faceCount, this.auxFaceCount);
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;

        for (index = 0; index < count; ++index) {
            // Null parts are passed through here too, and copyGeometryFrom skips them after
            // copyFaceOverlays.
            this.copyGeometryFrom(parts[index]);
        }

        this.resetAnimation(parts, count);
    }

    void renderLeft(int angle, Camera angleA, Camera angleB, int x, int y, int z, long flags) {
        // In draw mode 1, a model with no faceAlphas4 and zero transparency draws nothing.
        if (FrameTimer.settings.drawMode == 1 && this.faceAlphas4 == null && this.transparency == 0) {
            return;
        }

        int sinIdxA = angleA.sin(1765668592);
        int normA = Camera.normalizedOf(angleA, (byte) -16);
        int sinIdxB = angleB.sin(1710077081);
        int normB = Camera.normalizedOf(angleB, (byte) -28);

        float sinA = angleA.sinFloat(2146235953);
        float cosA = angleA.cosFloat((byte) 114);
        float sinB = angleB.sinFloat(2111648931);
        float cosB = angleB.cosFloat((byte) 110);
        if (this.boundsState != 1) {
            this.computeBounds();
        }
        this.computeRotatedBounds(angle);

        // Camera sin/normalized values are 16.16 fixed point, so each product is shifted right by
        // 16. A normB of 65536 scales by exactly 1.
        int rotX = (z * normB - x * sinIdxB) >> 16;
        int viewZ = (y * sinIdxA + rotX * normA) >> 16;
        int projRadius = (this.boundingRadius2 * normA) >> 16;
        int viewFar = viewZ + projRadius;
        if (viewFar > 742446085 && viewZ < DrawDistance.getLevel()) {
            int viewY = (z * sinIdxB + x * normB) >> 16;
            // Screen-edge culling projects the bounding radius to each side. The divisions by
            // viewFar rely on the depth check above keeping viewFar positive.
            int leftNum = (viewY - this.boundingRadius2) * FrameTimer.getZoom();
            if (leftNum / viewFar >= FrameTimer.getClipRight()) {
                return;
            }

            int rightNum = (viewY + this.boundingRadius2) * FrameTimer.getZoom();
            if (rightNum / viewFar <= FrameTimer.getClipLeft()) {
                return;
            }

            int rotZ = (y * normA - rotX * sinIdxA) >> 16;
            int radOff = (this.boundingRadius2 * sinIdxA) >> 16;
            int topNum = (rotZ + ((this.bottomY * normA >> 16) + radOff)) * FrameTimer.getZoom();
            if (topNum / viewFar <= FrameTimer.getClipTop()) {
                return;
            }

            int bottomNum = (rotZ - ((this.modelHeight * 699042514 * normA >> 16) + radOff)) * FrameTimer.getZoom();
            if (bottomNum / viewFar >= FrameTimer.getClipBottom()) {
                return;
            }

            int nearExtent = projRadius + ((this.modelHeight * 1410741989 * sinIdxA) >> 16);
            boolean clipped = false;

            int nearClip = 0;
            if (viewZ - nearExtent <= -1395221944) {
                nearClip = 1;
            }

            // Faces that come close to the near plane, and any textured model, take the clipping
            // projection path.
            boolean needsClipping = nearClip != 0 || this.faceTextures != null;
            int centerX = Cursor.getX(-2101960750);
            int centerY = -1724683376 * CursorPosition.y;
            boolean pickingEnabled = SizedKey.isReady(2102810142);
            // flags of 0 means not pickable. A set bit 19 also excludes the model from picking.
            int pickable = 0L != flags ? 1 : 0;
            if (pickable != 0) {
                pickable = (1 == (int) (flags >>> 19 & 1L) ? 1 : 0) == 0 ? 1 : 0;
            }
            int pickableFlag = pickable;
            boolean hovered = false;
            if (pickableFlag != 0 && pickingEnabled) {
                boolean hit = false;
                if (hasTextureTransform) {
                    hit = BezierSplitter.hitTest(this, angle, x, y, z, sinA, cosA, sinB, cosB, FrameTimer.getCenterX(), FrameTimer.getCenterY(), FrameTimer.getZoom(), -392431248);
                } else {
                    // Clamped to 50 so the screen-rect test never divides by a near-zero or
                    // negative depth.
                    int nearZ = viewZ - projRadius;
                    if (nearZ <= 50) {
                        nearZ = 50;
                    }

                    int minX;
                    int maxX;
                    // The rectangle is made conservative: the side facing away from the screen
                    // centre divides by the nearest depth, which widens it toward the edge.
                    if (viewY > 0) {
                        minX = leftNum / viewFar;
                        maxX = rightNum / nearZ;
                    } else {
                        maxX = rightNum / viewFar;
                        minX = leftNum / nearZ;
                    }

                    int minY;
                    int maxY;
                    if (rotZ > 0) {
                        minY = bottomNum / viewFar;
                        maxY = topNum / nearZ;
                    } else {
                        maxY = topNum / viewFar;
                        minY = bottomNum / nearZ;
                    }

                    int relX = centerX - FrameTimer.getCenterX();
                    int relY = centerY - FrameTimer.getCenterY();
                    if (relX > minX && relX < maxX && relY > minY && relY < maxY) {
                        hit = true;
                    }
                }

                if (hit) {
                    // Legacy-bounds models get an exact ray/box distance and are queued in the
                    // pick list. Other models only pass hovered to the rasterizer.
                    if (this.hasLegacyBounds) {
                        ModelData model = this;
                        EntryComparator.drawSprite(sinA, cosA, sinB, cosB, FrameTimer.getCenterX(), FrameTimer.getCenterY(), FrameTimer.getZoom(), (byte) -14);
                        int distance = BoundsMath.rayBoxDistance(x, y, z, client.cameraX * -1163968665, 1969534689 * CameraState.endTag, 1345215331 * CameraPosition.z,
                                1788691143 * db.pageCount, 1810494134 * CameraPitch.value, 1711517837 * CameraYaw.value, model.findBoundingBox(angle), 934389493);
                        // A fixed 32 is added to the ray distance before it is queued.
                        distance += 32;
                        PickList.add(flags, distance, -23559056);
                    } else {
                        hovered = true;
                    }
                }
            }

            int screenCenterX = FrameTimer.getCenterX();
            int screenCenterY = FrameTimer.getCenterY();
            float sinAngle = 0;
            float cosAngle = 0;
            if (angle != 0) {
                sinAngle = FrameTimer.sinTableFloat[angle];
                cosAngle = FrameTimer.cosTableFloat[angle];
            }

            for (int v = 0; v < this.vertexCount; ++v) {
                // Coordinates are truncated to whole units before the optional Y rotation. An
                // angle of 0 skips the rotation and the table lookup.
                float aux1 = (int) this.vertexX[v];
                float aux2 = (int) this.vertexY[v];
                float aux3 = (int) this.vertexZ[v];
                if (angle != 0) {
                    float aux4 = aux3 * sinAngle + aux1 * cosAngle;
                    aux3 = aux3 * cosAngle - aux1 * sinAngle;
                    aux1 = aux4;
                }

                aux1 += x;
                aux2 += y;
                aux3 += z;
                float camX = aux3 * sinB + aux1 * cosB;
                float camZ = aux3 * cosB - aux1 * sinB;
                // The result is OR-ed, so a single vertex that needs clipping marks the whole
                // model as clipped.
                clipped |= VertexProjector.project(this, v, camX, aux2 * cosA - camZ * sinA, aux2 * sinA + camZ * cosA, viewZ, screenCenterX, screenCenterY, needsClipping);
            }

            try {
                // Any exception here drops only this model's draw for this call; nothing else is
                // signalled.
                this.cullAndRasterize(clipped, hovered, this.hasLegacyBounds, flags);
            } catch (Exception e) {
            }
        }
    }

    void drawBounded(int angle, Camera angleA, Camera angleB, int x, int y, int z, long flags) {

        if (FrameTimer.settings.drawMode == 1 && this.faceAlphas4 == null && this.transparency == 0) {
            return;
        } else {
            int sinIdxA = angleA.sin(-188309584);
            int normA = Camera.normalizedOf(angleA, (byte) 56);
            int sinIdxB = angleB.sin(1044302003);
            int normB = Camera.normalizedOf(angleB, (byte) -29);
            float sinA = angleA.sinFloat(2086932342);
            float cosA = angleA.cosFloat((byte) 108);
            float sinB = angleB.sinFloat(2110171503);
            float cosB = angleB.cosFloat((byte) 114);
            if (this.boundsState != 1) {
                this.computeBounds();
            }
            this.computeRotatedBounds(angle);

            int rotX = (z * normB - x * sinIdxB) >> 16;
            int viewZ = (y * sinIdxA + rotX * normA) >> 16;
            int projRadius = (this.boundingRadius2 * normA) >> 16;
            int viewFar = viewZ + projRadius;
            // This is the same culling as renderLeft, with a near threshold of 50 here.
            if (viewFar > 50 && viewZ < DrawDistance.getLevel()) {
                int viewY = (z * sinIdxB + x * normB) >> 16;
                int leftNum = (viewY - this.boundingRadius2) * FrameTimer.getZoom();
                if (leftNum / viewFar >= FrameTimer.getClipRight()) {
                    return;
                }

                int rightNum = (viewY + this.boundingRadius2) * FrameTimer.getZoom();
                if (rightNum / viewFar <= FrameTimer.getClipLeft()) {
                    return;
                }

                int rotZ = (y * normA - rotX * sinIdxA) >> 16;
                int radOff = (this.boundingRadius2 * sinIdxA) >> 16;
                int topNum = (rotZ + ((this.bottomY * normA >> 16) + radOff)) * FrameTimer.getZoom();
                if (topNum / viewFar <= FrameTimer.getClipTop()) {
                    return;
                }

                int bottomNum = (rotZ - ((this.modelHeight * -1256242689 * normA >> 16) + radOff)) * FrameTimer.getZoom();
                if (bottomNum / viewFar >= FrameTimer.getClipBottom()) {
                    return;
                }

                int nearExtent = projRadius + ((this.modelHeight * -1256242689 * sinIdxA) >> 16);
                boolean clipped = false;

                int nearClip = 0;
                // Depth at or below 50 on the model's near side turns on near-plane clipping.
                if (viewZ - nearExtent <= 50) {
                    nearClip = 1;
                }

                boolean needsClipping = nearClip != 0 || this.faceTextures != null;
                int centerX = Cursor.getX(-820146731);
                int centerY = 1170217135 * CursorPosition.y;
                boolean pickingEnabled = SizedKey.isReady(2088058067);
                int pickable = 0L != flags ? 1 : 0;
                if (pickable != 0) {
                    pickable = (1 == (int) (flags >>> 19 & 1L) ? 1 : 0) == 0 ? 1 : 0;
                }
                int pickableFlag = pickable;
                boolean hovered = false;
                if (pickableFlag != 0 && pickingEnabled) {
                    boolean hit = false;
                    if (hasTextureTransform) {
                        hit = BezierSplitter.hitTest(this, angle, x, y, z, sinA, cosA, sinB, cosB, FrameTimer.getCenterX(), FrameTimer.getCenterY(), FrameTimer.getZoom(), 1949910178);
                    } else {
                        int nearZ = viewZ - projRadius;
                        if (nearZ <= 50) {
                            nearZ = 50;
                        }

                        int minX;
                        int maxX;
                        if (viewY > 0) {
                            minX = leftNum / viewFar;
                            maxX = rightNum / nearZ;
                        } else {
                            maxX = rightNum / viewFar;
                            minX = leftNum / nearZ;
                        }

                        int minY;
                        int maxY;
                        if (rotZ > 0) {
                            minY = bottomNum / viewFar;
                            maxY = topNum / nearZ;
                        } else {
                            maxY = topNum / viewFar;
                            minY = bottomNum / nearZ;
                        }

                        int relX = centerX - FrameTimer.getCenterX();
                        int relY = centerY - FrameTimer.getCenterY();
                        if (relX > minX && relX < maxX && relY > minY && relY < maxY) {
                            hit = true;
                        }
                    }

                    if (hit) {
                        if (this.hasLegacyBounds) {
                            ModelData model = this;
                            EntryComparator.drawSprite(sinA, cosA, sinB, cosB, FrameTimer.getCenterX(), FrameTimer.getCenterY(), FrameTimer.getZoom(), (byte) -58);
                            int distance = BoundsMath.rayBoxDistance(x, y, z, client.cameraX * -1163968665, -639123865 * CameraState.endTag, -1674330987 * CameraPosition.z,
                                    1788691143 * db.pageCount, 1768347607 * CameraPitch.value, -1569185711 * CameraYaw.value, model.findBoundingBox(angle), 1140024710);
                            distance += 32;
                            PickList.add(flags, distance, -1724546756);
                        } else {
                            hovered = true;
                        }
                    }
                }

                int screenCenterX = FrameTimer.getCenterX();
                int screenCenterY = FrameTimer.getCenterY();
                float sinAngle = 0;
                float cosAngle = 0;
                if (angle != 0) {
                    sinAngle = FrameTimer.sinTableFloat[angle];
                    cosAngle = FrameTimer.cosTableFloat[angle];
                }

                for (int v = 0; v < this.vertexCount; ++v) {
                    float aux1 = (int) this.vertexX[v];
                    float aux2 = (int) this.vertexY[v];
                    float aux3 = (int) this.vertexZ[v];
                    if (angle != 0) {
                        float aux4 = aux3 * sinAngle + aux1 * cosAngle;
                        aux3 = aux3 * cosAngle - aux1 * sinAngle;
                        aux1 = aux4;
                    }

                    aux1 += x;
                    aux2 += y;
                    aux3 += z;
                    float camX = aux3 * sinB + aux1 * cosB;
                    float camZ = aux3 * cosB - aux1 * sinB;
                    clipped |= VertexProjector.project(this, v, camX, aux2 * cosA - camZ * sinA, aux2 * sinA + camZ * cosA, viewZ, screenCenterX, screenCenterY, needsClipping);
                }

                try {
                    this.cullAndRasterize(clipped, hovered, this.hasLegacyBounds, flags);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Appends the faces, texture triangles and vertices of the given part to this model.
     */
    void copyGeometryFrom(ModelData part) {
        // Called before the null check, so copyFaceOverlays also receives null parts.
        this.copyFaceOverlays(part);
        if (part == null) {
            return;
        }
        this.allocateMissingArrays(part);
        // Face vertex indices are rebased by the current vertexCount. The vertex copy must run
        // last so that vertexCount is still this part's base. For example, after a 10-vertex part,
        // index 3 of the next part becomes 13.
        for (int i = 0; i < part.faceCount; ++i) {
            this.faceVertexA[this.faceCount] = part.faceVertexA[i] + this.vertexCount;
            this.faceVertexB[this.faceCount] = part.faceVertexB[i] + this.vertexCount;
            this.faceVertexC[this.faceCount] = part.faceVertexC[i] + this.vertexCount;
            this.faceColorA[this.faceCount] = part.faceColorA[i];
            this.faceColorB[this.faceCount] = part.faceColorB[i];
            this.faceColorC[this.faceCount] = part.faceColorC[i];
            if (this.faceAlphas3 != null) {
                // A part without per-face alphas supplies its defaultAlpha for each face.
                this.faceAlphas3[this.faceCount] = part.faceAlphas3 != null ? part.faceAlphas3[i] : part.defaultAlpha;
            }

            if (this.faceAlphas4 != null && part.faceAlphas4 != null) {
                this.faceAlphas4[this.faceCount] = part.faceAlphas4[i];
            }

            if (this.faceTextures != null) {
                // -1 marks a face with no texture when the part has no texture array.
                this.faceTextures[this.faceCount] = part.faceTextures != null ? part.faceTextures[i] : -1;
            }

            if (this.faceAlphas2 != null) {
                // Texture-triangle references are rebased by auxFaceCount, and -1 stays -1. The
                // face loop must run before the aux loop below, or the offset would include this
                // part's own aux faces.
                if (part.faceAlphas2 != null && part.faceAlphas2[i] != -1) {
                    this.faceAlphas2[this.faceCount] = (byte)(part.faceAlphas2[i] + this.auxFaceCount);
                } else {
                    this.faceAlphas2[this.faceCount] = -1;
                }
            }

            if (this.faceDepthBias != null && part.faceDepthBias != null) {
                this.faceDepthBias[this.faceCount] = part.faceDepthBias[i];
            }

            ++this.faceCount;
        }

        // Aux face vertex indices are rebased by the same vertexCount offset as the faces.
        for (int i = 0; i < part.auxFaceCount; ++i) {
            this.auxFaceVertexB[this.auxFaceCount] = part.auxFaceVertexB[i] + this.vertexCount;
            this.auxFaceVertexA[this.auxFaceCount] = part.auxFaceVertexA[i] + this.vertexCount;
            this.textureVertexC[this.auxFaceCount] = part.textureVertexC[i] + this.vertexCount;
            ++this.auxFaceCount;
        }

        for (int i = 0; i < part.vertexCount; ++i) {
            this.vertexX[this.vertexCount] = part.vertexX[i];
            this.vertexY[this.vertexCount] = part.vertexY[i];
            this.vertexZ[this.vertexCount] = part.vertexZ[i];
            ++this.vertexCount;
        }
    }

    public static void applyAnimationFrame(ModelData model, AnimFrameSet frameSetA, int frameA, AnimFrameSet frameSetB, int frameB, int[] mask) {
        if (model == null) {
            model.translate(frameA, frameA, frameA);
        }

        // A frameA of -1 means there is no frame, and the model is left unchanged.
        if (frameA == -1) {
            return;
        }

        // The two-frame blend runs only with a mask and a valid frameB. Otherwise frameA is
        // applied alone.
        if (mask != null && frameB != -1) {
            ShapeIndex shapeA = frameSetA.frames[frameA];
            ShapeIndex shapeB = frameSetB.frames[frameB];
            AnimationSet animSet = shapeA.typeTable;

            animX = 0;
            animY = 0;
            animZ = 0;
            int posA = 0;
            // mask must hold entry ids in ascending order and end with a value larger than any id
            // reached. Otherwise the scan reads past its end.
            int valA = mask[posA++];

            // First frame drives the entries outside the mask
            for (int s = 0; s < shapeA.count; ++s) {
                int id = shapeA.indices[s];

                // This advances through the mask until valA is at least id. shapeA.indices must
                // therefore be ascending.
                for (; id > valA; valA = mask[posA++]) {
                }

                // Entries whose entryIds value is 0 are applied by both frames, whatever the mask
                // says.
                if (id != valA || animSet.entryIds[id] == 0) {
                    model.drawPart(animSet.entryIds[id], animSet.entryData[id], shapeA.firstValues[s], shapeA.secondValues[s], shapeA.thirdValues[s]);
                }
            }

            // The animation origin is zeroed again so that the second pass starts from the same
            // state as the first.
            animX = 0;
            animY = 0;
            animZ = 0;
            int posB = 0;
            int valB = mask[posB++];

            // Second frame drives the entries inside the mask
            for (int t = 0; t < shapeB.count; ++t) {
                int id2 = shapeB.indices[t];

                for (; id2 > valB; valB = mask[posB++]) {
                }

                // This is the complement of the first pass: only masked ids, plus type-0 entries,
                // come from frame B.
                if (id2 == valB || animSet.entryIds[id2] == 0) {
                    model.drawPart(animSet.entryIds[id2], animSet.entryData[id2], shapeB.firstValues[t], shapeB.secondValues[t], shapeB.thirdValues[t]);
                }
            }

            SlotUtil.reset(model);
        } else {
            model.applyFrame(frameSetA, frameA);
        }
    }
}
