/*
 * Groups a native vertex buffer's per-vertex arrays: positions, normals, colors, point sizes,
 * texture coordinates, bone indices and weights, and named attributes. Each array getter asks
 * native code for the array's handle and maps it to a Java VertexArray through getNativeObject, so
 * the data stays native. Setters pass the VertexArray straight to native code.
 */
package com.lge.xg;

public final class VertexBuffer extends XGBase {
	private static native int _create();

	private static native int _getBoneIndices(int handle);

	private static native int _getBoneWeights(int handle);

	private static native int _getColors(int handle);

	private static native int _getNormals(int handle);

	private static native int _getPointSizes(int handle);

	private static native int _getPositions(int handle, float[] scaleBias);

	private static native int _getTexCoords(int handle, int index, float[] scaleBias);

	private static native void _setAttribute(int handle, String name,
			VertexArray array, boolean normalized, boolean enabled);

	private static native void _setAttributeDefault(int handle, String name,
			float x, float y, float z, float w);
	
	protected native void finalize();
	
	public native int getDefaultColor();

	public native float getDefaultPointSize();
	
	public native int getNumAttributes();

	public native int getNumVertices();
	
	public native boolean isMutable();
	
	public native void lock();

	public native void setBoneIndicesAndWeightsArrays(VertexArray indicesArray,
			VertexArray weightsArray);
	
	public native void setColorsArray(VertexArray colors);

	public native void setDefaultColor(int argb);

	public native void setDefaultPointSize(float pointSize);
	
	public native void setNormalsArray(VertexArray normals);

	public native void setPointSizesArray(VertexArray pointSizes);

	public native void setPositionsArray(VertexArray positions, float scale,
			float[] bias);

	public native void setTexCoordsArray(int index, VertexArray texCoords, float scale,
			float[] bias);

	/**
	 * As in the other array getters, a null from getNativeObject passes the cast and is returned
	 * as is. An object of another type would throw ClassCastException.
	 */
	public VertexArray getBoneIndicesArray() {
		return (VertexArray)getNativeObject(_getBoneIndices(nativeHandle), O3D_VERTEXARRAY);
	}
	
	public VertexArray getBoneWeightsArray() {
		return (VertexArray)getNativeObject(_getBoneWeights(nativeHandle), O3D_VERTEXARRAY);
	}
	
	public String[] getAttributeNames() {
		return null;
	}

	/**
	 * Sets constant x, y, z, w values for the named attribute, unlike the overload below that
	 * binds a whole VertexArray.
	 */
	public void setAttribute(String name, float x, float y, float z, float w) {
		_setAttributeDefault(nativeHandle, name, x, y, z, w);
	}

	public void setAttribute(String name, VertexArray array, boolean normalized, boolean enabled) {
		_setAttribute(nativeHandle, name, array, normalized, enabled);
	}

	public VertexArray getAttribute(String name, boolean[] flags, float[] values) {
		return null;
	}

	public VertexArray getColorsArray() {
		return (VertexArray)getNativeObject(_getColors(nativeHandle), O3D_VERTEXARRAY);
	}

	public VertexArray getNormalsArray() {
		return (VertexArray)getNativeObject(_getNormals(nativeHandle), O3D_VERTEXARRAY);
	}

	public VertexArray getPointSizesArray() {
		return (VertexArray)getNativeObject(_getPointSizes(nativeHandle), O3D_VERTEXARRAY);
	}

	/**
	 * scaleBias goes to native code along with the handle, whereas setPositionsArray takes the
	 * scale and bias as separate arguments.
	 */
	public VertexArray getPositionsArray(float[] scaleBias) {
		return (VertexArray)getNativeObject(_getPositions(nativeHandle, scaleBias), O3D_VERTEXARRAY);
	}

	/**
	 * index selects the texture coordinate set, matching the index given to setTexCoordsArray.
	 */
	public VertexArray getTexCoordsArray(int index, float[] scaleBias) {
		return (VertexArray)getNativeObject(_getTexCoords(nativeHandle, index, scaleBias), O3D_VERTEXARRAY);
	}

	VertexBuffer(int nativeHandle) {
		this.nativeHandle = nativeHandle;
		_retain(nativeHandle);
	}
	
	/**
	 * Creates a new native buffer through _create and registers it with addNativeObject. The
	 * package constructor above instead wraps an existing handle and calls _retain.
	 */
	public VertexBuffer() {
		nativeHandle = _create();
		addNativeObject(this);
	}
}
