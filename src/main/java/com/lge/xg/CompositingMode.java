/*
 * Compositing state for a native object: alpha test function and threshold, blending mode or
 * Blender, color and alpha write, depth test, depth write, depth offset and a Stencil. Nearly
 * every member is a native call acting on the handle. The public constructor creates the native
 * state and registers it with addNativeObject, while the package constructor adopts an existing
 * handle and retains it. Two constant groups close the class: blend modes 64 to 72 and compare
 * functions 512 to 519.
 */
package com.lge.xg;

public final class CompositingMode extends XGBase
{
    // CONSTRUCTOR
    public
    CompositingMode()
    {
        nativeHandle = _create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native int
    getAlphaFunc();

    public native float
    getAlphaThreshold();

    public native int
    getBlendingMode();

    public Blender
    getBlender()
    {
        return null;
    }

    public native int
    getColorWriteMask();

    public native int
    getDepthFunc();

    public native float
    getDepthOffsetFactor();

    public native float
    getDepthOffsetUnits();

    public Stencil
    getStencil()
    {
        return null;
    }

    public native boolean
    isAlphaWriteEnabled();

    public native boolean
    isColorWriteEnabled();

    public native boolean
    isDepthTestEnabled();

    public native boolean
    isDepthWriteEnabled();

    public native void
    setAlphaFunc(int func);

    public native void
    setAlphaThreshold(float threshold);

    public native void
    setAlphaWrite(boolean enable);

    public native void
    setBlender(Blender blender);

    public native void
    setBlendingMode(int mode);

    public native void
    setColorWrite(boolean enable);

    public native void
    setColorWriteMask(int mask);

    public native void
    setDepthFunc(int func);

    public native void
    setDepthOffset(float factor, float units);

    public native void
    setDepthTest(boolean enable);

    public native void
    setDepthWrite(boolean enable);

    public native void
    setStencil(Stencil stencil);


    // INTERNALS
    CompositingMode(int handle)
    {
        // Adopts an existing handle with _retain rather than creating new native state.
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    protected native void
    finalize();


    // INNER
    public static final int BLEND_MODE_ADD = 69;
    public static final int BLEND_MODE_ALPHA = 64;
    public static final int BLEND_MODE_ALPHA_ADD = 65;
    public static final int BLEND_MODE_ALPHA_DARKEN = 70;
    public static final int BLEND_MODE_ALPHA_PREMULTIPLIED = 71;
    public static final int BLEND_MODE_MODULATE = 66;
    public static final int BLEND_MODE_MODULATE_INV = 72;
    public static final int BLEND_MODE_MODULATE_X2 = 67;
    public static final int BLEND_MODE_REPLACE = 68;
    /**
     * Compare codes are consecutive, from COMPARE_NEVER at 512 to COMPARE_ALWAYS at 519.
     */
    public static final int COMPARE_ALWAYS = 519;
    public static final int COMPARE_EQUAL = 514;
    public static final int COMPARE_GEQUAL = 518;
    public static final int COMPARE_GREATER = 516;
    public static final int COMPARE_LEQUAL = 515;
    public static final int COMPARE_LESS = 513;
    public static final int COMPARE_NEVER = 512;
    public static final int COMPARE_NOTEQUAL = 517;
}
