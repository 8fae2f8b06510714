/*
 * Builds the rain effect's particle sets from drawable bitmaps and drives their shared timeline.
 * createParticleSet decodes each bitmap, wraps it in a texture, sizes the set and gives it its own
 * fade-in and fade-out windows before adding it. setNormalizedTime then forwards one time value to
 * every set, so all their fades stay in step. A bitmap that fails to decode skips only that set
 * and logs an error.
 */
package com.lge.effect.weather.rainy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lge.gles.GLESParticleController;
import com.lge.gles.GLESTexture;
import com.lge.watchface3d.R;

public class RainController extends GLESParticleController {
  private static final String TAG = "quilt RainController";
  
  /**
   * Each array is {startValue, endValue, startMs, endMs, totalMs} over a 4000 ms run. A fades from
   * 0 to 1 during 0–300 ms, which the sets turn into offsets 0 and 0.075.
   */
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_A = new float[] {0f, 1f, 0f, 1000f*0.3f, 1000f*4f};
  /**
   * B fades from 1 to 0 between 1700 and 2000 ms (offsets 0.425 to 0.5), so a set paired with A is
   * visible for about the first half of the run.
   */
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_B = new float[] {1f, 0f, 1000f*1.7f, 1000f*2f, 1000f*4f};
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_C = new float[] {0f, 1f, 1000f*0.7f, 1000f*1f, 1000f*4f};
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_D = new float[] {1f, 0f, 1000f*2.4f, 1000f*2.7f, 1000f*4f};
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_E = new float[] {0f, 1f, 1000f*1.2f, 1000f*1.5f, 1000f*4f};
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_F = new float[] {1f, 0f, 1000f*2.7f, 1000f*3f, 1000f*4f};
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_G = new float[] {0f, 1f, 1000f*1.5f, 1000f*1.8f, 1000f*4f};
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_H = new float[] {1f, 0f, 1000f*3.2f, 1000f*3.5f, 1000f*4f};
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_I = new float[] {0f, 1f, 0f, 1000f*0.5f, 1000f*4f};
  /**
   * J ends exactly at totalMs, so a set using it keeps fading out right up to time 1.0.
   */
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_J = new float[] {1f, 0f, 1000f*3.5f, 1000f*4f, 1000f*4f};
  /**
   * K fades out between 700 and 1000 ms, giving offsets 0.175 to 0.25.
   */
  private static final float[] ANIM_INFO_WHEN_TIMEOUT_K = new float[] {1f, 0f, 1000f*0.7f, 1000f*1f, 1000f*4f};
  
  
  
  public RainController(Context context) {
    super(context);
  }

  @Override
  protected void createParticleSet() {
    // Two large drops that fade in during A and out during B, starting from half scale.
    int resId = R.drawable.weather_rainny_rain01;
    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    if (bitmap != null) {
      // Each set gets its own GLESTexture, even when its bitmap comes from the same resource as
      // another set's.
      FallingAParticleSet set = new FallingAParticleSet(mContext, 2, new GLESTexture(bitmap, true));
      set.setParticleSizeRange(15f, 25f);
      set.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
      set.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_B);
      set.setScaleStartValue(0.5f);
      addParticleSet(set);
    } else {
      Log.e(TAG, "createParticleSet() bitmap is null");
    }
    
    // The rain06 set fades in with E over 1200–1500 ms (0.3 to 0.375) and fades out with F over
    // 2700–3000 ms (0.675 to 0.75).
    resId = R.drawable.weather_rainny_rain06;    
    bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    if (bitmap != null) {
      FallingAParticleSet set = new FallingAParticleSet(mContext, 2, new GLESTexture(bitmap, true));
      set.setParticleSizeRange(20f, 30f);
      set.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_E);
      set.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_F);
      set.setScaleStartValue(0.5f);
      addParticleSet(set);
    } else {
      Log.e(TAG, "createParticleSet() bitmap is null");
    }
    
    // resId still holds rain06 here, so this set decodes that drawable again. It shares A for its
    // fade-in but fades out early with K.
    bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    if (bitmap != null) {
      FallingCParticleSet set = new FallingCParticleSet(mContext, 2, new GLESTexture(bitmap, true));
      set.setParticleSizeRange(20f, 30f);
      set.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_A);
      set.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_K);
      set.setScaleStartValue(0.5f);
      addParticleSet(set);
    } else {
      Log.e(TAG, "createParticleSet() bitmap is null");
    }
    
    // Two single scattering particles from rain02 with staggered windows: C/D fades in at 700–1000
    // ms and out at 2400–2700 ms, while G/H fades in at 1500–1800 ms and out at 3200–3500 ms.
    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weather_rainny_rain02);
    if (bitmap != null) {
      ScatteringParticleSet set = new ScatteringParticleSet(mContext, 1, new GLESTexture(bitmap, true));
      set.setParticleSize(30f);
      set.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_C);
      set.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_D);
      addParticleSet(set);
    } else {
      Log.e(TAG, "createParticleSet() bitmap is null");
    }
    
    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.weather_rainny_rain02);
    if (bitmap != null) {
      ScatteringParticleSet set = new ScatteringParticleSet(mContext, 1, new GLESTexture(bitmap, true));
      set.setParticleSize(30f);
      set.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_G);
      set.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_H);
      addParticleSet(set);
    } else {
      Log.e(TAG, "createParticleSet() bitmap is null");
    }
    
    resId = R.drawable.weather_rainny_rain04;    
    bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    if (bitmap != null) {
      // 120 small drops of size 3 to 8 that fade in over the first 500 ms (I) and out over the
      // last 500 ms (J), so they span almost the whole run.
      FallingBParticleSet set = new FallingBParticleSet(mContext, 120, new GLESTexture(bitmap, true));
      set.setParticleSizeRange(3f, 8f);
      set.setFadeInAnimInfo(ANIM_INFO_WHEN_TIMEOUT_I);
      set.setFadeOutAnimInfo(ANIM_INFO_WHEN_TIMEOUT_J);
      addParticleSet(set);
    } else {
      Log.e(TAG, "createParticleSet() bitmap is null");
    }
  }

  /**
   * Every set in the list is cast to RainParticleSet, so adding any other kind of set would throw
   * ClassCastException here.
   */
  public void setNormalizedTime(float normalizedTime) {
    int size = getParticleSetList().size();
    for (int i=0; i<size; i++) {
      RainParticleSet set = (RainParticleSet) getParticleSetList().get(i);
      set.setNormalizedTime(normalizedTime);
    }
    
  }

}
