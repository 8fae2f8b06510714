/*
 * Runs a rain weather effect that plays once for a fixed time: a fading background quad under
 * falling and scattering rain particles. The constructor builds the particle controller and the
 * animators, onSurfaceCreated loads the two shaders, and onSurfaceChanged creates the particles
 * and background and starts the timeout animator. Each drawObjects call advances the animators,
 * whose callbacks push a normalized time or an alpha multiplier into the controller and
 * background, then draws both. When the timeout animator finishes, both are hidden and rendering
 * stops until show or restart turns it back on.
 */
package com.lge.effect.weather.rainy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.lge.effect.weather.WeatherConfig;
import com.lge.effect.weather.WeatherEffect;
import com.lge.gles.GLESAnimator;
import com.lge.gles.GLESAnimatorCallback;
import com.lge.gles.GLESConfig;
import com.lge.gles.GLESShader;
import com.lge.gles.GLESUtils;
import com.lge.gles.GLESVector;
import com.lge.watchface3d.R;

import java.util.ArrayList;

public class RainyWeather extends WeatherEffect {
  private static final String TAG = "quilt RainyWeather";
  private static final boolean DEBUG = false;
  
  /**
   * The fade windows in RainController and in this class divide their times by 4000 ms, so this
   * length makes the timeout animator's 0-to-1 value line up with those windows.
   */
  private static final long RAINY_EFFECT_RUNNING_TIME_MS = 4000l;
  
  private GLESShader mShaderRainy = null;
  private GLESShader mShaderRainyBackground = null;
  
  private RainController mRainController = null;
  private RainBackgroundObject mBackgroundObject = null;
  /**
   * Holds only the fade-in and fade-out animators. The timeout animator is kept out, so show, hide
   * and hideWhenTimeout can cancel the fades without cancelling the timed run.
   */
  ArrayList<GLESAnimator> mAnimatorList = new ArrayList<GLESAnimator>();
  private GLESAnimator mFadeInAnimator = null;
  private GLESAnimator mFadeOutAnimator = null;
  private GLESAnimator mTimeOutAnimator = null;
  private GLESAnimatorCallback mFadeInCallback = null;
  private GLESAnimatorCallback mFadeOutCallback = null;
  private GLESAnimatorCallback mTimeOutCallback = null;
  /**
   * Gate for drawObjects: nothing is advanced or drawn while it is false.
   */
  private boolean mEnableRendering = false;
  
  public RainyWeather(Context context) {
    super(context);
    mRainController = new RainController(mContext);
    mRainController.reset();
    createAnimation();
  }

  @Override
  public boolean drawObjects() {
    boolean res = false;
    
      if (mEnableRendering) {
        if (mTimeOutAnimator != null) {
          // The timeout animator runs before the fade animators, so in a given frame the
          // time-based alpha is computed with the multiplier set in the previous frame.
          mTimeOutAnimator.doAnimation();
        }

        for(GLESAnimator animator : mAnimatorList) { 
          if (animator != null) {
            animator.doAnimation(); 
          }
        }
        
        // The background is drawn first so the rain blends over it.
        mBackgroundObject.drawObject();
        mRainController.drawObject();
        res = true;
      }
    return res;
  }

  @Override
  public void onSurfaceCreated() {
    StringBuilder path = GLESUtils.getDataPathName(mContext);
    String shaderName = GLESUtils.makeLockScreenStringPath(mContext, path, WeatherConfig.WEATHER_BINARY_FILE_NAME);
    mShaderRainy = new GLESShader(mContext);
    mShaderRainy.setShadersFromResource(R.raw.weather_vs, R.raw.weather_fs);
    mShaderRainy.load(shaderName);
    
    shaderName = GLESUtils.makeLockScreenStringPath(mContext, path, WeatherConfig.CLEAR_TRANSPARENT_BINARY_FILE_NAME);
    mShaderRainyBackground = new GLESShader(mContext);
    mShaderRainyBackground.setShadersFromResource(R.raw.weather_clear_vs, R.raw.weather_clear_fs);
    mShaderRainyBackground.load(shaderName);

    // Both shaders are loaded here, before onSurfaceChanged hands mShaderRainyBackground to the
    // background object.
    if (mRainController != null) {
      mRainController.enableAlphaBlending(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, 
          GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, false);
      
      mRainController.setShader(mShaderRainy);
    }
  }

  @Override
  public void onSurfaceChanged(int width, int height) {
    mRainController.setupSpace(GLESConfig.ProjectionType.ORTHO, width, height);
    // create relies on the projection space that setupSpace has just set up.
    mRainController.create(width, height);
    createRainybackground(width, height);

    mRainController.setAlpha(1f);
    mRainController.show();
    // Starts the timed run on every surface change, so a resize replays the effect from the
    // beginning.
    hideWhenTimeout();
    mEnableRendering = true;
  }
  
