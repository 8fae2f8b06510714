/*
 * Wraps a native fog with a color, density, near and far distance, and a mode. The public
 * constructor creates and registers the native fog; the package constructor adopts an existing
 * handle with _retain.
 */
package com.lge.xg;

public final class Fog extends XGBase
{
    // CONSTRUCTOR
    public
    Fog()
    {
        nativeHandle = _create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native int
    getColor();

    public native float
    getDensity();

    public native float
    getFarDistance();

    public native int
    getMode();

    public native float
    getNearDistance();

    public native void
    setColor(int color);

    public native void
    setDensity(float density);

    public native void
    setLinear(float near, float far);

    public native void
    setMode(int mode);

    // INNER
    public static final int FOG_MODE_EXPONENTIAL = 80;
    public static final int FOG_MODE_EXPONENTIAL_SQUARED = 82;
    public static final int FOG_MODE_LINEAR = 81;


    // INTERNALS
    Fog(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    protected native void
    finalize();

}
