/*
 * Describes one rendering pass held natively: the world Scene, the camera, the viewport rectangle,
 * the depth range, the viewport cleaner and the render target. Setters hand Java objects to native
 * code. Each getter fetches a native handle through a static helper and maps it back to its Java
 * wrapper via XGBase.getNativeObject, using a per-type code.
 */
package com.lge.xg;

public final class RenderPass extends XGBase {
    RenderPass(int nativeHandle) {
        this.nativeHandle = nativeHandle;
        _retain(this.nativeHandle);
    }

    public RenderPass() {
        this.nativeHandle = _create();
        addNativeObject(this);
    }

    public native float getDepthRangeFar();

    public native void setViewport(final int x, final int y, final int w, final int h);

    public native void setDepthRange(final float nearDepth, final float farDepth);

    public native int getViewportHeight();

    public native void setWorld(final Scene world);

    private static native int _getBackground(
            final int handle);

    public ViewportCleaner getViewportCleaner() {
        // getViewportCleaner reads through the native helper named _getBackground, the same object
        // that setViewportCleaner stores.
        return (ViewportCleaner)XGBase.getNativeObject(_getBackground(nativeHandle), XGBase.O3D_BACKGROUND);
    }

    private static native int _getCamera(
            final int handle);

    public Camera getCamera() {
        return (Camera)XGBase.getNativeObject(_getCamera(nativeHandle), XGBase.O3D_CAMERA);
    }

    private static native int _getTarget(
            final int handle);

    public XGBase getTarget() {
        // Passes 0 as the code and returns the base type XGBase, because the target's concrete
        // class is not fixed here.
        return (XGBase)XGBase.getNativeObject(_getTarget(nativeHandle), 0);
    }

    private static native int _getWorld(
            final int handle);

    public Scene getWorld() {
        return (Scene)XGBase.getNativeObject(_getWorld(nativeHandle), XGBase.O3D_SCENE);
    }

    public native int getViewportY();

    public native int getViewportX();

    private static native void _setRenderTarget(
            final int handle,
            final RenderTarget target,
            final int clearFlags);

    public void setTarget(final RenderTarget target, final int clearFlags) {
        // The target object and clearFlags both go to native code unchanged.
        _setRenderTarget(nativeHandle, target, clearFlags);
    }

    public native void setViewportCleaner(final ViewportCleaner background);

    public native int getTargetFlags();

    public native void setCamera(final Camera camera);

    public native int getViewportWidth();

    public native float getDepthRangeNear();

    private static native int _create();

    protected native void finalize();
}
