/*
 * Wraps a native animation event held as an int handle and exposes its ID, time, source object and
 * track. The source and track handles are turned back into Java wrappers through
 * XGBase.getNativeObject.
 */
package com.lge.xg;

public final class AnimationEvent
{
    int nativeHandle;

    // CONSTRUCTOR
    public
    AnimationEvent()
    {
        nativeHandle = _create();
    }

    // PUBLIC METHODS
    public native int
    getEventID();

    public native int
    getEventTime();

    public XGBase
    getEventSource()
    {
        return (XGBase)XGBase.getNativeObject(_getEventSource(nativeHandle), 0);
    }

    public AnimationTrack
    getEventTrack()
    {
        return (AnimationTrack)XGBase.getNativeObject(_getEventTrack(nativeHandle), XGBase.O3D_ANIMATIONTRACK);
    }

    static native void
    _retain(int handle);

    /**
     * Adopts a handle that already exists and calls _retain on it instead of _create.
     */
    AnimationEvent(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    protected native void
    finalize();

    private static native int
    _getEventSource(int handle);

    private static native int
    _getEventTrack(int handle);

    static 
    {
        // Runs once when the class is initialized, so XG.getInstance() has been called before any
        // event is created.
        XG.getInstance();
    }
}
