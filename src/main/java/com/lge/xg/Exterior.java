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
        return (Fog)XGBase.getNativeObject(_getFog(nativeHandle), XGBase.O3D_FOG);
    }

    public Material
    getMaterial()
    {
        return (Material)XGBase.getNativeObject(_getMaterial(nativeHandle), XGBase.O3D_MATERIAL);
    }

    public PointSpriteMode
    getPointSpriteMode()
    {
        return (PointSpriteMode)XGBase.getNativeObject(_getPointSpriteMode(nativeHandle), XGBase.O3D_POINTSPRITEMODE);
    }

    public Texture2D
    getTexture(int index)
    {
        // No check on index happens in Java; it is passed straight to _getTexture along with the
        // handle.
        return (Texture2D)XGBase.getNativeObject(_getTexture(nativeHandle, index), XGBase.O3D_TEXTURE2D);
    }

    public native void
    setFog(Fog fog);

    public native void
    setMaterial(Material material);

    public native void
    setPointSpriteMode(PointSpriteMode pointSpriteMode);

    public native void
    setTexture(int index, Texture2D texture);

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
    _getTexture(int handle, int index);

    protected native void
    finalize();

}
