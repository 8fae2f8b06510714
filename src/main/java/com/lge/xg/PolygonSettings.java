/*
 * Holds polygon render settings in a native object: culling, shading, front-face winding, line
 * width, perspective correction and two lighting switches. Setters and getters are native, and the
 * mode-based ones take the int constants declared here. These are grouped as cull modes, shade
 * modes and winding orders.
 */
package com.lge.xg;

public final class PolygonSettings extends XGBase {
    PolygonSettings(int nativeHandle) {
        this.nativeHandle = nativeHandle;
        _retain(this.nativeHandle);
    }

    /**
     * Values for setCullFace. Shading uses 164 and 165 and winding uses 168 and 169, so the three
     * groups never share a value.
     */
    public static final int CULL_BACK = 160;

    public static final int CULL_FRONT = 161;

    public static final int CULL_NONE = 162;

    public static final int SHADE_FLAT = 164;

    public static final int SHADE_SMOOTH = 165;

    public static final int WINDING_CCW = 168;

    public static final int WINDING_CW = 169;

    /**
     * Creates a fresh native object and registers the wrapper. The package-private constructor
     * instead adopts an existing handle and retains it.
     */
    public PolygonSettings() {
        this.nativeHandle = _create();
        addNativeObject(this);
    }

    public native void setFrontFace(final int winding);

    public native void setPerspectiveCorrection(final boolean enable);

    public native void setCullFace(final int mode);

    public native void setLineWidth(final float width);

    public native void setLocalCameraLighting(final boolean enable);

    public native int getCullFace();

    public native boolean isPerspectiveCorrectionEnabled();

    public native int getFrontFace();

    public native void setShading(final int mode);

    public native int getShading();

    public native void setTwoSidedLighting(final boolean enable);

    public native float getLineWidth();

    public native boolean isLocalCameraLightingEnabled();

    public native boolean isTwoSidedLightingEnabled();

    private static native int _create();

    protected native void finalize();
}
