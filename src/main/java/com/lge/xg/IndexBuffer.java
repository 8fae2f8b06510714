/*
 * Native index buffer built either from counts or from explicit index arrays, optionally with
 * per-strip lengths. It can be read back, queried for its count and primitive type, and locked.
 * The class is not final: TriangleStripArray extends it, and two constructors tell native code
 * whether this object is a TriangleStripArray.
 */
package com.lge.xg;

public class IndexBuffer extends XGBase
{
    public IndexBuffer(int primitiveType, int j, int k)
    {
        nativeHandle = _create3(primitiveType, j, k);
        addNativeObject(this);
    }

    public IndexBuffer(int primitiveType, int indices[], int j)
    {
        // this already has its runtime class inside the constructor, so a TriangleStripArray that
        // reaches this constructor through super passes true.
        nativeHandle = _create1(primitiveType, indices, j, this instanceof TriangleStripArray);
        addNativeObject(this);
    }

    /**
     * Unlike the two constructors that take an indices array, this one and the (int, int, int)
     * form send no strip flag.
     */
    public IndexBuffer(int primitiveType, int j, int lengths[])
    {
        nativeHandle = _create4(primitiveType, j, lengths);
        addNativeObject(this);
    }

    public IndexBuffer(int primitiveType, int indices[], int lengths[])
    {
        nativeHandle = _create2(primitiveType, indices, lengths, this instanceof TriangleStripArray);
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native void
    getIndices(int indices[]);

    public native int
    getNumIndices();

    public native int
    getPrimitiveType();

    public native boolean
    isReadable();

    public native void
    lock();

    // INNER
    public static final int PRIM_TYPE_LINES = 9;
    public static final int PRIM_TYPE_POINT_SPRITES = 10;
    public static final int PRIM_TYPE_TRIANGLES = 8;


    // INTERNALS
    IndexBuffer(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create1(int primitiveType, int indices[], int j, boolean strip);

    private static native int
    _create2(int primitiveType, int indices[], int lengths[], boolean strip);

    private static native int
    _create3(int primitiveType, int j, int k);

    private static native int
    _create4(int primitiveType, int j, int lengths[]);

    protected native void
    finalize();
}
