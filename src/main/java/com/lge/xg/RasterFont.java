/*
 * Minimal wrapper for a native raster font, either created new or adopted from a handle. It is
 * passed to RasterText.setFont.
 */
package com.lge.xg;

public final class RasterFont extends XGBase {
    RasterFont(int nativeHandle) {
        this.nativeHandle = nativeHandle;
        _retain(this.nativeHandle);
    }

    public RasterFont() {
        this.nativeHandle = _create();
        addNativeObject(this);
    }

    private static native int _create();

    protected native void finalize();
}
