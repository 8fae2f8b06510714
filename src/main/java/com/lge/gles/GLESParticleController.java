/*
 * Base of a controller that owns particle sets drawn with one shader in one orthographic space.
 * setShader and enableAlphaBlending are kept for drawing; setupSpace sets the projection for the
 * view's pixel size. create(width, height) drops any earlier sets, has the subclass make its sets
 * in createParticleSet, then gives each the shader and a space of that pixel size, lets it look up
 * its uniforms and creates its particles. reset, setAlpha, show and hide act on all sets.
 * drawObject, while shown, puts the program in use, turns the kept blending on, hands the
 * projection to uMVPMatrix, updates and draws each set in order, and turns blending off.
 */
package com.lge.gles;

import android.content.Context;

import java.util.ArrayList;

public abstract class GLESParticleController {
	protected Context mContext;

	private final ArrayList<GLESParticleSet> mParticleSetList = new ArrayList<GLESParticleSet>();
	private final GLESTransform mTransform = new GLESTransform();
	private GLESShader mShader = null;
	private boolean mVisible = false;

	private boolean mBlending = false;
	private int mSrcRGB;
	private int mDstRGB;
	private int mSrcAlpha;
	private int mDstAlpha;
	private boolean mDepthWrite;

	public GLESParticleController(Context context) {
		mContext = context;
	}

	protected abstract void createParticleSet();

	protected void addParticleSet(GLESParticleSet particleSet) {
		mParticleSetList.add(particleSet);
	}

	protected ArrayList<GLESParticleSet> getParticleSetList() {
		return mParticleSetList;
	}

	public void enableAlphaBlending(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha, boolean depthWrite) {
		mBlending = true;
		mSrcRGB = srcRGB;
		mDstRGB = dstRGB;
		mSrcAlpha = srcAlpha;
		mDstAlpha = dstAlpha;
		mDepthWrite = depthWrite;
	}

	public void setShader(GLESShader shader) {
		mShader = shader;
	}

	public void setupSpace(GLESConfig.ProjectionType type, int width, int height) {
		mTransform.setOrtho(width, height);
	}

	public void create(int width, int height) {
		mParticleSetList.clear();
		createParticleSet();

		mShader.use();
		mTransform.setMatrixHandle(mShader.getUniformLocation("uMVPMatrix"));
		for (GLESParticleSet particleSet : mParticleSetList) {
			particleSet.setShader(mShader);
			particleSet.setSpaceSize(GLESUtils.convertScreenToSpace(width),
					GLESUtils.convertScreenToSpace(height));
			particleSet.getUniformLocations();
			particleSet.onCreate();
		}
	}

	public void reset() {
		for (GLESParticleSet particleSet : mParticleSetList) {
			particleSet.onReset();
		}
	}

	public void setAlpha(float alpha) {
		for (GLESParticleSet particleSet : mParticleSetList) {
			particleSet.setAlpha(alpha);
		}
	}

	public void show() {
		mVisible = true;
	}

	public void hide() {
		mVisible = false;
	}

	public void drawObject() {
		if (!mVisible) {
			return;
		}
		mShader.use();
		if (mBlending) {
			GLESTransform.enableAlphaBlending(mSrcRGB, mDstRGB, mSrcAlpha, mDstAlpha, mDepthWrite);
		}
		mTransform.sync();
		for (GLESParticleSet particleSet : mParticleSetList) {
			particleSet.onUpdate();
			particleSet.onDraw();
		}
		if (mBlending) {
			GLESTransform.disableAlphaBlending();
		}
	}
}
