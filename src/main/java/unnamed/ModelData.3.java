package unnamed;
import net.runelite.api.Model;

/**
 * One model's vertex and face data, with in-place transforms and projection. The static arrays
 * below are scratch space that every instance shares, so only one model can be projected or
 * animated at a time.
 */
public class ModelData extends Renderable2 implements Model {

    int boundsState;
    static final int MAX_SCREEN_POINTS = 2500;
    static final int DEPTH_MARGIN = 50;
    static final int MAX_FACES = 6000;
    public float[] vertexX;
    /**
     * Pivot written by group mode 0 and read by modes 2 and 3. Because it is static, mode 0 must
     * run first for the same model, and no other group call may run between them.
     */
    static int animX;
    static int animY;
    static int animZ;
    int boundingRadius;
    int vertexCount = 0;
    byte transparency;
    public boolean hasLegacyBounds;
    short[] faceTextures;
    int auxVertexCount;
    public byte[] faceAlphas4;
    int[] faceColorA;
    static int[] sinTable;
    static int[] cosTable;
    static float[] screenX;
    static float[] screenY;
    static float[] projectedScale;
    static int[] depthBias;
    static int[] faceDepthB;
    static int[] faceDepthC;
    static int[] faceSortOrder;
    static float[] faceLightness;
    static boolean[] faceClipped;
    static boolean[] faceNearClipped;
    static boolean[] faceOffscreen = new boolean[6500];
    static boolean nearClipEnabled;
    static int[] depthBucketCounts;
    static int[] priorityCounts;
    static int[] faceSortBuffer;
    static int[][] depthBuckets;
    static byte[] priorityScratch;
    static float[] normalScratch;
    static ModelData scratchModel;
    static ModelData mergeTarget;
    static Buffer2 sharedBuffer;
    static Buffer2 tempBuffer;

    /**
     * The aux state is advanced first. The pose is applied only when withPose is set. Face alpha
     * is animated only when skipAlpha is false and the animation carries alpha frames.
     */
    public void renderInto(Skeleton skeleton, Animation animation, int frame, boolean[] faceMask, boolean skipAlpha, boolean withPose) {
        AnimationState state = skeleton.getAuxDataFor((byte) -21);
        if (state != null) {
            state.sendInternal(animation, frame, faceMask, skipAlpha, (byte) 123);
            if (withPose) {
                animateWith(state, animation.getFrameIndex(912562354));
            }
        }

        if (!skipAlpha && Animation.hasAlphaFrames(animation, 286256297)) {
            applyFaceAlphaAnim(animation, frame);
        }
    }

