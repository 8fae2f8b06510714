/*
 * Keeps an ordered list of whole textures, one added per add call, tagged TEXTURESINGLE.
 */
package com.lge.xg.ps;

import com.lge.xg.Texture2D;

import java.util.ArrayList;

public class TextureSingle extends TextureStrategy {
	public TextureSingle(){
		type = TEXTURESINGLE;
	}
	
	public void add( Texture2D texture) {
		m_child.add(texture);
	}
	
	private ArrayList<Texture2D> m_child = new ArrayList<Texture2D>(); 
};
