/*
 * Stores a floating-point ARGB color in which every constructor sets all four channels, and alpha
 * defaults to 1 when no alpha is given.
 */
package com.lge.xg.ps;

public class Color {
	public float a;
	public float r;
	public float g;
	public float b;
	
	public Color() {
		a = 1.0f;
		r = 0.0f;
		g = 0.0f;
		b = 0.0f;
	}
	
	public Color(float fA, float fR, float fG, float fB) {
		this.a = fA;
		this.r = fR;
		this.g = fG;
		this.b = fB;
	}
	
	public Color(float fR, float fG, float fB) {
		this.a = 1.0f;
		this.r = fR;
		this.g = fG;
		this.b = fB;
	}
	
	public Color(Color rhs) {
		this.a = rhs.a;
		this.r = rhs.r;
		this.g = rhs.g;
		this.b = rhs.b;
	}
	
	//android.graphics.Color
	public Color(int color){
		// The unsigned shift keeps alpha positive, because the masked top byte makes a negative
		// int that >> would sign-extend. For example, 0x80FF0000 gives a≈0.502, r=1, g=0 and b=0.
		a = ((color & 0xff000000) >>>24);
		a /= 255.0f;
		r = (color & 0x00ff0000) >> 16;
		r /= 255.0f;
		g = (color & 0x0000ff00) >> 8;
		g /= 255.0f;
		b = (color & 0x000000ff) >> 0;
		b /= 255.0f;
	}
}
