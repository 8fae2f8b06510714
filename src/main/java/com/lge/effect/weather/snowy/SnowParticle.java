/*
 * A GLESParticle that adds a public stop height and a stopped flag, which start at 0 and false;
 * both constructors only forward to the base class.
 */
package com.lge.effect.weather.snowy;

import com.lge.gles.GLESParticle;

/**
 * Snow Particle
 * 
 * @see			GLESParticle
 * @see			SnowParticleSet
 */
public class SnowParticle extends GLESParticle {

	@SuppressWarnings("unused")
	private static final String TAG = "quilt SnowParticle";
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;
	
	public float mStopPosY = 0.0f;
	public boolean mIsStop = false;
	
	public SnowParticle(int index) {
		super(index);
	}

	public SnowParticle(int index, GLESParticle defaultParticle) {
		super(index, defaultParticle);
	}
}
