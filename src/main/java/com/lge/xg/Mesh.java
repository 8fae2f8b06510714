/*
 * Wraps a native mesh: a vertex buffer, indexed submeshes each paired with an Exterior, and morph
 * targets, weights and shader exteriors. A constructor either adopts an existing native handle and
 * retains it, or creates a new native mesh and registers the wrapper with addNativeObject. Getters
 * turn native handles back into Java wrappers through XGBase.getNativeObject, each with its own
 * int code. Setters are plain native calls. Subclasses reuse these constructors but skip creation
 * here, because they set nativeHandle themselves.
 */
package com.lge.xg;

public class Mesh extends SceneNode {
    Mesh(int nativeHandle) {
        this.nativeHandle = nativeHandle;
        // Adopting a handle calls _retain and does not register the wrapper, unlike the public
        // constructors.
        _retain(this.nativeHandle);
    }

    public Mesh(
            final int vertices, final int faces) {
        // Only SkinnedMesh skips creation on this path, which leaves nativeHandle for the subclass
        // constructor to set.
        if (!(this instanceof SkinnedMesh)) {
            this.nativeHandle = _createWithSpace(vertices, faces);
            addNativeObject(this);
        }
    }

    public Mesh(
            final VertexBuffer vertices,
            final IndexBuffer [] submeshes,
            final Exterior [] exteriors) {
        // Both subclasses skip this path. MorphingMesh reaches it through super(...) and then sets
        // nativeHandle from its own _create.
        if (!(this instanceof SkinnedMesh) && !(this instanceof MorphingMesh)) {
            this.nativeHandle = _createWithSubmeshes(vertices, submeshes, exteriors);
            addNativeObject(this);
        }
    }

    /**
     * Single-slot scratch arrays shared by every one-submesh constructor, including
     * MorphingMesh's. Each call overwrites slot 0 just before the native call, and the last
     * submesh and exterior stay referenced here afterwards.
     */
    static IndexBuffer[] _submeshes = new IndexBuffer[1];
    static Exterior[] _exteriors = new Exterior[1];

    public Mesh(
            final VertexBuffer vertices,
            final IndexBuffer submesh,
            final Exterior exterior) {
        if (!(this instanceof SkinnedMesh) && !(this instanceof MorphingMesh)) {
            _submeshes[0] = submesh;
            _exteriors[0] = exterior;
            this.nativeHandle = _createWithSubmeshes(vertices, _submeshes, _exteriors);
            addNativeObject(this);
        }
    }

    private static native int _getIndexBuffer(
            final int nativeHandle, final int index);

    public IndexBuffer getIndexBuffer(final int index) {
        // Passes 0 as the second argument to getNativeObject, as getMorphTarget does, while the
        // other getters pass a nonzero code.
        return (IndexBuffer)XGBase.getNativeObject(_getIndexBuffer(nativeHandle, index), 0);
    }

    private static native int _getExterior(
            final int nativeHandle, final int index);

    public Exterior getExterior(final int index) {
        return (Exterior)XGBase.getNativeObject(_getExterior(nativeHandle, index), XGBase.O3D_EXTERIOR);
    }

    private static native int _getVertexBuffer(
            final int nativeHandle);

    public VertexBuffer getVertexBuffer() {
        return (VertexBuffer)XGBase.getNativeObject(_getVertexBuffer(nativeHandle), XGBase.O3D_VERTEXBUFFER);
    }

    private static native int _getMorphTarget(
            final int nativeHandle, final int index);

    public VertexBuffer getMorphTarget(final int index) {
        return (VertexBuffer)XGBase.getNativeObject(_getMorphTarget(nativeHandle, index), 0);
    }

    private static native int _getShaderExterior(
            final int nativeHandle, final int index);

    public ShaderExterior getShaderExterior(final int index) {
        return (ShaderExterior)XGBase.getNativeObject(_getShaderExterior(nativeHandle, index), XGBase.O3D_SHADEREXTERIOR);
    }

    public native void setIndexBuffer(final int index, final IndexBuffer buffer);

    public native void setVertexBuffer(final VertexBuffer buffer);

    public native int getMorphSubset(final int [] out);

    public native void setExterior(final int index, final Exterior exterior);

    public native int getNumSubmeshes();

    public native int getNumMorphTargets();

    public native void getWeights(final float [] out);

    public native void setShaderExterior(final int index, final ShaderExterior exterior);

    public native void setMorphSubset(final int indicesType, final int [] values);

    public native void setWeights(final float [] in);

    public native void setMorphTarget(final int index, final VertexBuffer target);

    private static native int _createWithSpace(
            final int vertices, final int faces);

    private static native int _createWithSubmeshes(
            final VertexBuffer vertices,
            final IndexBuffer [] submeshes,
            final Exterior [] exteriors);

    protected native void finalize();
}
