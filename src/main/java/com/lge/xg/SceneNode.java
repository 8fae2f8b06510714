/*
 * Base for scene-graph nodes, with alignment, bounding volumes, picking and rendering switches,
 * scope masks, alpha and level of detail. Nearly every member is a native instance method, so the
 * state lives natively. Only the parent and alignment-reference getters run Java code: they fetch
 * a handle through a static native and map it to a SceneNode with XGBase.getNativeObject and a
 * type argument of 0. The alignment constants 144 to 148 are the values setAlignment accepts for
 * axisA and axisB. Bounding data comes back through caller-supplied arrays of 6 or 4 floats.
 */
package com.lge.xg;

/**
 * The base class for all nodes in a scene graph.
 */
public abstract class SceneNode extends Transformable
{
	/**
	 * Constant for <code>getAlignmentTarget</code> and <code>setAlignment</code>: no alignment is set.
	 * @see #getAlignmentTarget(int)
	 * @see #setAlignment(SceneNode, int, SceneNode, int)
	 */
	public static final int ALIGN_TGT_NONE   = 144;

	/**
	 * Constant for <code>getAlignmentTarget</code> and <code>setAlignment</code>: the origin of the node's
	 * coordinate system.
	 * @see #getAlignmentTarget(int)
	 * @see #setAlignment(SceneNode, int, SceneNode, int)
	 */
	public static final int ALIGN_TGT_ORIGIN = 145;

	/**
	 * Constant for <code>getAlignmentTarget</code> and <code>setAlignment</code>: the X axis of the node's
	 * coordinate system.
	 * @see #getAlignmentTarget(int)
	 * @see #setAlignment(SceneNode, int, SceneNode, int)
	 */
	public static final int ALIGN_TGT_X_AXIS = 146;

	/**
	 * Constant for <code>getAlignmentTarget</code> and <code>setAlignment</code>: the Y axis of the node's
	 * coordinate system.
	 * @see #getAlignmentTarget(int)
	 * @see #setAlignment(SceneNode, int, SceneNode, int)
	 */
	public static final int ALIGN_TGT_Y_AXIS = 147;

	/**
	 * Constant for <code>getAlignmentTarget</code> and <code>setAlignment</code>: the Z axis of the node's
	 * coordinate system.
	 * @see #getAlignmentTarget(int)
	 * @see #setAlignment(SceneNode, int, SceneNode, int)
	 */
	public static final int ALIGN_TGT_Z_AXIS = 148;

	/**
	 * Aligns this <code>SceneNode</code> according to the alignment constraints set using
	 * {@link #setAlignment(SceneNode, int, SceneNode, int) setAlignment}.
	 *
	 * @param reference The reference {@link SceneNode} for the alignment.
	 * @see #setAlignment(SceneNode, int, SceneNode, int)
	 */
	public native final void align(SceneNode reference);

	/**
	 * Gets the bounding box of this <code>SceneNode</code> object.
	 *
	 * @param minmax 6-element array in which to store the extents of the bounding box.
	 * @return <code>true</code> if a bounding box exists.
	 * @see #setAABB(float, float, float, float, float, float)
	 */
	public native boolean getAABB(float minmax[]);

	/**
	 * Gets the alignment reference node for an axis.
	 * @param axis The alignment axis to be fetched.
	 * @return The alignment reference for the specified axis.
	 */
	public SceneNode getAlignmentReference(int axis)
	{
		// The axis is passed unchanged to native code. The returned handle is then mapped back to
		// the Java node and cast to SceneNode.
		return (SceneNode)XGBase.getNativeObject(_getAlignmentReference(nativeHandle, axis), 0);
	}

	/**
	 * Fetches the alignment target for a single axis.
	 *
	 * @param axis The alignment axis to be fetched.
	 * @return The alignment target for the specified axis.
	 * @see #getAlignmentReference(int)
	 */
	public native int getAlignmentTarget(int axis);

	/**
	 * Gets the alpha factor of this node.
	 * @see #setAlphaFactor(float)
	 */
	public native float getAlphaFactor();

	/**
	 * Gets the bounding sphere of this <code>SceneNode</code>.
	 *
	 * @param xyzr 4-element array in which to store the values <code>x</code>,
	 * <code>y</code>, <code>z</code>, and <code>r</code> of the bounding sphere.
	 * @return <code>true</code> if a bounding sphere exists.
	 * @see #setBoundingSphere(float, float, float, float)
	 */
	public native boolean getBoundingSphere(float xyzr[]);

	/**
	 * Returns the LOD resolution set by {@link #setLODResolution(float)}.
	 */
	public native float getLODResolution();

	/**
	 * Gets the parent object of this <code>SceneNode</code>.
	 *
	 * @return The parent of this <code>SceneNode</code> in the scene.
	 */
	public SceneNode getParent()
	{
		// Same lookup as getAlignmentReference, applied to the parent handle.
		return (SceneNode)XGBase.getNativeObject(_getParent(nativeHandle), 0);
	}

