/*
 * Exposes a native animator's timing controls (active interval, blending weight, speed, position
 * and world-time mapping) as native methods on the handle in nativeHandle. The public constructor
 * creates and registers a new native animator. The package constructor adopts an existing handle
 * with _retain.
 */
package com.lge.xg;

public final class Animator extends XGBase
{
    // CONSTRUCTOR
    public
    Animator()
    {
        nativeHandle = _create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native int
    getActiveIntervalEnd();

    public native int
    getActiveIntervalStart();

    public native float
    getBlendingWeight();

    public native int
    getDuration();

    public native float
    getPosition(int worldTime);

    public native int
    getRefWorldTime();

    public native float
    getSpeed();

    public native int
    getWorldTime(float position);

    public native void
    setActiveInterval(int start, int end);

    public native void
    setBlendingWeight(float weight);

    public native void
    setPosition(float position, int worldTime);

    public native void
    setSpeed(float speed, int worldTime);

    // INTERNALS
    Animator(int handle)
    {
        // Adopts a handle that already exists; no new animator is created and addNativeObject is
        // not called.
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    protected native void
    finalize();

}
