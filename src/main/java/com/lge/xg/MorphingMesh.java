/*
 * Builds a mesh whose base vertex buffer comes with an array of target buffers. The Mesh
 * constructor skips native creation for this class, so _create here makes the only native object,
 * and the constructor then registers it.
 */
package com.lge.xg;

public final class MorphingMesh extends Mesh {
    MorphingMesh(int nativeHandle) {
        super(nativeHandle);
    }

    public MorphingMesh(
            final VertexBuffer base,
            final VertexBuffer [] targets,
            final IndexBuffer [] submeshes,
            final Exterior [] exteriors) {
        super(base, submeshes, exteriors);
        this.nativeHandle = _create(base, targets, submeshes, exteriors);
        addNativeObject(this);
    }

    public MorphingMesh(
            final VertexBuffer base,
            final VertexBuffer [] targets,
            final IndexBuffer submesh,
            final Exterior exterior) {
        super(base, submesh, exterior);
        // Reuses Mesh's shared one-slot arrays to wrap the single submesh and exterior for
        // _create.
        _submeshes[0] = submesh;
        _exteriors[0] = exterior;
        this.nativeHandle = _create(base, targets, _submeshes, _exteriors);
        addNativeObject(this);
    }

    private static native int _create(
            final VertexBuffer base,
            final VertexBuffer [] targets,
            final IndexBuffer [] submeshes,
            final Exterior [] exteriors);

    protected native void finalize();
}
