/*
 * Describes a circular emission area by a radius range and an angle range around an initial point,
 * tagged EMITTERCIRCLE.
 */
package com.lge.xg.ps;

public class EmitterCircle extends Emitter {

	public float 	m_radiusMin;
	public float 	m_radiusMax;
	public float 	m_angleMinRad;
	public float 	m_angleMaxRad;
	public Vector2	m_initial;		//center of circle

	/**
	 * An object built here keeps the type tag at -1 and every value at zero or null.
	 */
	private EmitterCircle() {
		
	}
	
	public EmitterCircle(float radiusMin, float radiusMax, float angleMinRad, float angleMaxRad, Vector2 initial) {
		m_radiusMin		= radiusMin;
		m_radiusMax		= radiusMax;
		m_angleMinRad	= angleMinRad;
		m_angleMaxRad	= angleMaxRad;
		// The Vector2 is kept by reference, not copied.
		m_initial		= initial;
		type = EMITTERCIRCLE;
	}
}
