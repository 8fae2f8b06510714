/*
 * Index buffer of triangle strips: both public constructors pass 8 and the strip lengths to
 * IndexBuffer, with either a start index or explicit indices.
 */
package com.lge.xg;

public final class TriangleStripArray extends IndexBuffer {
	protected native void finalize();
	
	public TriangleStripArray(int firstIndex, int[] stripLengths) {
		super(8, stripLengths, firstIndex);
	}

	public TriangleStripArray(int[] indices, int[] stripLengths) {
		super(8, stripLengths, indices);
	}
	
	TriangleStripArray(int nativeHandle) {
		super(nativeHandle);
	}
}
