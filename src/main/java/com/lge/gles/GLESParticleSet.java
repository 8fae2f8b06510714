/*
 * Base of a set of particles that share one texture and are drawn as point sprites by their
 * controller's shader. The controller gives the set its shader and the size of its space (in space
 * units, centred on the origin), lets it look up its uniforms and then calls onCreate once, onReset
 * on restart, and onUpdate and onDraw each frame with the program in use. Particle sizes are drawn
 * at random from the size range; a size of its own makes the range a single value.
 */
package com.lge.gles;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

public abstract class GLESParticleSet {
	protected Context mContext;
	protected ArrayList<GLESParticle> mParticleList = new ArrayList<GLESParticle>();
	protected float mWidthInSpace = 0.0f;
	protected float mHeightInSpace = 0.0f;

	private final int mNumOfParticle;
	private final GLESTexture mTexture;
	private GLESShader mShader = null;
	private float mMinSize = 1.0f;
	private float mMaxSize = 1.0f;
	private final Random mRandom = new Random();

	public GLESParticleSet(Context context, int numOfParticle, GLESTexture texture) {
		mContext = context;
		mNumOfParticle = numOfParticle;
		mTexture = texture;
	}

	protected abstract void onCreate();

	protected abstract void onReset();

	protected abstract void onUpdate();

	protected abstract void onDraw();

	/**
	 * Called with the program in use, once the shader is set.
	 */
	protected void getUniformLocations() {
	}

	public abstract void setAlpha(float alpha);

	public void setParticleSizeRange(float minSize, float maxSize) {
		mMinSize = minSize;
		mMaxSize = maxSize;
	}

	public void setParticleSize(float size) {
		setParticleSizeRange(size, size);
	}

	/**
	 * A size in [min, max) of the range.
	 */
	protected float getParticleSize() {
		return mMinSize + (mMaxSize - mMinSize) * mRandom.nextFloat();
	}

	/**
	 * A size from the range, but never below minSize.
	 */
	protected float getParticleSize(float minSize) {
		return Math.max(minSize, getParticleSize());
	}

	protected int getNumOfParticle() {
		return mNumOfParticle;
	}

	protected float getSpaceWidth() {
		return mWidthInSpace;
	}

	protected float getSpaceHeight() {
		return mHeightInSpace;
	}

	protected GLESShader getShader() {
		return mShader;
	}

	protected GLESTexture getTexture() {
		return mTexture;
	}

	void setShader(GLESShader shader) {
		mShader = shader;
	}

	void setSpaceSize(float width, float height) {
		mWidthInSpace = width;
		mHeightInSpace = height;
	}
}
