/*
 * Image wrapper whose four public constructors each call a different native creator. The inputs
 * are, in turn: three ints alone; three ints with raw bytes; packed int pixels with an alpha flag;
 * or bytes plus a palette. Each constructor stores the returned handle and registers the wrapper
 * with addNativeObject. set(byte[]) later passes new bytes to the native image.
 */
package com.lge.xg;

public final class Bitmap extends ImageBase
{
    // CONSTRUCTOR
    public
    Bitmap(int format, int width, int height)
    {
        nativeHandle = _createWithSize(format, width, height);
        addNativeObject(this);
    }

    public 
    Bitmap(int format, int width, int height, byte data[])
    {
        nativeHandle = _createWithByteArray(format, width, height, data);
        addNativeObject(this);
    }

    public 
    Bitmap(int width, int height, int pixels[], boolean alpha)
    {
        nativeHandle = _createWithIntArray(width, height, pixels, alpha);
        addNativeObject(this);
    }

    public 
    Bitmap(int format, int width, int height, byte data[], byte palette[])
    {
        nativeHandle = _createPalletized(format, width, height, data, palette);
        addNativeObject(this);
    }

    // INTERNALS
    Bitmap(int handle)
    {
        // Adopts an existing handle with _retain instead of creating a new image.
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _createPalletized(int format, int width, int height, byte data[], byte palette[]);

    private static native int
    _createWithByteArray(int format, int width, int height, byte data[]);

    private static native int
    _createWithIntArray(int width, int height, int pixels[], boolean alpha);

    private static native int
    _createWithSize(int format, int width, int height);

    protected native void
    finalize();

    public native void
    set(byte data[]);

}
