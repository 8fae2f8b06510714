/*
 * A color strategy that differs from its base only by the COLORUNIFORM tag.
 */
package com.lge.xg.ps;

public class ColorUniform extends ColorStrategy {
	
	public ColorUniform()
	{
		type = COLORUNIFORM;
	}
};
