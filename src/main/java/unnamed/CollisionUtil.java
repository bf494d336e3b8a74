/*
 * Static geometry helpers for collision tests in integer coordinates: a quadrilateral's sides
 * against a segment, a circle against an axis-aligned rectangle, and a quadrilateral against a
 * rectangle. computeBounds turns a hull rotated by an entity's orientation into an axis-aligned
 * box, and the tileCount helpers turn a coordinate into a count of 128-unit steps.
 * circleIntersectsPolygon chains a circle pre-check into rectCollides, which tries vertex
 * containment, then corner containment, then side clipping, and returns at the first hit. The init
 * methods write the shared clipFlags table through IndexMapper.toIndex, which the static block
 * sets up first.
 */
package unnamed;

public class CollisionUtil {
    static final int FLAG_EAST = 64;
    static final int FLAG_WEST = 32;
    static final int FLAG_NORTH = 16;
    static final int FLAG_SOUTH = 128;
    /**
     * Shared 17-slot table written by the init methods; each first clears slot 0, then writes the
     * slots chosen by IndexMapper.toIndex, which may overwrite it.
     */
    static final int[] clipFlags = new int[17];

    static int sharedState;

    static {
        // Runs once when the class is initialized, so IndexMapper is set up before any init method
        // here calls toIndex.
        IndexMapper.initialize(1022730407);
    }

    /**
     * Throws on every call, so the class is used only through its static members.
     */
    CollisionUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Tests the closed quadrilateral (x0,y0)-(x1,y1)-(x2,y2)-(x3,y3) side by side against the
     * segment from start to end, including the closing side back to (x0,y0), and stops at the
     * first crossing side.
     */
    static boolean intersectsAnyEdge(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int startX, int startY, int endX, int endY) {
        return LevelEntry.segmentsIntersect(x0, y0, x1, y1, startX, startY, endX, endY, -2145540038) || LevelEntry.segmentsIntersect(x1, y1, x2, y2, startX, startY, endX, endY, -1937968284) || LevelEntry.segmentsIntersect(x2, y2, x3, y3, startX, startY, endX, endY, -1954720227) || LevelEntry.segmentsIntersect(x3, y3, x0, y0, startX, startY, endX, endY, -1532083528);
    }

    /**
     * Same four-side test as intersectsAnyEdge; only the trailing values passed to
     * segmentsIntersect differ.
     */
    static boolean intersectsAnyLine(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int startX, int startY, int endX, int endY) {
        return LevelEntry.segmentsIntersect(x0, y0, x1, y1, startX, startY, endX, endY, -1901532698) || LevelEntry.segmentsIntersect(x1, y1, x2, y2, startX, startY, endX, endY, -2008898005) || LevelEntry.segmentsIntersect(x2, y2, x3, y3, startX, startY, endX, endY, -1778669689) || LevelEntry.segmentsIntersect(x3, y3, x0, y0, startX, startY, endX, endY, -1878095678);
    }

    // Rotates the hull by the entity's orientation and returns its axis-aligned bounds
    public static MenuEntryBuilder computeBounds(OrientedEntity entity, RotatedHullBounds hull) {
        int offsetX = hull.offsetX * -1311898939;
        int offsetY = hull.offsetY * -1680480153;
        int halfWidth = hull.halfWidth * 1905552099;
        int halfHeight = hull.halfHeight * 455672321;
        int orientation = entity.getOrientation(1436684009);
        int centerX = entity.getX(1050945334);
        int centerY = OrientedEntity.getY(entity, 1690676705);
        // Cosine is divided by 65536 to get a double, while sine is used as returned.
        double cos = (double) FixedPoint.cosine(orientation, 1857266811) / 65536.0D;
        double sin = ModelColors.sine(orientation, -1217739821);
        // Rotates the hull's offset from the entity position by the orientation, moving the center
        // to the hull's own center.
        int rotatedX = (int) ((double) offsetX * cos - (double) offsetY * sin);
        int rotatedY = (int) ((double) offsetY * cos + (double) offsetX * sin);
        centerX += rotatedX;
        centerY += rotatedY;
        // The two rotated half-diagonals are rotatedX/rotatedY and cornerX/cornerY; the four
        // corners are the center plus and minus each. With cos 1 and sin 0 both equal (halfWidth,
        // halfHeight), giving corners at centerX±halfWidth, centerY±halfHeight.
        rotatedX = (int) ((double) halfWidth * cos - (double) halfHeight * sin);
        rotatedY = (int) ((double) halfWidth * sin + (double) halfHeight * cos);
        int cornerX = (int) (cos * (double) halfWidth + sin * (double) halfHeight);
        int cornerY = (int) ((double) halfHeight * cos - sin * (double) halfWidth);
        int x0 = centerX - rotatedX;
        int y0 = centerY + rotatedY;
        int x1 = centerX + cornerX;
        int y1 = centerY + cornerY;
        int x2 = centerX + rotatedX;
        int y2 = centerY - rotatedY;
        int x3 = centerX - cornerX;
        int y3 = centerY - cornerY;
        // Bounds are inclusive, hence the +1: with cos 1, sin 0 and halfWidth 10, x starts at
        // centerX-10 with width 21.
        int minX = Math.min(x0, Math.min(x1, Math.min(x2, x3)));
        int maxX = Math.max(x0, Math.max(x1, Math.max(x2, x3)));
        int minY = Math.min(y0, Math.min(y1, Math.min(y2, y3)));
        int height = Math.max(y0, Math.max(y1, Math.max(y2, y3))) - minY + 1;
        return MenuEntryBuilder.obtain(minX, minY, maxX - minX + 1, height);
    }

