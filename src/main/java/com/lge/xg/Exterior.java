/*
 * Concrete ExteriorBase that adds fog, material, point sprite mode and indexed textures to the
 * inherited compositing and polygon settings. Each getter asks a static native helper for a handle
 * using the stored nativeHandle. It then maps that handle to a Java wrapper with
 * XGBase.getNativeObject and a fixed constant before casting.
 */
package com.lge.xg;

public final class Exterior extends ExteriorBase
{
    // CONSTRUCTOR
    public
    Exterior()
    {
        nativeHandle = _create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public Fog
    getFog()
    {
        return (Fog)XGBase.getNativeObject(_getFog(nativeHandle), 65544);
    }

    public Material
    getMaterial()
    {
        return (Material)XGBase.getNativeObject(_getMaterial(nativeHandle), 65550);
    }

    public PointSpriteMode
    getPointSpriteMode()
    {
        return (PointSpriteMode)XGBase.getNativeObject(_getPointSpriteMode(nativeHandle), 65552);
    }

    public Texture2D
    getTexture(int i)
    {
        // No check on i happens in Java; it is passed straight to _getTexture along with the
        // handle.
        return (Texture2D)XGBase.getNativeObject(_getTexture(nativeHandle, i), 8585243);
    }

    public native void
    setFog(Fog fog);

    public native void
    setMaterial(Material material);

    public native void
    setPointSpriteMode(PointSpriteMode pointSpriteMode);

    public native void
    setTexture(int i, Texture2D texture);

    // INTERNALS
    Exterior(int handle)
    {
        // Adopts an existing handle with _retain instead of creating a new exterior.
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    private static native int
    _getFog(int handle);

    private static native int
    _getMaterial(int handle);

    private static native int
    _getPointSpriteMode(int handle);

    private static native int
    _getTexture(int handle, int i);

    protected native void
    finalize();

}
