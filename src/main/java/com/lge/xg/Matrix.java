/*
 * Wraps a matrix held by native code behind an int handle. Each operation is either a native
 * instance method or a Java wrapper that passes nativeHandle to a static native helper. A
 * constructor allocates the native matrix, and the native finalize runs when the wrapper is
 * collected. Unlike the XGBase classes, a Matrix is never registered through addNativeObject.
 */
package com.lge.xg;

public final class Matrix {
    public Matrix(final Matrix other) {
        // Passes the source matrix's handle, so _create starts from that matrix. The no-argument
        // constructor passes 0 instead.
        this.nativeHandle = _create(other.nativeHandle);
    }

    public Matrix() {
        this.nativeHandle = _create(0);
    }

    public void set(final float [] src) {
        _set1(this.nativeHandle, src);
    }

    public void set(final Matrix src) {
        // Hands native code the Matrix object itself rather than src.nativeHandle, unlike the copy
        // constructor.
        _set2(this.nativeHandle, src);
    }

    public native void setIdentity();

    public native void add(final Matrix m);

    public native void postMultiply(final Matrix m);

    public native void postScale(final float sx, final float sy, final float sz);

    public native void postRotate(final float degrees, final float rx, final float ry, final float rz);

    public native void postTranslate(final float tx, final float ty, final float tz);

    public native void postRotateQuat(final float qx, final float qy, final float qz, final float qw);

    public native void get(final float [] out);

    public native float determinant();

    public native float determinant3x3();

    public native void invert();

    public native void transpose();

    public native void multiply(final float scalar);

    public void transform(final float [] vec) {
        _transform1(this.nativeHandle, vec);
    }

    public void transform(final VertexArray src, final float [] dst, final boolean homogeneous) {
        // The homogeneous flag goes to native code unchanged, together with the source VertexArray
        // and the output array.
        _transform2(this.nativeHandle, src, dst, homogeneous);
    }

    private static native int _create(final int other);

    private static native void _set1(
            final int miHandle, final float [] src);

    private static native void _set2(
            final int miHandle, final Matrix src);

    private static native void _transform1(
            final int mihandle, final float [] vec);

    private static native void _transform2(
            final int mihandle, final VertexArray src, final float [] dst, final boolean homogeneous);

    protected native void finalize();

    /* package */ int nativeHandle;

    static {
        // Runs once, when the class is first initialized, so XG.getInstance() has already been
        // called before any constructor or native method here.
        XG.getInstance();
    }
}