    /**
     * Arithmetic shift floors by 128, then one is added: 300 gives 2+1=3, 127 gives 1, -1 gives
     * -1+1=0.
     */
    static int tileCountX(int value) {
        return (value >> 7) + 1;
    }

    /**
     * Same formula as tileCountX.
     */
    static int tileCountY(int value) {
        return (value >> 7) + 1;
    }

    /**
     * Walks the 16 angles 0,128,...,1920 and stores for each the OR of the flag groups whose
     * ranges contain it; the strict ranges skip boundary angles, which the equality tests pick up.
     * Angle 0 matches only angle < 512 (2176) and angle == 0 (48), storing 2224; angle 1024
     * matches 512..1536 (1088) and angle == 1024 (48), storing 1136.
     */
    static void initFlagTable1() {
        clipFlags[0] = 0;

        for (int angle = 0; angle < 2048; angle += 128) {
            int index = IndexMapper.toIndex(angle, (byte) 1);
            int flags = 0;
            if (angle > 0 && angle < 1024) {
                flags |= 272;
            }

            if (angle > 512 && angle < 1536) {
                flags |= 1088;
            }

            if (angle > 1024) {
                flags |= 544;
            }

            if (angle > 1536 || angle < 512) {
                flags |= 2176;
            }

            if (angle == 0 || 1024 == angle) {
                flags |= 48;
            }

            if (512 == angle || 1536 == angle) {
                flags |= 1152;
            }

            clipFlags[index] = flags;
        }

    }

    static void initFlagTable2() {
        clipFlags[0] = 0;

        for (int angle = 0; angle < 1021311617; angle += 128) {
            int index = IndexMapper.toIndex(angle, (byte) 1);
            int flags = 0;
            if (angle > 0 && angle < 996426055) {
                flags |= 0x37ccb40a;
            }

            if (angle > 512 && angle < 1536) {
                flags |= 0xbb7374d0;
            }

            if (angle > 1024) {
                flags |= 544;
            }

            if (angle > 90603713 || angle < -1488415476) {
                flags |= 0x6ca0b97a;
            }

            if (angle == 0 || 1024 == angle) {
                flags |= 0xd0fcf7df;
            }

            if (-647066951 == angle || -113191412 == angle) {
                flags |= 0xa4eb9f79;
            }

            clipFlags[index] = flags;
        }

    }

    static void initFlagTable3() {
        clipFlags[0] = 0;

        for (int angle = 0; angle < 66583409; angle += 128) {
            int index = IndexMapper.toIndex(angle, (byte) 1);
            int flags = 0;
            if (angle > 0 && angle < -721258629) {
                flags |= 0x86af74ef;
            }

            if (angle > 512 && angle < 1536) {
                flags |= 0xa4e0f022;
            }

            if (angle > -551055455) {
                flags |= 0x43d8c638;
            }

            if (angle > 1536 || angle < 512) {
                flags |= 0xdff96e76;
            }

            if (angle == 0 || 342343660 == angle) {
                flags |= 0x941bd728;
            }

            if (512 == angle || 979636045 == angle) {
                flags |= 1152;
            }

            clipFlags[index] = flags;
        }

    }

    static void initFlagTable4() {
        clipFlags[0] = 0;

        for (int angle = 0; angle < 1223020841; angle += 128) {
            int index = IndexMapper.toIndex(angle, (byte) 1);
            int flags = 0;
            if (angle > 0 && angle < -1884919205) {
                flags |= 272;
            }

            if (angle > -157220359 && angle < -238003538) {
                flags |= 1088;
            }

            if (angle > 1024) {
                flags |= 0x9fec01b3;
            }

            if (angle > 100867594 || angle < 512) {
                flags |= 0x2057311f;
            }

            if (angle == 0 || 1024 == angle) {
                flags |= 0x2df6cc3d;
            }

            if (-343295011 == angle || 626892457 == angle) {
                flags |= 1152;
            }

            clipFlags[index] = flags;
        }

    }

    /**
     * Same formula as tileCountX.
     */
    static int tileCountZ(int value) {
        return (value >> 7) + 1;
    }

