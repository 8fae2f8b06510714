/*
 * A two-component position, kept by reference by the emitters.
 */
package com.lge.xg.ps;

public class Vector2 {
	public float x;
	public float y;
}
