/*
 * Scene node wrapping a native light: a mode, a color, an RGB intensity, three attenuation getters
 * paired with a single three-float setter, and spot angle and exponent. The public constructor
 * creates and registers a native light; the package constructor adopts an existing handle with
 * _retain.
 */
package com.lge.xg;

public final class Light extends SceneNode
{
    // CONSTRUCTOR
    public
    Light()
    {
        nativeHandle = _create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native int
    getColor();

    public native float
    getConstantAttenuation();

    public native float
    getLinearAttenuation();

    public native int
    getMode();

    public native float
    getQuadraticAttenuation();

    public native float
    getRgbIntensity();

    public native float
    getSpotAngle();

    public native float
    getSpotExponent();

    public native void
    setAttenuation(float constant, float linear, float quadratic);

    public native void
    setColor(int color);

    public native void
    setMode(int mode);

    public native void
    setRgbIntensity(float intensity);

    public native void
    setSpotAngle(float angle);

    public native void
    setSpotExponent(float exponent);

    // INNER
    public static final int LS_TYPE_AMBIENT = 128;
    public static final int LS_TYPE_DIRECTIONAL = 129;
    public static final int LS_TYPE_OMNI = 130;
    public static final int LS_TYPE_SPOT = 131;


    // INTERNALS
    Light(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    protected native void
    finalize();
}
