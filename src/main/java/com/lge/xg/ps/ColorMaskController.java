/*
 * Wraps a mask texture as a controller tagged COLORMASKCONTROLLER.
 */
package com.lge.xg.ps;

import com.lge.xg.Texture2D;

public class ColorMaskController extends Controller {

	/**
	 * This constructor is private, so outside code cannot build the controller without a mask.
	 */
	private ColorMaskController() {
		
	}
	
	public ColorMaskController(Texture2D mask) {
		m_mask = mask;
		type = COLORMASKCONTROLLER;
	}
	
	private Texture2D		m_mask	= null;
}
