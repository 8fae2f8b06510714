/*
 * Draws one textured quad whose opacity follows a fixed curve over a normalized time from 0 to 1:
 * a fade-in, a hold, then a fade-out. Callers pass the time through setNormalizedTime, which
 * recomputes mAlpha from the fade windows and multiplies in the external value from setAlpha.
 * update then uploads that alpha to the shader uniform before draw issues the quad. The fade
 * windows must be set before any time is passed in; otherwise every offset stays 0 and, for any
 * time of 0 or more, the curve gives the fade-out end value.
 */
package com.lge.effect.weather.rainy;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.lge.gles.GLESAnimator;
import com.lge.gles.GLESConfig;
import com.lge.gles.GLESObject;
import com.lge.gles.GLESTransform;
import com.lge.gles.GLESUtils;

import java.util.ArrayList;

public class RainBackgroundObject extends GLESObject {
  private static final String TAG = "quilt RainBackgroundObject";
  private static final boolean DEBUG = false;
  
  private float mAlpha  = 1f;
  /**
   * External multiplier set by setAlpha. It only takes effect on the next calAndSetAlpha, so a
   * change appears after the next setNormalizedTime call.
   */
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
  
  private float mObjectWidth = 0;
  private float mObjectHeight = 0;
  
  private int mAlphaHandle  = -1;
  
  private ArrayList<GLESAnimator> mAnimatorList = new ArrayList<GLESAnimator>();

  public RainBackgroundObject(Context context, boolean useTexture, boolean useNormal) {
    super(context, useTexture, useNormal);
    init();
  }
  
  public RainBackgroundObject(Context context, boolean useTexture, boolean useNormal, GLESConfig.ObjectType type) {
    super(context, useTexture, useNormal, type);
    init();
  }
  
  private void init() {
    mAnimatorList.clear();
    mAlpha = 1f;
  }
  
  @Override
  protected void update() {
    GLES20.glUniform1f(mAlphaHandle, mAlpha);
    // The model transform is reset to identity every frame before sync, so no earlier transform
    // carries over to the quad.
    mTransform.setIdentity();
    mTransform.sync();
    
  }

  @Override
  protected void draw() {
    // A source factor of GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the premultiplied-alpha blend, used
    // here for both color and alpha.
    GLESTransform.enableAlphaBlending(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, 
                                      GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, false);
    
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture.getTextureID());

    // Positions are 3 floats (a 12-byte stride) and texture coordinates are 2 floats (8 bytes);
    // four vertices drawn as a triangle strip form the single quad.
    GLES20.glVertexAttribPointer(mShader.getVertexAttribIndex(), 3, GLES20.GL_FLOAT, false, 3*4, mVertexBuffer);
    GLES20.glEnableVertexAttribArray(mShader.getVertexAttribIndex());

    GLES20.glVertexAttribPointer(mShader.getTexCoordAttribIndex(), 2,
                                 GLES20.GL_FLOAT, false, 2*4, mTexCoordBuffer);
    GLES20.glEnableVertexAttribArray(mShader.getTexCoordAttribIndex());
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    
    GLES20.glDisableVertexAttribArray(mShader.getVertexAttribIndex());
    GLESTransform.disableAlphaBlending();
    
  }
  
  @Override
  protected void getUniformLocations() {
    // The location is looked up after the shader is set, and the uniform starts fully opaque until
    // the first update writes mAlpha.
    mAlphaHandle = mShader.getUniformLocation("uAlpha");
    GLES20.glUniform1f(mAlphaHandle, 1.0f);
  }

  @Override
  public void setTexture(Bitmap bitmap, boolean recycleApplied, boolean forceCreateTex) {
    super.setTexture(bitmap, recycleApplied, forceCreateTex);
    // Size is taken from the bitmap, so it replaces any earlier setSize values.
    mObjectWidth = bitmap.getWidth();
    mObjectHeight = bitmap.getHeight();
  }
  
  void setAlpha(float alpha) {
    mTouchAlpha = alpha;
  }
  
  float getWidth() {
    return mObjectWidth;
  }
  
  float getHeight() {
    return mObjectHeight;
  }

  void setSize(float w, float h) {
    mObjectWidth = w;
    mObjectHeight = h;
  }

  public void setNormalizedTime(float normalizedTime) {
    mNormalizedTime = normalizedTime;
    calAndSetAlpha();
  }

  /**
   * Piecewise curve: hold the fade-in start value, ramp across the fade-in window, hold the
   * fade-out start value, ramp across the fade-out window, then hold the fade-out end value. With
   * the background's windows 0–0.25 and 0.75–1.0, time 0.125 gives alpha 0.5 and time 0.5 gives 1,
   * each then scaled by mTouchAlpha.
   */
  private void calAndSetAlpha() {
    if (mNormalizedTime < mFadeInStartOffset) {
      mAlpha = mFadeInStartValue;
    } else if (mNormalizedTime < mFadeInEndOffset) {
      mAlpha = mFadeInStartValue + (mFadeInEndValue - mFadeInStartValue) * GLESUtils.getNormal(mFadeInStartOffset, mFadeInEndOffset, mNormalizedTime);
    } else if (mNormalizedTime < mFadeOutStartOffset) {
      mAlpha = mFadeOutStartValue;
    } else if (mNormalizedTime < mFadeOutEndOffset) {
      mAlpha = mFadeOutStartValue+ (mFadeOutEndValue - mFadeOutStartValue) * GLESUtils.getNormal(mFadeOutStartOffset, mFadeOutEndOffset, mNormalizedTime);
    } else {
      mAlpha = mFadeOutEndValue;
    }
    mAlpha *= mTouchAlpha;
  }

  /**
   * info is {startValue, endValue, startMs, endMs, totalMs}. The two times are divided by info[4],
   * so the offsets become fractions of the whole run; for example, 3000 and 4000 of 4000 give 0.75
   * and 1.0.
   */
  public void setFadeOutAnimInfo(float[] info) {
    mFadeOutStartValue = info[0];
    mFadeOutEndValue= info[1];
    mFadeOutStartOffset= info[2] / info[4];
    mFadeOutEndOffset= info[3] / info[4];
  }

  /**
   * Same layout as setFadeOutAnimInfo. calAndSetAlpha checks the fade-in window first, so it must
   * end no later than the fade-out window starts.
   */
  public void setFadeInAnimInfo(float[] info) {
    mFadeInStartValue = info[0];
    mFadeInEndValue= info[1];
    mFadeInStartOffset= info[2] / info[4];
    mFadeInEndOffset= info[3] / info[4];
  }
  
}
