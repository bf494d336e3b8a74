package unnamed;

/**
 * 3x4 affine transform stored row by row, where mRC is row R, column C. Columns 0..2 hold the
 * linear part and column 3 the translation; the implied fourth row is 0,0,0,1. Every rotation and
 * translation here left-multiplies, so it acts after the transform already held, in the outer
 * frame.
 */
public class Matrix42 {
    float m12;
    float m00;
    float m20;
    float m21;
    /**
     * Starts as identity because the constructor resets; the instance is mutable and shared by
     * every reader of this field.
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
    
    public String toText() {
        // Three rows, commas within a row and newlines between rows; identity prints
        // "1.0,0.0,0.0,0.0" then "0.0,1.0,0.0,0.0" then "0.0,0.0,1.0,0.0".
        return "" + this.m00 + ',' + this.m01 + ',' + this.m02 + ',' + this.m03 + '\n' + this.m10 + ',' + this.m11 + ',' + this.m12 + ',' + this.m13 + '\n' + this.m20 + ',' + this.m21 + ',' + this.m22 + ',' + this.m23;
    }
    
    public static void setIdentity(final Matrix42 mat) {
        // A null mat fails here with NullPointerException before any field is written.
        if (mat == null) {
            mat.toText();
        }
        final Matrix42 mat2 = mat;
        // Full identity including a zero translation; the same result as the instance reset().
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
    
    void reset(final int guard) {
        // guard is not read; any runtime failure is rethrown through ErrorWrapper.wrap tagged with
        // this method.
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
     * Rotation about Y by angle radians: row0' = row0*cos + row2*sin and row2' = row2*cos -
     * row0*sin. Column 3 turns as well, so an existing translation rotates with the object.
     */
    public void rotateAroundY(final float angle) {
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        // Old row 0 is kept because each row 0 write comes before the row 2 write that needs its
        // old value. Example: identity with angle π/2 gives row 0 ≈ (0,0,1,0) and row 2 ≈
        // (-1,0,0,0).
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
     * Adds to column 3 only, so the offset is in the outer frame and is not rotated or scaled by
     * the current linear part; a null mat throws NullPointerException.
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
     * Rotation about Z on rows 0 and 1: row0' = row0*cos - row1*sin and row1' = row1*cos +
     * row0*sin. The arithmetic matches rotateZOf, rotateZFrame and rotateZPlane.
     */
    void rotateZAxis(final float angle) {
        final float cos = (float)Math.cos(angle);
        final float sin = (float)Math.sin(angle);
        // Old row 0 must be kept because row 0 is overwritten before row 1 reads it.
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
    
    public static void rotateZOf(final Matrix42 mat, final float angle, final int guard) {
        // This null check sits outside the try block, so its NullPointerException is not wrapped.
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
     * guard is not read; the offset is added in the outer frame, as in translateOf.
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
     * Rotation about X: row1' = row1*cos - row2*sin and row2' = row2*cos + row1*sin. With angle
     * π/2 on identity, row 1 ≈ (0,0,-1,0) and row 2 ≈ (0,1,0,0). guard is not read.
     */
    public void rotateAroundX(final float angle, final int guard) {
        try {
            final float cos = (float)Math.cos(angle);
            final float sin = (float)Math.sin(angle);
            // Old row 1 is kept because row 1 is written before row 2 reads it.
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
    
    public void rotateY(final float angle) {
        // The int argument is ignored by rotateYWith.
        this.rotateYWith(angle, 982132619);
    }
    
    public String toPlainText() {
        return "" + this.m00 + ',' + this.m01 + ',' + this.m02 + ',' + this.m03 + '\n' + this.m10 + ',' + this.m11 + ',' + this.m12 + ',' + this.m13 + '\n' + this.m20 + ',' + this.m21 + ',' + this.m22 + ',' + this.m23;
    }
    
    public void rotateX(final float angle) {
        this.rotateAroundX(angle, 173632492);
    }
    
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
     * Every new instance starts as identity.
     */
    public Matrix42() {
        this.reset(2000712555);
    }
    
    public void reset() {
        this.reset(2000712555);
    }
    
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
                    // Reached for indices 0..6 and above 13, and only when guard is 3.
                    return false;
                }
            }
            return true;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ux.ae(" + ')');
        }
    }
    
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
     * Same rotation as rotateAroundX, but without exception wrapping.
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
    
    public static void rotateXOf(final Matrix42 mat, final float angle) {
        // A null mat throws NullPointerException; otherwise this does the same as rotateXFrame.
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
     * Same rotation as rotateAroundY; guard is not read.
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
}
