/*
 * Scene node wrapping a native camera. Its projection is set either as a generic Matrix or from
 * four floats for a parallel or perspective projection, and its viewport is set from four floats.
 * Both getProjection overloads pass nativeHandle to a static native helper, one filling a float
 * array and one a Matrix, and return that helper's int unchanged.
 */
package com.lge.xg;

public final class Camera extends SceneNode
{
    // CONSTRUCTOR
    public
    Camera()
    {
        nativeHandle = _create();
        addNativeObject(this);
    }

    // PUBLIC METHODS
    public int
    getProjection(float values[])
    {
        return _getProjection1(nativeHandle, values);
    }

    public int
    getProjection(Matrix matrix)
    {
        return _getProjection2(nativeHandle, matrix);
    }

    public native void
    setGenericMatrix(Matrix matrix);

    public native void
    setParallelProjectionMatrix(float f, float f1, float f2, float f3);

    public native void
    setPerspectiveProjectionMatrix(float fovy, float aspectRatio, float near, float far);

    public native void
    setViewport(float x, float y, float width, float height);

    // INNER
    public static final int PROJ_TYPE_GENERIC = 48;
    public static final int PROJ_TYPE_PARALLEL = 49;
    public static final int PROJ_TYPE_PERSPECTIVE = 50;
    public static final int PROJ_TYPE_SCREEN = 51;


    // INTERNALS
    Camera(int handle)
    {
        nativeHandle = handle;
        _retain(nativeHandle);
    }

    private static native int
    _create();

    private static native int
    _getProjection1(int handle, float values[]);

    private static native int
    _getProjection2(int handle, Matrix matrix);

    protected native void
    finalize();
}
