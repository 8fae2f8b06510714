/*
 * Motion settings in spherical terms, where radius, inclination and azimuth each have an initial
 * value, a velocity and an acceleration, bounded by a min unit and a max unit.
 */
package com.lge.xg.ps;

public class MotionSpherical extends MotionStrategy {
		
	public static class MotionUnitSpherical {
		
		public static class Coeffitient {	
			public float initial;
			public float velocity;
			public float acceleration;
		};
		
		public Coeffitient radius 		= new Coeffitient();
		public Coeffitient inclination = new Coeffitient();
		public Coeffitient azimuth		= new Coeffitient();
		
		public MotionUnitSpherical() {
			// Both m_muMin and m_muMax start with inclination 90, and every other coefficient
			// starts at zero.
			inclination.initial = 90.0f;
		}
	};
	
	public MotionSpherical()
	{
		type = MOTIONSPHERICAL;
	}
	
	public MotionUnitSpherical  m_muMin = new MotionUnitSpherical();
	public MotionUnitSpherical  m_muMax = new MotionUnitSpherical();
};
