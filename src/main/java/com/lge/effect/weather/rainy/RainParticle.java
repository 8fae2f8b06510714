/*
 * Particle that carries a start tick and a target Y for rain motion, with copy extended so these
 * fields survive when one particle is copied into another.
 */
package com.lge.effect.weather.rainy;

import com.lge.gles.GLESParticle;

public class RainParticle extends GLESParticle {
  private static final String TAG = "quilt RainParticle";
  private static final boolean DEBUG = false;
  
  public long mStartTick;
  public float mTargetY;
  
  public RainParticle(int index) {
    super(index);
  }
  
  public RainParticle(int index, GLESParticle defaultParticle) {
    super(index, defaultParticle);
  }

  @Override
  public void copy(GLESParticle src) {
    // mDurationInMS is copied from any source; the rain fields are copied only when the source is
    // a RainParticle, and otherwise keep their current values.
    super.copy(src);
    mDurationInMS = src.mDurationInMS;
    
    if (src instanceof RainParticle) {
      RainParticle p = (RainParticle) src;
      mStartTick = p.mStartTick;
      mTargetY = p.mTargetY;
    }
    
  }  
  
}
