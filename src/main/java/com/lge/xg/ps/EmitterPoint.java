/*
 * Describes a point emitter by its position and radius, and update replaces both in place.
 */
package com.lge.xg.ps;

public class EmitterPoint extends Emitter {

	/**
	 * Leaves m_initial null and m_radius zero until update is called.
	 */
	public EmitterPoint() {
		type = EMITTERPOINT;
	}
	
	public EmitterPoint(Vector2 initial, float radius) {
		m_initial = initial;
		m_radius  = radius;
		type = EMITTERPOINT;
	}
	
	public void update(Vector2 initial, float radius){
		m_initial = initial;
		m_radius  = radius;
	}
	
	private Vector2 m_initial;
	private float   m_radius;
};
