/*
 * Abstract base holding the compositing mode, polygon settings, layer and depth-sort flag for
 * subclasses such as Exterior. Its native lookups are instance methods with no handle argument,
 * unlike the static helpers in subclasses that take the handle.
 */
package com.lge.xg;

public abstract class ExteriorBase extends XGBase
{
    // CONSTRUCTOR
    ExteriorBase() {}

    // PUBLIC METHODS
    public CompositingMode
    getCompositingMode()
    {
        return (CompositingMode)XGBase.getNativeObject(_getCompositingMode(), XGBase.O3D_COMPOSITINGMODE);
    }

    public native int
    getLayer();

    public PolygonSettings
    getPolygonSettings()
    {
        return (PolygonSettings)XGBase.getNativeObject(_getPolygonMode(), XGBase.O3D_POLYGONMODE);
    }

    public native boolean
    isDepthSortEnabled();

    public native void
    setCompositingMode(CompositingMode compositingMode);

    public native void
    setDepthSort(boolean enable);

    public native void
    setLayer(int layer);

    public native void
    setPolygonSettings(PolygonSettings polygonSettings);


    // INTERNALS
    private native int
    _getCompositingMode();

    private native int
    _getPolygonMode();

}
