/*
 * Wraps a native material holding several colors, shininess and a vertex color tracking flag.
 * getColor and setColor select which color by their first int.
 */
package com.lge.xg;

public final class Material extends XGBase
{
    // CONSTRUCTOR
    public
    Material()
    {
        nativeHandle = _create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native int
    getColor(int target);

    public native float
    getShininess();

    public native boolean
    isVertexColorTrackingEnabled();

    public native void
    setColor(int target, int color);

    public native void
    setShininess(float shininess);

    public native void
    setVertexColorTracking(boolean enable);

    // INNER
    public static final int MAT_COLOR_AMBIENT = 1024;
    public static final int MAT_COLOR_DIFFUSE = 2048;
    public static final int MAT_COLOR_EMISSIVE = 4096;
    public static final int MAT_COLOR_SPECULAR = 8192;


    // INTERNALS
    Material(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    protected native void
    finalize();
}
