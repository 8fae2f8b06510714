/*
 * Native keyframe sequence with one or more channels of components, an interpolation type, a
 * repeat mode, a valid keyframe range, a duration, and timed events added or removed by index.
 * Public constructors choose single- or multi-channel native creation and register the wrapper.
 * The package constructor adopts an existing handle. AnimationTrack reads a chain's handle at
 * construction, and single-value sampling here uses a one-slot buffer shared by every chain.
 */
package com.lge.xg;

public final class KeyframeChain extends XGBase
{
    public native void
    addEvent(int i, int j);

    public KeyframeChain(int i, int j, int k)
    {
        // Three ints select the single-channel creator; adding a fourth selects the multi-channel
        // one.
        nativeHandle = _createSingleChannel(i, j, k);
        addNativeObject(this);
    }

    public KeyframeChain(int i, int j, int k, int l)
    {
        nativeHandle = _createMultiChannel(i, j, k, l);
        addNativeObject(this);
    }

    public native int
    getDuration();

    public native int
    getEventCount();

    public native int
    getEventID(int index);

    public native int
    getEventTime(int index);

    public native int
    getInterpolationType();

    public native int
    getKeyframe(int channel, int index, float values[]);

    // Reads the keyframe from the first channel
    public int
    getKeyframe(int index, float values[])
    {
        return getKeyframe(0, index, values);
    }

    public native int
    getNumChannels();

    public native int
    getNumComponents();

    public native int
    getNumKeyframes();

    public native int
    getRepeatMode();

    public native int
    getValidRangeFirst();

    public native int
    getValidRangeLast();

    public native void
    removeEvent(int index);

    public native void
    sample(float f, int i, float values[]);

    // Samples a single value through the shared buffer
    public float
    sample(float f, int i)
    {
        // Same pattern as AnimationTrack.sample(int, int): the native call writes into the shared
        // _values array and only element 0 is returned.
        try {
            sample(f, i, _values);
        } catch(IllegalArgumentException e) {
            throw new IllegalStateException();
        }
        return _values[0];
    }

    public native void
    setDuration(int duration);

    public native void
    setKeyframe(int i, int j, float values[]);

    public native void
    setKeyframeTime(int i, int j);

    public native void
    setKeyframeValue(int i, int j, float values[]);

    public native void
    setRepeatMode(int mode);

    public native void
    setValidRange(int first, int last);

    // INNER
    public static final int INTERP_LINEAR = 176;
    public static final int INTERP_SLERP = 177;
    public static final int INTERP_SPLINE = 178;
    public static final int INTERP_SQUAD = 179;
    public static final int INTERP_STEP = 180;
    public static final int REPEAT_MODE_ADDITIVE_LOOP = 194;
    public static final int REPEAT_MODE_CONSTANT = 192;
    public static final int REPEAT_MODE_LOOP = 193;


    // INTERNALS
    KeyframeChain(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _createMultiChannel(int i, int j, int k, int l);

    private static native int
    _createSingleChannel(int i, int j, int k);

    protected native void
    finalize();

    /**
     * One-element buffer shared by every KeyframeChain for sample(float, int).
     */
    static float _values[] = new float[1];
}
