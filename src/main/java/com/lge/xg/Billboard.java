/*
 * Scene node wrapping a native billboard built from a Bitmap and an Exterior, with a crop
 * rectangle, a scaled flag, and exterior and image accessors. Unlike AnimationTrack, the
 * constructor hands the Java objects themselves to the native _create rather than their handles.
 * Getters return the wrappers that XGBase.getNativeObject finds for the native handles.
 */
package com.lge.xg;

public final class Billboard extends SceneNode
{
    // CONSTRUCTOR
    public
    Billboard(boolean scaled, Bitmap bitmap, Exterior exterior)
    {
        nativeHandle = _create(scaled, bitmap, exterior);
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public Exterior
    getExterior()
    {
        return (Exterior)XGBase.getNativeObject(_getExterior(nativeHandle), XGBase.O3D_EXTERIOR);
    }

    public Bitmap
    getImage()
    {
        return (Bitmap)XGBase.getNativeObject(_getImage(nativeHandle), XGBase.O3D_BITMAP);
    }

    public native int
    getCropHeight();

    public native int
    getCropWidth();

    public native int
    getCropX();

    public native int
    getCropY();

    public native boolean
    isScaled();

    public native void
    setCrop(int x, int y, int width, int height);

    public native void
    setExterior(Exterior exterior);

    public native void
    setImage(Bitmap bitmap);

    // INTERNALS
    Billboard(int handle)
    {
        // Adopts an existing handle and calls _retain instead of creating a new billboard.
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create(boolean scaled, Bitmap bitmap, Exterior exterior);

    private static native int
    _getExterior(int handle);

    private static native int
    _getImage(int handle);

    protected native void
    finalize();

}
