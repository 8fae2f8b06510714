/*
 * Holds a native blend state: a blend color, blend factors read by index, and blend functions, all
 * set and read through native methods on nativeHandle. The constructor calls the native create()
 * and registers the wrapper with addNativeObject. The constants fall into two ranges: 88 to 90 for
 * ADD, SUBTRACT and REVERSE_SUBTRACT, and 112 to 126 for ZERO, ONE and the source, destination and
 * constant terms.
 */
package com.lge.xg;

public final class Blender extends XGBase
{
    // CONSTRUCTOR
    public
    Blender()
    {
        nativeHandle = create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public native int
    getBlendColor();

    public native int
    getBlendFactor(int index);

    public native int
    getBlendFunction(int index);

    public native void
    setBlendColor(int color);

    public native void
    setBlendFactors(int i, int j, int k, int l);

    public native void
    setBlendFunctions(int i, int j);

    // INNER
    public static final int ADD = 88;
    public static final int CONSTANT_ALPHA = 125;
    public static final int CONSTANT_COLOR = 123;
    public static final int DST_ALPHA = 118;
    public static final int DST_COLOR = 120;
    public static final int ONE = 113;
    public static final int ONE_MINUS_CONSTANT_ALPHA = 126;
    public static final int ONE_MINUS_CONSTANT_COLOR = 124;
    public static final int ONE_MINUS_DST_ALPHA = 119;
    public static final int ONE_MINUS_DST_COLOR = 121;
    public static final int ONE_MINUS_SRC_ALPHA = 117;
    public static final int ONE_MINUS_SRC_COLOR = 115;
    public static final int REVERSE_SUBTRACT = 90;
    public static final int SRC_ALPHA = 116;
    public static final int SRC_ALPHA_SATURATE = 122;
    public static final int SRC_COLOR = 114;
    public static final int SUBTRACT = 89;
    public static final int ZERO = 112;


    // INTERNALS
    private static native int
    create();

    protected native void
    finalize();
}
