/*
 * Emission settings, made of a uniform value plus an attribute min and max, tagged EMISSIONPERIOD.
 */
package com.lge.xg.ps;

public class EmissionPeriod extends EmissionStrategy {

	/**
	 * This constructor is private, so callers must supply all three values.
	 */
	private EmissionPeriod() {
		
	}
	
	public EmissionPeriod(float fUniform, float fAttributeMin, float fAttributeMax) {
		super(fUniform, fAttributeMin, fAttributeMax);
		type = EMISSIONPERIOD;
	}
}
