/*
 * Common supertype for motion settings such as the Cartesian and spherical forms.
 */
package com.lge.xg.ps;

public abstract class MotionStrategy extends TypeStrategyRegistrator
{
}
