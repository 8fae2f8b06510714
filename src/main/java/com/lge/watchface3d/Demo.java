/*
 * Contract for a watch-face scene: create it, resize it through update, draw it via a Renderer,
 * and feed it touch, orientation and rotation input.
 */
package com.lge.watchface3d;

import android.view.MotionEvent;

import com.lge.xg.Renderer;

public interface Demo {

	 void draw(Renderer renderer, Object target);
	 void update(int width, int height);
	 void create();
	 void onTouchEvent(MotionEvent event);
	 void updateOrientation(float pitch,float bearing,float yaw);
	 void resume();
	 void updateRotation(float x,float y,float z);
}
