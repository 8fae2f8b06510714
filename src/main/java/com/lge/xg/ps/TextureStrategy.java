/*
 * Common supertype for texture settings, and the type of ParticleSystemInfo.ts.
 */
package com.lge.xg.ps;

public abstract class TextureStrategy extends TypeStrategyRegistrator {
};
