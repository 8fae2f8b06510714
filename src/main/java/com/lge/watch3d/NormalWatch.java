/*
 * Wraps a native 3D watch renderer that is identified by the int handle from create. Every
 * lifecycle method forwards that handle to a static native function. onSurfaceCreated only caches
 * the context identifier and the surface size, and onDraw passes them along, so it should run
 * before the first draw. The remaining native methods act on the instance directly.
 */
package com.lge.watch3d;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class NormalWatch {

	public static int GYROSCOPE = 0;
	public static int ACCELEROMETER = 1;

	private int width;
	private int height;
	private int nativeHandle;
	private int contextID;

	public NormalWatch(String dirName, String filename) {
		// The handle returned here is the only link to the native object and is passed to every
		// later call.
		nativeHandle = create(dirName, filename);
	}

	public void onSurfaceCreated(int contextID, int width, int height) {
		this.contextID = contextID;
		this.width = width;
		this.height = height;
	}

	public void update(WatchData data) {
		_update(nativeHandle, data);
	}

	public void onDraw() {
		_draw(nativeHandle, width, height, contextID);
	}

	public void onPause() {
		_pause(nativeHandle);
	}

	public void onResume() {
		_resume(nativeHandle);
	}

	/* Native call delegations */
	private static native int create(String dirName, String filename);

	private static native void _draw(int handle, int width, int height,
			int contextID);

	private static native void _update(int handle, WatchData data);

	private static native void _pause(int handle);

	private static native void _resume(int handle);

	@Override
	protected native void finalize();

	public static native void setAssetManager(AssetManager assetMgr);

	public native void applyUserBitmap(String stlName, Bitmap bitmap);

	public native Rect getObjectMappingRect(String nodeName);

	public native void setRotation(float x, float y, float z, int type);
}
