/*
 * Base for color strategies, keeping an ordered list of start/end color entries with their color
 * and alpha variation, while subclasses only set the kind tag.
 */
package com.lge.xg.ps;

import java.util.ArrayList;

public abstract class ColorStrategy extends TypeStrategyRegistrator {
	private class ColorUnit {
		public ColorUnit(Color S, Color E, float fCV, float fAV)  {
			vColColorS	= S  ;
			vColColorE	= E  ;
			fColorVar	= fCV;
			fAlphaVar	= fAV;
		};
		public Color 		vColColorS; 
		public Color 		vColColorE; 
		public float 		fColorVar; 
		public float 		fAlphaVar; 
	};
	
	/**
	 * The given Color objects are stored by reference, so later changes to them show through in
	 * the entry.
	 */
	public void add(Color colorStart, Color colorEnd, float fColorVar, float fAlphaVar ) {

		mChild.add(new ColorUnit(colorStart, colorEnd, fColorVar, fAlphaVar));
		
	}
	
	
	/**
	 * Later entries shift down, and an index outside the list throws IndexOutOfBoundsException.
	 */
	public void remove(int index) {
		mChild.remove(index);
	}
	
	private ArrayList<ColorUnit> 	mChild = new ArrayList<ColorUnit>();


};
