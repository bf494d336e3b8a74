/*
 * Holds a 3x4 affine transform as twelve float fields and changes it in place: rotations about x,
 * y and z, translations, uniform scaling, premultiplication by another matrix, inversion, and
 * loading from a scale, rotation quaternion and position. The rotate and translate methods all
 * premultiply, so each new step acts after everything the matrix already does; calling rotateX and
 * then translate rotates a point first and then moves it. Points go through transformPoint or
 * transformDepth with an implied fourth coordinate of 1, and toRow and toArray take the matrix
 * back apart into per-axis scale and angles. A static array of up to 100 spare instances, guarded
 * by locking that array, lets acquire and release reuse matrices instead of allocating new ones.
 */
package unnamed;

public class Matrix42 {
    /**
     * Field mRC holds row R, column C: columns 0 to 2 are the linear part and column 3 is the
     * translation, with an implied bottom row of 0,0,0,1, which is why transformPoint adds column
     * 3 unchanged.
     */
    float m12;
    float m00;
    float m20;
    float m21;
    /**
     * Assigned in the static initializer to a freshly constructed matrix, which the constructor
     * leaves as the identity.
     */
    public static Matrix42 IDENTITY;
    float m11;
    float m01;
    float m10;
    float m03;
    float m22;
    float m02;
    float m13;
    float m23;
    public static final int DEFAULT_ANGLE = 45;
    
    static {
        new Matrix42();
        Matrix42.IDENTITY = new Matrix42();
    }
    
    /**
     * The leading empty string turns the whole expression into string concatenation; without it,
     * m00 + ',' would be float plus char arithmetic. Output is three newline-separated rows of
     * four comma-separated values, e.g. "1.0,0.0,0.0,0.0" for row 0 of the identity.
     */
    public String toText() {
        return "" + this.m00 + ',' + this.m01 + ',' + this.m02 + ',' + this.m03 + '\n' + this.m10 + ',' + this.m11 + ',' + this.m12 + ',' + this.m13 + '\n' + this.m20 + ',' + this.m21 + ',' + this.m22 + ',' + this.m23;
    }
    
    /**
     * Writes the identity into mat: ones on the diagonal, zeros elsewhere, including the
     * translation column.
     */
    public static void setIdentity(final Matrix42 mat) {
        if (mat == null) {
            mat.toText();
        }
        final Matrix42 mat2 = mat;
        mat2.m23 = 0.0f;
        mat2.m13 = 0.0f;
        mat2.m03 = 0.0f;
        mat2.m12 = 0.0f;
        mat2.m02 = 0.0f;
        mat2.m21 = 0.0f;
        mat2.m01 = 0.0f;
        mat2.m20 = 0.0f;
        mat2.m10 = 0.0f;
        mat2.m22 = 1.0f;
        mat2.m11 = 1.0f;
        mat2.m00 = 1.0f;
    }
    
