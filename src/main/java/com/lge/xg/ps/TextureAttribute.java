/*
 * A texture composition tagged TEXTUREATTRIBUTE in place of TEXTURECOMPOSE.
 */
package com.lge.xg.ps;

public class TextureAttribute extends TextureCompose {

	public TextureAttribute()
	{
		type = TEXTUREATTRIBUTE;
	}
};
