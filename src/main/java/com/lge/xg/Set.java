package com.lge.xg;

/**
 * This class represents the set node in the scene graph. Any number of scene
 * nodes can be grouped to a set and a set can be child of another set, which
 * makes SceneNode a component of a directed acyclic graph. A set can also
 * control activation and selection its child.
 *
 * @see Scene
 *
 */
public class Set extends SceneNode
{

    public Set() {
        if (false == this instanceof Scene) {
            nativeHandle = _create();
            addNativeObject(this);
        }
    }

    private static native int _create();

    protected native void finalize();

    public native void addChild(SceneNode node);

    public native void insertChild(SceneNode node, int index);

    public native void removeChild(SceneNode node);

    public native int getNumChilds();

    private static native int _getChild(int handle, int index);

    public SceneNode getChild(int index) {
        return (SceneNode) XGBase.getNativeObject(_getChild(nativeHandle, index), 0);
    }

    public native void setLOD(boolean enable, float lodAreaRatio);

    public native boolean isLODEnabled();

    public native void setLODOffset(float offset);

    public native float getLODOffset();

    public native int getLODChild();

    public native float getLODBlendFactor();

    public native float getLODHysteresis();

    public static native boolean _pickFromScreen(int handle,
                                                 int userParam, float u, float v,
                                                 Camera camera,
                                                 RayIntersection result);
    public boolean pick(int userParam, float u, float v,
                        Camera camera, RayIntersection result) {
        return _pickFromScreen(nativeHandle, userParam, u, v, camera, result);
    }


    public static native boolean _pickByRay(int handle,
                                            int userParam,
                                            float ox, float oy, float oz,
                                            float dx, float dy, float dz,
                                            RayIntersection result);
    public boolean pick(int userParam,
                        float ox, float oy, float oz,
                        float dx, float dy, float dz,
                        RayIntersection result) {
        return _pickByRay(nativeHandle, userParam, ox, oy, oz, dx, dy, dz, result);
    }

    Set(int handle) {
        this.nativeHandle = handle;
        _retain(this.nativeHandle);
    }

}
