/*
 * One particle's state: position, direction, speed per axis, size in pixels, alpha and a
 * lifetime in ms. The second constructor starts from a copy of a default particle.
 */
package com.lge.gles;

public class GLESParticle {
	public final int mIndex;

	public float mPosX = 0.0f;
	public float mPosY = 0.0f;
	public float mPosZ = 0.0f;
	public float mVecX = 0.0f;
	public float mVecY = 0.0f;
	public float mVelocityX = 0.0f;
	public float mVelocityY = 0.0f;
	public float mSize = 1.0f;
	public float mAlpha = 1.0f;
	public long mDurationInMS = 0;

	public GLESParticle(int index) {
		mIndex = index;
	}

	public GLESParticle(int index, GLESParticle defaultParticle) {
		this(index);
		copy(defaultParticle);
	}

	/**
	 * Copies every value but the index.
	 */
	public void copy(GLESParticle src) {
		mPosX = src.mPosX;
		mPosY = src.mPosY;
		mPosZ = src.mPosZ;
		mVecX = src.mVecX;
		mVecY = src.mVecY;
		mVelocityX = src.mVelocityX;
		mVelocityY = src.mVelocityY;
		mSize = src.mSize;
		mAlpha = src.mAlpha;
		mDurationInMS = src.mDurationInMS;
	}
}
