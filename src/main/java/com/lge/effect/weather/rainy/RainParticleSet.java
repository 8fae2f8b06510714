/*
 * Base particle set for rain that keeps its own opacity and scale curves over a normalized time
 * from 0 to 1; the lifecycle hooks are left empty. setNormalizedTime recomputes mAlpha and mScale
 * from the fade windows, and setAlpha supplies an extra multiplier.
 */
package com.lge.effect.weather.rainy;

import android.content.Context;

import com.lge.gles.GLESParticleSet;
import com.lge.gles.GLESTexture;
import com.lge.gles.GLESUtils;

public class RainParticleSet extends GLESParticleSet {
  private static final String TAG = "quilt RainParticleSet";
  private static final boolean DEBUG = false;
  
  /**
   * Protected so subclasses can read it; it holds the value from the last calAndSetAlpha.
   */
  protected float mAlpha  = 1f;
  private float mTouchAlpha  = 1f;

  private float mFadeOutStartValue = 0f;
  private float mFadeOutEndValue = 0f;
  private float mFadeOutStartOffset = 0f;
  private float mFadeOutEndOffset = 0f;
  private float mFadeInStartValue = 0f;
  private float mFadeInEndValue = 0f;
  private float mFadeInStartOffset = 0f;
  private float mFadeInEndOffset = 0f;

  private float mNormalizedTime = 0;

  private float mScaleStartValue = 1f;
  /**
   * Changes only inside the fade-in window, growing from mScaleStartValue to 1; outside that
   * window it keeps its last value.
   */
  protected float mScale = 1f;
  
  public RainParticleSet(Context context, int numParticle, GLESTexture texture) {
    super(context, numParticle, texture);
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
    // Stores only the multiplier; mAlpha picks it up on the next setNormalizedTime.
    mTouchAlpha = alpha;
  }

  public void setNormalizedTime(float normalizedTime) {
    mNormalizedTime = normalizedTime;
    calAndSetAlpha();
  }
  
  private void calAndSetAlpha() {
    if (mNormalizedTime < mFadeInStartOffset) {
      mAlpha = mFadeInStartValue;
    } else if (mNormalizedTime < mFadeInEndOffset) {
      mAlpha = mFadeInStartValue + (mFadeInEndValue - mFadeInStartValue) * GLESUtils.getNormal(mFadeInStartOffset, mFadeInEndOffset, mNormalizedTime);
      // With a scale start of 0.5 and a time halfway through the fade-in window, the scale is 0.5
      // + 0.5 × 0.5 = 0.75. A time that jumps over the window entirely leaves mScale at its
      // previous value.
      mScale =  mScaleStartValue + (        1.0f - mScaleStartValue) * GLESUtils.getNormal(mFadeInStartOffset, mFadeInEndOffset, mNormalizedTime);
    } else if (mNormalizedTime < mFadeOutStartOffset) {
      mAlpha = mFadeOutStartValue;
    } else if (mNormalizedTime < mFadeOutEndOffset) {
      mAlpha = mFadeOutStartValue+ (mFadeOutEndValue - mFadeOutStartValue) * GLESUtils.getNormal(mFadeOutStartOffset, mFadeOutEndOffset, mNormalizedTime);
    } else {
      mAlpha = mFadeOutEndValue;
    }
    mAlpha *= mTouchAlpha;
  }

  public void setFadeOutAnimInfo(float[] info) {
    mFadeOutStartValue = info[0];
    mFadeOutEndValue= info[1];
    // Offsets are fractions of info[4]; for example, 1700 and 2000 of 4000 give 0.425 and 0.5.
    mFadeOutStartOffset= info[2] / info[4];
    mFadeOutEndOffset= info[3] / info[4];
  }

  public void setFadeInAnimInfo(float[] info) {
    mFadeInStartValue = info[0];
    mFadeInEndValue= info[1];
    mFadeInStartOffset= info[2] / info[4];
    mFadeInEndOffset= info[3] / info[4];
  }

  /**
   * Affects only the fade-in ramp. The default of 1 keeps the scale fixed at 1.
   */
  public void setScaleStartValue(float scaleStartValue) {
    mScaleStartValue = scaleStartValue;
    
  }

}