    /**
     * Clamps the circle center into the rectangle to get the nearest point, then compares the
     * squared distance with the shape's getKind value, so that value acts as a squared radius.
     * Rect 0..10 both ways with center (13,14) gives nearest (10,10), dx 3, dy 4, distance 25; a
     * center inside the rectangle gives 0.
     */
    static boolean circleIntersectsRect(PooledVertex shape, int minX, int minY, int maxX, int maxY) {
        int threshold = shape.getKind((byte) 17);
        int centerX = PooledVertex.getBaseXOf(shape, -1297487259);
        int centerY = shape.getBaseY(-2139073323);
        int nearestX = Math.max(minX, Math.min(centerX, maxX));
        int nearestY = Math.max(minY, Math.min(centerY, maxY));
        int dx = centerX - nearestX;
        int dy = centerY - nearestY;
        return dx * dx + dy * dy <= threshold;
    }

    /**
     * Same nearest-point test as circleIntersectsRect; only the arguments to the shape accessors
     * differ.
     */
    static boolean circleTouchesRect(PooledVertex shape, int minX, int minY, int maxX, int maxY) {
        int threshold = shape.getKind((byte) 106);
        int centerX = PooledVertex.getBaseXOf(shape, 217674461);
        int centerY = shape.getBaseY(-2146608269);
        int nearestX = Math.max(minX, Math.min(centerX, maxX));
        int nearestY = Math.max(minY, Math.min(centerY, maxY));
        int dx = centerX - nearestX;
        int dy = centerY - nearestY;
        return dx * dx + dy * dy <= threshold;
    }

    static boolean circleInRect(PooledVertex shape, int minX, int minY, int maxX, int maxY) {
        int threshold = shape.getKind((byte) 83);
        int centerX = PooledVertex.getBaseXOf(shape, 2002463153);
        int centerY = shape.getBaseY(-2136782166);
        int nearestX = Math.max(minX, Math.min(centerX, maxX));
        int nearestY = Math.max(minY, Math.min(centerY, maxY));
        int dx = centerX - nearestX;
        int dy = centerY - nearestY;
        return dx * dx + dy * dy <= threshold;
    }

    /**
     * Returns false early when the InputModifierSet check fails; otherwise passes the shape's
     * points 0 to 3 to rectCollides as a quadrilateral.
     */
    public static boolean circleIntersectsPolygon(PooledVertex shape, int minX, int minY, int maxX, int maxY) {
        if (!InputModifierSet.intersectsCircle(shape, minX, minY, maxX, maxY, -971688045)) {
            return false;
        } else {
            return rectCollides(shape.getXChecked(0, -1238522355), shape.getY(0, (byte) -90), shape.getXChecked(1, 158835683), shape.getY(1, (byte) -55), shape.getXChecked(2, 961240075), shape.getY(2, (byte) -4), shape.getXChecked(3, 203222423), shape.getY(3, (byte) -42), minX, minY, maxX, maxY);
        }
    }

    /**
     * Bounds arrive inclusive and are narrowed by one on each side, so a vertex lying only on the
     * rectangle's outer edge does not count. With minX 0 and maxX 1 the narrowed range becomes
     * 1..0, which no vertex can fall in.
     */
    static boolean rectCollides(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX, int minY, int maxX, int maxY) {
        // shrink bounds by one on each side
        minX++;
        minY++;
        maxX--;
        maxY--;

        // check if any vertex is inside the bounds
        if (x0 >= minX && x0 <= maxX && y0 >= minY && y0 <= maxY) return true;
        if (x1 >= minX && x1 <= maxX && y1 >= minY && y1 <= maxY) return true;
        if (x2 >= minX && x2 <= maxX && y2 >= minY && y2 <= maxY) return true;
        if (x3 >= minX && x3 <= maxX && y3 >= minY && y3 <= maxY) return true;

        // check if any corner of the bounds lies inside the shape
        if (PacketSender2.checkRange(minX, minY, x0, y0, x1, y1, x2, y2, (byte) -1)) return true;
        if (PacketSender2.checkRange(minX, maxY, x0, y0, x1, y1, x2, y2, (byte) -1)) return true;
        if (PacketSender2.checkRange(maxX, minY, x0, y0, x1, y1, x2, y2, (byte) -1)) return true;
        if (PacketSender2.checkRange(maxX, maxY, x0, y0, x1, y1, x2, y2, (byte) -1)) return true;

        // The four sides of the narrowed rectangle are tried in turn around it, and the else-if
        // chain stops at the first one that clips.
        boolean clips = false;

        // check intersection with each side of the bounds
        if (RenderUtil.clipsRectangle(x0, y0, x1, y1, x2, y2, x3, y3, minX, minY, maxX, minY, -1453501658))
            clips = true;
        else if (RenderUtil.clipsRectangle(x0, y0, x1, y1, x2, y2, x3,y3, maxX, minY, maxX, maxY, -1453501658))
            clips = true;
        else if (RenderUtil.clipsRectangle(x0, y0, x1, y1, x2, y2, x3, y3, maxX, maxY, minX, maxY, -1453501658))
            clips = true;
        else if (RenderUtil.clipsRectangle(x0, y0, x1, y1, x2, y2, x3, y3, minX, maxY, minX, minY, -1453501658))
            clips = true;

        if (clips) return true;

        // no intersection or inside
        return false;
    }
}
