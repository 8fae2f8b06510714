/*
 * Emission settings, made of a uniform value plus an attribute min and max, tagged EMISSIONLIFE.
 */
package com.lge.xg.ps;

public class EmissionLife extends EmissionStrategy {

	/**
	 * This constructor is private, so callers must supply all three values.
	 */
	private EmissionLife() {
		
	}
	
	public EmissionLife(float fUniform, float fAttributeMin, float fAttributeMax) {
		super(fUniform, fAttributeMin, fAttributeMax);
		type = EMISSIONLIFE;
	}
}
