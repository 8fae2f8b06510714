/*
 * Common supertype that lets controllers share lists such as the ArrayList that
 * ParticleSystem.update takes.
 */
package com.lge.xg.ps;

public abstract class Controller extends TypeStrategyRegistrator
{	
}
