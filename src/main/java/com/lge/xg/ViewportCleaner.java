/*
 * Holds native clear settings for a viewport: color, depth and stencil values with their enable
 * flags and masks, a crop rectangle, and a background Bitmap with per-axis image modes. All state
 * lives in native code behind nativeHandle, and Java only maps the image handle back to its
 * object.
 */
package com.lge.xg;

public final class ViewportCleaner extends XGBase {
	private static native int _create();

	private static native int _getImage(int handle);
	
	protected native void finalize();

	public native int getColor();

	public native int getColorClearMask();

	public native int getCropHeight();

	public native int getCropWidth();

	public native int getCropX();

	public native int getCropY();

	public native float getDepth();

	public native int getImageModeX();

	public native int getImageModeY();

	public native int getStencil();

	public native int getStencilClearMask();

	public native boolean isColorClearEnabled();

	public native boolean isDepthClearEnabled();
	
	public native void setColor(int argb);

	public native void setColorClear(boolean enable);
	
	public native void setColorClearMask(int mask);
	
	public native void setCrop(int x, int y, int width, int height);
	
	public native void setDepth(float depth);

	public native void setDepthClear(boolean enable);
	
	public native void setImage(Bitmap image);
	
	public native void setImageMode(int modeX, int modeY);
	
	public native void setStencil(int stencil);

	public native void setStencilClearMask(int mask);

	public Bitmap getImage() {
		// getNativeObject takes the image handle and O3D_BITMAP, and a null result passes the cast
		// unchanged.
		return (Bitmap)getNativeObject(_getImage(nativeHandle), O3D_BITMAP);
	}
	
	ViewportCleaner(int nativeHandle) {
		this.nativeHandle = nativeHandle;
		_retain(nativeHandle);
	}
	
	public ViewportCleaner() {
		nativeHandle = _create();
		addNativeObject(this);
	}
	
	/**
	 * Values for setImageMode's modeX and modeY.
	 */
	public static final int IMG_MODE_BORDER = 32;
	public static final int IMG_MODE_REPEAT = 33;
}
