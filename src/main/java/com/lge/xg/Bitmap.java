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
    Bitmap(int i, int j, int k)
    {
        nativeHandle = _createWithSize(i, j, k);
        addNativeObject(this);
    }

    public 
    Bitmap(int i, int j, int k, byte data[])
    {
        nativeHandle = _createWithByteArray(i, j, k, data);
        addNativeObject(this);
    }

    public 
    Bitmap(int i, int j, int pixels[], boolean alpha)
    {
        nativeHandle = _createWithIntArray(i, j, pixels, alpha);
        addNativeObject(this);
    }

    public 
    Bitmap(int i, int j, int k, byte data[], byte palette[])
    {
        nativeHandle = _createPalletized(i, j, k, data, palette);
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
    _createPalletized(int i, int j, int k, byte data[], byte palette[]);

    private static native int
    _createWithByteArray(int i, int j, int k, byte data[]);

    private static native int
    _createWithIntArray(int i, int j, int pixels[], boolean alpha);

    private static native int
    _createWithSize(int i, int j, int k);

    protected native void
    finalize();

    public native void
    set(byte data[]);

}
