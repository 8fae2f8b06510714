/*
 * Cube image of six faces, created natively by createWithSize from two ints. Each set overload
 * fills one face from a Bitmap or raw bytes, with the face chosen by the constant passed as face.
 */
package com.lge.xg;

public final class ImageCube extends ImageBase
{
    // CONSTRUCTOR
    public
    ImageCube(int format, int size)
    {
        nativeHandle = createWithSize(format, size);
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native void
    set(int face, Bitmap bitmap);

    public native void
    set(int face, byte data[]);

    // INNER

    public static final int POS_X = 56;
    public static final int NEG_X = 57;
    public static final int POS_Y = 58;
    public static final int NEG_Y = 59;
    public static final int POS_Z = 60;
    public static final int NEG_Z = 61;

    // INTERNALS
    ImageCube(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    createWithSize(int format, int size);

    protected native void
    finalize();
}
