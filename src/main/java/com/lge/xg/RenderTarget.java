/*
 * Wraps a native render target backed either by a Bitmap, with a dithering setting, or by one face
 * and level of an ImageCube. getTarget maps the native image back to an ImageBase wrapper, and
 * getTargetLevel reports the level.
 */
package com.lge.xg;

public final class RenderTarget extends XGBase {
    RenderTarget(int nativeHandle) {
        this.nativeHandle = nativeHandle;
        _retain(this.nativeHandle);
    }

    public RenderTarget(final Bitmap bitmap, final int dithering) {
        this.nativeHandle = _create(bitmap, dithering);
        // Each public constructor registers the wrapper, while the package-private one only
        // retains an adopted handle.
        addNativeObject(this);
    }

    private static native int _create(
            final Bitmap bitmap,
            final int dithering);

    private static native int _createFromCube(
            final ImageCube cube,
            final int face,
            final int level);

    public RenderTarget(final ImageCube cube, final int face, final int level) {
        this.nativeHandle = _createFromCube(cube, face, level);
        addNativeObject(this);
    }

    private static native int _getTarget(
            final int handle);

    public ImageBase getTarget() {
        return (ImageBase)XGBase.getNativeObject(_getTarget(nativeHandle), XGBase.O3D_IMAGEBASE);
    }

    public native int getTargetLevel();

    protected native void finalize();
}