  private void createRainybackground(int width, int height) {
    int resId = R.drawable.weather_rainny_bg;
    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    Log.e(TAG, "createRainybackground bitmap="+bitmap);
    if (bitmap != null) {
      mBackgroundObject = new RainBackgroundObject(mContext, true, false, GLESConfig.ObjectType.TRANPARENT);
      mBackgroundObject.setShader(mShaderRainyBackground);
      mBackgroundObject.setupSpace(GLESConfig.ProjectionType.ORTHO, width, height);
      // The plane is sized to the bitmap's pixel dimensions and placed at the origin.
      mBackgroundObject.createMesh(GLESConfig.MeshType.PLANE, 0f, 0f, bitmap.getWidth(), bitmap.getHeight(), -1);
      mBackgroundObject.setTexture(bitmap, false, false);
      initBackgroundObject();
    } else {
      Log.e(TAG, "createParticleSet() bitmap is null");
    }
  }

  private void initBackgroundObject() {
    mBackgroundObject.setAlpha(1.0f);
    // Fades in over the first 1000 of 4000 ms (0 to 0.25) and out over the last 1000 ms (0.75 to
    // 1.0).
    mBackgroundObject.setFadeInAnimInfo(new float[] {0f, 1f, 0f, 1000f*1f, 1000f*4f});
    mBackgroundObject.setFadeOutAnimInfo(new float[] {1f, 0f, 1000f*3f, 1000f*4f, 1000f*4f});
    mBackgroundObject.show();
    
  }

  @Override
  public void show() {
    resume();
    for(GLESAnimator animator : mAnimatorList) { 
      if (animator != null) {
        animator.cancel();
      }
    }
    
    if (mFadeInAnimator != null) {
      // Half-second ramp of the multiplier from 0 to 1. The fade-out is cancelled first so the two
      // animators do not both drive setAlpha.
      mFadeInAnimator.setDuration(0, WeatherConfig.FADEIN_DURATION);
      mFadeInAnimator.start(0f, 1f);
    }
    mEnableRendering = true;
  }
  
  @Override
  public void hide() {
    for(GLESAnimator animator : mAnimatorList) { 
      if (animator != null) {
        animator.cancel();
      }
    }
    
    if (mFadeOutAnimator != null) {
      // 200 ms ramp that the fade-out callback inverts, taking the multiplier from 1 down to 0.
      // Unlike the timeout's onFinished, this leaves rendering enabled.
      mFadeOutAnimator.setDuration(0, WeatherConfig.FADEOUT_DURATION_WHEN_TOUCH);
      mFadeOutAnimator.start(0f, 1f);
    }
  }
  
  @Override
  public void hideWhenTimeout() {
    // Only the fade animators are cancelled; the timeout animator is then started again from 0.
    for(GLESAnimator animator : mAnimatorList) { 
      if (animator != null) {
        animator.cancel();
      }
    }

    if (mTimeOutAnimator != null) {
      mTimeOutAnimator.setDuration(0, RAINY_EFFECT_RUNNING_TIME_MS);
      mTimeOutAnimator .start(0f, 1f);
    }
  }
  
  private void createAnimation() {
    mTimeOutCallback = new GLESAnimatorCallback() {

      @Override
      public void onAnimation(GLESVector currentValue) {
        // currentValue.mX is the fraction of the run, shared by every particle set and the
        // background so their windows stay in step.
        mRainController.setNormalizedTime(currentValue.mX);
        mBackgroundObject.setNormalizedTime(currentValue.mX);
      }

      @Override
      public void onFinished() {
        mRainController.hide();
        // Alphas are reset to 1 so the next show or restart begins fully opaque rather than at the
        // last fade value.
        mRainController.setAlpha(1.0f);
        mBackgroundObject.hide();
        mBackgroundObject.setAlpha(1.0f);
        mEnableRendering = false;
      }
      
      @Override
      public void onCancel() {
        
      }
    };
    
    mTimeOutAnimator = new GLESAnimator(mTimeOutCallback);
    
    mFadeOutCallback = new GLESAnimatorCallback() {
      private float mAlpha = 0f;
      @Override
      public void onAnimation(GLESVector currentValue) {
        // Inverts the animator value so the multiplier falls from 1 to 0.
        mAlpha = 1f -  currentValue.mX;
        mRainController.setAlpha(mAlpha);
        mBackgroundObject.setAlpha(mAlpha);
      }

      @Override
      public void onFinished() {
      }
      
      @Override
      public void onCancel() {
        
      }
    };
    
    mFadeOutAnimator = new GLESAnimator(mFadeOutCallback);
    mAnimatorList.add(mFadeOutAnimator);
    
    mFadeInCallback = new GLESAnimatorCallback() {
      private float mAlpha = 0f;
      @Override
      public void onAnimation(GLESVector currentValue) {
        mAlpha = currentValue.mX;
        mRainController.setAlpha(mAlpha);
        mBackgroundObject.setAlpha(mAlpha);
      }

      @Override
      public void onFinished() {
      }
      
      @Override
      public void onCancel() {
        
      }
    };
    
    mFadeInAnimator = new GLESAnimator(mFadeInCallback);
    mAnimatorList.add(mFadeInAnimator);
  }
  
  @Override
  public void restart() {
    resume();
    // Unlike onSurfaceChanged, this reuses the existing particles and background, resetting the
    // controller and replaying the 4000 ms run.
    mBackgroundObject.setAlpha(1.0f);
    mBackgroundObject.show();
    mRainController.reset();
    mRainController.setAlpha(1.0f);
    mRainController.show();
    hideWhenTimeout();
    mEnableRendering = true;
    
  }
}
