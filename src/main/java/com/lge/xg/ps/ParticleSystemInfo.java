/*
 * Bundles the settings given to ParticleSystem.initialize: motion, emission, emitter, controller
 * list, color and texture strategies, plus emission count, size, spin and alpha parameters.
 */
package com.lge.xg.ps;

import java.util.ArrayList;

public class ParticleSystemInfo {
	public MotionStrategy					ms;
	public EmissionStrategy					es;
	public Emitter							em;
	public ArrayList<Controller>			cl;
	public ColorStrategy					cs;
	public TextureStrategy					ts;
	public int								nEmission;
	public float							fSizeS;
	public float							fSizeE;
	public float							fSizeVar;
	public float							fSpinMin;
	public float							fSpinMax;
	/**
	 * Fields that are not set default to zero, null or false, while spin speed and alpha variation
	 * default to 1 and source alpha is on.
	 */
	public float							fSpinSpeed  = 1;
	public float				            fAlphaVariation = 1.0f;	
	public boolean                          bUseInterpolation = false;
	public boolean                          bSpinConfetti = false;
	public boolean                          bUseSrcAlpha = true;
}
