/*
 * Mesh whose native object is also given a skeleton Set, with bones supplied as SceneNode lists.
 * Every public constructor builds the native object after the Mesh superclass constructor and then
 * registers the wrapper. getBones and getSkeleton turn native handles back into their Java
 * wrappers through getNativeObject.
 */
package com.lge.xg;

public final class SkinnedMesh extends Mesh
{
    private static final native int _createWithSpace(final int vertices, final int faces, final Set skeleton);

    private static final native int _createWithSubmeshes(final VertexBuffer content, final IndexBuffer[] submeshes, final Exterior[] exteriors, final Set skeleton);

    public final native void addTransform(final SceneNode node, final int components, final int index, final int offset);

    public final native int getBoneVertices(final SceneNode node, final int[] indices, final float[] weights);

    public final native void getBoneTransform(final SceneNode node, final Matrix transform);

    private final static native int _getSkeleton(final int mesh);

    public final Set getSkeleton()
    { return (Set)getNativeObject(_getSkeleton(nativeHandle), 0); }

    public final native void setBones(final SceneNode[] transforms);

    private final static native int _getBones(final int mesh, final int[] transforms);

    public final SceneNode[] getBones()
    {
        // The first call passes a null array only to get the bone count. The second call fills an
        // array of exactly that size with handles.
        int count = _getBones(nativeHandle, null);
        final int[] handles = new int[count];
        _getBones(nativeHandle, handles);

        final SceneNode[] nodes = new SceneNode[count];
        // Walks backward from count-1 down to 0, mapping each handle to its SceneNode. A count of
        // 0 gives an empty array.
        while (count-- > 0) {
            nodes[count] = (SceneNode)getNativeObject(handles[count], 0);
        }

        return nodes;
    }

    public SkinnedMesh(final int vertices, final int faces, final Set skeleton)
    {
        super(vertices, faces);
        nativeHandle = _createWithSpace(vertices, faces, skeleton);
        addNativeObject(this);
    }

    public SkinnedMesh(final VertexBuffer content, final IndexBuffer[] submeshes, final Exterior[] exteriors, final Set skeleton)
    {
        super(content, submeshes, exteriors);
        nativeHandle = _createWithSubmeshes(content, submeshes, exteriors, skeleton);
        addNativeObject(this);
    }

    public SkinnedMesh(final VertexBuffer content, final IndexBuffer submesh, final Exterior exterior, final Set skeleton)
    {
        super(content, submesh, exterior);
        // The single buffer and exterior go into slot 0 of the inherited arrays, so this
        // constructor can use the same native array entry point as the array form.
        _submeshes[0] = submesh;
        _exteriors[0] = exterior;
        nativeHandle = _createWithSubmeshes(content, _submeshes, _exteriors, skeleton);
        addNativeObject(this);
    }

    /**
     * Wraps an existing native handle through the superclass and does not call addNativeObject.
     */
    SkinnedMesh(final int handle)
    {
        super(handle);
    }

    @Override
    protected native void finalize();
}
