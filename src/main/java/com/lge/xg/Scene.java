/*
 * Makes the root of a scene graph, built on Set. The public constructor creates a native scene and
 * registers the new Java object. Camera and cleaner getters return native handles that
 * XGBase.getNativeObject maps to Java objects. The matching setters are native.
 */
package com.lge.xg;

/**
 * A Scene is the root node in the scene graph.
 */
public final class Scene extends Set
{
	/**
	 * Creates and initializes an empty <code>Scene</code>.
	 *
	 */
	public Scene()
	{
		// The handle is assigned before registration, so addNativeObject sees a live handle.
		nativeHandle = _create();
		addNativeObject(this);
	}

	/**
	 * Gets the currently active <code>Camera</code> object.
	 *
	 * @return Currently active <code>Camera</code> object.
	 * 
	 * @see #setCurrentCamera(Camera)
	 */
	public Camera getCurrentCamera()
	{
		// The native active-camera handle is looked up as a Camera.
		return (Camera)XGBase.getNativeObject(_getActiveCamera(nativeHandle), O3D_CAMERA);
	}
	
	/**
	 * Returns the current viewport background cleaner.
	 *
	 * @return The current cleaner object.
	 * @see #setViewportCleaner(ViewportCleaner)
	 */
	public ViewportCleaner getViewportCleaner()
	{
		// The background handle is looked up and cast to ViewportCleaner.
		return (ViewportCleaner)XGBase.getNativeObject(_getBackground(nativeHandle), O3D_BACKGROUND);
	}

	/**
	 * Sets the current camera object for this scene graph.
	 *
	 * @param camera The camera object to set as the current Camera.
	 * @see #getCurrentCamera()
	 */
	public native void setCurrentCamera(Camera camera);

	/**
	 * Sets the background cleaner for this viewport.
	 *
	 * @param cleaner The <code>ViewportCleaner</code> object to set as the background.
	 * @see #getViewportCleaner()
	 */
	public native void setViewportCleaner(ViewportCleaner cleaner);

	//
	// Private API
	//

	Scene(int handle) { super(handle); }

	protected native void finalize();

	private static native int _create();
	private static native int _getActiveCamera(int handle);
	private static native int _getBackground(int handle);
}
