/*
 * A color strategy that differs from its base only by the COLORATTRIBUTE tag.
 */
package com.lge.xg.ps;

public class ColorAttribute extends ColorStrategy {
	
	public ColorAttribute()
	{
		type = COLORATTRIBUTE;
	}

};
