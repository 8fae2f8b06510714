/*
 * A three-component float vector; animators use it for their start, end and current values.
 */
package com.lge.gles;

public class GLESVector {
	public float mX;
	public float mY;
	public float mZ;

	public GLESVector(float x, float y, float z) {
		mX = x;
		mY = y;
		mZ = z;
	}
}
