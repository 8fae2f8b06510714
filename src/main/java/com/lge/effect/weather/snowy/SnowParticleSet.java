/*
 * Holds one set's fade curve and turns a normalized timeline position into its alpha. The
 * setFade*AnimInfo calls must come first: they store the start and end alpha and convert the time
 * window into 0..1 offsets. After that, each setNormalizedTime call recomputes mAlpha as the
 * piecewise fade value times the last alpha passed to setAlpha. The lifecycle hooks do nothing
 * here.
 */
package com.lge.effect.weather.snowy;

import android.content.Context;

import com.lge.gles.GLESParticleSet;
import com.lge.gles.GLESTexture;
import com.lge.gles.GLESUtils;

/**
 * Snow Effect Particle Set
 * 
 * @see			GLESParticleSet
 * @see			SnowController
 */
public class SnowParticleSet extends GLESParticleSet {

	@SuppressWarnings("unused")
	private static final String TAG = "quilt SnowParticleSet";
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;
	protected float mAlpha = 1.0f;
	/**
	 * The alpha passed to setAlpha takes effect only at the next setNormalizedTime call, because
	 * calAndSetAlpha is the only place that multiplies it in.
	 */
	private float mTouchAlpha = 1.0f;
	
	private float mFadeOutStartValue = 0.0f;
	private float mFadeOutEndValue = 0.0f;
	private float mFadeOutStartOffset = 0.0f;
	private float mFadeOutEndOffset = 0.0f;
	
	private float mFadeInStartValue = 0.0f;
	private float mFadeInEndValue = 0.0f;
	private float mFadeInStartOffset = 0.0f;
	private float mFadeInEndOffset = 0.0f;
	private float mNormalizedTime = 0.0f;

	public SnowParticleSet(Context context, int numParticles, GLESTexture texture) {
		super(context, numParticles, texture);
	}
	
	@Override
	protected void onCreate() {
	}

	@Override
	protected void onReset() {
	}

	@Override
	protected void onUpdate() {
	}

	@Override
	protected void onDraw() {
	}
	
	@Override
	public void setAlpha(float alpha) {
		mTouchAlpha = alpha;
	}
	
	public void setNormalizedTime(float normalizedTime) {
		mNormalizedTime = normalizedTime;
		
		calAndSetAlpha();
	}

	/**
	 * Picks one of five bands by time: before fade-in it holds the fade-in start value, inside
	 * fade-in it interpolates, between the two windows it holds the fade-out start value, inside
	 * fade-out it interpolates, and after it holds the fade-out end value. With the snow arrays, time 0.5 gives 1 × mTouchAlpha.
	 */
	private void calAndSetAlpha() {
		if(mNormalizedTime < mFadeInStartOffset) {
			mAlpha = mFadeInStartValue;
		} else if(mNormalizedTime < mFadeInEndOffset) {
			mAlpha = mFadeInStartValue + ((mFadeInEndValue - mFadeInStartValue) * GLESUtils.getNormal(mFadeInStartOffset, mFadeInEndOffset, mNormalizedTime));
		} else if(mNormalizedTime < mFadeOutStartOffset) {
			mAlpha = mFadeOutStartValue;
		} else if(mNormalizedTime < mFadeOutEndOffset) {
			mAlpha = mFadeOutStartValue + ((mFadeOutEndValue - mFadeOutStartValue) * GLESUtils.getNormal(mFadeOutStartOffset, mFadeOutEndOffset, mNormalizedTime));
		} else {
			mAlpha = mFadeOutEndValue;
		}
		
		mAlpha = mAlpha * mTouchAlpha;
	}

	public void setFadeOutAnimInfo(float[] fadeOutAnimInfo) {
		mFadeOutStartValue = fadeOutAnimInfo[0];
		mFadeOutEndValue = fadeOutAnimInfo[1];
		mFadeOutStartOffset = fadeOutAnimInfo[2] / fadeOutAnimInfo[4];
		mFadeOutEndOffset = fadeOutAnimInfo[3] / fadeOutAnimInfo[4];
	}

	public void setFadeInAnimInfo(float[] fadeInAnimInfo) {
		mFadeInStartValue = fadeInAnimInfo[0];
		mFadeInEndValue = fadeInAnimInfo[1];
		mFadeInStartOffset = fadeInAnimInfo[2] / fadeInAnimInfo[4];
		mFadeInEndOffset = fadeInAnimInfo[3] / fadeInAnimInfo[4];
	}
}
