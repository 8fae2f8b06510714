/*
 * Base for emission settings, holding one uniform value and an attribute min/max range that
 * subclasses fill through the protected three-argument constructor.
 */
package com.lge.xg.ps;

public abstract class EmissionStrategy extends TypeStrategyRegistrator {

	/**
	 * Leaves all three values at zero.
	 */
	protected EmissionStrategy() {
		
	}
	
	protected EmissionStrategy(float fUniform, float fAttributeMin, float fAttributeMax) {
		m_emissionUniform		= fUniform;
		m_emissionAttributeMin	= fAttributeMin;
		m_emissionAttributeMax	= fAttributeMax;
	}
	
	protected float m_emissionUniform;
	protected float m_emissionAttributeMin;
	protected float m_emissionAttributeMax;
};
