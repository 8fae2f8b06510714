/*
 * Motion settings given as gravity, acceleration, speed and direction, with a minimum unit, a
 * maximum unit and a radial-direction flag.
 */
package com.lge.xg.ps;

public class MotionCartesian extends MotionStrategy {

	public static class  MotionUnitCartesian {
		public float   fGravity;
		public float	fAcceleration;		
		public float   fSpeed;
		public float   fDirection;
	};
	
	public MotionCartesian()
	{
		type = MOTIONCARTESIAN;
	}
	
	public boolean m_radial_direction;
	public MotionUnitCartesian  m_muMin    = new MotionUnitCartesian();
	public MotionUnitCartesian  m_muMax    = new MotionUnitCartesian();	
	/**
	 * Holds two floats that start at zero.
	 */
	public float 				m_uniformDitection[] = new float[2];
};
