/*
 * Index buffer of triangle strips: both public constructors pass PRIM_TYPE_TRIANGLES and the strip
 * lengths to IndexBuffer, with either a start index or explicit indices.
 */
package com.lge.xg;

public final class TriangleStripArray extends IndexBuffer {
	protected native void finalize();
	
	public TriangleStripArray(int firstIndex, int[] stripLengths) {
		super(PRIM_TYPE_TRIANGLES, stripLengths, firstIndex);
	}

	public TriangleStripArray(int[] indices, int[] stripLengths) {
		super(PRIM_TYPE_TRIANGLES, stripLengths, indices);
	}
	
	TriangleStripArray(int nativeHandle) {
		super(nativeHandle);
	}
}