    /**
     * Negating X and Z is a half turn about the Y axis, so (10, y, 3) becomes (-10, y, -3).
     */
    public void mirrorXZ() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -vertexX[i];
            vertexZ[i] = -vertexZ[i];
        }

        cleanup();
    }

    @Override
    public int[] getFaceColors1() {
        return faceColorA;
    }

    /**
     * Forwards unchanged to drawFacesInternal.
     */
    public void renderFaces(int frame, Camera up1, Camera up2, int i1, int i2, int i3, long l) {
        drawFacesInternal(frame, up1, up2, i1, i2, i3, l);
    }

    /**
     * (x, z) becomes (-z, x), a quarter turn in the X-Z plane. Example: (4, y, 7) becomes (-7, y,
     * 4). Z is saved first because vertexZ is overwritten before X is set.
     */
    public void swapXZ() {
        for (int i = 0; i < vertexCount; i++) {
            float f = vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -f;
        }

        cleanup();
    }

    @Override
    public byte getTransparency() {
        return transparency;
    }

    @Override
    public int getDiameter() {
        return auxVertexCount;
    }

    /**
     * Despite the name, this turns Y and Z, leaving X untouched. The tables are 16.16 fixed point,
     * so every product is shifted right by 16. Each coordinate is cut to an int, which drops
     * fractions.
     */
    public void rotateY(int angle) {
        int sin = sinTable[angle];
        int cos = cosTable[angle];

        for (int v = 0; v < vertexCount; v++) {
            int newX = (int) vertexY[v] * cos - (int) vertexZ[v] * sin >> 16;
            vertexZ[v] = (int) vertexY[v] * sin + (int) vertexZ[v] * cos >> 16;
            vertexY[v] = newX;
        }

        // This resets ScratchBuffer rather than calling cleanup, as transform2 does.
        ScratchBuffer.reset(this);
    }

    public void translate3(int dx, int dy, int dz) {
        for (int v = 0; v < vertexCount; v++) {
            vertexX[v] += (float) dx;
            vertexY[v] += (float) dy;
            vertexZ[v] += (float) dz;
        }

        cleanup();
    }

    @Override
    public int getVerticesCount() {
        return vertexCount;
    }

    /**
     * 128 means unchanged. Example: sx = 192 turns x = 10 into 15.0. The results stay float, so
     * fractions are kept.
     */
    public void scale3(int sx, int sy, int sz) {
        for (int v = 0; v < vertexCount; v++) {
            vertexX[v] = sx * vertexX[v] / 128.0F;
            vertexY[v] = sy * vertexY[v] / 128.0F;
            vertexZ[v] = sz * vertexZ[v] / 128.0F;
        }

        cleanup();
    }

    @Override
    public int getRadius() {
        return boundingRadius;
    }

    /**
     * Rotation order per vertex is C (X-Y plane), then A (Y-Z), then B (X-Z), then the shift, then
     * D (Y-Z) last. A zero angle skips its step. Changing this order changes the result.
     */
    public final void drawFrustumPart(int rotA, int rotB, int rotC, int rotD, int shiftX, int shiftY, int shiftZ) {
        try {
            int zShift = shiftZ;
            int yShift = shiftY;
            int xShift = shiftX;
            int rd = rotD;
            int rc = rotC;
            int rb = rotB;
            int ra = rotA;
            ModelData model = this;
            // The radius is recomputed unless boundsState is already 2.
            if (model.boundsState != 2) {
                computeRadius(model);
            }

            int viewX = Viewport.getCenterX();
            int viewY = Viewport.getCenterY();

            int sinA = sinTable[ra];
            int cosA = cosTable[ra];
            int sinB = sinTable[rb];
            int cosB = cosTable[rb];
            int sinC = sinTable[rc];
            int cosC = cosTable[rc];
            int sinD = sinTable[rd];
            int cosD = cosTable[rd];
            // This is the depth of the shifted origin after rotation D. depthBias stores each
            // vertex's depth relative to it.
            int depthOffset = yShift * sinD + zShift * cosD >> 16;

            for (int v = 0; v < model.vertexCount; v++) {
                int vx = (int) model.vertexX[v];
                int vy = (int) model.vertexY[v];
                int vz = (int) model.vertexZ[v];

                if (rc != 0) {
                    int tmp = vy * sinC + vx * cosC >> 16;
                    vy = vy * cosC - vx * sinC >> 16;
                    vx = tmp;
                }

                if (ra != 0) {
                    int tmp = vy * cosA - vz * sinA >> 16;
                    vz = vy * sinA + vz * cosA >> 16;
                    vy = tmp;
                }

                if (rb != 0) {
                    int tmp = vz * sinB + vx * cosB >> 16;
                    vz = vz * cosB - vx * sinB >> 16;
                    vx = tmp;
                }

                int px = vx + xShift;
                int py = vy + yShift;
                int pz = vz + zShift;
                int rotX = py * cosD - pz * sinD >> 16;
                int depth = py * sinD + pz * cosD >> 16;
                int rotY = rotX;
                depthBias[v] = depth - depthOffset;
                // Integer division by depth. A vertex at depth 0 throws ArithmeticException, which
                // the outer catch logs.
                screenX[v] = viewX + px * Viewport.getZoom() / depth;
                screenY[v] = viewY + rotY * Viewport.getZoom() / depth;
                projectedScale[v] = depth;

                // Only textured models keep the unprojected camera-space coordinates of each
                // vertex.
                if (model.faceTextures != null) {
                    faceDepthB[v] = px;
                    faceDepthC[v] = rotY;
                    faceSortOrder[v] = depth;
                }
            }

            try {
                // Failures inside rasterizing are swallowed here and never logged. Only failures
                // during projection reach the logger.
                model.cullAndRasterize(false, false, false, 0L);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            client.logger.debug("failed drawing model", e);
        }
    }

    @Override
    void drawSecondPass(int mode, Camera cam1, Camera cam2, int xA, int yA, int zA, int xB, int yB, int zB, long flags, int unusedA, int unusedB, boolean clip) {
        drawFacesInternal(mode, cam1, cam2, xA - xB, yA - yB, zA - zB, flags);
    }

    /**
     * The vector's y goes into vertexY... no: the transformed y and z are stored swapped, so vec.z
     * goes into vertexY and vec.y into vertexZ. Inputs are cut to ints before the transform.
     */
    public void transform2(Matrix4 matrix) {
        PathTarget vec = LocationData.acquire(16777216);

        for (int i = 0; i < vertexCount; i++) {
            vec.set((int) vertexX[i], (int) vertexY[i], (int) vertexZ[i], 2115498524);
            vec.transform(matrix, -1949319718);
            vertexX[i] = vec.x;
            vertexY[i] = vec.z;
            vertexZ[i] = vec.y;
        }

        PathTarget.releaseTo(vec, 1774614733);
        ScratchBuffer.reset(this);
    }

    // Modes: 0 computes the pivot, 1 translates, 2 rotates about the pivot,
    // 3 scales about the pivot, 5 shifts face alpha.
    public static void transformGroups(ModelData model, int mode, int[] indices, int offsetX, int offsetY, int offsetZ) {
        if (model == null) {
            model.computeBounds2();
        }

        int length = indices.length;
        if (mode == 0) {
            int count = 0;
            animX = 0;
            animY = 0;
            animZ = 0;

            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < model.vertexGroups.length) {
                    int[] group = model.vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        animX += (int) model.vertexX[vi];
                        animY += (int) model.vertexY[vi];
                        animZ += (int) model.vertexZ[vi];
                        count++;
                    }
                }
            }

            // The pivot is the integer mean of the group vertices plus the offset. Example: x = 10
            // and x = 21 give 31 / 2 = 15, then plus offsetX. With no vertices, the pivot is the
            // offset alone.
            if (count > 0) {
                animX = animX / count + offsetX;
                animY = animY / count + offsetY;
                animZ = animZ / count + offsetZ;
            } else {
                animX = offsetX;
                animY = offsetY;
                animZ = offsetZ;
            }

            return;
        }

        if (mode == 1) {
            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < model.vertexGroups.length) {
                    int[] group = model.vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        float[] xs = model.vertexX;
                        xs[vi] = (int) xs[vi] + offsetX;
                        float[] ys = model.vertexY;
                        ys[vi] = (int) ys[vi] + offsetY;
                        float[] zs = model.vertexZ;
                        zs[vi] = (int) zs[vi] + offsetZ;
                    }
                }
            }

            return;
        }

        if (mode == 2) {
            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < model.vertexGroups.length) {
                    int[] group = model.vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        float[] xs = model.vertexX;
                        xs[vi] = (int) xs[vi] - animX;
                        float[] ys = model.vertexY;
                        ys[vi] = (int) ys[vi] - animY;
                        float[] zs = model.vertexZ;
                        zs[vi] = (int) zs[vi] - animZ;
                        // Only the low 8 bits are kept, times 8, giving table indices 0..2040.
                        // Example: offset 64 gives index 512. The tables must hold at least 2041
                        // entries.
                        int angleX = (offsetX & 0xff) * 8;
                        int angleY = (offsetY & 0xff) * 8;
                        int angleZ = (offsetZ & 0xff) * 8;

                        // Order about the pivot is Z (X-Y plane), then X (Y-Z), then Y (X-Z).
                        if (angleZ != 0) {
                            int sin = sinTable[angleZ];
                            int cos = cosTable[angleZ];
                            int tmp = (int) model.vertexY[vi] * sin + (int) model.vertexX[vi] * cos >> 16;
                            model.vertexY[vi] = (int) model.vertexY[vi] * cos - (int) model.vertexX[vi] * sin >> 16;
                            model.vertexX[vi] = tmp;
                        }

                        if (angleX != 0) {
                            int sin = sinTable[angleX];
                            int cos = cosTable[angleX];
                            int tmp = (int) model.vertexY[vi] * cos - (int) model.vertexZ[vi] * sin >> 16;
                            model.vertexZ[vi] = (int) model.vertexY[vi] * sin + (int) model.vertexZ[vi] * cos >> 16;
                            model.vertexY[vi] = tmp;
                        }

                        if (angleY != 0) {
                            int sin = sinTable[angleY];
                            int cos = cosTable[angleY];
                            int tmp = (int) model.vertexZ[vi] * sin + (int) model.vertexX[vi] * cos >> 16;
                            model.vertexZ[vi] = (int) model.vertexZ[vi] * cos - (int) model.vertexX[vi] * sin >> 16;
                            model.vertexX[vi] = tmp;
                        }

                        float[] xs1 = model.vertexX;
                        xs1[vi] = (int) xs1[vi] + animX;
                        float[] ys1 = model.vertexY;
                        ys1[vi] = (int) ys1[vi] + animY;
                        float[] zs1 = model.vertexZ;
                        zs1[vi] = (int) zs1[vi] + animZ;
                    }
                }
            }

            return;
        }

        if (mode == 3) {
            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < model.vertexGroups.length) {
                    int[] group = model.vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        float[] xs = model.vertexX;
                        xs[vi] = (int) xs[vi] - animX;
                        float[] ys = model.vertexY;
                        ys[vi] = (int) ys[vi] - animY;
                        float[] zs = model.vertexZ;
                        zs[vi] = (int) zs[vi] - animZ;
                        // 128 keeps the size. Division truncates toward zero. Example: a relative
                        // x of -11 with offsetX 64 gives -5.
                        model.vertexX[vi] = (int) model.vertexX[vi] * offsetX / 128;
                        model.vertexY[vi] = (int) model.vertexY[vi] * offsetY / 128;
                        model.vertexZ[vi] = (int) model.vertexZ[vi] * offsetZ / 128;
                        float[] xs1 = model.vertexX;
                        xs1[vi] = (int) xs1[vi] + animX;
                        float[] ys1 = model.vertexY;
                        ys1[vi] = (int) ys1[vi] + animY;
                        float[] zs1 = model.vertexZ;
                        zs1[vi] = (int) zs1[vi] + animZ;
                    }
                }
            }

            return;
        }

        if (mode == 5) {
            // Skipped silently when the model has no face groups or no face alphas.
            if (model.faceGroups2 != null && model.faceAlphas4 != null) {
                for (int g = 0; g < length; g++) {
                    int faceIdx = indices[g];
                    if (faceIdx < model.faceGroups2.length) {
                        int[] group = model.faceGroups2[faceIdx];

                        for (int f = 0; f < group.length; f++) {
                            int fi = group[f];
                            // offsetX is a signed alpha step of 8 units, clamped to 0..255.
                            // Example: 250 + 2 * 8 = 266 is stored as 255.
                            int alpha = (model.faceAlphas4[fi] & 0xff) + offsetX * 8;
                            if (alpha < 0) {
                                alpha = 0;
                            } else if (alpha > 255) {
                                alpha = 255;
                            }

                            model.faceAlphas4[fi] = (byte) alpha;
                        }
                    }
                }
            }
            return;
        }
    }

    int[] faceIndexA;
    int[] faceVertexB;
    public float[] vertexZ;
    public float[] vertexY;
    int[][] vertexGroups;
    int[][] faceGroups2;

    @Override
    public int[] getFaceIndices2() {
        return faceVertexB;
    }

    @Override
    void drawFrameInternal(int frame, Buffer2 target, int offX, int offY, int offZ, long flags) {
        // In draw mode 1, a model without face alphas is not drawn at all.
        if (Viewport.config.drawMode == 1 && faceAlphas4 == null) {
            return;
        }

        if (boundsState != 1) {
            computeBounds();
        }

        computeBoundsForOrientation(frame);
        Cache xform = ModelPool.acquire(-1562594477);
        // frame * 0.0030679614 is about frame * 2π / 2048, turning a 2048-step angle into radians.
        // Example: frame 512 is about 1.5708, a quarter turn.
        xform.rotation.setEulerAngles(frame * 0.0030679614F, 0.0F, 0.0F, 996505715);
        xform.scale.set(1.0F, 1.0F, 1.0F, 1881271103);
        xform.position.set(offX, offY, offZ, 2067038293);
        Buffer2 buf = PoolAccess.acquire(1778071523);
        buf.loadTransform(xform, 1963133204);
        Buffer2.multiply(buf, target, 802951699);
        int depth = (int) buf.transformDepth(0.0F, 0.0F, 0.0F, -1839417560);
        boolean anyHit = false;
        // This is true when the bounding sphere may come within 50 units of depth, or when the
        // model is textured.
        boolean smallOrTextured = depth - boundingRadius <= 50 || faceTextures != null;
        int flag = flags != 0L ? 1 : 0;

        if (flag != 0) {
            // Picking runs only when flags is nonzero and bit 19 is clear. Example: flags = 1L <<
            // 19 disables it.
            flag = ((int) (flags >>> 19 & 1L) == 1 ? 1 : 0) == 0 ? 1 : 0;
        }

        int flag2 = flag;

        boolean deferred = false;

        if (flag2 != 0 && SizedKey.isReady(2120718781)) {
            ModelData model = this;
            int viewX = Viewport.getCenterX();
            int viewY = Viewport.getCenterY();
            int viewZ = Viewport.getZoom();
            boolean hovered;
            if (!ColorHelper.pickingEnabled) {
                hovered = false;
            } else {
                PooledVertex.drawShaded(target, viewX, viewY, viewZ, 2082928416);
                hovered = HealthBarRenderer.hitTest(model, frame, offX - -1365423377 * ActionEvent.cameraX, offY - CameraState.cameraY * 1448483213, offZ - -417087201 * CollisionUtil.sharedState, (byte) 32);
            }

            // With legacy bounds, a hit is recorded at once from the ray-box distance plus 32.
            // Otherwise the hit is deferred to the rasterizer through the deferred flag.
            if (hovered) {
                if (hasLegacyBounds) {
                    ModelData model2 = this;
                    PooledVertex.drawShaded(target, Viewport.getCenterX(), Viewport.getCenterY(), Viewport.getZoom(), 678266870);
                    int span = ActiveWidgets.rayBoxDistance(offX - ActionEvent.cameraX * -1365423377, offY - 1448483213 * CameraState.cameraY, offZ - -417087201 * CollisionUtil.sharedState, -1163968665 * client.pickStartX, VertexBatch.endTag * -639123865, ZoomState.pickStartZ * -1674330987, ClientState4.pageCount * 1788691143, 1768347607 * ViewportBounds.pickEndY, EventQueue.pickEndZ * -1569185711, model2.findBoundingBox(frame), -474044496);
                    span += 32;
                    Engine.addHit(flags, span, -1753576533);
                } else {
                    deferred = true;
                }
            }
        }

        int viewX = Viewport.getCenterX();
        int viewY = Viewport.getCenterY();

        // faceLightness[0..2] is reused as the output of each transformed point. anyHit is true if
        // any vertex projection reports it.
        for (int idx = 0; idx < vertexCount; idx++) {
            buf.transformPoint((int) vertexX[idx], (int) vertexY[idx], (int) vertexZ[idx], faceLightness, 1634822735);
            anyHit |= TriangleFilter.projectVertex(this, idx, faceLightness[0], faceLightness[1], faceLightness[2], depth, viewX, viewY, smallOrTextured);
        }

        // Both pooled objects go back to their pools here, since nothing below uses them.
        xform.pushToPool(182636645);
        buf.release(1862795037);

        try {
            // Exceptions from rasterizing are swallowed silently.
            cullAndRasterize(anyHit, deferred, hasLegacyBounds, flags);
        } catch (Exception e) {
        }
    }

    @Override
    void drawThirdPass(int mode, Camera cam1, Camera cam2, int xA, int yA, int zA, int xB, int yB, int zB, long flags, int unusedA, int unusedB, boolean clip) {
        drawFacesInternal(mode, cam1, cam2, xA - xB, yA - yB, zA - zB, flags);
    }

    // Same modes as transformGroups, applied to this model.
    void transformGroup(int mode, int[] indices, int offsetX, int offsetY, int offsetZ) {
        int length = indices.length;
        if (mode == 0) {
            int count = 0;
            animX = 0;
            animY = 0;
            animZ = 0;

            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < vertexGroups.length) {
                    int[] group = vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        animX += (int) this.vertexX[vi];
                        animY += (int) this.vertexY[vi];
                        animZ += (int) this.vertexZ[vi];
                        count++;
                    }
                }
            }

            if (count > 0) {
                animX = animX / count + offsetX;
                animY = animY / count + offsetY;
                animZ = animZ / count + offsetZ;
            } else {
                animX = offsetX;
                animY = offsetY;
                animZ = offsetZ;
            }

            return;
        }

        if (mode == 1) {
            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < vertexGroups.length) {
                    int[] group = vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        float[] xs = this.vertexX;
                        xs[vi] = (int) xs[vi] + offsetX;
                        float[] ys = this.vertexY;
                        ys[vi] = (int) ys[vi] + offsetY;
                        float[] zs = this.vertexZ;
                        zs[vi] = (int) zs[vi] + offsetZ;
                    }
                }
            }

            return;
        }

        if (mode == 2) {
            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < vertexGroups.length) {
                    int[] group = vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        float[] xs = this.vertexX;
                        xs[vi] = (int) xs[vi] - animX;
                        float[] ys = this.vertexY;
                        ys[vi] = (int) ys[vi] - animY;
                        float[] zs = this.vertexZ;
                        zs[vi] = (int) zs[vi] - animZ;
                        int angleX = (offsetX & 255) * 8;
                        int angleY = (offsetY & 255) * 8;
                        int angleZ = (offsetZ & 255) * 8;

                        if (angleZ != 0) {
                            int sin = sinTable[angleZ];
                            int cos = cosTable[angleZ];
                            int tmp = (int) this.vertexY[vi] * sin + (int) this.vertexX[vi] * cos >> 16;
                            this.vertexY[vi] = (int) this.vertexY[vi] * cos - (int) this.vertexX[vi] * sin >> 16;
                            this.vertexX[vi] = tmp;
                        }

                        if (angleX != 0) {
                            int sin = sinTable[angleX];
                            int cos = cosTable[angleX];
                            int tmp = (int) this.vertexY[vi] * cos - (int) this.vertexZ[vi] * sin >> 16;
                            this.vertexZ[vi] = (int) this.vertexY[vi] * sin + (int) this.vertexZ[vi] * cos >> 16;
                            this.vertexY[vi] = tmp;
                        }

                        if (angleY != 0) {
                            int sin = sinTable[angleY];
                            int cos = cosTable[angleY];
                            int tmp = (int) this.vertexZ[vi] * sin + (int) this.vertexX[vi] * cos >> 16;
                            this.vertexZ[vi] = (int) this.vertexZ[vi] * cos - (int) this.vertexX[vi] * sin >> 16;
                            this.vertexX[vi] = tmp;
                        }

                        float[] xs1 = this.vertexX;
                        xs1[vi] = (int) xs1[vi] + animX;
                        float[] ys1 = this.vertexY;
                        ys1[vi] = (int) ys1[vi] + animY;
                        float[] zs1 = this.vertexZ;
                        zs1[vi] = (int) zs1[vi] + animZ;
                    }
                }
            }

            return;
        }

        if (mode == 3) {
            for (int g = 0; g < length; g++) {
                int faceIdx = indices[g];
                if (faceIdx < vertexGroups.length) {
                    int[] group = vertexGroups[faceIdx];

                    for (int v = 0; v < group.length; v++) {
                        int vi = group[v];
                        float[] xs = this.vertexX;
                        xs[vi] = (int) xs[vi] - animX;
                        float[] ys = this.vertexY;
                        ys[vi] = (int) ys[vi] - animY;
                        float[] zs = this.vertexZ;
                        zs[vi] = (int) zs[vi] - animZ;
                        this.vertexX[vi] = (int) this.vertexX[vi] * offsetX / 128;
                        this.vertexY[vi] = (int) this.vertexY[vi] * offsetY / 128;
                        this.vertexZ[vi] = (int) this.vertexZ[vi] * offsetZ / 128;
                        float[] xs1 = this.vertexX;
                        xs1[vi] = (int) xs1[vi] + animX;
                        float[] ys1 = this.vertexY;
                        ys1[vi] = (int) ys1[vi] + animY;
                        float[] zs1 = this.vertexZ;
                        zs1[vi] = (int) zs1[vi] + animZ;
                    }
                }
            }

            return;
        }

        if (mode == 5) {
            if (faceGroups2 != null && faceAlphas4 != null) {
                for (int g = 0; g < length; g++) {
                    int faceIdx = indices[g];
                    if (faceIdx < faceGroups2.length) {
                        int[] group = faceGroups2[faceIdx];

                        for (int f = 0; f < group.length; f++) {
                            int fi = group[f];
                            int alpha = (faceAlphas4[fi] & 0xff) + offsetX * 8;
                            if (alpha < 0) {
                                alpha = 0;
                            } else if (alpha > 255) {
                                alpha = 255;
                            }

                            faceAlphas4[fi] = (byte) alpha;
                        }
                    }
                }
            }
            return;
        }
    }
}
