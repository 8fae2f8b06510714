/*
 * Base of the emission areas handed to ParticleSystem; each subclass copies its EMITTER* tag into
 * type.
 */
package com.lge.xg.ps;

public abstract class Emitter extends TypeStrategyRegistrator {
}
