/*
 * Describes a rectangular emission area by width, height and an initial point, tagged
 * EMITTERPLANE.
 */
package com.lge.xg.ps;

public class EmitterPlane extends Emitter {
		
	public EmitterPlane(float width, float height, Vector2 initial) {
		m_width   = width;
		m_height  = height;
		m_initial = initial;
		type = EMITTERPLANE;
	}
	
	public float 	m_width;
	public float 	m_height;
	public Vector2	m_initial;
};
