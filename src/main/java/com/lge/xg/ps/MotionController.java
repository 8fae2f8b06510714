/*
 * Controller carrying a delta pair mDX, mDY, where the no-argument form leaves both at zero.
 */
package com.lge.xg.ps;

public class MotionController extends Controller {

	public MotionController(float dx, float dy){
		mDX = dx;
		mDY = dy;
		type = MOTIONCONTROLLER;
	}
	public MotionController(){
		type = MOTIONCONTROLLER;
	}
	public float mDX;
	public float mDY;
}