	/**
	 * Fetches this <code>SceneNode</code>'s scope mask.
	 *
	 * @return The scope mask of this <code>SceneNode</code>.
	 */
	public native int getScope();

	/**
	 * Gets the transformation from this <code>SceneNode</code> to another node.
	 *
	 * @param node The <code>SceneNode</code> to transform into.
	 * @param result The matrix receiving the transformation.
	 * @return Whether the transformation matrix was successfully obtained.
	 */
	public native boolean getTransformTo(SceneNode node, Matrix result);

	/**
	 * Checks if picking is enabled.
	 *
	 * @return true if picking is enabled.
	 */
	public native boolean isPickingEnabled();

	/**
	 * Checks if rendering is enabled.
	 *
	 * @return true if rendering is enabled.
	 */
	public native boolean isRenderingEnabled();

	/**
	 * Sets the alignment targets and references of this <code>SceneNode</code>.
	 *
	 * <p>Use the following constants as values for the <code>axisA</code> and <code>axisB</code> parameters:
	 * <ul>
	 * <li> {@link #ALIGN_TGT_NONE}
	 * <li> {@link #ALIGN_TGT_ORIGIN}
	 * <li> {@link #ALIGN_TGT_X_AXIS}
	 * <li> {@link #ALIGN_TGT_Y_AXIS}
	 * <li> {@link #ALIGN_TGT_Z_AXIS}
	 * </ul>
	 *
	 * @param referenceA The first reference node.
	 * @param axisA The first alignment target.
	 * @param referenceB The second reference node.
	 * @param axisB The second alignment target.
	 */
	public native void setAlignment(SceneNode referenceA,
									int axisA,
									SceneNode referenceB,
									int axisB);

	/**
	 * Sets the alpha factor of this node.
	 * @param factor The alpha factor to set.
	 */
	public native void setAlphaFactor(float factor);

	/**
	 * Sets the axis-aligned bounding box of this <code>SceneNode</code>.
	 *
	 * @param minX x coordinate of the minimum corner of the AABB.
	 * @param minY y coordinate of the minimum corner of the AABB.
	 * @param minZ z coordinate of the minimum corner of the AABB.
	 * @param maxX x coordinate of the maximum corner of the AABB.
	 * @param maxY y coordinate of the maximum corner of the AABB.
	 * @param maxZ z coordinate of the maximum corner of the AABB.
	 * @see #getAABB(float[])
	 */
	public native void setAABB(float minX,
							   float minY,
							   float minZ,
							   float maxX,
							   float maxY,
							   float maxZ);

	/**
	 * Sets the bounding sphere of this <code>SceneNode</code>.
	 *
	 * @param x x coordinate of the bounding sphere's center.
	 * @param y y coordinate of the bounding sphere's center.
	 * @param z z coordinate of the bounding sphere's center.
	 * @param radius The radius of the bounding sphere.
	 * @see #getBoundingSphere(float[])
	 */
	public native void setBoundingSphere(float x,
										 float y,
										 float z,
										 float radius);

	/**
	 * Sets the LOD resolution value used by {@link #selectLOD(Camera, float, float)}.
	 *
	 * @param resolution The new resolution to be used.
	 */
	public native void setLODResolution(float resolution);

	/**
	 * Enables or disables picking for this node.
	 *
	 * @param flag true enables picking for this node; false disables it.
	 * @see #isPickingEnabled()
	 */
	public native void setPicking(boolean flag);

	/**
	 * Enables or disables rendering for this node.
	 *
	 * @param flag <code>true</code> enables rendering for this node; <code>false</code> disables it.
	 * @see #isRenderingEnabled()
	 */
	public native void setRendering(boolean flag);

	/**
	 * Sets the scope mask of this <code>SceneNode</code>.
	 *
	 * @param scope The scope mask to use for this node.
	 */
	public native void setScope(int scope);

	/**
	 * Package-private, so only classes in this package can extend SceneNode.
	 */
	SceneNode()
	{
	}

	//
	// Private API.
	//
	private static native int _getAlignmentReference(int handle, int axis);
	/**
	 * Static, so the caller passes nativeHandle explicitly, as getParent does.
	 */
	private static native int _getParent(int handle);

	/** 
	 * Animates this node and selects its level of detail for the given camera.
	 * 
	 * @param animTime The animation time.
	 * @param camera The camera used for the LOD selection.
	 * @param minResolution The minimum resolution.
	 * @param maxResolution The maximum resolution.
	 * @return The value returned by the native implementation.
	 */
	public native int animateLOD(int animTime, Camera camera, float minResolution, float maxResolution);

	/** 
	 * Selects the level of detail of this node for the given camera.
	 * 
	 * @param camera The camera used for the LOD selection.
	 * @param minResolution The minimum resolution.
	 * @param maxResolution The maximum resolution.
	 */
	public native void selectLOD(Camera camera, float minResolution, float maxResolution);
}
