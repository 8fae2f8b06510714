/*
 * Holds point-sprite parameters in a native object: the size clamp range, the attenuation
 * coefficients and the fade threshold. getPointParameters copies the values out into an array the
 * caller supplies.
 */
package com.lge.xg;

public final class PointSpriteMode extends XGBase {
    PointSpriteMode(int nativeHandle) {
        // Adopts an existing handle and calls _retain on it instead of registering the wrapper.
        this.nativeHandle = nativeHandle;
        _retain(this.nativeHandle);
    }

    public PointSpriteMode() {
        this.nativeHandle = _create();
        addNativeObject(this);
    }

    public native void setPointSizeClamp(final float min, final float max);

    public native void getPointParameters(final float [] out);

    public native void setPointSizeAttenuation(final float constant, final float linear, final float quadratic);

    public native void setPointFadeThreshold(final float threshold);

    private static native int _create();

    protected native void finalize();
}
