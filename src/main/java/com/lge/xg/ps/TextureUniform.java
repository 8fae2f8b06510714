/*
 * A texture composition tagged TEXTUREUNIFORM in place of TEXTURECOMPOSE.
 */
package com.lge.xg.ps;

public class TextureUniform extends TextureCompose {
	
	public TextureUniform() {
		type = TEXTUREUNIFORM;
	}
};
