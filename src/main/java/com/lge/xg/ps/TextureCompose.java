/*
 * Collects texture entries, each a texture split into a column-by-row tile grid together with an
 * array of chosen tile ids.
 */
package com.lge.xg.ps;

import com.lge.xg.Texture2D;

import java.util.ArrayList;

public class TextureCompose extends TextureStrategy {
	
	/**
	 * Subclass constructors run this first and then overwrite the tag with their own.
	 */
	public TextureCompose()
	{
		type = TEXTURECOMPOSE;
	}
	
	protected static class Unit {
		public Unit(Texture2D t, int col, int row, int[] id) {
			texture = t;
			col_cnt = col;
			row_cnt = row;
			tile_id = id;
		}
		public Texture2D	texture;
		public int			col_cnt;
		public int			row_cnt;
		public int			tile_id[];
	};
	
	/**
	 * The tile_id array is stored by reference, so later edits by the caller change the entry.
	 */
	public void add(Texture2D texture, int colCnt, int rowCnt, int tile_id[]) {
		m_child.add(new Unit(texture, colCnt, rowCnt, tile_id));
	}
	
	private ArrayList<Unit> m_child = new ArrayList<Unit>(); 
};
