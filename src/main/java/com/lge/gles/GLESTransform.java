/*
 * An object's model matrix and the projection of its space. setIdentity, translate, scale and
 * rotate build the model matrix (each call multiplies on the right, as android.opengl.Matrix
 * does, so the last call acts on the vertices first), and sync hands projection times model to
 * the program's uMVPMatrix uniform. The static helpers turn alpha blending on with separate
 * colour and alpha factors and off again; depth writes follow the flag while blending and are
 * restored after.
 */
package com.lge.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class GLESTransform {
	private final float[] mProjection = new float[16];
	private final float[] mModel = new float[16];
	private final float[] mMVP = new float[16];
	private int mMatrixHandle = -1;

	public GLESTransform() {
		Matrix.setIdentityM(mProjection, 0);
		Matrix.setIdentityM(mModel, 0);
	}

	/**
	 * An orthographic projection centred on the origin, y up, covering the given pixel size in
	 * space units.
	 */
	void setOrtho(int width, int height) {
		float halfWidth = GLESUtils.convertScreenToSpace(width * 0.5f);
		float halfHeight = GLESUtils.convertScreenToSpace(height * 0.5f);
		Matrix.orthoM(mProjection, 0, -halfWidth, halfWidth, -halfHeight, halfHeight, -10.0f, 10.0f);
	}

	void setMatrixHandle(int matrixHandle) {
		mMatrixHandle = matrixHandle;
	}

	public void setIdentity() {
		Matrix.setIdentityM(mModel, 0);
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(mModel, 0, x, y, z);
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(mModel, 0, x, y, z);
	}

	/**
	 * Rotates by an angle in degrees around the axis (x, y, z).
	 */
	public void rotate(float angle, float x, float y, float z) {
		Matrix.rotateM(mModel, 0, angle, x, y, z);
	}

	public void sync() {
		Matrix.multiplyMM(mMVP, 0, mProjection, 0, mModel, 0);
		GLES20.glUniformMatrix4fv(mMatrixHandle, 1, false, mMVP, 0);
	}

	public static void enableAlphaBlending(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha,
			boolean depthWrite) {
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFuncSeparate(srcRGB, dstRGB, srcAlpha, dstAlpha);
		GLES20.glDepthMask(depthWrite);
	}

	public static void disableAlphaBlending() {
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthMask(true);
	}
}