    /**
     * Sets the identity on this matrix; the constructor and the no-argument reset both go through
     * here. guard is not read, and any RuntimeException is rethrown through ErrorWrapper.wrap with
     * a fixed label.
     */
    void reset(final int guard) {
        try {
            this.m23 = 0.0f;
            this.m13 = 0.0f;
            this.m03 = 0.0f;
            this.m12 = 0.0f;
            this.m02 = 0.0f;
            this.m21 = 0.0f;
            this.m01 = 0.0f;
            this.m20 = 0.0f;
            this.m10 = 0.0f;
            this.m22 = 1.0f;
            this.m11 = 1.0f;
            this.m00 = 1.0f;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.az(" + ')');
        }
    }
    
    /**
     * Premultiplies by a rotation about y: row 0 becomes row0*cos + row2*sin and row 2 becomes
     * row2*cos - row0*sin, across all four columns, so the translation turns about the origin too.
     * Row 0 is saved first because it is overwritten before row 2 reads it. From the identity with
     * angle pi/2, m00 becomes 0 and m20 becomes -1, so the x axis maps to -z.
     */
    public void rotateAroundY(final float angle) {
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        final float m00 = this.m00;
        final float m01 = this.m01;
        final float m02 = this.m02;
        final float m03 = this.m03;
        this.m00 = m00 * cos + this.m20 * sin;
        this.m20 = this.m20 * cos - m00 * sin;
        this.m01 = m01 * cos + this.m21 * sin;
        this.m21 = this.m21 * cos - m01 * sin;
        this.m02 = m02 * cos + this.m22 * sin;
        this.m22 = this.m22 * cos - m02 * sin;
        this.m03 = m03 * cos + this.m23 * sin;
        this.m23 = this.m23 * cos - m03 * sin;
    }
    
    public static void resetIdentity(final Matrix42 mat) {
        if (mat == null) {
            mat.toString();
        }
        final Matrix42 mat2 = mat;
        mat2.m23 = 0.0f;
        mat2.m13 = 0.0f;
        mat2.m03 = 0.0f;
        mat2.m12 = 0.0f;
        mat2.m02 = 0.0f;
        mat2.m21 = 0.0f;
        mat2.m01 = 0.0f;
        mat2.m20 = 0.0f;
        mat2.m10 = 0.0f;
        mat2.m22 = 1.0f;
        mat2.m11 = 1.0f;
        mat2.m00 = 1.0f;
    }
    
    /**
     * Adds (x, y, z) to the translation column, which equals premultiplying by a translation: the
     * offset is applied after the existing transform. With m03 = 2 and x = 3, m03 ends at 5.
     */
    public static void translateOf(final Matrix42 mat, final float x, final float y, final float z) {
        final Matrix42 matrix42 = mat;
        if (matrix42 == null) {
            matrix42.translate(x, x, x);
        }
        final Matrix42 mat2 = matrix42;
        mat2.m03 += x;
        final Matrix42 mat3 = mat;
        mat3.m13 += y;
        final Matrix42 mat4 = mat;
        mat4.m23 += z;
    }
    
    /**
     * Premultiplies by a rotation about z: row 0 becomes row0*cos - row1*sin and row 1 becomes
     * row1*cos + row0*sin, with row 0 cached before being overwritten. From the identity with
     * angle pi/2, m00 = 0, m10 = 1, m01 = -1 and m11 = 0, so x maps to y.
     */
    void rotateZAxis(final float angle) {
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        final float m00 = this.m00;
        final float m01 = this.m01;
        final float m02 = this.m02;
        final float m03 = this.m03;
        this.m00 = m00 * cos - this.m10 * sin;
        this.m10 = this.m10 * cos + m00 * sin;
        this.m01 = m01 * cos - this.m11 * sin;
        this.m11 = m01 * sin + this.m11 * cos;
        this.m02 = m02 * cos - this.m12 * sin;
        this.m12 = this.m12 * cos + m02 * sin;
        this.m03 = m03 * cos - this.m13 * sin;
        this.m13 = this.m13 * cos + m03 * sin;
    }
    
    /**
     * Static form of the z rotation on mat, with the same row 0 and row 1 update as rotateZAxis,
     * wrapped so any RuntimeException is rethrown through ErrorWrapper.wrap.
     */
    public static void rotateZOf(final Matrix42 mat, final float angle, final int guard) {
        if (mat == null) {
            mat.shearX(angle, guard);
        }
        try {
            final float cos = (float)Math.cos(angle);
            final float sin = (float)Math.sin(angle);
            final float m00 = mat.m00;
            final float m01 = mat.m01;
            final float m02 = mat.m02;
            final float m03 = mat.m03;
            mat.m00 = m00 * cos - mat.m10 * sin;
            mat.m10 = mat.m10 * cos + m00 * sin;
            mat.m01 = m01 * cos - mat.m11 * sin;
            mat.m11 = m01 * sin + mat.m11 * cos;
            mat.m02 = m02 * cos - mat.m12 * sin;
            mat.m12 = mat.m12 * cos + m02 * sin;
            mat.m03 = m03 * cos - mat.m13 * sin;
            mat.m13 = mat.m13 * cos + m03 * sin;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.ab(" + ')');
        }
    }
    
    /**
     * Same column-3 addition as translateOf, applied to this; guard is not read.
     */
    public void translateBy(final float x, final float y, final float z, final byte guard) {
        try {
            final Matrix42 matrix42 = this;
            matrix42.m03 += x;
            final Matrix42 matrix43 = this;
            matrix43.m13 += y;
            final Matrix42 matrix44 = this;
            matrix44.m23 += z;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.ag(" + ')');
        }
    }
    
    /**
     * Premultiplies by a rotation about x: row 1 becomes row1*cos - row2*sin and row 2 becomes
     * row2*cos + row1*sin, caching row 1 first. From the identity with angle pi/2, m11 = 0 and m21
     * = 1, so y maps to z.
     */
    public void rotateAroundX(final float angle, final int guard) {
        try {
            final float cos = (float)Math.cos(angle);
            final float sin = (float)Math.sin(angle);
            final float m10 = this.m10;
            final float m11 = this.m11;
            final float m12 = this.m12;
            final float m13 = this.m13;
            this.m10 = m10 * cos - this.m20 * sin;
            this.m20 = this.m20 * cos + m10 * sin;
            this.m11 = m11 * cos - this.m21 * sin;
            this.m21 = this.m21 * cos + m11 * sin;
            this.m12 = m12 * cos - this.m22 * sin;
            this.m22 = this.m22 * cos + m12 * sin;
            this.m13 = m13 * cos - this.m23 * sin;
            this.m23 = this.m23 * cos + m13 * sin;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.af(" + ')');
        }
    }
    
    void rotateZFrame(final float angle) {
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        final float m00 = this.m00;
        final float m01 = this.m01;
        final float m02 = this.m02;
        final float m03 = this.m03;
        this.m00 = m00 * cos - this.m10 * sin;
        this.m10 = this.m10 * cos + m00 * sin;
        this.m01 = m01 * cos - this.m11 * sin;
        this.m11 = m01 * sin + this.m11 * cos;
        this.m02 = m02 * cos - this.m12 * sin;
        this.m12 = this.m12 * cos + m02 * sin;
        this.m03 = m03 * cos - this.m13 * sin;
        this.m13 = this.m13 * cos + m03 * sin;
    }
    
    /**
     * Delegates to rotateYWith; the constant argument is not read there.
     */
    public void rotateY(final float angle) {
        this.rotateYWith(angle, 982132619);
    }
    
    public String toPlainText() {
        return "" + this.m00 + ',' + this.m01 + ',' + this.m02 + ',' + this.m03 + '\n' + this.m10 + ',' + this.m11 + ',' + this.m12 + ',' + this.m13 + '\n' + this.m20 + ',' + this.m21 + ',' + this.m22 + ',' + this.m23;
    }
    
    /**
     * Delegates to rotateAroundX, which does not read its second argument.
     */
    public void rotateX(final float angle) {
        this.rotateAroundX(angle, 173632492);
    }
    
    /**
     * Static form of the y rotation on mat, with the same row 0 and row 2 update as rotateAroundY.
     */
    public static void rotateYOf(final Matrix42 mat, final float angle) {
        if (mat == null) {
            mat.rotateZ(angle);
        }
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        final float m00 = mat.m00;
        final float m01 = mat.m01;
        final float m02 = mat.m02;
        final float m03 = mat.m03;
        mat.m00 = m00 * cos + mat.m20 * sin;
        mat.m20 = mat.m20 * cos - m00 * sin;
        mat.m01 = m01 * cos + mat.m21 * sin;
        mat.m21 = mat.m21 * cos - m01 * sin;
        mat.m02 = m02 * cos + mat.m22 * sin;
        mat.m22 = mat.m22 * cos - m02 * sin;
        mat.m03 = m03 * cos + mat.m23 * sin;
        mat.m23 = mat.m23 * cos - m03 * sin;
    }
    
    /**
     * A new matrix starts as the identity.
     */
    public Matrix42() {
        this.reset(2000712555);
    }
    
    public void reset() {
        this.reset(2000712555);
    }
    
    /**
     * Delegates to the static rotateZOf with this as the target.
     */
    public void rotateZ(final float angle) {
        rotateZOf(this, angle, -2028165068);
    }
    
    public String toDisplayText() {
        return "" + this.m00 + ',' + this.m01 + ',' + this.m02 + ',' + this.m03 + '\n' + this.m10 + ',' + this.m11 + ',' + this.m12 + ',' + this.m13 + '\n' + this.m20 + ',' + this.m21 + ',' + this.m22 + ',' + this.m23;
    }
    
    // true for 7, 8 and 9..13; any index other than 7 requires guard == 3
    static final boolean isValidIndex(final int index, final byte guard) {
        try {
            if (index != 7) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                if (8 != index) {
                    if (index >= 9) {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        if (index <= 13) {
                            if (guard != 3) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            }
            return true;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.ae(" + ')');
        }
    }
    
    /**
     * Delegates to translateBy, which adds the offset to the translation column.
     */
    public void translate(final float x, final float y, final float z) {
        this.translateBy(x, y, z, (byte)105);
    }
    
    @Override
    public String toString() {
        try {
            return "" + this.m00 + ',' + this.m01 + ',' + this.m02 + ',' + this.m03 + '\n' + this.m10 + ',' + this.m11 + ',' + this.m12 + ',' + this.m13 + '\n' + this.m20 + ',' + this.m21 + ',' + this.m22 + ',' + this.m23;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.toString(" + ')');
        }
    }
    
    /**
     * Same x rotation as rotateAroundX, without the exception wrapping.
     */
    public void rotateXFrame(final float angle) {
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        final float m10 = this.m10;
        final float m11 = this.m11;
        final float m12 = this.m12;
        final float m13 = this.m13;
        this.m10 = m10 * cos - this.m20 * sin;
        this.m20 = this.m20 * cos + m10 * sin;
        this.m11 = m11 * cos - this.m21 * sin;
        this.m21 = this.m21 * cos + m11 * sin;
        this.m12 = m12 * cos - this.m22 * sin;
        this.m22 = this.m22 * cos + m12 * sin;
        this.m13 = m13 * cos - this.m23 * sin;
        this.m23 = this.m23 * cos + m13 * sin;
    }
    
    /**
     * Static form of the x rotation on mat, updating rows 1 and 2 as rotateAroundX does.
     */
    public static void rotateXOf(final Matrix42 mat, final float angle) {
        if (mat == null) {
            mat.rotateAroundY(angle);
        }
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        final float m10 = mat.m10;
        final float m11 = mat.m11;
        final float m12 = mat.m12;
        final float m13 = mat.m13;
        mat.m10 = m10 * cos - mat.m20 * sin;
        mat.m20 = mat.m20 * cos + m10 * sin;
        mat.m11 = m11 * cos - mat.m21 * sin;
        mat.m21 = mat.m21 * cos + m11 * sin;
        mat.m12 = m12 * cos - mat.m22 * sin;
        mat.m22 = mat.m22 * cos + m12 * sin;
        mat.m13 = m13 * cos - mat.m23 * sin;
        mat.m23 = mat.m23 * cos + m13 * sin;
    }
    
    void rotateZPlane(final float angle) {
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        final float m00 = this.m00;
        final float m01 = this.m01;
        final float m02 = this.m02;
        final float m03 = this.m03;
        this.m00 = m00 * cos - this.m10 * sin;
        this.m10 = this.m10 * cos + m00 * sin;
        this.m01 = m01 * cos - this.m11 * sin;
        this.m11 = m01 * sin + this.m11 * cos;
        this.m02 = m02 * cos - this.m12 * sin;
        this.m12 = this.m12 * cos + m02 * sin;
        this.m03 = m03 * cos - this.m13 * sin;
        this.m13 = this.m13 * cos + m03 * sin;
    }
    
    /**
     * Premultiplies by a rotation about y, as rotateAroundY does, and rethrows any
     * RuntimeException through ErrorWrapper.wrap; guard is not read.
     */
    public void rotateYWith(final float angle, final int guard) {
        try {
            final float cos = (float)Math.cos(angle);
            final float sin = (float)Math.sin(angle);
            final float m00 = this.m00;
            final float m01 = this.m01;
            final float m02 = this.m02;
            final float m03 = this.m03;
            this.m00 = m00 * cos + this.m20 * sin;
            this.m20 = this.m20 * cos - m00 * sin;
            this.m01 = m01 * cos + this.m21 * sin;
            this.m21 = this.m21 * cos - m01 * sin;
            this.m02 = m02 * cos + this.m22 * sin;
            this.m22 = this.m22 * cos - m02 * sin;
            this.m03 = m03 * cos + this.m23 * sin;
            this.m23 = this.m23 * cos - m03 * sin;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.ae(" + ')');
        }
    }
    
    void shearX(final float angle, final int guard) {
        try {
            final float cos = (float)Math.cos(angle);
            final float sin = (float)Math.sin(angle);
            final float m12 = this.m12;
            final float m13 = this.m13;
            final float m00 = this.m00;
            final float m13Copy = this.m13;
            this.m01 = m12 * cos + this.m22 * sin;
            this.m22 = this.m13 * cos - m12 * sin;
            this.m13 = m13 * cos + this.m11 * sin;
            this.m01 = this.m20 * cos - m13 * sin;
            this.m12 = m00 * cos + this.m02 * sin;
            this.m23 = this.m21 * cos - m00 * sin;
            this.m13 = m13Copy * cos + this.m02 * sin;
            this.m03 = this.m03 * cos - m13Copy * sin;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.ae(" + ')');
        }
    }

    /**
     * Spare instances for acquire; release puts one back when there is room.
     */
    static final Matrix42[] pool = new Matrix42[100];
    /**
     * Count of filled slots: pool[0] to pool[poolSize - 1] hold spare instances. It is read and
     * changed only while holding the pool array's lock.
     */
    static int poolSize = 0;

    /**
     * No reset is needed first, since copyFrom overwrites all twelve entries.
     */
    public Matrix42(final Matrix42 other) {
        this.copyFrom(other);
    }

    /**
     * A pooled identity matrix; hand it back with release.
     */
    static Matrix42 acquire() {
        // A pooled instance keeps whatever values it had when released, so it is reset before
        // being handed out. When the pool is empty a new identity matrix is made instead, so
        // callers get an identity either way.
        synchronized (pool) {
            if (poolSize == 0) {
                return new Matrix42();
            }
            final Matrix42 mat = pool[--poolSize];
            mat.reset();
            return mat;
        }
    }

    /**
     * A pooled copy of other; hand it back with release.
     */
    static Matrix42 acquireCopy(final Matrix42 other) {
        // The identity set by acquire is fully overwritten by copyFrom.
        final Matrix42 mat = acquire();
        mat.copyFrom(other);
        return mat;
    }

    /**
     * The caller gives up the instance: a later acquire may hand it to other code and reset it.
     * Once 100 spares are held the instance is not stored and is left to the garbage collector.
     * guard is not read.
     */
    void release(final int guard) {
        synchronized (pool) {
            if (poolSize < pool.length) {
                pool[poolSize++] = this;
            }
        }
    }

    public void copyFrom(final Matrix42 other) {
        this.m00 = other.m00;
        this.m01 = other.m01;
        this.m02 = other.m02;
        this.m03 = other.m03;
        this.m10 = other.m10;
        this.m11 = other.m11;
        this.m12 = other.m12;
        this.m13 = other.m13;
        this.m20 = other.m20;
        this.m21 = other.m21;
        this.m22 = other.m22;
        this.m23 = other.m23;
    }

    /**
     * Becomes a uniform scale by the given factor, with no translation.
     */
    void setScale(final float scale, final int guard) {
        // Resetting first zeroes the off-diagonal entries and the translation, so only the
        // diagonal carries the factor; scale 2 gives m00 = m11 = m22 = 2.
        this.reset();
        this.m00 = scale;
        this.m11 = scale;
        this.m22 = scale;
    }

    /**
     * target = after * target, so after acts once target's own transform is done.
     */
    static void multiply(final Matrix42 target, final Matrix42 after, final int guard) {
        // Delegates to combine with target as the matrix being changed; guard is not read.
        target.combine(after);
    }

    /**
     * this = after * this.
     */
    void combine(final Matrix42 after) {
        // Every result is built into locals before any field is stored, because each product reads
        // many of this's entries and writing in place would feed changed values into later
        // products. The translation column gets after's linear part times this's translation plus
        // after's translation: with this translating by (1,0,0) and after a scale of 2, r03 = 2*1
        // + 0 = 2.
        final float r00 = after.m00 * this.m00 + after.m01 * this.m10 + after.m02 * this.m20;
        final float r01 = after.m00 * this.m01 + after.m01 * this.m11 + after.m02 * this.m21;
        final float r02 = after.m00 * this.m02 + after.m01 * this.m12 + after.m02 * this.m22;
        final float r03 = after.m00 * this.m03 + after.m01 * this.m13 + after.m02 * this.m23 + after.m03;
        final float r10 = after.m10 * this.m00 + after.m11 * this.m10 + after.m12 * this.m20;
        final float r11 = after.m10 * this.m01 + after.m11 * this.m11 + after.m12 * this.m21;
        final float r12 = after.m10 * this.m02 + after.m11 * this.m12 + after.m12 * this.m22;
        final float r13 = after.m10 * this.m03 + after.m11 * this.m13 + after.m12 * this.m23 + after.m13;
        final float r20 = after.m20 * this.m00 + after.m21 * this.m10 + after.m22 * this.m20;
        final float r21 = after.m20 * this.m01 + after.m21 * this.m11 + after.m22 * this.m21;
        final float r22 = after.m20 * this.m02 + after.m21 * this.m12 + after.m22 * this.m22;
        final float r23 = after.m20 * this.m03 + after.m21 * this.m13 + after.m22 * this.m23 + after.m23;
        this.m00 = r00;
        this.m01 = r01;
        this.m02 = r02;
        this.m03 = r03;
        this.m10 = r10;
        this.m11 = r11;
        this.m12 = r12;
        this.m13 = r13;
        this.m20 = r20;
        this.m21 = r21;
        this.m22 = r22;
        this.m23 = r23;
    }

    /**
     * Adds other element by element, as when summing weighted bone transforms.
     */
    void add(final Matrix42 other, final byte guard) {
        // Plain element-wise sum, including the translation column; any weighting must be applied
        // to other before the call. Adding the identity to a cleared matrix gives the identity,
        // and adding it twice gives a diagonal of 2.
        this.m00 += other.m00;
        this.m01 += other.m01;
        this.m02 += other.m02;
        this.m03 += other.m03;
        this.m10 += other.m10;
        this.m11 += other.m11;
        this.m12 += other.m12;
        this.m13 += other.m13;
        this.m20 += other.m20;
        this.m21 += other.m21;
        this.m22 += other.m22;
        this.m23 += other.m23;
    }

    /**
     * Becomes the transform's scale, then its rotation, then its position.
     */
    void loadTransform(final ModelTransform transform, final int guard) {
        // Standard unit-quaternion-to-rotation formula with column j multiplied by scale component
        // j, so the linear part is rotation times scale; the translation is copied directly. With
        // rotation (0,0,0,1), scale (2,2,2) and position (5,0,0), the diagonal is 2 and m03 is 5.
        final Matrix4 q = transform.rotation;
        final float xx = q.x * q.x, yy = q.y * q.y, zz = q.z * q.z;
        final float xy = q.x * q.y, xz = q.x * q.z, yz = q.y * q.z;
        final float wx = q.w * q.x, wy = q.w * q.y, wz = q.w * q.z;
        final float sx = transform.scale.x, sy = transform.scale.y, sz = transform.scale.z;
        this.m00 = (1.0f - 2.0f * (yy + zz)) * sx;
        this.m01 = 2.0f * (xy - wz) * sy;
        this.m02 = 2.0f * (xz + wy) * sz;
        this.m10 = 2.0f * (xy + wz) * sx;
        this.m11 = (1.0f - 2.0f * (xx + zz)) * sy;
        this.m12 = 2.0f * (yz - wx) * sz;
        this.m20 = 2.0f * (xz - wy) * sx;
        this.m21 = 2.0f * (yz + wx) * sy;
        this.m22 = (1.0f - 2.0f * (xx + yy)) * sz;
        this.m03 = transform.position.x;
        this.m13 = transform.position.y;
        this.m23 = transform.position.z;
    }

    /**
     * The z (depth) of the point once transformed.
     */
    float transformDepth(final float x, final float y, final float z, final int guard) {
        // Row 2 of transformPoint only, which skips the x and y work when only depth is needed;
        // with the identity and m23 = 5, z = 1 gives 6.
        return this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
    }

    /**
     * Writes the transformed point to out[0..2].
     */
    void transformPoint(final float x, final float y, final float z, final float[] out, final int guard) {
        // out must hold at least three elements; the point is treated as having w = 1, so column 3
        // is added as the translation.
        out[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
        out[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
        out[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
    }

    /**
     * Becomes its own inverse; a matrix that cannot be inverted is left as it is.
     */
    void invert(final int guard) {
        // Builds the 3x3 inverse from cofactors over the determinant, expanded along row 0. Only
        // an exact zero determinant is refused; otherwise the original translation is saved before
        // the overwrite, and the new one is minus the inverse linear part times it. A pure
        // translation by (2,3,4) has determinant 1 and inverts to a translation by (-2,-3,-4).
        final float c00 = this.m11 * this.m22 - this.m12 * this.m21;
        final float c01 = this.m02 * this.m21 - this.m01 * this.m22;
        final float c02 = this.m01 * this.m12 - this.m02 * this.m11;
        final float c10 = this.m12 * this.m20 - this.m10 * this.m22;
        final float c11 = this.m00 * this.m22 - this.m02 * this.m20;
        final float c12 = this.m02 * this.m10 - this.m00 * this.m12;
        final float c20 = this.m10 * this.m21 - this.m11 * this.m20;
        final float c21 = this.m01 * this.m20 - this.m00 * this.m21;
        final float c22 = this.m00 * this.m11 - this.m01 * this.m10;
        final float det = this.m00 * c00 + this.m01 * c10 + this.m02 * c20;
        if (det == 0.0f) {
            return;
        }
        final float inv = 1.0f / det;
        final float tx = this.m03, ty = this.m13, tz = this.m23;
        this.m00 = c00 * inv;
        this.m01 = c01 * inv;
        this.m02 = c02 * inv;
        this.m10 = c10 * inv;
        this.m11 = c11 * inv;
        this.m12 = c12 * inv;
        this.m20 = c20 * inv;
        this.m21 = c21 * inv;
        this.m22 = c22 * inv;
        this.m03 = -(this.m00 * tx + this.m01 * ty + this.m02 * tz);
        this.m13 = -(this.m10 * tx + this.m11 * ty + this.m12 * tz);
        this.m23 = -(this.m20 * tx + this.m21 * ty + this.m22 * tz);
    }

    /**
     * The rotation part as angles about x, y and z, in radians.
     */
    float[] toArray(final int guard) {
        // Each entry is divided by its column's length from toRow to remove scale. The asin input
        // is clamped to -1..1 so rounding just past 1 cannot produce NaN. For the identity all
        // three angles are 0; after rotateZ(pi/2) on the identity, atan2(1, 0) gives angleZ =
        // pi/2. The result is ordered x, y, z.
        final float[] scale = this.toRow(guard);
        final float r20 = this.m20 / scale[0];
        final float r21 = this.m21 / scale[1];
        final float r22 = this.m22 / scale[2];
        final float r10 = this.m10 / scale[0];
        final float r00 = this.m00 / scale[0];
        final float angleY = (float) -Math.asin(Math.max(-1.0, Math.min(1.0, (double) r20)));
        final float angleX = (float) Math.atan2((double) r21, (double) r22);
        final float angleZ = (float) Math.atan2((double) r10, (double) r00);
        return new float[] {angleX, angleY, angleZ};
    }

    /**
     * The length of each of the three columns: the scale along x, y and z.
     */
    float[] toRow(final int guard) {
        // A zero-length column is reported as 1 so that toArray's divisions never divide by zero.
        // After setScale(3) the result is [3, 3, 3].
        final float sx = (float) Math.sqrt((double) (this.m00 * this.m00 + this.m10 * this.m10 + this.m20 * this.m20));
        final float sy = (float) Math.sqrt((double) (this.m01 * this.m01 + this.m11 * this.m11 + this.m21 * this.m21));
        final float sz = (float) Math.sqrt((double) (this.m02 * this.m02 + this.m12 * this.m12 + this.m22 * this.m22));
        return new float[] {sx == 0.0f ? 1.0f : sx, sy == 0.0f ? 1.0f : sy, sz == 0.0f ? 1.0f : sz};
    }

    /**
     * Reads the twelve entries as floats, row by row (m00 to m03, then rows 1 and 2). flag is not
     * read.
     */
    public Matrix42(final ByteBuffer buffer, final boolean flag) {
        // Consumes the twelve values in the same order that toString prints them.
        this.m00 = buffer.readFloat2();
        this.m01 = buffer.readFloat2();
        this.m02 = buffer.readFloat2();
        this.m03 = buffer.readFloat2();
        this.m10 = buffer.readFloat2();
        this.m11 = buffer.readFloat2();
        this.m12 = buffer.readFloat2();
        this.m13 = buffer.readFloat2();
        this.m20 = buffer.readFloat2();
        this.m21 = buffer.readFloat2();
        this.m22 = buffer.readFloat2();
        this.m23 = buffer.readFloat2();
    }

    /**
     * Sets every entry to 0, ready for weighted transforms to be summed in with add.
     */
    void clear(final int guard) {
        this.m00 = 0.0f;
        this.m01 = 0.0f;
        this.m02 = 0.0f;
        this.m03 = 0.0f;
        this.m10 = 0.0f;
        this.m11 = 0.0f;
        this.m12 = 0.0f;
        this.m13 = 0.0f;
        this.m20 = 0.0f;
        this.m21 = 0.0f;
        this.m22 = 0.0f;
        this.m23 = 0.0f;
    }
}
