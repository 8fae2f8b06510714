/*
 * Holds the result of a ray intersection in native memory: the ray, the distance, the hit node,
 * the submesh index, the surface normal and the texture coordinates. It is not an XGBase, so it is
 * only created and finalized, never registered.
 */
package com.lge.xg;

public final class RayIntersection {
    /* package */ int nativeHandle;
    
    public RayIntersection() {
        this.nativeHandle = _create();
    }

    private static native int _create();

    public native void getRay(final float [] out);

    public native float getNormalY();

    public native int getSubmeshIndex();

    public native float getTextureT(final int texture);

    private static native int _getIntersected(
            final int handle);

    public SceneNode getIntersected() {
        // Maps the native handle of the intersected node back to its Java SceneNode wrapper,
        // passing 0 as the second argument.
        return (SceneNode)XGBase.getNativeObject(_getIntersected(nativeHandle), 0);
    }

    public native float getDistance();

    public native float getTextureS(final int texture);

    public native float getNormalZ();

    float getAttribute(String attribute, final int component) {
        return 0;
    }

    public native float getNormalX();

    protected native void finalize();

    static {
        // Runs XG.getInstance() when the class is first initialized, before any constructor or
        // native call.
        XG.getInstance();
    }
}
