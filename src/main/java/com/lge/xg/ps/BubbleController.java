/*
 * Holds bubble controller bounds, with amplitude and frequency minimums in m_min and maximums in
 * m_max, and tags itself BUBBLECONTROLLER.
 */
package com.lge.xg.ps;

public class BubbleController extends Controller {

	public class MotionUnit {
		float	 fAmplitude;
		float	 fFrequency; 
	}; 
	
	/**
	 * The field initializers create both units before this body runs, so these writes land on
	 * existing objects.
	 */
	public BubbleController(float fAmplitudeS, float fAmplitudeE, float fFrequencyS, float fFrequencyE) {
		m_min.fAmplitude = fAmplitudeS;
		m_min.fFrequency = fFrequencyS;
		m_max.fAmplitude = fAmplitudeE;
		m_max.fFrequency = fFrequencyE;
		type = BUBBLECONTROLLER;
	}
	
	public BubbleController(){
		type = BUBBLECONTROLLER;
	}

	public MotionUnit  m_min	= new MotionUnit();
	public MotionUnit  m_max	= new MotionUnit();
}
