/*
 * Wraps a native vertex array whose component type, component count and vertex count are set at
 * creation. Each get and set overload picks its native call by the Java array type and passes
 * nativeHandle with the vertex range unchanged. The Java side checks neither the range nor the
 * array length. The DATA_TYPE_ constants are the component types.
 */
package com.lge.xg;

public final class VertexArray extends XGBase {
	private static native int _create(int componentType, int numComponents,
			int numVertices);

	private static native void _getBytes(int handle, int firstVertex, int numVertices,
			byte[] values);

	private static native void _getFloats(int handle, int firstVertex, int numVertices,
			float[] values);

	private static native void _getShorts(int handle, int firstVertex, int numVertices,
			short[] values);

	private static native void _setBytes(int handle, int firstVertex, int numVertices,
			byte[] values);

	private static native void _setFloats(int handle, int firstVertex, int numVertices,
			float[] values);

	private static native void _setShorts(int handle, int firstVertex, int numVertices,
			short[] values);

	private static native void _setVertexArray(int handle, int firstVertex, int numVertices,
			VertexArray src);
	
	protected native void finalize();

	public native int getComponentType();

	public native int getNumComponents();

	public native int getNumVertices();

	public void get(int firstVertex, int numVertices, byte[] values) {
		_getBytes(nativeHandle, firstVertex, numVertices, values);
	}

	public void get(int firstVertex, int numVertices, float[] values) {
		_getFloats(nativeHandle, firstVertex, numVertices, values);
	}

	public void get(int firstVertex, int numVertices, short[] values) {
		_getShorts(nativeHandle, firstVertex, numVertices, values);
	}

	public void set(int firstVertex, int numVertices, byte[] values) {
		_setBytes(nativeHandle, firstVertex, numVertices, values);
	}

	public void set(int firstVertex, int numVertices, float[] values) {
		_setFloats(nativeHandle, firstVertex, numVertices, values);
	}

	public void set(int firstVertex, int numVertices, short[] values) {
		_setShorts(nativeHandle, firstVertex, numVertices, values);
	}

	/**
	 * Unlike the other setters, the source goes to native code as the Java VertexArray object
	 * rather than as its handle.
	 */
	public void set(int firstVertex, int numVertices, VertexArray src) {
		_setVertexArray(nativeHandle, firstVertex, numVertices, src);
	}

	/**
	 * Wraps a handle that already exists, calling _retain on it instead of creating a new array.
	 */
	VertexArray(int nativeHandle) {
		this.nativeHandle = nativeHandle;
		_retain(nativeHandle);
	}
	
	/**
	 * componentType takes one of the DATA_TYPE_ values.
	 */
	public VertexArray(int componentType, int numComponents, int numVertices) {
		nativeHandle = _create(componentType, numComponents, numVertices);
		addNativeObject(this);
	}
	
	public static final int DATA_TYPE_BYTE = 1;
	public static final int DATA_TYPE_FLOAT = 4;
	public static final int DATA_TYPE_HALF = 5;
	public static final int DATA_TYPE_SHORT = 2;
}
